// Stand-in for the playback engine's ExoPlayer interface: its factory, its listener, the ended
// state and the calls the app makes.
package com.google.android.exoplayer;

public interface ExoPlayer {
    /** The player has played the media to its end. */
    int STATE_ENDED = 5;

    final class Factory {
        private Factory() {
        }

        /** A new player; the renderer count and buffer sizes do not matter to the stand-in. */
        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new ExoPlayerImpl();
        }
    }

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    void addListener(Listener listener);

    /** Prepares the first renderer's source; the renderer before is disabled. */
    void prepare(TrackRenderer... renderers);

    /** Plays as soon as the media is ready, or pauses. */
    void setPlayWhenReady(boolean playWhenReady);

    /** Seeks to a position in ms. An ended track plays again from there when play when ready. */
    void seekTo(long positionMs);

    /** Whether it plays: play when ready and not ended. */
    boolean getPlayWhenReady();

    /** Stops: the media is released and the renderer disabled. */
    void stop();

    /** Releases the player. */
    void release();

    /** The duration in ms, -1 while unknown. */
    long getDuration();

    /** The position in ms. */
    long getCurrentPosition();

    /** The buffered share of the media in percent. */
    int getBufferedPercentage();
}
