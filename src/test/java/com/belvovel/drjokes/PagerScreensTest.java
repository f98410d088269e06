/*
 * Each test starts one pager screen, waits for its loaders and compares the "joke_id" arguments of
 * all pages with the ids a direct provider query returns. Sets are compared because the pages may
 * come in any order. checkActions then taps like, hide and share on page 1 and reads the flags
 * back through the provider. checkReload notifies the screen's Uri until page 1 names another
 * joke, then checks the fragment the pager shows. page reads the arguments from either kind of
 * fragment pager adapter.
 */
package com.belvovel.drjokes;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.belvovel.drjokes.data.JokesContract.DailyEntry;
import com.belvovel.drjokes.data.JokesContract.JokesEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three pager screens: which jokes each pages through, and like, hide and share on the page
 * in view.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerScreensTest {

    @Test
    public void randomPagesGeneralJokesOnlyAndActsOnThePageInView() {
        RandomActivity activity = Robolectric.setupActivity(RandomActivity.class);
        Loaders.finish();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_random);
        // The pager must hold every joke with that category value and no other, in whatever order.
        assertEquals(ids(activity, "category=?", "0"), pageIds(pager));
        checkActions(activity, pager, R.id.bt_like_random, R.id.bt_hide_random, R.id.bt_share_random);
        checkReload(activity, pager, JokesEntry.CONTENT_URI_CATEGORY_GENERAL);
    }

    @Test
    public void categoryDetailsPagesThatCategoryOnlyUnderItsTitle() {
        Intent intent = new Intent()
                .putExtra(CategoriesActivity.CATEGORIES, JokesEntry.CONTENT_URI_CATEGORY_FAMILY)
                .putExtra(CategoriesActivity.TITLES, "Family");
        CategoriesActivityDetails activity =
                Robolectric.buildActivity(CategoriesActivityDetails.class, intent).setup().get();
        Loaders.finish();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_categories);
        assertEquals("Family", activity.getSupportActionBar().getTitle());
        // The family Uri must select the same rows as category=? bound to "9", the value
        // JokesProviderTest finds on the family rows.
        assertEquals(ids(activity, "category=?", "9"), pageIds(pager));
        checkActions(activity, pager, R.id.bt_like_categories, R.id.bt_hide_categories,
                R.id.bt_share_categories);
        checkReload(activity, pager, JokesEntry.CONTENT_URI_CATEGORY_FAMILY);
    }

    @Test
    public void dayJokesShowsTheFiveJokesThatTheDailyRowsName() {
        DayJokesActivity activity = Robolectric.setupActivity(DayJokesActivity.class);
        Loaders.finish();

        Set<String> daily = new HashSet<>();
        // Reads the daily table directly, without going through the screen, so the pages can be
        // checked against the rows.
        try (Cursor cursor = activity.getContentResolver()
                .query(DailyEntry.CONTENT_URI_DAILY, null, null, null, null)) {
            while (cursor.moveToNext()) {
                daily.add(cursor.getString(cursor.getColumnIndex(DailyEntry.COLUMN_JOKE_ID)));
            }
        }
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_day_jokes);
        // Five distinct ids: a repeated joke in the daily rows would shrink the set and fail here.
        assertEquals(5, daily.size());
        assertEquals(daily, pageIds(pager));
        checkActions(activity, pager, R.id.bt_like_day_jokes, R.id.bt_hide_day_jokes,
                R.id.bt_share_day_jokes);
        // The provider's update never notifies CONTENT_URI_WITH_ID, so only this explicit
        // notifyChange reloads the day jokes screen.
        checkReload(activity, pager, JokesEntry.CONTENT_URI_WITH_ID);
    }

    /**
     * Like and hide each set their flag with an "added" toast and clear it on a second tap with a
     * "removed" one; share starts a chooser whose text is the joke, a line per "_", then the link.
     * The loaders deliver after each tap, so the buttons must still act on the page in view.
     */
    private static void checkActions(AppCompatActivity activity, ViewPager pager, int like,
                                     int hide, int share) {
        // Page 1 rather than 0 shows that the buttons act on the page in view, not on the first
        // page.
        pager.setCurrentItem(1);
        Bundle page = page(pager, 1);
        // The id is taken before any tap, so the flag checks below follow this joke even if a
        // reload reorders the pages.
        String id = page.getString("joke_id");

        activity.findViewById(like).performClick();
        // Lets any re-query that the update triggers finish before the next tap, so that tap meets
        // the reloaded pager.
        Loaders.finish();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, flag(activity, id, JokesEntry.COLUMN_FAVOURITE));
        activity.findViewById(like).performClick();
        Loaders.finish();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, flag(activity, id, JokesEntry.COLUMN_FAVOURITE));

        activity.findViewById(hide).performClick();
        Loaders.finish();
        assertEquals("Hidden", ShadowToast.getTextOfLatestToast());
        assertEquals(1, flag(activity, id, JokesEntry.COLUMN_DISLIKE));
        activity.findViewById(hide).performClick();
        Loaders.finish();
        assertEquals("No longer hidden", ShadowToast.getTextOfLatestToast());
        assertEquals(0, flag(activity, id, JokesEntry.COLUMN_DISLIKE));

        activity.findViewById(share).performClick();
        // No loader wait is needed here because share changes no data.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String joke = page.getString("day_joke");
        // Without a "_", the replace below would change nothing and the check would prove nothing
        // about line breaks.
        assertTrue(joke.contains("_"));
        assertEquals(joke.replace("_", "\n") + "\nhttp://link.example/app\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * A change on the screen's Uri reloads its rows in a new order; the page in view must then be
     * rebuilt from the row that the buttons act on.
     */
    private static void checkReload(AppCompatActivity activity, ViewPager pager, Uri uri) {
        String before = page(pager, 1).getString("joke_id");
        // Notifies again until page 1 names a different joke, up to 50 times, since a reload can
        // keep the same order by chance; if it never changes, the final check still runs.
        for (int i = 0; i < 50 && before.equals(page(pager, 1).getString("joke_id")); i++) {
            activity.getContentResolver().notifyChange(uri, null);
            Loaders.finish();
        }
        // instantiateItem returns the fragment the pager holds for position 1, which may have been
        // built before the reload; its arguments must match the adapter's current item.
        Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals(page(pager, 1).getString("joke_id"), shown.getArguments().getString("joke_id"));
    }

    private static Bundle page(ViewPager pager, int position) {
        PagerAdapter adapter = pager.getAdapter();
        // Only these two adapter kinds expose getItem here; any other adapter fails the cast.
        return adapter instanceof FragmentStatePagerAdapter
                ? ((FragmentStatePagerAdapter) adapter).getItem(position).getArguments()
                : ((FragmentPagerAdapter) adapter).getItem(position).getArguments();
    }

    private static Set<String> pageIds(ViewPager pager) {
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            ids.add(page(pager, i).getString("joke_id"));
        }
        return ids;
    }

    /**
     * Uses the plain jokes Uri, so the given selection alone chooses the rows.
     */
    private static Set<String> ids(Context context, String selection, String arg) {
        Set<String> ids = new HashSet<>();
        try (Cursor cursor = context.getContentResolver().query(JokesEntry.CONTENT_URI, null,
                selection, new String[]{arg}, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex(JokesEntry._ID)));
            }
        }
        return ids;
    }

    /**
     * Package-private so ListScreensTest can use it too; with no row for the id, moveToFirst fails
     * and getInt throws.
     */
    static int flag(Context context, String id, String column) {
        try (Cursor cursor = context.getContentResolver().query(JokesEntry.CONTENT_URI,
                new String[]{column}, "_id=?", new String[]{id}, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
