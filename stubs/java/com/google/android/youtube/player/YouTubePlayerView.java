package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the video player library's view (not served here): a view that a layout can hold.
 * initialize hands a player bound to the API key to the listener at once; no video is decoded.
 */
public class YouTubePlayerView extends View {
    public YouTubePlayer player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        player = new YouTubePlayer(apiKey);
        // Called at once here; the library calls back after asynchronous setup.
        listener.onInitializationSuccess(player);
    }
}
