// Stand-in for the Google Mobile Ads SDK (names as the app calls them), which no registry serves: called members only, never filling.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The interstitial: f sets the unit id, d the listener, c loads, b tells if loaded, i shows. */
public class l {
    /** The error code of a load with nothing to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private c_2 listener;

    public l(Context context) {
    }

    public void f(String adUnitId) {
    }

    public void d(c_2 listener) {
        this.listener = listener;
    }

    public void c(e request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.E(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean b() {
        return false;
    }

    public void i() {
    }
}
