package com.solvalor.player.player;

import android.os.Handler;
import android.os.Message;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Created in onCreate with no looper given, so it runs on the main thread's looper.
 */
class PlayerServiceHandler extends Handler {
    final PlayerService service;

    PlayerServiceHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Sent by updatePlaybackState. The session state is built here on the handler thread.
            // Other message codes are ignored. A message still queued when releaseResources has
            // nulled the engine is dropped.
            case 177:
                if (service.engine != null) {
                    service.mSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(service.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, service.engine.getPlayer().getCurrentPosition(), 1.f)
                            .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO)
                            .build());
                }
                break;
        }
    }
}
