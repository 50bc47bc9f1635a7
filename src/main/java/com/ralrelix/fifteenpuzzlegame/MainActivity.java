/*
 * Runs the tile puzzle screen: onCreate picks a game state and shuffle generator from
 * GameConfig.mode, sizes the board from the display, binds the buttons to one ButtonClickListener
 * and lays out the solved board. Requested actions are kept as a code in pendingAction and run by
 * processPendingAction, which onBoardAction calls when the board is not moving. gameState holds
 * the current, initial and solved tile lists, while the solver holds the shuffled order, the
 * solution order and the undo stack. Solve mode replays solver.solutionOrder from the initial
 * layout through stepSolution, tracked by stepIndex, and resetControls leaves it.
 */
package com.ralrelix.fifteenpuzzlegame;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import app.game.SettingsDialog;
import app.game.GameBoard;
import app.game.ShuffleGenerator;
import app.game.EightNeighborShuffle;
import app.game.FourNeighborShuffle;
import app.game.GameHost;
import app.game.MoveCallback;
import app.game.TileMoveListener;
import app.game.ButtonClickListener;
import app.game.GameState;
import app.game.FourNeighborState;
import app.game.EightNeighborState;
import app.game.GameConfig;
import app.game.TileView;

import screen.LayoutConfig;

import java.util.ArrayList;

/**
 * The activity serves as its own TileMoveListener, GameHost and MoveCallback: computeLayout
 * registers it with each new GameBoard through setMoveCallback, and onCreate sets it as
 * gameState.host.
 */
public class MainActivity extends BaseActivity implements TileMoveListener, GameHost, MoveCallback {

    /* Constants */
    /**
     * Codes for pendingAction; 0 means none.
     */
    public static final int ACTION_NEW_GAME       = 0x01;
    public static final int ACTION_ARRANGE        = 0x02;
    public static final int ACTION_RESTORE_BOARD  = 0x03;
    public static final int ACTION_SOLVE          = 0x04;
    public static final int ACTION_SETTINGS       = 0x05;
    public static final int ACTION_REWIND         = 0x06;

    public static final int INITIAL_STATE = 0;

    /* UI Components */
    public GameBoard boardView;
    /**
     * Parent of boardView; computeLayout adds a new GameBoard to it on every call, so rebuildBoard
     * empties it first.
     */
    public RelativeLayout tileContainer;
    public Button newGameButton;
    public Button backMoveButton;
    public ImageButton stepPrevButton;
    public ImageButton playButton;
    public ImageButton stepNextButton;
    public ImageButton rightRangeButton;
    public ImageButton initRightButton;

    /* Game State */
    public GameState gameState;
    public ShuffleGenerator solver;
    /**
     * processPendingAction resets this to 0 after every run, whatever the code, so an action runs
     * once; an onBoardAction call while the board is moving leaves it set.
     */
    public int pendingAction;
    /**
     * True from ACTION_SOLVE entering playback until resetControls; onStart and the settings
     * action restore the board when it is set.
     */
    public boolean solveMode;
    /**
     * Gate for stepSolution, which does nothing unless this is true and then overwrites it with
     * its autoAdvance argument.
     */
    public boolean autoPlaying;
    /**
     * Position in solver.solutionOrder of the last step applied, with -1 meaning none; forward
     * steps raise it before reading, backward steps read and then lower it.
     */
    public int stepIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialize game state based on the selected mode
        tileContainer = (RelativeLayout) findViewById(R.id.frm_gridtiles);
        // Mode 3 pairs the eight-neighbor classes with a 5x5 grid and mode 2 the four-neighbor
        // classes with a 4x4 grid; rows and columns are written here because computeLayout derives
        // tileCount and tileSize from them.
        switch (GameConfig.mode) {
            case 3:
                gameState = new EightNeighborState();
                solver = new EightNeighborShuffle();
                GameConfig.rows = GameConfig.columns = 5;
                break;
            case 2:
                gameState = new FourNeighborState();
                solver = new FourNeighborShuffle();
                GameConfig.rows = GameConfig.columns = 4;
                break;
        }

        // Configure screen dimensions
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        LayoutConfig.screenWidth = metrics.widthPixels;
        // The board area gets half the display height, so a 1080x2340 display gives screenWidth
        // 1080 and screenHeight 1170 for computeLayout to size and centre against.
        LayoutConfig.screenHeight = metrics.heightPixels / 2;

        // computeLayout creates boardView and sets tileCount, and arrangeBoard relies on both. The
        // lists must also be allocated before arrangeBoard fills them.
        computeLayout();
        solver.initLists();
        gameState.allocate();

