package com.sylavan.hdphotoscamera;

/**
 * The ad settings the screens read. The AdMob ids and links come from the config server, and
 * ADMOB_FETCH_IDS turns true once they have arrived.
 */
public class AdConfig {
    /** The config server, over TLS; the splash and the application post to paths under it. */
    public static String CONFIG_SERVER = "https://203.0.113.10";

    public static String ADMOB_APP_ID = "";
    public static String ADMOB_INTER_AD = "";
    public static String ADMOB_BANNER_AD = "";
    public static String ADMOB_NATIVE_AD = "";
    public static String MOREAPPS = "";
    public static String PRIVACY_POLICY = "";
    public static boolean ADMOB_FETCH_IDS = false;
    public static boolean isActive_adMob = true;
}
