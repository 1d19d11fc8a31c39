// Stand-in for the playback engine's renderer base class (TrackRenderer).
package com.google.android.exoplayer;

public abstract class TrackRenderer {
}
