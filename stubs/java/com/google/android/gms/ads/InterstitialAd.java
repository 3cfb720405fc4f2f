package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's interstitial ad (not served here). No ad is ever served, so the
 * field a always answers that none is loaded.
 */
public final class InterstitialAd {
    public final Ad a = new Ad();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public final class Ad {

        // whether an ad is loaded
        public boolean a() {
            return false;
        }

        // shows the loaded ad; with none loaded there is nothing to show or close
        public void c() {
        }
    }
}
