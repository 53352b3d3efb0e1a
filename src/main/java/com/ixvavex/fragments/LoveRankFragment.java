/*
 * Shows a paged ranking of LoveRank entries for one user and one gift type, plus a nested Parent
 * fragment that puts a diamonds page and a coin page in tabs. Each list page registers a listener
 * on the shared SongDataMgr2 on its first resume, requests page 0, then requests more pages when
 * RecyclerViewLoadHelper asks. Replies are filtered by the gift_type in their request key, so both
 * tab pages can be live at once without taking each other's data. mLoadState decides whether a
 * successful page replaces or extends the adapter's data.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.adapter.LoveRankAdapter;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.LoveRank;
import com.ixvavex.util.RecyclerViewLoadHelper;
import com.ixvavex.utils.json.JSON;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.List;
import java.util.Map;

public class LoveRankFragment extends BaseFragment {
    /**
     * Page size sent with every request; a reply shorter than this marks the end of the list.
     */
    private static final int PAGE_LIMIT = 20;

    /**
     * Gift type 0; the listener compares this value, as text, with the gift_type of each response
     * key.
     */
    public static LoveRankFragment coin(int userId) {
        Bundle args = new Bundle();
        args.putInt("u_id", userId);
        args.putInt("gift_type", 0);
        LoveRankFragment fragment = new LoveRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as coin but with gift type 1; Parent puts this page first in its tabs.
     */
    public static LoveRankFragment diamonds(int userId) {
        Bundle args = new Bundle();
        args.putInt("u_id", userId);
        args.putInt("gift_type", 1);
        LoveRankFragment fragment = new LoveRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class Parent extends BaseFragment {
        private int mUserId;

        public static Parent newInstance(int userId) {
            Bundle args = new Bundle();
            args.putInt("u_id", userId);
            Parent fragment = new Parent();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_love_rank, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Falls back to 0 without arguments; this id goes to both child pages and is compared
            // in setHiddenLoveList.
            mUserId = getArguments() != null ? getArguments().getInt("u_id", 0) : 0;
            TabLayout tabLayout = view.findViewById(R.id.tab_layout);
            ViewPager viewPager = view.findViewById(R.id.view_pager);
            // Page order is diamonds then coin, which must match the order of the title array.
            ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                    .setFragment(diamonds(mUserId), coin(mUserId))
                    .setPageTitle(new String[]{"鑽石", "金幣"})
                    .build();
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            // Keeping as many offscreen pages as the adapter has (two here) keeps both pages
            // alive, so both resume and load without the user opening the second tab.
            viewPager.setOffscreenPageLimit(adapter.getCount());

            FragmentActivity activity = getActivity();
            // Only a hosting UserInfoActivity can report the hidden state; any other host leaves
            // both hints hidden.
            boolean isHiddenLoveList = activity instanceof UserInfoActivity && ((UserInfoActivity) activity).isHiddenLoveList();
            setHiddenLoveList(isHiddenLoveList);
        }

        /**
         * Does nothing before the view exists. When mUserId equals getLastUserId() only the self
         * hint can show, otherwise only the other hint can, and either shows only when
         * isHiddenLoveList is true. Missing hint views are skipped.
         */
        public void setHiddenLoveList(boolean isHiddenLoveList) {
            if (getView() != null) {
                View tvHiddenLoveListSelf = getView().findViewById(R.id.tv_hide_love_hint_self);
                View tvHiddenLoveList = getView().findViewById(R.id.tv_hide_love_hint);
                if (mUserId == getLastUserId()) {
                    if (tvHiddenLoveListSelf != null) {
                        tvHiddenLoveListSelf.setVisibility(isHiddenLoveList ? View.VISIBLE : View.GONE);
                    }
                    if (tvHiddenLoveList != null) {
                        tvHiddenLoveList.setVisibility(View.GONE);
                    }
                } else {
                    if (tvHiddenLoveListSelf != null) {
                        tvHiddenLoveListSelf.setVisibility(View.GONE);
                    }
                    if (tvHiddenLoveList != null) {
                        tvHiddenLoveList.setVisibility(isHiddenLoveList ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Set at the end of the first onResume so registration and the page-0 request happen once;
     * onFinish checks it before removing the listener.
     */
    private boolean mIsCreate;

    private RecyclerViewLoadHelper mLoadHelper;
    private LoveRankAdapter mAdapter;

    public static final int STATE_REFRESH = 0;
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_LOAD_ERROR = 2;
    /**
     * Starts at STATE_REFRESH (0), so the first successful reply replaces the adapter's data;
     * later states make replies append.
     */
    private int mLoadState;

    private SongDataMgr2 mDataMgr;
    private int mUserId;
    private int mGiftType;
    /**
     * Zero-based page index, incremented before each load-more request and reused unchanged by the
     * error retry.
     */
    private int mPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getInt("u_id");
            mGiftType = getArguments().getInt("gift_type", 0);
        }
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setAdapter(mAdapter = new LoveRankAdapter(mGiftType));
        // Retry re-requests the current mPage; mLoadState is still STATE_LOAD_ERROR, so the result
        // is appended.
        mAdapter.setOnErrorClickListener(view1 -> {
            mAdapter.setLoading(true);
            mDataMgr.getGetLoveRankList(mGiftType, mUserId, PAGE_LIMIT, mPage);
        });
        mLoadHelper = new RecyclerViewLoadHelper(mRecyclerView, this::onLoadMore);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsCreate) return;
        // mDataMgr is first assigned here, so the retry click and onLoadMore depend on onResume
        // having run.
        mDataMgr = SongDataMgr2.getInstance();
        DataFilter dataFilter = new DataFilter();
        dataFilter.addAction("rank.getLoveRankList");
        mDataMgr.addOnLoadDataListener(new SongDataMgr2.OnLoadDataListener() {
            @Override
            public void onLoadDataFinish(String key, Object data) {
                Map<String, String> keyAndValue = mDataMgr.getKeyAndValues(key);
                // Both tab pages listen for the same action; matching gift_type keeps, for
                // example, a type-1 reply out of the coin page.
                if (key.contains("rank.getLoveRankList")
                        && String.valueOf(mGiftType).equals(keyAndValue.get("gift_type"))) {
                    HttpJsonResponse response = new HttpJsonResponse(data.toString());
                    LoveRankFragment.this.onLoadDataFinish(response);
                }
            }

            @Override
            public void onError(String key, ResponseError error) {
                Map<String, String> keyAndValue = mDataMgr.getKeyAndValues(key);
                if (key.contains("rank.getLoveRankList")
                        && String.valueOf(mGiftType).equals(keyAndValue.get("gift_type"))) {
                    LoveRankFragment.this.onError(error);
                }
            }
        }, dataFilter);
        mAdapter.setLoading(true);
        mDataMgr.getGetLoveRankList(mGiftType, mUserId, PAGE_LIMIT, 0);
        mIsCreate = true;
    }

    /**
     * With mPage at 0, the first load-more asks for page 1.
     */
    private void onLoadMore() {
        mLoadState = STATE_LOAD_MORE;
        mPage++;
        mAdapter.setLoading(true);
        mDataMgr.getGetLoveRankList(mGiftType, mUserId, PAGE_LIMIT, mPage);
    }

    private void onLoadDataFinish(HttpJsonResponse response) {
        if (response.isSuccess()) {
            List<LoveRank> loveRankList = JSON.arrayParse(response.message, LoveRank.class);
            if (mLoadState == STATE_REFRESH) {
                mAdapter.setData(loveRankList);
            }
            // STATE_LOAD_ERROR also appends, because a retry fetches a page that follows data
            // already shown.
            if (mLoadState == STATE_LOAD_MORE ||
                    mLoadState == STATE_LOAD_ERROR) {
                mAdapter.addData(loveRankList);
            }
            mLoadHelper.loadEnd();
            mAdapter.setLoading(false);
            // Example: a page of 13 entries stops further loading; exactly 20 leaves loading open,
            // so only a later short or empty page ends the list.
            if (loveRankList.size() < PAGE_LIMIT) {
                mLoadHelper.setLoadComplete();
                mAdapter.setLoadComplete();
            }
        } else {
            mLoadState = STATE_LOAD_ERROR;
            mAdapter.setLoadError();
        }
    }

    public void onError(ResponseError error) {
        mLoadState = STATE_LOAD_ERROR;
        mAdapter.setLoadError();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Skipped when onResume never ran, since then mDataMgr is null and no listener was added.
        if (mIsCreate)
            mDataMgr.removeOnLoadDataListener("rank.getLoveRankList");
    }
}
