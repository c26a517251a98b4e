// Stand-in for the Google Analytics v3 GoogleAnalytics entry point: one shared instance that
// hands out one tracker per tracking id and keeps a boolean flag.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Map<String, Tracker> trackers = new HashMap<>();
    private volatile boolean flag;

    private GoogleAnalytics() {
    }

    /** Returns the shared instance. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Returns the tracker for trackingId, the same object on every call. */
    public synchronized Tracker getTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker();
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    /** Sets the flag. */
    public void a(boolean value) {
        flag = value;
    }
}
