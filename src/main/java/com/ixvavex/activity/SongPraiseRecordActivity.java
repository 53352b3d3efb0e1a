/*
 * Shows a paged list of song praise records with pull-to-refresh and load-more, and opens the
 * song's work screen when a row is tapped. On launch it shows the last cached first-page response,
 * or an empty list, and then starts a refresh. A refresh asks for page 0, replaces the list,
 * stores the response in the cache and sets the next page to 1. Load-more asks for mPage, appends
 * the rows, and stops paging when a reply has fewer rows than the request's "limit" parameter.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.event.SongNotifyEvent;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.SongPraiseRecordAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.SongPraiseRecord;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

/**
 * 点赞记录
 */
public class SongPraiseRecordActivity extends BaseActivity {
    /**
     * Cache key for the last successful first-page response. onCreate reads it and onRefresh
     * writes it.
     */
    private static final String CACHE_KEY = "132ed2b9-a851-411e-93c1-0c6f7599c783";

    public static void start(Context context) {
        context.startActivity(new Intent(context, SongPraiseRecordActivity.class));
    }

    private SongPraiseRecordAdapter mAdapter;
    /**
     * Index of the next page that load-more asks for. A successful refresh of page 0 sets it to 1,
     * and it only moves forward when a full page arrives.
     */
    private int mPage;

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_song_praise_record);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new SongPraiseRecordAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableHeaderTranslationContent(false);

        // The cached list, or null when there is none, is shown at once and then a refresh starts.
        // The isFinishing check keeps the callback away from the views of a closing activity.
        HttpResCacheUtil.get(CACHE_KEY, (hasCache, cache) -> {
            if (isFinishing()) {
                return;
            }
            mAdapter.setData(hasCache ? cache.getHttpRes().parseArray(SongPraiseRecord.class) : null);
            refreshLayout.autoRefresh();
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
            .getSongPraiseRecord(0)
            .into(SongPraiseRecord.class, (res, data, count) -> {
                if (res.isSuccessful()) {
                    // Header translation is turned off at setup and turned back on 800 ms after
                    // the first successful refresh.
                    SongPraiseRecordActivity.this.postDelayed(() -> {
                        refreshLayout.setEnableHeaderTranslationContent(true);
                    }, 800);
                    EventBus.getDefault().post(new SongNotifyEvent(2, "2"));
                    mAdapter.setData(data);
                    // Page 0 has just been loaded, so the next load-more asks for page 1.
                    mPage = 1;
                    HttpResCacheUtil.put(CACHE_KEY, res);
                } else {
                    TipHelper.showShort(res.getToast());
                }
                refreshLayout.finishRefresh();
            });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
            .getSongPraiseRecord(mPage)
            .into(SongPraiseRecord.class, (res, data, count) -> {
                if (res.isSuccessful()) {
                    mAdapter.addData(data);
                    // With a limit of 20, a reply of 12 rows ends paging and mPage stays as it is.
                    // A reply of 20 rows moves mPage on, for example from 2 to 3.
                    if (count < res.getIntParam("limit")) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mPage += 1;
                    }
                } else {
                    TipHelper.showShort(res.getToast());
                }
                // This runs on every path, so the footer spinner stops after a failure or after
                // no-more-data too.
                refreshLayout.finishLoadMore();
            });
    }

    private void onItemClick(View view, int position) {
        SongPraiseRecord data = mAdapter.getItem(position);
        // The item is taken by adapter position with no null check, so the position must be valid
        // in the current data.
        ActivityUtil.startWorkActivity(data.getSongId());
    }
}
