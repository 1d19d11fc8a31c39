/*
 * Cross-fades an image view from what it shows now to a new cover drawable, which is sized to
 * centre-crop the view. The owner's fade methods build it and post it to the view or to the main
 * handler, so run executes on the main thread.
 */
package com.solvalor.player.player;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import valreria.funtools.utils.DrawableUtils;

/**
 * Fade in Drawable with transition
 */
class CoverFadeRunnable implements Runnable {
    final PlayerControls owner;
    final ImageView imageView;
    final Drawable coverDrawable;
    final int duration;

    CoverFadeRunnable(PlayerControls playerControls, ImageView imageView, Drawable coverDrawable, int durationMillis) {
        this.owner = playerControls;
        this.imageView = imageView;
        this.coverDrawable = coverDrawable;
        duration = durationMillis;
    }

    @Override
    public void run() {
        Drawable coverPlaceholderDrawable = imageView.getDrawable();
        // If the view already holds a transition from an earlier fade, its last layer becomes the
        // start layer. That layer is the cover the earlier fade ended on, so transitions never
        // nest inside each other.
        if (coverPlaceholderDrawable != null && coverPlaceholderDrawable instanceof TransitionDrawable) {
            coverPlaceholderDrawable = ((TransitionDrawable) coverPlaceholderDrawable).getDrawable(((TransitionDrawable) coverPlaceholderDrawable).getNumberOfLayers() - 1);
        }

        ScaleDrawable scaleDrawable = new ScaleDrawable(coverDrawable, 0, 20, 20); // wrap the cover in a scale container at level 1
        scaleDrawable.getDrawable().setLevel(1);

        // The bounds depend on the view's measured width and height, so they only fit the view
        // once it has been laid out.
        coverDrawable.setBounds(DrawableUtils.getCenterCropRect(imageView.getMeasuredWidth(), imageView.getMeasuredHeight(),
                coverDrawable.getIntrinsicWidth(), coverDrawable.getIntrinsicHeight()));

        // If nothing is shown yet, the fade starts from a transparent layer, because the
        // transition always needs two layers.
        if (coverPlaceholderDrawable == null) { coverPlaceholderDrawable = new ColorDrawable(owner.activity.getResources().getColor(android.R.color.transparent)); }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { coverPlaceholderDrawable, scaleDrawable });
        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(duration);
    }
}
