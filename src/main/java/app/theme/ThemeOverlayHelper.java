/*
 * Wraps a context in the theme overlay named by materialThemeOverlay, read from the attribute set
 * with the given default style attribute and resource, then reapplies any theme set in the same
 * attributes on top of it. The caller's context comes back unchanged when no overlay is set or
 * when it is already an appcompat ContextThemeWrapper using that overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.ralrelix.fifteenpuzzlegame.R;

public final class ThemeOverlayHelper {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static Context applyThemeOverlay(Context context, AttributeSet set, int i, int i2) {
        int resourceId;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, overlayAttrs, i, i2);
        int resourceId2 = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        int i3 = 0;
        if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper wrapperContext = (ContextThemeWrapper) context;
            // Skipping here means repeated calls on an already wrapped context do not stack the
            // same overlay again.
            if (wrapperContext.getThemeResId() == resourceId2) {
                i3 = 1;
            }
        }
        if (resourceId2 == 0 || i3 != 0) {
            return context;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, resourceId2);
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(set, themeAttrs);
        int resourceId3 = obtainStyledAttributes2.getResourceId(0, 0);
        int resourceId4 = obtainStyledAttributes2.getResourceId(1, 0);
        obtainStyledAttributes2.recycle();
        // android:theme wins over the app theme attribute, and applyStyle with force true lets it
        // override values the overlay set.
        if (resourceId3 != 0) {
            resourceId = resourceId3;
        } else {
            resourceId = resourceId4;
        }
        if (resourceId != 0) {
            themedContext.getTheme().applyStyle(resourceId, true);
        }
        return themedContext;
    }
}
