package app.game;

/**
 * The activity that GameState reports to once a move has been applied.
 */
public interface GameHost {
}
