// Stand-in for the Azure NotificationHub: there is no hub to reach, so register() only records
// the registration id it was given.
package com.microsoft.windowsazure.messaging;

import android.content.Context;

public class NotificationHub {

    private volatile String registrationId;

    public NotificationHub(String hubPath, String connectionString, Context context) {
    }

    public void register(String registrationId) throws Exception {
        this.registrationId = registrationId;
    }

    /** Returns the id recorded by the last register() call, or null. */
    public String getRegistrationId() {
        return registrationId;
    }
}
