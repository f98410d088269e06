/*
 * Two checks on the launcher screen. The first clicks each button and reads the intent that click
 * recorded. The second starts the screen with no alarm set and then inspects the alarm manager and
 * the package manager.
 */
package com.belvovel.drjokes;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belvovel.drjokes.notification.AlarmReceiver;
import com.belvovel.drjokes.notification.BootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachControlStartsItsScreenAndTheStoreControlItsPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // buttons and screens pair by index; the store button is checked separately because its
        // intent names no component.
        int[] buttons = {R.id.bt_random, R.id.bt_categories, R.id.bt_day_jokes,
                R.id.bt_favourites, R.id.bt_disliked};
        Class<?>[] screens = {RandomActivity.class, CategoriesActivity.class,
                DayJokesActivity.class, FavouritesActivity.class, DislikedActivity.class};

        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass reads the intent
            // from its own click.
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.findViewById(R.id.bt_store).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(Constants.STORE_URL), store.getData());
    }

    @Test
    public void startingWithNoAlarmSetsTheDailyAlarmAndEnablesBootReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        // Proves no alarm exists beforehand, so the alarm found afterwards was set when the screen
        // was created.
        assertFalse(AlarmReceiver.alarmIsSet(context));

        Robolectric.setupActivity(MainActivity.class);

        assertTrue(AlarmReceiver.alarmIsSet(context));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm gives the alarm due soonest, and its interval of one day shows
        // that the alarm repeats.
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(context, BootReceiver.class)));
    }
}
