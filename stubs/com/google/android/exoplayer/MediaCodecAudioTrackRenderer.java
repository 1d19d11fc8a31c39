// Stand-in for the playback engine's audio renderer (MediaCodecAudioTrackRenderer): it holds the
// sample source and hears of the audio session and of being disabled.
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer extends TrackRenderer {
    final SampleSource source;

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector) {
        this.source = source;
    }

    /** Called once the audio session of the prepared media is known. */
    protected void onAudioSessionId(int audioSessionId) {
    }

    /** Called when the renderer is disabled: a new source is prepared, or the player stops. */
    protected void onDisabled() {
    }
}
