package com.solvalor.player.player;

/**
 * Receives the player status the service sends; PlayerStatusCallback passes each status on.
 */
public abstract class PlayerStatusListener {
    public abstract void onStatusChanged(PlayerStatusWrapper status);
}
