package com.velnevia.sktv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, not a test: creates MainActivity as Android's launcher does
 * and prints what it then shows. Run it with `mvn test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        // This uses the same action and category that the home screen's launcher sends.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // When offline, MainActivity starts the no-internet screen, so a started component means
        // offline. Otherwise the web view's last loaded URL is what the user sees.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("SKTV shows: " + next.getComponent().getShortClassName() + " (no internet)");
        } else {
            WebView webView = activity.findViewById(R.id.webView1);
            System.out.println("SKTV shows: " + shadowOf(webView).getLastLoadedUrl());
        }
    }
}
