/*
 * Robolectric tests of the board's solution replay and of the buttons that leave the board. On a
 * shuffled board InitRight toggles replay, which disables undo and New Game and enables the step,
 * play and rewind buttons. The tests step forwards and back, play to the end, rewind, leave, and
 * go through a pause and restart. played works out each expected board by applying the solver's
 * solution order to the shuffled start, and step waits through runMoves so that the delayed slides
 * finish before asserting.
 */
package com.ralrelix.fifteenpuzzlegame;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReplayTest extends GameTestBase {
    /** A shuffled board in replay; returns its shuffled start. */
    static List<Integer> replay(MainActivity main) {
        // New Game fills the solver's solution, and InitRight then enters replay from the shuffled
        // start.
        click(main, R.id.btn_NewGame);
        List<Integer> start = new ArrayList<>(main.gameState.board);
        click(main, R.id.btn_InitRight);
        return start;
    }

    /** The board after the first steps of the solution. */
    static List<Integer> played(MainActivity main, List<Integer> start, int steps) {
        List<Integer> board = new ArrayList<>(start);
        for (int tile : main.solver.solutionOrder.subList(0, steps)) {
            // Each solution tile swaps places with the empty cell, value 0.
            Collections.swap(board, board.indexOf(tile), board.indexOf(0));
        }
        return board;
    }

    static void step(MainActivity main, int button) {
        click(main, button);
        runMoves(main);
    }

    @Test
    public void stepsGoBothWaysThroughTheSolution() {
        MainActivity main = open(FOUR);
        // On the solved board, before any New Game, InitRight does not enter replay.
        click(main, R.id.btn_InitRight);
        assertFalse(main.solveMode);

        List<Integer> start = replay(main);
        assertTrue(main.solveMode);
        assertFalse(main.backMoveButton.isEnabled());
        assertFalse(main.newGameButton.isEnabled());
        assertTrue(main.stepPrevButton.isEnabled() && main.playButton.isEnabled()
                && main.stepNextButton.isEnabled() && main.rightRangeButton.isEnabled());
        // Stepping back at the start leaves the board unchanged.
        step(main, R.id.btn_StepPrev);
        assertEquals(start, main.gameState.board);
        step(main, R.id.btn_StepNext);
        assertEquals(played(main, start, 1), main.gameState.board);
        // Each forward step counts as one move, and each backward step takes it back.
        assertEquals("1", score(main));
        step(main, R.id.btn_StepPrev);
        assertEquals(start, main.gameState.board);
        assertEquals("0", score(main));
    }

    @Test
    public void playRunsTheWholeSolutionPausesAndStartsAgain() {
        MainActivity main = open(FOUR);
        List<Integer> start = replay(main);
        int steps = main.solver.solutionOrder.size();
        // The first press starts play; the second, pressed while the first slide runs, pauses play
        // once that step is done.
        click(main, R.id.btn_RightPlay);
        step(main, R.id.btn_RightPlay);
        assertEquals(played(main, start, 1), main.gameState.board);
        assertTrue(main.stepNextButton.isEnabled());

        step(main, R.id.btn_RightPlay);
        assertEquals(solved(16), main.gameState.board);
        // Playing again runs every remaining step to the solved board, with the score equal to the
        // solution's length.
        assertEquals(String.valueOf(steps), score(main));
        // StepNext at the end changes nothing.
        step(main, R.id.btn_StepNext);
        assertEquals(solved(16), main.gameState.board);

        // Play after the end starts again from the shuffled start, at step index 0.
        click(main, R.id.btn_RightPlay);
        assertEquals(start, main.gameState.board);
        assertEquals(0, main.stepIndex);
    }

    @Test
    public void rewindGoesToTheShuffledStartAndInitRightLeaves() {
        MainActivity main = open(FOUR);
        List<Integer> start = replay(main);
        step(main, R.id.btn_StepNext);
        // Rewind returns to the shuffled start and resets the score.
        click(main, R.id.btn_RightRange);
        assertEquals(start, main.gameState.board);
        assertEquals("0", score(main));

        step(main, R.id.btn_StepNext);
        // Leaving replay keeps the shuffled start, not the stepped board, and re-enables undo and
        // New Game.
        click(main, R.id.btn_InitRight);
        assertFalse(main.solveMode);
        assertEquals(start, main.gameState.board);
        assertTrue(main.backMoveButton.isEnabled() && main.newGameButton.isEnabled());
        assertFalse(main.stepNextButton.isEnabled());
    }

    @Test
    public void comingBackToTheBoardLeavesTheReplayWithTheShuffledStartInPlay() {
        MainActivity main = open(FOUR);
        List<Integer> start = replay(main);
        step(main, R.id.btn_StepNext);
        // A pause, stop and restart ends the replay; the board goes back to the shuffled start and
        // accepts taps as normal play.
        boardController.pause().stop().restart().start().resume();
        assertFalse(main.solveMode);
        assertEquals(start, main.gameState.board);
        tap(main, movable(main));
        assertEquals("1", score(main));
    }

    @Test
    public void chooseGameOpensTheStartScreenAndBackClosesTheBoard() {
        MainActivity main = open(FOUR);
        // Choose game starts the start screen and finishes the board; Back finishes the board the
        // same way.
        click(main, R.id.btn_ChoiseGame);
        assertEquals(StartActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        MainActivity other = open(KNIGHT);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void adOpensTheStoreElseTheWebPage() {
        MainActivity main = open(FOUR);
        click(main, R.id.iv_Reclama);
        // By default Robolectric does not check that an intent resolves, so the first click ends
        // with the store intent.
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.example.coinapp");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With activity checks on, starting an intent that no activity resolves throws, so the
        // board is expected to fall back to the web address, the only intent registered here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(main, R.id.iv_Reclama);
        assertEquals(web, shadowOf(main).getNextStartedActivity().getData());
    }
}
