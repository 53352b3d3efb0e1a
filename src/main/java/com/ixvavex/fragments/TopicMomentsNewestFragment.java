/*
 * Shows a topic's newest trend items in a list where pull-to-refresh is off and only load-more
 * works. The first page, number 0, loads in onViewCreated; later pages come from load-more. A page
 * is treated as full when the callback's status matches the response's "limit" parameter, which
 * moves the page counter on; otherwise loading is marked finished. Tapping "more" opens a report
 * menu whose confirmation only shows a tip, and other taps open WorkActivity for the item's song.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.TopicTrendMomentsAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.model.TopicTrend;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TopicMomentsNewestFragment extends BaseFragment {
    private int mTopicId;
    private TopicTrendMomentsAdapter mAdapter;
    /**
     * Holds the next page number. It becomes 1 only after a full first page, so if the first load
     * fails or comes back short, load-more starts again from page 0.
     */
    private int mPage;
    private BottomMenuDialog mToolDialog;

    public static TopicMomentsNewestFragment newInstance(int topicId, String topicName){
        Bundle bundle = new Bundle();
        bundle.putInt("topic_id",topicId);
        bundle.putString("topic_name",topicName);
        TopicMomentsNewestFragment fragment = new TopicMomentsNewestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.refresh_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTopicId = getArguments() != null ? getArguments().getInt("topic_id", 0) : 0;
        String topicName = getArguments() != null ? getArguments().getString("topic_name") : null;
        SmartRefreshLayout mRefreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mRefreshLayout.setEnableLoadMore(true);
        mAdapter = new TopicTrendMomentsAdapter(topicName);
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(mRecyclerView);
        // If this request fails, the list stays empty and no tip is shown.
        SongDataMgr3.with(this).getNewestTopicTrendLists(mTopicId,0).into(TopicTrend.class, (res, object, status) -> {
            if(res.isSuccessful()){
                mAdapter.setData(object);
                // For example, if the limit is 20, a status of 20 moves on to page 1, and a status
                // of 7 ends loading.
                if(status == res.getIntParam("limit")){
                    mPage = 1;
                }else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Appends the fetched items. On failure it shows the server's toast and ends the spinner but
     * keeps mPage, so a retry fetches the same page.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getNewestTopicTrendLists(mTopicId,mPage).into(TopicTrend.class, (res, object, status) -> {
            if(res.isSuccessful()){
                mAdapter.addData(object);
                if(status == res.getIntParam("limit")){
                    mPage += 1;
                    refreshLayout.finishLoadMore();
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }else {
                TipHelper.showShort(res.getToast());
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void onItemClick(View view, int position) {
        if(view.getId() ==R.id.ib_more){
            // Created lazily once and shared by all items, since the report menu does not use the
            // position.
            if (mToolDialog == null) {
                mToolDialog = BottomMenuDialog.newInstance(new int[]{R.string.report})
                        .setOnMenuClickListener((dialog, which, menu) -> {
                            dialog.dismiss();
                            // The positive button only shows the report-success tip.
                            new AlertDialog3.Builder(true).setMessage(R.string.report_text_with_ktv)
                                    .setPositiveButton(R.string.conform, v -> {
                                        TipHelper.showShort(R.string.report_success);
                                    }).show(this);
                        })
                        .setLightStatus(true);
            }
            mToolDialog.show(this);
        }else {
            // Opens the work page for this trend's song id and records the click.
            TopicTrend trend = mAdapter.getItem(position);
            long songId = trend.getSongId();
            WorkActivity.start(mContext,songId);
            AppApplication.get().addUserAction("click_work_list","works_list_moments");
        }
    }

}
