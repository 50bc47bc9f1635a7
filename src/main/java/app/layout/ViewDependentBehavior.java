package app.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * Lays out a CoordinatorLayout child below a dependency view chosen by subclasses. When measuring,
 * a matching or wrapping child gets the parent's height adjusted by the dependency. layoutChild
 * places the child under the dependency's bottom, applies gravity, and may raise it by up to
 * maxOffset so that it overlaps. overlapTop keeps the resulting gap, and tempRect and outRect are
 * reused on every layout.
 */
public abstract class ViewDependentBehavior extends BaseViewBehavior<View> {
    /**
     * This is the largest upward shift in pixels, and 0 turns the shift off.
     */
    public int maxOffset;
    public final Rect tempRect = new Rect();
    public final Rect outRect = new Rect();
    /**
     * This is the gap from the dependency's bottom to the child's top before the shift. It is 0
     * when there is no dependency.
     */
    public int overlapTop = 0;

    public ViewDependentBehavior() {}

    public ViewDependentBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Returns the dependency to lay out against, or null so that default measuring and layout are
     * used.
     */
    public abstract View findDependency(List<View> list);

    /**
     * This is the fraction of maxOffset to apply. Subclasses may override it.
     */
    public float getOverlapRatio(View view) {
        return 1.0f;
    }

    /**
     * By default this equals the measured height, so it cancels out in measureChild.
     */
    public int getDependencyHeight(View view) {
        return view.getMeasuredHeight();
    }

    @Override
    public final boolean measureChild(CoordinatorLayout coordinatorLayout, View view, int widthMeasureSpec, int widthUsed, int heightMeasureSpec) {
        boolean matchOrWrap;
        int layoutHeight = view.getLayoutParams().height;
        if (layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT || layoutHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            matchOrWrap = true;
        } else {
            matchOrWrap = false;
        }
        // Fixed-height children return false, so the parent measures them normally.
        if (matchOrWrap) {
            View findDependency = findDependency(coordinatorLayout.getDependencies(view));
            if (findDependency != null) {
                int size = View.MeasureSpec.getSize(heightMeasureSpec);
                if (size <= 0) {
                    size = coordinatorLayout.getHeight();
                } else {
                    // When the dependency fits system windows, the top and bottom insets are
                    // added back to the available height.
                    if (ViewCompat.getFitsSystemWindows(findDependency)) {
                        WindowInsetsCompat lastWindowInsets = coordinatorLayout.getLastWindowInsets();
                        if (lastWindowInsets != null) {
                            size += lastWindowInsets.getSystemWindowInsetTop() + lastWindowInsets.getSystemWindowInsetBottom();
                        }
                    }
                }
                // The height is the available size plus getDependencyHeight minus the dependency's
                // measured height. With size 1000 and an override returning 300 for a dependency
                // measured at 200, the height is 1100. MATCH_PARENT gets EXACTLY and WRAP_CONTENT
                // gets AT_MOST.
                coordinatorLayout.onMeasureChild(view, widthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec((size + getDependencyHeight(findDependency)) - findDependency.getMeasuredHeight(), layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST), 0);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void layoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        View findDependency = findDependency(coordinatorLayout.getDependencies(view));
        if (findDependency != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            Rect rect = this.tempRect;
            int paddingLeft = coordinatorLayout.getPaddingLeft() + layoutParams.leftMargin;
            int bottom = findDependency.getBottom() + layoutParams.topMargin;
            int right = coordinatorLayout.getWidth() - coordinatorLayout.getPaddingRight() - layoutParams.rightMargin;
            int height = coordinatorLayout.getHeight();
            // The frame starts at the dependency's bottom plus topMargin and is as tall as the
            // parent minus padding and margins.
            rect.set(paddingLeft, bottom, right, ((findDependency.getBottom() + height) - coordinatorLayout.getPaddingBottom()) - layoutParams.bottomMargin);
            WindowInsetsCompat lastWindowInsets = coordinatorLayout.getLastWindowInsets();
            if (lastWindowInsets != null) {
                // Horizontal insets shrink the frame only when the parent fits system windows and
                // the child does not.
                if (ViewCompat.getFitsSystemWindows(coordinatorLayout) && !ViewCompat.getFitsSystemWindows(view)) {
                    Rect rect2 = this.tempRect;
                    rect2.left += lastWindowInsets.getSystemWindowInsetLeft();
                    rect2.right -= lastWindowInsets.getSystemWindowInsetRight();
                }
            }
            Rect rect3 = this.outRect;
            int gravity = layoutParams.gravity;
            if (gravity == 0) {
                // top | start
                gravity = 8388659;
            }
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            // Gravity places the measured child inside the frame and writes the result into
            // outRect.
            GravityCompat.apply(gravity, measuredWidth, measuredHeight, rect, rect3, layoutDirection);
            int offset = 0;
            if (this.maxOffset != 0) {
                // The ratio times maxOffset is truncated to int and clamped to the bounds
                // 0 and maxOffset. With the default ratio of 1.0 the product is maxOffset.
                offset = MathUtils.clamp((int) (getOverlapRatio(findDependency) * ((float) this.maxOffset)), 0, this.maxOffset);
            }
            // With maxOffset 40 and a ratio of 0.5 the offset is 20, which moves the child 20 px
            // up.
            view.layout(this.outRect.left, this.outRect.top - offset, this.outRect.right, this.outRect.bottom - offset);
            this.overlapTop = this.outRect.top - findDependency.getBottom();
            return;
        }
        // With no dependency, the parent lays out the child itself.
        coordinatorLayout.onLayoutChild(view, layoutDirection);
        this.overlapTop = 0;
    }
}
