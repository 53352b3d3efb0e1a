/*
 * Hosts seven search result pages in a ViewPager with tabs and opens SearchFilterDialog for the
 * pages that support filtering. A page-change listener tracks the current page and updates the
 * filter button and the parent SearchActivity's menu button. The dialog's callbacks highlight the
 * filter button on each chip change and, when the dialog closes with changed parameters, give them
 * to the current page and refresh it. The search keyword comes from the arguments or onSearch and
 * is passed to the current page.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.activity.SearchActivity;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.StringMap;

public class SearchTabFragment extends BaseFragment {
    private String mSearchKeyword;
    /**
     * Page at the current pager position. The manual onPageSelected call in onViewCreated sets it,
     * and getSearchFilterType and the filter dialog read it.
     */
    private BaseSearchTabFragment mCurrentShowFragment;

    /**
     * Popping the named entry inclusively removes any earlier instance first, so repeated searches
     * replace the tab fragment instead of stacking copies on the back stack.
     */
    public static SearchTabFragment start(FragmentManager fragmentManager,
                                          @IdRes int containerId, String searchKeywords, int currentIndex) {
        fragmentManager.popBackStack("search_tab_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        SearchTabFragment tabSearchFragment = new SearchTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_keyword", searchKeywords);
        bundle.putInt("current_index", currentIndex);
        tabSearchFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .addToBackStack("search_tab_fragment")
                .replace(containerId, tabSearchFragment, "search_tab_fragment")
                .commitAllowingStateLoss();
        return tabSearchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touches so they do not reach views underneath this fragment.
        view.setClickable(true);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        ImageButton ibFilter = view.findViewById(R.id.ib_filter);
        ViewGroup vgFilter = view.findViewById(R.id.layout_filter);
        // The order must match titleIds and the fixed indices used elsewhere: index 0 is the
        // melody page for the menu button, and indices are clamped to 0..6.
        BaseSearchTabFragment[] baseSearchTabFragments = new BaseSearchTabFragment[]{
                new SearchByMelodyFragment(),
                new SearchByChorusBaseFragment(),
                new SearchByWorkFragment(),
                new SearchByUserFragment(),
                new SearchByRoomFragment(),
                new SearchByFamilyFragment(),
                new SearchByTopicFragment()};
        int[] titleIds = new int[]{
                R.string.mode_music,
                R.string.song_chorus,
                R.string.production,
                R.string.sing_friend,
                R.string.record_reverb_room,
                R.string.family,
                R.string.topic_des};
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                .setPageTitle(titleIds)
                .setFragment(baseSearchTabFragments)
                .build();
        viewPager.setAdapter(adapter);
        ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentShowFragment = baseSearchTabFragments[position];
                // The button shows as selected when the page already has non-empty search
                // parameters.
                ibFilter.setSelected(CollectionUtil.isNotEmpty(mCurrentShowFragment.getSearchParams()));
                // INVISIBLE rather than GONE keeps the button's space in the layout on pages
                // without filters.
                ibFilter.setVisibility(getSearchFilterType() != -1 ? View.VISIBLE : View.INVISIBLE);
                setParentActivityMenu(position);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabLayout.setupWithViewPager(viewPager);
        Bundle arguments = getArguments();
        mSearchKeyword = arguments != null ? arguments.getString("search_keyword") : null;
        int currentIndex = arguments != null ? arguments.getInt("current_index", 0) : 0;
        // Clamps the requested tab to the seven pages; for example 9 becomes 6 and -1 becomes 0.
        currentIndex = Math.min(Math.max(currentIndex, 0), 6);
        // Called directly so mCurrentShowFragment and the button states are set before the user
        // changes pages.
        pageChangeListener.onPageSelected(currentIndex);
        // A limit of 7 keeps all seven pages alive while swiping, so their state and parameters
        // survive.
        viewPager.setOffscreenPageLimit(7);
        viewPager.setCurrentItem(currentIndex, false);
        setParentActivityMenu(currentIndex);
        ibFilter.setOnClickListener(v -> {
            // The filter area's y position in the window becomes the dialog's top margin, so the
            // dialog opens just below it.
            int[] location = new int[2];
            vgFilter.getLocationInWindow(location);
            StringMap params = mCurrentShowFragment != null ? mCurrentShowFragment.getSearchParams() : null;
            SearchFilterDialog dialog = SearchFilterDialog.newInstance(location[1], getSearchFilterType(), params);
            // Runs on each chip change, including the initial preset, so the button reflects the
            // working map before the dialog closes.
            dialog.setOnParamsChange(new Action1<StringMap>() {
                @Override
                public void onAction(StringMap paramMap) {
                    ibFilter.setSelected(CollectionUtil.isNotEmpty(paramMap));
                }
            });
            // Only called when the map changed; the page then reloads with the new parameters.
            dialog.setOnSelectedCompleteChange(new Action1<StringMap>() {
                @Override
                public void onAction(StringMap paramMap) {
                    if (mCurrentShowFragment != null) {
                        mCurrentShowFragment.setSearchParams(paramMap);
                        mCurrentShowFragment.refresh();
                    }
                }
            });
            dialog.setOnShowListener(dialogInterface -> {
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(200);
                vgFilter.setVisibility(View.VISIBLE);
                vgFilter.startAnimation(animation);
            });
            dialog.setOnDismissListener(dialogInterface -> {
                AlphaAnimation animation = new AlphaAnimation(1, 0);
                animation.setDuration(200);
                vgFilter.setVisibility(View.GONE);
                vgFilter.startAnimation(animation);
            });
            dialog.show(this);
        });
        // The filter area starts visible in the layout and is hidden 350 ms after the view is
        // created.
        postDelayed(() -> {
            vgFilter.setVisibility(View.GONE);
        }, 350);
    }

    /**
     * Maps the current page to a SearchFilterDialog asset type: room 2, work 3, chorus base 4.
     * Every other page, and a null current page, returns -1, which hides the filter button.
     */
    private int getSearchFilterType() {
        if (mCurrentShowFragment instanceof SearchByMelodyFragment) {
            return -1; // 曲调不需要过滤
        }
        if (mCurrentShowFragment instanceof SearchByRoomFragment) {
            return 2;
        }
        if (mCurrentShowFragment instanceof SearchByWorkFragment) {
            return 3;
        }
        if (mCurrentShowFragment instanceof SearchByChorusBaseFragment) {
            return 4;
        }
        return -1;
    }

    public String getSearchKeyword() {
        return mSearchKeyword;
    }

    /**
     * A keyword equal to the current one is ignored. Otherwise only the currently shown page
     * receives the new keyword here.
     */
    public void onSearch(String searchKeywords) {
        if (ObjUtil.equals(mSearchKeyword, searchKeywords)) {
            return;
        }
        mSearchKeyword = searchKeywords;
        if (mCurrentShowFragment != null) {
            if (mCurrentShowFragment.isAdded() || !mCurrentShowFragment.isFinishing()) {
                mCurrentShowFragment.setSearchKeyword(mSearchKeyword, false);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // -1 is not 0, so the parent activity's menu button is cleared when this fragment
        // finishes.
        setParentActivityMenu(-1);
    }

    /**
     * Page 0 gets a melody-apply button that opens a web page; any other index, including -1,
     * removes the button.
     */
    private void setParentActivityMenu(int pageIndex) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SearchActivity) {
            SearchActivity searchActivity = (SearchActivity) activity;
            if (pageIndex == 0) {
                // 曲调页面 显示曲调申请按钮
                searchActivity.setButtonMenu(R.string.melody_apply, v ->
                        ActivityUtil.startWebActivity(
                                R.string.melody_apply,
                                HURL.$.MELODY_APPLY));
            } else {
                searchActivity.setButtonMenu(0, null);
            }
        }
    }
}
