package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's SDK entry point (not served here). It sets nothing up: no ad is
 * ever served.
 */
public final class MobileAds {

    /**
     * Empty here; the library sets up the ads SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
