/*
 * Follows a video link from the portal to playback: MainActivity's WebViewClient takes the stream
 * address out of the vlnk parameter and starts PlayerActivity with it as the "vlink" extra. That
 * same intent then builds PlayerActivity, whose VideoView must hold that URI and be in the started
 * state.
 */
package com.velnevia.sktv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void videoLinkPlaysInPlayer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = main.findViewById(R.id.webView1);
        // The vlnk value ends at the double ampersand, so the xtra parameter after it must not
        // become part of the extracted link.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://app.portal.example/play?vlnk=https://cdn.stream.example/ep1.m3u8&&xtra=7xmnpp");
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://cdn.stream.example/ep1.m3u8", play.getStringExtra("vlink"));

        // Building the player from the intent MainActivity produced checks that both sides agree
        // on the "vlink" extra name.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.player_view));
        assertEquals("https://cdn.stream.example/ep1.m3u8", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
