/*
 * Shows works from loadUserWorks for getLastUserId in a three-column grid with load-more paging.
 * It paints first from a cached page 0 response, then fetches fresh data. Each request goes
 * through a SongDataMgr3.Observable: subscribeIO turns the response into a list, which is empty on
 * failure, and observable applies that list to the adapter and refresh layout. mPage is the shared
 * paging state: the cache path and refresh set it to 1 when page 0 has items, and each non-empty
 * load-more advances it. A button opens MyWorksActivity, and tapping a work opens it by song id.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.activity.MyWorksActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.WorksAdapter2;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.UserWork;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CollectionUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PersonMyWorkFragment extends BaseFragment {

    private static final String CACHE_KEY = "B51D7DE2-7E11-4889-A208-E995D4675DF0";

    /**
     * Page size sent with every loadUserWorks request, for both refresh and load-more.
     */
    private static final int DEFAULT_QTY = 18;

    private WorksAdapter2 mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Next page for onLoadMore. For example, page 0 with items sets it to 1, a non-empty page 1
     * sets it to 2, and an empty page leaves it unchanged and ends load-more.
     */
    private int mPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_my_work, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        v.findViewById(R.id.btn_manager).setOnClickListener(view -> {
            startActivity(MyWorksActivity.class);
        });
        mRefreshLayout = v.findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mRefreshLayout.setEnableHeaderTranslationContent(false);

        mAdapter = new WorksAdapter2();
        mAdapter.setEmptyLoadingStyle(827177);
        mAdapter.setGridLayoutManager(3);
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.attachToRecyclerView(v.findViewById(R.id.recycler_view));

        // Returns early if the fragment is finishing. Cached response data is wrapped in UserWork
        // exactly like live data, and onRefresh always runs afterwards to replace it.
        HttpResCacheUtil.get(CACHE_KEY, (hasCache, cache) -> {
            if (isFinishing()) return;
            if (hasCache) {
                UserWork works = new UserWork(cache.getHttpRes().getData());
                mAdapter.setData(works.getData());
                if (CollectionUtil.isNotEmpty(works.getData())) {
                    mPage = 1;
                }
            }
            onRefresh();
        });
    }

    private void onItemClick(WorksAdapter2 baseQuickAdapter, View view, int position) {
        WorkInfo workInfo = baseQuickAdapter.getItem(position);
        // Opens the work using the song id held in its songSummary.
        WorkActivity.start(getContext(), workInfo.songSummary.songID);
    }

    public void onRefresh() {
        // No request is made while the fragment is inactive, for example when the cache callback
        // fires late.
        if (!isActive()) {
            return;
        }
        SongDataMgr3.with(this)
                .loadUserWorks(getLastUserId(), 0, DEFAULT_QTY, 0, 1)
                .subscribe(new SongDataMgr3.Observable<List<WorkInfo>>() {

                    @Override
                    public List<WorkInfo> subscribeIO(HttpRes res) {
                        // Starts from an empty list so observable always receives a non-null list,
                        // even when the request failed.
                        List<WorkInfo> list = new ArrayList<>();
                        if (res.isSuccessful()) {
                            // Only a successful page 0 response is cached, and it is stored before
                            // parsing.
                            HttpResCacheUtil.put(CACHE_KEY, res);
                            UserWork works = new UserWork(res.getData());
                            list.addAll(works.getData());
                        }
                        return list;
                    }

                    @Override
                    public void observable(HttpRes res, List<WorkInfo> data) {
                        if (res.isSuccessful()) {
                            mAdapter.setData(data);
                            if (CollectionUtil.isNotEmpty(data)) {
                                mPage = 1;
                                // mRefreshLayout is assigned only in onViewCreated, hence the null
                                // checks here.
                                if (mRefreshLayout != null)
                                    mRefreshLayout.resetNoMoreData();
                            } else {
                                // An empty first page, like a failure, marks no more data, so the
                                // footer stops offering load-more until a refresh with items
                                // resets it.
                                if (mRefreshLayout != null)
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            TipHelper.showShort(res.getToast());
                            if (mRefreshLayout != null)
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .loadUserWorks(getLastUserId(), mPage, DEFAULT_QTY, 0, 1)
                .subscribe(new SongDataMgr3.Observable<List<WorkInfo>>() {

                    @Override
                    public List<WorkInfo> subscribeIO(HttpRes res) {
                        // Unlike refresh, later pages are never cached, so the cache holds at most
                        // page 0.
                        List<WorkInfo> list = new ArrayList<>();
                        if (res.isSuccessful()) {
                            UserWork works = new UserWork(res.getData());
                            list.addAll(works.getData());
                        }
                        return list;
                    }

                    @Override
                    public void observable(HttpRes res, List<WorkInfo> data) {
                        // The footer is finished on every response. On failure mPage is unchanged,
                        // so the next load-more asks for the same page again.
                        refreshLayout.finishLoadMore();
                        if (res.isSuccessful()) {
                            mAdapter.addData(data);
                            if (CollectionUtil.isNotEmpty(data)) {
                                mPage++;
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    }
                });
    }


    public void onGetUserDataResult(UserInfo userInfo) {

    }

}
