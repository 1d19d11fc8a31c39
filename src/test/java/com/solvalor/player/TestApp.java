package com.solvalor.player;

import java.lang.reflect.Field;

/**
 * The real App for tests. Robolectric keeps static state between the tests of one JVM, and
 * AnalyticsTrackers.initialize throws when a second App of the run initializes it again.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
