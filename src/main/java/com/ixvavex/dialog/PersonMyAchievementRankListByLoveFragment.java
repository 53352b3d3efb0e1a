/*
 * Shows a paged, pull-to-refresh list of love rank entries for one gift type. The gift type comes
 * in through the arguments set by newInstance, is read once the view exists, and is passed both to
 * the adapter and to every rank request. onRefresh loads page 0 and replaces the list, while
 * onLoadMore appends the page held in mPage. The view setup has to run before either callback,
 * since both use mAdapter.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.model.LoveRank;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PersonMyAchievementRankListByLoveFragment extends BaseFragment {

    private int mGiftType;

    /**
     * Stores the gift type under "gift_type", the key onViewCreated reads back, so a fragment
     * created without this factory has no such argument.
     */
    public static PersonMyAchievementRankListByLoveFragment newInstance(int giftType) {
        Bundle args = new Bundle();
        args.putInt("gift_type", giftType);
        PersonMyAchievementRankListByLoveFragment fragment = new PersonMyAchievementRankListByLoveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.refresh_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGiftType = new BundleGet(getArguments()).getInt("gift_type");

        SmartRefreshLayout smartRefreshLayout = view.findViewById(R.id.refresh_layout);
        mAdapter = new PersonMyAchievementRankListByLoveAdapter(mGiftType);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(view.findViewById(R.id.recycler_view));
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        // Loads the first page by calling the method directly rather than through the layout's
        // pull gesture.
        onRefresh(smartRefreshLayout);
    }

    private PersonMyAchievementRankListByLoveAdapter mAdapter;
    /**
     * Next page to request on load more: 0 until a refresh returns rows, then 1, then one higher
     * after each non-empty page.
     */
    private int mPage;

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getLoveRankList(getLastUserId(), mGiftType, /*page*/0)
                .into(LoveRank.class, (res, list, extras) -> {
                    refreshLayout.finishRefresh();
                    if (res.isSuccessful()) {
                        mAdapter.setData(list);
                        if (CollectionUtil.isNotEmpty(list)) {
                            // Page 0 is already shown, so the next load more asks for page 1. For
                            // example, a refresh with 10 rows sets 1, and a later non-empty page 1
                            // raises it to 2.
                            mPage = 1;
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // On failure the shown rows and mPage stay as they were, so pulling again
                        // repeats the same request.
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getLoveRankList(getLastUserId(), mGiftType, mPage)
                .into(LoveRank.class, (res, list, extras) -> {
                    refreshLayout.finishLoadMore();
                    if (res.isSuccessful()) {
                        mAdapter.addData(list);
                        if (CollectionUtil.isNotEmpty(list)) {
                            // Advances only on a non-empty page. An empty page marks the end and
                            // leaves mPage unchanged, so the page number stays in step with the
                            // pages already returned.
                            mPage++;
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

}
