// Stand-in for the Google Mobile Ads SDK (names as the app calls them), which no registry serves: called members only, never filling.
package com.google.android.gms.ads;

/** An ad request, made by its builder a_2: c adds a test device, d builds. */
public class e {
    public static class a_2 {
        public a_2 c(String testDeviceId) {
            return this;
        }

        public e d() {
            return new e();
        }
    }
}
