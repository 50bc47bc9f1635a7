package app.game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralrelix.fifteenpuzzlegame.MainActivity;
import com.ralrelix.fifteenpuzzlegame.R;

/**
 * The start screen's choice: the four-neighbour image plays mode 2, the knight image mode 3.
 */
public final class StartClickListener implements View.OnClickListener {
    public final Activity activity;

    public StartClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GameConfig.mode = v.getId() == R.id.ivStart_BtnHorse ? 3 : 2;
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
