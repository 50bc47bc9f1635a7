/*
 * Finishes an animated solver step. After the tile views are restored, a running move swaps
 * movedValue with the empty cell (0) in gameState.board. It then clears the board view's moving
 * flag and asks the activity for the next solution step. Otherwise control goes to the activity's
 * pending action.
 */
package app.game;

import android.view.animation.Animation;

import com.ralrelix.fifteenpuzzlegame.MainActivity;

public final class TileSwapEndListener implements Animation.AnimationListener {

    public final GameBoard game;

    public TileSwapEndListener(GameBoard game) {
        this.game = game;
    }

    @Override public void onAnimationStart(Animation animation) {}
    @Override public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        game.restoreTiles();
        int movedValue;
        if (game.moving) {
            movedValue = game.movedValue;
            int tileIndex = 0;
            int emptyIndex = 0;
            GameState state = ((MainActivity) game.moveCallback).gameState;
            // One scan finds both positions. If movedValue or 0 is absent, index 0 stands for it.
            for (int i = 0; i < GameConfig.tileCount; i++) {
                if (state.board.get(i) == movedValue) {
                    tileIndex = i;
                }
                if (state.board.get(i) == 0) {
                    emptyIndex = i;
                }
            }
            state.board.set(emptyIndex, movedValue);
            state.board.set(tileIndex, 0);
            MainActivity activity = (MainActivity) state.host;
            activity.boardView.moving = false;
            activity.stepSolution(1, true);
            return;
        }
        ((MainActivity) game.moveCallback).processPendingAction();
    }
}
