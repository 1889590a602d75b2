// Stand-in for the Facebook Audience Network SDK, which no registry serves: called members only, never filling.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
