package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import g0.d0_2;
import g0.x_2;

import h0.j_2;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Dismiss action: slides the view out by its width and hides it.
 */
public final class SwipeDismissDelegate implements j_2 {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissDelegate(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean a(View view) {
        // When behavior.s rejects the view, nothing moves and false is returned.
        if (!behavior.s(view)) {
            return false;
        }
        WeakHashMap<View, d0_2> weakHashMap = x_2.a;
        boolean isRtl = x_2.e_2.d(view) == 1;

        int direction = behavior.c;
        // Direction 0 in RTL or direction 1 in LTR slides the view left by its width. Every other
        // case slides it right.
        boolean slideLeft = (direction == 0 && isRtl) || (direction == 1 && !isRtl);
        int width = view.getWidth();
        if (slideLeft) {
            width = -width;
        }
        view.offsetLeftAndRight(width);
        view.setAlpha(0.0f);
        Objects.requireNonNull(behavior);
        return true;
    }
}
