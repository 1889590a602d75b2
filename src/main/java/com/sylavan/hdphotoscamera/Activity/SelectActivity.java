/*
 * Previews the photo held in CameraActivity.bitmap and offers edit, delete, share and back
 * actions. Delete removes CameraActivity.file after a confirmation dialog and closes the screen.
 * Both are static fields of CameraActivity, so they must be set before this screen opens. When the
 * device is online, onCreate loads one banner chosen by the selectbannermode of the first remote
 * config entry.
 */
package com.sylavan.hdphotoscamera.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.sylavan.hdphotoscamera.AdConfig;
import com.sylavan.hdphotoscamera.HDCamera_SplashScreen;
import com.sylavan.hdphotoscamera.R;
import com.sylavan.hdphotoscamera.ui.CameraActivity;

public class SelectActivity extends AppCompatActivity {
    /**
     * super is not called; this finishes directly, the same as the back button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select);
        ((ImageView) findViewById(R.id.setImage)).setImageBitmap(CameraActivity.bitmap);
        findViewById(R.id.btn_Edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectActivity.this.startActivity(new Intent(SelectActivity.this, EditingActivity.class));
            }
        });
        findViewById(R.id.btn_Delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The translucent, no-title theme plus the transparent window background below
                // leave only the dialog layout visible.
                final Dialog dialog = new Dialog(SelectActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                // The feature has to be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delete_confirmation);
                // A transparent background, so only the inflated layout is drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Touching outside dismisses the dialog without deleting anything.
                dialog.setCanceledOnTouchOutside(true);
                dialog.findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The result of delete is not checked, so the screen finishes even if
                        // removal fails.
                        if (CameraActivity.file.exists()) {
                            CameraActivity.file.delete();
                        }
                        dialog.dismiss();
                        SelectActivity.this.finish();
                    }
                });
                dialog.findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        findViewById(R.id.btn_Share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectActivity.this, ShareActivity.class);
                intent.putExtra("aaa", 2);
                SelectActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectActivity.this.finish();
            }
        });
        // Unlike MyCreationActivity, there is no AdConfig.isActive_adMob check here. The mode
        // string must be non-null and config entry 0 must exist, or onCreate throws. An
        // unrecognised mode loads nothing.
        if (isNetworkAvailable()) {
            if (HDCamera_SplashScreen.adConfigList.get(0).selectbannermode.equals("fb")) {
                loadFacebookBanner();
            } else if (HDCamera_SplashScreen.adConfigList.get(0).selectbannermode.equals("admob")) {
                loadAdmobBanner();
            } else if (HDCamera_SplashScreen.adConfigList.get(0).selectbannermode.equals("appnext")) {
                loadAppnextBanner();
            } else if (HDCamera_SplashScreen.adConfigList.get(0).selectbannermode.equals("off")) {
                // "off" hides the banner area so it takes no space.
                findViewById(R.id.startonebannerlayout).setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Admob Baner Ad
     */
    public void loadAdmobBanner() {
        try {
            // When ADMOB_FETCH_IDS is false, no banner is created and l_adview stays empty.
            // Exceptions are swallowed.
            if (AdConfig.ADMOB_FETCH_IDS) {
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
                final AdRequest adRequest = new AdRequest.Builder().build();
                // Unit id and size are set before loadAd, which needs both.
                adView.setAdUnitId(AdConfig.ADMOB_BANNER_AD);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.loadAd(adRequest);
                ((LinearLayout) findViewById(R.id.l_adview)).addView(adView);
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Appnext Banner Ad
     */
    BannerView bannerView1;

    /**
     * The placement id is read from fb_selectbannerad, the same field the Facebook banner uses. A
     * missing banner view or any other exception is swallowed.
     */
    public void loadAppnextBanner() {
        try {
            bannerView1 = findViewById(R.id.banner);
            bannerView1.setPlacementId(HDCamera_SplashScreen.adConfigList.get(0).fb_selectbannerad);
            bannerView1.loadAd(new BannerAdRequest());
            bannerView1.setVisibility(View.VISIBLE);
            bannerView1.setBannerListener(new BannerListener() {
                @SuppressLint("WrongConstant")
                @Override
                public final void onError(AppnextError error) {
                    super.onError(error);
                }
            });

        } catch (Exception ex) {

        }
    }

    /**
     * True only when an active network exists and is both available and connected. Any exception
     * gives false.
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
     * Facebook Banner Ad
     */
    public void loadFacebookBanner() {
        try {
            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            AdView adView;
            // A fixed 320x50 banner size is requested.
            adView = new AdView(SelectActivity.this, HDCamera_SplashScreen.adConfigList.get(0).fb_selectbannerad, AdSize.BANNER_320_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @SuppressLint("WrongConstant")
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                }
            });
            // The view is added to the container before loading. With the empty listeners, a
            // failed load leaves it blank.
            adContainer.addView(adView);
            adView.loadAd();
        } catch (Exception ex) {

        }
    }
}
