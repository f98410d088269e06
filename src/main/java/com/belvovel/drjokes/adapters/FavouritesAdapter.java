package com.belvovel.drjokes.adapters;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvovel.drjokes.R;
import com.belvovel.drjokes.data.JokesContract.JokesEntry;
import com.belvovel.drjokes.utils.StringFormatUtils;

/**
 * Lists the jokes of the held cursor, one row each; used for both the favourite and the disliked
 * jokes.
 */
public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.JokeViewHolder> {

    /**
     * Gets the body of the joke whose row was tapped.
     */
    public interface ListItemClickListener {
        void onItemClickedListener(String clickedItemJoke);
    }

    private final ListItemClickListener mOnClickListener;
    private Cursor mCursor;

    public FavouritesAdapter(ListItemClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public JokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favourites_list_item, parent, false);
        return new JokeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JokeViewHolder holder, int position) {
        // mCursor is not null here, because getItemCount returns 0 without a cursor and then no
        // row is bound.
        mCursor.moveToPosition(position);
        String id = mCursor.getString(mCursor.getColumnIndex(JokesEntry._ID));
        String body = mCursor.getString(mCursor.getColumnIndex(JokesEntry.COLUMN_BODY));

        // The swipe handlers read the joke's _id from [0]; a tap hands on the body in [1].
        holder.itemView.setTag(new String[]{id, body});
        holder.mJokeTextView.setText(StringFormatUtils.FormatString(body));
    }

    @Override
    public int getItemCount() {
        // There is no cursor until the loader first delivers, and until then the list is empty.
        return (null == mCursor) ? 0 : mCursor.getCount();
    }

    /**
     * Replaces the cursor without closing the previous one; the loader owns both.
     */
    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        // Every row is redrawn, since the new cursor can differ at any position.
        notifyDataSetChanged();
    }

    class JokeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView mJokeTextView;

        JokeViewHolder(View itemView) {
            super(itemView);
            mJokeTextView = (TextView) itemView.findViewById(R.id.tv_favourite_item);
            // The tap reads the tag that onBindViewHolder sets, and a holder is bound before its
            // row can be tapped.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Index 1 holds the body. Index 0 holds the _id, which only the swipe handlers use.
            mOnClickListener.onItemClickedListener(((String[]) v.getTag())[1]);
        }
    }
}
