/*
 * Blurs a loaded cover bitmap on the blur executor's thread and passes the result to the owning
 * controls, which fade it into the background view. A null bitmap does nothing.
 */
package com.solvalor.player.player;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.solvalor.player.App;

import valreria.funtools.utils.BlurUtils;

class BlurCoverRunnable implements Runnable {
    final CoverLoadCallback callback;
    final Bitmap bitmap;

    BlurCoverRunnable(CoverLoadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            Bitmap blurredBitmap = BlurUtils.blurBitmap(App.getInstance(), bitmap, 15.0F);
            BitmapDrawable cover = new BitmapDrawable(App.getInstance().getResources(), blurredBitmap);
            // Passing mainHandler means that if the background view has no width yet, the fade
            // waits 1000 ms instead of being posted at once.
            callback.owner.fadeInCoverDelayed(callback.owner.blurredCover, cover, 800, callback.owner.mainHandler);
        }
    }
}
