/*
 * Searches families by keyword, lists them in pages, and lets the user open a family's details or
 * apply to join one. A keyword change fetches page 0, replaces the rows and records the user's
 * current family id from the same reply, and load-more fetches page mPage and appends. Replies for
 * a keyword other than the current one are discarded. The stored family id gates joining: when it
 * is positive, the join buttons are hidden and a tap on join only shows a tip.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.adapter.SearchFamilyAdapter;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.model.FamilyInfoSearch;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchByFamilyFragment extends BaseSearchTabFragment{

    private SearchFamilyAdapter mAdapter;
    private int mPage;
    /**
     * Read from user_info.family_id on each successful first-page search; it stays 0 until then,
     * so joining is allowed before any reply arrives.
     */
    private int mJoinedFamilyId;

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        // Pull-to-refresh is off, so only keyword changes and load-more fetch data here.
        setEnableRefresh(false);
        setEnableLoadMore(true);
        setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new SearchFamilyAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);

        setRecyclerViewAdapter(mAdapter);
    }

    private void onItemClick(View view, int position) {
        FamilyInfoSearch item = mAdapter.getItem(position);
        if (view.getId() == R.id.btn_join_family) {
            if (mJoinedFamilyId > 0) {
                TipHelper.showShort(R.string.your_join_family);
                return;
            }
            // Joining needs confirmation: the request is sent only from the positive button, and
            // success shows a pending tip without changing the list.
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.title_tip)
                    .setMessage(R.string.archive_join_family_tip)
                    .setPositiveButton(R.string.conform, v -> {
                        SongDataMgr3.with(this).applyFamilyRole(item.getFamilyId()).call(res -> {
                            if (res.isSuccessful()) {
                                TipHelper.showShort(R.string.family_btn_pending);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
                    })
                    .show(this);
        } else {
            FamilyDetailsActivity.startActivity(getContext(), item.getFamilyId());
        }
    }

    @Override
    protected void onSearchKeywordChange(String word) {
        // An empty keyword clears the rows and sends no request. Load-more is marked as having no
        // more data.
        if (TextUtil.isEmpty(word)) {
            mAdapter.clear();
            mAdapter.setSearchWord(null);
            finishLoadMoreWithNoMoreData();
            return;
        }
        SongDataMgr3.with(this).searchFamily(word, 0)
                .setCacheValidAfterTimeMillis(getStartTime())
                .into(FamilyInfoSearch.class, (response, data, qty) -> {
            if (ObjUtil.unequals(getCurrentSearchKeyword(), word)) {
                return;
            }
            if (response.isSuccessful()) {
                // A value above 0 hides the join button in every row and makes the join tap show a
                // tip instead of the dialog.
                mJoinedFamilyId = response.getJSONParser().getJSONObject("user_info").getInt("family_id");

                mAdapter.setSearchWord(word);
                mAdapter.setHideJoinButton(mJoinedFamilyId > 0);
                mAdapter.setData(data);
                // Fewer rows than the server's limit marks the last page; otherwise page 1 is
                // requested next.
                if (qty < response.getIntParam("limit")) {
                    finishLoadMoreWithNoMoreData();
                } else {
                    mPage = 1;
                    resetNoMoreData();
                }
            } else {
                TipHelper.showShort(response.getToast());
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        String word = getCurrentSearchKeyword();
        SongDataMgr3.with(this).searchFamily(word, mPage)
                .setCacheValidAfterTimeMillis(getStartTime())
                .into(FamilyInfoSearch.class, (response, data, qty) -> {
            // Runs before the stale check so the spinner stops even when the reply is discarded.
            refreshLayout.finishLoadMore();
            if (ObjUtil.unequals(getCurrentSearchKeyword(), word)) {
                return;
            }
            if (response.isSuccessful()) {
                mAdapter.addData(data);
                if (qty < response.getIntParam("limit")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Only a full page advances the index; for example, a full page 1 makes the
                    // next request ask for page 2.
                    mPage++;
                }
            } else {
                TipHelper.showShort(response.getToast());
            }
        });
    }
}
