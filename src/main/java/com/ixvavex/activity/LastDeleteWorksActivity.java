/*
 * Shows the user's recently deleted works in a paged pull-to-refresh list and lets the user
 * recover one work, a checked set, or all of them. onCreate shows a cached page-0 response first,
 * if present, and then autoRefresh loads page 0 from the server, replaces the list and stores that
 * response in the cache. Load-more appends further pages, tracking the next index in mPage. Each
 * recover action is gated by the user's VIP level against a configured minimum, calls
 * SongDataMgr3, and on success edits the loaded rows in place. A tally of recovered items decides
 * in onFinish whether a summary change event is posted.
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
import com.ixvavex.adapter.LastDeleteWorksAdapter;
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
 * 最近刪除作品
 */
public class LastDeleteWorksActivity extends BaseActivity {

    /**
     * Key for caching the page-0 response written by onRefresh and read back by onCreate.
     */
    private static final String CACHE_KEY = "a0f5a9d3-951c-4c65-a00e-f1706717d9ec";

    private LastDeleteWorksAdapter mAdapter;

    private Button mBtnBatchRecover;

    /**
     * Next page index for load-more; onRefresh requests page 0 and sets this to 1 only when that
     * page was full.
     */
    private int mPage;

    /**
     * Number of works recovered during this screen's lifetime; only its being above zero matters,
     * in onFinish.
     */
    private int mRecoverCount;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_last_delete_work);

        mBtnBatchRecover = findViewById(R.id.btn_batch_recover);
        mBtnBatchRecover.setOnClickListener(this::onBatchRecoverClick);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        Button btnCancel = findViewById(R.id.btn_cancel);
        // Cancel only exits check mode; the loaded rows are unchanged.
        btnCancel.setOnClickListener(v -> mAdapter.setCheckedMode(false));
        ViewGroup layoutRecover = findViewById(R.id.layout_recover);
        Button btnRecover = findViewById(R.id.btn_recover);
        btnRecover.setOnClickListener(this::onRecoverClick);

        refreshLayout.setEnableLoadMore(true);
        // Content is not pushed by the header at first; onRefresh enables this 800 ms after its
        // first success.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new LastDeleteWorksAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        // Cancel and the recover bar appear only while the adapter is in check mode.
        mAdapter.setOnCheckedModeChange(checkMode -> {
            btnCancel.setVisibility(checkMode ? View.VISIBLE : View.GONE);
            layoutRecover.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        });
        // Recover-selected is enabled only when one or more rows are checked.
        mAdapter.setOnCheckedLengthListener(length -> btnRecover.setEnabled(length > 0));
        mAdapter.setLinearLayoutManager();
        mAdapter.setItemSupportsChangeAnimations(false);
        mAdapter.attachToRecyclerView(recyclerView);

        HttpResCacheUtil.get(CACHE_KEY, (success, httpResCache) -> {
            // If the screen is finishing when the cache answers, neither the views nor a refresh
            // are touched.
            if (isFinishing()) {
                return;
            }
            if (success) {
                List<SongInfo2> list = httpResCache.getHttpRes().getJSONParser().getList("list", SongInfo2.class);
                mAdapter.setData(list);
                // Cached rows appear with the adapter's recover buttons disabled until onRefresh
                // enables them alongside fresh data.
                mAdapter.setRecoverButtonEnabled(false);
            }
            // Called on cache hit and miss alike, so server data always replaces the cached view.
            refreshLayout.autoRefresh();
        });
    }

    /**
     * 批量恢复按钮点击事件
     */
    private void onBatchRecoverClick(View v) {
        int vipLevel = AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getRecoverSong();
        // VIP gate repeated in all three recover handlers; a user below the configured minimum
        // sees the upgrade dialog, whose message shows that minimum, and nothing is recovered.
        if (MiniUserMgr.get().getNonNullUser(getLastUserId()).getVipLevel() < vipLevel) {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.vip_privilege_level_title)
                    .setMessage(TextUtil.getString(R.string.vip_privilege_level_msg, vipLevel))
                    .setPositiveButton(R.string.vip_tip_open, v1 -> {
                        // Opens the VIP centre page and logs the click as a user action.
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
                        SongDataMgr3.with(this).recoverAllSongList(0)
                                .call(res -> {
                                    if (res.isSuccessful()) {
                                        TipHelper.showShort(R.string.recover_success);
                                        mBtnBatchRecover.setEnabled(false);

                                        // Read before clear(), so it adds however many rows are
                                        // loaded right now, e.g. 25 rows add 25.
                                        mRecoverCount += mAdapter.getItemCount();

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
                    // The ids are captured when OK is tapped, so the callback removes the same ids
                    // that were sent.
                    long[] checkedIds = mAdapter.getCheckedIds();
                    String json = "[" + ObjUtil.arrayToString(checkedIds, ",") + "]";
                    SongDataMgr3.with(this).recoverSongList(json)
                            .call(res -> {
                                if (res.isSuccessful()) {
                                    TipHelper.showShort(R.string.recover_success);
                                    // Works on a copy: for each recovered id the first matching
                                    // row is dropped, then the adapter gets the result at once;
                                    // e.g. rows 3, 5, 8 with all three recovered leave none, so
                                    // batch recover is disabled.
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

                                    // Counts ids sent, regardless of whether each matched a loaded
                                    // row.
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
        // The clicked row's id is used in the callback to find and remove the same row.
        SongInfo2 songInfo2 = mAdapter.getItem(position);
        long id = songInfo2.getId();
        SongDataMgr3.with(this).recoverSongList("[" + songInfo2.getId() + "]")
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.recover_success);
                        List<SongInfo2> data = mAdapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            if (id == data.get(i).getId()) {
                                mAdapter.remove(i);
                                break;
                            }
                        }

                        // One item is counted per successful single-row recovery.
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
        // Refresh always reloads from page 0.
        SongDataMgr3.with(this).getUserDeleteSongList(0)
                .call(res -> {
                    if (res.isSuccessful()) {
                        postDelayed(() -> refreshLayout.setEnableHeaderTranslationContent(true), 800);

                        // Only page-0 responses are cached, so the next launch shows just the
                        // first page.
                        HttpResCacheUtil.put(CACHE_KEY, res);

                        List<SongInfo2> list = res.getJSONParser().getList("list", SongInfo2.class);
                        // The response supplies the page size; fewer rows than this means the list
                        // has ended.
                        int limit = res.getIntParam("limit");

                        mBtnBatchRecover.setEnabled(list.size() > 0);
                        mAdapter.setData(list);
                        mAdapter.setRecoverButtonEnabled(true);
                        // With a limit of 20, 20 rows finish normally and set mPage to 1; 8 rows
                        // mark no more data.
                        if (list.size() < limit) {
                            refreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            refreshLayout.finishRefresh();
                            mPage = 1;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                        // On failure the toast is shown and refresh stops, with the list and mPage
                        // kept.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 加载更多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).
                getUserDeleteSongList(mPage)
                .call(res -> {
                    if (res.isSuccessful()) {
                        List<SongInfo2> list = res.getJSONParser().getList("list", SongInfo2.class);
                        int limit = res.getIntParam("limit");
                        // Appends the new page below the loaded rows.
                        mAdapter.addData(list);
                        // With mPage 2 and a limit of 20, 20 rows move mPage to 3; fewer rows end
                        // load-more and keep mPage at 2.
                        if (list.size() < limit) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            mPage++;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                        // Keeping mPage on failure makes the next load-more retry the same page.
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during check mode only exits it and returns true, so the activity does not close.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAdapter.isCheckMode()) {
            mAdapter.setCheckedMode(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Posts one SongSummaryChangeEvent, with 4 as its first argument and an empty SongSummary,
        // only if at least one work was recovered.
        if (mRecoverCount > 0) {
            EventBus.getDefault().post(new SongSummaryChangeEvent(4, new SongSummary()));
        }
    }
}
