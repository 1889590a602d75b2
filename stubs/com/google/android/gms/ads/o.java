// Stand-in for the Google Mobile Ads SDK (names as the app calls them), which no registry serves: called members only, never filling.
package com.google.android.gms.ads;

import android.content.Context;

/** The SDK's entry: a initialises it with the app id. */
public class o {
    public static void a(Context context, String appId) {
    }
}
