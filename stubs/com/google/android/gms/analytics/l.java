// Stand-in for the analytics library's entry point (GoogleAnalytics): hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class l {
    public static l a(Context context) {
        return new l();
    }

    /** A tracker for the given tracker config XML. */
    public v a(int configResId) {
        return new v();
    }
}