        // Bind UI controls
        GameConfig.scoreView = (TextView) findViewById(R.id.score);
        GameConfig.howScoreView = (TextView) findViewById(R.id.how_score);
        newGameButton = (Button) findViewById(R.id.btn_NewGame);
        Button newButton = (Button) findViewById(R.id.btn_Anew);
        Button rangeButton = (Button) findViewById(R.id.btn_RangeElements);
        backMoveButton = (Button) findViewById(R.id.btn_BackMove);
        Button settingsButton = (Button) findViewById(R.id.btn_SettingGame);
        Button choiceButton = (Button) findViewById(R.id.btn_ChoiseGame);
        ImageView adImage = (ImageView) findViewById(R.id.iv_Reclama);
        stepPrevButton = (ImageButton) findViewById(R.id.btn_StepPrev);
        playButton = (ImageButton) findViewById(R.id.btn_RightPlay);
        stepNextButton = (ImageButton) findViewById(R.id.btn_StepNext);
        rightRangeButton = (ImageButton) findViewById(R.id.btn_RightRange);
        initRightButton = (ImageButton) findViewById(R.id.btn_InitRight);

        // Playback controls stay disabled until ACTION_SOLVE enters solve mode, and resetControls
        // disables them again.
        stepPrevButton.setEnabled(false);
        playButton.setEnabled(false);
        stepNextButton.setEnabled(false);
        rightRangeButton.setEnabled(false);
        autoPlaying = false;

