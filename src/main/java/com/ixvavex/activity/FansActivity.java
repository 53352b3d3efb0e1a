/*
 * Lists the current user's fans with pull-to-refresh, paged loading and a local search.
 * mAdapterData mirrors every page loaded since the last refresh. A search ranks items from that
 * mirror without any network call, and an empty key restores the full mirror. onRefresh loads page
 * 0 and moves mPage to 1, and each full load-more page advances mPage. The item action button
 * follows or unfollows depending on the item's fan type and updates that row in place.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.FansAdapter;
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

public class FansActivity extends BaseActivity {
    private FansAdapter mAdapter;
    /**
     * Next page index for load-more; set to 1 after a full first page and incremented after each
     * further page.
     */
    private int mPage;
    /**
     * Unfiltered copy of all loaded fans; search results are built from it and it is restored when
     * the key is cleared.
     */
    private final List<FocusFansUser> mAdapterData = new ArrayList<>();

    @Override
    protected void onCreate(AppApplication application, @Nullable Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_fans);

        ActionBarView actionbarView = findViewById(R.id.actionbar_view);
        UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
        if (myInfo != null) {
            // The title with the fan count is set only when the local user info is available.
            actionbarView.setTitle(getString(R.string.my_fans_with_num, myInfo.getFans()));
        }

        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableLoadMore(true);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new FansAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager(RecyclerView.VERTICAL, false);
        mAdapter.attachToRecyclerView(recyclerView);

        SearchUserView searchUserView = findViewById(R.id.search_user_view);
        searchUserView.setOnSearchListener((view, key) -> onSearchAction(refreshLayout, key));

        // The first load reuses the refresh path, so mAdapterData and mPage start out the same way
        // as after a pull.
        onRefresh(refreshLayout);
    }

    private void onItemClick(View view, int position) {
        FocusFansUser item = mAdapter.getItem(position);
        // Only the action icon triggers follow or unfollow; any other click on the item opens the
        // user's profile.
        if (view.getId() == R.id.iv_action) {
            int fanType = item.getFanType();
            // Types 2 and 4 get a direct follow, which sets type 3 on success. Every other type
            // gets a menu with private chat or unfollow.
            if (fanType == 2 || fanType == 4) {
                SongDataMgr3.with(this)
                        .addFocus(item.getUserId())
                        .showLoading()
                        .call(res -> {
                            if (res.isSuccessful()) {
                                item.setFanType(3);
                                mAdapter.notifyItemChanged(position);
                                TipHelper.showShort(R.string.focus_success);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
            } else {
                BottomMenuDialog.newInstance(new int[]{R.string.private_chat, R.string.cancel_attention})
                        .setLightStatus(true)
                        .setPerformDismiss(((index, view1) -> {
                            if (index == 0) {
                                ActivityUtil.startChatActivity(item.toUserInfo());
                            } else {
                                SongDataMgr3.with(this)
                                        .cancelFocus(item.getUserId())
                                        .showLoading()
                                        .call(res -> {
                                            if (res.isSuccessful()) {
                                                // After unfollowing, type 3 becomes 4 and any other
                                                // type becomes 2; for example, type 1 becomes 2.
                                                item.setFanType(fanType == 3 ? 4 : 2);
                                                mAdapter.notifyItemChanged(position);
                                                TipHelper.showShort(R.string.cancel_focus_success);
                                            } else {
                                                TipHelper.showShort(res.getToast());
                                            }
                                        });
                            }
                        }))
                        .show(this);
            }
        } else {
            UserInfoActivity.startActivity(this, item.getUserId());
        }
    }

    private void onSearchAction(SmartRefreshLayout refreshLayout, String key) {
        // Refresh and load-more are turned off while a key is entered, so server pages cannot
        // replace or extend the filtered list.
        if (TextUtil.isEmpty(key)) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        if (TextUtil.isEmpty(key)) {
            mAdapter.setData(mAdapterData);
        } else {
            List<FocusFansUser> res = new ArrayList<>();

            List<FocusFansUser> perfect1 = new ArrayList<>();
            List<FocusFansUser> perfect2 = new ArrayList<>();
            List<FocusFansUser> poor1 = new ArrayList<>();
            List<FocusFansUser> poor2 = new ArrayList<>();

            // Each item lands only in the first bucket it matches, checked in order: exact id,
            // exact nick, nick containing the key ignoring case, then id containing it. For key
            // "12", id 12 goes first, nick "a12b" third and id 3120 fourth.
            for (FocusFansUser item : mAdapterData) {
                if (key.equals(String.valueOf(item.getUserId()))) {
                    perfect1.add(item);
                } else if (key.equals(String.valueOf(item.getNick()))) {
                    perfect2.add(item);
                } else if (TextUtil.containsIgnoreCase(item.getNick(), key)) {
                    poor1.add(item);
                } else if (TextUtil.containsIgnoreCase(String.valueOf(item.getUserId()), key)) {
                    poor2.add(item);
                }
            }

            res.addAll(perfect1);
            res.addAll(perfect2);
            res.addAll(poor1);
            res.addAll(poor2);

            mAdapter.setData(res);
        }
        // The keyword is passed to the adapter even when empty, which clears it after a search is
        // cleared.
        mAdapter.setKeyword(key);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getMyFanList(0)
                .into(FocusFansUser.class, (res, data, count) -> {
                    refreshLayout.finishRefresh();
                    if (res.isSuccessful()) {
                        mAdapter.setData(data);

                        // A refresh replaces the mirror, so pages loaded before the pull are
                        // dropped from search.
                        mAdapterData.clear();
                        mAdapterData.addAll(data);

                        // A first page smaller than the "qty" response parameter (default 20) ends
                        // paging; for example, 15 of 20 stops it, while a full page sets mPage to
                        // 1.
                        if (count < res.getIntParam("qty", 20)) {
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
        SongDataMgr3.with(this)
                .getMyFanList(mPage)
                .into(FocusFansUser.class, (res, data, count) -> {
                    refreshLayout.finishLoadMore();
                    if (res.isSuccessful()) {
                        mAdapter.addData(data);

                        // Appended to the mirror as well as the adapter, so later searches cover
                        // every loaded page.
                        mAdapterData.addAll(data);

                        // Load-more stops when fewer than 3 items come back; otherwise mPage
                        // advances, for example from 1 to 2 after a page of 20.
                        if (count < 3) {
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
