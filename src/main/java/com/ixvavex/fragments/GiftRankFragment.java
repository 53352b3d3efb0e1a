/*
 * Shows one page-based gift leaderboard, selected by a gift type, a rank type and a time range
 * passed as arguments. autoRefresh starts the first load through the refresh listener. Refresh and
 * load-more both request LIMIT rows at mPage, and they share that page counter. An empty-hint view
 * is shown whenever a refresh leaves the adapter with no items.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.GiftGivingListAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.model.gson.GiftPeopleInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class GiftRankFragment extends BaseFragment {

    /**
     * Rows requested per page, sent with every rank request.
     */
    private static final int LIMIT = 20;

    private TextView mTvEmptyHint;
    private GiftGivingListAdapter mAdapter;
    private int mGiftType;
    private String mType;
    private String mTimeType;
    private int mPage;

    public static GiftRankFragment newInstance(int giftType, String type, String timeType) {
        Bundle args = new Bundle();
        args.putInt("gift_Type", giftType);
        args.putString("type", type);
        args.putString("time_Type", timeType);
        GiftRankFragment fragment = new GiftRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mGiftType = arguments.getInt("gift_Type");
            mType = arguments.getString("type");
            mTimeType = arguments.getString("time_Type");
        }

        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        mTvEmptyHint = view.findViewById(R.id.tv_empty_hint);
        // The rank type must be present, because a missing "type" argument leaves mType null and
        // this call throws. Passing "gain" switches the adapter to its gain mode.
        mAdapter = new GiftGivingListAdapter(mType.equals("gain"));
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts from page 0. Only a successful response advances mPage, so after a
        // failure load-more asks for page 0 again.
        mPage = 0;
        SongDataMgr3.with(this).giftRankList(mGiftType, mType, mTimeType, mPage, LIMIT).call(res -> {
            if (res.isSuccessful()) {
                List<GiftPeopleInfo> list = res.parseArray(GiftPeopleInfo.class);
                mAdapter.setData(list);
                mPage ++;
            }
            // This is checked even on failure, so rows from an earlier load keep the hint hidden.
            mTvEmptyHint.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            refreshLayout.finishRefresh();
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).giftRankList(mGiftType, mType, mTimeType, mPage, LIMIT).call(res ->{
            if (res.isSuccessful()) {
                List<GiftPeopleInfo> list = res.parseArray(GiftPeopleInfo.class);
                mAdapter.addData(list);
                // An empty page marks the end. A non-empty page advances the counter even when it
                // holds fewer than LIMIT rows, so the end is only found by one more empty request.
                if (list.size() > 0) {
                    mPage ++;
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            refreshLayout.finishLoadMore();
        });
    }

}
