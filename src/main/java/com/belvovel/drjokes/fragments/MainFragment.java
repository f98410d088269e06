/*
 * Empty Fragment subclass with no view or state of its own.
 */
package com.belvovel.drjokes.fragments;

import android.support.v4.app.Fragment;

public class MainFragment extends Fragment {


}
