/*
 * Holds the board as a list of tile values by cell, with 0 for the empty cell, along with the
 * layout to reset to and the solved layout to compare against. moveTile swaps a tile with the
 * empty cell, checks for a win, refreshes the empty index and neighbour arrays, and re-highlights
 * the movable tiles. Subclasses supply allocate and updateNeighbors for their neighbour pattern.
 */
package app.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.fifteenpuzzlegame.MainActivity;
import com.ralrelix.fifteenpuzzlegame.R;

import java.util.ArrayList;

public class GameState {
    public ArrayList<Integer> board;
    public ArrayList<Integer> initialBoard;
    public ArrayList<Integer> solvedBoard;
    public int[] neighborIndices;
    public int[] neighborValues;
    public GameHost host;
    public int emptyIndex;

    /**
     * Subclasses override this to create the lists and neighbour arrays; the base version throws.
     */
    public void allocate() { throw new NullPointerException(); }

    public final void resetBoard() {
        board.clear();
        // Copies the first tileCount values of initialBoard, which must hold at least that many.
        for (int i = 0; i < GameConfig.tileCount; i++) board.add(initialBoard.get(i));
    }

    public final void findEmptyIndex() {
        // If no cell holds 0, emptyIndex keeps its old value.
        for (int i = 0; i < board.size(); i++) {
            if (board.get(i) == 0) {
                emptyIndex = i;
                break;
            }
        }
    }

    public final void moveTile(int tileValue) {
        int tileIdx = 0;
        int emptyIdx = 0;
        for (int i = 0; i < GameConfig.tileCount; i++) {
            if (board.get(i) == tileValue) tileIdx = i;
            if (board.get(i) == 0) emptyIdx = i;
        }
        board.set(emptyIdx, tileValue);
        board.set(tileIdx, 0);

        boolean over = true;
        // Comparing intValue avoids comparing boxed Integers by identity; the board counts as
        // solved only when every cell matches.
        for (int i = 0; i < GameConfig.tileCount; i++) {
            if (board.get(i).intValue() != solvedBoard.get(i).intValue()) {
                over = false;
                break;
            }
        }
        findEmptyIndex();
        updateNeighbors();
        MainActivity act = (MainActivity) host;
        if (over) {
            // On a win, shows a dialog with the move count and seconds. Its new-game button goes
            // through GameMenuClickListener kind 2, and the other button only dismisses the
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            LayoutInflater inflater = act.getLayoutInflater();
            View endGame = inflater.inflate(R.layout.dialog_overgame, (ViewGroup) act.findViewById(R.id.dialogplay_ll));
            builder.setView(endGame);
            AlertDialog alert = builder.create();
            String info = GameConfig.moves + " - " + GameConfig.seconds;
            TextView tv = endGame.findViewById(R.id.number_endgame);
            tv.setText(info);
            TextView btnNew = endGame.findViewById(R.id.btn_newGame);
            btnNew.setOnClickListener(new GameMenuClickListener(act, alert, 2));
            TextView btnUndo = endGame.findViewById(R.id.btn_undoGame);
            btnUndo.setOnClickListener(new ButtonClickListener(alert, 1));
            alert.setCancelable(true);
            alert.show();
        }
        act.boardView.highlightValues(act.gameState.neighborValues);
    }

    public void updateNeighbors() {
        throw new NullPointerException();
    }
}
