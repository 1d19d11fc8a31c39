package com.solvalor.player.common;

import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Shows the ad view from a() unless ads are hidden, and hides it from a(int).
 */
final class AdVisibilityListener extends com.google.android.gms.ads.a_2 {

    final AdView adView;
    AdVisibilityListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void a(int i2) {
        super.a(i2);
        // Every call to a(int) hides the view, whatever code it passes.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void a() {
        super.a();
        if(!AdHelper.adsHidden) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void d() {
        super.d();
    }
}
