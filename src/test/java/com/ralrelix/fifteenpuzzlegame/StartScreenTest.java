/*
 * Checks that each start image picks the game mode, the move rule class and the size of the square
 * board it builds.
 */
package com.ralrelix.fifteenpuzzlegame;

import app.game.EightNeighborState;
import app.game.FourNeighborState;
import app.game.GameConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartScreenTest extends GameTestBase {
    /**
     * Opens from the given image and checks the mode number, the state class and the square side.
     * The tile count must be side × side.
     */
    static void assertOpens(int image, int mode, Class<?> rule, int side) {
        MainActivity main = open(image);
        assertEquals(mode, GameConfig.mode);
        assertEquals(rule, main.gameState.getClass());
        assertEquals(side, GameConfig.columns);
        assertEquals(side, GameConfig.rows);
        assertEquals(side * side, main.boardView.getChildCount());
    }

    @Test
    public void fourNeighbourImageOpensAFourByFourBoard() {
        assertOpens(FOUR, 2, FourNeighborState.class, 4);
    }

    @Test
    public void knightImageOpensAFiveByFiveBoard() {
        assertOpens(KNIGHT, 3, EightNeighborState.class, 5);
    }
}
