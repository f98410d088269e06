package com.belvovel.drjokes.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.belvovel.drjokes.data.JokesContract.DailyEntry;
import com.belvovel.drjokes.data.JokesContract.JokesEntry;
import com.belvovel.drjokes.utils.RandomUtils;

import java.util.Calendar;

/**
 * Adds a new daily jokes and displays it
 * on a notification.
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {

    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        //get random unique jokes ids
        String[] randomIds = RandomUtils.getDailyRandomIntsArray(getCursorSize(context));

        //update the daily table on the SQLite database.
        updateDailyTable(context, randomIds);

        //starts the notification service
        Intent serviceIntent = new Intent(context, SchedulingService.class);
        // Holds a wake lock until the service finishes, so the device does not sleep between this
        // broadcast and the notification.
        startWakefulService(context, serviceIntent);
    }

    /*
    * Updates the IDs of jokes of the day in the sqlite table
    * */
    private void updateDailyTable(Context context, String[] dailyIds){
        // Array index i maps to daily row _ID i+1, so the daily table must already hold rows 1 to
        // dailyIds.length; update never creates missing rows.
        for(int i = 0; i < dailyIds.length; i++){
            // Create ContentValues instance that will hold
            // the values updated in the database
            ContentValues values = new ContentValues();
            values.put(DailyEntry.COLUMN_JOKE_ID, dailyIds[i]);
            context.getContentResolver().update(DailyEntry.CONTENT_URI_DAILY, values
                    , DailyEntry._ID + "=?", new String[] {String.valueOf(i+1)} );
        }
    }

    /*
     * Returns size of entire jokes list.
     * */
    private int getCursorSize(Context context) {

        // Full jokes table with all columns, queried only so its row count can be taken.
        Cursor cursor = context.getContentResolver().query(JokesEntry.CONTENT_URI, null, null, null, null);

        // -1 means the query returned no cursor; it is passed to RandomUtils as-is.
        int cursorSize = -1;

        if (cursor != null) {
            cursorSize = cursor.getCount();
            // Closed right after counting, since only the size is kept.
            cursor.close();
        }

        return cursorSize;
    }



    /**
     * Schedules the repeating alarm, then enables BootReceiver so the schedule can be restored
     * after a reboot.
     */
    public void setAlarm(Context context){
        setDayJokesAlarm(context);

        //Enable {@code BootReceiver} to automatically restart
        //the alarm when the device is rebooted.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context){
        // alarmMgr is only set by setAlarm on this same instance; a fresh instance cancels nothing
        // and only disables BootReceiver.
        if (alarmMgr != null) {
            alarmMgr.cancel(alarmIntent);
        }

        //Disable {@code BootReceiver} so that it doesn't automatically restart
        //the alarm when the device is rebooted.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /*
    * Sets up repeating alarm for daily jokes
    * Daily alarms are inexact, meaning that Android might batch them with other application's alarms to reduce the
    * strain on the battery. Therefore, real alarm might occur at slightly different time.
    * Android schedules these alarms together to minimize the impact on the battery life.
    * */
    private void setDayJokesAlarm(Context context) {
        // Set the alarm to start at approximately 10:30 a.m.
        alarmMgr =
                (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Request code 0 and this exact intent must match alarmIsSet and cancel so they find the
        // same PendingIntent.
        alarmIntent = PendingIntent.getBroadcast(context, 0
                , intent, 0);

        //Set the alarm with the day of the week on sunday
        //and also set up the hour and minutes
        //for the start time of the first notification.

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Setting Sunday in the current week can give a past time; the first alarm may then fire
        // straight away before the daily repeat.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 10); //Set up to 10
        calendar.set(Calendar.MINUTE, 30); //Set up to 30

        // RTC does not wake the device; the alarm is delivered when the device next wakes, and
        // repeats about once a day.
        alarmMgr.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }



    public static boolean alarmIsSet(Context context){
        Intent intent = new Intent(context, AlarmReceiver.class);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so the check
        // registers nothing new.
        return PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_NO_CREATE) != null;
    }


}
