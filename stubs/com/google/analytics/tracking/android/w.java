// Stand-in for the Google Analytics v3 MapBuilder: builds the parameter map of an app-view hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class w {

    private final Map<String, String> params = new HashMap<>();

    private w() {
    }

    /** Starts an app-view hit. */
    public static w b() {
        w builder = new w();
        builder.params.put("&t", "appview");
        return builder;
    }

    /** Builds the hit's parameters. */
    public Map<String, String> a() {
        return new HashMap<>(params);
    }
}
