/*
 * Shows a paged list of the votes this user started in one group, using pull-to-refresh and
 * load-more on a SmartRefreshLayout. onRefresh fetches page 0 and replaces the adapter data, and
 * onLoadMore fetches page mPage and appends it. A reply whose totalNumber is below the request's
 * "limit" parameter ends paging. Otherwise mPage moves ahead for the next load, so mPage always
 * holds the next page to request.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.GroupVoteCreateHistoryAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.GroupVoteHistory;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class GroupVoteCreateHistoryActivity extends BaseActivity {

    private GroupVoteCreateHistoryAdapter mAdapter;
    private int mGroupId;

    /**
     * Next page for onLoadMore to fetch. A full first page sets it to 1.
     */
    private int mPage;

    public static void start(Context context, int groupId) {
        Intent starter = new Intent(context, GroupVoteCreateHistoryActivity.class);
        starter.putExtra("group_id", groupId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(AppApplication application, @Nullable Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        mGroupId = getIntent().getIntExtra("group_id", 0);
        setContentView(R.layout.activity_group_vote_create_history);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mAdapter = new GroupVoteCreateHistoryAdapter();
        mAdapter.setLinearLayoutManager(RecyclerView.VERTICAL, false);
        mAdapter.attachToRecyclerView(recyclerView);
        // Loads the first page at once, without waiting for a pull gesture.
        onRefresh(refreshLayout);
    }

    public void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getMyInitiateVoteRecordList(mGroupId, 0)
                .into(GroupVoteHistory.class, (res, list, totalNumber) -> {
                    refreshLayout.finishRefresh();
                    if (res.isSuccessful()) {
                        mAdapter.setData(list);
                        // When fewer than limit come back, no more pages are fetched. For example,
                        // with a limit of 20 and 20 returned, mPage becomes 1.
                        if (totalNumber < res.getIntParam("limit")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // Page 0 has just been loaded, so the next load asks for page 1.
                            mPage = 1;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getMyInitiateVoteRecordList(mGroupId, mPage)
                .into(GroupVoteHistory.class, (res, list, totalNumber) -> {
                    refreshLayout.finishLoadMore();
                    if (res.isSuccessful()) {
                        mAdapter.addData(list);
                        if (totalNumber < res.getIntParam("limit")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // Each full page moves to the next one, so with a limit of 20, loads
                            // ask for pages 1, 2 and so on until a short page arrives.
                            mPage++;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }
}
