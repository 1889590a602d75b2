// Stand-in for the Facebook Audience Network SDK, which no registry serves: called members only, never filling.
package com.facebook.ads;

public class AdError {
    /** What a load reports when the network has no ad to give. */
    public static final AdError NO_FILL = new AdError();
}
