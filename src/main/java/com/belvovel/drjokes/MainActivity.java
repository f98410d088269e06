/*
 * Launcher wiring: every id in BUTTONS gets this activity as its click listener, and onClick
 * routes each click by view id, starting an explicit screen for five of them and a viewer for
 * Constants.STORE_URL for the sixth. onCreate also asks AlarmReceiver whether the daily alarm
 * exists and calls setAlarm only when it does not.
 */
package com.belvovel.drjokes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belvovel.drjokes.notification.AlarmReceiver;

/**
 * Launcher screen: leads to each jokes screen and to the store page, and sets the daily jokes
 * alarm when none is set.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each id here needs a case in onClick; an id without one still gets this listener, but its
     * click does nothing because the switch has no default.
     */
    private static final int[] BUTTONS = {R.id.bt_random, R.id.bt_categories, R.id.bt_day_jokes,
            R.id.bt_favourites, R.id.bt_disliked, R.id.bt_store};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        for (int id : BUTTONS) {
            // Each id must exist in activity_main, or findViewById returns null and this call
            // throws.
            findViewById(id).setOnClickListener(this);
        }

        // The check runs on every creation, including a recreated screen, and setAlarm is only
        // reached when alarmIsSet reports false.
        if (!AlarmReceiver.alarmIsSet(this)) {
            new AlarmReceiver().setAlarm(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_random:
                startActivity(new Intent(this, RandomActivity.class));
                break;
            case R.id.bt_categories:
                startActivity(new Intent(this, CategoriesActivity.class));
                break;
            case R.id.bt_day_jokes:
                startActivity(new Intent(this, DayJokesActivity.class));
                break;
            case R.id.bt_favourites:
                startActivity(new Intent(this, FavouritesActivity.class));
                break;
            case R.id.bt_disliked:
                startActivity(new Intent(this, DislikedActivity.class));
                break;
            case R.id.bt_store:
                // Unlike the other cases, this intent names no component, so the system chooses
                // the app that handles the store Uri.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.STORE_URL)));
                break;
        }
    }
}
