/*
 * Fetches an ad configuration from a remote server and shares it app-wide, and also installs
 * multidex and caches display metrics. loadAds stores a listener and posts the package name to the
 * config endpoint. The asynchronous JSON callback rebuilds the static adConfigList with one
 * AdConfig2 per entry, copies the first entry's ids into static AdConfig fields, and then calls
 * the listener. The per-entry mode fields are overwritten for every entry, so they end up holding
 * the values of the last entry, while AdConfig holds those of the first.
 */
package com.sylavan.hdphotoscamera;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.ads.AdSettings;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HDCamera_MyApplication extends Application {
    /**
     * Static and shared across the process; cleared and refilled only when a response has success
     * equal to 1, otherwise it keeps its previous contents.
     */
    public static ArrayList<AdConfig2> adConfigList = new ArrayList<>();
    /**
     * Reassigned for each JSON entry. With a data array of three entries, these fields end with
     * entry 2's values.
     */
    String camerabtnmode;
    boolean check_localad;
    String creationnativemode;
    String editsavebtnmode;
    String exitnativeadmode;
    String exityesmode;
    String mainnativemode;
    String selectbannermode;
    String sharebtnmode;
    String sharenativemode;
    String splashmode;
    String startonenativemode;
    String starttwonativemode;
    String taptostartbackmode;
    String taptostarttwomode;
    String tatostartmode;
    String twobtnmode;
    /**
     * Filled lazily from the resources on the first screen-size query, or directly through
     * setDisplayMetrics.
     */
    private DisplayMetrics displayMetrics = null;
    /**
     * Assigned by both the constructor and onCreate, so it refers to the last instance constructed
     * or created.
     */
    protected static HDCamera_MyApplication instance = null;
    /**
     * Set by loadAds and invoked at most once per successful response, after the whole list is
     * built.
     */
    private AdLoadListener startAdListener;
    AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Holds the last success value read from the server. Only 1 leads to parsing and to the
     * listener call.
     */
    int success = 0;

    public interface AdLoadListener {
        void onAdsLoaded();
    }

    public HDCamera_MyApplication() {
        instance = this;
    }

    /**
     * Returns the stored instance. If none exists yet, it constructs one and calls onCreate on it
     * directly.
     */
    public static HDCamera_MyApplication getInstance() {
        if (instance == null) {
            instance = new HDCamera_MyApplication();
            instance.onCreate();
        }
        return instance;
    }

    /**
     * The request is asynchronous, so this method returns before adConfigList or AdConfig change.
     * Results arrive only through the handler below.
     */
    private void fetchAdConfig() {
        RequestParams params = new RequestParams();
        // The server receives the package name as the packagename form parameter.
        params.put("packagename", getApplicationContext().getPackageName());
        // Registers the given string as a test device with AdSettings before each request.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // The endpoint path is appended to AdConfig.CONFIG_SERVER.
        String url = AdConfig.CONFIG_SERVER + "/adworker/config.php";
        this.httpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response : ", response.toString());
                try {
                    // getInt throws JSONException if success is missing, which skips the rest of
                    // the handler. Any value other than 1 leaves the list, AdConfig and the
                    // listener untouched.
                    success = response.getInt("success");
                    if (success == 1) {
                        JSONArray jdata_array = response.getJSONArray("data");
                        // Clearing first stops entries from repeated loadAds calls from piling up.
                        // An empty data array leaves the list empty but still reaches the listener
                        // call.
                        adConfigList.clear();
                        for (int i = 0; i < jdata_array.length(); i++) {
                            JSONObject jdata_object = jdata_array.getJSONObject(i);
                            Log.i("ARRAY : ", "" + jdata_object);
                            // Every field is read with getBoolean or getString, which throw
                            // JSONException when a key is missing. That jumps to the catch, so
                            // earlier entries stay in the list and the listener is never called.
                            check_localad = jdata_object.getBoolean("check_localad");
                            String check_gamezop_btn_str = jdata_object.getString("check_gamezop_btn");
                            String gamezop_url_str = jdata_object.getString("gamezop_url");
                            String admob_appid_str = jdata_object.getString("admob_appid");
                            String admob_interid_str = jdata_object.getString("admob_interid");
                            String admob_bannerid_str = jdata_object.getString("admob_bannerid");
                            String admob_nativeid_str = jdata_object.getString("admob_nativeid");
                            startonenativemode = jdata_object.getString("startonenativemode");
                            String fb_startonenativead_str = jdata_object.getString("fb_startonenativead");
                            starttwonativemode = jdata_object.getString("starttwonativemode");
                            String fb_starttwonativead_str = jdata_object.getString("fb_starttwonativead");
                            exitnativeadmode = jdata_object.getString("exitnativeadmode");
                            String fb_exitnativead_str = jdata_object.getString("fb_exitnativead");
                            mainnativemode = jdata_object.getString("mainnativemode");
                            String fb_mainnativead_str = jdata_object.getString("fb_mainnativead");
                            creationnativemode = jdata_object.getString("creationnativemode");
                            String fb_creationnativead_str = jdata_object.getString("fb_creationnativead");
                            sharenativemode = jdata_object.getString("sharenativemode");
                            String fb_sharenativead_str = jdata_object.getString("fb_sharenativead");
                            selectbannermode = jdata_object.getString("selectbannermode");
                            String fb_selectbannerad_str = jdata_object.getString("fb_selectbannerad");
                            splashmode = jdata_object.getString("splashmode");
                            String fb_splash_inter_str = jdata_object.getString("fb_splash_inter");
                            tatostartmode = jdata_object.getString("tatostartmode");
                            String fb_tatostartinter_str = jdata_object.getString("fb_tatostartinter");
                            taptostarttwomode = jdata_object.getString("taptostarttwomode");
                            String fb_taptostarttwointer_str = jdata_object.getString("fb_taptostarttwointer");
                            taptostartbackmode = jdata_object.getString("taptostartbackmode");
                            String fb_taptostartbackinter_str = jdata_object.getString("fb_taptostartbackinter");
                            twobtnmode = jdata_object.getString("twobtnmode");
                            String fb_twobtninter_str = jdata_object.getString("fb_twobtninter");
                            camerabtnmode = jdata_object.getString("camerabtnmode");
                            String fb_camerabtninter_str = jdata_object.getString("fb_camerabtninter");
                            editsavebtnmode = jdata_object.getString("editsavebtnmode");
                            String fb_editsavebtninter_str = jdata_object.getString("fb_editsavebtninter");
                            sharebtnmode = jdata_object.getString("sharebtnmode");
                            String fb_sharebtninter_str = jdata_object.getString("fb_sharebtninter");
                            exityesmode = jdata_object.getString("exityesmode");
                            String fb_exityesinter_str = jdata_object.getString("fb_exityesinter");
                            String moreapps_str = jdata_object.getString("moreapps");
                            String privacypolicy_str = jdata_object.getString("privacypolicy");
                            // The AdConfig2 copy keeps every value of this entry, including the
                            // mode strings the instance fields will lose when the next entry
                            // overwrites them.
                            AdConfig2 config = new AdConfig2();
                            config.setCheck_localad(check_localad);
                            config.setCheck_gamezop_btn(check_gamezop_btn_str);
                            config.setGamezop_url(gamezop_url_str);
                            config.setStartonenativemode(startonenativemode);
                            config.setStarttwonativemode(starttwonativemode);
                            config.setMainnativemode(mainnativemode);
                            config.setCreationnativemode(creationnativemode);
                            config.setSharenativemode(sharenativemode);
                            config.setSelectbannermode(selectbannermode);
                            config.setTwobtnmode(twobtnmode);
                            config.setExitnativeadmode(exitnativeadmode);
                            config.setSplashmode(splashmode);
                            config.setTatostartmode(tatostartmode);
                            config.setTaptostarttwomode(taptostarttwomode);
                            config.setTaptostartbackmode(taptostartbackmode);
                            config.setExityesmode(exityesmode);
                            config.setCamerabtnmode(camerabtnmode);
                            config.setEditsavebtnmode(editsavebtnmode);
                            config.setSharebtnmode(sharebtnmode);
                            config.setAdmob_interid(admob_interid_str);
                            config.setAdmob_appid(admob_appid_str);
                            config.setAdmob_bannerid(admob_bannerid_str);
                            config.setAdmob_nativeid(admob_nativeid_str);
                            config.setFb_camerabtninter(fb_camerabtninter_str);
                            config.setFb_editsavebtninter(fb_editsavebtninter_str);
                            config.setFb_sharebtninter(fb_sharebtninter_str);
                            config.setFb_mainnativead(fb_mainnativead_str);
                            config.setFb_creationnativead(fb_creationnativead_str);
                            config.setFb_sharenativead(fb_sharenativead_str);
                            config.setFb_selectbannerad(fb_selectbannerad_str);
                            config.setFb_twobtninter(fb_twobtninter_str);
                            config.setFb_startonenativead(fb_startonenativead_str);
                            config.setFb_starttwonativead(fb_starttwonativead_str);
                            config.setFb_exitnativead(fb_exitnativead_str);
                            config.setFb_splash_inter(fb_splash_inter_str);
                            config.setFb_tatostartinter(fb_tatostartinter_str);
                            config.setFb_taptostartbackinter(fb_taptostartbackinter_str);
                            config.setFb_taptostarttwointer(fb_taptostarttwointer_str);
                            config.setFb_exityesinter(fb_exityesinter_str);
                            config.setMoreapps(moreapps_str);
                            config.setPrivacypolicy(privacypolicy_str);
                            // Only the first entry feeds the static AdConfig ids and links, and
                            // ADMOB_FETCH_IDS becomes true. For two entries, AdConfig gets entry
                            // 0's ids while adConfigList ends with size 2.
                            if (i == 0) {
                                AdConfig.ADMOB_INTER_AD = admob_interid_str;
                                AdConfig.ADMOB_BANNER_AD = admob_bannerid_str;
                                AdConfig.ADMOB_NATIVE_AD = admob_nativeid_str;
                                AdConfig.ADMOB_APP_ID = admob_appid_str;
                                AdConfig.MOREAPPS = moreapps_str;
                                AdConfig.PRIVACY_POLICY = privacypolicy_str;
                                AdConfig.ADMOB_FETCH_IDS = true;
                            }
                            // Entries are appended in array order, so adConfigList index i matches
                            // data index i.
                            adConfigList.add(config);
                        }

                        // The null check covers loadAds being called with a null listener.
                        if (startAdListener != null) {
                            startAdListener.onAdsLoaded();
                        }
                    }
                } catch (JSONException e) {
                    // The error is only printed, and the listener call is skipped.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context, so it must run after super.attachBaseContext
        // and before other code touches classes from secondary dex files.
        MultiDex.install(this);
    }

    /**
     * The metrics object is read once and then reused. Later calls return heightPixels from that
     * same cached object.
     */
    public int getScreenHeight() {
        if (this.displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return this.displayMetrics.heightPixels;
    }

    /**
     * Shares the lazily filled cache with getScreenHeight, so whichever is called first loads it.
     */
    public int getScreenWidth() {
        if (this.displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return this.displayMetrics.widthPixels;
    }

    /**
     * Replaces the cached metrics. Passing null makes the next size query reload them from the
     * resources.
     */
    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    /**
     * The listener is stored before the request starts, so the response callback always sees it.
     */
    public void loadAds(AdLoadListener startAdListener) {
        this.startAdListener = startAdListener;
        fetchAdConfig();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the framework, and nothing cached here is refreshed.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Re-points instance at the framework-created Application once it is created.
        instance = this;
    }

    @Override
    public void onLowMemory() {
        // Only delegates, and neither adConfigList nor the cached metrics are released.
        super.onLowMemory();
    }
}
