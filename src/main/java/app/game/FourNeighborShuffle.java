/*
 * Builds a scrambled start for the classic sliding puzzle by walking the empty slot up, right,
 * down or left from the last cell, then replaying that walk on a solved layout. It fills tileOrder
 * with the resulting arrangement and solutionOrder with the tile values to move, in order, to
 * solve it. initLists must run first to create the lists and the four-slot neighbour array.
 */
package app.game;

import java.util.ArrayList;
import java.util.Random;

public final class FourNeighborShuffle extends ShuffleGenerator {
    @Override
    public final void initLists() {
        undoStack = new ArrayList<>();
        moveList = new ArrayList<>();
        tileOrder = new ArrayList<>();
        solutionOrder = new ArrayList<>();
        neighborIndices = new int[4];
        neighborIndices[0] = -1;
        neighborIndices[1] = -1;
        neighborIndices[2] = -1;
        neighborIndices[3] = -1;
    }

    @Override
    public final void clearLists() {
        undoStack.clear();
        moveList.clear();
        tileOrder.clear();
        solutionOrder.clear();
    }

    @Override
    public final void shuffle() {
        moveList.clear();
        neighborIndices[0] = -1;
        neighborIndices[1] = -1;
        neighborIndices[2] = -1;
        neighborIndices[3] = -1;
        int lastIndex = GameConfig.tileCount - 1;
        int lastIndex1 = -100;
        computeNeighbors4(lastIndex);
        Random rnd = new Random();
        // Same random walk as the knight version, with four orthogonal choices. On a board of size
        // 2 or more, every cell has at least two neighbours, so a non-back move always exists.
        for (int i = 0; i < GameConfig.shuffleMoves; ) {
            int r = -1;
            while (r == -1) {
                int idx = rnd.nextInt(4);
                r = neighborIndices[idx];
                // never step straight back to the previous position
                if (r == lastIndex1) r = -1;
            }
            moveList.add(r);
            lastIndex1 = lastIndex;
            lastIndex = r;
            computeNeighbors4(r);
            i++;
        }

        tileOrder.clear();
        solutionOrder.clear();
        ArrayList<Integer> revOrder = new ArrayList<>();
        int val = 0;
        for (int i = 0; i < GameConfig.tileCount; i++) {
            val++;
            if (val == GameConfig.tileCount) val = 0;
            tileOrder.add(val);
        }
        // Replays each empty-slot move on the solved layout and logs the value of the tile that
        // slid.
        int n = moveList.size();
        for (int i = 0; i < n; i++) {
            int idx = moveList.get(i);
            int nul = 0;
            for (int j = 0; j < GameConfig.tileCount; j++) {
                if (tileOrder.get(j) == 0) {
                    nul = j;
                    break;
                }
            }
            revOrder.add(tileOrder.get(idx));
            tileOrder.set(nul, tileOrder.get(idx));
            tileOrder.set(idx, 0);
        }
        int k = revOrder.size();
        // Reversing the logged values gives the solving sequence.
        for (int i = 0; i < n; i++) solutionOrder.add(revOrder.get(--k));
    }

    /**
     * Checks up, right, down and left in that order. Right rejects a landing in column 0, which
     * also rules out pos+1 = tileCount from the last cell. Left rejects pos in column 0. For
     * example, with boardSize 4 and pos 7: up 3, right -1, down 11, left 6.
     */
    public final void computeNeighbors4(int pos) {
        int bs = GameConfig.boardSize;
        int cand = pos - bs;
        neighborIndices[0] = (cand >= 0) ? cand : -1;
        cand = pos + 1;
        neighborIndices[1] = (cand % bs != 0) ? cand : -1;
        cand = pos + bs;
        neighborIndices[2] = (cand < GameConfig.tileCount) ? cand : -1;
        cand = pos - 1;
        neighborIndices[3] = (pos > 0 && pos % bs != 0) ? cand : -1;
    }
}
