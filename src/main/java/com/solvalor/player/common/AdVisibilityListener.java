package com.solvalor.player.common;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Shows the ad view once an ad has loaded, unless ads are hidden, and hides it when loading fails.
 */
final class AdVisibilityListener extends AdListener {

    final AdView adView;
    AdVisibilityListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Every failure hides the view, whatever code it passes.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if(!AdHelper.adsHidden) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
