/*
 * Robolectric tests that the daily alarm ends in a notification titled Video Status whose tap
 * opens the splash screen, and that MyAlarmService_status posts a separate notification for each
 * start command.
 */
package com.garmenix.sharechatvideostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_SplashScreen_Status;
import com.garmenix.sharechatvideostatus.ShareChatServices.MyAlarmService_status;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationTest extends AppHarness {

    @Test
    public void dailyAlarmPostsANotificationThatOpensTheSplash() throws Exception {
        Robolectric.buildActivity(ShareChat_SplashScreen_Status.class).setup();
        // Sends the alarm's pending intent at once instead of waiting for its time, then idles the
        // main looper so the receiver and whatever it starts run.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Notification notification = notifications().getNotification(0);
        assertEquals("Video Status", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(ShareChat_SplashScreen_Status.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmServicePostsANewNotificationOnEachStart() {
        ServiceController<MyAlarmService_status> service = Robolectric.buildService(MyAlarmService_status.class).create();
        service.startCommand(0, 1);
        service.startCommand(0, 2);
        // Two notifications after two starts show the second did not replace the first.
        assertEquals(2, notifications().size());
        // Index 1, the second notification, targets the splash as well.
        assertEquals(ShareChat_SplashScreen_Status.class.getName(), shadowOf(notifications().getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
