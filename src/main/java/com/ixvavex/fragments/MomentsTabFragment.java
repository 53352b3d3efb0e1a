/*
 * Shows a grid of recommended topics above a tabbed pager of three moment feeds, all inside one
 * pull-to-refresh layout. Cached topics from HttpResCacheUtil appear first, then a network request
 * replaces them and rewrites the cache. The outer layout's refresh and load-more gestures are
 * forwarded to whichever page fragment is selected, tracked in mCurrentFragment. The page-change
 * listener keeps that field and the shared footer state in step with the selected tab.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.activity.TopicMomentsActivity;
import com.ixvavex.activity.TopicSquareActivity;
import com.ixvavex.adapter.HomeTopicAdapter;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.model.Topic;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class MomentsTabFragment extends BaseFragment {
    /**
     * Key for the last successful topics response; it is read once when the view is created and
     * written by both network callbacks.
     */
    private static final String CACHE_KEY_TOPICS = "733525af-6ae8-4157-8522-9ab53d6d818l";

    private HomeTopicAdapter mAdapter;
    /**
     * Page that receives forwarded refresh and load-more calls; it starts at the first page and
     * changes on each tab selection.
     */
    private BaseSmartRefreshImplFragment mCurrentFragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view returned here is cast to SmartRefreshLayout in onViewCreated, so that cast
        // depends on this helper building a refresh layout.
        return createRefreshLayoutView(0, inflater, R.layout.fragment_moments_tab);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view;
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager viewPager = view.findViewById(R.id.view_pager);

        // Passing null sends the user to the topic square instead of a single topic's moments.
        view.findViewById(R.id.btn_topic_more).setOnClickListener(v -> {
            onTopicClickListener(null);
        });

        mAdapter = new HomeTopicAdapter();
        mAdapter.setItemClickListener(this::onTopicClickListener);
        mAdapter.setGridLayoutManager(2, 1, false);
        mAdapter.attachToRecyclerView(recyclerView);

        // Load-more is enabled on the outer layout because the pages' paging is driven from here,
        // not by their own layouts.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // Array index equals pager position, so this order must match the page titles and is what
        // onPageSelected indexes into.
        BaseSmartRefreshImplFragment[] fragments = { new MomentsFocusFragment(), new MomentsFriendsFragment(), new MomentsFamilyFragment() };
        PagerAdapter adapter = new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                .setFragment(fragments)
                .setPageTitle(new int[]{R.string.focuses, R.string.friends, R.string.family})
                .build();

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // With the limit equal to the page count, all three pages stay loaded, so switching tabs
        // keeps each page's paging state.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentFragment = fragments[position];
                // The footer is shared by all tabs, so it is re-synced on each switch; moving from
                // a page that ran out to one with more data clears the no-more-data state.
                if (mCurrentFragment.hasMoreData()) {
                    refreshLayout.resetNoMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        // ViewPager does not report the initial page through onPageSelected, so the first page is
        // assigned directly.
        mCurrentFragment = fragments[0];

        // The cached topic list is shown at once; the isFinishing check drops it if the screen is
        // already closing.
        HttpResCacheUtil.opt(CACHE_KEY_TOPICS, httpResCache -> {
            if (isFinishing()) {
                return;
            }
            List<Topic> list = httpResCache.getHttpRes().parseArray(Topic.class);
            mAdapter.setData(list);
        });
        // On failure the cached list stays on screen; on success the response replaces both the
        // cache entry and the displayed topics.
        SongDataMgr3.with(this)
                .getRecommendTopicLists(0, 8)
                .into(Topic.class, (res, list, size) -> {
                    if (res.isSuccessful()) {
                        HttpResCacheUtil.put(CACHE_KEY_TOPICS, res);
                        mAdapter.setData(list);
                    }
                });
    }

    private void onTopicClickListener(Topic topic) {
        if (topic == null) {
            TopicSquareActivity.start(mContext);
        } else {
            TopicMomentsActivity.start(mContext, topic);
        }
    }

    /**
     * Reloads the topics and forwards the gesture; a page not yet added cannot finish the refresh
     * itself, so it is finished here to stop the spinner.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getRecommendTopicLists(0, 8)
                .into(Topic.class, (res, list, size) -> {
                    if (res.isSuccessful()) {
                        HttpResCacheUtil.put(CACHE_KEY_TOPICS, res);
                        mAdapter.setData(list);
                    }
                });

        if (mCurrentFragment.isAdded()) {
            mCurrentFragment.onRefresh(refreshLayout);
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Same forwarding as onRefresh, finishing load-more directly when the current page is not
     * added.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (mCurrentFragment.isAdded()) {
            mCurrentFragment.onLoadMore(refreshLayout);
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * Returns the page currently receiving forwarded gestures.
     */
    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
