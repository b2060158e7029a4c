/*
 * Picks a video id and title from the intent extras, or from the play queue when no id is given,
 * and plays the video in a JavaScript-enabled WebView built in code.
 */
package com.ixmevia.karaoke;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Comparator;

import utility.Constatnts;
import utility.VideoItem;

/**
 * Plays VIDEO_ID, or with none the queue's first video in ordering, on YouTube's embed page.
 */
public class PlayerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoId = getIntent().getStringExtra("VIDEO_ID");
        String title = getIntent().getStringExtra("VIDEO_TITLE");
        if (videoId == null && !Constatnts.arrSelectedVideo.isEmpty()) {
            // With orderings 2, 0 and 1 the item with 0 wins, so an entry given ordering 0 plays
            // before the rest.
            VideoItem first = Collections.min(Constatnts.arrSelectedVideo, new Comparator<VideoItem>() {
                @Override
                public int compare(VideoItem lhs, VideoItem rhs) {
                    return lhs.getOrdering() - rhs.getOrdering();
                }
            });
            videoId = first.getId();
            title = first.getTitle();
        }
        setTitle(title);
        WebView player = new WebView(this);
        player.getSettings().setJavaScriptEnabled(true);
        setContentView(player);
        // With no extra and an empty queue the view stays blank and the title is null.
        if (videoId != null) {
            player.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1");
        }
    }
}
