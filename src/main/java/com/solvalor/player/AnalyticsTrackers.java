/*
 * Holds a process-wide singleton that must be set up once with initialize() before getInstance()
 * is called, and lazily builds one analytics Tracker per TrackerTarget. Each tracker is cached in
 * a map, so later requests for the same target return the same object. initialize, getInstance and
 * get are all synchronized, so two threads asking for the same target at once cannot both create a
 * tracker.
 */
package com.solvalor.player;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one analytics tracker per {@link TrackerTarget}, created on first request.
 */
public final class AnalyticsTrackers {

	private static AnalyticsTrackers instance;

	private final Context context;

	private final Map<TrackerTarget, Tracker> trackers = new HashMap<TrackerTarget, Tracker>();

	private AnalyticsTrackers(Context context) {
		// Keeping the application context rather than the one passed in avoids holding an Activity
		// for the life of the process.
		this.context = context.getApplicationContext();
	}

	public static synchronized AnalyticsTrackers getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Call initialize() before getInstance()");
		}

		return instance;
	}

	public static synchronized void initialize(Context context) {
		if (instance != null) {
			throw new IllegalStateException("Extra call to initialize analytics trackers");
		}

		instance = new AnalyticsTrackers(context);
	}

	/**
	 * Only APP has a case, and any other constant throws IllegalArgumentException, so a constant
	 * added to TrackerTarget needs a matching case here.
	 */
	public synchronized Tracker get(TrackerTarget target) {
		if (!trackers.containsKey(target)) {
			Tracker tracker;
			switch (target) {
				case APP:
					tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
					break;
				default:
					throw new IllegalArgumentException("Unhandled analytics target " + target);
			}
			trackers.put(target, tracker);
		}
		return trackers.get(target);
	}
}
