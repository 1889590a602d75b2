// Stand-in for the Google Mobile Ads SDK (names as the app calls them), which no registry serves: called members only, never filling.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
