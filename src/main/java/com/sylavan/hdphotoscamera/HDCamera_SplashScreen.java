/*
 * Runs the app's full-screen splash: once storage permission is in hand, it posts the package name
 * to a config server, stores the returned ad settings, shows one splash interstitial and then
 * opens HDCamera_Start_Activity. The 7-second timer from scheduleSplashTimeout races the HTTP
 * request. A config response that arrives first cancels the timer and picks AdMob, Facebook,
 * Appnext or no ad by the first entry's splashmode, while a timer that fires first sets
 * isTimerStarted and navigates by itself. A failed request stores a single fallback entry of empty
 * strings and navigates at once. Each ad path, whether it ends in a close or an error, ends by
 * starting the start screen without animation and finishing this activity.
 */
package com.sylavan.hdphotoscamera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch activity whose state lives in instance fields shared by the HTTP callbacks, the timer
 * task and the ad listeners, which all converge on the same hand-off to HDCamera_Start_Activity.
 */
public class HDCamera_SplashScreen extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * One client per activity, so onDestroy can cancel every request this splash started.
     */
    AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Holds the response's success field; only the value 1 lets the data array be parsed, and any
     * other value leaves the pending timeout to navigate.
     */
    int success = 0;
   /**
    * Static list of parsed ad settings: one AdConfig2 per element of the response's data array, or
    * the single fallback entry built on failure. This class only ever reads index 0, and
    * fetchAdConfig clears the list before refilling it, so entries from an earlier launch do not
    * pile up.
    */
   public static ArrayList<AdConfig2> adConfigList = new ArrayList<>();
    /**
     * Facebook splash interstitial, created in showFacebookInterstitial and set to null once it is
     * dismissed.
     */
    private InterstitialAd interstitialAd;
    /**
     * Transparent, non-cancelable dialog that covers the 2 s gap between the Facebook ad loading
     * and being shown.
     */
    private Dialog progressDialog;
    /**
     * Set to this in onCreate; hasStoragePermission and fetchAdConfig read it, so they must run
     * after that assignment.
     */
    private Context mContext;
    private Activity activity;

