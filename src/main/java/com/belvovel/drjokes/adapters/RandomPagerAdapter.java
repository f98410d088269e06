/*
 * Serves RandomFragment pages from the rows of a jokes cursor, handed over through swapCursor,
 * with one page per row. Each page gets its row's _ID and body text. Until a cursor is supplied,
 * getCount is zero, so getItem is not reached with a null cursor.
 */
package com.belvovel.drjokes.adapters;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belvovel.drjokes.data.JokesContract.JokesEntry;
import com.belvovel.drjokes.fragments.RandomFragment;

public class RandomPagerAdapter extends FragmentStatePagerAdapter {


    private Cursor mCursor;

    public RandomPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        //Cursor
        int jokeFullIndex = mCursor.getColumnIndex(JokesEntry.COLUMN_BODY);
        int jokeIdIndex = mCursor.getColumnIndex(JokesEntry._ID);
        String jokeFull;
        int jokeId;

        // The cursor is shared by all pages, so it must be moved to this page's row before either
        // value is read.
        mCursor.moveToPosition(position);
        jokeFull = mCursor.getString(jokeFullIndex);
        jokeId = mCursor.getInt(jokeIdIndex);

        //Info needed to create a RandomFragment.
        return RandomFragment.getInstance(jokeId, jokeFull);
    }

    @Override
    public int getCount() {
        // A null cursor counts as an empty list rather than an error.
        return (null == mCursor) ? 0 : mCursor.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // No page is kept across swapCursor, so each one is rebuilt from the new cursor's rows.
        return POSITION_NONE;
    }

    /**
     * The old cursor is not closed here; notifyDataSetChanged makes the pager rebuild its pages
     * from the new one.
     */
    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }




}
