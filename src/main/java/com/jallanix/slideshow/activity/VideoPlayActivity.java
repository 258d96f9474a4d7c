/*
 * Builds its only view in code, with no layout, so the content root holds just a VideoView, which
 * SaveTest reads through Fixture.content; playback begins as soon as the screen is created.
 */
package com.jallanix.slideshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video whose path is in Intent.EXTRA_TEXT, from the start.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoPath(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        videoView.start();
    }
}
