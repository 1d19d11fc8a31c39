/*
 * Keys for AnalyticsTrackers. Each constant needs its own case in AnalyticsTrackers.get, which
 * throws IllegalArgumentException for any constant without one.
 */
package com.solvalor.player;

public enum  TrackerTarget {
    APP,
}
