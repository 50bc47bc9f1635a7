/*
 * Builds a scrambled start position for a variant where the empty slot jumps like a chess knight,
 * and records the tile moves that undo it. shuffle walks the empty slot randomly from the last
 * cell for GameConfig.shuffleMoves steps, using computeNeighbors8 to find legal jumps. It then
 * replays that walk on a solved layout to produce tileOrder, and stores the reversed moved-tile
 * list as solutionOrder. initLists must run before shuffle or clearLists, since both use the lists
 * it creates.
 */
package app.game;

import java.util.ArrayList;
import java.util.Random;

public final class EightNeighborShuffle extends ShuffleGenerator {
    @Override
    public final void initLists() {
        undoStack = new ArrayList<>();
        moveList = new ArrayList<>();
        tileOrder = new ArrayList<>();
        solutionOrder = new ArrayList<>();
        neighborIndices = new int[8];
        neighborIndices[0] = -1;
        neighborIndices[1] = -1;
        neighborIndices[2] = -1;
        neighborIndices[3] = -1;
        neighborIndices[4] = -1;
        neighborIndices[5] = -1;
        neighborIndices[6] = -1;
        neighborIndices[7] = -1;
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
        neighborIndices[4] = -1;
        neighborIndices[5] = -1;
        neighborIndices[6] = -1;
        neighborIndices[7] = -1;
        // The walk starts with the empty slot in the last cell. lastIndex1 starts at -100, which
        // matches no cell, so the first step has no back-step ban.
        int lastIndex = GameConfig.tileCount - 1;
        int lastIndex1 = -100;
        computeNeighbors8(lastIndex);
        Random rnd = new Random();
        for (int i = 0; i < GameConfig.shuffleMoves; ) {
            int r = -1;
            // Keeps drawing among the eight offsets until one is on the board; -1 entries are
            // jumps that would leave it.
            while (r == -1) {
                int idx = rnd.nextInt(8);
                r = neighborIndices[idx];
                // never step straight back to the previous position
                if (r == lastIndex1) r = -1;
            }
            moveList.add(r);
            lastIndex1 = lastIndex;
            lastIndex = r;
            computeNeighbors8(r);
            i++;
        }

        tileOrder.clear();
        solutionOrder.clear();
        ArrayList<Integer> revOrder = new ArrayList<>();
        int val = 0;
        // Builds the solved layout, values 1 to tileCount-1 followed by 0, e.g. [1,2,...,8,0] for
        // tileCount 9.
        for (int i = 0; i < GameConfig.tileCount; i++) {
            val++;
            if (val == GameConfig.tileCount) val = 0;
            tileOrder.add(val);
        }
        int n = moveList.size();
        for (int i = 0; i < n; i++) {
            int idx = moveList.get(i);
            int nul = 0;
            // Each recorded index is the cell the empty slot jumps to. The tile there moves into
            // the current empty cell, and its value is logged.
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
        // solutionOrder lists the logged tile values last-first. Moving them in that order
        // retraces the walk backwards and restores the solved layout.
        for (int i = 0; i < n; i++) solutionOrder.add(revOrder.get(--k));
    }

    /**
     * Fills neighborIndices with the eight knight-move cells around pos, using -1 where a move
     * leaves the board. Row bounds come from the 0 and tileCount limits, and the modulo tests
     * reject a move that wraps to the other side of a row. For example, with boardSize 4 and pos
     * 3, pos+2*4+1 = 12 lands in column 0 and is rejected.
     */
    public final void computeNeighbors8(int pos) {
        int bs = GameConfig.boardSize;
        int tileCount = GameConfig.tileCount;
        int cand0 = pos - 2 * bs + 1;
        neighborIndices[0] = (cand0 >= 0 && cand0 % bs != 0) ? cand0 : -1;
        int cand1 = pos - bs + 2;
        neighborIndices[1] = (cand1 >= 0 && cand1 < tileCount && cand1 % bs != 0 && (cand1 - 1) % bs != 0) ? cand1 : -1;
        int cand2 = pos + bs + 2;
        neighborIndices[2] = (cand2 < tileCount && cand2 % bs != 0 && (cand2 - 1) % bs != 0) ? cand2 : -1;
        int cand3 = pos + 2 * bs + 1;
        neighborIndices[3] = (cand3 < tileCount && cand3 % bs != 0) ? cand3 : -1;
        int cand4 = pos + 2 * bs - 1;
        neighborIndices[4] = (cand4 < tileCount && (cand4 + 1) % bs != 0) ? cand4 : -1;
        int cand5 = pos + bs - 2;
        neighborIndices[5] = (cand5 < tileCount && (cand5 + 1) % bs != 0 && (cand5 + 2) % bs != 0) ? cand5 : -1;
        int cand6 = pos - bs - 2;
        neighborIndices[6] = (cand6 >= 0 && (cand6 + 1) % bs != 0 && (cand6 + 2) % bs != 0) ? cand6 : -1;
        int cand7 = pos - 2 * bs - 1;
        neighborIndices[7] = (cand7 >= 0 && (cand7 + 1) % bs != 0) ? cand7 : -1;
    }
}
