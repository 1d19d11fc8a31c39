// Stand-in for the playback engine's sample source: here it names the media for a MediaPlayer.
package com.google.android.exoplayer;

import android.media.MediaPlayer;

import java.io.IOException;

public interface SampleSource {
    /** Sets the media as the player's data source. */
    void setDataSourceOf(MediaPlayer player) throws IOException;
}
