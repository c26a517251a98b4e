/*
 * Splash screen that, when connected, shows a spinner, sets up push handling through
 * GoogleCloudMessaging and a NotificationHub, queues the device registration and runs SplashTask.
 * Offline, it only shows the no-internet dialog.
 */
package rs.mobile.delta.honda.app;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import rs.mobile.delta.honda.tasks.SplashTask;
import rs.mobile.delta.honda.util.AlertHelper;
import rs.mobile.delta.honda.util.ConnectionChecker;
import rs.mobile.delta.honda.utils.NotificationHandler;

public class LoadingActivity extends Activity {

    private static final String TAG = LoadingActivity.class.getSimpleName();
    private RelativeLayout spinnerLayout;
    /**
     * The same sender id goes to NotificationsManager and to gcm.register.
     */
    private String senderId = "YOUR_GCM_SENDER_ID";

    /**
     * gcm and hub are both assigned in onCreate before registerDevice runs, and that background
     * work reads them.
     */
    private GoogleCloudMessaging gcm;
    private NotificationHub hub;

    /**
     * An AsyncTask which attempts to initiate a GCM registration with the
     * Google Cloud Messaging service. Upon receiving a valid registration ID,
     * it then registers with the specified notification hub.
     */
    private void registerDevice() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {

                Exception error;

                try {
                    // Blocking network call, so it runs on the worker thread. The hub registration
                    // runs only if this call returns without throwing.
                    String regid = gcm.register(senderId);

                    hub.register(regid);

                    error = null;

                } catch (Exception e) {
                    // An exception from either step is caught and returned as the task result, so
                    // it does not escape the worker thread.
                    error = e;
                }

                return error;
            }

        }.execute(null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.act_loading);

        spinnerLayout = (RelativeLayout) findViewById(R.id.spn_layout);

        ConnectionChecker connectionCheck = new ConnectionChecker(getApplicationContext());

        boolean isConnectedToNetwork = connectionCheck.isConnected();


        if (isConnectedToNetwork) {

            spinnerLayout.setVisibility(View.VISIBLE);

            // Registers NotificationHandler to handle incoming pushes for senderId.
            NotificationsManager.handleNotifications(this, senderId, NotificationHandler.class);

            gcm = GoogleCloudMessaging.getInstance(this);
            hub = new NotificationHub("pushhub", "Endpoint=sb://pushhub-ns.servicebus.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY", this);

            registerDevice();

            new SplashTask(this).execute();

        } else {

            // Offline, no spinner, registration or SplashTask is started.
            AlertHelper alert = new AlertHelper(this, getApplicationContext());

            String title = getString(R.string.title_no_internet);
            String msg = getString(R.string.msg_no_internet);

            alert.showDialog(title, msg, false);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

}
