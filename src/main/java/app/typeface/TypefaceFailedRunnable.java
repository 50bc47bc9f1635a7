package app.typeface;

public final class TypefaceFailedRunnable implements Runnable {
    public final y1.e_2 callback;
    public final int errorCode;

    public TypefaceFailedRunnable(y1.e_2 callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        y1.e_2 callback = this.callback;
        int errorCode = this.errorCode;
        // The same cast rule applies as in the loaded case. The error code reaches d only when A
        // is non-null.
        y.f_2.e_2 fontCallback = ((z.e_2.a_2) callback).A;
        if (fontCallback != null) {
            fontCallback.d(errorCode);
        }
    }
}
