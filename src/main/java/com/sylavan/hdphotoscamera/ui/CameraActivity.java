/*
 * Runs a full-screen camera: GPUImage draws the live preview on a GLSurfaceView with the chosen
 * filter, and the user picks an aspect mode, flash, countdown, zoom and filter before shooting. A
 * shot goes from takePicture through a cache JPEG, decoding, filtering, rotation, scaling and
 * ratio cropping into the static bitmap, which a review panel shows. Saving writes that bitmap to
 * external storage and opens SelectActivity, sometimes after an interstitial ad whose close
 * callback performs the save. The fields ratioMode, flashMode, countdownSeconds and
 * rotationDegrees are shared state: listeners and the orientation listener set them, and capture,
 * layout and icon code read them. onCreate builds views, camera objects, listeners and filters in
 * that order, while the camera device itself is opened in onResume and released in onPause.
 */
package com.sylavan.hdphotoscamera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.michael.easydialog.EasyDialog;
import com.sylavan.hdphotoscamera.AdConfig;
import com.sylavan.hdphotoscamera.Activity.SelectActivity;
import com.sylavan.hdphotoscamera.HDCamera_MyApplication;
import com.sylavan.hdphotoscamera.HDCamera_SplashScreen;
import com.sylavan.hdphotoscamera.R;
import com.sylavan.hdphotoscamera.camera.CameraHelper;
import com.sylavan.hdphotoscamera.model.FilterItem;
import com.sylavan.hdphotoscamera.utils.BitmapUtils;
import com.sylavan.hdphotoscamera.utils.CountdownController;
import com.sylavan.hdphotoscamera.utils.FilterRepository;
import com.sylavan.hdphotoscamera.utils.TextAnimator;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Implements OnTouchListener for the preview surface, which handles pinch zoom and forwards events
 * to the gesture detector, and CountdownListener, so a finished timer triggers capture.
 */
public class CameraActivity extends AppCompatActivity implements View.OnTouchListener, CountdownController.CountdownListener {
    /**
     * A horizontal fling must move farther than this many pixels, and faster than
     * SWIPE_VELOCITY_THRESHOLD pixels per second, to change the filter.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;
    /**
     * Processed photo from the last shot. Being static, it outlives this activity instance and is
     * reachable from other classes; the review image shows it and saveImage compresses it.
     */
    public static Bitmap bitmap;
    /**
     * File written by the last saveImage. finalPath first holds its plain path, then its file URI
     * string once the write succeeds.
     */
    public static File file;
    public static String finalPath = "";
    public static String insertedImageUrl;
    /**
     * Reset to 0 at each shutter press.
     */
    public static int isSaved;
    GestureDetector gestureDetector;
    TextAnimator textAnimator;
    /**
     * Largest exposure compensation step of the open camera. The seek bar is offset by this value,
     * so bar progress 0 means compensation -maxExposure.
     */
    int maxExposure;
    ImageView zoomLevelIcon;
    RelativeLayout zoomLayout;
    LinearLayoutManager filterLayoutManager;
    AVLoadingIndicatorView loadingIndicator;
    /**
     * 1 for a single-finger touch, 2 once a second finger lands more than 10 px away to start a
     * pinch; onTouch zooms only in mode 2.
     */
    int touchMode;
    OrientationEventListener orientationListener;
    ImageView nextBtn;
    RelativeLayout filterPanel;
    RelativeLayout takePhotoPanel;
    /**
     * Cache file that receives the raw JPEG bytes of each shot before they are decoded back into a
     * bitmap.
     */
    File pictureFile;
    /**
     * Last touch point in view pixels, used to place the focus indicator and to build the metering
     * area.
     */
    float touchX;
    float touchY;
    RecyclerView filterRecycler;
    RelativeLayout previewLayout;
    ImageView resolutionBtn;
    Bitmap previousBitmap;
    ImageView saveImageBtn;
    TextView savePicText;
    SeekBar exposureSeekBar;
    ImageView surfaceImage;
    GLSurfaceView glSurfaceView;
    ImageView takePictureBtn;
    TextView infoText;
    TextView filterTitleText;
    /**
     * Colour resource id for the ratio popup background, chosen from ratioMode each time the popup
     * opens.
     */
    int popupColor;
    FrameLayout topFrame;
    FrameLayout topTransparentFrame;
    RelativeLayout topLayout;
    TextView zoomLevelText;
    /**
     * Snapshot of previewLayout taken in blur mode and painted over the photo, so the on-screen
     * blur frame appears in the saved picture.
     */
    Bitmap overlayBitmap;
    ImageView backBtn;
    ImageView blurImage;
    FrameLayout bottomFrame;
    FrameLayout bottomTransparentFrame;
    RelativeLayout bottomLayout;
    private InterstitialAd fbinterstitialAd;
    RelativeLayout cameraTopLayout;
    Interstitial interstitial_Ad;
    ImageView cancelSaveBtn;
    RelativeLayout captureLayout;
    /**
     * Wraps the open Camera. Its mCameraInstance is null while the activity is paused or after a
     * failed open.
     */
    private CameraController mCamera;
    private CameraHelper mCameraHelper;
    private GPUImage mGPUImage;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    CountdownController countdownController;
    ImageView countdownBtn;
    /**
     * Finger spacing at the moment the second pointer went down; the pinch scale in onTouch is
     * measured against this fixed value.
     */
    float pinchStartDistance;
    FilterAdapter filterAdapter;
    ImageView flashBtn;
    ImageView flipBtn;
    View focusIndicator;
    FrameLayout frameOverlay;
    /**
     * Created with the constructing thread's looper, the main thread here, so its posted runnables
     * run on the UI thread and may touch views.
     */
    Handler handler = new Handler();
    /**
     * Degrees, as text, that the filter thumbnails are turned to follow the device. The
     * orientation listener sets "0", "90", "180" or "270", and an empty string leaves the
     * thumbnails unrotated.
     */
    String rotationLabel = "";
    /**
     * indicatorMaxSize, indicatorMinSize and indicatorRadius are passed to every TextAnimator this
     * class creates.
     */
    float indicatorMaxSize = 15.0F;
    float indicatorMinSize = 3.0F;
    /**
     * Parameters shared by setUpCamera, focusOnTouch and setMeteringArea. focusOnTouch rereads it
     * from the camera before setMeteringArea edits it, so stale values are not written back.
     */
    Camera.Parameters cameraParameters = null;
    /**
     * Picture size chosen for the open camera. It is computed once, and releaseCamera clears it so
     * the next camera picks a size from its own list.
     */
    Camera.Size pictureSize = null;
    /**
     * Index of the active filter, kept as a string. FilterAdapter treats "" as no selection, and
     * previousFilter and nextFilter parse it back to an int.
     */
    String selectedFilterIndex = "0";
    float indicatorRadius = 35.0F;
    int previewTopMargin = 0;
    int previewBottomMargin = 0;
    ArrayList<FilterItem> filterList = new ArrayList<>();
    /**
     * True only when both a front and a back camera were found. Otherwise the flip button is
     * hidden and never gets a listener.
     */
    boolean canFlipCamera = false;
    /**
     * 0 in the portrait orientations and 1 in the landscape ones, as set by the orientation
     * listener.
     */
    int orientationMode = 0;
    /**
     * Starts at 1. switchCamera steps it through the camera ids modulo the camera count, and
     * takePicture and switchCamera treat ids 1 and 0 differently.
     */
    private int mCurrentCameraId = 1;
    /**
     * Seconds the timer counts before capture: 0, 3, 5 or 10, cycled by CountdownClickListener.
     */
    int countdownSeconds = 0;
    /**
     * Current zoom index, which zoom keeps within 0..getMaxZoom.
     */
    int zoomLevel = 0;
    // 1 = on, 2 = auto, 3 = off, 4 = disabled
    int flashMode = 3;
    // 1 = blur, 2 = 9:16, 3 = 1:1, 4 = 3:4
    int ratioMode = 2;
    /**
     * Degrees takePicture rotates the decoded photo by. The orientation listener sets 90 for
     * portrait, and 270, 180 or 0 for the other bands.
     */
    int rotationDegrees = 90;

