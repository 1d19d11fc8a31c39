/*
 * Session callback that passes media button intents to MediaControlsReceiver.handleMediaButton and
 * returns true, reporting each event as handled.
 */
package com.solvalor.player.player;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

class MediaSessionCallback extends MediaSessionCompat.Callback {
    final PlayerService service;

    MediaSessionCallback(PlayerService service) {
        this.service = service;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        MediaControlsReceiver.handleMediaButton(service, mediaButtonEvent);
        return true;
    }
}
