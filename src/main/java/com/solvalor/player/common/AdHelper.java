package com.solvalor.player.common;

import com.google.android.gms.ads.AdView;

public class AdHelper {

    /**
     * When set, a() keeps the ad view hidden.
     */
    static boolean adsHidden = false;

    public static com.google.android.gms.ads.f newAdRequest() {
        return new com.google.android.gms.ads.f();
    }

    public static void loadAd(AdView adView) {
        final com.google.android.gms.ads.f adRequest = AdHelper.newAdRequest();
        adView.a(new AdVisibilityListener(adView));
        adView.a(adRequest.a());
    }

}
