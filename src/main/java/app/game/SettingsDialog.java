/*
 * Builds and shows the game settings window. The settings layout is inflated into a separate
 * AlertDialog made by a builder, and that dialog is the one shown and later dismissed. Speed and
 * difficulty go to GameConfig straight from their listeners. The chosen column and row counts wait
 * in horizontalSize and verticalSize until the OK handler copies them. minSize links the size
 * bars' progress to board sizes.
 */
package app.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.fifteenpuzzlegame.R;

public final class SettingsDialog extends AlertDialog {
    /**
     * This must hold a MainActivity before OK or Reset is pressed, because both handlers cast it.
     */
    public TileMoveListener activity;
    public boolean settingsChanged;
    public int minSize = 3;
    public int horizontalSize;
    public int verticalSize;

    public SettingsDialog(Context context) {
        super(context, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_settinggame, (ViewGroup) findViewById(R.id.dialogset_ll));
        builder.setView(inflate);
        AlertDialog alertDialog = builder.create();
        builder.setCancelable(true);
        // minSize stays 3 unless GameConfig.mode is 3, which raises it to 4.
        int mode = GameConfig.mode;
        if (mode != 2) {
            if (mode == 3) {
                this.minSize = 4;
            }
        }
        // These are working copies of the grid size. GameConfig's columns and rows change only
        // when OK finds a difference.
        this.horizontalSize = GameConfig.columns;
        this.verticalSize = GameConfig.rows;
        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.rd_gr);
        RadioButton radioButton = (RadioButton) inflate.findViewById(R.id.rb1);
        RadioButton radioButton2 = (RadioButton) inflate.findViewById(R.id.rb2);
        RadioButton radioButton3 = (RadioButton) inflate.findViewById(R.id.rb3);
        RadioButton radioButton4 = (RadioButton) inflate.findViewById(R.id.rb4);
        // Checks the button that matches the current duration. A duration other than 100, 200, 300
        // or 400 leaves all four buttons as the layout set them.
        int duration = GameConfig.animationDuration;
        if (duration == 100) {
            radioButton.setChecked(true);
            radioButton2.setChecked(false);
            radioButton3.setChecked(false);
            radioButton4.setChecked(false);
        } else if (duration != 200) {
            if (duration == 300) {
                radioButton.setChecked(false);
                radioButton2.setChecked(false);
                radioButton3.setChecked(true);
                radioButton4.setChecked(false);
            } else if (duration == 400) {
                radioButton.setChecked(false);
                radioButton2.setChecked(false);
                radioButton3.setChecked(false);
                radioButton4.setChecked(true);
            }
        } else {
            radioButton.setChecked(false);
            radioButton2.setChecked(true);
            radioButton3.setChecked(false);
            radioButton4.setChecked(false);
        }
        // The listener is attached after the initial checks, so setting up the buttons does not
        // write GameConfig.
        radioGroup.setOnCheckedChangeListener(new DifficultyRadioListener(this, inflate, radioButton, radioButton2, radioButton3, radioButton4));
        TextView textView = (TextView) inflate.findViewById(R.id.value_Hor);
        StringBuilder horizontalText = new StringBuilder("horizontal  ");
        horizontalText.append(this.horizontalSize);
        textView.setText(String.valueOf(horizontalText.toString()));
        TextView textView2 = (TextView) inflate.findViewById(R.id.value_Ver);
        StringBuilder verticalText = new StringBuilder("vertical  ");
        verticalText.append(this.verticalSize);
        textView2.setText(String.valueOf(verticalText.toString()));
        SeekBar seekBar = (SeekBar) inflate.findViewById(R.id.sb_Horizontal);
        // Each size bar has three steps, 0 to 2, offset by minSize. With minSize 3 they give sizes
        // 3, 4 or 5.
        seekBar.setMax(2);
        // Progress is the size minus minSize, so 4 columns with minSize 3 gives progress 1.
        seekBar.setProgress(this.horizontalSize - this.minSize);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onStopTrackingTouch(SeekBar seekBar2) {
                // The size and its label change only when the touch ends, because
                // onProgressChanged does nothing.
                horizontalSize = seekBar2.getProgress() + minSize;
                StringBuilder text = new StringBuilder("horizontal  ");
                text.append(horizontalSize);
                textView.setText(text.toString());
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar2) {}

            @Override
            public final void onProgressChanged(SeekBar seekBar2, int progress, boolean fromUser) {}
        });
        SeekBar seekBar2 = (SeekBar) inflate.findViewById(R.id.sb_Vertical);
        seekBar2.setMax(2);
        seekBar2.setProgress(this.verticalSize - this.minSize);
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onStopTrackingTouch(SeekBar seekBar3) {
                verticalSize = seekBar3.getProgress() + minSize;
                StringBuilder text = new StringBuilder("vertical  ");
                text.append(verticalSize);
                textView2.setText(text.toString());
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar3) {}

            @Override
            public final void onProgressChanged(SeekBar seekBar3, int progress, boolean fromUser) {}
        });
        TextView textView3 = (TextView) inflate.findViewById(R.id.value_Dificalt);
        textView3.setText(String.valueOf(String.valueOf(GameConfig.difficulty)));
        SeekBar seekBar3 = (SeekBar) inflate.findViewById(R.id.sb_Dificalt);
        // A max of 100 with the plus-one shift allows difficulties from 1 to 101.
        seekBar3.setMax(100);
        // The bar shows progress + 1 as the difficulty
        seekBar3.setProgress(GameConfig.difficulty - 1);
        seekBar3.setOnSeekBarChangeListener(new DifficultyBarListener(textView3));
        View okButton = (Button) inflate.findViewById(R.id.btn_OK);
        View resetButton = (Button) inflate.findViewById(R.id.btn_Reset);
        // OK and Reset both get the shown builder dialog, so that is what they dismiss.
        okButton.setOnClickListener(new GameMenuClickListener(this, alertDialog, 0));
        resetButton.setOnClickListener(new ResetClickListener(this, alertDialog));
        alertDialog.show();
    }
}
