package app.game;

import android.os.SystemClock;
import android.widget.TextView;

/**
 * Game settings and counters shared by the board, its model, the shuffles and the dialogs.
 */
public final class GameConfig {
    /** 2: tiles slide to the four neighbours; 3: tiles jump a knight's move. */
    public static int mode;
    public static int defaultMode;
    public static int rows;
    public static int columns;
    public static int difficulty = 20;
    public static int animationDuration = 200;
    public static int tileCount;
    public static int tileSize;
    /** Row width read by the neighbour rules. */
    public static int boardSize;
    /** Steps of the shuffle's random walk. */
    public static int shuffleMoves;
    /** Moves made and whole seconds passed since the counters were reset. */
    public static int moves;
    public static int seconds;
    public static TextView scoreView;
    public static TextView howScoreView;
    private static long startTime;

    /** Derives the values the board and the shuffles read from the current settings. */
    public static void applyMode(int gameMode) {
        boardSize = columns;
        shuffleMoves = difficulty;
    }

    public static void resetCounters() {
        startTime = SystemClock.elapsedRealtime();
        moves = 0;
        seconds = 0;
        showScore();
    }

    /** Counts moves (+1) or takes them back (-1), and shows the count and the time. */
    public static void adjustScore(int count) {
        moves += count;
        seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        showScore();
    }

    private static void showScore() {
        scoreView.setText(String.valueOf(moves));
        howScoreView.setText(seconds + " s");
    }
}
