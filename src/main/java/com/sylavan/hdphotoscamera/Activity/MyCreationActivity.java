/*
 * Fills a grid with the images that AppInfo collects from the app's edit folder on external
 * storage, and shows at most one ad whose network is chosen by the first remote config entry.
 * onCreate picks and loads the ad once. Each onResume runs showGallery, which checks the storage
 * permission (possibly rescanning the folder), switches between placeholder and grid, and rebuilds
 * the adapter. The permission result handler rescans on a grant. The image list is the static
 * AppInfo.IMAGE_GALLERY, so scanning, sorting and the adapter all work on state that other classes
 * can also see.
 */
package com.sylavan.hdphotoscamera.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.sylavan.hdphotoscamera.AdConfig;
import com.sylavan.hdphotoscamera.HDCamera_SplashScreen;
import com.sylavan.hdphotoscamera.HDCamera_TemplateView;
import com.sylavan.hdphotoscamera.R;
import com.sylavan.hdphotoscamera.TemplateStyle;
import com.sylavan.hdphotoscamera.adapter.GalleryAdapter;
import com.sylavan.hdphotoscamera.util.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the images held in the shared AppInfo.IMAGE_GALLERY list in a grid, plus at most one native
 * ad whose network is picked by the first remote config entry.
 */
public class MyCreationActivity extends Activity {
    private ImageView backButton;
    private GalleryAdapter galleryAdapter;

    private GridView lstList;

