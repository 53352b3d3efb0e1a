/*
 * Lists incoming friend requests and lets the user accept or refuse each one. At start, a cached
 * copy of the last list response is shown first, and then autoRefresh triggers onRefresh. On
 * success, onRefresh fills the adapter, rewrites the cache and the local table, and posts a
 * FriendApplyEvent. Accept and refuse share one loading dialog, update the row's status and post
 * their own events.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.event.FriendApplyEvent;
import com.database.table.FriendApplyTable;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.FriendApplyAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.model.FriendApplyUser;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

public class FriendApplyActivity extends BaseActivity {

    /**
     * Key under which the last successful list response is cached, so that list can be shown
     * before the network answers.
     */
    private static final String CACHE_KEY = "373b4874-f60f-42cc-9120-d848b819e350";

    private FriendApplyAdapter mAdapter;
    /**
     * Shared by accept and refuse: each shows it before its request and dismisses it in the
     * callback, whatever the result.
     */
    private LoadingDialog mLoadingDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FriendApplyActivity.class));
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_friend_request);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Content stays still under the pull header here; it is allowed to move 800 ms after a
        // successful refresh.
        refreshLayout.setEnableHeaderTranslationContent(false);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new FriendApplyAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();

        mAdapter.attachToRecyclerView(recyclerView);
        mLoadingDialog = new LoadingDialog.Builder(true)
                .create();

        HttpResCacheUtil.get(CACHE_KEY, (hasCache, httpResCache) -> {
            // The cache read calls back later, possibly after the screen has closed; in that case
            // nothing is done.
            if (isFinishing()) {
                return;
            }
            // Cached rows appear first, or null is passed when there is no cache; autoRefresh then
            // fires onRefresh through the listener set above.
            mAdapter.setData(hasCache ? httpResCache.getHttpRes().parseArray(FriendApplyUser.class) : null);
            refreshLayout.autoRefresh();
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getFriendApplyList()
                .into(FriendApplyUser.class, (res, list, total) -> {
                    if (res.isSuccessful()) {
                        postDelayed(() -> refreshLayout.setEnableHeaderTranslationContent(true), 800L);
                        mAdapter.setData(list);
                        // On success the response is cached under CACHE_KEY, the list is written
                        // to the local table, and a FriendApplyEvent with code 4 is posted.
                        HttpResCacheUtil.put(CACHE_KEY, res);
                        FriendApplyTable.insertNow(list);
                        EventBus.getDefault().post(new FriendApplyEvent(4, 0));
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                    // Runs on failure as well, so the refresh header always closes.
                    refreshLayout.finishRefresh();
                });
    }

    private void onItemClick(View v, int position) {
        FriendApplyUser user = mAdapter.getItem(position);
        int id = v.getId();
        if (id == R.id.iv_avatar) {
            UserInfoActivity.startActivity(this, user.getUserId());
        } else if (id == R.id.btn_apply) {
            mLoadingDialog.show(this);
            SongDataMgr3.with(this).acceptFriendApply(user.getUserId())
                    .call(res -> {
                        mLoadingDialog.dismiss();
                        if (res.isSuccessful()) {
                            TipHelper.showShort(R.string.member_status_accept);
                            // Status 1 marks the row accepted; refuse below sets 2. Each also
                            // posts a FriendApplyEvent with the user's id, code 2 on accept and 3
                            // on refuse.
                            mAdapter.setStatus(position, 1);
                            EventBus.getDefault().post(new FriendApplyEvent(2, user.getUserId()));
                        } else if (res.getCode() == 230004) {//是否开通vip
                            // This error code gets a dialog with the server message and the code
                            // in brackets; its positive button opens the VIP center web page.
                            new AlertDialog3.Builder(true)
                                    .setTitle(R.string.apply_friend_error)
                                    .setMessage(res.getMsg())
                                    .setSubMessage("(" + res.getCode() + ")")
                                    .setPositiveButton(R.string.vip_tip_open, v1 -> ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP))
                                    .show(this);
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
        } else if (id == R.id.btn_refuse) {
            mLoadingDialog.show(this);
            SongDataMgr3.with(this).denyFriendApply(user.getUserId())
                    .call(res -> {
                        mLoadingDialog.dismiss();
                        if (res.isSuccessful()) {
                            TipHelper.showShort(R.string.member_status_refused);
                            mAdapter.setStatus(position, 2);
                            EventBus.getDefault().post(new FriendApplyEvent(3, user.getUserId()));
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
        }
    }
}
