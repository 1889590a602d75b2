// Stand-in for the Appnext SDK, which no registry serves: called members only, never filling.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onError(AppnextError error) {
    }
}
