// Stand-in for the Appnext SDK, which no registry serves: called members only, never filling.
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC, VIDEO
}
