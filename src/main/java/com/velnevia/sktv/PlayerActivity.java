/*
 * Reads the "vlink" string extra from the launching intent, parses it into a Uri for the VideoView
 * and starts playback as soon as the activity is created.
 */
package com.velnevia.sktv;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video link that MainActivity passes as the extra "vlink", with playback controls.
 */
public class PlayerActivity extends AppCompatActivity {
    private VideoView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        playerView = findViewById(R.id.player_view);
        MediaController controller = new MediaController(PlayerActivity.this);
        // Anchoring the controller to the video view places the playback controls over the video
        // when they appear.
        controller.setAnchorView(playerView);
        playerView.setMediaController(controller);
        playerView.setVideoURI(Uri.parse(getIntent().getStringExtra("vlink")));
        playerView.start();
    }
}