        // Attach click listeners
        ButtonClickListener clickListener = new ButtonClickListener(this, 0);
        // One shared listener, given this activity, serves every button and adImage.
        newGameButton.setOnClickListener(clickListener);
        newButton.setOnClickListener(clickListener);
        backMoveButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);
        rangeButton.setOnClickListener(clickListener);
        choiceButton.setOnClickListener(clickListener);
        adImage.setOnClickListener(clickListener);
        stepPrevButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        stepNextButton.setOnClickListener(clickListener);
        rightRangeButton.setOnClickListener(clickListener);
        initRightButton.setOnClickListener(clickListener);

        arrangeBoard();
        // host is assigned only after the first arrangeBoard has run.
        gameState.host = this;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each time the activity starts, it leaves solve mode with the initial layout back in
        // play, as the solve button does, and resets the buttons.
        if (solveMode) {
            restoreBoard();
        }
        resetControls();
    }

    /**
     * Runs the pending action.
     * Handles new game, reset, restore, solve mode, settings, and auto-play.
     */
    public final void processPendingAction() {
        switch (pendingAction) {
            case ACTION_NEW_GAME:
                resetControls();
                shuffleBoard();
                break;
            case ACTION_ARRANGE:
                resetControls();
                arrangeBoard();
                break;
            case ACTION_RESTORE_BOARD:
                resetControls();
                restoreBoard();
                break;
            case ACTION_SOLVE:
                // A solve request is ignored while tiles animate. Otherwise it toggles: in solve
                // mode it leaves and restores the board, and outside it enters only when
                // solver.solutionOrder has more than one entry.
                if (!boardView.moving) {
                    if (solveMode) {
                        resetControls();
                        restoreBoard();
                    } else if (solver.solutionOrder.size() > 1) {
                        // stepIndex -1 plus resetTiles put the board back at its initial layout
                        // with no step applied, so the first forward step plays solutionOrder
                        // entry 0, and the reset counters make the score count steps from zero.
                        stepIndex = -1;
                        solveMode = true;
                        GameConfig.resetCounters();
                        autoPlaying = false;
                        backMoveButton.setEnabled(false);
                        newGameButton.setEnabled(false);
                        stepPrevButton.setEnabled(true);
                        playButton.setEnabled(true);
                        stepNextButton.setEnabled(true);
                        rightRangeButton.setEnabled(true);
                        initRightButton.setImageResource(R.drawable.btn_open1);
                        playButton.setImageResource(R.drawable.item_selector_play);
                        resetTiles();
                    }
                }
                break;
            case ACTION_SETTINGS:
                // Settings leave solve mode first by restoring the board, then create the dialog
                // and hand it this activity.
                if (solveMode) {
                    restoreBoard();
                }
                SettingsDialog settings = new SettingsDialog(this);
                settings.activity = this;
                resetControls();
                break;
            case ACTION_REWIND:
                // Rewind stops auto-play and returns playback to its start without leaving solve
                // mode: stepIndex goes back to -1, the counters reset and the initial layout is
                // redrawn.
                autoPlaying = false;
                stepPrevButton.setEnabled(true);
                stepNextButton.setEnabled(true);
                playButton.setImageResource(R.drawable.item_selector_play);
                stepIndex = -1;
                GameConfig.resetCounters();
                resetTiles();
                break;
        }
        pendingAction = 0;
    }

    /**
     * Applies updated game settings and optionally rebuilds the board.
     *
     * @param positionChanged true to recreate the board with new layout
     */
    public final void rebuildBoard(boolean positionChanged) {
        // applyMode with defaultMode runs in both cases; only a true positionChanged discards and
        // rebuilds the board.
        GameConfig.applyMode(GameConfig.defaultMode);
        if (positionChanged) {
            // The old GameBoard is detached and dropped before computeLayout builds and adds its
            // replacement, so tileContainer never holds two boards; the null check covers a call
            // with no board yet.
            if (boardView != null) {
                tileContainer.removeAllViews();
                boardView.removeAllViews();
                boardView = null;
            }
            computeLayout();
            boardView.invalidate();
            // arrangeBoard fills the new board in solved order, so any game in progress is
            // discarded.
            arrangeBoard();
        }
    }

    /**
     * Sets up the board in solved order and rebuilds the tile views.
     */
    public final void arrangeBoard() {
        // The solver's lists are cleared here, unlike in restoreBoard, which keeps them.
        solver.clearLists();
        boardView.setIsMove(false);
        GameConfig.resetCounters();
        GameConfig.applyMode(GameConfig.defaultMode);

        gameState.board.clear();
        gameState.initialBoard.clear();
        gameState.solvedBoard.clear();
        // Populate solved board positions (tile numbers in order)

        for (int positionIndex = 0, tileNumber = 0; positionIndex < GameConfig.tileCount; ++positionIndex) {
            // The counter is raised before the test, so the empty tile 0 lands in the last slot:
            // with tileCount 16, positions 0 to 14 get 1 to 15 and position 15 gets 0.
            if (++tileNumber == GameConfig.tileCount) {
                tileNumber = 0;
            }
            gameState.solvedBoard.add(tileNumber);
        }
        // Copy the solved layout into the current and initial boards
        for (int positionIndex = 0; positionIndex < GameConfig.tileCount; ++positionIndex) {
            // board and initialBoard both start as copies of the solved layout; the lists were
            // just cleared, so add at positionIndex appends.
            gameState.board.add(positionIndex, gameState.solvedBoard.get(positionIndex));
            gameState.initialBoard.add(positionIndex, gameState.solvedBoard.get(positionIndex));
        }

        // Tile views are rebuilt before listeners are attached, then the empty index and neighbors
        // are recomputed on the new board before gameState.neighborValues goes to highlightValues.
        createTileViews();
        boardView.attachClickListeners();
        gameState.findEmptyIndex();
        gameState.updateNeighbors();
        boardView.highlightValues(gameState.neighborValues);
    }

    /**
     * Restores the initial tile layout.
     */
    public final void restoreBoard() {
        // Unlike arrangeBoard it neither clears the solver's lists nor rebuilds the solved layout,
        // so solver.solutionOrder survives for solve mode.
        boardView.setIsMove(false);
        GameConfig.resetCounters();
        GameConfig.applyMode(GameConfig.defaultMode);
        gameState.resetBoard();
        createTileViews();
        boardView.attachClickListeners();
        gameState.findEmptyIndex();
        gameState.updateNeighbors();
        boardView.highlightValues(gameState.neighborValues);
    }

    /**
     * Shuffles the puzzle and animates the tiles from the solved layout into the shuffled one.
     */
    public final void shuffleBoard() {
        solver.clearLists();
        boardView.setIsMove(false);

        GameConfig.resetCounters();
        GameConfig.applyMode(GameConfig.defaultMode);
        // solver.shuffle fills solver.tileOrder, which is copied into both board and initialBoard.
        solver.shuffle();

        // Apply shuffled tile numbers to the current board
        gameState.board.clear();
        gameState.initialBoard.clear();
        ArrayList<Integer> shuffledTiles = solver.tileOrder;

        for (int i = 0, size = shuffledTiles.size(); i < size; ++i) {
            gameState.board.add(shuffledTiles.get(i));
            gameState.initialBoard.add(shuffledTiles.get(i));
        }
        boardView.removeAllViews();
        // Lay out the tiles in solved order before the shuffle animation
        int index = 0, tileValue = 0;
        // Tiles are drawn in solved order before the animation, 1 up to tileCount - 1 and then 0
        // in the last cell, so 1 to 15 then 0 on a 4x4 grid; index counts rows for rowOffsets.
        for (int row = 0; row < GameConfig.rows; ++row) {
            int col = 0;
            for (int column = 0; column < GameConfig.columns; ++column) {
                if (tileValue == GameConfig.tileCount -1) {
                    tileValue = 0;
                } else {
                    ++tileValue;
                }
                TileView tile = new TileView(this, GameConfig.tileSize);
                tile.setValue(tileValue);
                tile.setLeft(LayoutConfig.columnOffsets[col]);
                tile.setTop(LayoutConfig.rowOffsets[index]);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(GameConfig.tileSize, GameConfig.tileSize);
                params.leftMargin = LayoutConfig.columnOffsets[col];
                params.topMargin = LayoutConfig.rowOffsets[index];
                // Tile 0 gets an empty label so the empty cell shows no number.
                tile.label = tile.value == 0 ? "" : String.valueOf(tile.value);
                tile.invalidate();
                boardView.addView(tile, params);
                ++col;
            }
            ++index;
        }
        // moveSequence is the same list object as gameState.board, not a copy, and moveCount its
        // size; moving is set before animateNextMove, and while it is true onBoardAction,
        // ACTION_SOLVE and stepSolution ignore requests.
        boardView.moveCount = (boardView.moveSequence = gameState.board).size();
        boardView.moveIndex = 0;
        boardView.moving = true;
        boardView.animateNextMove();
    }

    /**
     * Restores the initial tile layout and rebuilds the tile views.
     */
    public final void resetTiles() {
        // Same reset as restoreBoard but without attachClickListeners, findEmptyIndex,
        // updateNeighbors or highlightValues; solve mode entry and rewind use it.
        boardView.setIsMove(false);
        GameConfig.resetCounters();
        GameConfig.applyMode(GameConfig.defaultMode);
        gameState.resetBoard();
        createTileViews();
    }

    /**
     * Creates and positions tile views based on the board layout.
     */
    public final void createTileViews() {
        // Every path that rebuilds tile views, including restoreBoard and resetTiles, therefore
        // also empties solver.undoStack.
        solver.undoStack.clear();
        boardView.removeAllViews();
        int linearIndex = 0;
        for (int row = 0; row < GameConfig.rows; ++row) {
            int col = 0;
            for (int column = 0; column < GameConfig.columns; ++column) {
                // linearIndex walks gameState.board in row-major order, row * columns + column, so
                // on a 4x4 grid row 2, column 1 reads index 9; col always equals column.
                int value = gameState.board.get(linearIndex);
                TileView tile = new TileView(this, GameConfig.tileSize);
                tile.setValue(value);
                tile.setHighlight(-1);
                // Position is set both on the view and as layout margins, from the offsets
                // computed in computeLayout.
                tile.setLeft(LayoutConfig.columnOffsets[col]);
                tile.setTop(LayoutConfig.rowOffsets[row]);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(GameConfig.tileSize, GameConfig.tileSize);
                params.leftMargin = LayoutConfig.columnOffsets[col];
                params.topMargin = LayoutConfig.rowOffsets[row];
                tile.label = tile.value == 0 ? "" : String.valueOf(tile.value);
                tile.invalidate();
                boardView.addView(tile, params);
                ++col;
                ++linearIndex;
            }
        }
    }

    @Override
    public final void onBoardAction() {
        // While the board is moving this call only clears the move flag and leaves pendingAction
        // for a later call; otherwise the pending action runs now.
        if (boardView.moving) {
            boardView.setIsMove(false);
        } else {
            processPendingAction();
        }
    }

    /**
     * Plays solution steps forward or backward.
     *
     * @param direction  +1 for forward, -1 for reverse
     * @param autoAdvance Whether to auto-play continuously
     */
    public final void stepSolution(int direction, boolean autoAdvance) {
        // Nothing happens during a move or unless autoPlaying is already true; autoPlaying then
        // takes autoAdvance, so a single step with false blocks further calls until it is set true
        // again, and a direction other than 1 or -1 does nothing more.
        if (!boardView.moving && autoPlaying) {
            autoPlaying = autoAdvance;
            if (direction == 1) {
                // Forward raises stepIndex before reading, so from -1 the first step is entry 0
                // and the last possible is size - 1; each step adds one to the score.
                if (stepIndex < solver.solutionOrder.size() - 1) {
                    int moveValue;
                    // Move forward
                    GameConfig.adjustScore(1);
                    moveValue = solver.solutionOrder.get(stepIndex += direction);
                    boardView.startMove(moveValue);
                } else {
                    // At either end auto-play stops, the step buttons are re-enabled and the play
                    // icon is reset.
                    autoPlaying = false;
                    stepPrevButton.setEnabled(true);
                    stepNextButton.setEnabled(true);
                    playButton.setImageResource(R.drawable.btn_right_play);
                }
            } else if (direction == -1) {
                // Backward replays the entry at stepIndex and then lowers it: with three entries
                // all played, stepIndex 2 replays entry 2 and becomes 1, and at -1 playback stops;
                // each step takes one off the score.
                if (stepIndex >= 0) {
                    // Move backward
                    GameConfig.adjustScore(-1);
                    int moveValue = solver.solutionOrder.get(stepIndex);
                    boardView.startMove(moveValue);
                    stepIndex += direction;
                } else {
                    autoPlaying = false;
                    stepPrevButton.setEnabled(true);
                    stepNextButton.setEnabled(true);
                    playButton.setImageResource(R.drawable.btn_right_play);
                }
            }
        }
    }

    /**
     * Calculates board dimensions, tile size, and offsets for layout.
     */
    public final void computeLayout() {
        GameConfig.tileCount = GameConfig.columns * GameConfig.rows;

        // Base tile size on the shortest screen dimension
        int shorterDimension = Math.min(LayoutConfig.screenWidth, LayoutConfig.screenHeight);
        // Tile size is five sixths of the shorter side divided by 4, 5 or 6 by grid size, in
        // integer pixels: with 1080 and 1170, 1080 - 180 = 900, giving 225 per tile on 4x4 and 180
        // on 5x5.
        if (GameConfig.columns < 5 && GameConfig.rows < 5) {
            GameConfig.tileSize = (shorterDimension - shorterDimension / 6) / 4;
        } else if (GameConfig.columns < 6 && GameConfig.rows < 6) {
            GameConfig.tileSize = (shorterDimension - shorterDimension / 6) / 5;
        } else if (GameConfig.columns == 6 || GameConfig.rows == 6) {
            GameConfig.tileSize = (shorterDimension - shorterDimension / 6) / 6;
        }

        LayoutConfig.boardWidth = GameConfig.tileSize * GameConfig.columns;
        LayoutConfig.boardHeight = GameConfig.tileSize * GameConfig.rows;
        // The board is centred: a 900x900 board in 1080 by 1170 gives boardLeft 90 and boardTop
        // 135.
        LayoutConfig.boardLeft = (LayoutConfig.screenWidth - LayoutConfig.boardWidth) / 2;
        LayoutConfig.boardTop = (LayoutConfig.screenHeight - LayoutConfig.boardHeight) / 2;

        LayoutConfig.columnOffsets = new int[GameConfig.columns];
        LayoutConfig.rowOffsets = new int[GameConfig.rows];

        // Offsets are multiples of tileSize, such as 0, 225, 450 and 675 for four columns of 225;
        // rowOffsets work the same way.
        for (int i = 0, offset = 0; i < GameConfig.columns; ++i, offset += GameConfig.tileSize) {
            LayoutConfig.columnOffsets[i] = offset;
        }
        for (int i = 0, offset = 0; i < GameConfig.rows; ++i, offset += GameConfig.tileSize) {
            LayoutConfig.rowOffsets[i] = offset;
        }

        // A new GameBoard is created and added to tileContainer on every call, with this activity
        // as its move callback.
        boardView = new GameBoard(this, LayoutConfig.boardLeft, LayoutConfig.boardTop,
                LayoutConfig.boardWidth, LayoutConfig.boardHeight);
        boardView.setMoveCallback(this);
        tileContainer.addView(boardView);
    }

    /**
     * Leaves solve mode and restores the default control states.
     */
    public final void resetControls() {
        // Every control changed when ACTION_SOLVE enters solve mode is set back; initRightButton
        // shows btn_open2 here and btn_open1 in solve mode.
        solveMode = false;
        autoPlaying = false;
        backMoveButton.setEnabled(true);
        newGameButton.setEnabled(true);
        stepPrevButton.setEnabled(false);
        playButton.setEnabled(false);
        playButton.setImageResource(R.drawable.item_selector_play);
        stepNextButton.setEnabled(false);
        rightRangeButton.setEnabled(false);
        initRightButton.setImageResource(R.drawable.btn_open2);
    }
}
