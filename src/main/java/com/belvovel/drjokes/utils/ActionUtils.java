/*
 * Toggles a joke's favourite and dislike flags in the jokes content provider and opens a share
 * chooser for a joke. Each handle method first queries the row's current flag by _id. It then
 * writes the opposite value, 1 or 0, back with an update on the same URI and selection, and
 * returns a localized message for a toast. The two flags live in separate columns, and neither
 * toggle changes the other.
 */
package com.belvovel.drjokes.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.ShareCompat;

import com.belvovel.drjokes.R;
import com.belvovel.drjokes.data.JokesContract;

/**
 * Class to handle all user triggered actions such as: like, dislike, share
 */
public class ActionUtils {

    /**
     * Handles favourite clicks by updating db
     *
     * @return message describing the change
     */
    public static String handleLikeClick(String rec_id, Context context) {
        String toast;

        // A null cursor leaves isLiked false, so the click is then treated as a new like and the
        // favourite flag is set.
        if (isLiked(rec_id, context)) {
            removeFromLiked(rec_id, context);
            toast = context.getResources().getString(R.string.removed_to_favourites);
        } else {
            addToLiked(rec_id, context);
            toast = context.getResources().getString(R.string.added_to_favourites);
        }

        return toast;
    }

    /**
     * Handle dislike clicks, by updating relevant rows
     *
     * @return message describing the change
     */
    public static String handleDislikeClick(String rec_id, Context context) {
        String toast;

        // The same toggle as handleLikeClick, but on the dislike column, so a joke can be both
        // liked and disliked at once.
        if (isDisliked(rec_id, context)) {
            removeFromDisliked(rec_id, context);
            toast = context.getResources().getString(R.string.removed_to_dislikes);
        } else {
            addToDisliked(rec_id, context);
            toast = context.getResources().getString(R.string.added_to_dislikes);
        }

        return toast;
    }


    /**
     * Sets the dislike column to 1 only on rows whose _id equals rec_id; the id goes in as a bound
     * argument, not spliced into the selection text.
     */
    private static void addToDisliked(String rec_id, Context context) {
        ContentValues dislike = new ContentValues();
        dislike.put("dislike", 1);

        String selection = "_id=?";
        String[] selectionArgs = {rec_id};

        context.getContentResolver().update(JokesContract.JokesEntry.CONTENT_URI_WITH_ID,
                dislike, selection, selectionArgs);
    }

    private static void removeFromDisliked(String rec_id, Context context) {
        ContentValues dislike = new ContentValues();
        dislike.put("dislike", 0);

        String selection = "_id=?";
        String[] selectionArgs = {rec_id};

        context.getContentResolver().update(JokesContract.JokesEntry.CONTENT_URI_WITH_ID,
                dislike, selection, selectionArgs);
    }

    private static boolean isDisliked(String rec_id, Context context) {
        String selection = "_id=?";
        String[] selectionArgs = {rec_id};
        String[] projection = {"dislike"};
        // Starts false so that a null cursor reports the joke as not disliked.
        boolean disliked = false;

        Cursor cursor = context.getContentResolver()
                .query(JokesContract.JokesEntry.CONTENT_URI_WITH_ID, projection, selection,
                        selectionArgs, null);

        if (cursor != null) {
            try {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("dislike");
                // Only a stored value of exactly 1 counts as disliked; 0 or any other number reads
                // as not disliked.
                int state = cursor.getInt(columnIndex);
                if (state == 1) {
                    disliked = true;
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the column throws.
                cursor.close();
            }
        }
        return disliked;
    }

    private static void addToLiked(String rec_id, Context context) {
        ContentValues liked = new ContentValues();
        liked.put("favourite", 1);

        String selection = "_id=?";
        String[] selectionArgs = {rec_id};

        context.getContentResolver().update(JokesContract.JokesEntry.CONTENT_URI_WITH_ID,
                liked, selection, selectionArgs);
    }

    private static boolean isLiked(String rec_id, Context context) {

        String selection = "_id=?";
        String[] selectionArgs = {rec_id};
        String[] projection = {"favourite"};
        boolean liked = false;


        Cursor cursor = context.getContentResolver()
                .query(JokesContract.JokesEntry.CONTENT_URI_WITH_ID, projection, selection,
                        selectionArgs, null);

        if (cursor != null) {
            try {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("favourite");
                // Same rule as isDisliked: only 1 means favourite, and anything else means not.
                int state = cursor.getInt(columnIndex);
                if (state == 1) {
                    liked = true;
                }
            } finally {
                cursor.close();
            }
        }
        return liked;
    }

    private static void removeFromLiked(String rec_id, Context context) {
        ContentValues liked = new ContentValues();
        liked.put("favourite", 0);

        String selection = "_id=?";
        String[] selectionArgs = {rec_id};

        context.getContentResolver().update(JokesContract.JokesEntry.CONTENT_URI_WITH_ID,
                liked, selection, selectionArgs);
    }

    /**
     * Share the currently consumed joke
     */
    public static void shareJoke(Activity activity, String joke) {

        String chooserTitle = "Share";
        String mimeType = "text/plain";
        // The underscore is a separator that FormatString later splits on. For example,
        // "Why?_Because." becomes "Why?", "Because." and the app link, each on its own line with a
        // trailing newline. StringTokenizer drops empty tokens, so doubled underscores add no
        // blank lines.
        String text = joke + "_" + "http://link.example/app";

        // startChooser must be the last call, since the calls before it only configure the intent
        // that the chooser receives.
        ShareCompat.IntentBuilder.from(activity)
                .setChooserTitle(chooserTitle)
                .setType(mimeType)
                .setText(StringFormatUtils.FormatString(text))
                .startChooser();

    }
}
