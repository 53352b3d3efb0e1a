/*
 * Lets the user pick one of their own works from a three-column grid, with local filtering by song
 * name. It sends the choice by broadcast when the screen finishes. On create it loads a cached
 * first page stored under CACHE_KEY plus the user id, then starts an automatic refresh. A refresh
 * fetches page 0 and overwrites that cache, and load-more appends later pages. mData holds every
 * loaded work without filtering, and the search box filters it into the adapter while turning
 * refresh and load-more off. If a filter_action extra was given, the finish broadcast uses that
 * action and, when OK was pressed with a selection, carries the first checked work as JSON.
 */
package com.ixvavex.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.MyWorkSelectAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.UserWork;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.model.mode_v.ShareSong;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyWorkSelectActivity extends BaseActivity {
    /**
     * The current user id is appended to this prefix, so each account has its own cached first
     * page.
     */
    private static final String CACHE_KEY = "5315224f-a2f0-40c9-a897-cbbc59979043";
    /**
     * 21 items fill 7 full rows of the three-column grid.
     */
    private static final int PAGE_QTY = 21;
    private SmartRefreshLayout mRefreshLayout;
    private MyWorkSelectAdapter mAdapter;
    /**
     * The unfiltered list kept alongside the adapter, so that clearing the search text can restore
     * every loaded work.
     */
    private List<WorkInfo> mData;

    /**
     * Stays null unless OK is pressed with at least one checked work; it is read only in onFinish.
     */
    private String mResultData;
    private int mPage;
    private String mFilterAction;
    private int mMyUserId;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_my_work_select);

        Intent intent = getIntent();
        mFilterAction = intent.getStringExtra("filter_action");

        EditText etSearch = findViewById(R.id.et_search);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, item change notifications redraw without the default
        // cross-fade.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);


        findViewById(R.id.btn_ok).setOnClickListener(this::onOKClick);
        etSearch.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(this::onTextChanged));
        // The search key only clears focus and hides the keyboard, and returns true to consume the
        // action. Filtering already happens on every text change. Other actions return false so
        // their default handling still runs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                etSearch.clearFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                return true;
            }
            return false;
        });

        mData = new ArrayList<>();

        // 列表
        mAdapter = new MyWorkSelectAdapter();
        mAdapter.setSimpleMode(true);
        mAdapter.setGridLayoutManager(3, RecyclerView.VERTICAL, false);
        mAdapter.attachToRecyclerView(recyclerView);

        mRefreshLayout.setEnableLoadMore(true);
        // Content does not move with the header until 800 ms after the first successful refresh
        // turns this back on.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mMyUserId = Configure.ins().getLastUid();

        // 加载缓存
        HttpResCacheUtil.get(CACHE_KEY + mMyUserId, (isCache, cacheResult) -> {
            // The cache callback can arrive after the activity has started finishing; returning
            // early avoids touching its views.
            if (isFinishing()) {
                return;
            }

            // A cache hit fills the adapter and mData first. autoRefresh runs on both branches and
            // leads to onRefresh.
            if (isCache) {
                UserWork work = new UserWork(cacheResult.getHttpRes().getData());
                mAdapter.setData(work.getData());
                mData.clear();
                mData.addAll(work.getData());
            }

            mRefreshLayout.autoRefresh();
        });
    }

    /**
     * Resets mPage to 0 and, on success, caches the raw response, replaces both the adapter and
     * mData, and sets mPage to 1. finishRefresh runs whether or not the request succeeded.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        mPage = 0;

        SongDataMgr3.with(this)
                .loadUserWorks(mMyUserId, mPage, PAGE_QTY, 0, 1)
                .call(httpRes -> {
                    if (httpRes.isSuccessful()) {
                        postDelayed(() -> refreshLayout.setEnableHeaderTranslationContent(true), 800);

                        HttpResCacheUtil.put(CACHE_KEY + mMyUserId, httpRes);
                        List<WorkInfo> data = new UserWork(httpRes.getData()).getData();
                        mAdapter.setData(data);
                        mData.clear();
                        mData.addAll(data);
                        ++mPage;
                    }
                    refreshLayout.finishRefresh();
                });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .loadUserWorks(mMyUserId, mPage, PAGE_QTY, mAdapter.getItemCount(), 1)
                .call(httpRes -> {
                    if (httpRes.isSuccessful()) {
                        List<WorkInfo> data = new UserWork(httpRes.getData()).getData();
                        // An empty page stops load-more and leaves mPage unchanged. A failed
                        // request only finishes loading, so the user can try again.
                        if (data.size() > 0) {
                            mAdapter.addData(data);
                            mData.addAll(data);
                            ++mPage;
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void onOKClick(View view) {
        List<WorkInfo> selectedWorks = mAdapter.getCheckData();
        if (selectedWorks.size() > 0) {
            // Only the first checked work is used, even when several are checked.
            WorkInfo info = selectedWorks.get(0);
            mResultData = ShareSong.obtain(info.songSummary).toJson();
        }

        // Finishing always happens; with no selection, mResultData stays null and the broadcast
        // goes out without the extra.
        finish();
    }

    private void onTextChanged(Editable text) {
        String search = text.toString();
        mRefreshLayout.setEnableRefresh(search.isEmpty());
        mRefreshLayout.setEnableLoadMore(search.isEmpty());
        // Empty text restores mData and turns refresh and load-more back on. Otherwise
        // String.contains makes the match case-sensitive, so "Lo" matches "Love" but not "love".
        // Works whose songName is null never match.
        if (search.isEmpty()) {
            mAdapter.setData(mData);
            return;
        }

        List<WorkInfo> listFiltered = new ArrayList<>();
        for (WorkInfo info : mData) {
            if (info.songSummary.songName != null
                    && info.songSummary.songName.contains(search)) {
                listFiltered.add(info);
            }
        }
        mAdapter.setData(listFiltered);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // With no filter_action extra, no broadcast is sent at all.
        if (TextUtil.isNotEmpty(mFilterAction)) {
            Intent intent = new Intent(mFilterAction);
            if (mResultData != null) {
                intent.putExtra("result_extra", mResultData);
            }
            sendBroadcast(intent);
        }
    }
}
