/*
 * Receives push messages through the Azure notifications handler, reads the "title" and "message"
 * extras from the bundle, and shows them as an auto-cancelling notification whose tap opens
 * LoadingActivity. BigTextStyle lets long text show fully when the notification is expanded. Every
 * message uses notification id 1, so a new push replaces the previous one instead of stacking.
 */
package rs.mobile.delta.honda.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import rs.mobile.delta.honda.app.LoadingActivity;
import rs.mobile.delta.honda.app.R;

public class NotificationHandler extends com.microsoft.windowsazure.notifications.NotificationsHandler {

    Context context;
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Bundle bundle) {
        // The context is stored so showNotification can reach system services; it is set on every
        // receive before use.
        this.context = context;

        String title = bundle.getString("title");
        String text = bundle.getString("message");

        showNotification(title, text);
    }

    private void showNotification(String title, String text) {
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent;

        // With request code 0 and flags 0, repeated calls match and reuse the same PendingIntent
        // for LoadingActivity.
        contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, LoadingActivity.class), 0);

        //start building a message
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setContentText(text)
                        .setAutoCancel(true);

        mBuilder.setContentIntent(contentIntent);

        notificationManager.notify(1, mBuilder.build());
    }

}
