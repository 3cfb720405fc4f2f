/*
 * Shows one video in a full-screen YouTube player that keeps the screen on, and loads an
 * interstitial ad in the background. onCreate reads the Video passed under the "extraObj" extra,
 * starts playback, and requests the ad. Back shows the ad only if it has finished loading, then
 * removes the extra and finishes the activity.
 */
package com.zalterel.carlite.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.zalterel.carlite.R;
import com.zalterel.carlite.api.ApiClient;
import com.zalterel.carlite.api.Constants;
import com.zalterel.carlite.model.Video;

public class VideoViewActivity extends YouTubeBaseActivity {
    private Context baseContext;
    private boolean pendingPlay = false;
    YouTubePlayerView playerView;
    Video videoInfo;

    // google interstitial
    InterstitialAd interstitialAd;

    private void playVideo(final String videoID, YouTubePlayerView playerView, String apiKey) {
        playerView.initialize(apiKey, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer youTubePlayer) {
                youTubePlayer.b();
                // The video is loaded first and then played once the player has initialized.
                youTubePlayer.loadVideo(videoID);
                youTubePlayer.play();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The ad appears only if loading has completed by the time back is pressed; otherwise the
        // activity finishes without it.
        if (interstitialAd.isLoaded()){
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                }
            });
            interstitialAd.show();
        }
        playerView = null;
        getIntent().removeExtra("extraObj");
        // finish runs right after show, without waiting for the ad to close.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        baseContext = getBaseContext();
        playerView = findViewById(R.id.youtubePlayerView);
        // The extra's duration field is passed to playVideo as the video id, and its viewCount
        // field as the player key.
        Video videoInfo = (Video) getIntent().getSerializableExtra("extraObj");

        // load video
        playVideo(videoInfo.duration, playerView, videoInfo.viewCount);

        // interstitial ad
        interstitialAd = new InterstitialAd(baseContext);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Constants.decodeBytes01()).build();
        // The ad unit id comes from a string resource, and the ad is requested straight after so
        // it can load during playback.
        interstitialAd.setAdUnitId(getString(R.string.lite_videoview_inters_ads_id));
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingPlay) {
            if (ApiClient.checkConnection(this, null, false)) {
                // Cleared before the retry so that playback is requested only once per pending
                // state.
                pendingPlay = false;
                playVideo(videoInfo.duration, playerView, videoInfo.viewCount);
            }
        }
    }
}
