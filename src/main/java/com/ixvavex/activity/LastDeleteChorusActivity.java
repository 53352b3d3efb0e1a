/*
 * Shows the user's recently deleted chorus items in a paged pull-to-refresh list and lets the user
 * recover one item, a checked set, or every item. On creation a cached page-0 response, if any, is
 * shown at once, and then autoRefresh fetches page 0 fresh, replaces the list and rewrites the
 * cache. Load-more appends later pages, using mPage as the next index. Each recover path first
 * compares the user's VIP level with the configured minimum, then calls SongDataMgr3, and on
 * success removes the recovered rows locally instead of reloading. Successful recoveries add to
 * mRecoverCount, which onFinish checks to decide whether to post one change event.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.LastDeleteChorusAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.event.SongSummaryChangeEvent;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SongInfo2;
import com.ixvavex.model.SongSummary;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近删除合唱作品页面
 */
public class LastDeleteChorusActivity extends BaseActivity {

    /**
     * Key under which the latest page-0 response is stored by onRefresh and read back by onCreate
     * on the next launch.
     */
    private static final String CACHE_KEY = "cbc7b310-002a-4df9-8b56-ff8b0ab16156";

    private LastDeleteChorusAdapter mAdapter;

    private Button mBtnBatchRecover;
    /**
     * Page index the next load-more will request; refresh always asks for page 0 and sets this to
     * 1 only when page 0 came back full.
     */
    private int mPage;

