package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's interstitial ad (not served here). No ad is ever served, so it
 * always answers that none is loaded.
 */
public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        // Fixed false here; the library's becomes true once an ad has loaded.
        return false;
    }

    // shows the loaded ad; with none loaded there is nothing to show or close
    public void show() {
    }
}
