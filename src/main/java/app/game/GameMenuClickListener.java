/*
 * One click handler serves three screens. The mode picks the work, and owner and argument are cast
 * to the types that mode expects, so a wrong pairing fails with ClassCastException on click. The
 * OK path copies the dialog's chosen grid size into GameConfig before the activity rebuilds. The
 * tile path stores start positions on the board and starts a slide that TileSlideEndListener
 * completes.
 */
package app.game;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.fifteenpuzzlegame.MainActivity;

/**
 * Mode 0 applies the settings dialog, mode 1 slides a tile into the empty
 * cell, any other mode dismisses a dialog and resets the board.
 */
public final class GameMenuClickListener implements View.OnClickListener {

    public final int mode;
    public final Object owner;
    public final Object argument;

    public GameMenuClickListener(Object owner, Object argument, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                SettingsDialog dlg = (SettingsDialog) owner;
                AlertDialog dialog = (AlertDialog) argument;
                // settingsChanged is true when the columns or the rows differ. Choosing 4 by 4
                // while GameConfig holds 4 by 5 gives true, and then both counts are copied.
                dlg.settingsChanged = dlg.horizontalSize != GameConfig.columns;
                if (dlg.verticalSize != GameConfig.rows) {
                    dlg.settingsChanged = true;
                }
                boolean changed = dlg.settingsChanged;
                if (changed) {
                    GameConfig.columns = dlg.horizontalSize;
                    GameConfig.rows = dlg.verticalSize;
                }
                ((MainActivity) dlg.activity).rebuildBoard(changed);
                dialog.dismiss();
            }
            case 1 -> {
                GameBoard board = (GameBoard) owner;
                TileView tile = (TileView) argument;
                // Taps are ignored while a move runs or when getHighlight() is not 1. Setting
                // moving first drops further taps until the animation ends.
                if (!board.moving && tile.getHighlight() == 1) {
                    board.moving = true;
                    board.tappedValue = tile.getValue();
                    // The start coordinates of the empty cell and the tile are kept on the board
                    // for use after the animation ends.
                    board.emptyTile = board.getEmptyTile();
                    board.emptyStartX = board.emptyTile.getX();
                    board.emptyStartY = board.emptyTile.getY();
                    board.tileStartX = tile.getX();
                    board.tileStartY = tile.getY();
                    board.movingTile = tile;
                    // Offsets are relative to the tile. A tile at x 200 with the empty cell at x
                    // 100 gets a delta of -100 and slides left.
                    Animation anim = new TranslateAnimation(0.0f,
                                                   board.emptyStartX - board.tileStartX,
                                                   0.0f,
                                                   board.emptyStartY - board.tileStartY);
                    anim.setDuration(GameConfig.animationDuration);
                    // tappedValue and moving must be set before this starts, because the end
                    // listener reads them.
                    anim.setAnimationListener(new TileSlideEndListener(board));
                    board.movingTile.startAnimation(anim);
                }
            }
            default -> {
                MainActivity act = (MainActivity) owner;
                AlertDialog dialog = (AlertDialog) argument;
                // The dialog is dismissed before shuffleBoard runs.
                dialog.dismiss();
                act.shuffleBoard();
            }
        }
    }
}
