/*
 * Robolectric tests that drive CameraActivity through clicks and synthesized touches on a 1080 by
 * 1920 pixel screen, with JpegCamera installed as the camera shadow. Before each test,
 * openCameraFromMain opens a camera screen with camerabtnmode "off". The helpers act on that live
 * activity. The tests then read view visibility, drawable resource ids, the static CameraActivity
 * bitmap, file and finalPath fields, and the parameters of JpegCamera.opened. The main looper only
 * advances when a test calls idle or idleFor, so countdowns, fades and posted callbacks run
 * exactly when the test asks.
 */
package com.sylavan.hdphotoscamera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavan.hdphotoscamera.Activity.SelectActivity;
import com.sylavan.hdphotoscamera.AppHost;
import com.sylavan.hdphotoscamera.JpegCamera;
import com.sylavan.hdphotoscamera.R;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 360 by 640 dp at xxhdpi (three pixels per dp) gives 1080 by 1920 pixels, the sizes the capture
 * assertions expect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCamera.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class CameraTest {
    /**
     * Replaced by every openCamera call, so after one the helpers act on the newest screen only.
     */
    private CameraActivity camera;

    @Before
    public void openCameraFromMain() throws Exception {
        openCamera("off");
    }

    private void openCamera(String camerabtnmode) throws Exception {
        // The single map entry carries the camerabtnmode value, which picks the ad mode the screen
        // opens with.
        camera = AppHost.openCamera(Collections.singletonMap("camerabtnmode", camerabtnmode));
    }

    private void click(int id) {
        AppHost.click(camera, id);
    }

    @Test
    public void captureThenSaveWritesJpegAndOpensSelect() throws Exception {
        click(R.id.takePicture);

        assertEquals(View.VISIBLE, camera.findViewById(R.id.bottomLayout).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.panel_take_photo).getVisibility());
        // A capture at the default full-screen ratio keeps the whole 1080 by 1920 frame.
        assertEquals(1080, CameraActivity.bitmap.getWidth());
        assertEquals(1920, CameraActivity.bitmap.getHeight());

        click(R.id.saveImage);

        File saved = CameraActivity.file;
        // The saved JPEG must sit under external storage in "HD Photos Camera", with a name
        // starting "HDCamera_".
        assertTrue(saved.getPath().startsWith(new File(Environment.getExternalStorageDirectory(), "HD Photos Camera/HDCamera_").getPath()));
        Bitmap decoded = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(decoded);
        assertEquals(1080, decoded.getWidth());
        // finalPath holds the file: Uri string of the same file, which the failure test checks is
        // absent.
        assertEquals(Uri.fromFile(saved).toString(), CameraActivity.finalPath);
        // Saving ends by starting SelectActivity, looked for with a limit of 1000.
        assertEquals(SelectActivity.class.getName(), AppHost.nextScreen(1000).getComponent().getClassName());
    }

    @Test
    public void aPhotoThatCannotBeWrittenIsNotShownAsSaved() throws Exception {
        // A plain file stands where the app's folder goes, so the photo can't be written there.
        File folder = new File(Environment.getExternalStorageDirectory(), "HD Photos Camera");
        try {
            // createNewFile is true only if nothing existed there, so the test also proves the
            // path was free beforehand.
            assertTrue(folder.createNewFile());
            click(R.id.takePicture);
            click(R.id.saveImage);

            // With the write failing, no next screen is expected, finalPath holds no file: Uri,
            // and the review bar stays up with the error toast.
            assertNull(AppHost.nextScreen(500));
            assertFalse(CameraActivity.finalPath.startsWith("file:"));
            assertEquals(View.VISIBLE, visibility(R.id.bottomLayout));
            assertEquals(camera.getString(R.string.photo_not_saved), ShadowToast.getTextOfLatestToast());
        } finally {
            // Removing the blocking file in finally lets later saves create the real folder.
            folder.delete();
        }
    }

    @Test
    public void aCameraThatCannotBeOpenedClosesTheScreen() {
        // busy is a static flag shared by every test, hence the reset in finally.
        JpegCamera.busy = true;
        try {
            // A fresh activity is needed because the one from @Before was opened while the flag
            // was still false.
            ActivityController<CameraActivity> busy = Robolectric.buildActivity(CameraActivity.class).setup();
            assertTrue(busy.get().isFinishing());
            assertEquals(busy.get().getString(R.string.camera_unavailable), ShadowToast.getTextOfLatestToast());
            // Drives the finishing screen through its remaining lifecycle so it does not linger
            // into other tests.
            busy.pause().stop().destroy();
        } finally {
            JpegCamera.busy = false;
        }
    }

    private int drawableOf(int id) {
        // getCreatedFromResId returns the resource id the drawable was inflated from, comparable
        // to R.drawable constants.
        return shadowOf(((ImageView) camera.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int visibility(int id) {
        return camera.findViewById(id).getVisibility();
    }

    /**
     * Kept across touch calls so the MOVE and UP events of a gesture share the time of its DOWN.
     */
    private long downTime;

    /** One touch event on the preview, 10 ms after the last; pointers as x, y pairs. */
    private void touch(int action, float... xy) {
        // Moving the clock 10 ms first gives each event a later time than the last and runs any
        // callbacks due in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Pairs give the count, so an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        // Meta state, button state, device, edge flags, source and flags are all zero, and both
        // precisions are 1.
        MotionEvent event = MotionEvent.obtain(downTime, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        camera.findViewById(R.id.surfaceView).dispatchTouchEvent(event);
    }

    /** A quick horizontal fling across the preview; a positive distance swipes right. */
    private void swipe(float distance) {
        // Three events 10 ms apart; swipe(-600) moves x from 540 through 240 to -60 at a fixed y
        // of 900.
        touch(MotionEvent.ACTION_DOWN, 540, 900);
        touch(MotionEvent.ACTION_MOVE, 540 + distance / 2, 900);
        touch(MotionEvent.ACTION_UP, 540 + distance, 900);
    }

    private boolean bordered(int position) {
        RecyclerView filters = camera.findViewById(R.id.recyclerViewFilter);
        // The RecyclerView only creates view holders during layout, so it must be measured and
        // laid out first, here 1080 wide and at most 400 high.
        filters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        filters.layout(0, 0, 1080, filters.getMeasuredHeight());
        // The position must be among the items that fit in that layout, or no holder is found.
        View item = filters.findViewHolderForAdapterPosition(position).itemView;
        return item.findViewById(R.id.border).getVisibility() == View.VISIBLE;
    }

    private void chooseRatio(int previewId) {
        click(R.id.resolutionBtn);
        // The ratio popup opened by resolutionBtn is the newest dialog.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(previewId).performClick();
        // Picking a preview must also dismiss the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void timerCyclesAndCountsDownBeforeTheCapture() {
        int[] icons = {R.drawable.countdown_3_white_selector, R.drawable.countdown_5_white_selector,
                R.drawable.countdown_10_white_selector, R.drawable.cam_countdown_white_selector};
        for (int icon : icons) {
            click(R.id.countdownBtn);
            assertEquals(icon, drawableOf(R.id.countdownBtn));
        }
        click(R.id.countdownBtn);
        click(R.id.takePicture);

        TextView count = camera.findViewById(R.id.textView);
        // Each second of idling lowers the shown count by one, with the review bar hidden. After
        // "1" the capture runs, the count hides and the bar shows.
        for (String shown : new String[]{"3", "2", "1"}) {
            assertEquals(shown, count.getText().toString());
            assertEquals(View.VISIBLE, count.getVisibility());
            assertEquals(View.GONE, visibility(R.id.bottomLayout));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(View.VISIBLE, visibility(R.id.bottomLayout));
    }

    @Test
    public void cancelAndBackReturnToTheCameraAndBackClosesPanelThenCamera() {
        click(R.id.takePicture);
        click(R.id.cancelSave);
        // Cancel discards the capture and returns to the shooting panel.
        assertEquals(View.GONE, visibility(R.id.bottomLayout));
        assertEquals(View.VISIBLE, visibility(R.id.panel_take_photo));

        click(R.id.takePicture);
        // Back from the review bar also returns to the camera, showing the top bar.
        camera.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.bottomLayout));
        assertEquals(View.VISIBLE, visibility(R.id.topLayout));

        click(R.id.next);
        // The first back only closes the open filter panel; the second finishes the screen.
        camera.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.panel_filter));
        assertFalse(camera.isFinishing());
        camera.onBackPressed();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void flashCyclesOnBackCameraAndIsDisabledOnFront() {
        // After one flip, the flash shows off and then cycles on, auto, off, each click setting
        // the camera's flash mode.
        click(R.id.flipBtn);
        assertEquals(R.drawable.cam_flash_off_white_selector, drawableOf(R.id.flashBtn));
        String[] modes = {"on", "auto", "off"};
        int[] icons = {R.drawable.cam_flash_on_white_selector, R.drawable.cam_flash_auto_white_selector,
                R.drawable.cam_flash_off_white_selector};
        for (int i = 0; i < modes.length; i++) {
            click(R.id.flashBtn);
            assertEquals(modes[i], JpegCamera.opened.getParameters().getFlashMode());
            assertEquals(icons[i], drawableOf(R.id.flashBtn));
        }

        click(R.id.flipBtn);
        // The next flip disables the flash button. Flipping back re-enables it with the mode reset
        // to "off".
        assertFalse(camera.findViewById(R.id.flashBtn).isEnabled());
        assertEquals(R.drawable.camera_flash_disable, drawableOf(R.id.flashBtn));
        click(R.id.flipBtn);
        assertTrue(camera.findViewById(R.id.flashBtn).isEnabled());
        assertEquals("off", JpegCamera.opened.getParameters().getFlashMode());
    }

    @Test
    public void ratioPopupSetsBarsIconsAndTheCropOfTheCapture() {
        chooseRatio(R.id.preview3);
        assertEquals(R.drawable.ratio_1_1_grey_selector, drawableOf(R.id.resolutionBtn));
        assertEquals(R.drawable.cam_snap_grey_selector, drawableOf(R.id.takePicture));
        // The 1:1 ratio sets the top frame's height to 285, since 285 plus 135 is 420.
        assertEquals(420, camera.findViewById(R.id.topFrameTrans).getLayoutParams().height + 135);
        click(R.id.takePicture);
        // The 1:1 ratio crops the capture to 1080 by 1080.
        assertEquals(1080, CameraActivity.bitmap.getWidth());
        assertEquals(1080, CameraActivity.bitmap.getHeight());
        click(R.id.cancelSave);

        chooseRatio(R.id.preview4);
        assertEquals(R.drawable.ratio_3_4_grey_selector, drawableOf(R.id.resolutionBtn));
        click(R.id.takePicture);
        assertEquals(1080, CameraActivity.bitmap.getWidth());
        // The 3:4 ratio crops the height to 1920 - 135 - 300 = 1485.
        assertEquals(1920 - 135 - 300, CameraActivity.bitmap.getHeight());
        click(R.id.cancelSave);

        chooseRatio(R.id.preview1);
        assertEquals(R.drawable.ratio_blur_white_selector, drawableOf(R.id.resolutionBtn));
        // preview1 shows the blur image behind the preview, and preview2 hides it again.
        assertEquals(View.VISIBLE, visibility(R.id.blurImg));
        chooseRatio(R.id.preview2);
        assertEquals(R.drawable.ratio_9_16_white_selector, drawableOf(R.id.resolutionBtn));
        assertEquals(View.GONE, visibility(R.id.blurImg));
    }

    @Test
    public void filterPanelTogglesAndThumbnailsAndSwipesSelectWithinTheEnds() {
        click(R.id.next);
        assertEquals(View.VISIBLE, visibility(R.id.panel_filter));
        // next toggles the filter panel, so the third click reopens it with filter 0 marked.
        click(R.id.next);
        assertEquals(View.GONE, visibility(R.id.panel_filter));
        click(R.id.next);
        assertTrue(bordered(0));

        RecyclerView filters = camera.findViewById(R.id.recyclerViewFilter);
        // Tapping a thumbnail moves the border to that position alone.
        filters.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.thumbnail).performClick();
        assertTrue(bordered(2));
        assertFalse(bordered(0));

        TextView title = camera.findViewById(R.id.textViewFilterTitle);
        // A left swipe steps from filter 2 to the next one, "Cool", and closes the panel.
        swipe(-600);
        assertEquals("Cool", title.getText().toString());
        assertEquals(View.GONE, visibility(R.id.panel_filter));
        for (int i = 0; i < 5; i++) {
            // Five right swipes from position 3 reach 0 after three and then stay there, since
            // swipes stop at the first filter.
            swipe(600);
        }
        assertEquals("Normal", title.getText().toString());
        assertTrue(bordered(0));
        for (int i = 0; i < 6; i++) {
            // Six left swipes from 0 end at position 4, "Warm", so swiping also stops at that end.
            swipe(-600);
        }
        assertEquals("Warm", title.getText().toString());
        assertTrue(bordered(4));
    }

    @Test
    public void greyFilterGivesTheSavedPhotoGreyPixels() {
        click(R.id.next);
        // Called only for its layout, so the holder at position 1 exists; the result is ignored.
        bordered(1);
        RecyclerView filters = camera.findViewById(R.id.recyclerViewFilter);
        filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail).performClick();
        click(R.id.takePicture);
        click(R.id.saveImage);

        Bitmap saved = BitmapFactory.decodeFile(CameraActivity.file.getPath());
        for (int y : new int[]{300, 1600}) {
            int pixel = saved.getPixel(540, y);
            // A tolerance of 3 allows for JPEG rounding while still requiring equal channels.
            assertEquals(Color.red(pixel), Color.green(pixel), 3);
            assertEquals(Color.green(pixel), Color.blue(pixel), 3);
        }
        // A red gap above 20 between the two points shows the grey output still carries image
        // detail, not one flat colour.
        assertTrue(Math.abs(Color.red(saved.getPixel(540, 300)) - Color.red(saved.getPixel(540, 1600))) > 20);
    }

    @Test
    public void tapFocusesExposureBarCompensatesAndPinchZooms() {
        touch(MotionEvent.ACTION_DOWN, 270, 480);
        touch(MotionEvent.ACTION_UP, 270, 480);
        Camera.Parameters parameters = JpegCamera.opened.getParameters();
        // A tap sets a single metering area and shows the focus marker, which hides within 800 ms.
        assertEquals(1, parameters.getMeteringAreas().size());
        // The camera's -1000..1000 space, turned a quarter as the back sensor is.
        assertEquals(new Rect(-600, 400, -400, 600), parameters.getMeteringAreas().get(0).rect);
        // This camera lists only auto focus.
        assertEquals("auto", parameters.getFocusMode());
        assertEquals(View.VISIBLE, visibility(R.id.focusIndex));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(View.INVISIBLE, visibility(R.id.focusIndex));

        SeekBar exposure = camera.findViewById(R.id.sbExposureSettingsCompensation);
        // Compensation equals progress minus 6, so progress 2 gives -4 and the maximum gives 6.
        assertEquals(6, exposure.getProgress());
        exposure.setProgress(2);
        assertEquals(2 - 6, JpegCamera.opened.getParameters().getExposureCompensation());
        exposure.setProgress(exposure.getMax());
        assertEquals(6, JpegCamera.opened.getParameters().getExposureCompensation());

        parameters = JpegCamera.opened.getParameters();
        // Zoom is switched on with a maximum of 10 before the pinch, so the gesture has something
        // to change.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "10");
        JpegCamera.opened.setParameters(parameters);
        touch(MotionEvent.ACTION_DOWN, 400, 900);
        // The second finger's DOWN carries pointer index 1, shifted into the action.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 900, 500, 900);
        // Spreading from 100 to 300 pixels apart gives zoom 2. Closing to 50 apart brings it back
        // to 0.
        touch(MotionEvent.ACTION_MOVE, 300, 900, 600, 900);
        assertEquals(2, JpegCamera.opened.getParameters().getZoom());
        touch(MotionEvent.ACTION_MOVE, 420, 900, 470, 900);
        assertEquals(0, JpegCamera.opened.getParameters().getZoom());
    }

    @Test
    public void saveWithEachAdNetworkUnfilledStillSaves() throws Exception {
        for (String mode : new String[]{"fb", "admob", "appnext"}) {
            openCamera(mode);
            // Idling runs the posted ad-load callbacks, so each mode's no-fill path has run before
            // the capture.
            shadowOf(Looper.getMainLooper()).idle();
            click(R.id.takePicture);
            click(R.id.saveImage);
            // delete is true only if the file existed, which proves the save happened. It also
            // removes the file before the next mode's save.
            assertTrue(mode, CameraActivity.file.delete());
            assertEquals(SelectActivity.class.getName(), AppHost.nextScreen(1000).getComponent().getClassName());
        }
    }
}
