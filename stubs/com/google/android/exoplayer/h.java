// Stand-in for the playback engine's player factory (ExoPlayer.Factory).
package com.google.android.exoplayer;

public final class h {
    /** A new player; the renderer count and buffer sizes do not matter to the stand-in. */
    public static f a(int rendererCount, int minBufferMs, int minRebufferMs) {
        return new f();
    }
}
