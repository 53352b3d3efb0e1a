/*
 * Hosts two lazily created honor-star rank lists, one for day and one for week, in a ViewPager
 * whose pages are tied to the tab row in layout_tab. A ruler button opens a rules web page.
 */
package com.ixvavex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerLazyFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.widget.SelectedStateContainer;

public class RoomRankHonorStarFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_rank_honor_star,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SelectedStateContainer stateContainer = new SelectedStateContainer((ViewGroup) view.findViewById(R.id.layout_tab));
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // Pages follow the argument order: page 0 is the day list and page 1 is the week list.
        new ViewPagerLazyFragmentAdapter(getChildFragmentManager())
                .setFragment(RoomRankHonorStarListFragment.newInstance("day"),RoomRankHonorStarListFragment.newInstance("week"))
                .attachToViewPager(viewPager);
        // The tab row gets a background built from color #F1F1F1, then is bound to the pager so
        // tab selection and page changes follow each other.
        stateContainer.setBackground(newGradientDrawable(Color.parseColor("#F1F1F1"),60));
        stateContainer.setupWithViewPager(viewPager);

        // Opens the rules page in a web activity through ActivityUtil.
        view.findViewById(R.id.btn_rank_ruler).setOnClickListener(v -> ActivityUtil.startWebActivity("http://karaoke-app.example/app/rules/honorHeat.php"));
    }
}
