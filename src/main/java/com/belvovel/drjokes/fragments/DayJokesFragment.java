package com.belvovel.drjokes.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvovel.drjokes.R;
import com.belvovel.drjokes.utils.StringFormatUtils;

/**
 * This fragment represents a joke of the day.
 */
public class DayJokesFragment extends Fragment {

    /**
     * The id is stored as a String, not an int, so readers must use getString with this key.
     */
    public static final String DAY_JOKE_ID = "joke_id";
    public static final String DAY_JOKE_KEY = "day_joke";

    //Variable that holds the joke of the day
    private String mDayJoke;

    /*
    * Calling this to create a Fragment will also include the details
    * of the joke of the day in the Bundle.
     *
    * IMPORTANT: Parameters should not be null.
    * */
    public static DayJokesFragment getInstance(int id, String dayJoke) {
        //Bundle containing this fragment's parameters
        //These are arbitrary argument the user supply
        //to configure the fragment.
        Bundle args = new Bundle();

        // String.valueOf turns an id such as 42 into "42" before it goes in the Bundle.
        args.putString(DayJokesFragment.DAY_JOKE_ID, String.valueOf(id));
        args.putString(DayJokesFragment.DAY_JOKE_KEY, dayJoke);

        //Creating an instance of a fragment
        DayJokesFragment dayJokesFragment = new DayJokesFragment();
        // Passing data through arguments instead of fields lets it survive when the system
        // recreates the fragment.
        dayJokesFragment.setArguments(args);

        return dayJokesFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is only non-null when the fragment was built through getInstance.
        mDayJoke = getArguments().getString(DAY_JOKE_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.day_jokes_fragment, container, false);

        TextView dayJokeTextView = (TextView) view.findViewById(R.id.tv_day_jokes);
        // mDayJoke comes straight from the arguments; a null joke reaches FormatString unchanged.
        dayJokeTextView.setText(StringFormatUtils.FormatString(mDayJoke));

        return view;
    }
}
