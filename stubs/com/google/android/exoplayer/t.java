// Stand-in for the playback engine's codec selector; a is the default one.
package com.google.android.exoplayer;

public final class t {
    public static final t a = new t();
}
