/*
 * Holds app-wide constants: the lowercase file extensions that WallpaperStorage treats as images,
 * and a fixed map position stored as a LatLng.
 */
package rs.mobile.delta.honda.utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.List;

public class AppConstants {

    public static final List<String> imageExtensions =
            Arrays.asList("jpg", "jpeg", "png");

    public static final LatLng dealerLocation = new LatLng(44.803595, 20.400506);

}
