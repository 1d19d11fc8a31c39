// Stand-in for the analytics Tracker: no analytics service here, so hits go nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    /** Sets the screen name of later hits. */
    public void setScreenName(String screenName) {
    }

    /** Sends a hit built by one of the HitBuilders. */
    public void send(Map<String, String> hit) {
    }
}
