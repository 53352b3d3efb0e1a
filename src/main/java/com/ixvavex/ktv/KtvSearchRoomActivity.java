/*
 * Room search screen. With empty input, one RecyclerView shows recently visited rooms
 * horizontally, fetched once on create. Typing switches it to a vertical result list with
 * load-more. The keyboard's search action starts a fresh query at page 0, and load-more fetches
 * the page counted in mPage. Tapping an item in either list opens the live room by its id.
 */
package com.ixvavex.ktv;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.LastVisitRoomAdapter;
import com.ixvavex.adapter.SearchResultAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class KtvSearchRoomActivity extends BaseActivity {
    private SearchResultAdapter mResAdapter;
    private LastVisitRoomAdapter mLastVisitRoomAdapter;
    private String mSearchTxt;

    /**
     * Next page to request. onSearch resets it to 0, and each successful page adds one; after the
     * first search succeeds, load-more asks for page 1.
     */
    private int mPage;
    /**
     * Both search requests pass this to setCacheValidAfterTimeMillis, tying cached results to this
     * visit of the screen.
     */
    private long mOnCreatedTimeMillis;

    @Override
    protected void onCreate(@NonNull AppApplication app, @Nullable Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);

        mOnCreatedTimeMillis = System.currentTimeMillis();

        setContentView(R.layout.act_ktv_search_room);
        View inputHint = findViewById(R.id.input_hint);
        EditText inputEt = findViewById(R.id.input_et);
        TextView tvLastVisit = findViewById(R.id.tv_last_visit);
        ImageView inputClear = findViewById(R.id.input_clear);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // Pull-to-refresh stays off throughout; load-more is switched on only while the input has
        // text.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mLastVisitRoomAdapter = new LastVisitRoomAdapter();
        mLastVisitRoomAdapter.setOnItemClickListener((v, position) -> ActivityUtil.startKtvLiveActivity(this, mLastVisitRoomAdapter.getItem(position).getId()));
        mResAdapter = new SearchResultAdapter();
        mResAdapter.setOnItemClickListener((v, position) -> ActivityUtil.startKtvLiveActivity(this,  mResAdapter.getItem(position).getId()));

        // Layout manager and adapter are replaced only when the orientation must change. Typing
        // "a" then "ab" keeps the vertical list and its scroll position. The stored text is
        // trimmed, so whitespace-only input shows the result layout while the search action does
        // nothing.
        inputEt.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(s -> {
            if (s.length() == 0) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (!(lm instanceof LinearLayoutManager) || ((LinearLayoutManager) lm).getOrientation() != LinearLayoutManager.HORIZONTAL) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(mLastVisitRoomAdapter);
                    recyclerView.setPadding(dp2px(15), 0, dp2px(15), 0);
                }
                refreshLayout.setEnableLoadMore(false);
                tvLastVisit.setVisibility(View.VISIBLE);
                inputHint.setVisibility(View.VISIBLE);
                inputClear.setVisibility(View.INVISIBLE);
            } else {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (!(lm instanceof LinearLayoutManager) || ((LinearLayoutManager) lm).getOrientation() != LinearLayoutManager.VERTICAL) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(mResAdapter);
                    recyclerView.setPadding(0, 0, 0, 0);
                }
                refreshLayout.setEnableLoadMore(true);
                tvLastVisit.setVisibility(View.GONE);
                inputHint.setVisibility(View.GONE);
                inputClear.setVisibility(View.VISIBLE);
                // Clears the empty message until a search completes; onSearch then sets the
                // no-result text.
                mResAdapter.setEmptyText(null);
            }
            mSearchTxt = s.toString().trim();
        }));
        inputEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The action is consumed even when the trimmed text is empty, so the keyboard does
                // not act on it further.
                hideSoftInputFromWindow(v);
                if (TextUtil.isNotEmpty(mSearchTxt)) {
                    onSearch(refreshLayout);
                }
                return true;
            }
            return false;
        });
        inputClear.setOnClickListener(v -> inputEt.setText(null));

        // The initial state matches the empty-input branch, because the watcher has not fired yet.
        tvLastVisit.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mLastVisitRoomAdapter);
        recyclerView.setPadding(dp2px(15), 0, dp2px(15), 0);

        // Retried up to 3 times on timeout; only a successful response fills the recent list.
        SongDataMgr3.with(this).getRecentVisitRoomLists().setTimeoutRetryCount(3).onlyOk(res -> {
            List<KtvRoomInfo> list = res.parseArray(KtvRoomInfo.class);
            mLastVisitRoomAdapter.setData(list);
        });
    }

    private void onSearch(RefreshLayout refreshLayout) {
        // Starts over at page 0 and clears the no-more-data state left by an earlier query.
        // Results replace the list instead of appending.
        mPage = 0;
        refreshLayout.resetNoMoreData();
        SongDataMgr3.with(this)
                .roomSearch(mSearchTxt, mPage)
                .setTimeoutRetryCount(3)
                .setCacheValidAfterTimeMillis(mOnCreatedTimeMillis)
                .setDelayed(650)
                .showLoadingNow(R.string.loading)
                .onlyOk(res -> {
                    mResAdapter.setEmptyText(R.string.no_search_result);
                    mPage++;

                    List<KtvRoomInfo> list = res.parseArray(KtvRoomInfo.class);
                    mResAdapter.setData(list);
                });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Uses call instead of onlyOk so finishLoadMore runs on failure as well. mPage advances
        // only on success, so a failed page is requested again next time. The query is the current
        // mSearchTxt, even if it was edited after the last search.
        SongDataMgr3.with(this)
                .roomSearch(mSearchTxt, mPage)
                .setTimeoutRetryCount(3)
                .setCacheValidAfterTimeMillis(mOnCreatedTimeMillis)
                .showLoadingNow(R.string.loading)
                .call(res -> {
                    refreshLayout.finishLoadMore();
                    if (res.isSuccessful()) {
                        mPage++;
                        List<KtvRoomInfo> list = res.parseArray(KtvRoomInfo.class);
                        mResAdapter.addData(list);
                    }
                });
    }
}
