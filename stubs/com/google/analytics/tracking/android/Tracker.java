// Stand-in for the Google Analytics v3 Tracker: keeps the fields set on it, and "sends" a hit
// by keeping a copy of it merged with those fields. Nothing goes over the network.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {

    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> sentHits =
            Collections.synchronizedList(new ArrayList<>());

    Tracker() {
    }

    /** Sets a field that is added to every hit sent after this. */
    public synchronized void set(String key, String value) {
        fields.put(key, value);
    }

    /** Sends a hit: the hit's own values win over the tracker's fields. */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<>(fields);
        if (hit != null) {
            merged.putAll(hit);
        }
        sentHits.add(Collections.unmodifiableMap(merged));
    }

    /** Returns a copy of the hits sent so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        synchronized (sentHits) {
            return new ArrayList<>(sentHits);
        }
    }

    public void clearSentHits() {
        sentHits.clear();
    }
}
