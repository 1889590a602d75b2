package com.sylavan.hdphotoscamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import adconfig.AdConfigServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private AdConfigServer server;

    @Before
    public void clearConfig() {
        HDCamera_SplashScreen.xnsvideo_data.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void splashWithModeOffOpensStartScreen() throws Exception {
        server = AppHost.startServer(Collections.singletonMap("splashmode", "off"));
        Robolectric.buildActivity(HDCamera_SplashScreen.class).setup();

        Intent next = AppHost.nextScreen(5000);

        assertNotNull(next);
        assertEquals(HDCamera_Start_Activity.class.getName(), next.getComponent().getClassName());
    }
}
