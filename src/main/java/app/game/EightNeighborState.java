/*
 * Game state for the knight-move variant. allocate creates the empty board lists and eight-slot
 * neighbour arrays, filled with -1. updateNeighbors finds which tiles can currently jump into the
 * empty slot.
 */
package app.game;

import java.util.ArrayList;

public final class EightNeighborState extends GameState {
    @Override
    public final void allocate() {
        solvedBoard = new ArrayList<>();
        board = new ArrayList<>();
        initialBoard = new ArrayList<>();
        neighborIndices = new int[8];
        neighborIndices[0] = -1;
        neighborIndices[1] = -1;
        neighborIndices[2] = -1;
        neighborIndices[3] = -1;
        neighborIndices[4] = -1;
        neighborIndices[5] = -1;
        neighborIndices[6] = -1;
        neighborIndices[7] = -1;
        neighborValues = new int[8];
        neighborValues[0] = -1;
        neighborValues[1] = -1;
        neighborValues[2] = -1;
        neighborValues[3] = -1;
        neighborValues[4] = -1;
        neighborValues[5] = -1;
        neighborValues[6] = -1;
        neighborValues[7] = -1;
    }

    @Override
    public final void updateNeighbors() {
        // Uses emptyIndex as it stands, so findEmptyIndex must run first. It applies the same
        // eight offsets and column-wrap checks as the knight shuffle around the empty cell.
        int idx = emptyIndex;
        int bs = GameConfig.boardSize;
        int tileCount = GameConfig.tileCount;
        int cand0 = idx - 2 * bs + 1;
        neighborIndices[0] = (cand0 >= 0 && cand0 % bs != 0) ? cand0 : -1;
        int cand1 = idx - bs + 2;
        neighborIndices[1] = (cand1 >= 0 && cand1 < tileCount && cand1 % bs != 0 && (cand1 - 1) % bs != 0) ? cand1 : -1;
        int cand2 = idx + bs + 2;
        neighborIndices[2] = (cand2 < tileCount && cand2 % bs != 0 && (cand2 - 1) % bs != 0) ? cand2 : -1;
        int cand3 = idx + 2 * bs + 1;
        neighborIndices[3] = (cand3 < tileCount && cand3 % bs != 0) ? cand3 : -1;
        int cand4 = idx + 2 * bs - 1;
        neighborIndices[4] = (cand4 < tileCount && (cand4 + 1) % bs != 0) ? cand4 : -1;
        int cand5 = idx + bs - 2;
        neighborIndices[5] = (cand5 < tileCount && (cand5 + 1) % bs != 0 && (cand5 + 2) % bs != 0) ? cand5 : -1;
        int cand6 = idx - bs - 2;
        neighborIndices[6] = (cand6 >= 0 && (cand6 + 1) % bs != 0 && (cand6 + 2) % bs != 0) ? cand6 : -1;
        int cand7 = idx - 2 * bs - 1;
        neighborIndices[7] = (cand7 >= 0 && (cand7 + 1) % bs != 0) ? cand7 : -1;
        // neighborValues gets the tile value at each valid neighbour, or -1 otherwise;
        // highlightValues uses it to mark the movable tiles. board must already hold tileCount
        // entries.
        for (int i = 0; i < neighborIndices.length; i++) {
            neighborValues[i] = (neighborIndices[i] >= 0) ? board.get(neighborIndices[i]) : -1;
        }
    }
}
