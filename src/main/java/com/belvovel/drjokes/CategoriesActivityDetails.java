/*
 * Pages through the jokes of one category, chosen by the URI that CategoriesActivity puts in the
 * launching intent. onCreate reads that URI and the title from the extras, sets up a ViewPager
 * with a CategoriesPagerAdapter and a zoom-out transition, loads a banner ad and starts a cursor
 * loader. The loader queries the category URI in random order and hands the resulting cursor to
 * the adapter. The like, hide and share buttons act on the fragment for the page currently shown,
 * reading its joke_id or day_joke argument.
 */
package com.belvovel.drjokes;

import android.database.Cursor;
import android.net.Uri;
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
import com.belvovel.drjokes.adapters.CategoriesPagerAdapter;
import com.belvovel.drjokes.utils.ActionUtils;

public class CategoriesActivityDetails extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>,View.OnClickListener{


    private ViewPager mCategoriesViewPager;
    private CategoriesPagerAdapter mCategoriesPagerAdapter;
    /**
     * Extras of the launching intent; onCreate expects both the CATEGORIES and the TITLES entry to
     * be present.
     */
    private Bundle mIntentExtras;
    private Uri mCategoryUri = null;
    private ImageButton mLikeButton;
    private ImageButton mHideButton;
    private ImageButton mShareButton;
    private AdView mAdView;
    private Fragment mCurrentItem;
    /**
     * Last toast shown, kept so that the next click can cancel it instead of queuing another
     * behind it.
     */
    private Toast mToast;
    private ActionBar mActionBar;

    private static final int CATEGORIES_LOADER = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_details);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        initActionButtons();
        mIntentExtras = getIntent().getExtras();
        // The URI is stored before initLoader runs, because onCreateLoader uses it as the query
        // target.
        mCategoryUri = mIntentExtras.getParcelable(CategoriesActivity.CATEGORIES);
        setActivityTitle(mIntentExtras.getString(CategoriesActivity.TITLES));

        //init view pager.
        mCategoriesViewPager = (ViewPager) findViewById(R.id.vp_categories);
        mCategoriesPagerAdapter = new CategoriesPagerAdapter(getSupportFragmentManager());
        mCategoriesViewPager.setAdapter(mCategoriesPagerAdapter);
        mCategoriesViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        mAdView = (AdView) findViewById(R.id.adView_category);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Started after the adapter exists, so onLoadFinished always has an adapter to swap the
        // cursor into. On first creation the LoaderManager calls onCreateLoader from here; after a
        // configuration change it reuses the existing loader instead.
        getSupportLoaderManager().initLoader(CATEGORIES_LOADER, null, this);

    }

    private void setActivityTitle(String activityTitle) {
        mActionBar.setTitle(activityTitle);
    }

    private void initActionButtons() {
        mLikeButton = (ImageButton) findViewById(R.id.bt_like_categories);
        mLikeButton.setOnClickListener(this);

        mHideButton = (ImageButton) findViewById(R.id.bt_hide_categories);
        mHideButton.setOnClickListener(this);

        mShareButton =(ImageButton) findViewById(R.id.bt_share_categories);
        mShareButton.setOnClickListener(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // RANDOM() as the sort order asks for the category's rows in a fresh random order each
        // time the loader queries.
        String sortOrder = "RANDOM()";

        switch (id) {

            case CATEGORIES_LOADER:
                return new CursorLoader(this,
                        mCategoryUri,
                        null,
                        null,
                        null,
                        sortOrder);
            default:
                // Any other id gets no loader; CATEGORIES_LOADER is the only id this activity
                // passes to initLoader.
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mCategoriesPagerAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's cursor when the loader resets, so the adapter stops reading a
        // cursor the loader is about to close.
        mCategoriesPagerAdapter.swapCursor(null);
    }

    @Override
    public void onClick(View v){
        if (v.equals(mLikeButton)) {
            // Takes the fragment for the current pager position from the adapter and reads the
            // joke id stored in its arguments; ActionUtils returns the message to show.
            Fragment currentItem = mCategoriesPagerAdapter.getItem(mCategoriesViewPager.getCurrentItem());
            String jokeIdString = currentItem.getArguments().getString("joke_id");

            String message = ActionUtils.handleLikeClick(jokeIdString, getApplicationContext());

            // Cancelling the previous toast makes rapid taps replace the message at once rather
            // than stacking toasts.
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            mToast.show();

        } else if (v.equals(mHideButton)) {
            mCurrentItem = mCategoriesPagerAdapter.getItem(mCategoriesViewPager.getCurrentItem());
            String jokeIdString = mCurrentItem.getArguments().getString("joke_id");

            String message = ActionUtils.handleDislikeClick(jokeIdString, getApplicationContext());

            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            mToast.show();

        } else if (v.equals(mShareButton)) {
            mCurrentItem = mCategoriesPagerAdapter.getItem(mCategoriesViewPager.getCurrentItem());
            // The day_joke argument holds the joke text that is shared.
            String joke = mCurrentItem.getArguments()
                    .getString("day_joke");
            ActionUtils.shareJoke(this,joke);
        }
    }


    /**
     * Shrinks and fades pages as they slide; position is the page's offset from the centre, from
     * -1 to 1 while visible. Example at position 0.1: scaleFactor is 0.9, both margins are 5% of
     * the page size, the page shifts left by 0.05·width − 0.025·height, and alpha is 0.5 +
     * (0.05/0.15)·0.5 ≈ 0.67.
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
