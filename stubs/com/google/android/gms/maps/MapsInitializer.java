// Stand-in for the Google Maps MapsInitializer: there is no map service to set up here, so it
// only checks that a context was given.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
    }
}
