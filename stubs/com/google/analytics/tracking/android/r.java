// Stand-in for the Google Analytics v3 GoogleAnalytics entry point: one shared instance that
// hands out one tracker per tracking id and keeps a boolean flag.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class r {

    private static r instance;

    private final Map<String, ac> trackers = new HashMap<>();
    private volatile boolean flag;

    private r() {
    }

    /** Returns the shared instance. */
    public static synchronized r a(Context context) {
        if (instance == null) {
            instance = new r();
        }
        return instance;
    }

    /** Returns the tracker for trackingId, the same object on every call. */
    public synchronized ac a(String trackingId) {
        ac tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new ac();
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    /** Sets the flag. */
    public void a(boolean value) {
        flag = value;
    }
}
