/*
 * Receives a loaded cover bitmap and fades it into the main cover view over 500 ms. It then queues
 * a blurred copy for the background on the owner's single-thread blur executor, so blurring never
 * holds up the main cover fade.
 */
package com.solvalor.player.player;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.solvalor.player.App;

import valreria.funtools.image.callback.BitmapCallback;

class CoverLoadCallback implements BitmapCallback {
    final PlayerControls owner;

    CoverLoadCallback(PlayerControls playerControls) {
        this.owner = playerControls;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // fade in normal cover
        BitmapDrawable cover = new BitmapDrawable(App.getInstance().getResources(), bitmap);
        owner.fadeInCover(owner.coverNormal, cover, 500);

        // make blurred cover for background and fade it in
        owner.blurExecutor.execute(new BlurCoverRunnable(this, bitmap));
    }
}
