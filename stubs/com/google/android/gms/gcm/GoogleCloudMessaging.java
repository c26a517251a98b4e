// Stand-in for Google Cloud Messaging: there is no GCM service here, so register() makes a
// registration id on the device (a random UUID) and keeps it for this instance.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public final class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private String registrationId;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** Returns this instance's registration id, making it on the first call. */
    public synchronized String register(String... senderIds) throws IOException {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
        }
        return registrationId;
    }
}
