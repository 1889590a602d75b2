package com.sylavan.hdphotoscamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.sylavan.hdphotoscamera.AppHost;
import com.sylavan.hdphotoscamera.HDCamera_Start_Activity;
import com.sylavan.hdphotoscamera.JpegCamera;
import com.sylavan.hdphotoscamera.R;
import com.sylavan.hdphotoscamera.ui.CameraActivity;
import com.sylavan.hdphotoscamera.util.AppInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCamera.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreensTest {
    private static final File CREATIONS = new File("/mnt/sdcard/" + AppInfo.Edit_Folder_name);

    private boolean sdcardExisted;
    private boolean creationsExisted;
    private final List<File> written = new ArrayList<>();

    @Before
    public void noteCreations() {
        sdcardExisted = CREATIONS.getParentFile().exists();
        creationsExisted = CREATIONS.exists();
        AppInfo.IMAGE_GALLERY.clear();
    }

    @After
    public void removeWhatWasWritten() {
        for (File file : written) {
            file.delete();
        }
        if (!creationsExisted) {
            File[] left = CREATIONS.listFiles();
            if (left != null) {
                for (File file : left) {
                    file.delete();
                }
            }
            CREATIONS.delete();
        }
        if (!sdcardExisted) {
            CREATIONS.getParentFile().delete();
        }
    }

    private static String screenOf(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A photo taken and saved in the camera, and the Select screen the app opens for it. */
    private SelectActivity selectAfterCapture(String selectbannermode) throws Exception {
        CameraActivity camera = AppHost.openCamera(Collections.singletonMap("selectbannermode", selectbannermode));
        AppHost.click(camera, R.id.takePicture);
        AppHost.click(camera, R.id.saveImage);
        written.add(CameraActivity.file);
        return Robolectric.buildActivity(SelectActivity.class, AppHost.nextScreen(1000)).setup().get();
    }

    private MyCreationActivity creationScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    private File creation(String name) throws Exception {
        CREATIONS.mkdirs();
        File file = new File(CREATIONS, name);
        Files.write(file.toPath(), JpegCamera.frame());
        written.add(file);
        return file;
    }

    @Test
    public void startOpensMainWhichOpensCameraOnceAllowedAndMyCreation() throws Exception {
        Activity start = Robolectric.buildActivity(HDCamera_Start_Activity.class).setup().get();
        AppHost.click(start, R.id.btn_start);
        assertEquals(MainActivity.class.getName(), screenOf(AppHost.nextScreen(1000)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.click(main, R.id.btn_camera);
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        String[] camera = {Manifest.permission.CAMERA};
        main.onRequestPermissionsResult(2, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(AppHost.nextScreen(500));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        main.onRequestPermissionsResult(2, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraActivity.class.getName(), screenOf(AppHost.nextScreen(1000)));

        AppHost.click(main, R.id.btn_creation);
        assertEquals(MyCreationActivity.class.getName(), screenOf(AppHost.nextScreen(1000)));
    }

    @Test
    public void selectShowsThePhotoAndDeleteAsksNoKeepsYesDeletes() throws Exception {
        SelectActivity select = selectAfterCapture("off");
        ImageView shown = select.findViewById(R.id.setImage);
        assertSame(CameraActivity.bitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        AppHost.click(select, R.id.btn_Delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.delete_no).performClick();
        assertFalse(ask.isShowing());
        assertTrue(CameraActivity.file.exists());
        assertFalse(select.isFinishing());

        AppHost.click(select, R.id.btn_Delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(CameraActivity.file.exists());
        assertTrue(select.isFinishing());
    }

    @Test
    public void selectOpensEditAndShareBacksOutAndFollowsTheBannerMode() throws Exception {
        SelectActivity select = selectAfterCapture("off");
        assertEquals(View.GONE, select.findViewById(R.id.startonebannerlayout).getVisibility());
        AppHost.click(select, R.id.btn_Edit);
        assertEquals(EditingActivity.class.getName(), screenOf(AppHost.nextScreen(1000)));
        AppHost.click(select, R.id.btn_Share);
        Intent share = AppHost.nextScreen(1000);
        assertEquals(ShareActivity.class.getName(), screenOf(share));
        assertEquals(2, share.getIntExtra("aaa", 0));
        select.onBackPressed();
        assertTrue(select.isFinishing());

        SelectActivity withBanner = selectAfterCapture("fb");
        assertEquals(View.VISIBLE, withBanner.findViewById(R.id.startonebannerlayout).getVisibility());
    }

    @Test
    public void editingFiltersThePhotoAndSavesItIntoMyCreation() throws Exception {
        SelectActivity select = selectAfterCapture("off");
        AppHost.click(select, R.id.btn_Edit);
        Activity editing = Robolectric.buildActivity(EditingActivity.class, AppHost.nextScreen(1000)).setup().get();
        AppHost.click(editing, R.id.btn_filter);
        Bitmap filtered = ((BitmapDrawable) ((ImageView) editing.findViewById(R.id.editImage)).getDrawable()).getBitmap();
        int pixel = filtered.getPixel(540, 1600);
        assertEquals(Color.red(pixel), Color.blue(pixel), 3);

        AppHost.click(editing, R.id.btn_save);
        assertEquals(MyCreationActivity.class.getName(), screenOf(AppHost.nextScreen(1000)));
        File[] saved = CREATIONS.listFiles();
        assertEquals(1, saved.length);
        written.add(saved[0]);
        GridView grid = creationScreen().findViewById(R.id.lstList);
        assertEquals(saved[0].getAbsolutePath(), grid.getAdapter().getItem(0));
    }

    @Test
    public void shareSendsTheSavedPhotoThroughAChooser() throws Exception {
        SelectActivity select = selectAfterCapture("off");
        AppHost.click(select, R.id.btn_Share);
        Activity share = Robolectric.buildActivity(ShareActivity.class, AppHost.nextScreen(1000)).setup().get();
        AppHost.click(share, R.id.btn_share);

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(CameraActivity.file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void myCreationListsNewestNameFirstOrThePlaceholderAndBackOpensMain() throws Exception {
        AppHost.fetchConfig(Collections.singletonMap("creationnativemode", "off"));
        MyCreationActivity empty = creationScreen();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.lstList).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.airpotlay).getVisibility());

        File first = creation("IMG_1.jpg");
        File third = creation("IMG_3.jpg");
        File second = creation("IMG_2.jpg");
        MyCreationActivity creations = creationScreen();
        GridView grid = creations.findViewById(R.id.lstList);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(third.getAbsolutePath(), grid.getAdapter().getItem(0));
        assertEquals(second.getAbsolutePath(), grid.getAdapter().getItem(1));
        assertEquals(first.getAbsolutePath(), grid.getAdapter().getItem(2));

        AppHost.click(creations, R.id.back);
        assertEquals(MainActivity.class.getName(), screenOf(AppHost.nextScreen(1000)));
        creations.onBackPressed();
        assertEquals(MainActivity.class.getName(), screenOf(AppHost.nextScreen(1000)));
    }

    @Test
    public void myCreationAsksForReadPermissionAndListsOnceGrantedWithAdAreaForFb() throws Exception {
        AppHost.fetchConfig(Collections.singletonMap("creationnativemode", "fb"));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = creation("IMG_1.jpg");
        ActivityController<MyCreationActivity> controller = Robolectric.buildActivity(MyCreationActivity.class).setup();
        MyCreationActivity creations = controller.get();
        assertEquals(5, shadowOf(creations).getLastRequestedPermission().requestCode);
        assertEquals(View.VISIBLE, creations.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.VISIBLE, creations.findViewById(R.id.airpotlay).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        creations.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        GridView grid = creations.findViewById(R.id.lstList);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(photo.getAbsolutePath(), grid.getAdapter().getItem(0));
    }

    @Test
    public void myCreationAsksAgainAfterADenialOnlyWhileTheDialogCanShow() throws Exception {
        AppHost.fetchConfig(Collections.singletonMap("creationnativemode", "off"));
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(read);
        ActivityController<MyCreationActivity> controller = Robolectric.buildActivity(MyCreationActivity.class).setup();
        MyCreationActivity creations = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(creations).getLastRequestedPermission();

        // An interrupted request has no result; the resume after it asks nothing.
        creations.onRequestPermissionsResult(5, new String[0], new int[0]);
        controller.pause().resume();
        assertSame(asked, shadowOf(creations).getLastRequestedPermission());

        shadowOf(creations.getPackageManager()).setShouldShowRequestPermissionRationale(read, true);
        creations.onRequestPermissionsResult(5, new String[]{read}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest askedAgain = shadowOf(creations).getLastRequestedPermission();
        assertNotSame(asked, askedAgain);

        // Denied for good: neither the result nor the resume after it asks again.
        shadowOf(creations.getPackageManager()).setShouldShowRequestPermissionRationale(read, false);
        creations.onRequestPermissionsResult(5, new String[]{read}, new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        assertSame(askedAgain, shadowOf(creations).getLastRequestedPermission());
        assertEquals(View.VISIBLE, creations.findViewById(R.id.novideoimg).getVisibility());
    }
}
