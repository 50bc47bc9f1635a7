package com.ralrelix.fifteenpuzzlegame;

import app.game.EightNeighborState;
import app.game.FourNeighborState;
import app.game.GameConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartScreenTest extends GameTestBase {
    @Test
    public void fourNeighbourImageOpensAFourByFourBoard() {
        MainActivity main = open(FOUR);
        assertEquals(2, GameConfig.mode);
        assertTrue(main.gameState instanceof FourNeighborState);
        assertEquals(4, GameConfig.columns);
        assertEquals(4, GameConfig.rows);
        assertEquals(16, main.boardView.getChildCount());
    }

    @Test
    public void knightImageOpensAFiveByFiveBoard() {
        MainActivity main = open(KNIGHT);
        assertEquals(3, GameConfig.mode);
        assertTrue(main.gameState instanceof EightNeighborState);
        assertEquals(5, GameConfig.columns);
        assertEquals(5, GameConfig.rows);
        assertEquals(25, main.boardView.getChildCount());
    }
}
