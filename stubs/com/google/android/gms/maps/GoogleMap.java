// Stand-in for the Google Maps GoogleMap: keeps the UI settings, the my-location flag, the
// camera target and zoom, and the markers added to it. Nothing is drawn.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private boolean myLocationEnabled;
    private LatLng cameraTarget;
    private float cameraZoom;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Turns the my-location layer on or off. */
    public void a(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Moves the camera to the update's target and zoom. */
    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }
}
