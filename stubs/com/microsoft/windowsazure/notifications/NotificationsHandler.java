// Stand-in for the Azure notifications handler base class: subclasses handle an incoming
// notification's extras in onReceive(Context, Bundle).
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public abstract class NotificationsHandler {

    public NotificationsHandler() {
    }

    /** Handles one notification. */
    public abstract void onReceive(Context context, Bundle bundle);
}
