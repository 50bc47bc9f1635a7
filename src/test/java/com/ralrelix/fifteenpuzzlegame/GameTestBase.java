/*
 * Shared Robolectric setup for the board tests. open goes through StartActivity the way a user
 * would: it clicks a mode image and starts the intent that click fires, then keeps the activity
 * controller for life-cycle tests. The helpers find tiles by value, read highlights and the score,
 * and follow each click with an idle of the main looper so that posted work has run before a test
 * asserts. The Before method resets GameConfig's static difficulty and animation duration, which
 * would otherwise carry over from one test to the next.
 */
package com.ralrelix.fifteenpuzzlegame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.game.GameConfig;
import app.game.TileView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the board the way the app does: from the start screen's choice of mode. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Ids of the start screen images: StartClickListener maps the knight image to mode 3 and any
     * other view to mode 2.
     */
    static final int FOUR = R.id.ivStart_BtnVerHor;
    static final int KNIGHT = R.id.ivStart_BtnHorse;

    @Before
    public void defaultSettings() {
        GameConfig.difficulty = 20;
        GameConfig.animationDuration = 200;
    }

    /** The board that open started last, to take it through its life cycle. */
    static ActivityController<MainActivity> boardController;

    static MainActivity open(int image) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The click sets the static mode before the board activity is built from the intent it
        // fires.
        start.findViewById(image).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // setup takes the activity through create to resume; the controller is kept so tests can
        // pause and restart this board.
        boardController = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = boardController.get();
        // Runs the tasks that were posted during start-up.
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the delayed replay slides run to their end. */
    static void runMoves(MainActivity main) {
        // Moves the looper clock on in 100 ms slices while a slide or an automatic replay is
        // running, and gives up after 200 slices, 20 seconds of looper time.
        for (int i = 0; i < 200 && (main.boardView.moving || main.autoPlaying); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        // Idling after the click runs anything the click posted.
        idle();
    }

    static void tap(MainActivity main, int value) {
        click(tile(main, value));
    }

    static TileView tile(MainActivity main, int value) {
        for (int i = 0; i < main.boardView.getChildCount(); i++) {
            TileView tile = (TileView) main.boardView.getChildAt(i);
            if (tile.getValue() == value) return tile;
        }
        // Thrown when no child tile holds the value.
        throw new AssertionError("no tile " + value);
    }

    static Set<Integer> highlighted(MainActivity main) {
        Set<Integer> values = new HashSet<>();
        for (int i = 0; i < main.boardView.getChildCount(); i++) {
            TileView tile = (TileView) main.boardView.getChildAt(i);
            // A highlight of 1 marks a tile the board lets move.
            if (tile.getHighlight() == 1) values.add(tile.getValue());
        }
        return values;
    }

    static int movable(MainActivity main) {
        // Any highlighted tile; which one depends on the set's iteration order.
        return highlighted(main).iterator().next();
    }

    static String score(Activity main) {
        return ((TextView) main.findViewById(R.id.score)).getText().toString();
    }

    /** 1 .. n-1, the empty cell last. */
    public static List<Integer> solved(int n) {
        List<Integer> board = new ArrayList<>();
        for (int i = 1; i < n; i++) board.add(i);
        board.add(0);
        return board;
    }
}
