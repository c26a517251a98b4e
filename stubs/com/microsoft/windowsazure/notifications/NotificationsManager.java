// Stand-in for the Azure NotificationsManager: keeps the handler class that incoming
// notifications would be given to.
package com.microsoft.windowsazure.notifications;

import android.content.Context;

public final class NotificationsManager {

    private static volatile Class<? extends NotificationsHandler> handlerClass;

    private NotificationsManager() {
    }

    public static void handleNotifications(Context context, String senderId,
                                           Class<? extends NotificationsHandler> notificationHandler) {
        handlerClass = notificationHandler;
    }

    /** Returns the handler class kept by handleNotifications(), or null. */
    public static Class<? extends NotificationsHandler> getHandlerClass() {
        return handlerClass;
    }
}
