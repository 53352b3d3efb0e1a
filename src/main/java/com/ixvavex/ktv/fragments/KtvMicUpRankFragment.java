/*
 * Shows a mic-up ranking list with two tabs: tab index 0 asks for this room's list and any other
 * index asks for the list with room id -1. Selecting a tab and pulling to refresh both fetch page
 * 0 through SongDataMgr3, and also fetch one rank_info entry into a separate one-row list.
 * Load-more fetches the page in mPage and appends it. Selections share one cache cutoff,
 * mCacheValidAfterTimeMillis, which is fixed at the first selection. mTabGeneration lets load-more
 * drop results that arrive after the tab has changed.
 */
package com.ixvavex.ktv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.KtvMicUpRankUserAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.model.RoomRankUser;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.json.JSONObjectParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class KtvMicUpRankFragment extends BaseFragment {

    /**
     * Read from the "room_id" argument in onViewCreated; 0 until then.
     */
    private int mRoomId;
    private ViewGroup mLayoutCurrent;
    private RecyclerView mRvCurrent;
    private KtvMicUpRankUserAdapter mAdapter;
    /**
     * Next page to request: set to 1 after page 0 loads successfully and increased by one after
     * each non-empty load-more page.
     */
    private int mPage;
    /**
     * Null until the first tab selection, then kept for the fragment's lifetime, so every later
     * selection passes the same cache cutoff.
     */
    private Long mCacheValidAfterTimeMillis;
    /**
     * Index of the checked radio child: 0 requests this room's rank, any other value requests with
     * room id -1 and shows the total rank.
     */
    private int mCurrentType;
    /**
     * Bumped on every tab selection; a load-more response from an earlier selection is dropped.
     */
    private int mTabGeneration;

    /**
     * The room id is stored under "room_id", the same key onViewCreated reads back.
     */
    public static KtvMicUpRankFragment newInstance(int roomId) {
        Bundle args = new Bundle();
        args.putInt("room_id", roomId);
        KtvMicUpRankFragment fragment = new KtvMicUpRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_mic_up_rank, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet get = new BundleGet(getArguments());
        mRoomId = get.getInt("room_id");
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView rv = view.findViewById(R.id.recycler_view);
        mLayoutCurrent = view.findViewById(R.id.layout_current);
        mRvCurrent = view.findViewById(R.id.rv_current);
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
            // The checked view id is turned into a child position, so the tab meaning depends on
            // the order of the RadioGroup's children, not on their ids.
            int index = radioGroup1.indexOfChild(radioGroup1.findViewById(i));
            onCheckedChanged(refreshLayout, index);
            new UserAction(index == 0 ? "room_micba_own_list" : "room_micba_total_list")
                    .setExtra("room_id", mRoomId)
                    .post();
        });

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // mCurrentType is still 0 here, so the adapter starts in per-room mode; each tab's list
        // callback switches the mode with setTotalRank.
        mAdapter = new KtvMicUpRankUserAdapter(mCurrentType == 1);
        mAdapter.setLinearLayoutManager();
        mAdapter.setEmptyLoadingStyle(827177);
        mAdapter.attachToRecyclerView(rv);
        // No data is loaded until this delayed click on the first child runs the checked-change
        // listener, about 350 ms after the view is created.
        postDelayed(() -> radioGroup.getChildAt(0).performClick(), 350);
    }


    private void onCheckedChanged(SmartRefreshLayout refreshLayout, int index) {

        // Only the first selection sets the cutoff; switching back and forth between tabs reuses
        // it.
        if (mCacheValidAfterTimeMillis == null) {
            mCacheValidAfterTimeMillis = currentTimeMillis();
        }

        mCurrentType = index;
        mTabGeneration++;
        // The old tab's rows are cleared and a loading state is shown. The no-more-data flag is
        // reset so load-more works again on the new tab.
        mAdapter.clearWithShowLoading(350);
        refreshLayout.resetNoMoreData();
        refreshLayout.setEnableLoadMore(true);
        SongDataMgr3.builder(this)
                .getMicKingRankList(mCurrentType == 0 ? mRoomId : -1, 0)
                .waitRepeat()
                .setCacheValidAfterTimeMillis(mCacheValidAfterTimeMillis)
                .into(RoomRankUser.class, (res, list, count ) -> {
                    // mPage moves to 1 only on success; the list is still handed to the adapter on
                    // failure.
                    if (res.isSuccessful()) {
                        mPage = 1;
                    }
                    mAdapter.setTotalRank(mCurrentType == 1);
                    mAdapter.setData(list);
                    mAdapter.scrollToPosition(0);
                });

        SongDataMgr3.builder(this)
                .getMicKingRankInfo(mCurrentType == 0 ? mRoomId : -1)
                .setCacheValidAfterTimeMillis(mCacheValidAfterTimeMillis)
                .call(res -> {
                    RoomRankUser entry = null;
                    if (res.isSuccessful()) {
                        JSONObjectParser parser = res.getJSONParser();
                        entry = parser.get("rank_info", RoomRankUser.class);
                        // An entry that is not on the rank is still shown, but with its rank set
                        // to -1.
                        if (entry != null && !parser.getBoolean("is_on_rank")) {
                            entry.setRank(-1);
                        }
                    }
                    // A failed request or a missing rank_info hides the one-row header.
                    if (entry == null) {
                        mLayoutCurrent.setVisibility(View.GONE);
                    } else {
                        mLayoutCurrent.setVisibility(View.VISIBLE);
                        // Each response builds a new adapter and attaches it to mRvCurrent,
                        // replacing the one set by the previous response.
                        KtvMicUpRankUserAdapter adapter = new KtvMicUpRankUserAdapter(mCurrentType == 1);
                        adapter.setLinearLayoutManager();
                        adapter.attachToRecyclerView(mRvCurrent);
                        adapter.setSingletonData(entry);
                    }
                });
    }

    /**
     * Repeats both requests of onCheckedChanged for the current tab, but it keeps the shown rows
     * until the data arrives, passes no cache cutoff and leaves mTabGeneration unchanged.
     */
    private void onRefresh(RefreshLayout refreshLayout) {

        SongDataMgr3.builder(this)
                .getMicKingRankList(mCurrentType == 0 ? mRoomId : -1, 0)
                .into(RoomRankUser.class, (res, list, count) -> {
                    if (res.isSuccessful()) {
                        mPage = 1;
                    }
                    refreshLayout.finishRefresh();
                    // Turns load-more back on in case an earlier empty page turned it off.
                    refreshLayout.setEnableLoadMore(true);
                    mAdapter.setData(list);
                });

        SongDataMgr3.builder(this)
                .getMicKingRankInfo(mCurrentType == 0 ? mRoomId : -1)
                .call(res -> {
                    RoomRankUser entry = null;
                    if (res.isSuccessful()) {
                        JSONObjectParser parser = res.getJSONParser();
                        entry = parser.get("rank_info", RoomRankUser.class);
                        if (entry != null && !parser.getBoolean("is_on_rank")) {
                            entry.setRank(-1);
                        }
                    }
                    if (entry == null) {
                        mLayoutCurrent.setVisibility(View.GONE);
                    } else {
                        mLayoutCurrent.setVisibility(View.VISIBLE);
                        KtvMicUpRankUserAdapter adapter = new KtvMicUpRankUserAdapter(mCurrentType == 1);
                        adapter.setLinearLayoutManager();
                        adapter.attachToRecyclerView(mRvCurrent);
                        adapter.setSingletonData(entry);
                    }
                });
    }


    private void onLoadMore(RefreshLayout refreshLayout) {
        // Captured before the request so the callback can tell whether a tab selection happened
        // while it was pending.
        final int generation = mTabGeneration;
        SongDataMgr3.builder(this)
                .getMicKingRankList(mCurrentType == 0 ? mRoomId : -1, mPage)
                .into(RoomRankUser.class, (res, list, count) -> {
                    // Called before the generation check, so the footer's loading state always
                    // ends, even when the result is dropped.
                    refreshLayout.finishLoadMore();
                    if (generation != mTabGeneration) {
                        return;
                    }
                    // Rows are appended even when the request failed; only the page counter and
                    // the no-more state depend on success.
                    mAdapter.addData(list);
                    if (res.isSuccessful()) {
                        // Example: with mPage 1, page 1 is requested; a non-empty result makes
                        // mPage 2, while a count of 0 marks no more data and turns load-more off
                        // until the next refresh or tab selection.
                        if (count > 0) {
                            ++mPage;
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }
}
