package com.google.android.youtube.player;

/**
 * Stand-in for the video player library's player (not served here). It keeps the API key and the
 * video id it was given and whether it was told to play, so that playing can be seen.
 */
public class YouTubePlayer {
    public final String apiKey;
    public String videoId;
    public boolean playing;

    YouTubePlayer(String apiKey) {
        this.apiKey = apiKey;
    }

    // player setup before loading; the stand-in has nothing to set up
    public void b() {
    }

    public void loadVideo(String videoId) {
        // Only records the id; the library's loadVideo also starts playback.
        this.videoId = videoId;
    }

    public void play() {
        playing = true;
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubePlayer player);
    }
}
