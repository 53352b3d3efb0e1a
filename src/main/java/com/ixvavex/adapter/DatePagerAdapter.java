/*
 * A FragmentPagerAdapter over a fixed list of DailyTitleFragment pages, plus a total-day count
 * that it only stores and returns. The first request for page 0 tells that fragment day 0 and
 * marks it first.
 */
package com.ixvavex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvavex.fragments.DailyTitleFragment;

import java.util.List;

public class DatePagerAdapter extends FragmentPagerAdapter {
    private List<DailyTitleFragment> fragments;
    /**
     * Cleared after the first setup of page 0, so later requests return that fragment without
     * signalling it again.
     */
    private boolean mFirst = true;
    private int mTotalDay;

    public DatePagerAdapter(FragmentManager fm, List<DailyTitleFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);

        if(position == 0 && mFirst){
            ((DailyTitleFragment)fragment).onDailyChanged(0);
            ((DailyTitleFragment)fragment).setIsFirst(mFirst);
            mFirst = false;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setTotalDay(int totalDay){
        this.mTotalDay = totalDay;
    }

    public List<DailyTitleFragment> getFragments() {
        return fragments;
    }

    public int getTotalDay() {
        return mTotalDay;
    }
}
