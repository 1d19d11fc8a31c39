/*
 * Loads ads into an AdView. The visibility listener is attached before the request starts, so it
 * sees that request's callbacks, and a shared static flag can keep loaded ads hidden.
 */
package com.solvalor.player.common;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdHelper {

    /**
     * When set, onAdLoaded() keeps the ad view hidden.
     */
    static boolean adsHidden = false;

    public static AdRequest.Builder newAdRequest() {
        return new AdRequest.Builder();
    }

    public static void loadAd(AdView adView) {
        adView.setAdListener(new AdVisibilityListener(adView));
        adView.loadAd(newAdRequest().build());
    }

}
