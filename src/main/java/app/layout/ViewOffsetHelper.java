/*
 * Shifts a view to a wanted offset from its recorded layout position by moving only the
 * difference. For example, layoutTop 100, a current top of 110 and offsetTop 30 move it 20 down.
 */
package app.layout;

import android.view.View;

public final class ViewOffsetHelper {
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;
    public final View view;

    public final void applyOffsets() {
        View view = this.view;
        int topOffset = this.offsetTop - (view.getTop() - this.layoutTop);
        view.offsetTopAndBottom(topOffset);
        View view3 = this.view;
        view3.offsetLeftAndRight(this.offsetLeft - (view3.getLeft() - this.layoutLeft));
    }

    public ViewOffsetHelper(View view) {
        this.view = view;
    }
}
