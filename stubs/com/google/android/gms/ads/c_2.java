// Stand-in for the Google Mobile Ads SDK (names as the app calls them), which no registry serves: called members only, never filling.
package com.google.android.gms.ads;

/** The ad listener; every callback does nothing unless overridden. E gets the load's error code. */
public abstract class c_2 {
    public void K() {
    }

    public void P() {
    }

    public void E(int errorCode) {
    }

    public void S() {
    }

    public void B() {
    }
}
