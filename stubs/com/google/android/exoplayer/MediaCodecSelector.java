// Stand-in for the playback engine's codec selector; DEFAULT is the default one.
package com.google.android.exoplayer;

public final class MediaCodecSelector {
    public static final MediaCodecSelector DEFAULT = new MediaCodecSelector();
}
