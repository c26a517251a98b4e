// Stand-in for the Google Analytics v3 MapBuilder: builds the parameter map of an app-view hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder {

    private final Map<String, String> params = new HashMap<>();

    private MapBuilder() {
    }

    /** Starts an app-view hit. */
    public static MapBuilder createAppView() {
        MapBuilder builder = new MapBuilder();
        builder.params.put("&t", "appview");
        return builder;
    }

    /** Builds the hit's parameters. */
    public Map<String, String> build() {
        return new HashMap<>(params);
    }
}
