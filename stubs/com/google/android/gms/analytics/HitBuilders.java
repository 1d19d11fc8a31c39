// Stand-in for the analytics hit builders: a screen view and an event (category, action, label,
// value).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        private final Map<String, String> hit = new HashMap<>();

        /** Starts a new session with this hit. */
        public ScreenViewBuilder setNewSession() {
            // Keys here are plain words, where the analytics library keys hit fields by its
            // parameter names, such as "&sc" for session control.
            hit.put("sessionControl", "start");
            return this;
        }

        public Map<String, String> build() {
            hit.put("hitType", "screenview");
            return new HashMap<>(hit);
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put("value", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            hit.put("hitType", "event");
            return new HashMap<>(hit);
        }
    }
}
