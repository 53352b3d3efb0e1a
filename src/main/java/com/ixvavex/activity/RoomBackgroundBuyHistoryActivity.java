/*
 * Lists the room-background purchase records of one room, paged with pull-to-refresh and
 * load-more. onRefresh fetches page 0 and replaces the list. onLoadMore fetches page mPage and
 * appends to it, advancing mPage only while full pages come back. The room id comes from the
 * "room_id" extra, and a missing extra gives 0.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.RoomBackgroundBuyHistoryAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.RoomBackgroundBuyHistory;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityIntentCompat;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class RoomBackgroundBuyHistoryActivity extends BaseActivity {

    private RoomBackgroundBuyHistoryAdapter mAdapter;
    private int mRoomId;
    /**
     * Next page for load-more: set to 1 after a refresh that does not end paging, then raised by
     * one after each full load-more page.
     */
    private int mPage;

    public static void start(Context context, int roomId) {
        new ActivityIntentCompat(context, RoomBackgroundBuyHistoryActivity.class)
                .putIntExtra("room_id", roomId)
                .startActivity();
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_room_bg_buy_history);
        mRoomId = getIntent().getIntExtra("room_id", 0);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mAdapter = new RoomBackgroundBuyHistoryAdapter();
        mAdapter.setLinearLayoutManager(RecyclerView.VERTICAL, false);
        mAdapter.attachToRecyclerView(recyclerView);
        // The first load goes through the same path as a pull refresh, with the layout passed in
        // so finishRefresh can run.
        onRefresh(refreshLayout);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getBackgroundPurchaseRecordList(mRoomId, 0).into(RoomBackgroundBuyHistory.class, (HttpRes httpRes, List<RoomBackgroundBuyHistory> data, int count) -> {
            // The indicator is stopped before the result is checked, so it also stops on failure.
            refreshLayout.finishRefresh();
            if (httpRes.isSuccessful()) {
                mAdapter.setData(data);
                // A refresh ends paging when fewer than half of the server's limit comes back:
                // with limit 20, 9 rows end paging, while 10 or more set mPage to 1.
                if (count < httpRes.getIntParam("limit") / 2) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPage = 1;
                }
            } else {
                TipHelper.showShort(httpRes.getToast());
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getBackgroundPurchaseRecordList(mRoomId, mPage).into(RoomBackgroundBuyHistory.class, (HttpRes httpRes, List<RoomBackgroundBuyHistory> data, int count) -> {
            refreshLayout.finishLoadMore();
            if (httpRes.isSuccessful()) {
                mAdapter.addData(data);
                // Load-more stops at a page shorter than the limit: with limit 20, 15 rows end
                // paging, while 20 rows advance mPage.
                if (count < httpRes.getIntParam("limit")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPage++;
                }
            } else {
                TipHelper.showShort(httpRes.getToast());
            }
        });
    }
}
