// Stand-in for the playback engine's player listener (ExoPlayer.Listener).
package com.google.android.exoplayer;

public interface i {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayWhenReadyCommitted();

    void onPlayerError(ExoPlaybackException error);
}
