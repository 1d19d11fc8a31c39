// Stand-in for the playback engine's player (ExoPlayerImpl): plays the renderer's sample source
// through android.media.MediaPlayer, which supplies position, duration, buffering and completion.
package com.google.android.exoplayer;

import android.media.MediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Called from any thread, so the state is guarded by this object. A MediaPlayer calls back on the
 * looper of the thread that made it, or on the main looper when that thread has none (the
 * service's command thread); the main thread is the only other caller.
 */
final class ExoPlayerImpl implements ExoPlayer, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer player;
    private MediaCodecAudioTrackRenderer renderer;
    private boolean playWhenReady;
    private boolean prepared;
    private boolean ended;
    /** A seek asked for before the media is prepared. */
    private long pendingSeekMs;
    private int bufferedPercent;

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void prepare(TrackRenderer... renderers) {
        disable();
        // Only the first renderer is used, and it must be a MediaCodecAudioTrackRenderer or the
        // cast throws; ExoPlayer prepares every renderer it is given.
        renderer = (MediaCodecAudioTrackRenderer) renderers[0];
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        try {
            renderer.source.setDataSourceOf(player);
            player.prepareAsync();
        } catch (Exception e) {
            error(e.toString());
        }
    }

    @Override
    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && !ended) {
            if (playWhenReady) {
                player.start();
            } else {
                player.pause();
            }
        }
    }

    @Override
    public synchronized void seekTo(long positionMs) {
        if (!prepared) {
            pendingSeekMs = positionMs;
            return;
        }
        player.seekTo((int) positionMs);
        if (ended && playWhenReady) {
            player.start();
        }
        ended = false;
    }

    @Override
    public synchronized boolean getPlayWhenReady() {
        return playWhenReady && !ended;
    }

    @Override
    public synchronized void stop() {
        disable();
    }

    @Override
    public void release() {
        // Release only stops here, and a later prepare works again. ExoPlayer also ends its
        // playback thread, after which the player cannot be used.
        stop();
    }

    @Override
    public synchronized long getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    @Override
    public synchronized long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : pendingSeekMs;
    }

    @Override
    public synchronized int getBufferedPercentage() {
        return bufferedPercent;
    }

    private void disable() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (renderer != null) {
            renderer.onDisabled();
            renderer = null;
        }
        prepared = false;
        ended = false;
        pendingSeekMs = 0;
        bufferedPercent = 0;
    }

    /**
     * Listeners hear of the error at once, on the calling thread and mostly inside the lock.
     * ExoPlayer instead posts listener calls to the looper of the thread that made the player.
     */
    private void error(String message) {
        prepared = false;
        for (Listener listener : listeners) {
            listener.onPlayerError(new ExoPlaybackException(message));
        }
    }

    @Override
    public synchronized void onPrepared(MediaPlayer mp) {
        if (mp == player) {
            prepared = true;
            renderer.onAudioSessionId(mp.getAudioSessionId());
            if (pendingSeekMs > 0) {
                mp.seekTo((int) pendingSeekMs);
            }
            pendingSeekMs = 0;
            if (playWhenReady) {
                mp.start();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        boolean playing;
        synchronized (this) {
            if (mp != player) {
                return;
            }
            ended = true;
            playing = playWhenReady;
        }
        // Outside the lock: a listener may start the next track.
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playing, ExoPlayer.STATE_ENDED);
        }
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == player) {
            error("MediaPlayer error " + what + ", " + extra);
        }
        return true;
    }

    @Override
    public synchronized void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp == player) {
            bufferedPercent = percent;
        }
    }
}
