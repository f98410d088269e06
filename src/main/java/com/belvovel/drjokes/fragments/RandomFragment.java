package com.belvovel.drjokes.fragments;

/**
 * A page of the random and category pagers: the same joke page as DayJokesFragment, made through
 * its getInstance and read back under the same "joke_id" and "day_joke" keys.
 */
public class RandomFragment extends DayJokesFragment {
}
