// Stand-in for the Google Maps CameraUpdateFactory: builds CameraUpdate values.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        if (target == null) {
            throw new NullPointerException("target");
        }
        return new CameraUpdate(target, zoom);
    }
}
