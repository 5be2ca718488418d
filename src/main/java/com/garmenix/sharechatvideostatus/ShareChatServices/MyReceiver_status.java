/*
 * Posts a notification whenever a broadcast arrives, and tapping it opens
 * ShareChat_SplashScreen_Status. onReceive takes the same steps as MyAlarmService_status, but uses
 * its own channel id and message and puts only FLAG_ACTIVITY_CLEAR_TOP on the launch intent.
 */
package com.garmenix.sharechatvideostatus.ShareChatServices;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_SplashScreen_Status;

public class MyReceiver_status extends BroadcastReceiver {
    /**
     * Notification id source; it starts at 0 in the constructor and grows after each notify, so
     * later broadcasts handled by the same instance get new ids.
     */
    public int notificationCount;

    public MyReceiver_status() {
        notificationCount = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long notificationTime = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        Intent notificationIntent = new Intent(context,
                ShareChat_SplashScreen_Status.class);

        // setFlags replaces any earlier flags. With CLEAR_TOP alone, an existing splash instance
        // in the task is finished and recreated, and the activities above it are closed.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Sets an ID for the notification
        int mNotificationId = notificationCount;

        String channelId = "love_Notification_Channel";
        // Create a notification and set the notification channel.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId);

        mBuilder.setSmallIcon(R.drawable.notification_icon);
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        mBuilder.setContentText("Hey, Friends new Love videos for you. Check out write now.");
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setAutoCancel(true);
        mBuilder.setWhen(notificationTime);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        notificationManager.notify(mNotificationId, mBuilder.build());

        notificationCount++;

    }
}
