package com.solvalor.player.player;

import android.util.Log;

class PlayerServiceBinder extends PlayerServiceStub {
    final PlayerService service;

    PlayerServiceBinder(PlayerService service) {
        this.service = service;
    }

    @Override
    public int getAudioSessionId() {
        return service.engine.getAudioSessionId();
    }

    /**
     * Replaces any earlier callback, so only one UI is held. It then pushes the status so the new
     * UI shows the current track.
     */
    @Override
    public void registerCallback(PlayerCallback callback) {
        service.uiCallback = callback;
        Log.v("PlayerService", "setUICallBack: ");
        service.sendCurrentItemStatus();
    }
}
