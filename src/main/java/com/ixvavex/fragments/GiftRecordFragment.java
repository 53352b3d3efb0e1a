/*
 * Lists a user's gift records, either received or sent depending on bill_type, within a scene
 * chosen by the "type" argument. Refresh requests page 0 and load-more requests mPage. When a
 * search keyword is set, it is parsed as a user id and the search endpoints are used instead.
 * Keyword changes and filter changes both reset the no-more-data flag and refresh. A scroll
 * listener keeps a date header in step with the first visible record.
 */
package com.ixvavex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.GiftRecordAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.model.GiftRecord;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.HappyProgressBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class GiftRecordFragment extends BaseFragment {

    private int mBillType;
    private String mKeyword;
    private String mSceneType;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private GiftRecordAdapter mAdapter;
    private HappyProgressBar mProgressBar;
    private int mPage;
    private BottomMenuDialog mMenuDialog;
    private static final String REVIEW_TYPE_ALL = "all";
    private static final String REVIEW_TYPE_DIAMOND = "diamond";
    private static final String REVIEW_TYPE_COIN = "coin";
    /**
     * Sent with every request. onFilter changes it, and the filter choices map to it in the order
     * all, diamond, coin.
     */
    private String mReviewType = REVIEW_TYPE_ALL;

    public static GiftRecordFragment newInstance(int type, int billType) {
        GiftRecordFragment fragment = new GiftRecordFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("bill_type", billType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet bundleGet = new BundleGet(getArguments());
        // A type of 1 maps to "song" and 2 to "room". Anything else, including a missing argument,
        // maps to "all".
        switch (bundleGet.getInt("type", 0)) {
            case 1:
                mSceneType = "song";
                break;
            case 2:
                mSceneType = "room";
                break;
            default:
                mSceneType = "all";
                break;
        }
        // A bill type of 1 selects the receive endpoints. Any other value, including 0 when there
        // are no arguments, selects the send endpoints.
        mBillType = getArguments() != null ? getArguments().getInt("bill_type") : 0;
        mProgressBar = view.findViewById(R.id.progress_bar);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mAdapter = new GiftRecordAdapter();
        mAdapter.setLayoutManager(layoutManager);
        mAdapter.attachToRecyclerView(mRecyclerView);
        resetAdapterEmptyHint();
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mRefreshLayout.setEnableHeaderTranslationContent(false);

        ViewGroup layoutDate = (ViewGroup) findViewById(R.id.layout_date);
        TextView tvTitleDate = (TextView) findViewById(R.id.tv_title_date);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.d("[HappyLog]", "onScrolled");
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Positions at or past dataSize are not record rows, so the header is left
                // unchanged for them.
                if (firstItemPosition >= mAdapter.dataSize()) {
                    return;
                }
                GiftRecord data = mAdapter.getItem(firstItemPosition);
                layoutDate.setVisibility(View.VISIBLE);
                // The record time is multiplied by 1000, which treats it as seconds and passes
                // milliseconds to the formatter.
                tvTitleDate.setText(mAdapter.getTitleDateFormat().format(data.getTime() * 1000L));
            }
        });

        onRefresh(mRefreshLayout);

    }

    private void onRefresh(RefreshLayout refreshLayout) {
        mRecyclerView.smoothScrollToPosition(0);
        SongDataMgr3 call;
        if (TextUtil.isNotEmpty(mKeyword)) {
            // The keyword is parsed into an int user id for the search endpoints.
            int id = CastUtil.parseInt(mKeyword);
            call = mBillType == 1 ? SongDataMgr3.with(this).searchUserGiftReceiveRecordList(id, mSceneType, mReviewType, 0)
                    : SongDataMgr3.with(this).searchUserGiftSendRecordList(id, mSceneType, mReviewType,  0);
        } else {
            call = mBillType == 1 ? SongDataMgr3.with(this).getUserGiftReceiveRecordList(mSceneType, mReviewType, 0)
                    : SongDataMgr3.with(this).getUserGiftSendRecordList(mSceneType, mReviewType, 0);
        }
        // The progress bar only appears when the adapter already holds more than one item.
        // Otherwise the refresh header is the only visible indicator.
        if (mAdapter.getItemCount() > 1) {
            mProgressBar.show(350);
        }
        call.into(GiftRecord.class, (res, records, count) -> {
            mProgressBar.hide();
            refreshLayout.finishRefresh();
            if (res.isUnsuccessful()) {
                return;
            }
            mAdapter.setData(records);
            // A page is full when count reaches the "limit" value echoed back in the response.
            // Example: a limit of 20 with 12 records returned stops load-more, while 20 returned
            // sets mPage to 1.
            if (count < res.getIntParam("limit")) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mPage = 1;
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3 call;
        if (TextUtil.isNotEmpty(mKeyword)) {
            int id = CastUtil.parseInt(mKeyword);
            call = mBillType == 1 ? SongDataMgr3.with(this).searchUserGiftReceiveRecordList(id, mSceneType, mReviewType, mPage)
                    : SongDataMgr3.with(this).searchUserGiftSendRecordList(id, mSceneType, mReviewType, mPage);
        } else {
            call = mBillType == 1 ? SongDataMgr3.with(this).getUserGiftReceiveRecordList(mSceneType, mReviewType, mPage)
                    : SongDataMgr3.with(this).getUserGiftSendRecordList(mSceneType, mReviewType, mPage);
        }
        call.into(GiftRecord.class, (res, records, count) -> {
            refreshLayout.finishLoadMore();
            // On failure the page counter is kept, so the next load-more retries the same page.
            if (res.isUnsuccessful()) {
                return;
            }
            mAdapter.addData(records);
            if (count < res.getIntParam("limit")) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mPage++;
            }
        });

    }

    private void resetAdapterEmptyHint() {
        if (mAdapter == null) {
            return;
        }
        // The empty text depends on whether a search is active and on the bill type, and it must
        // be reset whenever the keyword changes.
        if (TextUtil.isNotEmpty(mKeyword)) {
            mAdapter.setEmptyHintTxt(TextUtil.getString(mBillType == 1 ? R.string.wallet_record_search_empty_give
                    : R.string.wallet_record_search_empty_send));
        } else {
            mAdapter.setEmptyHintTxt(TextUtil.getString(mBillType == 1 ? R.string.wallet_record_empty_give
                    : R.string.wallet_record_empty_send));
        }
    }

    public void onSearch(String keyword) {
        // A repeated keyword is ignored. If the view does not exist yet, the keyword is only
        // stored, and the first refresh in onViewCreated uses it.
        if (ObjUtil.unequals(mKeyword, keyword)) {
            mKeyword = keyword;
            resetAdapterEmptyHint();
            if (mRefreshLayout != null) {
                mRefreshLayout.resetNoMoreData();
                onRefresh(mRefreshLayout);
            }
        }
    }

    public void onFilter() {
        // The dialog is built once and reused. Its created callback reads mReviewType each time,
        // so the highlight follows the current filter.
        if (mMenuDialog != null) {
            mMenuDialog.show(this);
            return;
        }
        String[] values = {
                REVIEW_TYPE_ALL,
                REVIEW_TYPE_DIAMOND,
                REVIEW_TYPE_COIN,
        };
        mMenuDialog = BottomMenuDialog.newInstance(new int[]{
                R.string.review_all,
                R.string.review_gift_diamond,
                R.string.review_gift_coin,
        });
        mMenuDialog.setOnMenuCreatedCall((i, menu) -> {
            // The menu row at the current filter is highlighted, and the other rows use the
            // default dark color.
            int color =  Color.parseColor(ObjUtil.equals(mReviewType, values[i]) ? "#27B3D1" : "#333333");
            menu.getView().setTextColor(color);
        });
        mMenuDialog.setPerformDismiss((i, menu) -> {
            String reviewType = values[i];
            // Choosing the filter that is already active does nothing, which avoids a needless
            // refresh.
            if (ObjUtil.equals(mReviewType, reviewType)) {
                return;
            }
            mReviewType = reviewType;
            if (mRefreshLayout != null) {
                mRefreshLayout.resetNoMoreData();
                onRefresh(mRefreshLayout);
            }
        });
        mMenuDialog.show(this);
    }
}
