/*
 * Lists the songs for one category tag with pull-to-refresh and paging. The tag id, title and
 * from_type come from the launching intent. Refresh loads page 0 and resets the page counter;
 * load-more fetches the counter's page and advances it only after a full page. A download listener
 * from the adapter is registered on create and removed in onFinish. From type 1 acts on the room's
 * song screen through SongActivity; other types start a recording or open song details.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.SongMelodyAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.MusicCategoryTagMap;
import com.ixvavex.model.SongMelody;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.SongActionUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.widget.ActionBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MusicCategoryMelodyListActivity extends BaseActivity {

    private int mTagId;
    private SongMelodyAdapter mAdapter;
    /**
     * Next page that load-more will request. It is set to 1 after each successful refresh.
     */
    private int mPage;
    private int mFromType;
    private Downloader.DownloadCallBack mDownloadCallBack;
    private boolean mIsSwitchSong;

    public static void start(Context context, MusicCategoryTagMap.Tag tag, int fromType) {
        Intent intent = new Intent(context, MusicCategoryMelodyListActivity.class);
        intent.putExtra("tag_id", tag.getTagId());
        intent.putExtra("tag_name", tag.getName());
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_music_category_melody_list);
        mTagId = getIntent().getIntExtra("tag_id", 0);
        ActionBarView actionBar = findViewById(R.id.actionbar_view);
        actionBar.setTitle(getIntent().getStringExtra("tag_name"));
        mFromType = getIntent().getIntExtra("from_type", 0);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new SongMelodyAdapter(true, mFromType);
        // From type 1: picking a song inside a room
        if (1 == mFromType) {
            // Looks up the running SongActivity to decide whether the sing button switches the
            // current song or queues for the mic. If that activity is not found, it falls back to
            // queueing.
            SongActivity instance = app.findActivityByClass(SongActivity.class);
            mIsSwitchSong = instance != null && instance.isSwitchSong();
            mAdapter.setButtonText(mIsSwitchSong ? R.string.switch_song : R.string.action_up);
        }
        // The callback is kept in a field so the same instance can be removed from the Downloader
        // in onFinish.
        mDownloadCallBack = mAdapter.obtainItemDownloadCallBack();
        Downloader.getInstance().addListener(mDownloadCallBack);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener(this::onItemClick);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Called directly once at the end of onCreate to load the first page.
        onRefresh(refreshLayout);
    }

    private void onItemClick(View itemView, int pos) {
        SongMelody data = mAdapter.getItem(pos);
        if (itemView.getId() == R.id.btn_sing) {
            if (mFromType == 1) {
                if (mIsSwitchSong) {
                    SongActionUtil.roomSwitchSong(this, data);
                } else {
                    SongActionUtil.roomQueueMic(this, data);
                }
                // After a room action, the song screen, the category screen and this screen are
                // all closed.
                finishParenAfterKtvLiveActivity();
            } else {
                SongActionUtil.startRecord(this, data.toSongInfo(), 0);
            }
        } else {
            // Items with a non-positive id have no detail page, so plain clicks on them do
            // nothing. From type 1 also opens nothing on a plain click.
            if (data.getId() <= 0) {
                return;
            }
            if (mFromType != 1) {
                SongInfoActivity.start(this, data.getId(), false, mFromType, false);
            }
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getCategoryTagMelodyList(mTagId, 0).into(SongMelody.class, (res, data, total) -> {
            refreshLayout.finishRefresh();
            if (res.isSuccessful()) {
                mAdapter.setData(data);
                mPage = 1;
                // A page shorter than the request's limit ends paging. For example, with limit 20
                // a refresh returning 20 items leaves load-more enabled at page 1.
                if (total < res.getIntParam("limit")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getCategoryTagMelodyList(mTagId, mPage).into(SongMelody.class, (res, data, total) -> {
            refreshLayout.finishLoadMore();
            if (res.isSuccessful()) {
                mAdapter.addData(data);
                // The page counter moves only after a full page, so a failed load-more retries the
                // same page. With limit 20, getting 20 items moves page 1 to 2, while getting 12
                // marks no more data and leaves the page unchanged.
                if (total < res.getIntParam("limit")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPage++;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        Downloader.getInstance().removeListener(mDownloadCallBack);
    }

    private void finishParenAfterKtvLiveActivity() {
        AppApplication.get().finishActivity(SongActivity.class);
        AppApplication.get().finishActivity(MusicCategoryActivity.class);
        finish();
    }

}
