package com.belvovel.drjokes.data;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Manages the sqlite database.
 */
public class JokesDbHelper extends SQLiteAssetHelper {

    // The name of database.
    private static final String DATABASE_NAME = "jokes.db";

    // The app database version.
    private static final int DATABASE_VERSION = 1;

    /*
    * @param context - The context from which this is being called.
    * */
    public JokesDbHelper(Context context) {
        // No cursor factory; the database file named here is opened through SQLiteAssetHelper, and
        // raising the version is what asks it to upgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
