/*
 * Checks the provider's Uri matching on the bundled database: a category Uri puts its own
 * condition ahead of the caller's, the id Uri takes its row from the selection, and a path with no
 * match throws.
 */
package com.belvovel.drjokes.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.belvovel.drjokes.data.JokesContract.JokesEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JokesProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void aCategoryUriKeepsTheCallersSelectionWithinItsCategory() {
        // Joke 1 is a general joke: the family Uri must not reach it, the general one must.
        String[] jokeOne = {"1"};
        // The provider builds category=? AND (_id=?), binding the Uri's last segment first and "1"
        // second; joke 1 matches the general category but not the family one.
        assertEquals(0, count(resolver.query(JokesEntry.CONTENT_URI_CATEGORY_FAMILY, null,
                "_id=?", jokeOne, null)));
        assertEquals(1, count(resolver.query(JokesEntry.CONTENT_URI_CATEGORY_GENERAL, null,
                "_id=?", jokeOne, null)));
        try (Cursor family = resolver.query(JokesEntry.CONTENT_URI_CATEGORY_FAMILY, null, null,
                null, null)) {
            // The bundled data holds exactly three rows in this category, and each must carry
            // category 9.
            assertEquals(3, family.getCount());
            while (family.moveToNext()) {
                assertEquals(9, family.getInt(family.getColumnIndex(JokesEntry.COLUMN_CATEGORY)));
            }
        }
    }

    @Test
    public void theIdUriTakesItsRowFromTheSelectionNotFromThePath() {
        // The id path matches JOKES like the plain Uri, so _id=? bound to "7" alone picks the row.
        try (Cursor joke = resolver.query(JokesEntry.CONTENT_URI_WITH_ID, null, "_id=?",
                new String[]{"7"}, null)) {
            assertEquals(1, joke.getCount());
            joke.moveToFirst();
            assertEquals(7, joke.getInt(joke.getColumnIndex(JokesEntry._ID)));
        }
    }

    @Test(expected = UnsupportedOperationException.class)
    public void anUnknownUriIsRefused() {
        // No matcher entry covers "nothing", so match returns NO_MATCH and query throws before any
        // cursor is made.
        resolver.query(Uri.withAppendedPath(JokesContract.BASE_CONTENT_URI, "nothing"), null,
                null, null, null);
    }

    /**
     * Closes the cursor even when getCount throws.
     */
    private static int count(Cursor cursor) {
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
