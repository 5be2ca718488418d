/*
 * Shows the splash layout and flips a stored boolean preference on every launch. It also schedules
 * a repeating daily broadcast to MyReceiver_status at 18:30, then posts the package name to an
 * update endpoint. UpdateResponseHandler handles every outcome the same way: failure, null or
 * empty body, parse error, update available or not. Each outcome posts a runnable that waits 3000
 * ms and calls openMainActivity, which replaces this screen with ShareChat_MainActivity_Status.
 * The server reply only selects which runnable is posted, never where the app goes next.
 */
package com.garmenix.sharechatvideostatus.ShareChatActivities;

import com.google.gson.Gson;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.ShareChatServices.MyReceiver_status;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

import cz.msebera.android.httpclient.Header;

import models.AppUpdateInfo;

import prefs.PreferenceUtils;

import utils.HttpClient;
import utils.NetworkUtils;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

/**
 * Splash Screen Activity of App
 */

public class ShareChat_SplashScreen_Status extends AppCompatActivity {

    /**
     * Holds this activity so the inner handler classes can reach it; set in onCreate before any
     * network call.
     */
    public Activity activity;

    public static String apiKey = "YOUR_CONFIG_KEY";
    public static String paramKey = "12324560";

    /**
     * Read by scheduleDailyAlarm and openMainActivity, so it must be assigned before either runs.
     */
    public Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        appContext  = this;
        activity = this;

        // flip the stored ad flag on every launch
        boolean isAd = PreferenceUtils.getPrefs(appContext).getBoolean("IsAd", true);

        // The "IsAd" flag alternates on each launch. It defaults to true when absent, so the first
        // launch stores false, the second true, and so on.
        if (isAd){
            PreferenceUtils.getPrefs(appContext).edit().putBoolean("IsAd", false).commit();
        }else {
            PreferenceUtils.getPrefs(appContext).edit().putBoolean("IsAd", true).commit();
        }

        // Scheduled before the update request, so the alarm is set even when the request later
        // fails.
        scheduleDailyAlarm();

      // Check for App Update status from server
      checkAppUpdate();
    }

    /*----------------------------Check for App Update status from server---------------------------*/

    public void checkAppUpdate(){

        // The body carries only the package name added next.
        RequestParams params = new RequestParams((Map) null);

        params.add("package_name", getPackageName());

        HttpClient.getInstance().post("http://updates.example/app_update", params, new UpdateResponseHandler() );
    }

    /**
     * Every callback ends by posting a 3000 ms delayed launch of the main screen, so the splash
     * stays visible for at least that long whatever the server returns.
     */
    class UpdateResponseHandler extends JsonHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failure delivered as a plain string body takes this path.
            new Handler().postDelayed(new LaunchAfterFailureStringRunnable(), 3000);
        }

        class LaunchAfterFailureStringRunnable implements Runnable {
            @Override
            public void run() {

                openMainActivity();

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

            // A failure with a JSON error body takes this path; the parent handler runs first.
            super.onFailure(statusCode, headers, throwable, errorResponse);
            new Handler().postDelayed(new LaunchAfterFailureRetryRunnable(), 3000);
        }

        class LaunchAfterFailureRetryRunnable implements Runnable {
            @Override
            public void run() {

                openMainActivity();

            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            //On Success

            if(response!=null){

                try {

                    // An empty JSON object "{}" has length 0 and is treated like a missing reply.
                    if(response.length()!=0){

                        Gson jsonParser = new Gson();

                        // Check if app update required or not
                        AppUpdateInfo object  = jsonParser.fromJson(response.toString(), AppUpdateInfo.class);

                        // A null parse result and updateAvailable == false both take the no-update
                        // path.
                        if(object!=null && object.updateAvailable) {

                            new Handler().postDelayed(new LaunchUpdateRequiredRunnable(), 3000);

                        }else{

                            new Handler().postDelayed(new LaunchNoUpdateRunnable(), 3000);

                        }

                    }else{

                        new Handler().postDelayed(new LaunchAfterEmptyResponseRunnable(), 3000);

                    }


                } catch (Exception e) {
                    // Any exception thrown while parsing lands here, and the main screen still
                    // opens after the delay.
                    e.printStackTrace();
                    new Handler().postDelayed(new LaunchAfterParseErrorRunnable(), 3000);
                }

            }else{

                new Handler().postDelayed(new LaunchAfterNullResponseRunnable(), 3000);

            }

        }

        class LaunchUpdateRequiredRunnable implements Runnable {
            @Override
            public void run() {

                openMainActivity();

            }
        }

        class LaunchNoUpdateRunnable implements Runnable {
            @Override
            public void run() {

                openMainActivity();

            }
        }

        class LaunchAfterEmptyResponseRunnable implements Runnable {
            @Override
            public void run() {

                openMainActivity();

            }
        }

        class LaunchAfterNullResponseRunnable implements Runnable {
            @Override
            public void run() {

                openMainActivity();

            }
        }

        class LaunchAfterParseErrorRunnable implements Runnable {
            @Override
            public void run() {

                openMainActivity();

            }
        }
    }

    /**
     * Finishing first keeps the splash off the back stack, so pressing back in the main screen
     * does not return here.
     */
    public void openMainActivity(){

        finish();

        NetworkUtils.openActivity(appContext, ShareChat_MainActivity_Status.class, "str");
        // Called right after the launch so the custom enter and exit animations replace the
        // default transition.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @SuppressLint("WrongConstant")
    public void  scheduleDailyAlarm(){

        // The trigger is the next 18:30:00: today's, or tomorrow's once today's has passed.
        // Milliseconds are not cleared and keep the current value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 00);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        AlarmManager alarmManager = (AlarmManager)appContext.getSystemService(ALARM_SERVICE); // Context is being retrieved from appContext
        Intent intent = new Intent(appContext, MyReceiver_status.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every launch.
        // setRepeating therefore replaces the earlier alarm instead of stacking a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // RTC_WAKEUP uses wall-clock time and wakes the device; INTERVAL_DAY repeats the broadcast
        // every 24 hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