    /**
     * Running total of items recovered while this screen is open; onFinish only tests whether it
     * is above zero.
     */
    private int mRecoverCount;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_last_delete_chorus);

        mBtnBatchRecover = findViewById(R.id.btn_batch_recover);
        mBtnBatchRecover.setOnClickListener(this::onBatchRecoverClick);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        ViewGroup layoutRecover = findViewById(R.id.layout_recover);

        Button btnRecover = findViewById(R.id.btn_recover);
        btnRecover.setOnClickListener(this::onRecoverClick);

        Button btnCancel = findViewById(R.id.btn_cancel);
        // Cancel only leaves check mode; it does not change the loaded rows.
        btnCancel.setOnClickListener(v -> mAdapter.setCheckedMode(false));

        refreshLayout.setEnableLoadMore(true);
        // The header starts out not pushing the list down; onRefresh turns this on 800 ms after
        // its first successful response.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new LastDeleteChorusAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        // The cancel button and the recover bar are visible only while the adapter is in check
        // mode.
        mAdapter.setOnCheckedModeChange(checkMode -> {
            btnCancel.setVisibility(checkMode ? View.VISIBLE : View.GONE);
            layoutRecover.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        });
        // Recover-selected is enabled only while at least one row is checked, e.g. 0 checked
        // leaves it disabled and 1 checked enables it.
        mAdapter.setOnCheckedLengthListener(length -> btnRecover.setEnabled(length > 0));
        mAdapter.setItemSupportsChangeAnimations(false);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);

        HttpResCacheUtil.get(CACHE_KEY, (success, httpResCache) -> {
            // The cache callback can arrive after the screen started closing; views are then left
            // alone and no refresh is started.
            if (isFinishing()) {
                return;
            }
            if (success) {
                List<SongInfo2> list = httpResCache.getHttpRes().getJSONParser().getList("list", SongInfo2.class);
                mAdapter.setData(list);
                // Cached rows are shown with the adapter's recover buttons disabled; onRefresh
                // enables them once fresh server data has replaced these rows.
                mAdapter.setRecoverButtonEnabled(false);
            }
            // Runs on both cache hit and miss, so onRefresh always replaces whatever the cache
            // showed with the server's page 0.
            refreshLayout.autoRefresh();
        });
    }

    /**
     * 批量恢复按钮点击事件
     */
    private void onBatchRecoverClick(View v) {
        int vipLevel = AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getRecoverSong();
        // VIP gate shared by all three recover handlers: e.g. a configured minimum of 2 and a user
        // level of 1 shows the upgrade dialog and returns without recovering.
        if (MiniUserMgr.get().getNonNullUser(getLastUserId()).getVipLevel() < vipLevel) {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.vip_privilege_level_title)
                    .setMessage(TextUtil.getString(R.string.vip_privilege_level_msg, vipLevel))
                    .setPositiveButton(R.string.vip_tip_open, v1 -> {
                        // The positive button opens the VIP centre web page and records the click
                        // as a user action.
                        ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
                        AppApplication.get().addUserAction("click_vip_center");
                    })
                    .setNegativeButton(R.string.i_know)
                    .show(this);
            return;
        }
        new AlertDialog3.Builder(true)
                .setMessage("確定恢復所有的作品嗎 ?")
                .setPositiveButton("全部恢復", v1 ->
                        SongDataMgr3.with(this).recoverAllSongList(1)
                                .call(res -> {
                                    if (res.isSuccessful()) {
                                        TipHelper.showShort(R.string.recover_success);
                                        mBtnBatchRecover.setEnabled(false);

                                        // Counted before clear(), so it adds the rows loaded in
                                        // the adapter at this moment, e.g. two full pages of 20
                                        // add 40.
                                        mRecoverCount += mAdapter.getItemCount();

                                        // The list is emptied locally rather than refetched.
                                        mAdapter.clear();
                                    } else {
                                        TipHelper.showShort(res.getToast());
                                    }
                                }))
                .show(this);
    }

    /**
     * 恢复按钮点击事件
     */
    private void onRecoverClick(View v) {
        int vipLevel = AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getRecoverSong();
        if (MiniUserMgr.get().getNonNullUser(getLastUserId()).getVipLevel() < vipLevel) {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.vip_privilege_level_title)
                    .setMessage(TextUtil.getString(R.string.vip_privilege_level_msg, vipLevel))
                    .setPositiveButton(R.string.vip_tip_open, v1 -> {
                        ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
                        AppApplication.get().addUserAction("click_vip_center");
                    })
                    .setNegativeButton(R.string.i_know)
                    .show(this);
            return;
        }
        new AlertDialog3.Builder(true)
                .setMessage("確定恢復所選的作品嗎 ?")
                .setPositiveButton(R.string.ok, v1 -> {
                    // The checked ids are read when OK is tapped, so the callback removes exactly
                    // the ids that were sent.
                    long[] checkedIds = mAdapter.getCheckedIds();
                    String json = "[" + ObjUtil.arrayToString(checkedIds, ",") + "]";
                    SongDataMgr3.with(this).recoverSongList(json)
                            .call(res -> {
                                if (res.isSuccessful()) {
                                    TipHelper.showShort(R.string.recover_success);
                                    // Removes from a copy the first row matching each recovered
                                    // id, then hands the result to the adapter in one setData;
                                    // e.g. rows 3, 5, 8 with 5 and 8 recovered leave row 3, and
                                    // the batch button stays enabled.
                                    List<SongInfo2> data = new ArrayList<>(mAdapter.getData());
                                    for (long id : checkedIds) {
                                        for (int i = 0; i < data.size(); i++) {
                                            if (id == data.get(i).getId()) {
                                                data.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                    mAdapter.setData(data);
                                    mBtnBatchRecover.setEnabled(data.size() > 0);
                                    mAdapter.setCheckedMode(false);

                                    // Adds the number of ids sent, whether or not each one matched
                                    // a loaded row.
                                    mRecoverCount += checkedIds.length;
                                } else {
                                    TipHelper.showShort(res.getToast());
                                }
                            });
                })
                .show(this);
    }

    /**
     * RecycleViewItem点击事件
     */
    private void onItemClick(View v, int position) {
        int vipLevel = AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getRecoverSong();
        if (MiniUserMgr.get().getNonNullUser(getLastUserId()).getVipLevel() < vipLevel) {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.vip_privilege_level_title)
                    .setMessage(TextUtil.getString(R.string.vip_privilege_level_msg, vipLevel))
                    .setPositiveButton(R.string.vip_tip_open, v1 -> {
                        ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
                        AppApplication.get().addUserAction("click_vip_center");
                    })
                    .setNegativeButton(R.string.i_know)
                    .show(this);
            return;
        }
        // The row is captured at click time, and its current position is looked up by id when
        // the response arrives.
        SongInfo2 songInfo2 = mAdapter.getItem(position);
        SongDataMgr3.with(this)
                .recoverSongList("[" + songInfo2.getId() + "]")
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.recover_success);
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (mAdapter.getItem(i).getId() == songInfo2.getId()) {
                                mAdapter.remove(i);
                                break;
                            }
                        }

                        // Counts one item per successful single-row recovery.
                        mRecoverCount++;
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * 下拉刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page 0.
        SongDataMgr3.with(this).getUserDeleteChorusMelodyList(0)
                .call(res -> {
                    if (res.isSuccessful()) {
                        // From the first successful refresh onward the header pushes the content
                        // while pulled.
                        postDelayed(() -> refreshLayout.setEnableHeaderTranslationContent(true), 800);

                        // Only page-0 responses are cached, so onCreate can only ever show the
                        // first page.
                        HttpResCacheUtil.put(CACHE_KEY, res);

                        List<SongInfo2> list = res.getJSONParser().getList("list", SongInfo2.class);
                        // The page size comes from the response; a page shorter than it marks the
                        // end of the list.
                        int limit = res.getIntParam("limit");

                        // Batch recover is enabled only when the fresh first page has rows.
                        mBtnBatchRecover.setEnabled(list.size() > 0);
                        mAdapter.setData(list);
                        mAdapter.setRecoverButtonEnabled(true);
                        // With a limit of 20, 20 rows end the refresh normally and set mPage to 1;
                        // 12 rows mark no more data so load-more stops.
                        if (list.size() < limit) {
                            refreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            refreshLayout.finishRefresh();
                            mPage = 1;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                        // On failure a toast is shown and the refresh animation ends, leaving the
                        // list and mPage as they were.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 加载更多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).
                getUserDeleteChorusMelodyList(mPage)
                .call(res -> {
                    if (res.isSuccessful()) {
                        List<SongInfo2> list = res.getJSONParser().getList("list", SongInfo2.class);
                        int limit = res.getIntParam("limit");
                        // New rows are appended after those already loaded.
                        mAdapter.addData(list);
                        // With mPage 1 and a limit of 20, 20 rows move mPage to 2; 5 rows mark no
                        // more data and mPage stays 1.
                        if (list.size() < limit) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            mPage++;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                        // A failed load leaves mPage unchanged, so the next load-more asks for the
                        // same page again.
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while rows are being checked only leaves check mode and consumes the key, so the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAdapter.isCheckMode()) {
            mAdapter.setCheckedMode(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Posts a single SongSummaryChangeEvent, with 5 as its first argument and an empty
        // SongSummary, only when at least one item was recovered.
        if (mRecoverCount > 0) {
            EventBus.getDefault().post(new SongSummaryChangeEvent(5, new SongSummary()));
        }
    }
}
