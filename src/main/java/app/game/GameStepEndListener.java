/*
 * Chains animated steps. When one step's animation ends, the tiles are restored and the board is
 * asked to animate the next move, so no step starts before the previous one ends.
 */
package app.game;

import android.view.animation.Animation;

public final class GameStepEndListener implements Animation.AnimationListener {

    public final GameBoard game;

    public GameStepEndListener(GameBoard game) {
        this.game = game;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        game.restoreTiles();
        game.animateNextMove();
    }
}
