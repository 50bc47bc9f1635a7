/*
 * Game state for the classic four-direction puzzle. updateNeighbors finds the cells above, right
 * of, below and left of the empty slot and the tile values there, with -1 for off-board positions.
 */
package app.game;

import java.util.ArrayList;

public final class FourNeighborState extends GameState {
    @Override
    public final void allocate() {
        solvedBoard = new ArrayList<>();
        board = new ArrayList<>();
        initialBoard = new ArrayList<>();
        neighborIndices = new int[4];
        neighborIndices[0] = -1;
        neighborIndices[1] = -1;
        neighborIndices[2] = -1;
        neighborIndices[3] = -1;
        neighborValues = new int[4];
        neighborValues[0] = -1;
        neighborValues[1] = -1;
        neighborValues[2] = -1;
        neighborValues[3] = -1;
    }

    @Override
    public final void updateNeighbors() {
        // Uses emptyIndex as it stands, so callers run findEmptyIndex first. For example, with
        // boardSize 3 and the empty cell at 0, the indices are [-1, 1, 3, -1].
        int idx = emptyIndex;
        int boardSize = GameConfig.boardSize;
        int cand = idx - boardSize;
        neighborIndices[0] = (cand >= 0) ? cand : -1;
        cand = idx + 1;
        neighborIndices[1] = (cand % boardSize != 0) ? cand : -1;
        cand = idx + boardSize;
        neighborIndices[2] = (cand < GameConfig.tileCount) ? cand : -1;
        cand = idx - 1;
        neighborIndices[3] = (idx > 0 && idx % boardSize != 0) ? cand : -1;
        neighborValues[0] = (neighborIndices[0] >= 0) ? board.get(neighborIndices[0]) : -1;
        neighborValues[1] = (neighborIndices[1] >= 0) ? board.get(neighborIndices[1]) : -1;
        neighborValues[2] = (neighborIndices[2] >= 0) ? board.get(neighborIndices[2]) : -1;
        neighborValues[3] = (neighborIndices[3] >= 0) ? board.get(neighborIndices[3]) : -1;
    }
}
