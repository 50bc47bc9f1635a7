/*
 * Maps the checked button of the speed radio group to GameConfig.animationDuration. It compares
 * the found view against the four stored buttons by identity. It does not read their ids or text.
 */
package app.game;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Sets the animation duration in ms from the checked speed button:
 * 100, 200, 300 or 400.
 */
public final class DifficultyRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingsDialog settingsDialog;
    public final View view;
    public final RadioButton button100;
    public final RadioButton button200;
    public final RadioButton button300;
    public final RadioButton button400;

    public DifficultyRadioListener(SettingsDialog settingsDialog, View view,
                                   RadioButton button100, RadioButton button200,
                                   RadioButton button300, RadioButton button400) {
        this.settingsDialog = settingsDialog;
        this.view = view;
        this.button100 = button100;
        this.button200 = button200;
        this.button300 = button300;
        this.button400 = button400;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is looked up in the inflated dialog view, so it must belong to that view.
        // A result that matches none of the four buttons leaves the duration unchanged.
        RadioButton btn = (RadioButton) view.findViewById(checkedId);

        if (btn == button100)       GameConfig.animationDuration = 100;
        else if (btn == button200)  GameConfig.animationDuration = 200;
        else if (btn == button300)  GameConfig.animationDuration = 300;
        else if (btn == button400)  GameConfig.animationDuration = 400;
    }
}
