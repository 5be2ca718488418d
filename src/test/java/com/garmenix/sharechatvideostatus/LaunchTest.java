/*
 * Robolectric tests of the splash screen. Each launch flips the IsAd preference and sets a daily
 * alarm for 18:30 local time aimed at MyReceiver_status. It then opens the main activity three
 * seconds after the update reply, whatever that reply holds. Time is driven through Robolectric's
 * main looper, and one test shifts the default time zone so the launch falls after 18:30.
 */
package com.garmenix.sharechatvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_SplashScreen_Status;
import com.garmenix.sharechatvideostatus.ShareChatServices.MyReceiver_status;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import prefs.PreferenceUtils;

public class LaunchTest extends AppHarness {

    @Test
    public void splashFlipsAdFlagSetsDailyAlarmAndOpensMainThreeSecondsAfterTheReply() {
        ShareChat_SplashScreen_Status splash = launch();
        // The default true makes a missing value fail too, so this proves the first launch stored
        // false; the later check uses default false for the same reason.
        assertFalse(PreferenceUtils.getPrefs(app).getBoolean("IsAd", true));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Hour and minute are read in the default zone, so the alarm is set for 18:30 local time.
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(MyReceiver_status.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        opensMainAfterThreeSeconds(splash);
        launch();
        assertTrue("flips back on the next launch", PreferenceUtils.getPrefs(app).getBoolean("IsAd", false));
    }

    @Test
    public void launchAfterHalfPastSixSetsTheFirstAlarmForTomorrow() {
        // a zone where it is 21:00 now
        int offset = Math.floorMod(21 * 60 - (int) (System.currentTimeMillis() / 60000 % 1440), 1440);
        TimeZone zone = TimeZone.getDefault();
        // The offset in minutes makes local time 21:00. At 09:30 UTC it is floorMod(1260 - 570,
        // 1440) = 690, a zone of +11:30. At 23:00 UTC it is 1320, folded to -120, so the zone
        // stays within twelve hours of UTC.
        TimeZone.setDefault(new SimpleTimeZone((offset > 720 ? offset - 1440 : offset) * 60000, "late"));
        try {
            ShareChat_SplashScreen_Status splash = launch();
            long at = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
            // Launched after 18:30, the first alarm must fall on the next day, not in the past.
            assertTrue(at > System.currentTimeMillis());
            opensMainAfterThreeSeconds(splash);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void everyUpdateReplyOpensMain() {
        // An update reply, an empty one and a failed one must each still lead to the main
        // activity.
        for (String data : new String[]{"update.json", "empty.json", "missing.json"}) {
            useData(data);
            opensMainAfterThreeSeconds(launch());
        }
    }

    private ShareChat_SplashScreen_Status launch() {
        return Robolectric.buildActivity(ShareChat_SplashScreen_Status.class).setup().get();
    }

    private void opensMainAfterThreeSeconds(ShareChat_SplashScreen_Status splash) {
        // the reply has come when the delayed start is queued
        until(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 2900);
        // Idling 2900 ms and then 100 more pins the delay: the splash is still open just before
        // the three-second mark and finishing at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        next(splash, ShareChat_MainActivity_Status.class);
    }
}
