// Stand-in for the analytics event hit builder: category, action, label, value.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class q {
    private final Map<String, String> hit = new HashMap<>();

    public q a(String category) {
        hit.put("category", category);
        return this;
    }

    public q b(String action) {
        hit.put("action", action);
        return this;
    }

    public q c(String label) {
        hit.put("label", label);
        return this;
    }

    public q a(long value) {
        hit.put("value", Long.toString(value));
        return this;
    }

    public Map<String, String> a() {
        hit.put("hitType", "event");
        return new HashMap<>(hit);
    }
}
