package com.belvovel.drjokes.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.belvovel.drjokes.data.JokesContract.DailyEntry;
import com.belvovel.drjokes.data.JokesContract.JokesEntry;

/**
 * Serves the Uris of JokesContract from the bundled database. Selection, arguments, projection and
 * sort order pass through as the caller gives them.
 */
public class JokesProvider extends ContentProvider {

    /**
     * JOKES covers every Uri that reads the whole jokes table. CATEGORY covers one category, and
     * DAILY covers the daily table.
     */
    private static final int JOKES = 100;
    private static final int CATEGORY = 101;
    private static final int DAILY = 200;

    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private JokesDbHelper mDbHelper;

    /**
     * jokes/1, jokes/favourite and jokes/dislike read the whole jokes table, like jokes itself:
     * their rows come from the caller's selection only.
     */
    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        String authority = JokesContract.AUTHORITY;
        String jokes = JokesContract.PATH_JOKES;

        matcher.addURI(authority, jokes, JOKES);
        matcher.addURI(authority, jokes + "/" + JokesContract.PATH_ID, JOKES);
        matcher.addURI(authority, jokes + "/" + JokesContract.PATH_FAVOURITE, JOKES);
        matcher.addURI(authority, jokes + "/" + JokesContract.PATH_DISLIKED, JOKES);
        // "#" matches only a numeric segment. A category Uri with any other last segment falls to
        // default and throws.
        matcher.addURI(authority, jokes + "/" + JokesContract.PATH_CATEGORY + "/#", CATEGORY);
        matcher.addURI(authority, JokesContract.PATH_DAILY, DAILY);
        return matcher;
    }

    @Override
    public boolean onCreate() {
        mDbHelper = new JokesDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor;

        switch (sUriMatcher.match(uri)) {
            case JOKES:
                cursor = db.query(JokesEntry.TABLE_NAME, projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case CATEGORY:
                // The caller's selection is narrowed to the category. For example, family with
                // "_id=?" and {"1"} becomes "category=? AND (_id=?)" with {"9", "1"}.
                cursor = db.query(JokesEntry.TABLE_NAME, projection, categorySelection(selection),
                        categoryArgs(uri, selectionArgs), null, null, sortOrder);
                break;
            case DAILY:
                cursor = db.query(DailyEntry.TABLE_NAME, projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            default:
                // An unmatched Uri throws here and does not return a null cursor.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Lets an open list re-query when an update reports a change on this Uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int rowsUpdated;

        switch (sUriMatcher.match(uri)) {
            case JOKES:
                rowsUpdated = db.update(JokesEntry.TABLE_NAME, values, selection, selectionArgs);
                break;
            case CATEGORY:
                rowsUpdated = db.update(JokesEntry.TABLE_NAME, values, categorySelection(selection),
                        categoryArgs(uri, selectionArgs));
                break;
            case DAILY:
                rowsUpdated = db.update(DailyEntry.TABLE_NAME, values, selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Likes and hides come through jokes/1, which the day jokes pager also reads in RANDOM()
        // order: notifying it would re-run that query and reshuffle the pages behind the buttons.
        // A swipe on the favourites or hidden list notifies that list's own Uri, so it re-queries.
        if (rowsUpdated > 0 && !JokesEntry.CONTENT_URI_WITH_ID.equals(uri)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }

    /**
     * The category's own condition, then the caller's selection within it.
     */
    private static String categorySelection(String selection) {
        String category = JokesEntry.COLUMN_CATEGORY + "=?";
        // The parentheses keep an OR in the caller's selection inside the category. "a OR b"
        // becomes "category=? AND (a OR b)", not "category=? AND a OR b".
        return (selection == null) ? category : category + " AND (" + selection + ")";
    }

    /**
     * The category number from the Uri's last segment, bound ahead of the caller's arguments.
     */
    private static String[] categoryArgs(Uri uri, String[] selectionArgs) {
        int callerCount = (selectionArgs == null) ? 0 : selectionArgs.length;
        String[] args = new String[callerCount + 1];
        // The "#" pattern has already ensured that this segment is a number.
        args[0] = uri.getLastPathSegment();
        if (callerCount > 0) {
            // The caller's arguments move up by one, matching the order of "?" in
            // categorySelection.
            System.arraycopy(selectionArgs, 0, args, 1, callerCount);
        }
        return args;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
