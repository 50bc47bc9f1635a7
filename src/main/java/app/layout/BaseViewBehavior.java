package app.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behavior whose measuring and layout of a child are the hooks measureChild and layoutChild; by
 * default the parent measures nothing special and lays the child out as usual.
 */
public class BaseViewBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public BaseViewBehavior() {}

    public BaseViewBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** Measures the child; false lets the parent measure it normally. */
    public boolean measureChild(CoordinatorLayout coordinatorLayout, V view, int widthMeasureSpec, int widthUsed, int heightMeasureSpec) {
        return false;
    }

    /** Lays the child out. */
    public void layoutChild(CoordinatorLayout coordinatorLayout, V view, int layoutDirection) {
        coordinatorLayout.onLayoutChild(view, layoutDirection);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, V child, int widthMeasureSpec, int widthUsed,
                                  int heightMeasureSpec, int heightUsed) {
        return measureChild(parent, child, widthMeasureSpec, widthUsed, heightMeasureSpec);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        return true;
    }
}
