/*
 * Shows a topic's hottest trend items in a list that supports load-more only. Page 0 is fetched
 * when the view is created, and later pages come from load-more. When the callback's status equals
 * the response's "limit" parameter, more may follow and the page counter advances; a smaller value
 * ends loading. The "more" button opens a report menu that only shows a success tip once
 * confirmed. Any other tap opens WorkActivity for the trend's song and logs the action.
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

public class TopicMomentsHottestFragment extends BaseFragment {
    private int mTopicId;
    private TopicTrendMomentsAdapter mAdapter;
    /**
     * This is the next page to request. It stays 0 until a full first page arrives, so a failed or
     * short first load leaves load-more asking for page 0 again.
     */
    private int mPage;
    private BottomMenuDialog mToolDialog;

    public static TopicMomentsHottestFragment newInstance(int topicId, String topicName){
        Bundle bundle = new Bundle();
        bundle.putInt("topic_id",topicId);
        bundle.putString("topic_name",topicName);
        TopicMomentsHottestFragment fragment = new TopicMomentsHottestFragment();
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
        // Pull-to-refresh is turned off, so the list can only grow through load-more.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mAdapter = new TopicTrendMomentsAdapter(topicName);
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(mRecyclerView);
        // A failed first request shows nothing and no tip.
        SongDataMgr3.with(this).getHottestTopicTrendLists(mTopicId, 0).into(TopicTrend.class, (res, object, status) -> {
            if(res.isSuccessful()){
                mAdapter.setData(object);
                // For example, with a limit of 20, a status of 20 sets the next page to 1, while a
                // status of 12 marks the list as finished.
                if(status == res.getIntParam("limit")){
                    mPage = 1;
                }else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * On failure it shows a tip and stops the spinner without advancing mPage, so the next attempt
     * requests the same page.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getHottestTopicTrendLists(mTopicId,mPage).into(TopicTrend.class, (res, object, status) -> {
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
            // Built once on first use and reused for every item; the menu does not depend on which
            // item was tapped.
            if (mToolDialog == null) {
                mToolDialog = BottomMenuDialog.newInstance(new int[]{R.string.report})
                        .setOnMenuClickListener((dialog, which, menu) -> {
                            dialog.dismiss();
                            // Confirming only shows the success tip.
                            new AlertDialog3.Builder(true).setMessage(R.string.report_text_with_ktv)
                                    .setPositiveButton(R.string.conform, v -> {
                                        TipHelper.showShort(R.string.report_success);
                                    }).show(this);
                        })
                        .setLightStatus(true);
            }
            mToolDialog.show(this);
        }else {
            TopicTrend trend = mAdapter.getItem(position);
            // The trend's song id is what WorkActivity is opened with.
            long songId = trend.getSongId();
            WorkActivity.start(mContext,songId);
            AppApplication.get().addUserAction("click_work_list","works_list_moments");
        }
    }
}
