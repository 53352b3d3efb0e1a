/*
 * Shows a room's theme purchase records in a paged vertical list with pull-to-refresh and
 * load-more. onCreate reads the room id from the intent and loads page 0 at once; mPage then
 * tracks the next page for onLoadMore.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.RoomThemeBuyHistoryAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.RoomThemeBuyHistory;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RoomThemeBuyHistoryActivity extends BaseActivity {

    /**
     * Opens the history for a room; the id travels as the "room_id" extra, which is read with 0 as
     * its fallback.
     */
    public static void start(Context context, int roomId) {
        Intent intent = new Intent(context, RoomThemeBuyHistoryActivity.class);
        intent.putExtra("room_id", roomId);
        context.startActivity(intent);
    }

    private RoomThemeBuyHistoryAdapter mAdapter;
    private int mRoomId;
    private int mPage;

    @Override
    protected void onCreate(AppApplication app, Bundle state) {
        super.onCreate(app, state);
        setContentView(R.layout.activity_room_theme_buy_history);
        mRoomId = getIntent().getIntExtra("room_id", 0);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mAdapter = new RoomThemeBuyHistoryAdapter();
        mAdapter.setLinearLayoutManager(RecyclerView.VERTICAL, false);
        mAdapter.attachToRecyclerView(recyclerView);
        onRefresh(refreshLayout);
    }

    /**
     * Page 0 replaces the list. A first page shorter than half of limit ends paging; with limit
     * 20, anything below 10 records does. Otherwise mPage becomes 1, and on failure the old list
     * stays and a toast is shown.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getRoomThemePurchaseRecordList(mRoomId, 0)
                .into(RoomThemeBuyHistory.class, (response, data, count) -> {
                    refreshLayout.finishRefresh();
                    if (response.isSuccessful()) {
                        mAdapter.setData(data);
                        if (count < response.getIntParam("limit") / 2) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage = 1;
                        }
                    } else {
                        TipHelper.showShort(response.getToast());
                    }
                });
    }

    /**
     * Appends page mPage: fewer records than limit end paging, and a full page moves mPage up by
     * one. A failed request leaves mPage unchanged, so the next load-more asks for the same page
     * again.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getRoomThemePurchaseRecordList(mRoomId, mPage)
                .into(RoomThemeBuyHistory.class, (response, data, count) -> {
                    refreshLayout.finishLoadMore();
                    if (response.isSuccessful()) {
                        mAdapter.addData(data);
                        if (count < response.getIntParam("limit")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage++;
                        }
                    } else {
                        TipHelper.showShort(response.getToast());
                    }
                });
    }
}
