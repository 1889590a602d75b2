package com.sylavan.hdphotoscamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import adconfig.AdConfigServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private AdConfigServer server;

    @Before
    public void clearConfig() {
        HDCamera_SplashScreen.adConfigList.clear();
        AdConfig.ADMOB_FETCH_IDS = false;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static void assertStartScreen(Intent next) {
        assertNotNull("no screen opened", next);
        assertEquals(HDCamera_Start_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashWithModeOffFetchesConfigAndOpensStartScreen() throws Exception {
        server = AppHost.startServer(Collections.singletonMap("splashmode", "off"));
        AppHost.grantStorage();
        Robolectric.buildActivity(HDCamera_SplashScreen.class).setup();

        assertStartScreen(AppHost.nextScreen(5000));
        AdConfig2 config = HDCamera_SplashScreen.adConfigList.get(0);
        assertEquals("off", config.splashmode);
        assertEquals("local-admob-interid", config.admob_interid);
        assertEquals("local-fb-selectbannerad", config.fb_selectbannerad);
        assertFalse(config.check_localad);
        assertTrue(AdConfig.ADMOB_FETCH_IDS);
        assertEquals("local-admob-appid", AdConfig.ADMOB_APP_ID);
        assertEquals("local-admob-bannerid", AdConfig.ADMOB_BANNER_AD);
        assertEquals("local-admob-nativeid", AdConfig.ADMOB_NATIVE_AD);
    }

    @Test
    public void eachAdNetworkWithNoFillEndsOnStartScreen() throws Exception {
        AppHost.grantStorage();
        for (String mode : new String[]{"fb", "admob", "appnext"}) {
            HDCamera_SplashScreen.adConfigList.clear();
            server = AppHost.startServer(Collections.singletonMap("splashmode", mode));
            Robolectric.buildActivity(HDCamera_SplashScreen.class).setup();

            assertStartScreen(AppHost.nextScreen(5000));
            assertEquals(mode, HDCamera_SplashScreen.adConfigList.get(0).splashmode);
            server.stop();
        }
        server = null;
    }

    @Test
    public void errorPageGivesDefaultConfigAndOneStartScreen() throws Exception {
        server = AppHost.startServer(Collections.emptyMap());
        AdConfig.CONFIG_SERVER += "/missing";
        AppHost.grantStorage();
        Robolectric.buildActivity(HDCamera_SplashScreen.class).setup();

        assertStartScreen(AppHost.nextScreen(5000));
        AdConfig2 config = HDCamera_SplashScreen.adConfigList.get(0);
        assertTrue(config.check_localad);
        assertEquals("", config.splashmode);
        assertEquals("", config.camerabtnmode);
        assertFalse(AdConfig.ADMOB_FETCH_IDS);
        // The timeout must not open the Start screen a second time.
        assertNull(AppHost.nextScreen(8000));
    }

    @Test
    public void noAnswerOpensStartScreenAfterSevenSeconds() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            AppHost.pointAt(silent.getLocalPort());
            AppHost.grantStorage();
            Robolectric.buildActivity(HDCamera_SplashScreen.class).setup();

            assertNull(AppHost.nextScreen(6000));
            assertStartScreen(AppHost.nextScreen(3000));
        }
    }

    @Test
    public void storagePermissionIsAskedForThenDeniedClosesOrGrantedFetches() throws Exception {
        server = AppHost.startServer(Collections.emptyMap());
        HDCamera_SplashScreen denied = Robolectric.buildActivity(HDCamera_SplashScreen.class).setup().get();
        assertEquals(1, shadowOf(denied).getLastRequestedPermission().requestCode);
        denied.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        assertNull(AppHost.nextScreen(1000));

        HDCamera_SplashScreen granted = Robolectric.buildActivity(HDCamera_SplashScreen.class).setup().get();
        AppHost.grantStorage();
        granted.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertStartScreen(AppHost.nextScreen(5000));
        assertEquals("off", HDCamera_SplashScreen.adConfigList.get(0).splashmode);
    }
}