    /**
     * Reapplies the camera's current parameters and shoots a JPEG. The picture callback turns the
     * bytes into the final bitmap and shows it for review. Under the Camera API the preview stops
     * during a shot, so the callback restarts it at the end. This requires an open camera in
     * mCamera.
     */
    private void takePicture() {
        mCamera.mCameraInstance.setParameters(mCamera.mCameraInstance.getParameters());
        mCamera.mCameraInstance.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
            }
        }, null, new Camera.PictureCallback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Switches to the review layout: capture controls, filter strip and overlays hide,
                // and bottomLayout with save and cancel shows. setRatioMode later restores the
                // hidden parts.
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                takePhotoPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                frameOverlay.setVisibility(View.GONE);
                cameraTopLayout.setVisibility(View.GONE);
                surfaceImage.setImageBitmap(null);
                if (ratioMode == 1 || ratioMode == 2) {
                    cancelSaveBtn.setImageResource(R.drawable.ic_cancel);
                    savePicText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
                } else {
                    cancelSaveBtn.setImageResource(R.drawable.ic_cancel);
                    savePicText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
                }
                // Every shot overwrites the same temp.jpg in the cache directory. The bytes are
                // written to disk, then decoded from that file.
                pictureFile = getOutputFile();
                Log.d("pictureFile", "" + pictureFile);
                try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                    fos.write(data);
                } catch (Exception e) {

                }
                bitmap = BitmapFactory.decodeFile(pictureFile.getPath());
                // Rendering pauses while the photo is processed and becomes continuous again after
                // the preview restarts at the end of this callback.
                glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                // Camera id 1 gets the filter before any rotation and crop, and is turned a further
                // 180 degrees below. Every other camera gets the filter only after the crop and the
                // blur overlay, so moving either call changes what the filter sees.
                if (mCurrentCameraId == 1) {
                    bitmap = mGPUImage.getBitmapWithFilterApplied(bitmap);
                }

                // Square and 3:4 crops cut the top and bottom margins, so the frame must be in its
                // cropping orientation when cropped. For 0 and 180 it is turned 90 first and the
                // rest is applied after the crop. Example: rotationDegrees 180 turns 90, crops,
                // then turns 90 more, a net 180; rotationDegrees 0 turns 90, crops, then turns
                // -90, a net 0.
                if (ratioMode == 3 || ratioMode == 4) {
                    if (rotationDegrees == 90 || rotationDegrees == 270) {
                        bitmap = BitmapUtils.rotateBitmap(bitmap, rotationDegrees);
                    } else if (rotationDegrees == 0 || rotationDegrees == 180) {
                        bitmap = BitmapUtils.rotateBitmap(bitmap, 90);
                    }
                } else {
                    bitmap = BitmapUtils.rotateBitmap(bitmap, rotationDegrees);
                }

                // Scaling to the screen size puts the photo into the same pixel space as the
                // on-screen bars, so previewTopMargin and previewBottomMargin work as crop
                // offsets. Above API 17 scaleBitmap is used, otherwise scaleBitmapLegacy.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, getScreenWidth(), getScreenHeight());
                } else {
                    bitmap = BitmapUtils.scaleBitmapLegacy(bitmap, getScreenWidth(), getScreenHeight());
                }

                // Square example on a 1080 x 1920 screen: previewTopMargin is (1920 - 1080) / 2 =
                // 420, so rows 420 to 1499 stay, a 1080 x 1080 square. In 3:4 mode at density 3,
                // 135 rows come off the top and 300 off the bottom, leaving 1080 x 1485.
                if (ratioMode == 3) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, previewTopMargin, bitmap.getWidth(), bitmap.getHeight() - previewTopMargin - previewTopMargin);
                } else if (ratioMode == 4) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, previewTopMargin, bitmap.getWidth(), bitmap.getHeight() - previewTopMargin - previewBottomMargin);
                }

                if ((ratioMode == 3 || ratioMode == 4)) {
                    if (rotationDegrees == 0) {
                        bitmap = BitmapUtils.rotateBitmap(bitmap, -90);
                    } else if (rotationDegrees == 180) {
                        bitmap = BitmapUtils.rotateBitmap(bitmap, 90);
                    }
                }

                // Camera id 1 gets a further half turn, applied after the crop, so the crop
                // margins act on the frame before this turn.
                if (mCurrentCameraId == 1) {
                    bitmap = BitmapUtils.rotateBitmap(bitmap, 180);
                }

                // Blur mode copies what previewLayout currently draws, through its drawing cache,
                // and stretches it over the whole photo. The cache is enabled only for this one
                // copy.
                if (ratioMode == 1) {
                    Paint paint = new Paint();
                    Canvas canvas = new Canvas(bitmap);

                    previewLayout.setDrawingCacheEnabled(true);
                    overlayBitmap = Bitmap.createBitmap(previewLayout.getDrawingCache());
                    previewLayout.setDrawingCacheEnabled(false);
                    canvas.drawBitmap(overlayBitmap, new Rect(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight()), new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
                }

                if (mCurrentCameraId != 1) {
                    bitmap = mGPUImage.getBitmapWithFilterApplied(bitmap);
                }

                // The review view shows the same bitmap object that the static field keeps for
                // saveImage.
                surfaceImage.setImageBitmap(bitmap);
                if (previousBitmap != null) {
                    previousBitmap.recycle();
                }

                // The review image is placed to match each mode's preview frame. Blur and 9:16
                // fill the screen. Square sits between equal (H - W) / 2 margins. 3:4 sits below
                // 45 dp and above 100 dp, the same bar heights setRatioMode uses.
                if (ratioMode == 1 || ratioMode == 2) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getScreenWidth(), getScreenHeight());
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    surfaceImage.setLayoutParams(params);
                } else if (ratioMode == 3) {
                    int sizeInPixels = (getScreenHeight() - getScreenWidth()) / 2;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getScreenWidth(), getScreenHeight());
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.setMargins(0, sizeInPixels, 0, sizeInPixels);
                    surfaceImage.setLayoutParams(params);
                } else if (ratioMode == 4) {
                    int sizeInPixels = (int) (45 * Resources.getSystem().getDisplayMetrics().density);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getScreenWidth(), getScreenHeight());
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.setMargins(0, sizeInPixels, 0, (int) (100 * Resources.getSystem().getDisplayMetrics().density));
                    surfaceImage.setLayoutParams(params);
                }

                mCamera.mCameraInstance.startPreview();
                glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            }
        });
    }

    /**
     * Steps the flash from off to on, from on to auto, and from auto to off; when auto isn't
     * listed, on goes straight to off. Each step happens only if its target mode is listed. A
     * current mode outside these three, or no flash list, leaves everything unchanged. flashMode
     * mirrors the result so setRatioMode can redraw the icon. White icons go with modes 1 and 2,
     * grey ones with 3 and 4.
     */
    private void toggleFlash(Camera camera) {
        if (camera != null && camera.getParameters() != null) {
            if (camera.getParameters().getSupportedFlashModes() != null) {
                Camera.Parameters params = camera.getParameters();
                String currentFlashMode = camera.getParameters().getFlashMode();

                List<String> supportedFlashModes = camera.getParameters().getSupportedFlashModes();
                if (Camera.Parameters.FLASH_MODE_OFF.equals(currentFlashMode) && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                    flashMode = 1;
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    camera.setParameters(params);
                    if (ratioMode == 1 || ratioMode == 2) {
                        flashBtn.setImageResource(R.drawable.cam_flash_on_white_selector);
                    } else {
                        flashBtn.setImageResource(R.drawable.cam_flash_on_grey_selector);
                    }
                } else if (Camera.Parameters.FLASH_MODE_ON.equals(currentFlashMode)) {
                    if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                        flashMode = 2;
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        if (ratioMode == 1 || ratioMode == 2) {
                            flashBtn.setImageResource(R.drawable.cam_flash_auto_white_selector);
                        } else {
                            flashBtn.setImageResource(R.drawable.cam_flash_auto_grey_selector);
                        }
                        camera.setParameters(params);
                    } else if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        flashMode = 3;
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        if (ratioMode == 1 || ratioMode == 2) {
                            flashBtn.setImageResource(R.drawable.cam_flash_off_white_selector);
                        } else {
                            flashBtn.setImageResource(R.drawable.cam_flash_off_grey_selector);
                        }
                        camera.setParameters(params);
                    }
                } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(currentFlashMode) && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    flashMode = 3;
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(params);
                    if (ratioMode == 1 || ratioMode == 2) {
                        flashBtn.setImageResource(R.drawable.cam_flash_off_white_selector);
                    } else {
                        flashBtn.setImageResource(R.drawable.cam_flash_off_grey_selector);
                    }
                }
            }
        }
    }

    /**
     * Adds increment to zoomLevel and keeps the result within 0..getMaxZoom, so a negative
     * increment zooms out. Example: with a maximum of 30, level 29 plus 5 gives 30. With smooth
     * zoom the camera animates to the level, and a label shows the index followed by ".0x" for one
     * second, with level 0 shown as 1.0x. Otherwise the level is written into the parameters and
     * no label appears. Cameras without zoom support ignore the call, and any exception is
     * printed.
     */
    @SuppressLint("WrongConstant")
    private void zoom(int increment) {
        try {
            Camera.Parameters parameters = mCamera.mCameraInstance.getParameters();
            Log.e("Camera", "Is support Zoom " + parameters.isZoomSupported());
            if (parameters.isZoomSupported()) {
                zoomLevel += increment;
                if (zoomLevel < 0) {
                    zoomLevel = 0;
                } else if (zoomLevel > parameters.getMaxZoom()) {
                    zoomLevel = parameters.getMaxZoom();
                }
                if (parameters.isSmoothZoomSupported()) {
                    mCamera.mCameraInstance.startSmoothZoom(zoomLevel);
                    zoomLevelText.setText(String.valueOf(zoomLevel == 0 ? 1 : zoomLevel) + ".0x");
                    zoomLayout.setVisibility(View.VISIBLE);
                    zoomLayout.postDelayed(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            zoomLayout.setVisibility(View.GONE);
                        }
                    }, 1000);
                } else {
                    parameters.setZoom(zoomLevel);
                    mCamera.mCameraInstance.setParameters(parameters);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view the other methods use; onCreate calls it first because the setup methods
     * after it touch these views. GPUImage is bound to the GLSurfaceView here, before setUpCamera
     * hands it a camera in onResume.
     */
    @SuppressLint("WrongConstant")
    private void initViews() {
        mGPUImage = new GPUImage(this);
        mGPUImage.setGLSurfaceView(findViewById(R.id.surfaceView));
        glSurfaceView = findViewById(R.id.surfaceView);
        bottomFrame = findViewById(R.id.bottomFrame);
        topFrame = findViewById(R.id.topFrame);
        frameOverlay = findViewById(R.id.frameOverlay);
        topTransparentFrame = findViewById(R.id.topFrameTrans);
        bottomTransparentFrame = findViewById(R.id.bottomFrameTrans);
        exposureSeekBar = findViewById(R.id.sbExposureSettingsCompensation);
        zoomLayout = findViewById(R.id.layZoom);
        cameraTopLayout = findViewById(R.id.camera_top);
        previewLayout = findViewById(R.id.relLayout);
        zoomLevelText = findViewById(R.id.txtZoomLevel);
        zoomLevelIcon = findViewById(R.id.imgZoomLevel);
        filterTitleText = findViewById(R.id.textViewFilterTitle);
        flashBtn = findViewById(R.id.flashBtn);
        flipBtn = findViewById(R.id.flipBtn);
        blurImage = findViewById(R.id.blurImg);
        focusIndicator = findViewById(R.id.focusIndex);
        takePictureBtn = findViewById(R.id.takePicture);
        nextBtn = findViewById(R.id.next);
        backBtn = findViewById(R.id.back);
        resolutionBtn = findViewById(R.id.resolutionBtn);
        takePhotoPanel = findViewById(R.id.panel_take_photo);
        captureLayout = findViewById(R.id.captureLayout);
        filterPanel = findViewById(R.id.panel_filter);
        topLayout = findViewById(R.id.topLayout);
        bottomLayout = findViewById(R.id.bottomLayout);
        countdownBtn = findViewById(R.id.countdownBtn);
        infoText = findViewById(R.id.textView);
        savePicText = findViewById(R.id.savePicTxt);
        filterRecycler = findViewById(R.id.recyclerViewFilter);
        // The filter strip scrolls horizontally, left to right, in index order.
        filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(filterLayoutManager);

        cancelSaveBtn = findViewById(R.id.cancelSave);
        surfaceImage = findViewById(R.id.surfaceImage);
        saveImageBtn = findViewById(R.id.saveImage);
        loadingIndicator = findViewById(R.id.loadingIndicatorView);
    }

    /**
     * Replaces filterList with the repository's list and wraps it in a new adapter. The adapter,
     * nextFilter's upper bound and selectFilter's title lookup all read this list. clear empties
     * the previous list object before the reference is swapped.
     */
    private void initFilters() {
        filterList.clear();
        filterList = FilterRepository.getFilterList();
        filterAdapter = new FilterAdapter(getApplicationContext(), filterList);
        filterRecycler.setAdapter(filterAdapter);
    }

    /**
     * Attaches all button listeners and the preview gestures. canFlipCamera stays false if the
     * helper throws, and then the flip button is hidden. Touches on the GLSurfaceView go to
     * onTouch, which handles pinch zoom and then passes every event to gestureDetector.
     */
    @SuppressLint("WrongConstant")
    private void setupListeners() {
        resolutionBtn.setOnClickListener(new RatioClickListener());
        countdownBtn.setOnClickListener(new CountdownClickListener());
        cancelSaveBtn.setOnClickListener(new CancelSaveClickListener());
        saveImageBtn.setOnClickListener(new SaveClickListener());
        nextBtn.setOnClickListener(new FilterPanelClickListener());
        backBtn.setOnClickListener(new BackClickListener());
        flashBtn.setOnClickListener(new FlashClickListener());
        try {
            canFlipCamera = mCameraHelper.hasFrontCamera() && mCameraHelper.hasBackCamera();
        } catch (Exception e) {
        }
        if (canFlipCamera) {
            flipBtn.setOnClickListener(new FlipClickListener());
        } else {
            flipBtn.setVisibility(View.GONE);
        }
        takePictureBtn.setOnClickListener(new TakePictureClickListener());
        // Flings change filters and single taps focus. onDown returns true so the detector keeps
        // receiving the rest of each gesture.
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {
                    float diffY = e2.getY() - e1.getY();
                    float diffX = e2.getX() - e1.getX();
                    // Movement at least as vertical as it is horizontal never changes the filter.
                    if (Math.abs(diffX) <= Math.abs(diffY)) {
                        // vertical swipes are not handled
                        if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        }
                        return false;
                    }
                    // Example: a fling of 150 px to the right at 300 px/s passes both thresholds
                    // and selects the previous filter, while the same fling to the left selects
                    // the next. Either way the filter panel closes first.
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0.0F) {
                            hideFilterPanel();
                            previousFilter();
                            return false;
                        }
                        hideFilterPanel();
                        nextFilter();
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                hideFilterPanel();
                showFocusIndicator();
                return false;
            }

            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent event) {
            }
        });
        glSurfaceView.setOnTouchListener(this);
    }

    /**
     * Sorts the camera's picture sizes by area, largest first, and drops any whose short-to-long
     * side ratio differs from the screen's width-to-height ratio by more than 0.15. It returns the
     * largest size left. Example: a 1080 x 1920 screen gives 0.5625, so 4000 x 3000 (0.75, off by
     * 0.1875) is dropped and 3840 x 2160 (0.5625) is kept. If every size is dropped, the camera's
     * current size is returned.
     */
    private Camera.Size getOptimalPictureSize() {
        Camera.Parameters parameters = mCamera.mCameraInstance.getParameters();
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        Camera.Size defaultSize = parameters.getPictureSize();
        ArrayList<Camera.Size> sizes = new ArrayList<>(supportedPictureSizes);
        // largest sizes first
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size first, Camera.Size second) {
                int firstArea = first.height * first.width;
                int secondArea = second.height * second.width;
                // The larger area sorts first and equal areas compare as 0. Collections.sort is
                // stable, so equal sizes keep their listed order.
                if (secondArea < firstArea) {
                    return -1;
                }
                return secondArea > firstArea ? 1 : 0;
            }
        });
        double screenRatio = (double) HDCamera_MyApplication.getInstance().getScreenWidth() / HDCamera_MyApplication.getInstance().getScreenHeight();
        Iterator<Camera.Size> iterator = sizes.iterator();
        // drop sizes whose aspect ratio differs too much from the screen
        while (iterator.hasNext()) {
            Camera.Size size = iterator.next();
            int width = size.width;
            int height = size.height;
            boolean isLandscape = width > height;
            int shortSide = isLandscape ? height : width;
            int longSide = isLandscape ? width : height;
            if (Math.abs((double) shortSide / longSide - screenRatio) > 0.15) {
                iterator.remove();
            }
        }
        return !sizes.isEmpty() ? sizes.get(0) : defaultSize;
    }

    /**
     * Returns null unless external storage reports mounted. Otherwise it returns the fixed path
     * temp.jpg inside the app's cache directory, creating the directory if it is missing.
     */
    private File getOutputFile() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        File cacheDir = getBaseContext().getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(cacheDir.getPath() + "/temp.jpg");
    }

    /**
     * Reads the default display's metrics on every call. getScreenWidth uses the same source, so
     * both values describe the same window size in pixels.
     */
    private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    private int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Looks up the platform dimension by name. getIdentifier returns 0 when it is absent, and this
     * method then returns 0 as well.
     */
    private int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Closes the filter strip only if it is open. It is called before filter swipes and
     * tap-to-focus.
     */
    @SuppressLint("WrongConstant")
    private void hideFilterPanel() {
        if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the camera helper, the controller, the countdown and the orientation listener. The
     * camera itself is not opened here but in onResume, through mCamera.resume. The seek bar
     * listener subtracts maxExposure to turn bar progress back into a compensation step.
     */
    private void initCamera() {
        exposureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: maxExposure 12 gives a 0..24 bar, and progress 15 sets compensation +3.
                // The listener calls into the open camera, so it relies on setUpCamera having run.
                mCamera.setExposureCompensation(progress - maxExposure);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // mCameraHelper must exist before setupListeners asks it about cameras and before onResume
        // opens one.
        mCameraHelper = new CameraHelper(this);
        mCamera = new CameraController();
        countdownController = new CountdownController(infoText, 0, this);
        countdownController.setListener(this);
        textAnimator = new TextAnimator(this, getBaseContext(), infoText, indicatorMinSize, indicatorMaxSize, indicatorRadius, Color.WHITE, 5);
        // The listener is enabled only when the sensor can report orientation. Without it
        // rotationDegrees stays at 90, and the views and thumbnails stay unrotated.
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            int orientationIndex;
            final int reversePortrait = 3;
            final int landscape = 4;
            final int reverseLandscape = 2;
            final int portrait = 1;
            int initialRotation = 0;
            // rotation starts at 0, which matches no state, so the first reading that falls inside
            // a band applies that band's state.
            private int rotation = 0;

            @Override
            public void onOrientationChanged(int orientation) {
                // Orientation is in degrees, 0 to 359, or -1 when unknown. Bands are 145–215
                // (rotationDegrees 270, views 180), 55–125 (180, views 270) and 235–305 (0, views
                // 90). Anything below 35 or above 325, including -1, is portrait (90, views 0).
                // The rotation != guards and the rotation == portrait test mean each state is
                // applied only once on entry. Readings in 35–55, 125–145, 215–235 and 305–325 keep
                // the current state as hysteresis.
                if (orientation >= 35 && orientation <= 325 || rotation == portrait) {
                    if (orientation > 145 && orientation < 215 && rotation != reversePortrait) {
                        rotation = reversePortrait;
                        rotationDegrees = 270;
                        orientationIndex = 1;
                        orientationMode = 0;
                        rotationLabel = "180";
                        // notifyDataSetChanged rebinds the thumbnails so they pick up the new
                        // rotationLabel.
                        filterAdapter.notifyDataSetChanged();
                        rotateViews(180);
                    } else if (orientation > 55 && orientation < 125 && rotation != landscape) {
                        rotation = landscape;
                        rotationDegrees = 180;
                        orientationIndex = 2;
                        orientationMode = 1;
                        rotationLabel = "270";
                        filterAdapter.notifyDataSetChanged();
                        rotateViews(270);
                    } else if (orientation > 235 && orientation < 305 && rotation != reverseLandscape) {
                        rotation = reverseLandscape;
                        rotationDegrees = 0;
                        orientationIndex = 3;
                        orientationMode = 1;
                        rotationLabel = "90";
                        filterAdapter.notifyDataSetChanged();
                        rotateViews(90);
                    }
                } else {
                    rotation = portrait;
                    rotationDegrees = 90;
                    orientationIndex = 0;
                    orientationMode = 0;
                    rotationLabel = "0";
                    filterAdapter.notifyDataSetChanged();
                    rotateViews(0);
                }
            }
        };
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    /**
     * Moves one filter back. At index 0 nothing happens, so the list does not wrap.
     */
    private void previousFilter() {
        int index = Integer.parseInt(selectedFilterIndex);
        if (index > 0) {
            index--;
            selectFilter(index);
        }
    }

    /**
     * Cancels any running autofocus, rereads the parameters into the shared field, sets the
     * metering area and focus mode on it, then applies it. showFocusIndicator catches anything
     * this throws.
     */
    private void focusOnTouch(int x, int y) {
        mCamera.mCameraInstance.cancelAutoFocus();
        cameraParameters = mCamera.mCameraInstance.getParameters();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setMeteringArea(x, y);
        }
        mCamera.mCameraInstance.setParameters(cameraParameters);
    }

    /**
     * Loads the next AdMob interstitial. mInterstitialAd must already exist, as
     * initAdmobInterstitial ensures before any call here.
     */
    private void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    /**
     * Moves one filter forward, stopping at the last index of filterList without wrapping.
     */
    private void nextFilter() {
        int index = Integer.parseInt(selectedFilterIndex);
        if (index < filterList.size() - 1) {
            index++;
            selectFilter(index);
        }
    }

    /**
     * Focus failures are printed, and the indicator is still shown. Its top-left corner sits 50 px
     * up and to the left of the touch. It shrinks from 3x to 1x around its centre over 800 ms, and
     * the 800 ms post then hides it.
     */
    @SuppressLint("WrongConstant")
    private void showFocusIndicator() {
        try {
            focusOnTouch((int) touchX, (int) touchY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(focusIndicator.getLayoutParams());
        params.setMargins((int) touchX - 50, (int) touchY - 50, 0, 0);
        focusIndicator.setLayoutParams(params);
        focusIndicator.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(3.0F, 1.0F, 3.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(800L);
        focusIndicator.startAnimation(animation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusIndicator.setVisibility(View.INVISIBLE);
            }
        }, 800L);
    }

    /**
     * Applies an aspect mode. It stores the mode, shows the frame overlay again, and shows the
     * blur image only for mode 1. It repaints the bars and every icon, white on transparent for
     * modes 1 and 2 or grey on the border colour for 3 and 4, using flashMode and countdownSeconds
     * to pick the matching icons; a value outside the listed cases leaves its icon as it was.
     * Modes 3 and 4 also size the bars and record the margins that takePicture crops by.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    private void setRatioMode(int mode) {
        ratioMode = mode;
        frameOverlay.setVisibility(View.VISIBLE);
        if (mode == 1) {
            blurImage.setVisibility(View.VISIBLE);
        } else {
            blurImage.setVisibility(View.GONE);
        }
        if (mode == 1 || mode == 2) {
            bottomFrame.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            topFrame.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            takePictureBtn.setImageResource(R.drawable.cam_snap_white_selector);
            backBtn.setImageResource(R.drawable.cancel_white_selector);
            nextBtn.setImageResource(R.drawable.cam_filter_white_selector);
            flipBtn.setImageResource(R.drawable.cam_flip_white_selector);
            if (flashMode == 1) {
                flashBtn.setImageResource(R.drawable.cam_flash_on_white_selector);
            } else if (flashMode == 2) {
                flashBtn.setImageResource(R.drawable.cam_flash_auto_white_selector);
            } else if (flashMode == 3) {
                flashBtn.setImageResource(R.drawable.cam_flash_off_white_selector);
            } else if (flashMode == 4) {
                flashBtn.setImageResource(R.drawable.camera_flash_disable);
            }
            if (countdownSeconds == 0) {
                countdownBtn.setImageResource(R.drawable.cam_countdown_white_selector);
            } else if (countdownSeconds == 3) {
                countdownBtn.setImageResource(R.drawable.countdown_3_white_selector);
            } else if (countdownSeconds == 5) {
                countdownBtn.setImageResource(R.drawable.countdown_5_white_selector);
            } else if (countdownSeconds == 10) {
                countdownBtn.setImageResource(R.drawable.countdown_10_white_selector);
            }
            if (mode == 1) {
                resolutionBtn.setImageResource(R.drawable.ratio_blur_white_selector);
            } else if (mode == 2) {
                resolutionBtn.setImageResource(R.drawable.ratio_9_16_white_selector);
            }
        } else if (mode == 3 || mode == 4) {
            bottomFrame.setBackgroundColor(getResources().getColor(R.color.Cam_Border));
            topFrame.setBackgroundColor(getResources().getColor(R.color.Cam_Border));
            takePictureBtn.setImageResource(R.drawable.cam_snap_grey_selector);
            backBtn.setImageResource(R.drawable.cancel_grey_selector);
            nextBtn.setImageResource(R.drawable.cam_filter_grey_selector);
            flipBtn.setImageResource(R.drawable.cam_flip_grey_selector);
            if (flashMode == 1) {
                flashBtn.setImageResource(R.drawable.cam_flash_on_grey_selector);
            } else if (flashMode == 2) {
                flashBtn.setImageResource(R.drawable.cam_flash_auto_grey_selector);
            } else if (flashMode == 3) {
                flashBtn.setImageResource(R.drawable.cam_flash_off_grey_selector);
            } else if (flashMode == 4) {
                flashBtn.setImageResource(R.drawable.camera_flash_disable_grey);
            }
            if (countdownSeconds == 0) {
                countdownBtn.setImageResource(R.drawable.cam_countdown_grey_selector);
            } else if (countdownSeconds == 3) {
                countdownBtn.setImageResource(R.drawable.countdown_3_grey_selector);
            } else if (countdownSeconds == 5) {
                countdownBtn.setImageResource(R.drawable.countdown_5_grey_selector);
            } else if (countdownSeconds == 10) {
                countdownBtn.setImageResource(R.drawable.countdown_10_grey_selector);
            }
            if (mode == 3) {
                resolutionBtn.setImageResource(R.drawable.ratio_1_1_grey_selector);
            } else if (mode == 4) {
                resolutionBtn.setImageResource(R.drawable.ratio_3_4_grey_selector);
            }
        }
        // Only square mode tints the bands between the bars and the square with a translucent
        // white.
        if (mode == 3) {
            topTransparentFrame.setBackgroundColor(getResources().getColor(R.color.White_Overlay));
            bottomTransparentFrame.setBackgroundColor(getResources().getColor(R.color.White_Overlay));
        } else {
            topTransparentFrame.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            bottomTransparentFrame.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        // Worked example at density 3 on a 1080 x 1920 screen: the bottom bar is 300, the top bar
        // 135 and squareMargin 420. The bottom band is 120 high resting on the bottom bar, and the
        // top band 285 high under the top bar, so each side totals 420 and the square between is
        // 1080 tall.
        if (mode == 3) {
            int bottomHeight = (int) (Resources.getSystem().getDisplayMetrics().density * 100.0F);
            int topHeight = (int) (Resources.getSystem().getDisplayMetrics().density * 45.0F);
            int squareMargin = (getScreenHeight() - getScreenWidth()) / 2;
            FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
            bottomParams.gravity = Gravity.BOTTOM;
            FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight);
            topParams.gravity = Gravity.TOP;
            FrameLayout.LayoutParams bottomTransParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, squareMargin - bottomHeight);
            bottomTransParams.setMargins(0, 0, 0, bottomHeight);
            bottomTransParams.gravity = Gravity.BOTTOM;
            FrameLayout.LayoutParams topTransParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, squareMargin - topHeight);
            topTransParams.setMargins(0, topHeight, 0, 0);
            topTransParams.gravity = Gravity.TOP;
            bottomFrame.setLayoutParams(bottomParams);
            topFrame.setLayoutParams(topParams);
            bottomTransparentFrame.setLayoutParams(bottomTransParams);
            topTransparentFrame.setLayoutParams(topTransParams);
            previewTopMargin = squareMargin;
        } else if (mode == 4) {
            int bottomHeight = (int) (Resources.getSystem().getDisplayMetrics().density * 100.0F);
            int topHeight = (int) (Resources.getSystem().getDisplayMetrics().density * 45.0F);
            FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
            bottomParams.gravity = Gravity.BOTTOM;
            FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight);
            topParams.gravity = Gravity.TOP;
            bottomFrame.setLayoutParams(bottomParams);
            topFrame.setLayoutParams(topParams);
            previewTopMargin = topHeight;
            previewBottomMargin = bottomHeight;
        }
    }

    /**
     * Computes the picture size only while pictureSize is null, so once per opened camera, since
     * releaseCamera resets it.
     */
    private void initPictureSize(Camera.Parameters parameters) {
        if (pictureSize == null) {
            pictureSize = getOptimalPictureSize();
        }
    }

    /**
     * Builds one metering rectangle of weight 80, about 200 units on a side, clamped to the
     * -1000..1000 edges. Its horizontal bounds come from the touch's y, and its vertical bounds
     * from the touch's x with the direction reversed. Example on a 1080 x 1920 screen: a tap at
     * 540, 960 gives centres 0 and 0 and the rectangle -100, -100, 100, 100. A tap at x 0 gives
     * centerX 1000, so top is 900 and bottom is clamped to 1000.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setMeteringArea(int x, int y) {
        if (cameraParameters.getMaxNumMeteringAreas() > 0) {
            ArrayList<Camera.Area> meteringAreas = new ArrayList<>();
            // map the touch point into the camera's -1000..1000 coordinate space
            int centerX = -x * 2000 / HDCamera_MyApplication.getInstance().getScreenWidth() + 1000;
            int centerY = y * 2000 / HDCamera_MyApplication.getInstance().getScreenHeight() - 1000;
            int left = centerY < -900 ? -1000 : centerY - 100;
            int top = centerX >= -900 ? centerX - 100 : -1000;
            int right = centerY > 900 ? 1000 : centerY + 100;
            int bottom = centerX <= 900 ? centerX + 100 : 1000;
            meteringAreas.add(new Camera.Area(new Rect(left, top, right, bottom), 80));
            cameraParameters.setMeteringAreas(meteringAreas);
        }
        // Continuous-picture focus is set, where the camera lists it, whether or not metering
        // areas are supported.
        if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    /**
     * Reads pointers 0 and 1, so the event must carry at least two pointers. A null event gives 0,
     * which is below the 10 px pinch threshold.
     */
    private float getPinchDistance(MotionEvent event) {
        if (event == null) {
            return 0.0F;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Writes the current bitmap as quality-100 JPEG under external storage, in a folder named
     * after the app. The file name carries a timestamp to the second, so two saves within the same
     * second share a name. finalPath ends as a file URI string and insertedImageUrl holds the
     * MediaStore insert result, and then SelectActivity opens. Without mounted storage, or when the
     * write fails, a message says so and the review stays open.
     */
    @SuppressLint("WrongConstant")
    public void saveImage() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File directory = new File(Environment.getExternalStorageDirectory().toString() + File.separator
                    + getResources().getString(R.string.app_name));
            if (!directory.exists()) {
                directory.mkdirs();
            }
            file = new File(directory.getAbsolutePath() + "/"
                    + getResources().getString(R.string.save_image_name_1) + "_"
                    + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".jpg");
            finalPath = String.valueOf(file);
        } else {
            Toast.makeText(getApplicationContext(), R.string.photo_not_saved, Toast.LENGTH_LONG).show();
            return;
        }
        // try-with-resources closes the stream on both paths. A failed write returns before the
        // scan broadcast, the MediaStore insert and any navigation.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), R.string.photo_not_saved, Toast.LENGTH_LONG).show();
            return;
        }
        // The broadcast asks the media scanner to index the new file so that gallery apps list it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        finalPath = String.valueOf(Uri.fromFile(file));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
        // insertImage stores the bitmap as a separate MediaStore image, apart from the file
        // written above, and returns its content URI string, or null if the insert fails.
        insertedImageUrl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
        // The UI returns to camera mode before SelectActivity opens, so coming back lands on the
        // live preview rather than the review panel.
        topLayout.setVisibility(View.VISIBLE);
        takePhotoPanel.setVisibility(View.VISIBLE);
        cameraTopLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        takePhotoPanel.setVisibility(View.VISIBLE);
        cameraTopLayout.setVisibility(View.VISIBLE);
        setRatioMode(ratioMode);
        bottomLayout.setVisibility(View.GONE);
        startActivity(new Intent(this, SelectActivity.class));
        setRatioMode(ratioMode);
    }

    /**
     * Always creates the AdMob interstitial object, but gives it a unit id, a listener and a first
     * load only when AdMob is active and ADMOB_FETCH_IDS is set. Setup exceptions are swallowed.
     * Closing the ad runs saveImage, completing the save that SaveClickListener put off, and then
     * loads another ad for the next save.
     */
    public void initAdmobInterstitial() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.isActive_adMob) {
            try {
                if (AdConfig.ADMOB_FETCH_IDS) {
                    mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (HDCamera_SplashScreen.adConfigList.get(0).check_localad) {
                                saveImage();
                            } else {
                                saveImage();
                            }
                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    requestNewInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Puts filter index on the live preview, marks it in the strip, and briefly shows its name,
     * which fades out over 800 ms and then becomes GONE. index must lie within filterList, as
     * previousFilter and nextFilter ensure. textAnimator is replaced with one bound to the title
     * view.
     */
    @SuppressLint("WrongConstant")
    public void selectFilter(int index) {
        mGPUImage.setFilter(FilterRepository.createFilter(index, this));
        selectedFilterIndex = String.valueOf(index);
        filterAdapter.notifyDataSetChanged();
        filterTitleText.setText(filterList.get(index).getName());
        filterTitleText.setVisibility(View.VISIBLE);
        textAnimator = new TextAnimator(this, getBaseContext(), filterTitleText, indicatorMinSize, indicatorMaxSize, indicatorRadius, Color.WHITE, 5);
        filterTitleText.setAlpha(1.0F);
        filterTitleText.animate().alpha(0.0F).setDuration(800L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                filterTitleText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads an Appnext interstitial with the configured placement id, and closing it saves the
     * image. Load errors are ignored; SaveClickListener then saves directly whenever isAdLoaded
     * reports false.
     */
    public void initAppnextInterstitial() {
        interstitial_Ad = new Interstitial(this, HDCamera_SplashScreen.adConfigList.get(0).fb_camerabtninter);
        interstitial_Ad.loadAd();
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                saveImage();
            }
        });
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {
            }
        });
    }

    /**
     * Called when the timer started by TakePictureClickListener runs out, and shoots at once.
     */
    @Override
    public void onCountdownFinished(CountdownController controller) {
        capture();
    }

    /**
     * True only when an active network exists and reports itself both available and connected. Any
     * exception is logged and counts as offline.
     */
    public boolean isNetworkAvailable() {
        boolean connected = false;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                connected = true;
            }
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    /**
     * Back goes out one level at a time. From the review panel it returns to the live camera,
     * reapplying the ratio mode to restore frames and icons. Otherwise it closes an open filter
     * panel, and otherwise it finishes the activity.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            takePhotoPanel.setVisibility(View.VISIBLE);
            cameraTopLayout.setVisibility(View.VISIBLE);
            setRatioMode(ratioMode);
        } else if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * initCamera must run before setupListeners, because setupListeners reads mCameraHelper to
     * decide whether flipping is possible. Ads require at least one entry in adConfigList, a
     * network, and isActive_adMob, and camerabtnmode picks the network.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        initViews();
        initCamera();
        setupListeners();
        initFilters();
        // Offline, no ad is set up, so the ad fields stay null and SaveClickListener falls through
        // to saveImage for the admob, fb and appnext modes.
        if (isNetworkAvailable()) {
            if (AdConfig.isActive_adMob) {
                if (HDCamera_SplashScreen.adConfigList.get(0).camerabtnmode.equals("fb")) {
                    initFacebookInterstitial();
                } else if (HDCamera_SplashScreen.adConfigList.get(0).camerabtnmode.equals("admob")) {
                    initAdmobInterstitial();
                } else if (HDCamera_SplashScreen.adConfigList.get(0).camerabtnmode.equals("appnext")) {
                    initAppnextInterstitial();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // Stops orientation updates and releases the TextAnimator the field currently holds.
        orientationListener.disable();
        textAnimator.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The camera is released on every pause. onResume reopens mCurrentCameraId, so a camera
        // the user switched to stays selected.
        mCamera.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCamera.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * ACTION_DOWN records the touch point. A second pointer more than 10 px from the first starts
     * pinch mode, and lifting the last or any extra pointer sets mode 1 again. During a pinch each
     * move zooms by the change scaled against the start distance. Every event is then passed to
     * gestureDetector, and its result is returned.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                touchMode = 1;
                break;
            case MotionEvent.ACTION_UP:
                touchMode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                // pinch to zoom
                if (touchMode == 2) {
                    // Example with a start distance of 200: at 300 the scale is 0.5, which
                    // truncates to 0, so no zoom. At 450 it is 1.25, so +1 per move event.
                    // Shrinking to 150 gives -0.25, times 10 is -2.5, truncated to -2. The start
                    // distance does not change, so each further move repeats the step.
                    float currentDistance = getPinchDistance(event);
                    if (currentDistance > 10.0F) {
                        float scale = (currentDistance - pinchStartDistance) / pinchStartDistance;
                        zoom((int) (scale < 0.0F ? scale * 10.0F : scale));
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchStartDistance = getPinchDistance(event);
                if (getPinchDistance(event) > 10.0F) {
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 1;
                break;
            default:
                break;
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Opens the ratio picker anchored to view. The popup and divider colours swap with the current
     * mode, and the option icons use the opposite colour set to the bars. The window is set to
     * full width, placed below the status bar, and as tall as the screen minus that bar. Example:
     * a 1920 px screen with a 72 px status bar gives y 72 and height 1848. Each option applies its
     * mode through setRatioMode and dismisses the dialog.
     */
    public void openQuickAction(View view) {
        int dividerColor = R.color.Two;
        if (ratioMode == 1 || ratioMode == 2) {
            popupColor = R.color.One;
        } else {
            popupColor = R.color.Two;
            dividerColor = R.color.One;
        }
        final EasyDialog easyDialog = new EasyDialog(this);
        easyDialog.setLayoutResourceId(R.layout.quickpopup);
        easyDialog.setBackgroundColor(getResources().getColor(popupColor));
        easyDialog.setLocationByAttachedView(view);
        easyDialog.setAnimationTranslationShow(EasyDialog.DIRECTION_Y, 500, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        easyDialog.setAnimationAlphaDismiss(400, 1.0F, 0.0F);
        easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
        easyDialog.setTouchOutsideDismiss(true);
        easyDialog.setMatchParent(false);
        easyDialog.setMarginLeftAndRight(24, 24);
        easyDialog.setOutsideColor(Color.TRANSPARENT);
        int screenHeight = getScreenHeight();
        int statusBarHeight = getStatusBarHeight();
        int dialogHeight = screenHeight - statusBarHeight;
        // The window attributes are set before show, so the dialog first appears at this position
        // and size.
        if (easyDialog.getDialog() != null) {
            WindowManager.LayoutParams attributes = easyDialog.getDialog().getWindow().getAttributes();
            attributes.gravity = Gravity.TOP;
            attributes.y = statusBarHeight;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = dialogHeight;
            easyDialog.getDialog().getWindow().setAttributes(attributes);
        }
        easyDialog.show();
        if (easyDialog.getDialog() != null) {
            LinearLayout blurLayout = easyDialog.getDialog().findViewById(R.id.preview1);
            LinearLayout ratio916Layout = easyDialog.getDialog().findViewById(R.id.preview2);
            LinearLayout ratio11Layout = easyDialog.getDialog().findViewById(R.id.preview3);
            LinearLayout ratio34Layout = easyDialog.getDialog().findViewById(R.id.preview4);
            View divider1 = easyDialog.getDialog().findViewById(R.id.view1);
            View divider2 = easyDialog.getDialog().findViewById(R.id.view2);
            View divider3 = easyDialog.getDialog().findViewById(R.id.view3);
            ImageView blurImageView = easyDialog.getDialog().findViewById(R.id.image1);
            ImageView ratio916Image = easyDialog.getDialog().findViewById(R.id.image2);
            ImageView ratio11Image = easyDialog.getDialog().findViewById(R.id.image3);
            ImageView ratio34Image = easyDialog.getDialog().findViewById(R.id.image4);
            divider1.setBackgroundColor(getResources().getColor(dividerColor));
            divider2.setBackgroundColor(getResources().getColor(dividerColor));
            divider3.setBackgroundColor(getResources().getColor(dividerColor));
            if (ratioMode == 1 || ratioMode == 2) {
                blurImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ratio_blur_grey_selector));
                ratio916Image.setBackgroundDrawable(getResources().getDrawable(R.drawable.ratio_9_16_grey_selector));
                ratio11Image.setBackgroundDrawable(getResources().getDrawable(R.drawable.ratio_1_1_grey_selector));
                ratio34Image.setBackgroundDrawable(getResources().getDrawable(R.drawable.ratio_3_4_grey_selector));
            } else if (ratioMode == 3 || ratioMode == 4) {
                blurImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ratio_blur_white_selector));
                ratio916Image.setBackgroundDrawable(getResources().getDrawable(R.drawable.ratio_9_16_white_selector));
                ratio11Image.setBackgroundDrawable(getResources().getDrawable(R.drawable.ratio_1_1_white_selector));
                ratio34Image.setBackgroundDrawable(getResources().getDrawable(R.drawable.ratio_3_4_white_selector));
            }
            blurLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRatioMode(1);
                    easyDialog.getDialog().dismiss();
                }
            });
            ratio916Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRatioMode(2);
                    easyDialog.getDialog().dismiss();
                }
            });
            ratio11Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRatioMode(3);
                    easyDialog.getDialog().dismiss();
                }
            });
            ratio34Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRatioMode(4);
                    easyDialog.getDialog().dismiss();
                }
            });
        }
    }

    /**
     * Loads a Facebook interstitial with the configured placement id. On dismissal it saves the
     * image and preloads another ad for the next save. The other callbacks do nothing, and setup
     * exceptions are swallowed.
     */
    public void initFacebookInterstitial() {
        fbinterstitialAd = new InterstitialAd(this,
                HDCamera_SplashScreen.adConfigList.get(0).fb_camerabtninter);
        try {
            fbinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (HDCamera_SplashScreen.adConfigList.get(0).check_localad) {
                        saveImage();
                    } else {
                        saveImage();
                    }
                    fbinterstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            fbinterstitialAd.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * With continuous-picture focus the shot is taken at once. Otherwise an autofocus runs first,
     * and the picture is taken when it reports back, whether or not it succeeded.
     */
    public void capture() {
        if (mCamera.mCameraInstance.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            takePicture();
        } else {
            mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    takePicture();
                }
            });
        }
    }

    /**
     * Turns the top controls and the countdown text to follow the device. The shutter button and
     * the preview are not rotated here, and the filter thumbnails turn through rotationLabel in
     * the adapter.
     */
    public void rotateViews(int degrees) {
        flashBtn.setRotation(degrees);
        flipBtn.setRotation(degrees);
        backBtn.setRotation(degrees);
        nextBtn.setRotation(degrees);
        countdownBtn.setRotation(degrees);
        infoText.setRotation(degrees);
    }

    /**
     * Binds filterList to the horizontal strip. Each bind rotates the row by rotationLabel and
     * shows the border only on the selected index.
     */
    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
        ArrayList<FilterItem> filters;
        Context context;

        public FilterAdapter(Context context, ArrayList<FilterItem> filters) {
            this.filters = filters;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(FilterViewHolder holder, final int position) {
            // The thumbnail resource is decoded and shrunk again on every bind, with no cache.
            holder.thumbnail.setImageBitmap(BitmapUtils.createThumbnail(BitmapFactory.decodeResource(getResources(), filters.get(position).getThumbnailResId())));
            holder.title.setText(filters.get(position).getName());
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.white));
            if (!rotationLabel.equals("")) {
                holder.mainView.setRotation(Float.parseFloat(rotationLabel));
            }
            if (selectedFilterIndex.equals("")) {
                holder.border.setVisibility(View.INVISIBLE);
            } else if (position == Integer.parseInt(selectedFilterIndex)) {
                holder.border.setVisibility(View.VISIBLE);
            } else {
                holder.border.setVisibility(View.INVISIBLE);
            }
            // Tapping a thumbnail sets the filter directly, without the title animation that
            // selectFilter plays.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedFilterIndex = String.valueOf(position);
                    FilterAdapter.this.notifyDataSetChanged();
                    mGPUImage.setFilter(FilterRepository.createFilter(position, CameraActivity.this));
                }
            });
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_camera_filter, parent, false));
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            RelativeLayout border;
            TextView title;
            LinearLayout mainView;

            public FilterViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                border = view.findViewById(R.id.border);
                title = view.findViewById(R.id.txtTitle);
                mainView = view.findViewById(R.id.mainView);
            }
        }
    }

    /**
     * Owns the single Camera for this activity. Every method reads or replaces mCameraInstance,
     * and the outer class also reads that field directly.
     */
    public class CameraController {
        private Camera mCameraInstance;

        private CameraController() {
        }

        /**
         * Failures are printed and turned into null, which setUpCamera handles by closing the
         * screen.
         */
        private Camera openCamera(int cameraId) {
            try {
                return mCameraHelper.openCamera(cameraId);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Does nothing when no camera is open. The preview callback is cleared before release, and
         * pictureSize is cleared so the next camera picks its own size.
         */
        private void releaseCamera() {
            if (mCameraInstance == null) {
                return;
            }
            mCameraInstance.setPreviewCallback(null);
            mCameraInstance.release();
            mCameraInstance = null;
            pictureSize = null;
        }

        /**
         * Reads this camera's own exposure range and picture sizes. Continuous-picture focus is
         * used only if the camera lists it, and capture checks that mode to skip autofocus. A
         * camera that can't be opened closes the screen with a message.
         */
        private void setUpCamera(int cameraId) {
            mCameraInstance = openCamera(cameraId);
            if (mCameraInstance == null) {
                Toast.makeText(getApplicationContext(), R.string.camera_unavailable, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            cameraParameters = mCameraInstance.getParameters();
            maxExposure = cameraParameters.getMaxExposureCompensation();
            // The bar is offset by maxExposure because a SeekBar starts at 0, so compensation
            // -max..max maps to 0..2 times max.
            exposureSeekBar.setProgress(cameraParameters.getExposureCompensation() + maxExposure);
            exposureSeekBar.setAlpha(1.0F);
            exposureSeekBar.setMax(maxExposure * 2);
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
            initPictureSize(cameraParameters);
            if (pictureSize != null) {
                cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCameraInstance.setParameters(cameraParameters);
            // The display orientation and the facing both come from mCurrentCameraId, and GPUImage
            // mirrors the preview horizontally for a front camera.
            int orientation = mCameraHelper.getCameraDisplayOrientation(CameraActivity.this, mCurrentCameraId);
            CameraHelper.CameraInfo info = new CameraHelper.CameraInfo();
            mCameraHelper.getCameraInfo(mCurrentCameraId, info);
            boolean isFrontCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            mGPUImage.setUpCamera(mCameraInstance, orientation, isFrontCamera, false);
        }

        public void pause() {
            releaseCamera();
        }

        public void resume() {
            setUpCamera(mCurrentCameraId);
        }

        /**
         * Writes a single compensation step, not an EV value, then restarts the preview. The seek
         * bar calls it, so it needs an open camera.
         */
        public void setExposureCompensation(int value) {
            Camera.Parameters parameters = mCameraInstance.getParameters();
            parameters.setExposureCompensation(value);
            mCameraInstance.setParameters(parameters);
            mCameraInstance.startPreview();
        }

        /**
         * Releases the current camera and moves to the next id modulo the camera count, so with
         * two cameras the id goes 1, 0, 1. Camera 0 gets an enabled flash button and flash off
         * when listed. Any other id disables the button and sets flashMode 4. If the open fails,
         * setUpCamera has already finished the activity, and this returns.
         */
        public void switchCamera() {
            releaseCamera();
            mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
            setUpCamera(mCurrentCameraId);
            if (mCameraInstance == null) {
                return;
            }
            if (mCurrentCameraId == 0) {
                flashMode = 3;
                flashBtn.setEnabled(true);
                if (ratioMode == 1 || ratioMode == 2) {
                    flashBtn.setImageResource(R.drawable.cam_flash_off_white_selector);
                } else {
                    flashBtn.setImageResource(R.drawable.cam_flash_off_grey_selector);
                }
                Camera.Parameters parameters = mCamera.mCameraInstance.getParameters();
                if (mCamera.mCameraInstance.getParameters().getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.mCameraInstance.setParameters(parameters);
                }
                return;
            }
            flashMode = 4;
            flashBtn.setEnabled(false);
            if (ratioMode == 1 || ratioMode == 2) {
                flashBtn.setImageResource(R.drawable.camera_flash_disable);
            } else {
                flashBtn.setImageResource(R.drawable.camera_flash_disable_grey);
            }
        }
    }

    /**
     * With no timer it shoots immediately. Otherwise the countdown starts at countdownSeconds,
     * each tick plays a shrink-and-fade animation, and onCountdownFinished captures.
     */
    public class TakePictureClickListener implements View.OnClickListener {
        TakePictureClickListener() {
        }

        @Override
        public void onClick(View view) {
            isSaved = 0;
            if (countdownSeconds == 0) {
                capture();
                return;
            }
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            countdownController.setAnimation(animationSet);
            countdownController.setStartCount(countdownSeconds);
            countdownController.start();
        }
    }

    /**
     * Attached only when canFlipCamera is true.
     */
    public class FlipClickListener implements View.OnClickListener {
        FlipClickListener() {
        }

        @Override
        public void onClick(View view) {
            mCamera.switchCamera();
        }
    }

    /**
     * Works on the currently open camera. The button is disabled for any camera id other than 0
     * after a switch.
     */
    public class FlashClickListener implements View.OnClickListener {
        FlashClickListener() {
        }

        @Override
        public void onClick(View view) {
            toggleFlash(mCamera.mCameraInstance);
        }
    }

    /**
     * Finishes at once, unlike onBackPressed, which steps back through the review and the filter
     * panel first.
     */
    public class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            finish();
        }
    }

    /**
     * Toggles the filter strip. Any state other than GONE, including INVISIBLE, goes to GONE.
     */
    public class FilterPanelClickListener implements View.OnClickListener {
        FilterPanelClickListener() {
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            if (filterPanel.getVisibility() == View.GONE) {
                filterPanel.setVisibility(View.VISIBLE);
            } else {
                filterPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For the configured network, shows an ad that has finished loading and leaves the save to
     * that ad's close callback. With no loaded ad, or in "off" mode, it saves at once. AdMob mode
     * with ADMOB_FETCH_IDS off also saves directly. A camerabtnmode outside these four values does
     * nothing.
     */
    public class SaveClickListener implements View.OnClickListener {
        SaveClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (HDCamera_SplashScreen.adConfigList.get(0).camerabtnmode.equals("admob")) {
                if (AdConfig.ADMOB_FETCH_IDS) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        saveImage();
                    }
                } else {
                    saveImage();
                }
            } else if (HDCamera_SplashScreen.adConfigList.get(0).camerabtnmode.equals("fb")) {
                if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                    fbinterstitialAd.show();
                } else {
                    saveImage();
                }
            } else if (HDCamera_SplashScreen.adConfigList.get(0).camerabtnmode.equals("appnext")) {
                if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                    interstitial_Ad.showAd();
                } else {
                    saveImage();
                }
            } else if (HDCamera_SplashScreen.adConfigList.get(0).camerabtnmode.equals("off")) {
                saveImage();
            }
        }
    }

    /**
     * Leaves the reviewed shot and returns to the camera layout. The bitmap and temp.jpg stay
     * until the next shot overwrites them, and setRatioMode brings back the frame overlay that the
     * picture callback hid.
     */
    public class CancelSaveClickListener implements View.OnClickListener {
        CancelSaveClickListener() {
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            topLayout.setVisibility(View.VISIBLE);
            takePhotoPanel.setVisibility(View.VISIBLE);
            cameraTopLayout.setVisibility(View.VISIBLE);
            setRatioMode(ratioMode);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Icons follow the white and grey split that setRatioMode uses. countdownSeconds keeps the
     * choice, so setRatioMode can redraw the matching icon after a later mode change.
     */
    public class CountdownClickListener implements View.OnClickListener {
        CountdownClickListener() {
        }

        @Override
        public void onClick(View view) {
            // cycles 0 -> 3 -> 5 -> 10 -> 0 seconds
            if (countdownSeconds == 0) {
                countdownSeconds = 3;
                if (ratioMode == 1 || ratioMode == 2) {
                    countdownBtn.setImageResource(R.drawable.countdown_3_white_selector);
                } else {
                    countdownBtn.setImageResource(R.drawable.countdown_3_grey_selector);
                }
            } else if (countdownSeconds == 3) {
                countdownSeconds = 5;
                if (ratioMode == 1 || ratioMode == 2) {
                    countdownBtn.setImageResource(R.drawable.countdown_5_white_selector);
                } else {
                    countdownBtn.setImageResource(R.drawable.countdown_5_grey_selector);
                }
            } else if (countdownSeconds == 5) {
                countdownSeconds = 10;
                if (ratioMode == 1 || ratioMode == 2) {
                    countdownBtn.setImageResource(R.drawable.countdown_10_white_selector);
                } else {
                    countdownBtn.setImageResource(R.drawable.countdown_10_grey_selector);
                }
            } else if (countdownSeconds == 10) {
                countdownSeconds = 0;
                if (ratioMode == 1 || ratioMode == 2) {
                    countdownBtn.setImageResource(R.drawable.cam_countdown_white_selector);
                } else {
                    countdownBtn.setImageResource(R.drawable.cam_countdown_grey_selector);
                }
            }
        }
    }

    /**
     * Opens the ratio popup anchored to the ratio button.
     */
    public class RatioClickListener implements View.OnClickListener {
        RatioClickListener() {
        }

        @Override
        public void onClick(View view) {
            openQuickAction(view);
        }
    }
}
