// Stand-in for the analytics screen view hit builder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class p {
    private final Map<String, String> hit = new HashMap<>();

    /** Starts a new session with this hit. */
    public p b() {
        hit.put("sessionControl", "start");
        return this;
    }

    public Map<String, String> a() {
        hit.put("hitType", "screenview");
        return new HashMap<>(hit);
    }
}
