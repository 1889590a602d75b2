// Stand-in for the Appnext SDK, which no registry serves: called members only, never filling.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