//Appnext
    private Interstitial appnextinterstitial;
    /**
     * Overlay made visible for 3 s after the Appnext ad loads and hidden just before the ad is
     * shown.
     */
    private LinearLayout showingAd;

    //Check Local Ad
    boolean check_localad;

    //Ad Check Mode
    String startonenativemode,
            starttwonativemode,
            exitnativeadmode,
            mainnativemode,
            creationnativemode,
            sharenativemode,
            selectbannermode,
            splashmode,
            tatostartmode,
            taptostarttwomode,
            taptostartbackmode,
            twobtnmode,
            camerabtnmode,
            editsavebtnmode,
            sharebtnmode,
            exityesmode;

    //ADMOB INTERSTITIAL
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    //ADMOB LOADING OVERLAY
    RelativeLayout admob_showing;

    /**
     * Initializes MobileAds with the first entry's admob_appid, then loads an interstitial with
     * its admob_interid, but only when AdConfig.isActive_adMob is set. When the ad loads, the
     * admob_showing overlay appears for 2 s before the ad is shown; a failed load or closing the
     * ad opens the start screen. Any exception, such as one from an empty adConfigList, is caught
     * and dropped, so the method then returns with no ad shown.
     */
    @SuppressLint("MissingPermission")
    private void loadAdMobInterstitial() {
        try {
            MobileAds.initialize(this, adConfigList.get(0).admob_appid);
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            if (AdConfig.isActive_adMob) {
                //Admob Interstitial
                mInterstitialAd.setAdUnitId(adConfigList.get(0).admob_interid);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        admob_showing.setVisibility(View.VISIBLE);
                        // The AdMob listener runs on the main thread, so this Handler posts back
                        // to it; the 2000 ms delay keeps the overlay on screen before the ad
                        // appears.
                        new Handler().postDelayed(new AdHideRunnable(), 2000);
                    }

                    // Hides the overlay first, so it is not left behind the ad once show() covers
                    // the screen.
                    class AdHideRunnable implements Runnable {
                        public void run() {
                            admob_showing.setVisibility(View.GONE);
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Whichever way check_localad is set, a failed load opens
                        // HDCamera_Start_Activity without animation and finishes the splash, so
                        // Back does not return to it.
                        if (adConfigList.get(0).check_localad) {
                            Intent intent = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the ad takes the same path as a failed load: start screen, no
                        // animation, splash finished.
                        if (adConfigList.get(0).check_localad) {
                            Intent intent = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Seven-second fallback timer, cancelled by the config callbacks and by onDestroy.
     */
    private Timer splashTimer;
    /**
     * Set by the timer task just before it navigates; the config response checks it so a late
     * reply does not open the start screen a second time. onResume resets it to false.
     */
    boolean isTimerStarted;

    // Checking Permission
    private boolean hasStoragePermission() {
        // The result is true when either read or write storage access is granted, so holding one
        // of the two is enough to skip the permission request.
        int writePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        return writePermission == PackageManager.PERMISSION_GRANTED || readPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Posts the package name to AdConfig.CONFIG_SERVER plus /config/ads.php and handles the JSON
     * reply asynchronously. On a reply with success == 1, it rebuilds adConfigList and the static
     * AdConfig ids, then dispatches on splashmode. On an HTTP failure, it installs a fallback
     * entry and leaves at once. The callbacks test splashTimer for null before cancelling it.
     */
    private void fetchAdConfig() {
        // Adding packagename parameter in posted data
        RequestParams params = new RequestParams();
        // The package name is the only parameter posted.
        params.put("packagename", mContext.getPackageName());

        // Calling Function To Post Data

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        httpClient.post(AdConfig.CONFIG_SERVER + "/config/ads.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response : ", response.toString());
                try {
                    // Read success Int from response
                    success = response.getInt("success");

                    if (success == 1) {
                        // Foreach loop to retrieve all data from response
                        JSONArray jsonMainNode = response.getJSONArray("data");
                        adConfigList.clear();
                        for (int i = 0; i < jsonMainNode.length(); i++) {
                            JSONObject data_object = jsonMainNode.getJSONObject(i);
                            Log.i("ARRAY : ", data_object + "");

                            // Reading All Contents from "data" Object in "response"
                            check_localad = data_object.getBoolean("check_localad");

                            String gamezop_check = data_object.getString("check_gamezop_btn");
                            String gamezop_url = data_object.getString("gamezop_url");

                            String value_admob_appid = data_object.getString("admob_appid");
                            String value_admob_inter = data_object.getString("admob_interid");
                            String value_admob_banner = data_object.getString("admob_bannerid");
                            String value_admob_native = data_object.getString("admob_nativeid");

                            //Other Activity Native Ids
                            startonenativemode = data_object.getString("startonenativemode");
                            String fb_startonenativead = data_object.getString("fb_startonenativead");
                            starttwonativemode = data_object.getString("starttwonativemode");
                            String fb_starttwonativead = data_object.getString("fb_starttwonativead");
                            exitnativeadmode = data_object.getString("exitnativeadmode");
                            String fb_exitnativead = data_object.getString("fb_exitnativead");
                            mainnativemode = data_object.getString("mainnativemode");
                            String fb_mainnativead = data_object.getString("fb_mainnativead");
                            creationnativemode = data_object.getString("creationnativemode");
                            String fb_creationnativead = data_object.getString("fb_creationnativead");
                            sharenativemode = data_object.getString("sharenativemode");
                            String fb_sharenativead = data_object.getString("fb_sharenativead");
                            selectbannermode = data_object.getString("selectbannermode");
                            String fb_selectbannerad = data_object.getString("fb_selectbannerad");

                            splashmode = data_object.getString("splashmode");
                            String fb_splash_inter = data_object.getString("fb_splash_inter");
                            tatostartmode = data_object.getString("tatostartmode");
                            String fb_tatostartinter = data_object.getString("fb_tatostartinter");
                            taptostarttwomode = data_object.getString("taptostarttwomode");
                            String fb_taptostarttwointer = data_object.getString("fb_taptostarttwointer");
                            taptostartbackmode = data_object.getString("taptostartbackmode");
                            String fb_taptostartbackinter = data_object.getString("fb_taptostartbackinter");
                            twobtnmode = data_object.getString("twobtnmode");
                            String fb_twobtninter = data_object.getString("fb_twobtninter");
                            camerabtnmode = data_object.getString("camerabtnmode");
                            String fb_camerabtninter = data_object.getString("fb_camerabtninter");
                            editsavebtnmode = data_object.getString("editsavebtnmode");
                            String fb_editsavebtninter = data_object.getString("fb_editsavebtninter");
                            sharebtnmode = data_object.getString("sharebtnmode");
                            String fb_sharebtninter = data_object.getString("fb_sharebtninter");
                            exityesmode = data_object.getString("exityesmode");
                            String fb_exityesinter = data_object.getString("fb_exityesinter");

                            String moreapps = data_object.getString("moreapps");
                            String privacypolicy = data_object.getString("privacypolicy");

                            // One AdConfig2 per data element, filled from the values read just
                            // above.
                            AdConfig2 adConfig = new AdConfig2();
                            adConfig.setCheck_localad(check_localad);
                            adConfig.setCheck_gamezop_btn(gamezop_check);
                            adConfig.setGamezop_url(gamezop_url);

                            adConfig.setStartonenativemode(startonenativemode);
                            adConfig.setStarttwonativemode(starttwonativemode);
                            adConfig.setMainnativemode(mainnativemode);
                            adConfig.setCreationnativemode(creationnativemode);
                            adConfig.setSharenativemode(sharenativemode);
                            adConfig.setSelectbannermode(selectbannermode);
                            adConfig.setTwobtnmode(twobtnmode);
                            adConfig.setExitnativeadmode(exitnativeadmode);
                            adConfig.setSplashmode(splashmode);
                            adConfig.setTatostartmode(tatostartmode);
                            adConfig.setTaptostarttwomode(taptostarttwomode);
                            adConfig.setTaptostartbackmode(taptostartbackmode);
                            adConfig.setExityesmode(exityesmode);
                            adConfig.setCamerabtnmode(camerabtnmode);
                            adConfig.setEditsavebtnmode(editsavebtnmode);
                            adConfig.setSharebtnmode(sharebtnmode);

                            adConfig.setAdmob_interid(value_admob_inter);
                            adConfig.setAdmob_appid(value_admob_appid);
                            adConfig.setAdmob_bannerid(value_admob_banner);
                            adConfig.setAdmob_nativeid(value_admob_native);

                            adConfig.setFb_camerabtninter(fb_camerabtninter);
                            adConfig.setFb_editsavebtninter(fb_editsavebtninter);
                            adConfig.setFb_sharebtninter(fb_sharebtninter);
                            adConfig.setFb_mainnativead(fb_mainnativead);
                            adConfig.setFb_creationnativead(fb_creationnativead);
                            adConfig.setFb_sharenativead(fb_sharenativead);
                            adConfig.setFb_selectbannerad(fb_selectbannerad);
                            adConfig.setFb_twobtninter(fb_twobtninter);
                            adConfig.setFb_startonenativead(fb_startonenativead);
                            adConfig.setFb_starttwonativead(fb_starttwonativead);
                            adConfig.setFb_exitnativead(fb_exitnativead);

                            adConfig.setFb_splash_inter(fb_splash_inter);
                            adConfig.setFb_tatostartinter(fb_tatostartinter);
                            adConfig.setFb_taptostartbackinter(fb_taptostartbackinter);
                            adConfig.setFb_taptostarttwointer(fb_taptostarttwointer);
                            adConfig.setFb_exityesinter(fb_exityesinter);

                            adConfig.setMoreapps(moreapps);
                            adConfig.setPrivacypolicy(privacypolicy);

                            // Only the first element feeds the static AdConfig ids and links, and
                            // ADMOB_FETCH_IDS is raised to mark that they came from the server.
                            // Example: with two elements, element 0's admob_interid becomes
                            // AdConfig.ADMOB_INTER_AD, and element 1's is kept only in
                            // adConfigList.get(1).
                            if (i == 0) {
                                AdConfig.ADMOB_INTER_AD = value_admob_inter;
                                AdConfig.ADMOB_BANNER_AD = value_admob_banner;
                                AdConfig.ADMOB_NATIVE_AD = value_admob_native;
                                AdConfig.ADMOB_APP_ID = value_admob_appid;
                                AdConfig.MOREAPPS = moreapps;
                                AdConfig.PRIVACY_POLICY = privacypolicy;
                                AdConfig.ADMOB_FETCH_IDS = true;
                            }

                            adConfigList.add(adConfig);

                        }


                        // Dispatch on the first entry's splashmode. Each of fb, admob, appnext and
                        // off cancels the timer and, if the timer has not already fired, shows
                        // that network's interstitial or goes straight to the start screen. Any
                        // other value, including an empty one, skips every branch and leaves the
                        // timer to navigate after 7 s.
                        if (adConfigList.get(0).splashmode.equals("fb")) {
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                // cancel stops the task from running, and purge removes it from
                                // the timer's queue.
                                splashTimer.purge();
                            }
                            // isTimerStarted being true means the timer has already navigated, so
                            // no ad is started over a splash that is finishing.
                            if (!isTimerStarted) {
                                showFacebookInterstitial();

                            }
                        } else if (adConfigList.get(0).splashmode.equals("admob")) {
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }
                            if (!isTimerStarted) {
                                loadAdMobInterstitial();
                            }
                        } else if (adConfigList.get(0).splashmode.equals("appnext")) {
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }
                            if (!isTimerStarted) {
                                showAppnextInterstitial();
                            }
                        } else if (adConfigList.get(0).splashmode.equals("off")) {
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }
                            if (!isTimerStarted) {
                                Intent intent_splash = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                                intent_splash.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent_splash);
                                finish();

                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // This callback navigates immediately, so the timeout is cancelled first to keep
                // it from starting a second start screen.
                if (splashTimer != null) {
                    splashTimer.cancel();
                    splashTimer.purge();
                }

                // Fallback entry with check_localad true and every string empty, so code reading
                // adConfigList.get(0) later finds an entry rather than an empty list.
                AdConfig2 adConfig = new AdConfig2();
                adConfig.setCheck_localad(true);
                adConfig.setCheck_gamezop_btn("");
                adConfig.setGamezop_url("");
                adConfig.setSpareOption("");

                adConfig.setStartonenativemode("");
                adConfig.setStarttwonativemode("");
                adConfig.setMainnativemode("");
                adConfig.setCreationnativemode("");
                adConfig.setSharenativemode("");
                adConfig.setSelectbannermode("");
                adConfig.setTwobtnmode("");
                adConfig.setExitnativeadmode("");
                adConfig.setSplashmode("");
                adConfig.setTatostartmode("");
                adConfig.setTaptostarttwomode("");
                adConfig.setTaptostartbackmode("");
                adConfig.setExityesmode("");
                adConfig.setCamerabtnmode("");
                adConfig.setEditsavebtnmode("");
                adConfig.setSharebtnmode("");
                adConfig.setExtraOption("");
                adConfig.setAdmob_interid("");
                adConfig.setAdmob_appid("");
                adConfig.setAdmob_bannerid("");
                adConfig.setAdmob_nativeid("");
                adConfig.setFb_camerabtninter("");
                adConfig.setFb_editsavebtninter("");
                adConfig.setFb_sharebtninter("");
                adConfig.setFb_mainnativead("");
                adConfig.setFb_creationnativead("");
                adConfig.setFb_sharenativead("");
                adConfig.setFb_selectbannerad("");
                adConfig.setFb_twobtninter("");
                adConfig.setFb_startonenativead("");
                adConfig.setFb_starttwonativead("");
                adConfig.setFb_exitnativead("");

                adConfig.setFb_splash_inter("");
                adConfig.setFb_tatostartinter("");
                adConfig.setFb_taptostartbackinter("");
                adConfig.setFb_taptostarttwointer("");
                adConfig.setFb_exityesinter("");

                adConfig.setMoreapps("");
                adConfig.setPrivacypolicy("");

                // Clearing first makes the fallback the only entry, at index 0.
                adConfigList.clear();
                adConfigList.add(adConfig);
                Intent intent_splash = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                intent_splash.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent_splash);
                finish();
                // Response failed :(
                Log.e("Response : ", responseString);

            }
        });
    }

    /**
     * Asks for write and read together, in that order; onRequestPermissionsResult reads the grant
     * results by those positions.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }


    /**
     * Builds a Facebook interstitial for the first entry's fb_splash_inter and starts loading it,
     * then attaches the listener. Once the ad loads, a loading dialog covers the screen while a
     * background thread waits 2000 ms, shows the ad and dismisses the dialog. An error or a
     * dismissal opens the start screen. Exceptions while attaching the listener are only logged.
     */
    public void showFacebookInterstitial() {
        interstitialAd = new InterstitialAd(getApplicationContext(), adConfigList.get(0).fb_splash_inter);
        interstitialAd.loadAd();
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (adConfigList.get(0).check_localad) {
                        Intent intent = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A Dialog needs an activity as its window context, and mContext is this
                    // activity.
                    progressDialog = new Dialog(mContext);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.fb_loading);
                    // Not cancelable, so Back cannot remove the overlay during the 2 s wait.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Sleeping on a separate thread keeps the UI thread free for the 2
                                // s before show().
                                Thread.sleep(2000);
                                interstitialAd.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached whether or not show() threw, since the catch above only
                            // prints the error.
                            progressDialog.dismiss();
                        }
                    }).start();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (adConfigList.get(0).check_localad) {
                        Intent intent = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                    // Cleared after dismissal; the field is not read again in this class.
                    interstitialAd = null;

                }
            });
        } catch (Exception e) {
            Log.d("Chack290", "Error Aave Che");
        }
    }

    /**
     * Creates an Appnext interstitial with the first entry's fb_splash_inter as its placement id
     * and registers the click, close, error and load callbacks before loading. On load, the
     * showingAd overlay is displayed for 3000 ms before showAd. Closing the ad or an error opens
     * the start screen. Exceptions during setup are printed and leave no ad loading.
     */
    public void showAppnextInterstitial() {
        appnextinterstitial = new Interstitial(HDCamera_SplashScreen.this, adConfigList.get(0).fb_splash_inter);
        try {
            appnextinterstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {

                }
            });
            appnextinterstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    // Whichever way check_localad is set, closing the ad opens the start screen
                    // without animation and finishes the splash.
                    if (adConfigList.get(0).check_localad) {
                        Intent intent = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            appnextinterstitial.setOnAdErrorCallback(new OnAdError() {
                @SuppressLint("WrongConstant")
                @Override
                public void adError(String error) {
                    // An ad error takes the same route as closing the ad, so the user still
                    // reaches the start screen.
                    if (adConfigList.get(0).check_localad) {
                        Intent intent = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            appnextinterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String bannerID, AppnextAdCreativeType creativeType) {
                    // The Appnext load callback runs on the main thread, so the overlay can be
                    // shown here, and the Handler's 3000 ms delay posts back to that thread.
                    showingAd.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showingAd.setVisibility(View.GONE);
                            appnextinterstitial.showAd();
                        }
                    }, 3000);

                }
            });
            // Loading starts only after all four callbacks are set, so the loaded and error
            // callbacks are in place before loading begins.
            appnextinterstitial.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules a one-shot task 7000 ms out on a new Timer; the task marks isTimerStarted and
     * opens the start screen. It runs on the Timer's own background thread rather than the UI
     * thread.
     */
    public void scheduleSplashTimeout() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                isTimerStarted = true;
                Intent intent_splash = new Intent(HDCamera_SplashScreen.this, HDCamera_Start_Activity.class);
                intent_splash.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent_splash);
                finish();
            }
        };
        // Kept in a field so the config callbacks and onDestroy can cancel it; each call replaces
        // the previous reference.
        splashTimer = new Timer();
        splashTimer.schedule(timerTask, 7000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or the window rejects the
        // feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hdcamera_activity_splash);

        // Assigned before the permission check, which reads mContext.
        mContext = this;
        activity = this;

        // Both overlays are looked up once here and toggled later from the ad callbacks.
        showingAd = findViewById(R.id.showingAd);
        admob_showing = findViewById(R.id.admob_showing);


        try {
            // Permission check, config fetch and timeout all run only on API levels above LOLLIPOP
            // (21); on 21 and below none of them runs.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

                // With permission already held, the fetch and the timeout start together;
                // otherwise both wait for onRequestPermissionsResult.
                if (hasStoragePermission()) {
                    fetchAdConfig();
                    scheduleSplashTimeout();
                } else {
                    requestStoragePermission();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Proceeds only when both write (index 0) and read (index 1) are granted; any denial
        // finishes the splash without opening the start screen.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                fetchAdConfig();
                scheduleSplashTimeout();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on each return to the activity, clearing the flag so that a
        // config response arriving afterwards may still show its ad.
        isTimerStarted = false;
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending timeout so it cannot open the start screen from a destroyed splash.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        // Cancels in-flight config requests; true lets requests already running be interrupted.
        httpClient.cancelAllRequests(true);
        super.onDestroy();
    }
}
