/*
 * Receives ExoPlayer events for PlayerService's engine. State changes and errors are logged at
 * verbose level, and a track reaching its end moves the service on to the next playlist item.
 */
package com.solvalor.player.player;

import android.util.Log;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;

class ExoPlayerEventHandler implements ExoPlayer.Listener {
    final PlayerService service;

    ExoPlayerEventHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.v("PlayerService", "onPlayerStateChanged: " + playWhenReady + " " + playbackState);
        // At track end, playNext asks the playlist for an item. If it returns null, nothing
        // starts.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            service.playNext();
        }
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        Log.v("PlayerService", "onPlayWhenReadyCommitted: ");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Errors are only logged; they are not shown to the user and do not advance playback.
        Log.v("PlayerService", "onPlayerError: " + error.getMessage());
    }
}
