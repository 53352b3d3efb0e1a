/*
 * Shows the user's recently visited rooms in a horizontal strip and the rooms they created in a
 * paged vertical list, each item opening a room or its archive page. On create, both lists are
 * first filled from a local response cache, but only if a network result has not already filled
 * them. Every resume then refetches both lists and stores successful responses back under the same
 * cache keys. The created-room list pages by load-more, with mPage holding the next page index to
 * request.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.RoomArchivesActivity;
import com.ixvavex.adapter.LastVisitRoomAdapter;
import com.ixvavex.adapter.MyCreatedRoomAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.wigets.LoadingDialogBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 我的富信房
 */
public class MyImRoomActivity extends BaseActivity {

    /**
     * Keys for the local response cache, one per list. Each is written in refresh and read once in
     * onCreate.
     */
    private static final String CACHE_KEY_LAST_V = "53136a04-3746-4b3e-87fb-1fef71c8085b";
    private static final String CACHE_KEY_CREATED = "a988e4c1-3ddf-405b-8ae5-2e2335c02269";

    private LastVisitRoomAdapter mLastVisitRoomAdapter;
    private MyCreatedRoomAdapter mMyCreatedRoomAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTvTitleLast;
    /**
     * Next page of created rooms to request. Refresh requests page 0 and sets this to 1; load-more
     * requests it and then steps it on.
     */
    private int mPage;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_my_im_room);

        findViewById(R.id.btn_create_room).setOnClickListener(v -> startActivity(CreateRoomByModeActivity.class));

        mTvTitleLast = findViewById(R.id.tv_title_last);
        mLastVisitRoomAdapter = new LastVisitRoomAdapter();

        mLastVisitRoomAdapter.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        mLastVisitRoomAdapter.setOnItemClickListener((v, pos) -> ActivityUtil.startKtvLiveActivity(MyImRoomActivity.this, mLastVisitRoomAdapter.getItem(pos).getId()));
        RecyclerView rv1 = findViewById(R.id.rv_last_visit_room);
        mLastVisitRoomAdapter.attachToRecyclerView(rv1);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off because reloading happens in onResume; the layout drives only
        // load-more.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mMyCreatedRoomAdapter = new MyCreatedRoomAdapter();
        mMyCreatedRoomAdapter.setOnItemClickListener(this::onItemClick);
        mMyCreatedRoomAdapter.setLinearLayoutManager();
        RecyclerView rv2 = findViewById(R.id.rv_my_room);
        mMyCreatedRoomAdapter.attachToRecyclerView(rv2);

        HttpResCacheUtil.get(CACHE_KEY_LAST_V, (success, cacheData) -> {
            // A cached response is used only while the activity is active and the list is still
            // empty, so it never overwrites data the network already delivered.
            if (success && isActive() && mLastVisitRoomAdapter.getItemCount() <= 0) {
                mLastVisitRoomAdapter.setData(cacheData.getHttpRes().parseArray(KtvRoomInfo.class));
            }
        });

        HttpResCacheUtil.get(CACHE_KEY_CREATED, (success, cacheData) -> {
            if (success && isActive() && mMyCreatedRoomAdapter.dataSize() <= 0) {
                mMyCreatedRoomAdapter.setData(cacheData.getHttpRes().parseArray(KtvRoomInfo.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void onItemClick(MyCreatedRoomAdapter adapter, View view, int pos) {
        KtvRoomInfo room = adapter.getItem(pos);
        // The room is given role 50 before either target screen is opened.
        room.setRole(50);
        if (view.getId() == R.id.ib_into) {
            RoomArchivesActivity.start(this, 0, room);
        } else if (view.getId() == R.id.btn_item) {
            ActivityUtil.startKtvLiveActivity(this, room.getId());
        }
    }

    private void refresh() {
        // Returns early while the views are not set up, since both callbacks below touch them.
        if (mLastVisitRoomAdapter == null || mRefreshLayout == null || mMyCreatedRoomAdapter == null) {
            return;
        }

        // Re-enables load-more, which an earlier short page may have switched off.
        mRefreshLayout.resetNoMoreData();
        SongDataMgr3.with(this).getRecentVisitRoomLists().setTimeoutRetryCount(3)
                .into(KtvRoomInfo.class, (res, list, total) -> {
                    if (res.isSuccessful()) {
                        mLastVisitRoomAdapter.setData(list);
                        HttpResCacheUtil.put(CACHE_KEY_LAST_V, res);
                    }
                    // Visibility follows the item count even when the request failed. Cached rooms
                    // stay visible, and an empty strip is hidden together with its title.
                    mLastVisitRoomAdapter.setVisibility(mLastVisitRoomAdapter.getItemCount() > 0);
                    mTvTitleLast.setVisibility(mLastVisitRoomAdapter.getItemCount() <= 0 ? View.GONE : View.VISIBLE);
                });

        // A loading dialog is shown only when the created list is empty; later refreshes pass null
        // and update quietly.
        LoadingDialogBuilder dialog = mMyCreatedRoomAdapter.dataSize() == 0 ? new LoadingDialogBuilder() : null;
        SongDataMgr3.with(this).getUserRoomLists(0).showLoading(dialog, 200)
                .into(KtvRoomInfo.class, (res, list, total) -> {
                    if (res.isSuccessful()) {
                        // A first page shorter than the request's limit means there are no further
                        // pages. Example with a limit of 20: a total of 12 ends load-more, while a
                        // total of 20 sets the next page to 1.
                        if (total < res.getIntParam("limit")) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage = 1;
                        }
                        mMyCreatedRoomAdapter.setData(list);
                        HttpResCacheUtil.put(CACHE_KEY_CREATED, res);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onLoadMore(RefreshLayout refresh) {
        SongDataMgr3.with(this).getUserRoomLists(mPage)
                .into(KtvRoomInfo.class, (res, list, total) -> {
                    // Stops the load-more spinner before the result is checked, so it also stops
                    // on failure.
                    refresh.finishLoadMore();
                    if (res.isSuccessful()) {
                        if (total < res.getIntParam("limit")) {
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            // Example with a limit of 20: full pages move mPage from 1 to 2 to 3,
                            // and the first page with fewer rows ends loading. Rows are appended
                            // rather than replacing the list.
                            mPage++;
                        }
                        mMyCreatedRoomAdapter.addData(list);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }
}
