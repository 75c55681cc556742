/*
 * Defines a BroadcastReceiver whose onReceive returns at once for every broadcast delivered,
 * without reading its context or intent.
 */
package free.xs.hx.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalNotificationReceiver extends BroadcastReceiver {

    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
