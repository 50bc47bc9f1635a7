/*
 * Shared fields for shuffle generators: initLists creates the lists, shuffle fills tileOrder and
 * solutionOrder, and clearLists empties them.
 */
package app.game;

import java.util.ArrayList;

public abstract class ShuffleGenerator {
    public ArrayList<Integer> tileOrder;
    public ArrayList<Integer> undoStack;
    public ArrayList<Integer> moveList;
    public ArrayList<Integer> solutionOrder;
    public int[] neighborIndices;

    public abstract void initLists();
    public abstract void clearLists();
    public abstract void shuffle();
}
