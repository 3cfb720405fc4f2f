package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad network's banner view (not served here): an empty view that a layout can
 * hold. No ad is ever served, so it stays empty.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the library's view requests a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
