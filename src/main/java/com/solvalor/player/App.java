/*
 * Application subclass that builds the shared services once per process in onCreate: provider
 * binding, playback control, image loading and a Volley request queue. Other classes reach them
 * through the static instance and its getters, alongside a single-thread executor. onCreate also
 * sets up analytics and crash reporting, initialises Paper storage and reports a new session.
 * getInstance() and every getter except getExecutor() return null until onCreate has run.
 */
package com.solvalor.player;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solvalor.player.binding.BindController;
import com.solvalor.player.common.ImageLoaderProvider;
import com.solvalor.player.player.PlaybackController;

import io.fabric.sdk.android.Fabric;
import io.paperdb.Paper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class App extends Application {
    private BindController sources;
    private PlaybackController playerManager;
    private ImageLoaderProvider imageLoaderProvider;
    private RequestQueue requestQueue;
    /**
     * Set in onCreate; until then getInstance() returns null.
     */
    private static App instance;
    /**
     * One thread, so tasks submitted through getExecutor() run one at a time in submission order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    public static App getInstance() {
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoaderProvider getImageLoaderProvider() {
        return imageLoaderProvider;
    }

    public PlaybackController getPlayerManager() {
        return playerManager;
    }

    public BindController getSources() {
        return sources;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the session report at the end of onCreate, because
        // AnalyticsTrackers.getInstance() throws until initialize has run; a second initialize
        // would also throw, and Application.onCreate runs once per process.
        AnalyticsTrackers.initialize(this);

        Fabric.with(this, new Crashlytics());
        instance = this;
        sources = new BindController(this);
        playerManager = new PlaybackController(this);
        imageLoaderProvider = new ImageLoaderProvider(this);
        requestQueue = Volley.newRequestQueue(this);
        Paper.init(this);

        // Report the start of a session to analytics.
        Tracker tracker = AnalyticsTrackers.getInstance().get(TrackerTarget.APP);
        tracker.setScreenName("APPLICATION");

        // setNewSession marks this screen view, under the screen name set just above, as the start
        // of a new analytics session; the event sent next is reported within it.
        tracker.send(new HitBuilders.ScreenViewBuilder().setNewSession().build());

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("START SESSION")
                .setAction("start")
                .setLabel("val")
                .setValue(1L)
                .build());
    }
}
