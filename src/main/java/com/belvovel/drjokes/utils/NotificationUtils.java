package com.belvovel.drjokes.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.belvovel.drjokes.DayJokesActivity;
import com.belvovel.drjokes.R;

/**
 * Utility class to handle notifications, handles building and reacting to notificaitons
 */
public class NotificationUtils {

    /**
     * Request code for the PendingIntent; reusing it with FLAG_UPDATE_CURRENT means each call
     * updates the same pending intent instead of adding a new one.
     */
    private static final int DAYJOKES_PENDING_INTENT_ID = 376;
    /**
     * Fixed notification id, so a new notification replaces any earlier one still showing instead
     * of stacking.
     */
    private static final int DAYJOKES_NOTIFICATION_ID = 312;


    /**
     * Display a a notification to the user
     */
    public static void displayDayjokesNotification(Context context) {

        //Step one build and configure notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(context)
                .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                .setSmallIcon(R.drawable.ic_stat_ff)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_detail))
                .setStyle(new NotificationCompat
                        .BigTextStyle()
                        .bigText(context.getString(R.string.notification_detail)))
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setContentIntent(contentIntent(context))
                .setAutoCancel(true);

        //Step two set the priority on android 4.1+ (Jelly bean)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Priority only affects versions before channels; it is set explicitly here so
            // behaviour matches the default level.
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        //Step three start notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under the same id replaces the existing notification; setAutoCancel removes it
        // once tapped.
        notificationManager.notify(NotificationUtils.DAYJOKES_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Configure and connect pending intent. The function creates the intent and the pending intent
     * to be called when the notification is pressed.
     */
    private static PendingIntent contentIntent(Context context) {
        //Create intent
        Intent startActivityIntent = new Intent(context, DayJokesActivity.class);
        //convert to pending intent
        return PendingIntent.getActivity(context,
                DAYJOKES_PENDING_INTENT_ID, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
