/*
 * Shows three member ranking pages (day, week and month) in a ViewPager tied to a TabLayout. All
 * three pages are FamilyRankForPeopleFragment instances built for the same family id and rank
 * type. newInstance stores those two values under "family_id" and "rand_type", onCreate reads them
 * back, and initView builds the pages and hands them to the pager adapter. Each page is also kept
 * in maps under its tab position, so that selecting a tab can push that position into the page
 * through setDistinguishId.
 */
package com.ixvavex.family.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.fragments.LazyFragment;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.BundleGet;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyRankContainFragment extends LazyFragment {

    @ViewInject(id = R.id.view_pager)
    private ViewPager mViewPager;
    @ViewInject(id = R.id.tab_layout)
    private TabLayout mTabLayout;

    private int currentTab;

    private int familyId;

    private String rankType;

    /**
     * Keys 0, 1 and 2 match the tab positions and the order in which pages are added to stores.
     * The soft references let the tab listener reach a page without holding it strongly; a cleared
     * reference is simply skipped.
     */
    private final Map<Integer, SoftReference<FamilyRankForPeopleFragment>> maps = new HashMap<>();

    public static FamilyRankContainFragment newInstance(int familyId, String rankType){
        FamilyRankContainFragment fragment = new FamilyRankContainFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones onCreate reads; "rand_type" is the key for the rank type
        // in both places.
        bundle.putInt("family_id", familyId);
        bundle.putString("rand_type", rankType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BundleGet bundleGet = new BundleGet(getArguments());
        familyId = bundleGet.getInt("family_id");
        rankType = bundleGet.getString("rand_type");
    }

    /**
     * Returns a list already holding the day, week and month titles; initView then appends one
     * more title per page to this same list.
     */
    private List<String> returnTabTitle(){
        List<String> tabs = new ArrayList<>();

        tabs.add(getResources().getString(R.string.rank_column_day));
        tabs.add(getResources().getString(R.string.rank_column_week));
        tabs.add(getResources().getString(R.string.rank_column_month));

        return tabs;
    }

    @Override
    protected void initView(View rootView) {
        // Fields marked with ViewInject are bound from rootView here, so mViewPager and mTabLayout
        // can only be used after this call.
        ViewUtil.bindViewIds(this, rootView,null);
        List<String> tabs = returnTabTitle();
        List<Fragment> stores = new ArrayList<>();
        // Pages are created in tab order (position 0 day, 1 week, 2 month), with the same family
        // id and rank type; only the TabType differs.
        FamilyRankForPeopleFragment dayFragment = FamilyRankForPeopleFragment.newInstance(familyId, rankType, FamilyRankForPeopleFragment.TabType.RANK_DATE);
        maps.put(0, new SoftReference<>(dayFragment));
        tabs.add(getResources().getString(R.string.rank_column_day));
        stores.add(dayFragment);

        FamilyRankForPeopleFragment weekFragment = FamilyRankForPeopleFragment.newInstance(familyId, rankType, FamilyRankForPeopleFragment.TabType.RANK_WEEK);
        maps.put(1, new SoftReference<>(weekFragment));
        tabs.add(getResources().getString(R.string.rank_column_week));
        stores.add(weekFragment);

        FamilyRankForPeopleFragment monthFragment = FamilyRankForPeopleFragment.newInstance(familyId, rankType, FamilyRankForPeopleFragment.TabType.RANK_MONTH);
        maps.put(2, new SoftReference<>(monthFragment));
        tabs.add(getResources().getString(R.string.rank_column_month));
        stores.add(monthFragment);

        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                .setPageTitle(tabs)
                .setFragment(stores)
                .build();
        mViewPager.setAdapter(adapter);
        // With three pages the limit is 3, so the pager keeps every page alive instead of
        // destroying those far from the current one.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected position doubles as the map key. For example, picking the week tab
                // gives 1: the week page's reference is looked up and, if it is still reachable,
                // that page receives 1 as its distinguish id.
                currentTab = tab.getPosition();
                SoftReference<FamilyRankForPeopleFragment> reference = maps.get(currentTab);
                if (reference != null) {
                    FamilyRankForPeopleFragment familyRankForPeopleFragment = reference.get();
                    if (familyRankForPeopleFragment != null) {
                        familyRankForPeopleFragment.setDistinguishId(currentTab);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        super.lazyLoad(isVisibleToUser);
        // The container only marks itself loaded when it becomes visible; each page starts its own
        // data loading in its own lazyLoad.
        if (isVisibleToUser){
            loaded(true);

        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_family_rank_contain;
    }
}
