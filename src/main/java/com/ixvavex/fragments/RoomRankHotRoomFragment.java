/*
 * Hosts two swipeable ranking lists under a tab bar, the diamond list (type 1) first and the gold
 * list (type 0) second. A button opens the ranking rules in a web page. Each list is a
 * RoomRankHotRoomListFragment managed by the child fragment manager.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerLazyFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.util.ActivityUtil;

public class RoomRankHotRoomFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_rank_hot_room, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager viewPager = view.findViewById(R.id.view_pager);

        // The fragment order must match the title array: page 0 is type 1 under diamond_list, and
        // page 1 is type 0 under gold_list.
        new ViewPagerLazyFragmentAdapter(getChildFragmentManager())
                .setFragment(RoomRankHotRoomListFragment.newInstance(1),
                        RoomRankHotRoomListFragment.newInstance(0))
                .setPageTitle(new int[]{R.string.diamond_list, R.string.gold_list})
                .attachToViewPager(viewPager);

        // The tabs take their labels from the adapter's page titles, so this must run after the
        // adapter is attached.
        tabLayout.setupWithViewPager(viewPager);

        view.findViewById(R.id.btn_rank_ruler).setOnClickListener(v -> {
            // 点击排名规则
            ActivityUtil.startWebActivity("http://rank-rules.example/app/rules/honorHeat.php");
        });
    }

}
