// Stand-in for the analytics Tracker: no analytics service here, so hits go nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class v {
    /** Sets the screen name of later hits. */
    public void a(String screenName) {
    }

    /** Sends a hit built by p or q. */
    public void a(Map<String, String> hit) {
    }
}
