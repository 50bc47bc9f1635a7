/*
 * Routes click events either to the puzzle screen or to a dialog, chosen by the kind given at
 * construction. With kind 0 the target is a MainActivity, and the clicked view's id picks what
 * happens. Some ids only set the activity's pendingAction and call processPendingAction. Others
 * act directly on the board, the solver's undo stack or the step-through playback state. Any other
 * kind treats the target as an AlertDialog and dismisses it, which is how the end-of-game dialog's
 * second button closes it. The branches that check boardView.moving ignore clicks while a tile is
 * sliding.
 */
package app.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.fifteenpuzzlegame.MainActivity;
import com.ralrelix.fifteenpuzzlegame.R;
import com.ralrelix.fifteenpuzzlegame.StartActivity;

import java.util.ArrayList;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * 0 means target is the MainActivity; any other value means target is an AlertDialog. A
     * mismatched pair throws ClassCastException when onClick casts it.
     */
    public final int kind;
    public final Object target;

    public ButtonClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                int id = v.getId();
                int action;
                // Ids that map to a number go through pendingAction and processPendingAction at
                // the end. Every other branch handles itself and returns.
                if (id == R.id.btn_RangeElements) {
                    action = MainActivity.ACTION_ARRANGE;
                } else if (id == R.id.iv_Reclama) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.example.coinapp"));
                    boolean opened = false;
                    // A failed launch throws ActivityNotFoundException instead of returning, so
                    // opened records whether the first try worked. If the web page can't be opened
                    // either, that exception is swallowed too and the click does nothing.
                    try {
                        activity.startActivity(intent);
                        opened = true;
                    } catch (ActivityNotFoundException e) {
                    }
                    if (!opened) {
                        // no store app: fall back to the web page
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.coinapp"));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                    return;
                } else {
                    switch (id) {
                        case R.id.btn_Anew:
                            action = MainActivity.ACTION_RESTORE_BOARD;
                            break;
                        case R.id.btn_BackMove:
                            // Undo pops the last moved tile value from the solver's undoStack and
                            // slides that tile back into the empty slot. An empty stack gives -1,
                            // which skips both the animation and the score change.
                            if (!activity.boardView.moving) {
                                ArrayList<Integer> undoStack = activity.solver.undoStack;
                                int lastValue;
                                if (undoStack.size() > 0) {
                                    lastValue = undoStack.remove(undoStack.size() - 1);
                                } else {
                                    lastValue = -1;
                                }
                                if (lastValue >= 0) {
                                    GameBoard board = activity.boardView;
                                    if (!board.moving) {
                                        board.moving = true;
                                        board.undoValue = lastValue;
                                        // Scans every child for the tile holding undoValue and
                                        // records its start position and the empty tile's.
                                        // TileMoveEndListener takes over when the slide ends.
                                        int childCount = board.getChildCount();
                                        for (int i = 0; i < childCount; i++) {
                                            TileView tile = (TileView) board.getChildAt(i);
                                            if (tile.getValue() == board.undoValue) {
                                                board.emptyTile = board.getEmptyTile();
                                                board.emptyStartX = board.emptyTile.getX();
                                                board.emptyStartY = board.emptyTile.getY();
                                                board.tileStartX = tile.getX();
                                                board.tileStartY = tile.getY();
                                                board.movingTile = tile;
                                            }
                                        }
                                        // The offset is the empty position minus the tile
                                        // position. For example, a tile at (100, 0) beside the
                                        // empty slot at (0, 0) moves by -100 on x and 0 on y.
                                        Animation anim = new TranslateAnimation(0.f, board.emptyStartX - board.tileStartX,
                                                0.f, board.emptyStartY - board.tileStartY);
                                        anim.setDuration(GameConfig.animationDuration);
                                        anim.setAnimationListener(new TileMoveEndListener(board));
                                        board.movingTile.startAnimation(anim);
                                    }
                                    // Reached only when a value was actually popped from
                                    // undoStack.
                                    GameConfig.adjustScore(-1);
                                }
                            }
                            return;
                        case R.id.btn_ChoiseGame:
                            // Finishing this activity after starting the start screen removes the
                            // old game from the back stack.
                            activity.startActivity(new Intent(activity, StartActivity.class));
                            activity.finish();
                            return;
                        case R.id.btn_InitRight:
                            action = MainActivity.ACTION_SOLVE;
                            break;
                        case R.id.btn_NewGame:
                            // Ignored while a tile moves: the shuffle would take over `moving`, and
                            // the slide's end would then apply its move to the new board.
                            if (!activity.boardView.moving) {
                                activity.pendingAction = MainActivity.ACTION_NEW_GAME;
                                activity.processPendingAction();
                            }
                            return;
                        case R.id.btn_RightPlay:
                            // Acts as a toggle. A press while auto-play runs stops it and
                            // re-enables the manual step buttons without touching stepIndex.
                            if (activity.autoPlaying) {
                                activity.autoPlaying = false;
                                activity.stepPrevButton.setEnabled(true);
                                activity.stepNextButton.setEnabled(true);
                                activity.playButton.setImageResource(R.drawable.btn_right_play);
                                return;
                            }
                            // If playback is at or past the last solution index, the board is
                            // rebuilt from the initial layout and stepIndex returns to -1, so play
                            // starts again from the shuffled position. For example, with 12 steps
                            // a stepIndex of 11 resets the board, while 5 does not. An empty
                            // solutionOrder gives a limit of -1, so it always resets.
                            if (activity.stepIndex >= activity.solver.solutionOrder.size() - 1) {
                                activity.stepIndex = -1;
                                activity.boardView.setIsMove(false);
                                GameConfig.resetCounters();
                                activity.gameState.resetBoard();
                                activity.createTileViews();
                            }
                            // Manual stepping stays disabled while auto-play drives the board.
                            activity.stepPrevButton.setEnabled(false);
                            activity.stepNextButton.setEnabled(false);
                            activity.playButton.setImageResource(R.drawable.btn_right_play2);
                            activity.autoPlaying = true;
                            activity.stepSolution(1, true);
                            return;
                        case R.id.btn_RightRange:
                            action = MainActivity.ACTION_REWIND;
                            break;
                        case R.id.btn_SettingGame:
                            action = MainActivity.ACTION_SETTINGS;
                            break;
                        case R.id.btn_StepNext:
                            if (!activity.boardView.moving) {
                                // A stepIndex below -1 is raised to -1 before the single forward
                                // step.
                                activity.autoPlaying = true;
                                if (activity.stepIndex < 0) {
                                    activity.stepIndex = -1;
                                }
                                activity.stepSolution(1, false);
                            }
                            return;
                        case R.id.btn_StepPrev:
                            if (!activity.boardView.moving) {
                                activity.autoPlaying = true;
                                // Clamps stepIndex down to the last solution index, so a backward
                                // step starts from the end. For example, with 8 steps an index of
                                // 10 becomes 7.
                                if (activity.stepIndex >= activity.solver.solutionOrder.size() - 1) {
                                    activity.stepIndex = activity.solver.solutionOrder.size() - 1;
                                }
                                activity.stepSolution(-1, false);
                            }
                            return;
                        default:
                            return;
                    }
                }
                // Only the branches that assign action and break reach this point.
                activity.pendingAction = action;
                activity.processPendingAction();
                break;
            }
            default: {
                // Any kind other than 0 ends up here, so the target must be an AlertDialog.
                AlertDialog dialog = (AlertDialog) target;
                dialog.dismiss();
                break;
            }
        }
    }
}
