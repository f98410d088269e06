package com.belvovel.drjokes.adapters;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvovel.drjokes.data.JokesContract.JokesEntry;
import com.belvovel.drjokes.fragments.DayJokesFragment;

/**
 * This adapter will provide fragments representing each object in a collection.
 */
public class DayJokesPagerAdapter extends FragmentPagerAdapter{
    /**
     * Page count comes from the cursor, not from this constant.
     */
    public static final int NUM_JOKES = 5;
    private Cursor mCursor;

    public DayJokesPagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Column lookups run before the null check below, so a null cursor throws here rather than
        // reaching the null return.
        int jokesBodyIndex = mCursor.getColumnIndex(JokesEntry.COLUMN_BODY);
        int idColumnIndex = mCursor.getColumnIndex(JokesEntry._ID);
        int idJoke;

        Fragment fragment = null;

        String body = null;
        if (mCursor == null){
            return null;
        }else{
            // Position comes from the pager and stays below getCount, so it always names an
            // existing row.
            mCursor.moveToPosition(position);
            idJoke = mCursor.getInt(idColumnIndex);
            body = mCursor.getString(jokesBodyIndex);

            fragment = DayJokesFragment.getInstance(idJoke, body);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Zero pages until swapCursor supplies a cursor; afterwards one page per row.
        return (null == mCursor) ? 0 : mCursor.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // No page is kept across swapCursor, so each one is rebuilt from the new cursor's rows.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // Pages are kept under their joke's id, so a reordered cursor brings back the right one.
        mCursor.moveToPosition(position);
        return mCursor.getLong(mCursor.getColumnIndex(JokesEntry._ID));
    }

    /**
     * The previous cursor is not closed here; whoever handed it over still owns it.
     */
    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

}
