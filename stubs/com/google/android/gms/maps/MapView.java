// Stand-in for the Google Maps MapView: an empty view that owns a GoogleMap and saves and
// restores its camera position with the instance state.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String KEY_LATITUDE = "MapView.cameraLatitude";
    private static final String KEY_LONGITUDE = "MapView.cameraLongitude";
    private static final String KEY_ZOOM = "MapView.cameraZoom";

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Create: restores the camera position saved by b(Bundle), if there is one. */
    public void a(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(KEY_LATITUDE),
                    savedInstanceState.getDouble(KEY_LONGITUDE));
            map.a(CameraUpdateFactory.newLatLngZoom(target, savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    /** Resume: nothing is rendered, so there is nothing to start. */
    public void a() {
    }

    /** Pause: nothing is rendered, so there is nothing to stop. */
    public void b() {
    }

    /** Destroy: there are no resources to release. */
    public void c() {
    }

    /** Low memory: there are no caches to trim. */
    public void d() {
    }

    /** Save state: stores the camera position so a(Bundle) can restore it. */
    public void b(Bundle outState) {
        LatLng target = map.getCameraTarget();
        if (outState == null || target == null) {
            return;
        }
        outState.putDouble(KEY_LATITUDE, target.latitude);
        outState.putDouble(KEY_LONGITUDE, target.longitude);
        outState.putFloat(KEY_ZOOM, map.getCameraZoom());
    }

    public GoogleMap getMap() {
        return map;
    }
}
