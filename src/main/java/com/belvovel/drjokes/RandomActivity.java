/*
 * Shows general-category jokes one per page in a ViewPager, in the order given by a RANDOM() sort,
 * with like, hide and share buttons and a banner ad. The CursorLoader feeds each cursor into
 * RandomPagerAdapter. Each button handler takes the fragment for the current page from the adapter
 * and reads its arguments: "joke_id" for like and hide, which ActionUtils turns into a status
 * message, and "day_joke" for share. One Toast field is reused, so a new status cancels the
 * previous one. ZoomOutPageTransformer shrinks and fades pages as they slide.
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
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belvovel.drjokes.adapters.RandomPagerAdapter;
import com.belvovel.drjokes.data.JokesContract;
import com.belvovel.drjokes.utils.ActionUtils;

public class RandomActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Loader id that onCreateLoader's switch matches; any other id yields a null loader.
     */
    private static final int RANDOM_LOADER = 100;

    private ViewPager mRandomViewPager;
    /**
     * Holds the last status toast so the next click can cancel it instead of queueing behind it.
     */
    private Toast mToast;

    private ImageButton mLikeButton;
    private ImageButton mHideButton;
    private ImageButton mShareButton;

    private RandomPagerAdapter mRandomPagerAdapter;

    private Fragment mCurrentItem;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        initActionButtons();

        mRandomViewPager = (ViewPager) findViewById(R.id.vp_random);
        mRandomPagerAdapter = new RandomPagerAdapter(getSupportFragmentManager());
        mRandomViewPager.setAdapter(mRandomPagerAdapter);
        // Passing true draws pages in reverse order, so the page sliding in stays on top while the
        // other shrinks.
        mRandomViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        mAdView = (AdView) findViewById(R.id.adView_random);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        getSupportLoaderManager().initLoader(RANDOM_LOADER, null, this);

    }

    private void initActionButtons() {
        mLikeButton = (ImageButton) findViewById(R.id.bt_like_random);
        mLikeButton.setOnClickListener(this);

        mHideButton = (ImageButton) findViewById(R.id.bt_hide_random);
        mHideButton.setOnClickListener(this);

        mShareButton = (ImageButton) findViewById(R.id.bt_share_random);
        mShareButton.setOnClickListener(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // RANDOM() is passed as the sort order, so the jokes arrive shuffled rather than in stored
        // order.
        String sortOrder = "RANDOM()";
        String selection = null;
        String[] selectionArgs = null;

        CursorLoader cursorLoader = null;

        switch (id) {
            case RANDOM_LOADER:
                cursorLoader = new CursorLoader(this,
                        JokesContract.JokesEntry.CONTENT_URI_CATEGORY_GENERAL,
                        null,
                        selection,
                        selectionArgs,
                        sortOrder);
                break;
        }
        return cursorLoader;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mRandomPagerAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mRandomPagerAdapter.swapCursor(null);
    }

    @Override
    public void onClick(View view) {
        String status;

        if (view.equals(mLikeButton)) {

            // The fragment for the visible position; its arguments carry the id that the like and
            // dislike handlers use.
            Fragment currentItem = mRandomPagerAdapter.getItem(mRandomViewPager.getCurrentItem());
            String currentJokeId = currentItem.getArguments().getString("joke_id");

            status = ActionUtils.handleLikeClick(currentJokeId, getApplicationContext());
            if (mToast != null){
                mToast.cancel();
            }
            mToast = Toast.makeText(this, status, Toast.LENGTH_SHORT);
            mToast.show();

        } else if (view.equals(mHideButton)) {

            Fragment currentItem = mRandomPagerAdapter.getItem(mRandomViewPager.getCurrentItem());
            String currentJokeId = currentItem.getArguments().getString("joke_id");

            status = ActionUtils.handleDislikeClick(currentJokeId, getApplicationContext());
            if (mToast != null){
                mToast.cancel();
            }
            mToast = Toast.makeText(this, status, Toast.LENGTH_SHORT);
            mToast.show();

        } else if (view.equals(mShareButton)) {
            mCurrentItem = mRandomPagerAdapter.getItem(mRandomViewPager.getCurrentItem());
            // Share reads the joke text under "day_joke" rather than the id.
            String shareJoke = mCurrentItem.getArguments().getString("day_joke");
            ActionUtils.shareJoke(this, shareJoke);
        }
    }

    /**
     * position is the page's offset from the centre in page widths: 0 is centred, -1 is one page
     * to the left, 1 one page to the right.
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
                // Half of the space freed by shrinking; for a 600x1000 page at scale 0.85,
                // horzMargin is 45 and vertMargin is 75.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    // Shifts the shrunk page toward the centre to close the gap; with the numbers
                    // above, a left page moves 45 - 37.5 = 7.5 px right.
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

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
