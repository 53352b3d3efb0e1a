/*
 * Shows the signed-in user's followed users as a paged list with pull-to-refresh, load-more and a
 * local search filter. onRefresh loads page 0 and onLoadMore appends later pages, and both keep
 * mAdapterData as the full copy of every loaded row. onSearchAction filters only that copy, so
 * search never reaches the server. Row clicks either open a profile or change the follow state
 * through SongDataMgr3, then redraw that one row.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.FocusAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.FocusFansUser;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.SearchUserView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FocusActivity extends BaseActivity {

    /**
     * Every row loaded so far, across all pages. The adapter may show a filtered subset, but this
     * list stays complete so that clearing the search can restore it.
     */
    private final List<FocusFansUser> mAdapterData = new ArrayList<>();
    private FocusAdapter mAdapter;
    private View mLayoutEmpty;
    /**
     * Index of the next page that onLoadMore requests. A full first page sets it to 1, and each
     * full later page moves it up by one.
     */
    private int mPage;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_focus);
        ActionBarView actionBarView = (ActionBarView) findViewById(R.id.actionbar_view);
        UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
        // The title with the follow count is set only when the current user's info is already
        // cached; otherwise the layout's default title stays.
        if (myInfo != null) {
            actionBarView.setTitle(getString(R.string.my_focuses_with_num, myInfo.getFocus()));
        }
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableLoadMore(true);

        mLayoutEmpty = findViewById(R.id.layout_empty);

        findViewById(R.id.btn_to_focus).setOnClickListener(v -> startActivity(SearchUserActivity.class));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new FocusAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);

        mAdapter.setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        mAdapter.attachToRecyclerView(refreshLayout, recyclerView);

        SearchUserView searchUserView = (SearchUserView) findViewById(R.id.search_user_view);
        searchUserView.setOnSearchListener((viewId, keyword) -> onSearchAction(refreshLayout, keyword));

        // Loads the first page straight away, with no pull gesture needed.
        onRefresh(refreshLayout);
    }

    private void onItemClick(View v, int position) {
        FocusFansUser user = mAdapter.getItem(position);
        // The action icon changes the follow state, and a click anywhere else on the row opens
        // that user's profile.
        if (v.getId() == R.id.iv_action) {
            int followType = user.getFanType();
            // Fan types 2 and 4 take the follow path. Any other value opens the menu that offers
            // chat or unfollow.
            if (followType == 2 || followType == 4) {
                SongDataMgr3.with(this).addFocus(user.getUserId())
                        .showLoading()
                        .call(res -> {
                            if (res.isSuccessful()) {
                                // followType is read at click time, so on success 4 becomes 3 and
                                // 2 becomes 1; only the clicked row is redrawn.
                                user.setFanType(followType == 4 ? 3 : 1);
                                mAdapter.notifyItemChanged(position);
                                TipHelper.showShort(R.string.focus_success);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
            } else {
                BottomMenuDialog.newInstance(new int[]{R.string.private_chat, R.string.cancel_attention})
                        .setLightStatus(true)
                        .setPerformDismiss((posX, dialog) -> {
                            // Index 0 is the first menu entry, private chat. Any other index runs
                            // the unfollow call.
                            if (posX == 0) {
                                ActivityUtil.startChatActivity(user.toUserInfo());
                            } else {
                                SongDataMgr3.with(this).cancelFocus(user.getUserId())
                                        .showLoading()
                                        .call(res -> {
                                            if (res.isSuccessful()) {
                                                // Reverses the follow mapping: 3 becomes 4, and any
                                                // other value becomes 2.
                                                user.setFanType(followType == 3 ? 4 : 2);
                                                mAdapter.notifyItemChanged(position);
                                                TipHelper.showShort(R.string.cancel_focus_success);
                                            } else {
                                                TipHelper.showShort(res.getToast());
                                            }
                                        });
                            }
                        })
                        .show(this);
            }
        } else {
            UserInfoActivity.startActivity(this, user.getUserId());
        }
    }

    private void onSearchAction(SmartRefreshLayout refreshLayout, String keyword) {
        // Refresh and load-more are switched off while a keyword is set, because their callbacks
        // replace or append adapter data with unfiltered rows.
        if (TextUtil.isEmpty(keyword)) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        if (TextUtil.isEmpty(keyword)) {
            mAdapter.setData(mAdapterData);
        } else {
            List<FocusFansUser> data = new ArrayList<>();
            List<FocusFansUser> dataIdMatches = new ArrayList<>();
            List<FocusFansUser> dataNickMatches = new ArrayList<>();
            List<FocusFansUser> dataNickContainsMatches = new ArrayList<>();
            List<FocusFansUser> dataIdContainsMatches = new ArrayList<>();
            // Each user goes into at most one bucket, the first test that matches. The buckets are
            // joined in order: exact id, exact nick, nick contains (ignoring case), id contains.
            // For keyword "12", a user with id 12 is listed first, and a user with id 3124 whose
            // nick lacks "12" is listed last.
            for (FocusFansUser user : mAdapterData) {
                if (keyword.equals(String.valueOf(user.getUserId()))) {
                    dataIdMatches.add(user);
                } else if (keyword.equals(String.valueOf(user.getNick()))) {
                    dataNickMatches.add(user);
                } else if (TextUtil.containsIgnoreCase(user.getNick(), keyword)) {
                    dataNickContainsMatches.add(user);
                } else if (TextUtil.containsIgnoreCase(String.valueOf(user.getUserId()), keyword)) {
                    dataIdContainsMatches.add(user);
                }
            }
            data.addAll(dataIdMatches);
            data.addAll(dataNickMatches);
            data.addAll(dataNickContainsMatches);
            data.addAll(dataIdContainsMatches);
            mAdapter.setData(data);
        }
        // The keyword goes to the adapter even when it is empty.
        mAdapter.setKeyword(keyword);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getMyFocusList(0)
                .into(FocusFansUser.class, (res, list, total) -> {
                    // The spinner is stopped on both success and failure.
                    refreshLayout.finishRefresh();
                    if (res.isSuccessful()) {
                        mAdapter.setData(list);
                        // The backing copy is cleared, not appended to, so a refresh drops every
                        // page loaded earlier.
                        mAdapterData.clear();
                        mAdapterData.addAll(list);
                        mLayoutEmpty.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                        // A page shorter than the server's "qty" value (20 if absent) ends paging.
                        // With qty 20, 7 rows mark no more data, while 20 rows set the next page
                        // to 1.
                        if (list.size() < res.getIntParam("qty", 20)) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage = 1;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getMyFocusList(mPage)
                .into(FocusFansUser.class, (res, list, total) -> {
                    // Stops the load-more indicator whatever the outcome.
                    refreshLayout.finishLoadMore();
                    if (res.isSuccessful()) {
                        mAdapter.addData(list);
                        // Appended rows also go to the backing copy, so a later search covers
                        // them.
                        mAdapterData.addAll(list);
                        // Uses the same end-of-data test as onRefresh; a full page moves mPage
                        // forward by one.
                        if (list.size() < res.getIntParam("qty", 20)) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage++;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }
}
