package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's ad listener (not served here). onAdClosed() is called when an ad closes.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
