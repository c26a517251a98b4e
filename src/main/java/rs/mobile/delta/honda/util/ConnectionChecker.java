/*
 * Asks the connectivity service afresh on each call. The result is true only when an active
 * network exists and reports itself connected, so having no active network gives false.
 */
package rs.mobile.delta.honda.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected active network.
 */
public class ConnectionChecker {

    private Context context;

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }
}
