/*
 * Posts a notification each time the service is started. onStart builds an intent for
 * ShareChat_SplashScreen_Status and wraps it in a PendingIntent. It then fills a NotificationCompat.Builder with
 * the app name, a fixed message, the default notification sound and the start time, and passes the
 * built result to the NotificationManager. notificationCount supplies the id, so repeated starts
 * on one service instance post separate notifications rather than replacing one.
 */
package com.garmenix.sharechatvideostatus.ShareChatServices;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.IBinder;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_SplashScreen_Status;

public class MyAlarmService_status extends Service {
    public NotificationManager notificationManager ;
    /**
     * Id for the next notification; it is read before notify and incremented only after it, giving
     * 0, 1, 2 across starts on the same instance.
     */
    public int notificationCount= 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        long notificationTime = System.currentTimeMillis();
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(getApplicationContext(),
                ShareChat_SplashScreen_Status.class);
        Notification notification = new Notification(R.drawable.notification_icon,
                "This is a test message!",
                System.currentTimeMillis());

        // CLEAR_TOP with SINGLE_TOP: if the splash activity is already in the task, the activities
        // above it close and the existing instance receives this intent instead of a new one being
        // created.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every post reuse one PendingIntent for
        // this component, updating it in place.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                notificationIntent,   PendingIntent.FLAG_UPDATE_CURRENT);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Sets an ID for the notification
        int mNotificationId = notificationCount;

        String channelId = "Tamil_Notification_Channel";
        // Create a notification and set the notification channel.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channelId);

        mBuilder.setSmallIcon(R.drawable.notification_icon);
        mBuilder.setContentTitle(getApplicationContext().getString(R.string.app_name));
        mBuilder.setContentText("Hey, Friends new tamil videos for you. Check out write now.");
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setAutoCancel(true);
        mBuilder.setWhen(notificationTime);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        // A notify with an id that is already showing replaces that notification, which is why the
        // counter advances afterwards.
        notificationManager.notify(mNotificationId, mBuilder.build());

        notificationCount++;

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service runs only through start requests.
        return null;
    }
}
