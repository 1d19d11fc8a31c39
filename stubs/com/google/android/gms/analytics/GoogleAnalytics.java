// Stand-in for the analytics library's entry point (GoogleAnalytics): hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** A tracker for the given tracker config XML. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
