/*
 * Listener on the sliding player panel. Slide progress is forwarded to the activity's
 * PlayerControls. The panel state controls the keep-screen-on flag: set while fully expanded,
 * cleared when collapsed and left unchanged in every other state.
 */
package com.solvalor.player;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvalor.player.player.PlayerControls;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class PanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    final Main activity;

    PanelSlideListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Read on each call because Main sets playerController to null in onDestroy.
        PlayerControls pc = activity.playerController;

        if (pc != null) {
            pc.onPanelSlide(slideOffset);
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

        Window window = activity.getWindow();

        switch (newState) {
            case COLLAPSED:
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                break;
            case EXPANDED:
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                break;
            default:
                break;
        }
    }
}
