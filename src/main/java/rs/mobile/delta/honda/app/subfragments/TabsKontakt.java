/*
 * Contact screen tabs: a static info page, and a map page that shows a marker at the dealer
 * location with a button that starts navigation in the maps app. LokacijaFragment owns a MapView
 * and forwards the fragment lifecycle to it: create, resume, pause, destroy, low memory and saved
 * state. The map is set up right after the layout is inflated in onCreateView, so map and
 * navButton can be used from that point on.
 */
package rs.mobile.delta.honda.app.subfragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.MarkerOptions;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.utils.AppConstants;

public class TabsKontakt {

    public static class InfoFragment extends Fragment {
        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            return inflater.inflate(R.layout.frg_tab_kontakt_info,
                    container, false);
        }
    }

    public static class LokacijaFragment extends Fragment {

        private static final String TAG = LokacijaFragment.class.getSimpleName();
        private MapView mapView;
        private GoogleMap map;
        private Button navButton;

        private void setupMap(){

            // Initialization errors are only printed, so setup goes on to getMap even if
            // initialization failed.
            try {
                MapsInitializer.initialize(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

            map = mapView.getMap();
            map.getUiSettings().c(false);
            map.a(true);
            map.getUiSettings().a(false);
            map.getUiSettings().c(true);
            map.getUiSettings().b(true);
            map.getUiSettings().e(true);
            map.getUiSettings().d(true);
            // Zoom level 15 centres the camera on dealerLocation, and the marker is then placed at
            // the same point with the firm name and a snippet.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(AppConstants.dealerLocation, 15));
            map.addMarker(new MarkerOptions()
                    .title(getResources().getString(R.string.form_firma))
                    .snippet(getResources().getString(R.string.map_location_snippet))
                    .position(AppConstants.dealerLocation));
        }

        @Override
        public void onResume() {
            super.onResume();
            // mapView is null until onCreateView has run, so each forwarded lifecycle call checks
            // it first.
            if (mapView != null) {
                mapView.onResume();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (mapView != null) {
                mapView.onPause();
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (mapView != null) {
                mapView.onDestroy();
            }
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            if (mapView != null) {
                mapView.onLowMemory();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.frg_tab_kontakt_mapa, container, false);

            mapView = (MapView) view.findViewById(R.id.mapview);
            navButton = (Button) view.findViewById(R.id.btnStartNav);

            // The MapView must get onCreate with the saved state before any other call. Calling
            // onResume here lets it draw at once, even though the fragment's own onResume forwards
            // it again.
            mapView.onCreate(savedInstanceState);
            mapView.onResume();
            setupMap();

            navButton.setOnClickListener(navClickListener);

            return view;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Lets the map keep its state across recreation. The same bundle comes back through
            // onCreateView into mapView.onCreate.
            if (mapView != null) {
                mapView.onSaveInstanceState(outState);
            }
        }

        View.OnClickListener navClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri gmmIntentUri = Uri.parse("google.navigation:q=45.000000, 21.000000");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Setting the class name sends the intent straight to that maps activity instead
                // of letting the system pick a handler.
                mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(mapIntent);
            }
        };
    }
}
