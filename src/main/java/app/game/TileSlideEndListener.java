package app.game;

import android.view.animation.Animation;

import com.ralrelix.fifteenpuzzlegame.MainActivity;

/**
 * Runs after a tile slide animation: restores the tiles, then records and
 * applies the move, or lets the activity continue when no move is running.
 */
public final class TileSlideEndListener implements Animation.AnimationListener {

    public final GameBoard game;

    public TileSlideEndListener(GameBoard game) {
        this.game = game;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Tiles are restored in both branches before any state is read.
        game.restoreTiles();
        if (game.moving) {
            MainActivity mainActivity = (MainActivity) game.moveCallback;
            // A finished user slide counts one move, appends the tile value to solver.undoStack and
            // then applies it to gameState. moveCallback must be a MainActivity.
            GameConfig.adjustScore(1);
            mainActivity.solver.undoStack.add(game.tappedValue);
            mainActivity.gameState.moveTile(game.tappedValue);
        } else {
            ((MainActivity) game.moveCallback).processPendingAction();
        }
    }
}
