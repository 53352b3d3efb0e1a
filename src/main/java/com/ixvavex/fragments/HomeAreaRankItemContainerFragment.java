/*
 * Holds the three rank lists for one zone: day, week and month HomeAreaRankItemFragment pages
 * stacked in layout_lists under the tags rank_item_0 to rank_item_2. refresh reloads all three and
 * calls back once every one of them has reported.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.utils.BundleGet;

/**
 * 包含一个地域下所有时间类型的排行榜
 */
public class HomeAreaRankItemContainerFragment extends BaseFragment {

    /**
     * Index order matches the tags: 0 for day, 1 for week, 2 for month. The array is null until
     * onViewCreated.
     */
    private HomeAreaRankItemFragment[] mFragments;

    public static HomeAreaRankItemContainerFragment newInstance(int competitionZoneId, String competitionZoneName) {

        Bundle args = new Bundle();
        args.putInt("competition_zone_id", competitionZoneId);
        args.putString("competition_zone_name", competitionZoneName);
        HomeAreaRankItemContainerFragment fragment = new HomeAreaRankItemContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_area_rank_item_container, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        BundleGet get = new BundleGet(getArguments());
        int competitionZoneId = get.getInt("competition_zone_id");
        String competitionZoneName = get.getString("competition_zone_name");

        mFragments = new HomeAreaRankItemFragment[]{
                HomeAreaRankItemFragment.newInstance(competitionZoneId, competitionZoneName, "day"),
                HomeAreaRankItemFragment.newInstance(competitionZoneId, competitionZoneName, "week"),
                HomeAreaRankItemFragment.newInstance(competitionZoneId, competitionZoneName, "month")
        };

        for (int i = 0; i < mFragments.length; i++) {
            String tag = "rank_item_" + i;
            // After recreation the child manager may already hold a fragment under this tag. That
            // one is reused and the freshly built instance is dropped, so each tag keeps exactly
            // one instance.
            HomeAreaRankItemFragment existing = (HomeAreaRankItemFragment) getChildFragmentManager().findFragmentByTag(tag);
            if (existing != null) {
                mFragments[i] = existing;
                continue;
            }
            // commitAllowingStateLoss lets the add go ahead even after state has been saved.
            getChildFragmentManager().beginTransaction().add(R.id.layout_lists, mFragments[i], tag).commitAllowingStateLoss();
        }
    }

    public void refresh(Action0 action) {
        // Before the view exists there is nothing to reload, so the caller is released at once.
        if (mFragments == null || mFragments.length == 0) {
            action.onAction();
            return;
        }
        // One flag per child. The action runs only in the callback that finds all flags true, so
        // three reports in any order produce exactly one call.
        boolean[] booleans = new boolean[mFragments.length];
        for (int i = 0; i < mFragments.length; i++) {
            int finalI = i;
            mFragments[i].refresh(o -> {
                booleans[finalI] = true;
                for (boolean aBoolean : booleans) {
                    if (!aBoolean) {
                        return;
                    }
                }
                action.onAction();
            });
        }
    }
}
