/*
 * Lists the gift records returned by getSongReceiveGiftRecord, paged through a SmartRefreshLayout.
 * onCreate shows the cached first page, if there is one, then starts a refresh. onRefresh loads
 * page 0, replaces the list and caches the response again, and onLoadMore appends page mPage until
 * a short page arrives. Tapping a record opens the work for its song id.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.event.SongNotifyEvent;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ReceiveGiftRecordAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.ReceiveGiftRecord;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ReceiveGiftRecordActivity extends BaseActivity {
    /**
     * Key under which the latest successful page-0 response is stored and read back at startup.
     */
    private static final String CACHE_KEY = "c0d62e79-cb3a-4c59-a072-79397ca576ac";

    public static void start(Context context) {
        context.startActivity(new Intent(context, ReceiveGiftRecordActivity.class));
    }

    private ReceiveGiftRecordAdapter mAdapter;
    /**
     * Next page for load-more; set to 1 after each successful refresh and advanced after each full
     * page.
     */
    private int mPage;

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_receive_gift_record);
        final SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        mAdapter = new ReceiveGiftRecordAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableHeaderTranslationContent(false);

        // The cache is read through a callback. With nothing cached, records stays null and
        // setData receives null before autoRefresh fetches fresh data.
        HttpResCacheUtil.get(CACHE_KEY, (fromCache, cache) -> {
            // Skips view work if the activity is finishing by the time the cache answers.
            if (isFinishing()) {
                return;
            }
            List<ReceiveGiftRecord> records = null;
            if (fromCache) {
                records = cache.getHttpRes().parseArray(ReceiveGiftRecord.class);
            }

            mAdapter.setData(records);
            refreshLayout.autoRefresh();
        });
    }

    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getSongReceiveGiftRecord(0).into(ReceiveGiftRecord.class, (res, data, total) -> {
            if (res.isSuccessful()) {
                // Header translation, turned off for the startup auto refresh, is turned back on
                // 800 ms after a successful refresh.
                postDelayed(() -> refreshLayout.setEnableHeaderTranslationContent(true), 800);
                // Posts SongNotifyEvent type 2 with "3" after each successful refresh.
                EventBus.getDefault().post(new SongNotifyEvent(2, "3"));
                mAdapter.setData(data);
                mPage = 1;
                HttpResCacheUtil.put(CACHE_KEY, res);
            } else {
                TipHelper.showShort(res.getToast());
            }
            refreshLayout.finishRefresh();
        });
    }

    private void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getSongReceiveGiftRecord(mPage).into(ReceiveGiftRecord.class, (res, data, total) -> {
            if (res.isSuccessful()) {
                mAdapter.addData(data);
                // Example: with a limit param of 20, a total of 12 ends paging, while a total of
                // 20 moves mPage on. A failed request leaves mPage unchanged, so the next pull
                // asks for the same page.
                if (total < res.getIntParam("limit")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPage++;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
            refreshLayout.finishLoadMore();
        });
    }

    private void onItemClick(View view, int position) {
        // Opens the work screen for the song id of the tapped record.
        ActivityUtil.startWorkActivity(mAdapter.getItem(position).getSongId());
    }


}
