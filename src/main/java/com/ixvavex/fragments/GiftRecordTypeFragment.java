/*
 * Holds two GiftRecordFragment pages for the same scene type: received records (bill type 1) on
 * page 0 and sent records (bill type 2) on page 1. Two buttons switch pages and mirror the
 * selected page. mCurrentFragment follows the visible page, so filter clicks and search calls
 * reach only that page.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.utils.BundleGet;

public class GiftRecordTypeFragment extends BaseFragment {

    public static GiftRecordTypeFragment newInstance(int sceneType) {
        Bundle args = new Bundle();
        args.putInt("type", sceneType);
        GiftRecordTypeFragment fragment = new GiftRecordTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays null until the delayed setup or a page change runs, and until then filter and search
     * calls are dropped.
     */
    private GiftRecordFragment mCurrentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_record_type, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        int sceneType = new BundleGet(getArguments()).getInt("type");
        Button[] buttons = {
                root.findViewById(R.id.btn_record),
                root.findViewById(R.id.btn_give),
        };
        ViewPager viewPager = root.findViewById(R.id.view_pager);
        GiftRecordFragment[] fragments = {
                GiftRecordFragment.newInstance(sceneType, 1),
                GiftRecordFragment.newInstance(sceneType, 2),
        };
        viewPager.setAdapter(new ViewPagerFragmentAdapter.Builder(getCompatFragmentMgr())
                .setFragment(fragments)
                .setPageTitle(new int[]{R.string.record_gift_history,
                        R.string.give_gift_history})
                .build());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the button at the selected page index is marked selected.
                for (int i = 0; i < buttons.length; i++) {
                    buttons[i].setSelected(position == i);
                }
                mCurrentFragment = fragments[position];
            }
        });
        // The count of 2 matches the lengths of the buttons and fragments arrays. Adding a page
        // means changing both arrays and this bound together.
        for (int i = 0; i < 2; i++) {
            final int position = i;
            buttons[i].setOnClickListener(v -> viewPager.setCurrentItem(position));
        }
        // The delay of 20 sets the initial page, the tracked fragment and the button state after
        // setup. The click goes back through the listener above, so it also calls
        // setCurrentItem(0).
        postDelayed(()->{
            viewPager.setCurrentItem(0, false);
            mCurrentFragment = fragments[0];
            buttons[0].setSelected(true);
            buttons[0].performClick();
        }, 20L);

        root.findViewById(R.id.btn_filter).setOnClickListener(this::onFilterClick);
    }

    private void onFilterClick(View view) {
        if (mCurrentFragment == null) {
            return;
        }
        mCurrentFragment.onFilter();
    }

    public void onSearch(String keyword) {
        if (mCurrentFragment != null) {
            // Only the visible page receives the keyword, so the other page keeps its own previous
            // search.
            mCurrentFragment.onSearch(keyword);
        }
    }
}
