/*
 * Shows eight joke categories and opens CategoriesActivityDetails for the one tapped. onCreate
 * inflates the layout, registers this activity as the click listener of every category frame, then
 * requests a banner ad. onClick matches the tapped view against the stored frames and passes that
 * category's content URI and its localized title as intent extras under the CATEGORIES and TITLES
 * keys.
 */
package com.belvovel.drjokes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belvovel.drjokes.data.JokesContract.JokesEntry;

/**
 * The activity is the single click listener for all category frames, so onClick has to tell them
 * apart by comparing the clicked view with each stored frame.
 */
public class CategoriesActivity extends AppCompatActivity implements View.OnClickListener {

    private AdView mAdView;
    /**
     * Each frame field is the tappable area of one category; onClick compares the clicked view
     * against these references, so initFrames must set them before any click can arrive.
     */
    private FrameLayout mGeneralFrame;
    private FrameLayout mFamilyFrame;
    private FrameLayout mCouplesFrame;
    private FrameLayout mBlackHumorFrame;
    private FrameLayout mInsultFrame;
    private FrameLayout mYomomaFrame;
    private FrameLayout mFunnyQuotesFrame;
    private FrameLayout mFunFactsFrame;


    /**
     * Intent extra keys shared with CategoriesActivityDetails, which reads the URI with
     * getParcelable(CATEGORIES) and the action bar title with getString(TITLES); renaming either
     * here changes what that screen receives.
     */
    public final static String CATEGORIES = "categories";
    public final static String TITLES = "titles";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_categories);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after setContentView because findViewById only finds the frames once the layout is
        // inflated; before that each lookup returns null and setOnClickListener would throw.
        initFrames();

        mAdView = (AdView) findViewById(R.id.adView_categories_list);
        // Builds a default ad request with no targeting and starts loading it into the banner;
        // loadAd returns at once, so the rest of onCreate does not wait for the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Looks up the eight category frames by id and registers this activity on each; a frame id
     * missing from the layout would make its lookup null and crash here.
     */
    private void initFrames() {

        mGeneralFrame = (FrameLayout) findViewById(R.id.frame_general);
        mGeneralFrame.setOnClickListener(this);

        mFamilyFrame = (FrameLayout) findViewById(R.id.frame_family);
        mFamilyFrame.setOnClickListener(this);

        mCouplesFrame = (FrameLayout) findViewById(R.id.frame_couples);
        mCouplesFrame.setOnClickListener(this);

        mBlackHumorFrame = (FrameLayout) findViewById(R.id.frame_black_humor);
        mBlackHumorFrame.setOnClickListener(this);

        mInsultFrame = (FrameLayout) findViewById(R.id.frame_insult);
        mInsultFrame.setOnClickListener(this);

        mYomomaFrame = (FrameLayout) findViewById(R.id.frame_yo_moma);
        mYomomaFrame.setOnClickListener(this);

        mFunnyQuotesFrame = (FrameLayout) findViewById(R.id.frame_funny_quotes);
        mFunnyQuotesFrame.setOnClickListener(this);

        mFunFactsFrame = (FrameLayout) findViewById(R.id.frame_funfacts);
        mFunFactsFrame.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // The branches differ only in the URI constant and the title string; a view that matches
        // no frame falls through and nothing starts. Adding a category means a new frame field, a
        // line in initFrames and a branch here.
        if (v.equals(mGeneralFrame)) {
            Intent intent = new Intent(this, CategoriesActivityDetails.class);
            intent.putExtra(CATEGORIES, JokesEntry.CONTENT_URI_CATEGORY_GENERAL);
            // The title is resolved from string resources here, so the details screen shows it in
            // the current locale without needing to know which category it received.
            intent.putExtra(TITLES, getResources().getString(R.string.general));
            startActivity(intent);
        } else if (v.equals(mFamilyFrame)) {
            Intent intent = new Intent(this, CategoriesActivityDetails.class);
            intent.putExtra(CATEGORIES, JokesEntry.CONTENT_URI_CATEGORY_FAMILY);
            intent.putExtra(TITLES, getResources().getString(R.string.family));
            startActivity(intent);
        } else if (v.equals(mCouplesFrame)) {
            Intent intent = new Intent(this, CategoriesActivityDetails.class);
            intent.putExtra(CATEGORIES, JokesEntry.CONTENT_URI_CATEGORY_COUPLES);
            intent.putExtra(TITLES, getResources().getString(R.string.couples));
            startActivity(intent);
        } else if (v.equals(mBlackHumorFrame)) {
            Intent intent = new Intent(this, CategoriesActivityDetails.class);
            intent.putExtra(CATEGORIES, JokesEntry.CONTENT_URI_CATEGORY_BLACK_HUMOR);
            intent.putExtra(TITLES, getResources().getString(R.string.black_humor));
            startActivity(intent);
        } else if (v.equals(mInsultFrame)) {
            Intent intent = new Intent(this, CategoriesActivityDetails.class);
            intent.putExtra(CATEGORIES, JokesEntry.CONTENT_URI_CATEGORY_INSULT);
            intent.putExtra(TITLES, getResources().getString(R.string.insult));
            startActivity(intent);
        } else if (v.equals(mYomomaFrame)) {
            Intent intent = new Intent(this, CategoriesActivityDetails.class);
            intent.putExtra(CATEGORIES, JokesEntry.CONTENT_URI_CATEGORY_YOMOMA);
            intent.putExtra(TITLES, getResources().getString(R.string.yo_moma));
            startActivity(intent);
        } else if (v.equals(mFunnyQuotesFrame)) {
            Intent intent = new Intent(this, CategoriesActivityDetails.class);
            intent.putExtra(CATEGORIES, JokesEntry.CONTENT_URI_CATEGORY_FUNY_QUOTES);
            intent.putExtra(TITLES, getResources().getString(R.string.funny_quotes));
            startActivity(intent);
        } else if (v.equals(mFunFactsFrame)) {
            Intent intent = new Intent(this, CategoriesActivityDetails.class);
            intent.putExtra(CATEGORIES, JokesEntry.CONTENT_URI_CATEGORY_FUN_FACTS);
            intent.putExtra(TITLES, getResources().getString(R.string.fun_facts));
            startActivity(intent);
        }
    }
}
