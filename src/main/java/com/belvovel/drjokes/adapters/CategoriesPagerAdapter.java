/*
 * Turns each row of a jokes cursor into a RandomFragment page built from that row's _ID and body
 * columns. The cursor comes in through swapCursor. While no cursor is set, getCount reports zero
 * pages, so the pager has no position to ask getItem for.
 */
package com.belvovel.drjokes.adapters;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belvovel.drjokes.data.JokesContract.JokesEntry;
import com.belvovel.drjokes.fragments.RandomFragment;

public class CategoriesPagerAdapter extends FragmentStatePagerAdapter {


    /**
     * swapCursor replaces this reference without closing the previous cursor.
     */
    private Cursor mCursor;

    public CategoriesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        int jokeFullIndex = mCursor.getColumnIndex(JokesEntry.COLUMN_BODY);
        int jokeIdIndex = mCursor.getColumnIndex(JokesEntry._ID);

        String jokeFull;
        int jokeId;

        // Column indexes depend only on the cursor's columns, so they are read before the move;
        // this step picks the row for this page.
        mCursor.moveToPosition(position);

        jokeFull = mCursor.getString(jokeFullIndex);
        jokeId = mCursor.getInt(jokeIdIndex);

        return RandomFragment.getInstance(jokeId, jokeFull);
    }

    @Override
    public int getCount() {
        return (null == mCursor) ? 0 : mCursor.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // No page is kept across swapCursor, so each one is rebuilt from the new cursor's rows.
        return POSITION_NONE;
    }

    /**
     * Passing null empties the pager, because getCount then returns 0.
     */
    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }
}
