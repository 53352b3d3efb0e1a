/*
 * Lists visitors of a song's work page, gated by the user's VIP level. onCreate first renders a
 * cached copy of the last successful first-page response, stored under CACHE_KEY plus the song id,
 * then triggers a live refresh whether or not the cache hit. onRefresh saves each successful
 * response back to that cache. Depending on canSeeVipLevel, it either shows the paged list with
 * the total in the title or shows an open-VIP hint and turns paging off. onLoadMore appends later
 * pages from mPage.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.WorkVisitorAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.WorkVisitor;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.ActionBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class WorkVisitorListActivity extends BaseActivity {

    private ActionBarView mActionBarView;
    /**
     * Footer hint shown when there is nothing more to scroll to.
     */
    private TextView mTvLoadMoreHint;
    private long mSongId;
    private int mPage;
    private WorkVisitorAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Prefix of the cache key, with the song id appended so each song keeps its own cached page.
     */
    private static final String CACHE_KEY = "1539461c-f81d-43e9-97ef-ba17e24fcdd5";

    public static void start(Context context, long songId) {
        Intent intent = new Intent(context, WorkVisitorListActivity.class);
        intent.putExtra("song_id", songId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_work_visitor_list);

        mSongId = getIntent().getLongExtra("song_id", 0L);

        mActionBarView = findViewById(R.id.actionbar_view);
        mTvLoadMoreHint = findViewById(R.id.tv_load_more_hint);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Header translation stays off until 800 ms after the first successful unlocked refresh.
        refreshLayout.setEnableHeaderTranslationContent(false);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new WorkVisitorAdapter();
        mAdapter.setOnItemClick(this::onItemClick);
        mAdapter.setLayoutManager(mLinearLayoutManager);
        mAdapter.attachToRecyclerView(recyclerView);

        HttpResCacheUtil.get(CACHE_KEY + mSongId, ((success, cache) -> {
            // The cache callback may arrive after the screen has started closing, and then nothing
            // is drawn.
            if (isFinishing()) {
                return;
            }
            if (success) {
                JSONObjectParser parser = cache.getHttpRes().getJSONParser();
                int total = parser.getInt("total");
                int level = canSeeVipLevel();
                if (level == 0) {
                    mActionBarView.setTitle(TextUtil.getString(R.string.work_visitor_title) + "(" + total + ")");
                    List<WorkVisitor> list = parser.getList("lists", WorkVisitor.class);
                    mAdapter.setData(list);
                } else {
                    if (total > 0) {
                        mAdapter.showOpenVipHint(TextUtil.getString(R.string.user_visitor_need_vip, total, level));
                        mActionBarView.setTitle(R.string.work_visitor_title);
                    } else {
                        mAdapter.hideOpenVipHint();
                        mActionBarView.setTitle(R.string.work_visitor_title);
                    }
                }
            }
            // Runs after every cache lookup, hit or miss, so the cached page only stands until
            // live data arrives.
            refreshLayout.autoRefresh();
        }));
    }

    private void onItemClick(View v, int position) {
        // The buy-VIP button in the hint row opens the VIP center and records the click; any other
        // click opens that visitor's profile.
        if (v.getId() == R.id.btn_buy_vip) {
            ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
            AppApplication.get().addUserAction("click_vip_center");
        } else {
            WorkVisitor visitor = mAdapter.getItem(position);
            UserInfoActivity.startActivity(this, visitor.getUserId());
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getWorkVisitRecord(mSongId, 0).call(res -> {
            if (res.isSuccessful()) {
                HttpResCacheUtil.put(CACHE_KEY + mSongId, res);
                JSONObjectParser parser = res.getJSONParser();
                int total = parser.getInt("total");

                int level = canSeeVipLevel();
                if (level == 0) {
                    postDelayed(() -> {
                        refreshLayout.setEnableHeaderTranslationContent(true);
                    }, 800);

                    refreshLayout.setEnableLoadMore(true);

                    mActionBarView.setTitle(TextUtil.getString(R.string.work_visitor_title) + "(" + total + ")");
                    mAdapter.hideOpenVipHint();
                    List<WorkVisitor> list = parser.getList("lists", WorkVisitor.class);
                    int _limit = res.getIntParam("limit");
                    mAdapter.setData(list);
                    // A page shorter than the limit ends paging. With a limit of 20, 8 visitors
                    // finish with no more data, while 20 visitors set mPage to 1 for the next
                    // load.
                    if (list.size() < _limit) {
                        refreshLayout.finishRefreshWithNoMoreData();
                        postDelayed(() -> {
                            // After 350 ms, once the list has laid out, the footer hint appears if
                            // the list is empty or its last item is already on screen.
                            int visible = list.isEmpty() || mAdapter.getItemCount() - 1 == mLinearLayoutManager.findLastVisibleItemPosition()
                                    ? View.VISIBLE : View.GONE;
                            mTvLoadMoreHint.setVisibility(visible);
                        }, 350);
                    } else {
                        refreshLayout.finishRefresh();
                        mPage = 1;
                        mTvLoadMoreHint.setVisibility(View.GONE);
                    }

                } else {
                    // Locked users see only a count. With visitors, the hint row names the total
                    // and required level and the footer is hidden; with none, the footer shows
                    // instead.
                    if (total > 0) {
                        refreshLayout.setEnableLoadMore(false);
                        mAdapter.showOpenVipHint(TextUtil.getString(R.string.user_visitor_need_vip, total, level));
                        mActionBarView.setTitle(R.string.work_visitor_title);
                        refreshLayout.finishRefreshWithNoMoreData();
                        mTvLoadMoreHint.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mAdapter.hideOpenVipHint();
                        mActionBarView.setTitle(R.string.work_visitor_title);
                        refreshLayout.finishRefreshWithNoMoreData();
                        mTvLoadMoreHint.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                refreshLayout.finishRefresh();
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getWorkVisitRecord(mSongId, mPage).call(res -> {
            if (res.isSuccessful()) {
                JSONObjectParser parser = res.getJSONParser();
                List<WorkVisitor> list = parser.getList("lists", WorkVisitor.class);

                int _limit = res.getIntParam("limit");
                mAdapter.addData(list);
                // A short page ends load-more, while a full one advances mPage.
                if (list.size() < _limit) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                    mPage++;
                }
            } else {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Returns 0 when the last user's VIP level meets the configured visitor threshold, and the
     * threshold otherwise. With a threshold of 3, a level-4 user gets 0 and a level-1 user gets 3.
     */
    private int canSeeVipLevel() {
        int level = AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getVisitHomePageRecord();
        return MiniUserMgr.get().getNonNullUser(getLastUserId()).getVipLevel() >= level ? 0 : level;
    }
}
