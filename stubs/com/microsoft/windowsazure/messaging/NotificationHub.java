// Stand-in for the Azure NotificationHub: there is no hub to reach, so register() only records
// the registration id it was given.
package com.microsoft.windowsazure.messaging;

import android.content.Context;

public class NotificationHub {

    private volatile String registrationId;

    public NotificationHub(String hubPath, String connectionString, Context context) {
        if (hubPath == null || hubPath.isEmpty()) {
            throw new IllegalArgumentException("hubPath");
        }
        if (connectionString == null || connectionString.isEmpty()) {
            throw new IllegalArgumentException("connectionString");
        }
    }

    public void register(String registrationId) throws Exception {
        if (registrationId == null || registrationId.isEmpty()) {
            throw new IllegalArgumentException("registrationId");
        }
        this.registrationId = registrationId;
    }

    /** Returns the id recorded by the last register() call, or null. */
    public String getRegistrationId() {
        return registrationId;
    }
}
