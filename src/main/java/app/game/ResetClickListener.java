/*
 * Handles the settings Reset button. It sets difficulty 20, a square board one larger than the
 * dialog's minimum size and a 200 ms animation. Then it forces a board rebuild and closes the
 * shown dialog.
 */
package app.game;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.fifteenpuzzlegame.MainActivity;

public final class ResetClickListener implements View.OnClickListener {

    public final SettingsDialog settingsDialog;
    public final AlertDialog alertDialog;

    public ResetClickListener(SettingsDialog settingsDialog, AlertDialog alertDialog) {
        this.settingsDialog = settingsDialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        GameConfig.difficulty = 20;
        // With minSize 3 this gives a 4 by 4 board, and with minSize 4 a 5 by 5 board.
        GameConfig.columns = settingsDialog.minSize + 1;
        GameConfig.rows = GameConfig.columns;
        GameConfig.animationDuration = 200;
        settingsDialog.settingsChanged = true;
        ((MainActivity) settingsDialog.activity).rebuildBoard(true);
        alertDialog.dismiss();
    }
}
