/*
 * Checks the nointernet screen: it loads the bundled ni.html asset, keeps checking the connection
 * while shown, and starts MainActivity again once the network is back. The checks run on the main
 * looper, so the tests advance fake time instead of sleeping, using MainActivityTest's static
 * network helpers. The second test makes sure no check still runs after the activity has been
 * paused, stopped and destroyed.
 */
package com.velnevia.sktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NoInternetTest {

    @Test
    public void showsPageAndReturnsWhenOnline() throws Exception {
        MainActivityTest.goOffline();
        nointernet activity = Robolectric.buildActivity(nointernet.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView_1);
        assertEquals("file:///android_asset/ni.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("ni.html")) {
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("No internet connection"));
        }

        // Five offline seconds must start nothing; after going online, one more second is enough
        // for MainActivity to be started.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(MainActivityTest.nextStarted(activity));
        MainActivityTest.goOnline();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), MainActivityTest.nextStarted(activity));
    }

    @Test
    public void stopsPollingWhenLeft() {
        MainActivityTest.goOffline();
        ActivityController<nointernet> controller = Robolectric.buildActivity(nointernet.class).setup();
        // The activity is torn down before going online, so any check still scheduled would start
        // MainActivity; a null next intent shows none ran.
        controller.pause().stop().destroy();
        MainActivityTest.goOnline();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(MainActivityTest.nextStarted(controller.get()));
    }
}
