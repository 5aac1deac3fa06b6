package com.fenvidor.android.apps.clubapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Plays an event's video (extra "eventVideoId"): the player is YouTube's own page for the video,
 * loaded in a WebView.
 */
public class EventVideo extends AppCompatActivity {

    static final String YOUTUBE_VIDEO_URL = "https://www.youtube.com/embed/";

    protected String getVideoId() {
        return getIntent().getStringExtra("eventVideoId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView player = new WebView(this);
        player.getSettings().setJavaScriptEnabled(true);
        setContentView(player);
        player.loadUrl(YOUTUBE_VIDEO_URL + getVideoId());
    }
}
