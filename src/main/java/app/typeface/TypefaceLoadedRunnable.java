package app.typeface;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

public final class TypefaceLoadedRunnable implements Runnable {
    public final FontsContractCompat.FontRequestCallback callback;
    public final Typeface typeface;

    public TypefaceLoadedRunnable(FontsContractCompat.FontRequestCallback callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        // The callback must be a TypefaceCompat.ResourcesCallbackAdapter or the cast throws. An
        // adapter without a font callback skips delivery silently.
        ((TypefaceCompat.ResourcesCallbackAdapter) callback).onTypefaceRetrieved(typeface);
    }
}
