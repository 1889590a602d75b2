// Stand-in for the Appnext SDK, which no registry serves: called members only, never filling.
package com.appnext.banners;

public class BannerAdRequest {
}
