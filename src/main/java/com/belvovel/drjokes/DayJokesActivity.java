/*
 * Shows the jokes of the day in a swipeable pager. The daily table supplies the ids of the chosen
 * jokes; onCreateLoader reads them and builds a cursor loader on the jokes URI, restricted to
 * those ids and in random order, whose cursor goes to a DayJokesPagerAdapter. Like, hide and share
 * buttons act on the fragment of the visible page through ActionUtils, and a banner ad is loaded
 * at start.
 */
package com.belvovel.drjokes;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belvovel.drjokes.adapters.DayJokesPagerAdapter;
import com.belvovel.drjokes.data.JokesContract;
import com.belvovel.drjokes.utils.ActionUtils;

public class DayJokesActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private ViewPager mViewPager;
    private DayJokesPagerAdapter mPagerAdapter;
    private ImageButton mLikeButton;
    private ImageButton mHideButton;
    private AdView mAdView;
    private Fragment mCurrentItem;
    private ImageButton mShareButton;
    private Toast mToast;

    /**
     * Loader id; onCreateLoader does not check it and always builds the day-jokes loader.
     */
    private static final int DAY_JOKES_LOADER = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_day_jokes);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        initActionButtons();

        mAdView = (AdView) findViewById(R.id.adView_day_jokes);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //init loader and pass in cursor loader.
        getSupportLoaderManager().initLoader(DAY_JOKES_LOADER, null, this);

        //init view pager.
        mViewPager = (ViewPager) findViewById(R.id.vp_day_jokes);
        mPagerAdapter = new DayJokesPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

    }

    private void initActionButtons() {
        mLikeButton = (ImageButton) findViewById(R.id.bt_like_day_jokes);
        mLikeButton.setOnClickListener(this);

        mHideButton = (ImageButton) findViewById(R.id.bt_hide_day_jokes);
        mHideButton.setOnClickListener(this);

        mShareButton = (ImageButton) findViewById(R.id.bt_share_day_jokes);
        mShareButton.setOnClickListener(this);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Five placeholders bind the daily ids; SQLite needs selectionArgs to supply one value for
        // each, so the array from getDayJokesIds has to line up with this count.
        String selection = "_id IN(?,?,?,?,?)";
        String[] selectionArgs = getDayJokesIds();
        String order = "RANDOM()";

        return new CursorLoader(this,
                JokesContract.JokesEntry.CONTENT_URI_WITH_ID,
                null,
                selection,
                selectionArgs,
                order);
    }

    //Gets jokeIds for the jokes of the day.
    private String[] getDayJokesIds() {
        // Sized by the adapter's NUM_JOKES; the loop writes one slot per row, and slots past the
        // daily table's row count stay null.
        String[] arrayOfIds = new String[DayJokesPagerAdapter.NUM_JOKES];

        // Synchronous query of the daily table through the content resolver; a null cursor leaves
        // every slot null.
        Cursor cursor = getContentResolver().query(
                JokesContract.DailyEntry.CONTENT_URI_DAILY,
                null,
                null,
                null,
                null);

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // jokeid holds the id of a joke in the jokes table; it is turned into a string
                // because selection arguments are bound as strings.
                int columnIndex = cursor.getColumnIndex("jokeid");
                arrayOfIds[i] = String.valueOf(cursor.getInt(columnIndex));
            }
            cursor.close();
        }
        Log.v("HAHA",String.valueOf(arrayOfIds.length));
        return arrayOfIds;
    }

    //Returns cursor size.
    private int getCursorSize() {
        // -1 signals that the resolver returned no cursor; otherwise the result is the row count
        // of the whole jokes table.
        int size = -1;

        Cursor cursor = getContentResolver().query(
                JokesContract.JokesEntry.CONTENT_URI,
                null,
                null,
                null,
                null);

        if (cursor != null) {
            size = cursor.getCount();
            cursor.close();
        }
        return size;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mPagerAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor from the adapter when the loader resets it.
        mPagerAdapter.swapCursor(null);
    }

    @Override
    public void onClick(View v) {

        // Each button reads the current pager position and asks the adapter for that page's
        // fragment; like and hide pass its joke_id to ActionUtils and toast the returned message,
        // cancelling the previous toast first.
        if (v.equals(mLikeButton)) {
            Fragment currentItem = mPagerAdapter.getItem(mViewPager.getCurrentItem());
            String jokeIdString = currentItem.getArguments().getString("joke_id");

            String message = ActionUtils.handleLikeClick(jokeIdString, getApplicationContext());

            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            mToast.show();

        } else if (v.equals(mHideButton)) {
            mCurrentItem = mPagerAdapter.getItem(mViewPager.getCurrentItem());
            String jokeIdString = mCurrentItem.getArguments().getString("joke_id");

            String message = ActionUtils.handleDislikeClick(jokeIdString, getApplicationContext());

            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            mToast.show();

        } else if (v.equals(mShareButton)) {
            mCurrentItem = mPagerAdapter.getItem(mViewPager.getCurrentItem());
            // The day_joke argument is the joke text passed to the share action.
            String joke = mCurrentItem.getArguments()
                    .getString("day_joke");
            ActionUtils.shareJoke(this,joke);
        }
    }

    /**
     * Same zoom-out effect as in CategoriesActivityDetails. Example at position -1, a page at the
     * left edge: scaleFactor is max(0.85, 0) = 0.85, alpha is 0.5, and the page moves right by
     * 7.5% of its width minus 3.75% of its height, pulling it toward the centre as it shrinks.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // page is way off-screen to the right
                view.setAlpha(0);
            }
        }
    }
}
