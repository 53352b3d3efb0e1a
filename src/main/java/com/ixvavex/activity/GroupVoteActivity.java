/*
 * Shows a paged, pull-to-refresh list of a group's votes and routes taps to the other vote
 * screens. onRefresh loads page 0 and replaces the list, and onLoadMore appends the page in mPage.
 * Both stop paging when a page comes back shorter than the server's limit parameter. Vote changes
 * made elsewhere arrive through EventBus on the main thread and are applied to the adapter in
 * place; the activity registers at the start of onCreate and unregisters in onFinish.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.GroupVoteAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.event.GroupVoteEvent;
import com.ixvavex.model.GroupVote;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

public class GroupVoteActivity extends BaseActivity {
    /**
     * Group id from the int extra group_id, 0 when absent.
     */
    private int mGroupId;
    private boolean mIsManager;
    private GroupVoteAdapter mAdapter;
    /**
     * Next page for onLoadMore. Refresh sets it to 1 after a full first page, and each full loaded
     * page advances it.
     */
    private int mPage;

    public static void start(Context context, int groupId, boolean isManager) {
        Intent intent = new Intent(context, GroupVoteActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("is_manager", isManager);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);

        // Registration happens before the adapter is created, which is why onEventMainThread
        // checks for a null adapter.
        EventBus.getDefault().register(this);

        mGroupId = getIntent().getIntExtra("group_id", 0);
        mIsManager = getIntent().getBooleanExtra("is_manager", false);

        setContentView(R.layout.activity_group_vote);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableLoadMore(true);

        mAdapter = new GroupVoteAdapter(mIsManager);
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager(RecyclerView.VERTICAL, false);
        mAdapter.attachToRecyclerView(recyclerView);

        findViewById(R.id.btn_create_group_vote).setOnClickListener(this::onCreateGroupVoteClick);

        // Calls the refresh handler directly to load the first page when the screen opens.
        onRefresh(refreshLayout);
    }

    private void onCreateGroupVoteClick(View view) {
        GroupVoteCreateActivity.start(this, mGroupId);
    }

    private void onItemClick(View view, int position) {
        if (view.getId() == R.id.ib_more) {
            GroupVote groupVote = mAdapter.getItem(position);
            // The more button opens the operation screen in reporting mode when someone other than
            // the current user created the vote.
            boolean isReporting = groupVote.getUserId() != getLastUserId();
            GroupVoteOperationActivity.start(this, mGroupId, groupVote.getId(), isReporting);
        } else {
            GroupVote groupVote = mAdapter.getItem(position);
            GroupVoteDetailActivity.start(this, mGroupId, groupVote.getId(), mIsManager);
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Page index 0 fetches the first page, and its items replace the adapter's list rather
        // than being appended.
        SongDataMgr3.with(this).getGroupVoteList(mGroupId, 0).into(GroupVote.class, (res, list, count) -> {
            refreshLayout.finishRefresh();
            if (res.isSuccessful()) {
                mAdapter.setData(list);
                // Paging example with a limit of 20: a 20-item first page sets mPage to 1, each
                // further 20-item page raises it, and a page of 7 marks no more data.
                if (count < res.getIntParam("limit")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPage = 1;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getGroupVoteList(mGroupId, mPage).into(GroupVote.class, (res, list, count) -> {
            // finishLoadMore runs before the result check so the footer stops on both success and
            // failure.
            refreshLayout.finishLoadMore();
            if (res.isSuccessful()) {
                mAdapter.addData(list);
                if (count < res.getIntParam("limit")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPage++;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    public void onEventMainThread(GroupVoteEvent event) {
        GroupVote groupVote = event.getGroupVote();
        if (mAdapter != null) {
            // action 1 adds the vote, action 2 removes it, anything else updates it
            if (event.getAction() == 1) {
                mAdapter.addItem(0, groupVote);
                SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
                // After the new vote is inserted at the top, autoRefresh reloads the list from the
                // server.
                refreshLayout.autoRefresh();
            } else if (event.getAction() == 2){
                mAdapter.removeItem(groupVote);
            } else {
                mAdapter.setItem(groupVote);
            }
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();

        // Unregistering pairs with the register call in onCreate so no events reach a finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
