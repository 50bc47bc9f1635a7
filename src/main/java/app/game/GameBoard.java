/*
 * Lays out the tile views of one game and animates tiles sliding into the empty slot. The moving
 * flag is shared with the click handlers: startMove and the undo handler set it, and
 * highlightValues or the end of animateNextMove clears it, so only one slide runs at a time. Each
 * slide records the moving tile's and the empty tile's start coordinates, which restoreTiles then
 * uses to swap their positions. animateNextMove plays a stored moveSequence one tile per call and
 * rebuilds the board through the activity when the sequence runs out.
 */
package app.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.ralrelix.fifteenpuzzlegame.MainActivity;
import com.ralrelix.fifteenpuzzlegame.R;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public final class GameBoard extends RelativeLayout {
    public MoveCallback moveCallback;
    public TileView movingTile;
    /**
     * True while a slide animation is running; handlers skip new moves while it is set.
     */
    public boolean moving;
    public float tileStartX = 0.f, tileStartY = 0.f;
    public float emptyStartX = 0.f, emptyStartY = 0.f;
    public int tappedValue = 0;
    public TileView emptyTile;
    public int undoValue = 0;
    public int movedValue = 0;
    /**
     * moveIndex counts the entries of moveSequence already animated, up to moveCount.
     */
    public int moveIndex;
    public int moveCount;
    public ArrayList<Integer> moveSequence;

    public GameBoard(Context context, int x, int y, int w, int h) {
        super(context);
        setX(x);
        setY(y);
        setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        setBackgroundResource(R.drawable.sh_q);
        moving = false;
    }

    public final void attachClickListeners() {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            TileView tv = (TileView) getChildAt(i);
            // Each kind-1 listener refers back to this board and to its own tile.
            tv.setOnClickListener(new GameMenuClickListener(this, tv, 1));
        }
    }

    public TileView getEmptyTile() {
        // Checks only the first tileCount children for value 0 and returns null if none holds it.
        for (int i = 0; i < GameConfig.tileCount; i++) {
            TileView tv = (TileView) getChildAt(i);
            if (tv.getValue() == 0) return tv;
        }
        return null;
    }

    public void setIsMove(boolean isMove) { moving = isMove; }
    public void setMoveCallback(MoveCallback mt) { moveCallback = mt; }

    /**
     * Ignored while another slide runs. Finds the tile with the matching value by scanning all
     * children. The animation offset is the empty tile's position minus the tile's own, and it
     * plays after a 500 ms delay.
     */
    public final void startMove(int targetValue) {
        if (moving) return;
        moving = true;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            TileView tv = (TileView) getChildAt(i);
            if (tv.getValue() == targetValue) {
                movedValue = targetValue;
                emptyTile = getEmptyTile();
                emptyStartX = emptyTile.getX();
                emptyStartY = emptyTile.getY();
                tileStartX = tv.getX();
                tileStartY = tv.getY();
                movingTile = tv;
            }
        }
        TranslateAnimation anim = new TranslateAnimation(0.f, emptyStartX - tileStartX, 0.f, emptyStartY - tileStartY);
        anim.setDuration(GameConfig.animationDuration);
        anim.setStartOffset(500);
        anim.setAnimationListener(new TileSwapEndListener(this));
        movingTile.startAnimation(anim);
    }

    /**
     * Swaps the stored start positions, so the moved tile takes the empty tile's old place and the
     * empty tile takes the moved tile's. It relies on the fields set by the last slide.
     */
    public final void restoreTiles() {
        movingTile.setX(emptyStartX);
        movingTile.setY(emptyStartY);
        emptyTile.setX(tileStartX);
        emptyTile.setY(tileStartY);
    }

    /**
     * Each tile gets highlight 1 if its value appears in values, and -1 otherwise. A -1 entry
     * never matches, because tile values are not negative. Clearing moving at the end closes the
     * move cycle.
     */
    public final void highlightValues(int[] values) {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            TileView tv = (TileView) getChildAt(i);
            int val = tv.getValue();
            for (int v : values) {
                if (val == v) {
                    tv.setHighlight(1);
                    break;
                }
                tv.setHighlight(-1);
            }
        }
        for (int i = 0; i < n; i++) ((TileView) getChildAt(i)).invalidate();
        moving = false;
    }

    public final void animateNextMove() {
        // Animates one step per call, each a 40 ms slide. When moveIndex reaches moveCount, the
        // activity rebuilds the tile views and listeners, recomputes the empty index and
        // neighbours, and re-highlights the board.
        if (moveIndex < moveCount) {
            int val = moveSequence.get(moveIndex);
            TileView target = null;
            for (int i = 0; i < GameConfig.tileCount; i++) {
                TileView tv = (TileView) getChildAt(i);
                if (tv.getValue() == val) { target = tv; break; }
            }
            emptyTile = getEmptyTile();
            emptyStartX = emptyTile.getX();
            emptyStartY = emptyTile.getY();
            tileStartX = target.getX();
            tileStartY = target.getY();
            movingTile = target;
            moveIndex++;
            TranslateAnimation anim = new TranslateAnimation(0.f, emptyStartX - tileStartX, 0.f, emptyStartY - tileStartY);
            anim.setDuration(40);
            anim.setAnimationListener(new GameStepEndListener(this));
            movingTile.startAnimation(anim);
        } else {
            // moveCallback must be the MainActivity here, or this cast fails.
            MainActivity act = (MainActivity) moveCallback;
            act.createTileViews();
            act.boardView.attachClickListeners();
            act.gameState.findEmptyIndex();
            act.gameState.updateNeighbors();
            act.boardView.highlightValues(act.gameState.neighborValues);
            moving = false;
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
