/*
 * Runs on a thread started by PlayerService. It marks the progress thread as running, then
 * repeatedly calls updatePlaybackState and sleeps one second. An interrupt is only logged and the
 * loop continues.
 */
package com.solvalor.player.player;

class ProgressUpdater implements Runnable {
    final PlayerService service;

    ProgressUpdater(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.progressThreadRunning = true;
        while (true) {
            service.updatePlaybackState();

            try {
                Thread.sleep(1000);
                Thread.yield();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
