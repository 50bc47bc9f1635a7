/*
 * Robolectric tests of the settings dialog opened from the main screen. The dialog's bars and
 * radios write straight into the static GameConfig fields, and the board is rebuilt only when the
 * size changes. Each test opens an activity through GameTestBase, shows the dialog with
 * settings(), drags bars with release(), and then presses OK or Reset. The helpers assume the
 * dialog just shown is the newest one, so settings() must be called again after any earlier dialog
 * closes.
 */
package com.ralrelix.fifteenpuzzlegame;

import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.game.GameBoard;
import app.game.GameConfig;

import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends GameTestBase {
    /**
     * Clicks the settings button and returns the newest dialog. Failing the isShowing check means
     * the click opened no dialog.
     */
    static AlertDialog settings(MainActivity main) {
        click(main, R.id.btn_SettingGame);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Moves a bar and lets go of it. */
    static void release(AlertDialog dialog, int bar, int progress) {
        SeekBar seekBar = dialog.findViewById(bar);
        seekBar.setProgress(progress);
        // Calls the listener's stop-tracking callback as the end of a drag would, so that code
        // tied to letting go runs after the new progress is set.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTheCurrentSizeDifficultyAndSpeed() {
        // Set before the activity opens, so the checked radio must come from the current speed:
        // 300 maps to rb3.
        GameConfig.animationDuration = 300;
        AlertDialog dialog = settings(open(FOUR));
        assertEquals("horizontal  4", text(dialog, R.id.value_Hor));
        assertEquals("vertical  4", text(dialog, R.id.value_Ver));
        // A 4-column board shows progress 1, so on this board the size bar counts from 3. The
        // difficulty bar below counts from 1, so progress 19 shows 20.
        assertEquals(1, ((SeekBar) dialog.findViewById(R.id.sb_Horizontal)).getProgress());
        assertEquals("20", text(dialog, R.id.value_Dificalt));
        assertEquals(19, ((SeekBar) dialog.findViewById(R.id.sb_Dificalt)).getProgress());
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb3)).isChecked());
        assertFalse(((RadioButton) dialog.findViewById(R.id.rb2)).isChecked());
    }

    @Test
    public void okRebuildsTheBoardOnlyWhenTheSizeChanged() {
        MainActivity main = open(FOUR);
        GameBoard board = main.boardView;
        AlertDialog dialog = settings(main);
        click(dialog, R.id.btn_OK);
        assertFalse(dialog.isShowing());
        // Pressing OK with nothing changed keeps the very same board object.
        assertSame(board, main.boardView);

        dialog = settings(main);
        release(dialog, R.id.sb_Horizontal, 0);
        release(dialog, R.id.sb_Vertical, 2);
        assertEquals("horizontal  3", text(dialog, R.id.value_Hor));
        assertEquals("vertical  5", text(dialog, R.id.value_Ver));
        click(dialog, R.id.btn_OK);
        assertFalse(dialog.isShowing());
        // With 3 columns and 5 rows the board has 3 × 5 = 15 tiles.
        assertEquals(15, main.boardView.getChildCount());
        assertEquals(solved(15), main.gameState.board);
        assertEquals(Set.of(12, 14), highlighted(main));
    }

    @Test
    public void difficultyBarSetsTheWalkAndARadioTheSpeed() {
        MainActivity main = open(FOUR);
        AlertDialog dialog = settings(main);
        release(dialog, R.id.sb_Dificalt, 4);
        assertEquals(5, GameConfig.difficulty);
        assertEquals("5", text(dialog, R.id.value_Dificalt));
        dialog.findViewById(R.id.rb4).performClick();
        assertEquals(400, GameConfig.animationDuration);
        click(dialog, R.id.btn_OK);
        click(main, R.id.btn_NewGame);
        // The new shuffle is a walk of exactly the chosen difficulty, 5 moves.
        assertEquals(5, main.solver.moveList.size());
    }

    @Test
    public void resetRestoresTheDefaultsAndRebuilds() {
        MainActivity main = open(KNIGHT);
        AlertDialog dialog = settings(main);
        // On the knight board the bars start at 4, so progress 0 gives 4 columns and progress 2
        // gives 6 rows.
        release(dialog, R.id.sb_Horizontal, 0);
        release(dialog, R.id.sb_Vertical, 2);
        release(dialog, R.id.sb_Dificalt, 50);
        dialog.findViewById(R.id.rb1).performClick();
        click(dialog, R.id.btn_OK);
        assertEquals(4, GameConfig.columns);
        assertEquals(6, GameConfig.rows);
        assertEquals(24, main.boardView.getChildCount());

        dialog = settings(main);
        // Reset also closes the dialog. It brings back difficulty 20, speed 200 and this mode's 5
        // × 5 board, and rebuilds that board solved.
        click(dialog, R.id.btn_Reset);
        assertFalse(dialog.isShowing());
        assertEquals(20, GameConfig.difficulty);
        assertEquals(200, GameConfig.animationDuration);
        assertEquals(5, GameConfig.columns);
        assertEquals(5, GameConfig.rows);
        assertEquals(25, main.boardView.getChildCount());
        assertEquals(solved(25), main.gameState.board);
    }
}
