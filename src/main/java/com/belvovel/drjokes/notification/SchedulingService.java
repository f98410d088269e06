package com.belvovel.drjokes.notification;

import android.app.IntentService;
import android.content.Intent;

import com.belvovel.drjokes.utils.NotificationUtils;

/**
 * Runs off the main thread; each intent is handled in turn and the service stops itself when done.
 */
public class SchedulingService extends IntentService {

    public SchedulingService(){
        // The name only labels the worker thread.
        super("SchedulingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Posts the jokes of the day notification in the notification bar.
        NotificationUtils.displayDayjokesNotification(this);
        // Releases the wake lock that AlarmReceiver took with startWakefulService.
        AlarmReceiver.completeWakefulIntent(intent);
    }

}
