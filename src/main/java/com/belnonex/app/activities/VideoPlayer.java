/*
 * Plays the video whose address arrives in the "url" extra, in a VideoView with a MediaController
 * attached for play, pause and seeking.
 */
package com.belnonex.app.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.belnonex.app.R;

/**
 * Plays the video at "url" with the standard controls.
 */
public class VideoPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        // Anchoring places the controls over the video view.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // start() may come before the video is prepared; VideoView begins playback once
        // preparation ends.
        videoView.start();
    }
}
