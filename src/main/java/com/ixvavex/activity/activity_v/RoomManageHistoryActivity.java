/*
 * Shows a room's management operation records as a paged list with pull-to-refresh and load-more.
 * onRefresh requests page 0 and replaces the adapter data, while onLoadMore requests page mPage
 * and appends. Each compares the returned size with the response's "qty" (default 20): a short
 * page ends paging, and a full page moves mPage forward. mPage is the state shared between the
 * two: refresh sets it to 1 after a full first page, and load-more increments it.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.RoomManageHistoryAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.RoomManageHistory;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RoomManageHistoryActivity extends BaseActivity {

    private int mRoomId;
    /**
     * Example: page 0 returns 20 items with qty 20, so mPage becomes 1; load-more then fetches
     * page 1 and sets mPage to 2 if that page is also full.
     */
    private int mPage;
    private RoomManageHistoryAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Shown only after a short refresh when the list is empty or entirely visible.
     */
    private TextView mTvLoadMoreHint;

    public static void start(Context context, int roomId) {
        Intent intent = new Intent(context, RoomManageHistoryActivity.class);
        intent.putExtra("room_id", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);

        setContentView(R.layout.activity_room_manage_history);

        mRoomId = getIntent().getIntExtra("room_id", 0);

        mTvLoadMoreHint = findViewById(R.id.tv_load_more_hint);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Re-enabled 800 ms after the first successful refresh.
        refreshLayout.setEnableHeaderTranslationContent(false);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new RoomManageHistoryAdapter();
        mAdapter.setLayoutManager(mLinearLayoutManager);
        mAdapter.attachToRecyclerView(recyclerView);

        // The first load calls the refresh handler directly.
        onRefresh(refreshLayout);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getRoomManageOperateRecord(mRoomId, 0).into(RoomManageHistory.class,
                (res, dataList, size) -> {
                    if (res.isSuccessful()) {
                        postDelayed(() -> refreshLayout.setEnableHeaderTranslationContent(true), 800);
                        mAdapter.setData(dataList);
                        // 判断要不要加载更多
                        int count = res.getIntParam("qty", 20);
                        //如果已经没有数据
                        if (size < count) {
                            // Example: size 7 with qty 20 means no more pages, so load-more is
                            // disabled.
                            refreshLayout.finishRefreshWithNoMoreData();
                            // The 350 ms delay gives the new rows time to lay out before the last
                            // visible position is read.
                            postDelayed(() -> {
                                // getItemCount() - 1 is the last item's index, so equality means
                                // the last row is on screen.
                                boolean v =  size == 0 || mAdapter.getItemCount() - 1 == mLinearLayoutManager.findLastVisibleItemPosition();
                                mTvLoadMoreHint.setVisibility(v ? View.VISIBLE : View.GONE);
                            }, 350);
                        } else {
                            refreshLayout.finishRefresh();
                            mTvLoadMoreHint.setVisibility(View.GONE);
                            //设置下一次从哪一页开始获取数据
                            mPage = 1;
                        }
                    } else {
                        // On failure the existing data and mPage stay unchanged and only the
                        // indicator stops.
                        TipHelper.showShort(res.getToast());
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getRoomManageOperateRecord(mRoomId, mPage).into(RoomManageHistory.class,
                (res, dataList, size) -> {
                    if (res.isSuccessful()) {
                        mAdapter.addData(dataList);
                        // 判断要不要加载更多
                        int count = res.getIntParam("qty", 20);
                        // A page with size equal to count counts as full and allows another load.
                        if (size < count) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            //设置下一次从哪一页开始获取数据
                            mPage++;
                        }
                    } else {
                        // mPage is not advanced on failure, so the next load-more asks for the
                        // same page again.
                        TipHelper.showShort(res.getToast());
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
