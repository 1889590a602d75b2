// Stand-in for the Google Mobile Ads SDK (names as the app calls them), which no registry serves: called members only, never filling.
package com.google.android.gms.ads;

/** Every callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
