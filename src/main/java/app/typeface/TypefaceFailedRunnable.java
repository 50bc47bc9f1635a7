package app.typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

public final class TypefaceFailedRunnable implements Runnable {
    public final FontsContractCompat.FontRequestCallback callback;
    public final int errorCode;

    public TypefaceFailedRunnable(FontsContractCompat.FontRequestCallback callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // The same cast rule applies as in the loaded case. The adapter hands the error code on
        // to its font callback only when one is set.
        ((TypefaceCompat.ResourcesCallbackAdapter) callback).onTypefaceRequestFailed(errorCode);
    }
}
