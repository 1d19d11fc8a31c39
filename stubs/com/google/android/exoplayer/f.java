// Stand-in for the playback engine's player (ExoPlayer): plays the renderer's sample source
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
public class f implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    private final List<i> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer player;
    private o renderer;
    private boolean playWhenReady;
    private boolean prepared;
    private boolean ended;
    /** A seek asked for before the media is prepared. */
    private long pendingSeekMs;
    private int bufferedPercent;

    public void a(i listener) {
        listeners.add(listener);
    }

    /** Prepares the first renderer's source; the renderer before is disabled. */
    public synchronized void a(ap[] renderers) {
        disable();
        renderer = (o) renderers[0];
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        try {
            renderer.source.a(player);
            player.prepareAsync();
        } catch (Exception e) {
            error(e.toString());
        }
    }

    /** Plays as soon as the media is ready, or pauses. */
    public synchronized void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && !ended) {
            if (playWhenReady) {
                player.start();
            } else {
                player.pause();
            }
        }
    }

    /** Seeks to a position in ms. An ended track plays again from there when play when ready. */
    public synchronized void a(long positionMs) {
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

    /** Whether it plays: play when ready and not ended. */
    public synchronized boolean a() {
        return playWhenReady && !ended;
    }

    /** Stops: the media is released and the renderer disabled. */
    public synchronized void b() {
        disable();
    }

    /** Releases the player. */
    public void c() {
        b();
    }

    /** The duration in ms, -1 while unknown. */
    public synchronized long d() {
        return prepared ? player.getDuration() : -1;
    }

    /** The position in ms. */
    public synchronized long e() {
        return prepared ? player.getCurrentPosition() : pendingSeekMs;
    }

    /** The buffered share of the media in percent. */
    public synchronized int f() {
        return bufferedPercent;
    }

    private void disable() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (renderer != null) {
            renderer.g();
            renderer = null;
        }
        prepared = false;
        ended = false;
        pendingSeekMs = 0;
        bufferedPercent = 0;
    }

    private void error(String message) {
        prepared = false;
        for (i listener : listeners) {
            listener.onPlayerError(new ExoPlaybackException(message));
        }
    }

    @Override
    public synchronized void onPrepared(MediaPlayer mp) {
        if (mp == player) {
            prepared = true;
            renderer.a(mp.getAudioSessionId());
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
        for (i listener : listeners) {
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
