/*
 * Shows a paged ranking list for one room and one time period, with a header view that shows the
 * single entry returned as rank_info. The period comes from the fragment arguments and the room id
 * from the hosting activity, and both go with every request. onRefresh reloads page 0 and the
 * header entry, while onLoadMore appends the page held in mPage. The two share mPage and mAdapter,
 * so load-more pages only continue correctly after a refresh has set mPage. The
 * SmartRefreshLayout's pull and load-more gestures call these two methods.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.activity_v.RoomRankActivity;
import com.ixvavex.adapter.RoomRankHonorStarAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.model.RoomRankUser;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.RoomRankHonorStarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RoomRankHonorStarListFragment extends BaseFragment {

    /**
     * The time type is stored under "time_type", the key that onViewCreated reads back.
     */
    public static RoomRankHonorStarListFragment newInstance(String timeType) {
        Bundle arguments = new Bundle();
        arguments.putString("time_type", timeType);
        RoomRankHonorStarListFragment fragment = new RoomRankHonorStarListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private String mTimeType;
    /**
     * Index of the next page for onLoadMore: 1 after a successful full refresh, then increased
     * after each full load-more page.
     */
    private int mPage;
    private RoomRankHonorStarAdapter mAdapter;
    private RoomRankHonorStarView mCurrentRoomRankHonorStarView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_rank_honor_star_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BundleGet arguments = new BundleGet(getArguments());
        // When the argument is missing, the list falls back to the "day" period.
        mTimeType = arguments.getString("time_type", "day");

        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // 设置下拉刷新和上拉加载
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableHeaderTranslationContent(false);

        // 初始化 RecyclerView 和 Adapter
        mAdapter = new RoomRankHonorStarAdapter();
        mAdapter.setEmptyLoadingStyle(827177);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);
        mCurrentRoomRankHonorStarView = view.findViewById(R.id.room_rank_honor_star_view);

        // Loads the first page and the header entry right away, without waiting for a pull
        // gesture; finishRefresh is still called on this layout when the reply arrives.
        onRefresh(refreshLayout);
    }

    private void onRefresh(RefreshLayout layout) {
        // Page 0 is requested, and on success setData replaces the whole list rather than
        // appending.
        SongDataMgr3.with(this).getRoomGloryStarRankList(getRoomId(), mTimeType, 0)
                .into(RoomRankUser.class, (res, data, size) -> {
                    layout.finishRefresh();
                    if (res.isSuccessful()) {
                        mAdapter.setData(data);
                        // A page shorter than the server's "limit" parameter is taken as the last
                        // one. For example, with limit 20 a reply of 20 rows sets mPage to 1,
                        // while a reply of 7 rows stops further load-more.
                        if (size < res.getIntParam("limit")) {
                            layout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage = 1;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });

        // Runs independently of the list request, so either reply may arrive first.
        SongDataMgr3.with(this).getRoomGloryStarRankInfo(getRoomId(), mTimeType)
                .call(res -> {
                    RoomRankUser honorStar = null;
                    if (res.isSuccessful()) {
                        JSONObjectParser jsonParser = res.getJSONParser();
                        honorStar = jsonParser.get("rank_info", RoomRankUser.class);
                        // An entry that is present but flagged as not on the rank gets rank -1,
                        // which the header view receives instead of a real position.
                        if (null != honorStar && !jsonParser.getBoolean("is_on_rank")) {
                            honorStar.setRank(-1);
                        }
                    }
                    // On failure honorStar stays null and null is still passed, so the header is
                    // updated after every reply.
                    mCurrentRoomRankHonorStarView.setHonorStarRank(honorStar);
                });
    }

    private void onLoadMore(RefreshLayout layout) {
        // Asks for mPage, which holds the next unread page after a refresh or an earlier full
        // page.
        SongDataMgr3.with(this).getRoomGloryStarRankList(getRoomId(), mTimeType, mPage)
                .into(RoomRankUser.class, (res, data, size) -> {
                    layout.finishLoadMore();
                    if (res.isSuccessful()) {
                        mAdapter.addData(data);
                        // Uses the same end rule as onRefresh. For example, with limit 20 and
                        // mPage 1, a reply of 20 rows moves mPage to 2, while a shorter reply ends
                        // paging and leaves mPage unchanged.
                        if (size < res.getIntParam("limit")) {
                            layout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage++;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private int getRoomId() {
        FragmentActivity activity = getActivity();
        // Any host other than RoomRankActivity, or no host at all, gives room id 0.
        return (activity instanceof RoomRankActivity) ? ((RoomRankActivity) activity).getExtraRoomId() : 0;
    }

}
