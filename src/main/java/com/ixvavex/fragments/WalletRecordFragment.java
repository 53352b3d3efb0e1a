/*
 * Shows one bill type's wallet records as a paged list with pull-to-refresh and load-more. On view
 * creation, any cached records for this bill type are shown first, then a refresh is triggered
 * automatically. A refresh fetches page 0, replaces the list and re-caches the response. Load-more
 * fetches mPage and appends to the list. A page shorter than the server's limit marks the end of
 * the data.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.WalletRecordAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.model.gson.ExpendInfo;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class WalletRecordFragment extends BaseFragment {

    /**
     * The bill type is appended to this base key, so each type has its own cache entry.
     */
    private static final String CACHE_KEY = "1p20ed2b9-a851-411e-93c1-0c6f7599cmas";

    private int mBillType;
    private TextView mTvEmpty;
    private WalletRecordAdapter mAdapter;
    /**
     * Next page for load-more. A full first page sets it to 1, and each full later page adds one.
     */
    private int mPage;

    public static WalletRecordFragment newInstance(int billType) {
        WalletRecordFragment fragment = new WalletRecordFragment();
        Bundle args = new Bundle();
        args.putInt("bill_type", billType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_wallet_record, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBillType = getArguments() != null ? getArguments().getInt("bill_type") : 0;
        mTvEmpty = view.findViewById(R.id.tv_empty);
        SmartRefreshLayout srl = view.findViewById(R.id.refresh_layout);
        RecyclerView rv = view.findViewById(R.id.recycler_view);
        mAdapter = new WalletRecordAdapter();
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(rv);
        srl.setEnableLoadMore(true);
        srl.setOnRefreshListener(this::onRefresh);
        srl.setOnLoadMoreListener(this::onLoadMore);
        // Header translation stays off until 800 ms after the first successful refresh.
        srl.setEnableHeaderTranslationContent(false);

        // Cached rows, or an empty list when there is no cache, are shown before the automatic
        // refresh starts. The callback stops if the fragment is already finishing.
        HttpResCacheUtil.get(CACHE_KEY + mBillType, (hasCache, cache) -> {
            if (isFinishing()) return;
            mAdapter.setData(hasCache ? cache.getHttpRes().parseArray(ExpendInfo.class) : null);
            srl.autoRefresh();
        });
    }

    private void onRefresh(RefreshLayout rll) {

        SongDataMgr3.with(this).getWalletRecord(mBillType, 0).call(res -> {
            rll.finishRefresh();
            if (res.isSuccessful()) {
                postDelayed(() -> rll.setEnableHeaderTranslationContent(true), 800);
                final List<ExpendInfo> list = res.parseArray(ExpendInfo.class);
                mAdapter.setData(list);
                int limit = res.getIntParam("limit");
                // Example: with limit 20, a page of 12 ends loading; a page of 20 sets mPage to 1
                // so load-more asks for page 1.
                if (list.size() < limit) {
                    rll.finishLoadMoreWithNoMoreData();
                } else {
                    mPage = 1;
                }
                // The empty hint uses INVISIBLE so the layout does not shift.
                mTvEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                HttpResCacheUtil.put(CACHE_KEY + mBillType, res);
            } else {
                // On failure the list keeps its previous rows and only a toast is shown.
                TipHelper.showShort(res.getToast());
            }
        });
    }

    private void onLoadMore(RefreshLayout rll) {
        SongDataMgr3.with(this).getWalletRecord(mBillType, mPage).call(res -> {
            rll.finishLoadMore();
            if (res.isSuccessful()) {
                final List<ExpendInfo> list = res.parseArray(ExpendInfo.class);
                mAdapter.addData(list);
                int limit = res.getIntParam("limit");
                // Same end test as refresh: a full page advances mPage, for example from 1 to 2; a
                // short page stops further loading.
                if (list.size() < limit) {
                    rll.finishLoadMoreWithNoMoreData();
                } else {
                    mPage++;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }
}
