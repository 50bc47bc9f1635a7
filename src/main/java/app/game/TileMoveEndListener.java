package app.game;

import android.view.animation.Animation;

import com.ralrelix.fifteenpuzzlegame.MainActivity;

public final class TileMoveEndListener implements Animation.AnimationListener {

    public final GameBoard game;

    public TileMoveEndListener(GameBoard game) {
        this.game = game;
    }

    @Override public void onAnimationStart(Animation animation) {}
    @Override public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        game.restoreTiles();
        // Like the slide end, but this applies undoValue and neither counts a move nor records it
        // in solver.undoStack.
        if (game.moving) {
            ((MainActivity) game.moveCallback).gameState.moveTile(game.undoValue);
        } else {
            ((MainActivity) game.moveCallback).processPendingAction();
        }
    }
}
