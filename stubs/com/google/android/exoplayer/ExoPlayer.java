// Stand-in for the playback engine's ExoPlayer interface: its listener and the ended state.
package com.google.android.exoplayer;

public interface ExoPlayer {
    /** The player has played the media to its end. */
    int STATE_ENDED = 5;

    interface Listener extends i {
    }
}
