/*
 * Shows a paged list of SongUploadNoticeUser entries with pull-to-refresh and load-more, and
 * tapping an item cancels its notice. onCreate wires the refresh layout and adapter, then calls
 * onRefresh directly for the first load. onRefresh fetches page 0 and replaces the data, while
 * onLoadMore fetches mPage and appends to it. Both stop further loading when the returned page
 * value falls below the response's limit parameter. mPage is the only state shared between them.
 */
package com.ixvavex.activity.activity_v;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.SetupBySongUploadNoticeAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.model.SongUploadNoticeUser;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SetupBySongUploadNoticeActivity extends BaseActivity {
    private SetupBySongUploadNoticeAdapter mAdapter;
    /**
     * Next page index for onLoadMore: set to 1 by a successful refresh and raised by one after
     * each full load.
     */
    private int mPage;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_setup_song_upload_notice);
        findViewById(R.id.ib_helper).setOnClickListener(this::onHelperClick);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Off for the first refresh, which code triggers; onRefresh turns it on 800 ms after a
        // successful load, so later pulls move the content.
        refreshLayout.setEnableHeaderTranslationContent(false);
        mAdapter = new SetupBySongUploadNoticeAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);
        onRefresh(refreshLayout);
    }

    private void onItemClick(View v, int position) {
        SongUploadNoticeUser uploadNoticeUser = mAdapter.getItem(position);
        AlertDialogBuilder builder = new AlertDialogBuilder(true)
                .setHideTitle()
                .setMessage(R.string.send_song_message_1)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton(R.string.ok_ok);
        // The cancel request uses the tapped item's user id, and the prepared dialog builder is
        // passed along with it through alertDialog.
        SongDataMgr3.with(this).songUploadNoticeCancel(uploadNoticeUser.getUserId())
                .alertDialog(builder)
                .call(res -> {
                    int current = mAdapter.indexOf(uploadNoticeUser);
                    if (res.isSuccessful()) {
                        // The item is looked up again, since the list may have shifted while
                        // the request was pending.
                        if (current >= 0) {
                            mAdapter.remove(current);
                        }
                        TipHelper.showShort(R.string.song_upload_notice_stopped);
                    } else if (res.getCode() == 208001) {
                        if (current >= 0) {
                            mAdapter.remove(current);
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getSongUploadNoticeList(0)
                .into(SongUploadNoticeUser.class, (res, depts, page) -> {
                    refreshLayout.finishRefresh();
                    if (res.isSuccessful()) {
                        postDelayed(() -> {
                            refreshLayout.setEnableHeaderTranslationContent(true);
                        }, 800);
                        mAdapter.setData(depts);
                        // Example: with limit 20, a page value of 20 keeps load-more on and sets
                        // mPage to 1, so the next load asks for page 1, while a value of 12 closes
                        // load-more.
                        if (page < res.getIntParam("limit")) {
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
        SongDataMgr3.with(this).getSongUploadNoticeList(mPage)
                .into(SongUploadNoticeUser.class, (res, depts, page) -> {
                    refreshLayout.finishLoadMore();
                    if (res.isSuccessful()) {
                        mAdapter.addData(depts);
                        if (page < res.getIntParam("limit")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // Only a full result moves to the next page; a failed load leaves
                            // mPage unchanged, so a retry asks for the same page.
                            ++mPage;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Information dialog only: the negative button is hidden and no positive action is set.
     */
    private void onHelperClick(View v){
        new AlertDialog3.Builder(true)
                .setTitle(R.string.send_song_notice_0)
                .setMessage(R.string.send_song_notice_msg_0)
                .setMessageGravity(Gravity.CENTER)
                .setHideNegativeButton()
                .show(this);
    }

}
