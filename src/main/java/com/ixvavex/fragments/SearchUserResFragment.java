/*
 * Lists users that match a search keyword, 30 per request, with pull-to-refresh and load-more, and
 * handles taps on a row's friend button, follow button or the row itself. onRefresh loads page 0
 * and replaces the list; onLoadMore appends the page held in mPage. The friend button opens a chat
 * for friends, shows a hint for pending requests and otherwise sends a friend request and handles
 * the server's result codes. The follow button sends a follow request only for users not yet
 * marked as followed.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.PeerMessageActivity;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.adapter.SearchUserAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.UserSearchRes;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class SearchUserResFragment extends BaseFragment {
    private String mSearchKeyWord;
    private SearchUserAdapter mAdapter;
    private View mViewLoading;
    /**
     * Next page index to request. It is set to 1 after a full first page and increased after each
     * full later page.
     */
    private int mPage;

    public static SearchUserResFragment newInstance(String searchKeyWord) {
        Bundle bundle = new Bundle();
        bundle.putString("search_key_word", searchKeyWord);
        SearchUserResFragment fragment = new SearchUserResFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_user_res, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);
        Bundle arguments = getArguments();
        mSearchKeyWord = new BundleGet(arguments).getString("search_key_word");
        // Without a keyword the fragment finishes before any view or request is set up.
        if (TextUtil.isEmpty(mSearchKeyWord)) {
            finish();
            return;
        }
        view.setClickable(true);
        mViewLoading = view.findViewById(R.id.view_loading);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableLoadMore(true);
        mAdapter = new SearchUserAdapter();
        mAdapter.setDefEmptyHint(" ");
        mAdapter.setItemClick(this::onItemClick);
        mAdapter.setEmptyDrawable(R.mipmap.ic_theme_buy_history_empty, 175);
        mAdapter.setLinearLayoutManager(RecyclerView.VERTICAL);
        mAdapter.attachToRecyclerView(recyclerView);
        // The first load is started directly; its response hides the loading view.
        onRefresh(refreshLayout);
    }

    private void onItemClick(View v, int position) {
        UserSearchRes item = mAdapter.getItem(position);
        int viewId = v.getId();
        if (viewId == R.id.btn_friend_state) {
            // Friends open a chat. The extras carry both the peer's identity and the current
            // user's, as numeric ids parsed from the string ids.
            if (item.isFriend()) {
                Intent intent = new Intent(getContext(), PeerMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("peer_uid", CastUtil.parseLong(item.getUserId()));
                intent.putExtra("peer_name", item.getNickname());
                intent.putExtra("peer_avatar", item.getAvatar());
                // getNonNullUser supplies the current user's avatar and nickname for the chat
                // screen.
                UserInfo userInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
                intent.putExtra("current_avatar", userInfo.getAvatarUrl());
                intent.putExtra("current_name", userInfo.getNick());
                intent.putExtra("current_uid", CastUtil.parseLong(getLastUserId()));
                startActivity(intent);
            } else if (item.isApplyFriend()) {
                TipHelper.showShort(R.string.added_friend_repeat_hint);
            } else {
                SongDataMgr3.with(this).addFriendApply(item.getUserId(), "")
                        .showLoading()
                        .call(res -> {
                            if (res.isSuccessful()) {
                                TipHelper.showShort(R.string.added_friend_hint);
                                mAdapter.setApplyFriend(position, true);
                            } else if (res.getCode() == 230002) {
                                TipHelper.showShort(R.string.added_friend_repeat_hint);
                                mAdapter.setApplyFriend(position, true);
                            } else if (res.getCode() == 230004) {
                                new AlertDialog3.Builder(true)
                                        .setTitle(R.string.apply_friend_error)
                                        .setMessage(res.getMsg())
                                        .setSubMessage("(" + res.getCode() + ")")
                                        .setPositiveButton(R.string.vip_tip_open, v1 -> {
                                            ActivityUtil.startWebActivity(
                                                    R.string.vip_center_title,
                                                    HURL.$.CENTER_VIP);
                                        })
                                        .show(this);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
            }
        } else if (viewId == R.id.btn_flow_state) {
            // Users already marked as followed are skipped, so tapping the follow button again
            // does nothing.
            if (!item.isFan()) {
                SongDataMgr3.with(this).addFocus(item.getUserId())
                        .call(res -> {
                            if (res.isSuccessful()) {
                                TipHelper.showShort(R.string.focus_success);
                                mAdapter.setFan(position, true);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
            }
        } else {
            // Taps anywhere else on the row open the user's profile.
            UserInfoActivity.startActivity(getContext(), item.getUserId());
        }
    }

    /**
     * Always requests page 0 with three retries. A short page ends paging; for example 12 results
     * calls finishLoadMoreWithNoMoreData and leaves mPage as it was, while 30 results sets mPage
     * to 1.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).searchUser(mSearchKeyWord, 0, 30)
                .setErrorRetry(ErrorRetry.obtain(3))
                .call(res -> {
                    refreshLayout.finishRefresh();
                    mViewLoading.setVisibility(View.GONE);
                    if (res.isSuccessful()) {
                        List<UserSearchRes> userSearchRes = UserSearchRes.fromJson(res.getData());
                        mAdapter.setData(userSearchRes);
                        mAdapter.setSearchWord(mSearchKeyWord);
                        if (userSearchRes.size() < 30) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage = 1;
                        }
                    } else {
                        // On failure the list is left as it was and the server's toast text is
                        // shown.
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Requests page mPage. A full page of 30 moves mPage on, for example from 1 to 2. A shorter
     * page ends paging. A failed request leaves mPage unchanged, so the next load-more asks for
     * the same page again.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).searchUser(mSearchKeyWord, mPage, 30)
                .setErrorRetry(ErrorRetry.obtain(3))
                .call(res -> {
                    refreshLayout.finishLoadMore();
                    if (res.isSuccessful()) {
                        List<UserSearchRes> userSearchRes = UserSearchRes.fromJson(res.getData());
                        mAdapter.addData(userSearchRes);
                        if (userSearchRes.size() < 30) {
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
