/*
 * Wraps a PlayerCommand so PlayerService's single-thread executor can run it; run executes the
 * command and skips a null one.
 */
package com.solvalor.player.player;

class ServiceCommandRunnable implements Runnable {
    private PlayerCommand command;
    final PlayerService service;
    public ServiceCommandRunnable(PlayerService service, final PlayerCommand command) {
        this.service = service;
        this.command = command;
    }

    @Override
    public void run() {
        if (command != null) {
            command.execute();
        }

    }
}
