/*
 * Shows one video from the extras its intent carries: titleVideo becomes the title, and videoType
 * decides which view plays it. When videoType is exactly youtube, the VideoView is hidden and the
 * WebView loads the embed page for videoId. Otherwise the WebView is hidden and videoUrl plays in
 * the VideoView with a MediaController.
 */
package com.vellelix.spacedrama;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * The player: a YouTube video plays in the embed page, any other in a VideoView on its address.
 */
public class YoutubeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(getIntent().getStringExtra("titleVideo"));

        WebView webView = findViewById(R.id.webView);
        VideoView videoView = findViewById(R.id.videoView);
        // Because equals is called on the literal, a missing videoType extra (null) takes the
        // VideoView branch instead of throwing.
        if ("youtube".equals(getIntent().getStringExtra("videoType"))) {
            videoView.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoId"));
        } else {
            webView.setVisibility(View.GONE);
            MediaController controller = new MediaController(this);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
            // The string is parsed as given, for example an mp4 address from the feed, and
            // playback starts straight away.
            videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
            videoView.start();
        }
    }
}
