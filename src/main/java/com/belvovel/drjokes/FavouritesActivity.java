/*
 * Shows favourite jokes in a swipeable list with a banner ad. A CursorLoader queries the
 * favourites URI for rows with favourite=1 and dislike=0 and hands each cursor to
 * FavouritesAdapter, which is wrapped in a slide-in animation adapter. Swiping a row either way
 * sets that row's favourite column to 0 through the content resolver. Tapping a row opens
 * JokeDialog, which shows the formatted joke and offers sharing. The dialog is kept under the tag
 * "fragment", and any earlier one with that tag is removed before a new one is shown and on every
 * resume.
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

public class FavouritesActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, FavouritesAdapter.ListItemClickListener {

    /**
     * Loader id passed to initLoader; the callbacks ignore it because this activity runs only one
     * loader.
     */
    private static final int FAVOURITE_LOADER = 300;
    private RecyclerView mRecyclerView;
    private FavouritesAdapter mAdapter;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        //Admob init
        mAdView = (AdView) findViewById(R.id.adView_favourites);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_favourites);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The list's own size does not depend on its content, so item changes need no full
        // re-layout.
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new FavouritesAdapter(this);
        SlideInBottomAnimationAdapter slideAdapter = new SlideInBottomAnimationAdapter(mAdapter);
        // With first-only off, rows play the slide-in animation every time they are bound while
        // scrolling, not just the first time.
        slideAdapter.setFirstOnly(false);
        mRecyclerView.setAdapter(slideAdapter);
        getSupportLoaderManager().initLoader(FAVOURITE_LOADER, null, this);

        // Drag directions are 0 and swipe directions are LEFT|RIGHT, so rows can be swiped away
        // either way but never dragged.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                // Get the _id of the swiped joke item
                final String[] tag = (String[]) viewHolder.itemView.getTag();
                // The adapter stores a String array in each item view's tag; its first element is
                // used as the row _id.
                String id = tag[0];
                // Nothing is removed from the adapter here; the row leaves the list only when the
                // loader delivers a new cursor without it.
                removeFromFavourites(id);
                Toast.makeText(getApplicationContext(), R.string.removed_to_favourites, Toast.LENGTH_SHORT).
                        show();
            }
        }).attachToRecyclerView(mRecyclerView);

    }

    /**
     * Clears the favourite flag of the row whose _id matches; the id goes in as a selection
     * argument rather than being spliced into the SQL text.
     */
    private void removeFromFavourites(String id) {

        ContentValues contentValues = new ContentValues();
        String selection = "_id=?";
        String[] selectionArgs = new String[]{id};

        contentValues.put("favourite", "0");
        getContentResolver().update(JokesContract.JokesEntry.CONTENT_URI_FAVORITE, contentValues, selection, selectionArgs);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only rows that are favourites and not disliked are listed; the null projection and sort
        // order take all columns in the provider's default order.
        String selectionFav = "favourite=? AND dislike=?";
        String[] selectionArgs = new String[]{"1", "0"};

        return new CursorLoader(this,
                JokesContract.JokesEntry.CONTENT_URI_FAVORITE,
                null,
                selectionFav,
                selectionArgs,
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The adapter takes over the new cursor; passing null on reset drops its reference to the
        // old one.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public void onItemClickedListener(String clickedItemJoke) {

        // Removing any dialog already shown under the same tag keeps two joke dialogs from
        // stacking when rows are tapped quickly.
        final FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentByTag("fragment");
        if (frag != null) {
            fm.beginTransaction().remove(frag).commit();
        }

        final JokeDialog dialog = new JokeDialog();

        Bundle dialogArguments = new Bundle();
        // The joke goes in through arguments so the dialog can read it back in onCreate, including
        // after the framework re-creates it.
        dialogArguments.putString("key", clickedItemJoke);
        dialog.setArguments(dialogArguments);

        dialog.show(fm, "fragment");
    }

    @Override
    protected void onResume() {
        // Drops a dialog left over under the "fragment" tag before the activity resumes, so it
        // does not come back on return.
        final FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentByTag("fragment");
        if (frag != null) {
            fm.beginTransaction().remove(frag).commit();
        }

        super.onResume();
    }

    /**
     * A public static class with a public no-argument constructor lets the fragment manager
     * re-create the dialog on its own.
     */
    public static class JokeDialog extends DialogFragment implements DialogInterface.OnClickListener {

        private View form = null;
        private String mQuote;
        private String mAuthor;
        String clickedQuote;

        public JokeDialog() {

        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Precondition: the dialog must be created with an arguments Bundle holding "key", or
            // getArguments() is null here.
            clickedQuote = getArguments().getString("key");
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            form = getActivity().getLayoutInflater().inflate(R.layout.favorite_detail_fragment, null);
            TextView currentQuote = (TextView) form.findViewById(R.id.tv_favourite_fragment);
            // The formatted text is kept in mQuote so sharing sends exactly what the dialog shows.
            mQuote = StringFormatUtils.FormatString(clickedQuote);
            currentQuote.setText(mQuote);

            AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

            // The positive button routes to this class's onClick; the negative button has no
            // listener and only dismisses.
            return (b.setView(form)
                    .setPositiveButton(R.string.share, this)
                    .setNegativeButton(android.R.string.cancel, null).create());
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The which value is not checked; this listener is registered only for the share
            // button.
            ActionUtils.shareJoke(getActivity(), mQuote);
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
