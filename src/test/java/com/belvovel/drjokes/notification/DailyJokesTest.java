/*
 * The receivers and the service are called directly instead of through real broadcasts, and the
 * results are read from the provider and from Robolectric's shadows of the alarm, notification,
 * power and package managers. The first test checks the daily rows the alarm writes, the second
 * runs the service on the intent the receiver started, and the third pairs a boot with setAlarm
 * and cancelAlarm.
 */
package com.belvovel.drjokes.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.belvovel.drjokes.DayJokesActivity;
import com.belvovel.drjokes.data.JokesContract.DailyEntry;
import com.belvovel.drjokes.data.JokesContract.JokesEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily jokes alarm: its broadcast, the notification, and its upkeep.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyJokesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void alarmBroadcastRewritesTheDailyRowsAndStartsTheService() {
        // Calling onReceive directly does the alarm's work without waiting for AlarmManager.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));

        Set<Integer> picked = new HashSet<>();
        try (Cursor daily = context.getContentResolver().query(DailyEntry.CONTENT_URI_DAILY,
                null, null, null, DailyEntry._ID)) {
            assertEquals(5, daily.getCount());
            while (daily.moveToNext()) {
                // With the rows sorted by _ID, position 0 must hold _id 1 and so on, so the rows
                // are numbered 1 to 5 with no gap.
                assertEquals(daily.getPosition() + 1, daily.getInt(daily.getColumnIndex(DailyEntry._ID)));
                picked.add(daily.getInt(daily.getColumnIndex(DailyEntry.COLUMN_JOKE_ID)));
            }
        }
        // Five distinct joke ids: a repeated pick would leave fewer entries in the set.
        assertEquals(5, picked.size());
        for (int id : picked) {
            try (Cursor joke = context.getContentResolver().query(JokesEntry.CONTENT_URI, null,
                    "_id=?", new String[]{String.valueOf(id)}, null)) {
                // Every picked id must name an existing joke row.
                assertEquals(1, joke.getCount());
            }
        }
        assertEquals(SchedulingService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void schedulingServicePostsTheNotificationThatOpensDayJokesAndReleasesTheWakeLock() {
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The receiver holds a wake lock before the service runs; ShadowPowerManager reports the
        // latest one created.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Robolectric only records the service start, so onHandleIntent is called by hand on the
        // created service with the same intent.
        Robolectric.buildService(SchedulingService.class, started).create().get().onHandleIntent(started);

        // The service must release the lock once its work is done.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) requires the service to have posted at least one notification.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Jokes of the day", shadowOf(notification).getContentTitle());
        assertEquals("Five new jokes are waiting for you.", shadowOf(notification).getContentText());
        assertEquals(DayJokesActivity.class.getName(), shadowOf(notification.contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootSetsTheAlarmAgainAndCancelTakesItAway() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ComponentName boot = new ComponentName(context, BootReceiver.class);

        // BootReceiver acts only on ACTION_BOOT_COMPLETED, and then it calls setAlarm.
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(AlarmReceiver.alarmIsSet(context));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                context.getPackageManager().getComponentEnabledSetting(boot));

        AlarmReceiver receiver = new AlarmReceiver();
        // Even after a second setAlarm, a single cancelAlarm must leave no scheduled alarm and the
        // boot receiver disabled.
        receiver.setAlarm(context);
        receiver.cancelAlarm(context);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                context.getPackageManager().getComponentEnabledSetting(boot));
    }
}
