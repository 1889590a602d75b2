package com.sylavan.hdphotoscamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import adconfig.AdConfigServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    @Test
    public void loadAdsFillsConfigFromAdworkerPathAndCallsListener() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("mainnativemode", "admob");
        data.put("fb_exityesinter", "exit-yes");
        data.put("check_localad", true);
        AdConfigServer server = AppHost.startServer(data);
        HDCamera_MyApplication.adConfigList.clear();
        boolean[] loaded = {false};
        try {
            HDCamera_MyApplication app = (HDCamera_MyApplication) RuntimeEnvironment.getApplication();
            assertSame(app, HDCamera_MyApplication.getInstance());
            app.loadAds(() -> loaded[0] = true);
            long deadline = System.currentTimeMillis() + 5000;
            while (!loaded[0] && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            server.stop();
        }

        assertTrue("onAdsLoaded was not called", loaded[0]);
        AdConfig2 config = HDCamera_MyApplication.adConfigList.get(0);
        assertEquals("admob", config.mainnativemode);
        assertEquals("exit-yes", config.fb_exityesinter);
        assertEquals("off", config.splashmode);
        assertTrue(config.check_localad);
        assertEquals("local-admob-interid", AdConfig.ADMOB_INTER_AD);
        assertTrue(AdConfig.ADMOB_FETCH_IDS);
    }
}
