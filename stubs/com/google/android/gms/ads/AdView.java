// Stand-in for the Google Mobile Ads SDK (names as the app calls them), which no registry serves: called members only, never filling.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that never fills, so it stays empty. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }
}