    /**
     * Runs on every resume, so the adapter is rebuilt each time from the list as it stands after
     * the permission check.
     */
    @SuppressLint("WrongConstant")
    private void showGallery() {
        this.noImage = findViewById(R.id.novideoimg);
        this.lstList = findViewById(R.id.lstList);
        // This may clear and refill the shared list before the empty test below, so when
        // permission is already held, the test sees the fresh scan rather than a stale list.
        checkStoragePermission();
        // An empty list shows the placeholder image in place of the grid.
        if (AppInfo.IMAGE_GALLERY.size() <= 0) {
            this.noImage.setVisibility(View.VISIBLE);
            this.lstList.setVisibility(View.GONE);
        } else {
            this.noImage.setVisibility(View.GONE);
            this.lstList.setVisibility(View.VISIBLE);
        }
        // The back control starts MainActivity on top rather than finishing this activity, the
        // same as onBackPressed.
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCreationActivity.this.startActivity(new Intent(MyCreationActivity.this, MainActivity.class));
            }
        });

        // Sorting and then reversing gives descending natural order, e.g. elements a, c, b end up
        // as c, b, a. Both calls work in place on the shared list, so every other reader of
        // AppInfo.IMAGE_GALLERY sees the new order. The elements must be mutually comparable, or
        // sort throws.
        Collections.sort(AppInfo.IMAGE_GALLERY);
        Collections.reverse(AppInfo.IMAGE_GALLERY);
        // A new adapter over the same list object, so the adapter reflects changes made to the
        // list later.
        this.galleryAdapter = new GalleryAdapter(this, AppInfo.IMAGE_GALLERY);
        this.lstList.setAdapter(this.galleryAdapter);
    }

    /**
     * super is not called, so back never finishes this activity; it only pushes MainActivity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is requested, so its result is at index 0. An interrupted request
        // has no result. A denial is asked again only while the system would still show the
        // dialog, not once the user has denied it for good.
        if (requestCode == MY_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only refills the list; the grid picks up the change when showGallery next runs.
                loadImages();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showGallery();
    }

    /**
     * Clears the shared list before scanning, so afterwards it holds only what this scan adds. The
     * path is built as "/mnt/sdcard/" + folder name + "/", e.g. a folder name X gives
     * "/mnt/sdcard/X/".
     */
    private void loadImages() {
        AppInfo.IMAGE_GALLERY.clear();
        AppInfo.scanDirectory(new File("/mnt/sdcard/" + AppInfo.Edit_Folder_name + "/"));
    }

    @SuppressLint("WrongConstant")
    private void checkStoragePermission() {
        // Below API 23 permissions are granted at install time, so the scan can run without
        // asking. The resume after the dialog does not ask again; the result does that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadImages();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !storagePermissionAsked) {
            storagePermissionAsked = true;
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
        }
    }

    /**
     * Per instance, so a recreated activity may ask again. It limits the dialog from
     * checkStoragePermission to once; later requests come only from onRequestPermissionsResult.
     */
    private boolean storagePermissionAsked;

    /**
     * Links the request in checkStoragePermission to the check in onRequestPermissionsResult;
     * results with any other code are ignored.
     */
    private static final int MY_REQUEST_CODE = 5;


    /**
     * Facebook Native Ad Work
     */

    private NativeAd nativeAd;
    /**
     * Placeholder shown instead of the grid when the list is empty.
     */
    private ImageView noImage;
    private ImageView noimg;
    private LinearLayout adView;
    private LinearLayout nativeAdContainer;

    /**
     * Unregisters any earlier binding first, then inflates the ad layout into native_ad_container.
     * The field views are then found through the activity, which works because the layout is
     * attached at that point. Only the title and call-to-action are registered as clickable; media
     * and icon views are passed separately.
     */
    private void bindNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MyCreationActivity.this);
        adView = (LinearLayout) inflater
                .inflate(R.layout.editor_unitad_fb, nativeAdContainer, false);
        nativeAdContainer.addView(adView);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        LinearLayout nativeAdChoicesContainer = findViewById(R.id.native_ad_container);
        // Index 0 places the AdChoices view before the inflated ad layout in the container.
        nativeAdChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Error and other callbacks are empty, so a failed load leaves the container empty.
     */
    private void loadFacebookAd() {
        // Requires adConfigList to hold at least one entry. An empty list throws here.
        nativeAd = new NativeAd(this, HDCamera_SplashScreen.adConfigList.get(0).fb_creationnativead);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the one currently held.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                bindNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * True only when an active network exists and is both available and connected. No active
     * network, or any exception while querying, gives false.
     */
    public boolean isNetworkAvailable() {
        boolean connected = false;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (!(activeNetworkInfo == null || !activeNetworkInfo.isAvailable())) {
                if (activeNetworkInfo.isConnected()) {
                    connected = true;
                }
            }
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }


    /**
     * Appnext Banner Ad
     */
    BannerView bannerView1;

    /**
     * The Appnext placement id is read from fb_creationnativead, the same config field the
     * Facebook path uses. Any exception is swallowed, including a missing banner1 view.
     */
    public void loadAppnextBanner() {
        try {
            bannerView1 = findViewById(R.id.banner1);
            bannerView1.setPlacementId(HDCamera_SplashScreen.adConfigList.get(0).fb_creationnativead);
            bannerView1.loadAd(new BannerAdRequest());
            bannerView1.setVisibility(View.VISIBLE);
            bannerView1.setBannerListener(new BannerListener() {
                @Override
                public final void onError(AppnextError error) {
                    super.onError(error);
                }
            });

        } catch (Exception ex) {

        }
    }

    /**
     * Same toggle as in showGallery. It needs showGallery to have run first so noImage and lstList
     * are set.
     */
    @SuppressLint("WrongConstant")
    public void updateEmptyView() {
        if (AppInfo.IMAGE_GALLERY.size() <= 0) {
            noImage.setVisibility(View.VISIBLE);
            lstList.setVisibility(View.GONE);
            return;
        }
        noImage.setVisibility(View.GONE);
        lstList.setVisibility(View.VISIBLE);
    }

    /**
     * Admob Native Ad
     */
    HDCamera_TemplateView template;

    /**
     * Calls MobileAds.initialize on every call, before building the loader. Only a load listener
     * is attached. On success the template is made visible with default styles; on failure it
     * stays as the layout defines it.
     */
    public void loadAdmobNativeAd() {
        MobileAds.initialize(this, AdConfig.ADMOB_APP_ID);
        AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.ADMOB_NATIVE_AD);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                template.setVisibility(View.VISIBLE);
                TemplateStyle styles = new TemplateStyle.Builder().build();
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);

            }
        });


        AdRequest adRequest = new AdRequest.Builder().build();
        builder.build().loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);

        // Must be set before loadAdmobNativeAd runs, because its load callback uses this field.
        template=findViewById(R.id.my_template);

        // With no connection, only a toast is shown and no ad is requested.
        if (isNetworkAvailable()) {
            // The AdMob flag gates all four modes, including the Facebook and Appnext ones.
            if (AdConfig.isActive_adMob) {
                // Needs at least one config entry and a non-null mode string, or this throws. A
                // mode not in the four listed below loads nothing and leaves the ad area as laid
                // out.
                if (HDCamera_SplashScreen.adConfigList.get(0).creationnativemode.equals("fb")) {
                    loadFacebookAd();
                } else if (HDCamera_SplashScreen.adConfigList.get(0).creationnativemode.equals("admob")) {
                    loadAdmobNativeAd();
                } else if (HDCamera_SplashScreen.adConfigList.get(0).creationnativemode.equals("appnext")) {
                    loadAppnextBanner();

                } else if (HDCamera_SplashScreen.adConfigList.get(0).creationnativemode.equals("off")) {
                    findViewById(R.id.airpotlay).setVisibility(View.GONE);
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
    }
}
