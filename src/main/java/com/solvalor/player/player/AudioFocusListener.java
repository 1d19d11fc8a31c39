/*
 * Listener that PlayerService passes to its audio focus request; it holds the service but takes no
 * action on any focus change.
 */
package com.solvalor.player.player;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final PlayerService service;

    AudioFocusListener(final PlayerService service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are ignored.
    }
}
