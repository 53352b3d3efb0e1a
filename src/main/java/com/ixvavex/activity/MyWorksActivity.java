/*
 * Shows the signed-in user's works in a three-column grid, with pull-to-refresh, paging, local
 * keyword filtering and a management mode for deleting or pinning selected works. onCreate first
 * fills the grid from the cached first page stored under a per-user key, then starts a refresh.
 * onRefresh replaces the list, rewrites that cache and recounts pinned works, while onLoadMore
 * appends later pages. mData holds every loaded work, and the adapter shows either all of it or
 * the subset chosen by onTextChanged. Deleting and pinning both act on the adapter's checked items
 * and adjust mSongTopCount, which feeds the selection hint and the pin limit check.
 */
package com.ixvavex.activity;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.database.table.LocalSongTable;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.WorksAdapter;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.event.SongSummaryChangeEvent;
import com.ixvavex.model.UserWork;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.RecordFilePrefs;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.AesEncryUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyWorksActivity extends BaseActivity {

    /**
     * Prefix joined with the user id, so each account reads and writes its own cached first page.
     */
    private static final String CACHE_KEY = "5315224f-a2f0-40c9-a897-cbbc59979043";

    /**
     * Page size for every request; a response shorter than this is treated as the last page.
     */
    private static final int DEFAULT_QTY = 15;

    /**
     * Number of columns in the works grid.
     */
    private static final int SPAN_COUNT = 3;

    private Button mBtnEmpty;

    private LoadingDialog mLoadingDialog;

    private int mMyUserId;

    /**
     * Pinned works counted on the first page, and the pin limit the server reports; the management
     * hint shows both and onSetTopClick checks against them.
     */
    private int mSongTopCount, mSongTopMax;

    private ToggleButton mTbMgr;

    private TextView mTvSelectHint, mTvNoSearchRes;

    private SmartRefreshLayout mRefreshLayout;

    private WorksAdapter mAdapter;

    /**
     * Index of the next page for onLoadMore; a refresh loads page 0 and then sets this to 1.
     */
    private int mPage;

    /**
     * All loaded works, unfiltered; kept in step with the adapter on refresh, load more and
     * delete, and used as the source for keyword filtering.
     */
    private List<WorkInfo> mData;


    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_my_works);
        EventBus.getDefault().register(this);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mTbMgr = findViewById(R.id.tb_mgr);
        mTvSelectHint = findViewById(R.id.tv_selete_num_hint);
        mTvNoSearchRes = findViewById(R.id.tv_no_search_res);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        EditText etSearch = findViewById(R.id.et_search);
        View boxDelete = findViewById(R.id.box_delete);
        TextView tvSeleteNum = findViewById(R.id.tv_selete_num);
        Button btnTop = findViewById(R.id.btn_top);
        Button btnDelete = findViewById(R.id.btn_delete);
        mBtnEmpty = findViewById(R.id.btn_empty);
        // Labels the pin feature with the VIP level it needs, taken from the app's VIP privilege
        // config.
        setText(R.id.tv_vip_top, "VIP" + AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getSetSongTop());

        btnTop.setOnClickListener(this::onSetTopClick);
        btnDelete.setOnClickListener(this::onDeleteClick);
        // The empty-state button asks the main screen, through EventBus, to switch to its song
        // section and then closes this screen.
        mBtnEmpty.setOnClickListener(v -> {
            EventBus.getDefault().post(new EventData(ShowEvent.MAIN_ACTIVITY_SWITCH_SONG));
            finish();
        });
        findViewById(R.id.ib_more).setOnClickListener(this::onMgrFunClick);

        mLoadingDialog = new LoadingDialog.Builder(true).setCanceledOnTouchOutside(false).create();
        mMyUserId = Configure.ins().getLastUid();

        mData = new ArrayList<>();
        mAdapter = new WorksAdapter();
        mAdapter.setGridLayoutManager(SPAN_COUNT);
        mAdapter.attachToRecyclerView(recyclerView);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Delete and pin stay disabled until at least one work is checked.
        mAdapter.setOnCheckedListener((data, isChecked, checkedCount) -> {
            tvSeleteNum.setText(getString(R.string.select_many_song, checkedCount));
            btnDelete.setEnabled(checkedCount > 0);
            btnTop.setEnabled(checkedCount > 0);
        });

        // Turning management mode on enters select mode, shows the action box with the current
        // counts and hides the keyboard. Turning it off makes the toggle invisible but keeps its
        // space, and onMgrFunClick switches it back on through performClick.
        mTbMgr.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mAdapter.setSelectMode(isChecked);
            boxDelete.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            buttonView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            if (isChecked) {
                mTvSelectHint.setText(getString(R.string.set_top_hint, mSongTopMax, mSongTopCount));
                tvSeleteNum.setText(getString(R.string.select_many_song, mAdapter.getCheckedSize()));
                btnDelete.setEnabled(mAdapter.getCheckedSize() > 0);
                btnTop.setEnabled(mAdapter.getCheckedSize() > 0);
                if (etSearch.hasFocus()) {
                    etSearch.clearFocus();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
            }
        });

        // Each edit refilters locally; the search key only drops focus and hides the keyboard.
        etSearch.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(this::onTextChanged));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                etSearch.clearFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                return true;
            }
            return false;
        });

        // The cached page is shown at once, and a refresh then runs whether or not the cache was
        // hit; isFinishing stops a late callback from touching a closed screen.
        HttpResCacheUtil.get(CACHE_KEY + mMyUserId, (success, cache) -> {
            if (isFinishing()) { return; }
            if (success) {
                UserWork work = new UserWork(cache.getHttpRes().getData());
                mAdapter.setData(work.getData());
                mData.clear();
                mData.addAll(work.getData());
            }
            mRefreshLayout.autoRefresh();
        });
    }

    /**
     * Reloads page 0 and replaces everything shown. The loading dialog is dismissed here too
     * because onSetTopClick calls this method after a successful pin.
     */
    private void onRefresh(RefreshLayout layout) {
        SongDataMgr3.with(this).loadUserWorks(mMyUserId, 0, DEFAULT_QTY, 0, 1).call(res -> {
            mLoadingDialog.dismiss();
            if (res.isSuccessful()) {
                // Header translation is off during the first automatic refresh and is turned on
                // 800 ms after a successful one, for later pulls.
                postDelayed(() -> layout.setEnableHeaderTranslationContent(true), 800);
                // Only successful responses are cached, so the next launch opens on the latest
                // first page.
                HttpResCacheUtil.put(CACHE_KEY + mMyUserId, res);
                UserWork work = new UserWork(res.getData());
                final List<WorkInfo> data = work.getData();
                // Counts pinned works within this first page only.
                mSongTopMax = work.getSongTopLimit();
                mSongTopCount = 0;
                for (WorkInfo workInfo : data) {
                    if (workInfo.songSummary.isSongTop()) {
                        mSongTopCount++;
                    }
                }
                mAdapter.setData(data);
                mData.clear();
                mData.addAll(data);
                // A keyword still in the search box is applied again, so fresh data stays
                // filtered.
                Editable keyword = ((EditText) findViewById(R.id.et_search)).getText();
                if (keyword.length() > 0) {
                    onTextChanged(keyword);
                }
                mPage = 1;
                mBtnEmpty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                // For example, 15 items mean more may exist and load more stays open; 9 items end
                // paging.
                if (data.size() < DEFAULT_QTY) {
                    layout.finishRefreshWithNoMoreData();
                } else {
                    layout.finishRefresh();
                }
            } else {
                TipHelper.showShort(res.getToast());
                layout.finishRefresh();
            }
        });
    }

    /**
     * Requests page mPage. A full page appends and advances the index; a short page appends and
     * closes load more without advancing. A failure just stops the spinner.
     */
    private void onLoadMore(RefreshLayout layout) {
        SongDataMgr3.with(this).loadUserWorks(mMyUserId, mPage, DEFAULT_QTY, 0, 1).call(res -> {
            if (res.isSuccessful()) {
                UserWork work = new UserWork(res.getData());
                List<WorkInfo> data = work.getData();
                if (data.size() < DEFAULT_QTY) {
                    mAdapter.addData(data);
                    mData.addAll(data);
                    layout.finishLoadMoreWithNoMoreData();
                } else {
                    mAdapter.addData(data);
                    mData.addAll(data);
                    mPage++;
                    layout.finishLoadMore();
                }
            } else {
                layout.finishLoadMore();
            }
        });
    }

    /**
     * Filters mData by a case-sensitive substring of the song name, so "love" does not match
     * "Lovely", and works with no name never match. An empty keyword restores the full list.
     * Refresh and load more are off while a keyword is set, so the list can't be reloaded or paged
     * while it shows a subset.
     */
    private void onTextChanged(Editable s) {
        String keyword = s.toString();
        mRefreshLayout.setEnableRefresh(keyword.isEmpty());
        mRefreshLayout.setEnableLoadMore(keyword.isEmpty());
        if (keyword.isEmpty()) {
            mAdapter.setData(mData);
        } else {
            List<WorkInfo> data = new ArrayList<>();
            for (WorkInfo info : mData) {
                if (info.songSummary.songName != null && info.songSummary.songName.contains(keyword)) {
                    data.add(info);
                }
            }
            mAdapter.setData(data);
        }
        // The no-result hint follows whatever the adapter now holds, filtered or not.
        mTvNoSearchRes.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a dropdown just below the anchor: top margin = the anchor's window y plus its height,
     * e.g. y 120 and height 48 give 168.
     */
    private void onMgrFunClick(View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);

        BaseDialog dialog = new BaseDialog(this, true);
        dialog.setDimAmount(0, false);
        dialog.setContentView(R.layout.dialog_fun_tr);
        ((FrameLayout.LayoutParams) dialog.getContentView().getLayoutParams()).topMargin = location[1] + v.getHeight();

        TextView tvFun1 = dialog.findViewById(R.id.tv_fun_1);
        TextView tvFun2 = dialog.findViewById(R.id.tv_fun_2);
        tvFun1.setText(R.string.family_manager);
        tvFun2.setText(R.string.last_delete);

        tvFun1.setOnClickListener(v1 -> {
            // Clicking the toggle enters management mode, and its change listener then sets up
            // select mode.
            mTbMgr.performClick();
            dialog.dismiss();
        });

        tvFun2.setOnClickListener(v2 -> {
            startActivity(LastDeleteWorksActivity.class);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void onDeleteClick(View v) {
        new AlertDialog3.Builder(true).setTitle(R.string.title_tip).setMessage(R.string.delete_song)
                .setPositiveButton(R.string.ok, view -> {
            // Works on a local copy of the pinned count, lowered once for each pinned work that is
            // sent for deletion.
            int topCount = mSongTopCount;
            LongSparseArray<ContentValues> cacheMap = new LongSparseArray<>();

            final List<WorkInfo> checkedData = mAdapter.getCheckedData();
            // Builds a bracketed id list such as "[12,34]". The builder starts at length 1, so a
            // comma is added only after the first id, and works still uploading are left out.
            StringBuilder songIdsBuilder = new StringBuilder("[");
            for (int i = 0; i < checkedData.size(); i++) {
                WorkInfo work  = checkedData.get(i);
                if (work.isUploading) { continue; }
                if (work.songSummary.isSongTop()) {
                    topCount--;
                }
                if (songIdsBuilder.length() > 1) {
                    songIdsBuilder.append(",");
                }
                songIdsBuilder.append(work.songSummary.songID);
                // Each sent id gets local values marking it unpublished; these are written only
                // after the server confirms.
                ContentValues cv = new ContentValues();
                cv.put("publish", 0);
                cacheMap.put(work.songSummary.songID, cv);
            }
            songIdsBuilder.append("]");

            mLoadingDialog.show(this);
            // Final copy of the count for use in the response lambda.
            final int remainingTopCount = topCount;
            SongDataMgr3.with(this).deleteSongList(songIdsBuilder.toString()).call(res -> {
                mLoadingDialog.dismiss();
                if (res.isSuccessful()) {
                    TipHelper.showShort(R.string.delete_success);
                    mAdapter.removeData(checkedData);
                    mData.removeAll(checkedData);
                    mTbMgr.setChecked(false);
                    // Clamped so the count never goes below zero.
                    mSongTopCount = Math.max(remainingTopCount, 0);

                    // Marks each deleted song as unpublished in the local song table.
                    for (int i = 0; i < cacheMap.size(); i++) {
                        long songId = cacheMap.keyAt(i);
                        LocalSongTable.updateBySongId(cacheMap.get(songId), songId);
                    }

                    // Rewrites each checked work's stored recording metadata with publish status
                    // 0, encrypted before writing; if encryption throws, that file is left as it
                    // was.
                    for (int i = 0; i < checkedData.size(); i++) {
                        WorkInfo work = checkedData.get(i);
                        int songId = (int) (work.songSummary != null ? work.songSummary.songID : 0);
                        MicMusicData musicData = RecordFilePrefs.getMicMusicData(songId);
                        if (musicData != null) {
                            musicData.publishStatus = 0;
                            String fileContent = null;
                            try {
                                fileContent = AesEncryUtils.encrypt("ixvavex", musicData.toJsonString());
                            } catch (Exception ignored) {}
                            if (fileContent != null) {
                                FileUtils.write(RecordFilePrefs.getRecordFile(songId), fileContent);
                            }
                        }
                    }
                    // The empty-state button appears once the last work is gone.
                    mBtnEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    TipHelper.showShort(res.getToast());
                }
            });
        }).show(this);
    }

    /**
     * Rejects a selection larger than the limit: with a limit of 3 and 4 checked, the hint is
     * shown and nothing is sent.
     */
    private void onSetTopClick(View v) {
        if (mAdapter.getCheckedSize() > mSongTopMax) {
            TipHelper.showShort(getString(R.string.max_set_top_hint, mSongTopMax));
            return;
        }

        // Joins ids with commas and no brackets, a different format from the delete request.
        StringBuilder builder = new StringBuilder();
        for (WorkInfo info : mAdapter.getCheckedData()) {
            if (builder.length() > 0) { builder.append(","); }
            builder.append(info.songSummary.songID);
        }

        // A dialog builder is prepared only when the pinned count already equals the limit;
        // otherwise builder2 stays null when passed to the request.
        AlertDialog3.Builder builder2 = null;
        if (mSongTopCount == mSongTopMax) {
            builder2 = new AlertDialog3.Builder(true).setTitle(getString(R.string.top_count, mSongTopMax))
            .setMessage(R.string.than_top_msg).setSubMessage(R.string.than_top_sub_msg).setPositiveButton(R.string.ok);
        }

        // The loading dialog opens when the request actually starts.
        SongDataMgr3.with(this).setSongTop(builder.toString()).setOnRequestStartCallback(()
                -> mLoadingDialog.show(this)).alertDialog(builder2).call(res -> {
            if (res.isSuccessful()) {
                postDelayed(mLoadingDialog::dismiss, 1800);
                // Raises the count by the number checked, capped at the limit: 2 pinned, limit 3
                // and 2 checked give min(4, 3) = 3. The refresh that follows recounts from the
                // server.
                mSongTopCount = Math.min(mSongTopCount + mAdapter.getCheckedSize(), mSongTopMax);
                mTvSelectHint.setText(getString(R.string.set_top_hint, mSongTopMax, mSongTopCount));
                mTbMgr.setChecked(false);
                onRefresh(mRefreshLayout);
                postDelayed(() -> TipHelper.showShort(R.string.set_top_success), 2000);
            } else {
                mLoadingDialog.dismiss();
                // Code 204053 gets a dialog that can open the VIP center page; any other failure
                // shows the server's message.
                if (res.getCode() == 204053) {
                    new AlertDialog3.Builder(true).setTitle(R.string.set_top_title).setMessage(R.string.set_top_msg)
                            .setPositiveButton(R.string.vip_tip_open, v1 -> {
                        ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
                    }).setNegativeButton(R.string.i_know).show(this);
                } else {
                    mLoadingDialog.dismiss();
                    TipHelper.showShort(res.getToast());
                }
            }
        });
    }

    /**
     * Event codes 3 and 4 both start a refresh; other codes are ignored.
     */
    public void onEventMainThread(SongSummaryChangeEvent event) {
        if (event.getCode() == 3) {
            mRefreshLayout.autoRefresh();
        } else if (event.getCode() == 4) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Back in management mode leaves that mode instead of closing the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mTbMgr != null && mTbMgr.isChecked()) {
            mTbMgr.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onFinish() {
        super.onFinish();

        // Unregisters the subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
