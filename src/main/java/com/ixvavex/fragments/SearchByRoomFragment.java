/*
 * Room tab of a search screen: a keyword change loads page 0 of matching rooms into the adapter,
 * load-more appends the next page, and tapping a room opens its live room by id. mPage tracks the
 * next page to fetch. A response is ignored when the search keyword has changed since the request
 * was made.
 */
package com.ixvavex.fragments;

import android.os.Bundle;

import com.ixvavex.adapter.SearchRoomAdapter;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchByRoomFragment extends BaseSearchTabFragment {

    private SearchRoomAdapter mAdapter;
    private int mPage;

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        setEnableLoadMore(true);
        setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new SearchRoomAdapter();
        mAdapter.setOnItemClickListener((view, position) -> {
            // The clicked child view is not inspected; any tap on a row opens the live room for
            // that item's id.
            ActivityUtil.startKtvLiveActivity(view.getContext(), mAdapter.getItem(position).getId());
        });

        setRecyclerViewAdapter(mAdapter);
    }

    @Override
    protected void onSearchKeywordChange(String word) {
        // An empty keyword clears the list and closes load-more without sending a request.
        if (TextUtil.isEmpty(word)) {
            mAdapter.clear();
            mAdapter.setSearchWord(null);
            finishLoadMoreWithNoMoreData();
            return;
        }
        SongDataMgr3.with(this).roomSearch(word, getSearchParams(), 0)
                .setCacheValidAfterTimeMillis(getStartTime())
                .into(KtvRoomInfo.class, (response, data, qty) -> {
            // Drops a reply whose captured word differs from the current keyword.
            if (ObjUtil.unequals(getCurrentSearchKeyword(), word)) {
                return;
            }
            if (response.isSuccessful()) {
                mAdapter.setData(data);
                mAdapter.setSearchWord(word);
                // Fewer rows than the limit param ends paging; a full page sets mPage to 1.
                if (qty < response.getIntParam("limit")) {
                    finishLoadMoreWithNoMoreData();
                } else {
                    mPage = 1;
                    resetNoMoreData();
                }
            } else {
                TipHelper.showShort(response.getToast());
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        String word = getCurrentSearchKeyword();
        SongDataMgr3.with(this).roomSearch(word, getSearchParams(), mPage)
                .setCacheValidAfterTimeMillis(getStartTime())
                .into(KtvRoomInfo.class, (response, data, qty) -> {
            // The loader stops before the keyword check, so it closes even for a reply that is
            // then dropped.
            refreshLayout.finishLoadMore();
            if (ObjUtil.unequals(getCurrentSearchKeyword(), word)) {
                return;
            }
            if (response.isSuccessful()) {
                mAdapter.addData(data);
                if (qty < response.getIntParam("limit")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Advances only after a full page, so a short page leaves mPage where it was.
                    mPage++;
                }
            } else {
                TipHelper.showShort(response.getToast());
            }
        });
    }
}
