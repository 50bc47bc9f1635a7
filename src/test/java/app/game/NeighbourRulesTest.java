/*
 * Checks the four-neighbour and knight rules of the GameState and ShuffleGenerator subclasses
 * against an independent geometric computation on boards of several shapes. It then checks that a
 * shuffle's random walk and its solution order agree. The size helper writes GameConfig's static
 * fields and calls applyMode, so each check sets the board size before calling updateNeighbors or
 * shuffling. Values set by one check stay in those statics for the next one.
 */
package app.game;

import com.ralrelix.fifteenpuzzlegame.GameTestBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntFunction;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The neighbour rules of play and of the shuffles, against the board's geometry. */
public class NeighbourRulesTest {
    /**
     * Row and column steps: the four orthogonal neighbours and the eight knight jumps.
     */
    static final int[][] FOUR = {{-1, 0}, {0, 1}, {1, 0}, {0, -1}};
    static final int[][] KNIGHT = {{-2, 1}, {-1, 2}, {1, 2}, {2, 1}, {2, -1}, {1, -2}, {-1, -2}, {-2, -1}};

    static void size(int columns, int rows) {
        GameConfig.columns = columns;
        GameConfig.rows = rows;
        GameConfig.tileCount = columns * rows;
        // applyMode copies columns into boardSize and difficulty into shuffleMoves, which the
        // rules and shuffles read, so it must come after every size or difficulty change.
        GameConfig.applyMode(GameConfig.defaultMode);
    }

    static Set<Integer> geometric(int cell, int[][] steps) {
        Set<Integer> cells = new HashSet<>();
        // Cells are indexed row by row: with 4 columns, cell 6 is row 1, column 2. A step is kept
        // only when both coordinates stay on the board, so a move never wraps into another row.
        int row = cell / GameConfig.columns, column = cell % GameConfig.columns;
        for (int[] step : steps) {
            int r = row + step[0], c = column + step[1];
            if (r >= 0 && r < GameConfig.rows && c >= 0 && c < GameConfig.columns) {
                cells.add(r * GameConfig.columns + c);
            }
        }
        return cells;
    }

    static Set<Integer> cells(int[] indices) {
        Set<Integer> cells = new HashSet<>();
        // Negative entries mark unused neighbour slots and are dropped, so the compared set holds
        // only real cells.
        for (int index : indices) if (index >= 0) cells.add(index);
        return cells;
    }

    /** Every empty cell on each board: the tiles play may move, and the shuffle's next cells. */
    static void checkRule(GameState state, IntFunction<int[]> shuffleNeighbours, int[][] steps, int[][] sizes) {
        // The arrays are allocated once and then reused for every board size below.
        state.allocate();
        for (int[] size : sizes) {
            size(size[0], size[1]);
            state.board = new ArrayList<>();
            // Cell i holds 100 + i, so a reported neighbour value can be traced back to its index
            // and never equals 0 or -1.
            for (int i = 0; i < GameConfig.tileCount; i++) state.board.add(100 + i);
            for (int empty = 0; empty < GameConfig.tileCount; empty++) {
                state.emptyIndex = empty;
                state.updateNeighbors();
                Set<Integer> expected = geometric(empty, steps);
                assertEquals("empty " + empty, expected, cells(state.neighborIndices));
                for (int i = 0; i < state.neighborIndices.length; i++) {
                    int index = state.neighborIndices[i];
                    // Each slot's value must be the board value at its index, or -1 for an unused
                    // slot.
                    assertEquals(index < 0 ? -1 : 100 + index, state.neighborValues[i]);
                }
                // The shuffle's rule from the same cell must yield the same set as the play rule.
                assertEquals("shuffle from " + empty, expected, cells(shuffleNeighbours.apply(empty)));
            }
        }
    }

    @Test
    public void fourNeighbourRuleKeepsToTheRowsAndTheBoard() {
        FourNeighborShuffle shuffle = new FourNeighborShuffle();
        shuffle.initLists();
        checkRule(new FourNeighborState(), cell -> {
            shuffle.computeNeighbors4(cell);
            return shuffle.neighborIndices;
        }, FOUR, new int[][] {{3, 5}, {4, 4}, {5, 3}});
    }

    @Test
    public void knightRuleKeepsToTheRowsAndTheBoard() {
        EightNeighborShuffle shuffle = new EightNeighborShuffle();
        shuffle.initLists();
        checkRule(new EightNeighborState(), cell -> {
            shuffle.computeNeighbors8(cell);
            return shuffle.neighborIndices;
        }, KNIGHT, new int[][] {{4, 6}, {5, 5}, {6, 4}});
    }

    /** A walk of legal steps that never steps straight back, whose solution solves the board. */
    static void checkShuffle(ShuffleGenerator shuffle, int[][] steps) {
        // Difficulty 40 on a 4-column, 5-row board, so the walk must have exactly 40 steps.
        GameConfig.difficulty = 40;
        size(4, 5);
        shuffle.initLists();
        shuffle.shuffle();
        assertEquals(40, shuffle.moveList.size());
        // The walk starts with the empty cell in the last cell, 19 here; previous starts at -1 so
        // the first step has nothing to undo.
        int previous = -1, empty = GameConfig.tileCount - 1;
        for (int cell : shuffle.moveList) {
            assertTrue(geometric(empty, steps).contains(cell));
            // A step back into the cell the empty cell just left would cancel the move before it.
            assertNotEquals(previous, cell);
            previous = empty;
            empty = cell;
        }
        // tileOrder is the shuffled board, so the empty cell, value 0, must sit where the walk
        // ended.
        List<Integer> board = new ArrayList<>(shuffle.tileOrder);
        assertEquals(0, (int) board.get(empty));
        // Each solution tile must be a legal neighbour of the empty cell, and sliding the tiles in
        // order must reach the solved layout.
        for (int tile : shuffle.solutionOrder) {
            int from = board.indexOf(tile);
            assertTrue(geometric(board.indexOf(0), steps).contains(from));
            board.set(board.indexOf(0), tile);
            board.set(from, 0);
        }
        assertEquals(GameTestBase.solved(GameConfig.tileCount), board);
    }

    @Test
    public void shufflesWalkLegallyAndTheirSolutionsSolve() {
        checkShuffle(new FourNeighborShuffle(), FOUR);
        checkShuffle(new EightNeighborShuffle(), KNIGHT);
    }
}
