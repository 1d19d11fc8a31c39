// Stand-in for the playback engine's audio renderer (MediaCodecAudioTrackRenderer): it holds the
// sample source and hears of the audio session and of being disabled.
package com.google.android.exoplayer;

public class o extends ap {
    final al source;

    public o(al source, t codecSelector) {
        this.source = source;
    }

    /** Called once the audio session of the prepared media is known. */
    protected void a(int audioSessionId) {
    }

    /** Called when the renderer is disabled: a new source is prepared, or the player stops. */
    protected void g() {
    }
}
