/*
 * Shows work search results in a three-column grid that loads further pages on demand. A keyword
 * change fetches page 0 with the current search params and replaces the grid. Load more appends
 * the page in mPage with the same params. Responses for a keyword that is no longer current are
 * ignored. Tapping a cell opens that work and records a user action.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.SearchWorkAdapter;
import com.ixvavex.model.HomeWork;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchByWorkFragment extends BaseSearchTabFragment{
    private SearchWorkAdapter mAdapter;
    /**
     * Next page to request; set to 1 after a full first page and incremented after each full
     * appended page.
     */
    private int mPage;

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        setEnableLoadMore(true);
        setOnLoadMoreListener(this::onLoadMore);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);
        // The lookup is asked per position but checks only the whole adapter: one item of view
        // type 150 spans all 3 columns, while with two or more items every cell spans 1, whatever
        // its type.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // a lone special item (view type above 100) takes the whole row
                return (mAdapter.getItemCount() == 1 && mAdapter.getItemViewType(0) > 100) ? 3 : 1;
            }
        });
        setRecyclerViewLayoutManager(layoutManager);
        mAdapter = new SearchWorkAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        setRecyclerViewAdapter(mAdapter);

        // A padding of 3 dp, obtained from ResUtil, is applied to the list.
        int padding = ResUtil.dimenDpInt(3);
        setRecyclerViewPadding(padding);
    }

    private void onItemClick(View view, int position){
        long workId = mAdapter.getItem(position).getId();
        WorkActivity.start(mContext, workId);
        // The action is logged on every tap, after the work screen is started.
        AppApplication.get().addUserAction("click_work_list", "works_list_moments");
    }

    @Override
    protected void onSearchKeywordChange(String keyword) {
        if(TextUtil.isEmpty(keyword)){
            mAdapter.clear();
            mAdapter.setSearchWord(null);
            finishLoadMoreWithNoMoreData();
            return;
        }

        SongDataMgr3.with(this)
                .songSearch(keyword, getSearchParams(), 0)
                .setCacheValidAfterTimeMillis(getStartTime())
                .into(HomeWork.class, (res, list, count) -> {
                    if(ObjUtil.unequals(getCurrentSearchKeyword(), keyword))
                        return;

                    if(res.isSuccessful()){
                        mAdapter.setData(list);
                        mAdapter.setSearchWord(keyword);
                        // Same end-of-results rule as load more: a count under the server's limit,
                        // for example 7 against 18, disables paging; otherwise paging restarts
                        // from page 1.
                        if(count < res.getIntParam("limit")) {
                            finishLoadMoreWithNoMoreData();
                        }else {
                            mPage = 1;
                            resetNoMoreData();
                        }
                    }else
                        TipHelper.showShort(res.getToast());

                });

    }

    private void onLoadMore(RefreshLayout refreshLayout){
        final String flag = getCurrentSearchKeyword();
        SongDataMgr3.with(this).songSearch(flag, getSearchParams(), mPage)
                .setCacheValidAfterTimeMillis(getStartTime())
                .into(HomeWork.class, (res, list, count) -> {
                    // Stopping the footer before the keyword check keeps it from hanging when the
                    // result is dropped.
                    refreshLayout.finishLoadMore();
                    if(ObjUtil.unequals(getCurrentSearchKeyword(), flag))
                        return;

                    if(res.isSuccessful()){
                        mAdapter.addData(list);
                        if(count < res.getIntParam("limit")){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            mPage++;
                        }
                    }else
                        TipHelper.showShort(res.getToast());
                });
    }
}
