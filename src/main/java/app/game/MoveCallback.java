package app.game;

/**
 * The activity that GameBoard hands its moves and pending actions to.
 */
public interface MoveCallback {
    void onBoardAction();
}
