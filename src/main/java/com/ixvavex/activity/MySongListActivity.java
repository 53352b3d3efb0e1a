/*
 * Shows the user's own song lists in a paged pull-to-refresh list and copies each loaded page into
 * AppMusicWaitPlayList. onCreate builds the views and starts a first refresh that may show a
 * cached response. A refresh always loads page 0 and sets mPage to 1. Load-more then requests
 * mPage and advances it, so it depends on an earlier successful refresh. Tapping create posts a
 * request, opens the details screen and reloads the list, with a dialog for each of two error
 * codes. EventBus is registered in onCreate and unregistered in onFinish; its events either reload
 * the list or update one item in place.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.MySongListAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.model.SongList;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.AppMusicWaitPlayList;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

public class MySongListActivity extends BaseActivity {
    private ActionBarView mActionbarView;

    private SmartRefreshLayout mRefreshLayout;
    private MySongListAdapter mAdapter;

    /**
     * Next page index for load-more. It stays 0 until a refresh returns a non-empty result, which
     * sets it to 1, and each non-empty load-more then increments it.
     */
    private int mPage;

    public static void start(Context context) {
        Intent intent = new Intent(context, MySongListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        // Registration happens before the views are looked up, so an event can arrive while
        // mRefreshLayout is still null; onEventMainThread checks for that.
        EventBus.getDefault().register(this);

        new UserAction("enter_my_playlist").post();

        setContentView(R.layout.activity_my_song_list);

        mActionbarView = findViewById(R.id.actionbar_view);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.btn_create).setOnClickListener(this::onButtonCreateClick);

        // 下拉刷新
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        //刷新监听器，只有当 setEnableRefresh（true） 时才会被调用。
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout, false));
        // 加载监听器，只有当setEnableLoadMore（true）时才会被调用。
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // 列表，竖列，单列
        mAdapter = new MySongListAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);

        // Only this first load passes true, so a cached response can be shown before the network
        // reply. Pull-to-refresh and event-driven reloads pass false.
        onRefresh(mRefreshLayout, true);
    }

    /**
     * Always requests page 0 and replaces the whole adapter. The callback receives the parsed
     * SongList items and their count qty, which decides whether load-more stays available.
     */
    private void onRefresh(RefreshLayout refreshLayout, boolean obtainCache) {
        SongDataMgr3.with(this)
                .getMySongListLists(0)
                .setCacheDuration(1000, true)
                .setObtainCacheBeforeRequest(obtainCache)
                .into(SongList.class, (success, data, qty) -> {
                    // Finishing the refresh before checking the result stops the header animation
                    // on failure as well.
                    refreshLayout.finishRefresh();
                    if (success.isSuccessful()) {
                        // The title is the string resource followed by the server's total in
                        // brackets; for example, total 7 gives "...(7)".
                        int total = success.getJSONParser().getInt("total");
                        mActionbarView.setTitle(TextUtil.getString(R.string.my_song_sheet) + "(" + total + ")");

                        mAdapter.setData(data);
                        // This replaces the play list's song lists, while onLoadMore appends to
                        // them, so both stay in the same order as the adapter.
                        AppMusicWaitPlayList.get().setSongLists(data);

                        // An empty first page turns load-more off straight away; otherwise the
                        // next load-more asks for page 1.
                        if (qty == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage = 1;
                        }
                    } else {
                        mAdapter.setData(null);
                        TipHelper.showShort(success.getToast());
                    }
                });
    }

    /**
     * Requests page mPage with no cache options and appends the result to both the adapter and the
     * play list.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getMySongListLists(mPage)
                .into(SongList.class, (success, data, qty) -> {
                    refreshLayout.finishLoadMore();
                    if (success.isSuccessful()) {
                        mAdapter.addData(data);
                        AppMusicWaitPlayList.get().appendSongLists(data);
                        // Example: after a refresh mPage is 1, so the first load-more fetches page
                        // 1 and leaves mPage at 2. An empty page stops load-more and leaves mPage
                        // unchanged.
                        if (qty == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            ++mPage;
                        }
                    } else {
                        TipHelper.showShort(success.getToast());
                    }
                });
    }

    private void onItemClick(View view, int position) {
        SongListDetailsActivity.start(this, mAdapter.getItem(position));
    }

    private void onButtonCreateClick(View view) {
        SongDataMgr3.with(this)
                .createSongList()
                .call(httpRes -> {
                    if (httpRes.isSuccessful()) {
                        SongList songList = httpRes.parseClass(SongList.class);
                        songList.setNewCreated(true);
                        SongListDetailsActivity.start(this, songList);
                        // The list reloads while the details screen opens, so it already holds the
                        // new list when the user returns.
                        onRefresh(mRefreshLayout, false);
                    } else if (httpRes.getCode() == 215101) {
                        new AlertDialog3.Builder(true)
                                .setTitle(R.string.create_song_list_error)
                                .setMessage(R.string.create_song_list_error_vip)
                                .setMessageGravity(Gravity.CENTER)
                                .setPositiveButton(R.string.vip_tip_open, this::onVIPOpen)
                                .setNegativeButton(R.string.i_know)
                                .show(this);
                    } else if (httpRes.getCode() == 215102) {
                        new AlertDialog3.Builder(true)
                                .setTitle(R.string.create_song_list_error)
                                .setMessage(R.string.create_song_list_error_out_max)
                                .setMessageGravity(Gravity.CENTER)
                                .setPositiveButton(R.string.i_know)
                                .setHideNegativeButton()
                                .show(this);
                    } else {
                        TipHelper.showShort(httpRes.getToast());
                    }
                });
    }

    private void onVIPOpen(View view) {
        ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
    }

    /**
     * The onEventMainThread name makes EventBus deliver on the main thread. Type SONG_LIST_REFRESH
     * reloads the whole list. Type UPDATE_SONG_LIST_INFO replaces a matching item in place and is
     * ignored if the payload is not a SongList or is not in the adapter.
     */
    public void onEventMainThread(EventData data) {
        if (data.type == ShowEvent.SONG_LIST_REFRESH) {
            // A local copy keeps the null check and the call on the same reference.
            SmartRefreshLayout refreshLayout = mRefreshLayout;
            if (refreshLayout != null) {
                onRefresh(refreshLayout, false);
            }
        } else if (data.type == ShowEvent.UPDATE_SONG_LIST_INFO) {
            Object obj = data.data;
            if (obj instanceof SongList) {
                SongList songList = (SongList) obj;
                // A negative index means the adapter has no matching item, so the update is
                // dropped.
                int pos = mAdapter.indexOf(songList);
                if (pos >= 0) {
                    mAdapter.setItem(pos, songList);
                }
            }
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Unregistering here matches the register call in onCreate; without it, EventBus would
        // keep delivering events to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
