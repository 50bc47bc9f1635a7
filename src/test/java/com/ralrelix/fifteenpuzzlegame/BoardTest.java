/*
 * Robolectric tests of MainActivity's board in play: the opening layout and highlights, tile taps,
 * the end-of-game dialog, New Game, Anew, arranging and undo. Each test opens the board through
 * the start screen with GameTestBase.open and acts by clicking views and idling the main looper.
 * It then checks the model's board list, the tiles' highlights and positions, and the score text.
 */
package com.ralrelix.fifteenpuzzlegame;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.game.GameConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BoardTest extends GameTestBase {
    @Test
    public void opensSolvedWithTheMovableTilesHighlighted() {
        // On a solved 4x4 board the empty cell is index 15, so the movable tiles are 12 above it
        // and 15 to its left. On the 5x5 knight board the empty cell is 24, which knight jumps
        // reach from cells 13 and 17, holding 14 and 18.
        MainActivity four = open(FOUR);
        assertEquals(solved(16), four.gameState.board);
        assertEquals(Set.of(12, 15), highlighted(four));
        MainActivity knight = open(KNIGHT);
        assertEquals(solved(25), knight.gameState.board);
        assertEquals(Set.of(14, 18), highlighted(knight));
    }

    @Test
    public void tapSlidesAMovableTileIntoTheEmptyCellAndIgnoresTheOthers() {
        MainActivity main = open(FOUR);
        // Tile 1 is not next to the empty cell, so the tap changes neither the board nor the
        // score.
        tap(main, 1);
        assertEquals(solved(16), main.gameState.board);
        assertEquals("0", score(main));

        // The empty cell's x comes from the view holding 0, which is where tile 15 must end up
        // after sliding.
        float emptyX = tile(main, 0).getX();
        tap(main, 15);
        List<Integer> moved = solved(16);
        moved.set(14, 0);
        moved.set(15, 15);
        assertEquals(moved, main.gameState.board);
        assertEquals(emptyX, tile(main, 15).getX(), 0f);
        assertEquals("1", score(main));
        // With the empty cell now at index 14, the tiles above it (11), left of it (14) and right
        // of it (15) become movable.
        assertEquals(Set.of(11, 14, 15), highlighted(main));
    }

    @Test
    public void solvingShowsMovesAndTimeThenShufflesOrJustCloses() {
        // Difficulty 1 makes the shuffle a single step, so the first tile of the solution order
        // solves the board.
        GameConfig.difficulty = 1;
        MainActivity main = open(FOUR);
        long reset = SystemClock.elapsedRealtime();
        click(main, R.id.btn_NewGame);
        // Moving the looper clock on by 3 seconds makes the reported time at least 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(main, main.solver.solutionOrder.get(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        long seconds = (SystemClock.elapsedRealtime() - reset) / 1000;
        assertTrue(seconds >= 3);
        // The dialog shows the move count, a dash, then the whole seconds since New Game reset the
        // counters.
        assertEquals("1 - " + seconds, ((TextView) dialog.findViewById(R.id.number_endgame)).getText().toString());
        click(dialog, R.id.btn_newGame);
        assertFalse(dialog.isShowing());
        // The dialog's new-game button closes it and shuffles again.
        assertNotEquals(solved(16), main.gameState.board);

        tap(main, main.solver.solutionOrder.get(0));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The other button only closes the dialog: the board stays solved.
        click(dialog, R.id.btn_undoGame);
        assertFalse(dialog.isShowing());
        assertEquals(solved(16), main.gameState.board);
    }

    @Test
    public void newGameShufflesByAWalkOfDifficultySteps() {
        // Difficulty 7 gives a 7-step walk on the knight board, and the shuffled board must be a
        // permutation of the solved one.
        GameConfig.difficulty = 7;
        MainActivity main = open(KNIGHT);
        click(main, R.id.btn_NewGame);
        assertEquals(7, main.solver.moveList.size());
        List<Integer> board = new ArrayList<>(main.gameState.board);
        assertNotEquals(solved(25), board);
        assertEquals(new HashSet<>(solved(25)), new HashSet<>(board));
        // Once the looper is idle after New Game, no slide is left running.
        assertFalse(main.boardView.moving);
        tap(main, movable(main));
        assertEquals("1", score(main));

        // New game while a tile still slides: the slide ends on the board it started on.
        board = new ArrayList<>(main.gameState.board);
        int tile = movable(main);
        // performClick without idling leaves the slide running when New Game is pressed.
        tile(main, tile).performClick();
        click(main, R.id.btn_NewGame);
        // The expected board is the pre-slide board with the tapped tile and the empty cell
        // swapped, so New Game does not shuffle while a slide runs.
        Collections.swap(board, board.indexOf(tile), board.indexOf(0));
        assertEquals(board, main.gameState.board);
    }

    @Test
    public void anewRestoresTheShuffledStartAndArrangeTheSolvedOrder() {
        MainActivity main = open(FOUR);
        click(main, R.id.btn_NewGame);
        List<Integer> start = new ArrayList<>(main.gameState.board);
        tap(main, movable(main));
        assertNotEquals(start, main.gameState.board);
        click(main, R.id.btn_Anew);
        // Anew brings back the board as it was right after the shuffle and resets the score to 0.
        assertEquals(start, main.gameState.board);
        assertEquals("0", score(main));
        click(main, R.id.btn_RangeElements);
        // Arranging puts the tiles in solved order.
        assertEquals(solved(16), main.gameState.board);
    }

    @Test
    public void undoSlidesTheLastTileBackAndStopsWhenNothingIsLeft() {
        MainActivity main = open(FOUR);
        float x = tile(main, 15).getX();
        tap(main, 15);
        click(main, R.id.btn_BackMove);
        assertEquals(solved(16), main.gameState.board);
        // Undo slides tile 15 back to its old x and takes the move off the score.
        assertEquals(x, tile(main, 15).getX(), 0f);
        assertEquals("0", score(main));
        // A second undo, with no moves left, changes neither the board nor the score, and the
        // highlights match the solved board again.
        click(main, R.id.btn_BackMove);
        assertEquals(solved(16), main.gameState.board);
        assertEquals("0", score(main));
        assertEquals(Set.of(12, 15), highlighted(main));
    }
}
