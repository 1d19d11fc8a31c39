/*
 * On the main thread, loads a delayed cover only if no other cover URL has been set since the
 * delay was scheduled.
 */
package com.solvalor.player.player;

class CoverUrlCheckRunnable implements Runnable {
    final DelayedCoverTask task;

    CoverUrlCheckRunnable(DelayedCoverTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.owner.lastCoverUrl != null && task.owner.lastCoverUrl.equals(task.coverUrl)) {
            task.owner.loadCover(task.coverUrl);
        }
    }
}
