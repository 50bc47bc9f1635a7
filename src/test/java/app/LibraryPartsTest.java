/*
 * Robolectric tests of small view, layout, swipe, theme and typeface helpers, each built directly
 * and driven by hand against plain views under an AppCompat light theme. A test constructs its
 * subject, then lays it out, applies offsets, performs a dismiss or runs a runnable, and asserts
 * the resulting geometry, alpha or delivered values. The layout helper measures and places a view
 * at an exact size so that positions are fixed before any assertion reads them. The themed context
 * field is the only state the tests share.
 */
package app;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.TypefaceCompat;

import app.animation.ChildrenAlphaProperty;
import app.layout.ViewDependentBehavior;
import app.layout.ViewOffsetHelper;
import app.swipe.SwipeDismissDelegate;
import app.theme.ThemeOverlayHelper;
import app.typeface.TypefaceFailedRunnable;
import app.typeface.TypefaceLoadedRunnable;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.ralrelix.fifteenpuzzlegame.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * The themed wrapper gives views and the overlay helper an AppCompat theme to resolve
     * attributes against; the overlay test compares its results to this exact context.
     */
    final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);

    /**
     * EXACTLY specs make the view take exactly the given width and height, and layout at the
     * origin gives children their positions before assertions read them.
     */
    static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void childrenAlphaPropertySetsEveryChild() {
        FrameLayout group = new FrameLayout(context);
        group.addView(new View(context));
        group.addView(new View(context));
        // Untouched children report 1.0; after set, every child carries the new value while the
        // group's own alpha stays 1.0, so the property fades the children only.
        assertEquals(1.0f, (Float) ChildrenAlphaProperty.INSTANCE.get(group), 0f);
        ChildrenAlphaProperty.INSTANCE.set(group, 0.25f);
        assertEquals(0.25f, (Float) ChildrenAlphaProperty.INSTANCE.get(group), 0f);
        assertEquals(0.25f, group.getChildAt(0).getAlpha(), 0f);
        assertEquals(0.25f, group.getChildAt(1).getAlpha(), 0f);
        assertEquals(1.0f, group.getAlpha(), 0f);
    }

    /** Lays its child out below the header view. */
    static final class BelowHeader extends ViewDependentBehavior {
        /**
         * The view the child depends on; layoutDependsOn matches only this instance.
         */
        View header;

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency == header;
        }

        @Override
        public View findDependency(List<View> views) {
            // Picks the first candidate view, or null when none is offered.
            return views.isEmpty() ? null : views.get(0);
        }

        @Override
        public int getDependencyHeight(View view) {
            return 60;
        }
    }

    @Test
    public void viewDependentBehaviorPlacesTheChildBelowItsDependency() {
        CoordinatorLayout parent = new CoordinatorLayout(context);
        BelowHeader behavior = new BelowHeader();
        behavior.header = new View(context);
        parent.addView(behavior.header, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        View child = new View(context);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setBehavior(behavior);
        parent.addView(child, params);

        // Parent 300 by 500 with the header 100 tall at the top: the child is expected to start at
        // the header's bottom, 100, with a measured height of 460.
        layout(parent, 300, 500);
        assertEquals(100, child.getTop());
        assertEquals(460, child.getMeasuredHeight());
        behavior.maxOffset = 30;
        // The second measure and layout pass must actually run again instead of being skipped as
        // unchanged, so that the new maxOffset is read.
        parent.requestLayout();
        layout(parent, 300, 500);
        // With maxOffset 30 the child rises by that amount: 100 - 30 = 70.
        assertEquals(70, child.getTop());
    }

    @Test
    public void viewOffsetHelperKeepsTheOffsetsFromTheLayoutPosition() {
        View view = new View(context);
        view.layout(5, 10, 55, 60);
        ViewOffsetHelper helper = new ViewOffsetHelper(view);
        // The layout position is recorded by hand, and the offsets are added to it: first the top
        // is 10 + 8 = 18, then after offsetTop becomes 2 a second apply gives 10 + 2 = 12, not 18
        // + 2, so repeated applies do not accumulate; left is 5 + 3 = 8.
        helper.layoutLeft = 5;
        helper.layoutTop = 10;
        helper.offsetTop = 8;
        helper.offsetLeft = 3;
        helper.applyOffsets();
        helper.offsetTop = 2;
        helper.applyOffsets();
        assertEquals(12, view.getTop());
        assertEquals(8, view.getLeft());
    }

    @Test
    public void swipeDismissDelegateSlidesTheViewOutByItsSwipeDirection() {
        View view = new View(context);
        view.layout(0, 0, 100, 40);
        // End to start moves the view left by its full width, 0 - 100 = -100, and fades it to
        // alpha 0; start to end moves it right to 100.
        SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START);
        assertTrue(new SwipeDismissDelegate(behavior).perform(view, null));
        assertEquals(-100, view.getLeft());
        assertEquals(0f, view.getAlpha(), 0f);

        View other = new View(context);
        other.layout(0, 0, 100, 40);
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
        assertTrue(new SwipeDismissDelegate(behavior).perform(other, null));
        assertEquals(100, other.getLeft());

        View kept = new View(context);
        kept.layout(0, 0, 100, 40);
        // When canSwipeDismissView refuses, perform returns false and leaves the position and
        // alpha untouched.
        SwipeDismissBehavior<View> refusing = new SwipeDismissBehavior<View>() {
            @Override
            public boolean canSwipeDismissView(View v) {
                return false;
            }
        };
        assertFalse(new SwipeDismissDelegate(refusing).perform(kept, null));
        assertEquals(0, kept.getLeft());
        assertEquals(1f, kept.getAlpha(), 0f);
    }

    @Test
    public void themeOverlayWrapsOnlyWhenANewOverlayIsNamed() {
        // The first call wraps the context in the named dark overlay; a second call on the already
        // wrapped context returns it unchanged, and an empty attribute set returns the original
        // context.
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.AppCompat.Dark").build();
        Context wrapped = ThemeOverlayHelper.applyThemeOverlay(context, overlay, 0, 0);
        assertEquals(R.style.ThemeOverlay_AppCompat_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        assertSame(wrapped, ThemeOverlayHelper.applyThemeOverlay(wrapped, overlay, 0, 0));
        assertSame(context, ThemeOverlayHelper.applyThemeOverlay(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }

    @Test
    public void typefaceRunnablesDeliverToTheFontCallback() {
        List<Object> delivered = new ArrayList<>();
        // The list records a success as the Typeface and a failure as its reason code, so the type
        // and order of the entries show which callback each runnable reached.
        TypefaceCompat.ResourcesCallbackAdapter adapter = new TypefaceCompat.ResourcesCallbackAdapter(
                new ResourcesCompat.FontCallback() {
                    @Override
                    public void onFontRetrieved(Typeface typeface) {
                        delivered.add(typeface);
                    }

                    @Override
                    public void onFontRetrievalFailed(int reason) {
                        delivered.add(reason);
                    }
                });
        new TypefaceLoadedRunnable(adapter, Typeface.MONOSPACE).run();
        new TypefaceFailedRunnable(adapter, -3).run();
        // The loaded runnable reaches onFontRetrieved and the failed one passes -3 to
        // onFontRetrievalFailed, in the order they ran.
        assertEquals(List.of(Typeface.MONOSPACE, -3), delivered);
    }
}
