/*
 * Lists the user's chat-background purchase records in a pull-to-refresh, load-more list. A
 * refresh always fetches page 0 and replaces the adapter data, while load-more fetches mPage and
 * appends to it. Each callback decides from totalRecord and the response's "limit" whether more
 * pages exist.
 */
package com.ixvavex.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ChatBackgroundBuyHistoryAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.ChatBackgroundBuyHistory;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 背景套装购买记录
 */
public class ChatBackgroundBuyHistoryActivity extends BaseActivity {
    private ChatBackgroundBuyHistoryAdapter mAdapter;
    /**
     * Index of the next page to request; it is set to 1 after a full first page and increased
     * after each full later page.
     */
    private int mPage;

    @Override
    protected void onCreate(AppApplication context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        setContentView(R.layout.activity_chat_bg_buy_history);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new ChatBackgroundBuyHistoryAdapter();
        mAdapter.setLinearLayoutManager(RecyclerView.VERTICAL, false);
        mAdapter.attachToRecyclerView(recyclerView);
        // Loads the first page straight away, without waiting for a pull.
        onRefresh(refreshLayout);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getIMBackgroundPurchaseRecordList(0)
                .into(ChatBackgroundBuyHistory.class, (res, list, totalRecord) -> {
                    refreshLayout.finishRefresh();
                    if (res.isSuccessful()) {
                        mAdapter.setData(list);
                        // The first page uses half the limit as its cut-off, while later pages use
                        // the full limit. With limit 20, a totalRecord of 9 ends loading and 10
                        // sets mPage to 1.
                        if(totalRecord < res.getIntParam("limit") / 2) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage = 1;
                        }
                    } else {
                        // On failure only a toast is shown, and the current list and mPage stay as
                        // they were.
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getIMBackgroundPurchaseRecordList(mPage)
                .into(ChatBackgroundBuyHistory.class, (res, list, totalRecord) -> {
                    refreshLayout.finishLoadMore();
                    if (res.isSuccessful()) {
                        mAdapter.addData(list);
                        // With limit 20, a totalRecord of 19 marks the end and 20 advances mPage
                        // by one.
                        if(totalRecord < res.getIntParam("limit")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage++;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }
}
