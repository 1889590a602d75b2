package com.sylavan.hdphotoscamera;

import android.app.Activity;
import android.content.Intent;

import adconfig.AdConfigServer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user does, under Robolectric, its host: the stub config server on
 * 127.0.0.1, the storage permission granted, the launcher screen, then each screen the app opens.
 * Not a test: run it with mvn test -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        AdConfigServer server = AppHost.startServer(Collections.emptyMap());
        try {
            System.out.println("Config server: " + AdConfig.CONFIG_SERVER);
            AppHost.grantStorage();
            Activity screen = Robolectric.buildActivity(HDCamera_SplashScreen.class).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            Intent next = AppHost.nextScreen(10000);
            while (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                System.out.println("Screen: " + screen.getClass().getSimpleName());
                next = AppHost.nextScreen(1000);
            }
            System.out.println("Config: splashmode=" + HDCamera_SplashScreen.adConfigList.get(0).splashmode
                    + ", AdMob ids fetched=" + AdConfig.ADMOB_FETCH_IDS);
        } finally {
            server.stop();
        }
    }
}
