/*
 * Drives MainActivity under Robolectric and checks what it does: the portal page and settings of
 * its WebView, the switch to nointernet when offline, how link taps move the backSteps counter and
 * the screen orientation, back navigation and the exit dialog, delayed pull-to-refresh, system bar
 * flags on rotation, certificate errors and fullscreen video. Each test starts from the activity,
 * WebView and WebViewClient captured in launch and calls the client's callbacks directly instead
 * of loading real pages. The static network and navigation helpers are also used by
 * NoInternetTest.
 */
package com.velnevia.sktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * All three are set again before every test by launch; client is the WebViewClient that
     * MainActivity registered, so tests call it as if the WebView had fired the event.
     */
    MainActivity activity;
    WebView webView;
    WebViewClient client;

    @Before
    public void launch() {
        // setup() runs the activity through create, start, resume and visible, so whatever
        // MainActivity loads at startup has already happened when a test body begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webView1);
        client = shadowOf(webView).getWebViewClient();
    }

    /**
     * Replaces the network that ConnectivityManager reports as active; passing null leaves no
     * active network, which DetectConnection's check reports as offline.
     */
    static void setNetwork(NetworkInfo info) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    /**
     * A present but DISCONNECTED Wi-Fi network, so unlike null this goes through the isConnected()
     * half of the check.
     */
    static void goOffline() {
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    static void goOnline() {
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Fires the swipe layout's refresh listener by reading its private mListener field, because
     * the test cannot drag the view; this depends on that field name in the library.
     */
    void refresh() {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    /**
     * Takes the next intent the given activity started and returns its class name, or null if none
     * is queued; each call consumes that intent, so a later call sees only later starts.
     */
    static String nextStarted(Activity started) {
        Intent next = shadowOf(started).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launchLoadsPortalWithScriptAndStorage() {
        // The first load already happened during setup in launch, so the last loaded URL is the
        // startup page.
        assertEquals("https://app.portal.example/", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.supportZoom());
    }

    @Test
    public void offlineOpensNoInternetInsteadOfLoading() {
        // Going offline before building a second activity covers the startup path; that activity's
        // WebView must not have loaded anything.
        setNetwork(null);
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(nointernet.class.getName(), nextStarted(fresh));
        assertNull(shadowOf((WebView) fresh.findViewById(R.id.webView1)).getLastLoadedUrl());

        // The shared activity was built while online, so from here the test covers the paths taken
        // after startup: refresh, back and page start.
        goOffline();
        refresh();
        // The refresh work is delayed, see pullToRefreshReloadsAfterTwoSeconds, so the looper is
        // advanced 2000 ms before the redirect is expected.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(nointernet.class.getName(), nextStarted(activity));
        assertEquals(0, shadowOf(webView).getReloadInvocations());
        // With backSteps at 1 a back press would normally step back in history; zero goBack calls
        // show the offline check comes first.
        activity.backSteps = 1;
        activity.onBackPressed();
        assertEquals(nointernet.class.getName(), nextStarted(activity));
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        // Even a page start reported by the WebView leads to the redirect while offline.
        client.onPageStarted(webView, "https://app.portal.example/news", null);
        assertEquals(nointernet.class.getName(), nextStarted(activity));
    }

    @Test
    public void linksCountHopsAndSetRotation() {
        // Trace of the counter: news raises it to 1, videoplayer.php raises it to 2, Loadpage
        // resets it to 0, news raises it to 1 again and the bare host URL brings it back to 0.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://app.portal.example/news"));
        assertEquals("https://app.portal.example/news", shadowOf(webView).getLastLoadedUrl());
        assertEquals(1, activity.backSteps);
        // Ordinary pages lock portrait, while the video player page leaves the orientation
        // UNSPECIFIED.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        client.shouldOverrideUrlLoading(webView, "http://app.portal.example/videoplayer.php");
        assertEquals(2, activity.backSteps);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        client.shouldOverrideUrlLoading(webView, "https://app.portal.example/Loadpage");
        assertEquals(0, activity.backSteps);
        client.shouldOverrideUrlLoading(webView, "https://app.portal.example/news");
        client.shouldOverrideUrlLoading(webView, "https://app.portal.example");
        assertEquals(0, activity.backSteps);

        // Two history entries give the WebView a page to go back to, so the ni.html link is
        // answered with a single goBack.
        shadowOf(webView).pushEntryToHistory("https://app.portal.example/");
        shadowOf(webView).pushEntryToHistory("https://app.portal.example/news");
        assertTrue(client.shouldOverrideUrlLoading(webView, "file:///android_asset/ni.html"));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // The mailto link is consumed (returns true) without loading, so the last loaded URL is
        // still the bare host URL from earlier.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@portal.example"));
        assertEquals("https://app.portal.example", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shareLinkSendsTheAppLink() {
        // The share link starts no page load; the started intent is a plain ACTION_SEND whose text
        // carries the store link of the app.
        client.shouldOverrideUrlLoading(webView, "https://app.portal.example/share");
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Download STREAMBOX OTT App \n https://play.google.com/store/apps/details?id=com.velnevia.sktv",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backStepsThroughHistoryThenAsksToExit() {
        ShadowWebView shadow = shadowOf(webView);
        // The news link sets backSteps to 1, so the first back press goes back once, drops the
        // counter to 0 and is expected to leave orientation UNSPECIFIED.
        shadow.pushEntryToHistory("https://app.portal.example/videoplayer.php");
        shadow.pushEntryToHistory("https://app.portal.example/news");
        client.shouldOverrideUrlLoading(webView, "https://app.portal.example/news");
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(0, activity.backSteps);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        // With backSteps at 0 the second press skips history and shows the EXIT dialog instead, so
        // the goBack count stays at 1.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("EXIT", shadowOf(dialog).getTitle().toString());
        assertEquals(1, shadow.getGoBackInvocations());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work runs through the main looper, so the looper is idled before
        // checking that the activity is finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsAfterTwoSeconds() {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        // The spinner turns on at once, but the reload is delayed by 2000 ms: at 1999 ms nothing
        // has run, and one more millisecond runs the reload and clears the spinner.
        refresh();
        assertTrue(swipe.isRefreshing());
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertEquals(0, shadowOf(webView).getReloadInvocations());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void rotationSetsSystemBars() {
        View decor = activity.getWindow().getDecorView();
        Configuration config = new Configuration();
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Landscape hides the navigation and status bars; portrait sets LAYOUT_STABLE alone,
        // replacing the earlier flags instead of adding to them.
        activity.onConfigurationChanged(config);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        activity.onConfigurationChanged(config);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decor.getSystemUiVisibility());
    }

    @Test
    public void certificateErrorCancelsTheLoad() {
        // A one-element array lets the anonymous handler record the call; the SslError passed is
        // null, so the client must cancel without needing the error.
        final boolean[] cancelled = {false};
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void fullscreenVideoShowsOnDecorInLandscape() {
        // Showing a custom view must attach it straight to the window's decor view, force
        // landscape and set the asserted system UI flag value.
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        View video = new View(activity);
        final boolean[] hidden = {false};
        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertSame(activity.getWindow().getDecorView(), video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(3846, activity.getWindow().getDecorView().getSystemUiVisibility());
        // The default video poster must be a 16 by 9 bitmap.
        Bitmap poster = chrome.getDefaultVideoPoster();
        assertEquals(16, poster.getWidth());
        assertEquals(9, poster.getHeight());

        // Hiding must detach the view, call the callback passed to onShowCustomView and lock
        // portrait again.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
