/*
 * Lists users matching the search keyword in pages of QTY and handles taps on each row. A keyword
 * change fetches page 0 with retries and replaces the list, and load more appends the page in
 * mPage. Both paths drop responses whose keyword no longer matches the current one. Row taps
 * branch on the tapped view: the friend button opens a chat or sends a friend request, the follow
 * button follows, and any other view opens the user's profile. Successful requests update that
 * adapter row so its buttons show the new state.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvinor.bauhinia.PeerMessageActivity;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.adapter.SearchUserAdapter;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.UserSearchRes;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class SearchByUserFragment extends BaseSearchTabFragment {
    /**
     * Page size sent to the server; a returned page with fewer entries than this is taken as the
     * last one.
     */
    private static final int QTY = 20;
    private SearchUserAdapter mAdapter;
    private int mPage;

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        setEnableLoadMore(true);
        setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new SearchUserAdapter();
        mAdapter.setItemClick(this::onItemClick);
        setRecyclerViewAdapter(mAdapter);
    }

    @Override
    protected void onSearchKeywordChange(String keyword) {
        if(TextUtil.isEmpty(keyword)){
            mAdapter.clear();
            mAdapter.setSearchWord(null);
            finishLoadMoreWithNoMoreData();
            return;
        }

        // Only the first-page search retries, with a retry count of 3 for responses carrying error
        // code 256020, spaced by the given duration.
        ErrorRetry retry = new ErrorRetry.Builder().setRetryCount(3).setRetryErrCode(256020).setRetryDuration(350).build();
        SongDataMgr3.with(this)
                .searchUser(keyword, 0, QTY)
                .setErrorRetry(retry)
                .setCacheValidAfterTimeMillis(getStartTime())
                .call(res -> {
                    if(ObjUtil.unequals(getCurrentSearchKeyword(), keyword))
                        return;

                    if(res.isSuccessful()){
                        List<UserSearchRes> list = UserSearchRes.fromJson(res.getData());
                        mAdapter.setData(list);
                        mAdapter.setSearchWord(keyword);
                        // Paging ends when the list is short, for example 14 users out of 20; a
                        // full page of 20 sets the next page to 1 and re-enables load more.
                        if(list.size() < QTY) {
                            finishLoadMoreWithNoMoreData();
                        }else {
                            mPage = 1;
                            resetNoMoreData();
                        }
                    }else
                        TipHelper.showShort(res.getToast());

                });

    }

    private void onLoadMore(RefreshLayout refreshLayout){
        final String flag = getCurrentSearchKeyword();
        // Load more captures the keyword in flag at request time so the callback can tell whether
        // the search changed meanwhile; unlike the first page it sets no retry.
        SongDataMgr3.with(this).searchUser(flag, mPage, QTY)
                .setCacheValidAfterTimeMillis(getStartTime())
                .call(res ->{
                    // Finishing the footer first keeps it from staying in the loading state when a
                    // stale response is discarded.
                    refreshLayout.finishLoadMore();
                    if(ObjUtil.unequals(getCurrentSearchKeyword(), flag))
                        return;

                    if(res.isSuccessful()){
                        List<UserSearchRes> list = UserSearchRes.fromJson(res.getData());
                        mAdapter.addData(list);
                        if(list.size() < QTY){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            mPage++;
                        }
                    }else
                        TipHelper.showShort(res.getToast());
                });
    }

    private void onItemClick(View view, int position){
        UserSearchRes user = mAdapter.getItem(position);
        int vid = view.getId();
        if(vid == R.id.btn_friend_state){
            if(user.isFriend()){
                // Already friends: open the peer chat with the peer's and the signed-in user's id,
                // name and avatar, parsing the string ids to long.
                Intent intent = new Intent(mContext, PeerMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("peer_uid", CastUtil.parseLong(user.getUserId()));
                intent.putExtra("peer_name", user.getNickname());
                intent.putExtra("peer_avatar", user.getAvatar());

                UserInfo mine = MiniUserMgr.get().getNonNullUser(getLastUserId());
                intent.putExtra("current_avatar", mine.getAvatarUrl());
                intent.putExtra("current_name", mine.getNick());
                intent.putExtra("current_uid", CastUtil.parseLong(getLastUserId()));
                startActivity(intent);
            }else {
                // A request already sent is not sent again; only the hint is shown.
                if(user.isApplyFriend()){
                    TipHelper.showShort(R.string.added_friend_repeat_hint);
                }else {
                    SongDataMgr3.with(this).addFriendApply(user.getUserId(), "").showLoading()
                            .call(res -> {
                                if(res.isSuccessful()){
                                    TipHelper.showShort(R.string.added_friend_hint);
                                    mAdapter.setApplyFriend(position, true);
                                }else {
                                    // Code 230002 is handled like success for the row, marking it
                                    // as applied so the button stops offering a new request.
                                    if(res.getCode() == 230002){
                                        TipHelper.showShort(R.string.added_friend_repeat_hint);
                                        mAdapter.setApplyFriend(position, true);
                                    }else if(res.getCode() == 230004){
                                        new AlertDialog3.Builder(true)
                                                .setTitle(R.string.apply_friend_error)
                                                .setMessage(res.getMsg())
                                                .setSubMessage("(" + res.getCode() + ")")
                                                .setPositiveButton(R.string.vip_tip_open, v -> ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP))
                                                .show(SearchByUserFragment.this);
                                    } else {
                                        TipHelper.showShort(res.getToast());
                                    }
                                }
                            });
                }
            }
        }else if(vid == R.id.btn_flow_state){
            // When isFan is already true, tapping the follow button does nothing.
            if(!user.isFan()){
                SongDataMgr3.with(this).addFocus(user.getUserId())
                        .call(res -> {
                            if(res.isSuccessful()){
                                TipHelper.showShort(R.string.focus_success);
                                mAdapter.setFan(position, true);
                            }else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
            }
        }
        else {
            // Any other tapped view opens the user's profile.
            UserInfoActivity.startActivity(mContext, user.getUserId());
        }

    }
}
