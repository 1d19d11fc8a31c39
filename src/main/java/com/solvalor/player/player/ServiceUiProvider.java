/*
 * Reads the service's uiCallback on each call, so it returns the most recently registered
 * callback, or null before any registration.
 */
package com.solvalor.player.player;

class ServiceUiProvider implements UiProvider {
    final PlayerService service;

    ServiceUiProvider(PlayerService service) {
        this.service = service;
    }

    @Override
    public PlayerCallback getUiCallback() {
        return service.uiCallback;
    }
}
