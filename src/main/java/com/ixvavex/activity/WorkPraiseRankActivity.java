/*
 * Shows a paged list of users who praised a song, with pull-to-refresh and load-more. A refresh
 * always requests page 0 and replaces the adapter's data, while load-more appends page mPage. Both
 * stop paging when the callback's third value is below the response's "limit" parameter. The list
 * loads once on creation through a direct call to onRefresh.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.WorkPraiseRankAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.WorkPraiseUser;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class WorkPraiseRankActivity extends BaseActivity {

    private long mSongId;
    /**
     * Next page for load-more. A full first page sets it to 1, and each further full page
     * increments it.
     */
    private int mPage;
    private WorkPraiseRankAdapter mAdapter;

    public static void start(Context context, long songId) {
        Intent intent = new Intent(context, WorkPraiseRankActivity.class);
        intent.putExtra("song_id", songId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_work_praise_rank);

        mSongId = getIntent().getLongExtra("song_id", 0);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableLoadMore(true);

        mAdapter = new WorkPraiseRankAdapter();
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);

        onRefresh(refreshLayout);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getSongPraiseUserList(mSongId, 0).into(WorkPraiseUser.class, ((res, list, _limit) -> {
            refreshLayout.finishRefresh();
            if (res.isSuccessful()) {
                mAdapter.setData(list);
                // A short page marks the end. For example, with a limit of 20, a third value of 12
                // stops load-more, while 20 sets the next page to 1.
                if (_limit < res.getIntParam("limit")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPage = 1;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        }));
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getSongPraiseUserList(mSongId, mPage).into(WorkPraiseUser.class, ((res, list, _limit) -> {
            refreshLayout.finishLoadMore();
            if (res.isSuccessful()) {
                // Appends rather than replaces, and a failed request leaves both the earlier pages
                // and mPage unchanged.
                mAdapter.addData(list);
                if (_limit < res.getIntParam("limit")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPage++;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        }));
    }
}
