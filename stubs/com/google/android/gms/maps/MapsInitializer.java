// Stand-in for the Google Maps MapsInitializer: there is no map service to set up here, so it
// has nothing to do.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
