package app.typeface;

import android.graphics.Typeface;

public final class TypefaceLoadedRunnable implements Runnable {
    public final y1.e_2 callback;
    public final Typeface typeface;

    public TypefaceLoadedRunnable(y1.e_2 callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        y1.e_2 callback = this.callback;
        Typeface typeface = this.typeface;
        // The callback must be a z.e_2.a_2 or the cast throws. A null A skips delivery silently.
        y.f_2.e_2 fontCallback = ((z.e_2.a_2) callback).A;
        if (fontCallback != null) {
            fontCallback.e(typeface);
        }
    }
}
