/*
 * Fires on the timer's own thread and only posts a URL check to the main handler, because loading
 * a cover touches views.
 */
package com.solvalor.player.player;

import java.util.TimerTask;

class DelayedCoverTask extends TimerTask {

    final PlayerControls owner;
    final String coverUrl;

    DelayedCoverTask(PlayerControls playerControls, String newLoc) {
        this.owner = playerControls;
        coverUrl = newLoc;
    }

    @Override
    public void run() {
        owner.mainHandler.post(new CoverUrlCheckRunnable(this));
    }
}
