/*
 * Serves a fixed fragment array to a pager by index, returning the same instances every time.
 */
package com.ixvavex.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager over a fixed array of fragments, all kept in memory.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] mFragments;

    public SimpleFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        // Off-screen fragments stop at STARTED; only the current page reaches RESUMED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // A null array gives an empty pager instead of failing.
        return mFragments == null ? 0 : mFragments.length;
    }
}
