/*
 * Lists the user's blacklist entries in a paged RecyclerView with pull-to-refresh and load-more. A
 * refresh requests page 0 and replaces the adapter data, and each load-more requests mPage and
 * appends to it. Clicking a row sends that user's id to the server and removes the row when the
 * call succeeds. A page with fewer than 15 entries is treated as the last one.
 */
package com.ixvavex.activity.activity_v;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.UsersBlackListAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.gson.UsersBlackListInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class UsersBlackListActivity extends BaseActivity {
    private UsersBlackListAdapter mAdapter;
    /**
     * Next page to request on load-more; set to 1 after a full first page and incremented after
     * each full later page.
     */
    private int mPage;

    @Override
    protected void onCreate(AppApplication app, Bundle bundle) {
        super.onCreate(app, bundle);
        setContentView(R.layout.activity_black_users_list);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Header translation stays off until the first successful refresh, when it is turned back
        // on after an 800 ms delay.
        refreshLayout.setEnableHeaderTranslationContent(false);
        mAdapter = new UsersBlackListAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);
        // Triggers the first load directly, without the pull gesture.
        onRefresh(refreshLayout);
    }

    private void onItemClick(View view, int position) {
        UsersBlackListInfo info = mAdapter.getItem(position);
        int uid = info.getUid();
        // The position captured at click time is the one removed on success, and a failure tip
        // includes the response code.
        SongDataMgr3.with(this).pushUserToBlacklist(uid).showLoadingNow().call(res -> {
            if (res.isSuccessful()) {
                mAdapter.remove(position);
                TipHelper.showShort(R.string.move_black_tip_sussce);
            } else {
                TipHelper.showShort(TextUtil.getString(R.string.move_black_tip_fail, res.getCode()));
            }
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getBlacklist(0).call(res -> {
            refreshLayout.finishRefresh();
            if (res.isSuccessful()) {
                postDelayed(()-> refreshLayout.setEnableHeaderTranslationContent(true), 800);
                List<UsersBlackListInfo> data = res.getJSONParser().getList("blacklist", UsersBlackListInfo.class);
                mAdapter.setData(data);
                // Example: a first page of 15 sets mPage to 1; a load-more of 15 then makes it 2,
                // and a following page of 7 ends paging.
                if (data.size() < 15) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // mPage is only reset on a full first page; a short first page leaves it
                    // unchanged but disables load-more.
                    mPage = 1;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getBlacklist(mPage).call(res -> {
            refreshLayout.finishLoadMore();
            if (res.isSuccessful()) {
                List<UsersBlackListInfo> data = res.getJSONParser().getList("blacklist", UsersBlackListInfo.class);
                // Appends rather than replaces, so pages accumulate until the next refresh.
                mAdapter.addData(data);
                if (data.size() < 15) {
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
