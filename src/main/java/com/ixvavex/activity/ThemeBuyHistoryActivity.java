/*
 * Shows the user's theme purchase records in a paged list with pull-to-refresh and load-more.
 * onRefresh loads page 0 and replaces the adapter data, and onLoadMore appends page mPage. A page
 * shorter than the response's "limit" marks the end of the list.
 */
package com.ixvavex.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ThemeBuyHistoryAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.ThemeBuyHistory;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ThemeBuyHistoryActivity extends BaseActivity {

    private ThemeBuyHistoryAdapter mAdapter;
    /**
     * Next page for load-more; it is set to 1 after a full first page and raised after each full
     * later page.
     */
    private int mPage;

    @Override
    protected void onCreate(AppApplication app, Bundle instanceState) {
        super.onCreate(app, instanceState);
        setContentView(R.layout.activity_theme_buy_history);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mAdapter = new ThemeBuyHistoryAdapter();
        mAdapter.attachToRecyclerView(recyclerView);
        // Loads the first page at once, without waiting for a pull.
        onRefresh(refreshLayout);
    }

    private void onRefresh(RefreshLayout layout) {
        SongDataMgr3.with(this).getPurchaseRecordList(0)
                .into(ThemeBuyHistory.class, (res, list, count) -> {
                    layout.finishRefresh();
                    if (res.isSuccessful()) {
                        mAdapter.setData(list);
                        // With a limit of 20, a page of 20 records leaves loading open with mPage
                        // at 1, while 7 records mark that no more data exist.
                        if (count < res.getIntParam("limit")) {
                            layout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage = 1;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onLoadMore(RefreshLayout layout) {
        SongDataMgr3.with(this).getPurchaseRecordList(mPage)
                .into(ThemeBuyHistory.class, (res, list, count) -> {
                    layout.finishLoadMore();
                    if (res.isSuccessful()) {
                        mAdapter.addData(list);
                        // A full page moves mPage on, so 20 of 20 records from page 1 make the
                        // next request ask for page 2.
                        if (count < res.getIntParam("limit")) {
                            layout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage += 1;
                            layout.finishLoadMore();
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                        layout.finishLoadMore();
                    }
                });
    }
}
