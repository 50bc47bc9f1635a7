/*
 * Keeps a difficulty label in step with a seek bar. While the bar moves, the label shows progress
 * plus one. GameConfig.difficulty is written only when the touch ends.
 */
package app.game;

import android.widget.SeekBar;
import android.widget.TextView;

public final class DifficultyBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView difficultyValue;

    public DifficultyBarListener(TextView difficultyValue) {
        this.difficultyValue = difficultyValue;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        difficultyValue.setText(String.valueOf(seekBar.getProgress() + 1));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Progress 0 maps to difficulty 1, so a bar at 19 stores 20.
        GameConfig.difficulty = seekBar.getProgress() + 1;
        difficultyValue.setText(String.valueOf(GameConfig.difficulty));
    }
}
