/*
 * Lists the jokes marked as disliked and lets the user restore or share them. A cursor loader
 * selects rows with dislike=1 and feeds a FavouritesAdapter wrapped in a slide-in animation
 * adapter. Swiping an item either way writes dislike=0 for its id; tapping one opens JokeDialog
 * with the joke text and a share button. The dialog is kept under the tag "fragment", and any
 * earlier one is removed before a new one is shown and whenever the activity resumes.
 */
package com.belvovel.drjokes;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belvovel.drjokes.adapters.FavouritesAdapter;
import com.belvovel.drjokes.data.JokesContract;
import com.belvovel.drjokes.utils.ActionUtils;
import com.belvovel.drjokes.utils.StringFormatUtils;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

public class DislikedActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, FavouritesAdapter.ListItemClickListener {

    private RecyclerView mRecyclerView;
    private AdView mAdView;
    private static final int DISLIKED_LOADER = 600;
    private FavouritesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favourites);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        mAdView = (AdView) findViewById(R.id.adView_favourites);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_favourites);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutmanager);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new FavouritesAdapter(this);
        SlideInBottomAnimationAdapter slideAdapter = new SlideInBottomAnimationAdapter(mAdapter);
        // false makes the slide-in animation run every time an item is bound, not only on its
        // first appearance.
        slideAdapter.setFirstOnly(false);
        mRecyclerView.setAdapter(slideAdapter);

        getSupportLoaderManager().initLoader(DISLIKED_LOADER, null, this);

        // Drag directions of 0 disable reordering; both LEFT and RIGHT count as a swipe.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Each item view's tag is read as a String array whose first element is the joke's
                // row id.
                String[] tag = (String[]) viewHolder.itemView.getTag();
                String id = tag[0];
                removeFromDisliked(id);

                Toast.makeText(getApplicationContext(), R.string.removed_to_dislikes, Toast.LENGTH_SHORT).show();
            }
        }).attachToRecyclerView(mRecyclerView);

    }

    private void removeFromDisliked(String id) {
        ContentValues values = new ContentValues();

        // Updates only the row whose _id matches, setting dislike back to 0 so it no longer
        // matches the loader's dislike=1 selection.
        String selection = "_id=?";
        String[] selectionArgs = {id};

        values.put("dislike", "0");

        getContentResolver().update(JokesContract.JokesEntry.CONTENT_URI_DISLIKED,
                values, selection, selectionArgs);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The bound argument "1" selects disliked rows only; a null sort order leaves the ordering
        // to the provider.
        String selection = "dislike=?";
        String[] selectionArgs = {"1"};

        return new CursorLoader(this, JokesContract.JokesEntry.CONTENT_URI_DISLIKED,
                null, selection, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public void onItemClickedListener(String clickedItemJoke) {

        // Removes any dialog already shown under the tag, so a second tap replaces it rather than
        // stacking another on top.
        FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentByTag("fragment");

        if (frag != null) {
            fm.beginTransaction().remove(frag).commit();
        }

        JokeDialog jokeDialogFragment = new JokeDialog();
        Bundle arguments = new Bundle();
        // The joke text travels in the arguments under "key", which JokeDialog reads in onCreate;
        // setArguments must come before show.
        arguments.putString("key", clickedItemJoke);
        jokeDialogFragment.setArguments(arguments);
        jokeDialogFragment.show(fm, "fragment");
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so a JokeDialog that the fragment manager restored, for
        // example after rotation, is removed rather than shown again.
        FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentByTag("fragment");
        if (frag != null) {
            fm.beginTransaction().remove(frag).commit();
        }
        super.onResume();
    }

    /**
     * Static with a public no-argument constructor so the framework can recreate it; all of its
     * input comes from the arguments bundle.
     */
    public static class JokeDialog extends DialogFragment implements DialogInterface.OnClickListener {

        private View form = null;
        private String mAuthor;
        private String mQuote;

        String clickedQuote;

        public JokeDialog() {
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The arguments must hold "key"; getArguments() is null when the dialog is created
            // without setArguments, and this call would then throw.
            clickedQuote = getArguments().getString("key");
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Inflated with no parent because AlertDialog.Builder.setView attaches the view
            // itself.
            form = (getActivity().getLayoutInflater()
                    .inflate(R.layout.favorite_detail_fragment, null));

            TextView currentQuoteText = (TextView) form.findViewById(R.id.tv_favourite_fragment);
            // The formatted text is kept in mQuote so the share button sends exactly what the
            // dialog shows.
            mQuote = StringFormatUtils.FormatString(clickedQuote);
            currentQuoteText.setText(mQuote);

            AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
            // Only the positive button has this dialog as its listener, so onClick below always
            // means share; Cancel has no listener and just dismisses.
            return (b.setView(form)
                    .setPositiveButton(R.string.share, this)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create());
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Shares the formatted text, using the hosting activity as the context.
            ActionUtils.shareJoke(getActivity(),mQuote);
        }

        @Override
        public void onDismiss(DialogInterface unused) {
        }

        @Override
        public void onCancel(DialogInterface unused) {
            super.onCancel(unused);

        }
    }
}
