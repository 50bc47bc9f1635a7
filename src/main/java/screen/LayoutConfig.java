package screen;

/**
 * Screen and board geometry in pixels, set by MainActivity.onCreate and computeLayout.
 */
public final class LayoutConfig {
    public static int screenWidth;
    public static int screenHeight;
    public static int boardWidth;
    public static int boardHeight;
    public static int boardLeft;
    public static int boardTop;
    public static int[] columnOffsets;
    public static int[] rowOffsets;
}
