/*
 * Shows a paged, pull-to-refresh friend list. The user can filter it locally and tap a row to open
 * a profile, open the friend's room or start a peer chat. onRefresh loads page 0 and onLoadMore
 * appends later pages. Both keep mFriendData as the full loaded list, which onSearch filters and
 * later restores. The fragment registers with EventBus and as an IM message observer in
 * onViewCreated and unregisters both in onFinish. While registered, friend-apply events reload the
 * list, remark changes patch it, incoming IM messages update a friend's current room, and each
 * loaded page's room data is written to FIRNPrefs on a background thread.
 */
package com.ixvavex.im.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.event.FriendApplyEvent;
import com.torvinor.im.FIRNMessage;
import com.torvinor.im.FIRNMessageObserver;
import com.torvinor.im.FIRNPrefs;
import com.torvinor.im.IMService;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.adapter.FriendUserAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.event.UserInfoChangeEvent;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.FriendUserInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.ARouterUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.SearchUserView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class FriendFragment extends BaseFragment implements FIRNMessageObserver {

    private SmartRefreshLayout mRefreshLayout;

    private FriendUserAdapter mAdapter;

    /**
     * Next page to request on load-more. A refresh that returns a full page sets it to 1, and each
     * full load-more page increments it.
     */
    private int mPage;

    /**
     * Every friend loaded so far, in load order and unfiltered. The adapter may show a filtered
     * subset, and onSearch always rebuilds from this list.
     */
    private List<FriendUserInfo> mFriendData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friends, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        SearchUserView searchView = view.findViewById(R.id.layout_search);
        mAdapter = new FriendUserAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mFriendData = new ArrayList<>();
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Header translation stays off until a refresh succeeds; onRefresh turns it back on 800 ms
        // after a successful response.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        searchView.setOnSearchListener(this::onSearch);
        // The layout's friend search bar (box_search) stays out of sight: nothing on this page binds it; its own
        // search is layout_search.
        view.findViewById(R.id.box_search).setVisibility(View.GONE);
        // Nor the letter index (sidebar): AttentionFragment's bar for jumping in its own A-Z list, on the same layout.
        view.findViewById(R.id.sidebar).setVisibility(View.GONE);
        // Called after the listeners are set, so the refresh listener receives the initial page-0
        // load.
        mRefreshLayout.autoRefresh();
        // Paired with the removal in onFinish. It is added after mAdapter exists, because
        // onFIRNMessage works on the adapter.
        IMService.get().addFIRNMessageObserver(this);
    }

    /**
     * Reloads from page 0 and replaces both mFriendData and the adapter contents. A total below
     * the response's "qty" parameter ends paging. For example, with qty 20, 12 rows disable
     * load-more, while 20 rows set mPage to 1 so the next load-more asks for page 1.
     */
    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getFriendList(0).into(FriendUserInfo.class, (res, data, total) -> {
            refreshLayout.finishRefresh();
            if (res.isSuccessful()) {
                postDelayed(() -> refreshLayout.setEnableHeaderTranslationContent(true), 800L);
                if (total < res.getIntParam("qty")) refreshLayout.finishLoadMoreWithNoMoreData();
                else mPage = 1;
                mFriendData.clear();
                mFriendData.addAll(data);
                mAdapter.setData(data);
                // Stores room info for this page only; onLoadMore stores each later page the same
                // way.
                putFIRNPrefs(data);
                // Posted after every successful page, so listeners can receive it several times.
                EventBus.getDefault().post(new EventData(ShowEvent.ON_FRIEND_LIST_LOADED));
            } else TipHelper.showShort(res.getToast());
        });
    }

    /**
     * Requests page mPage and appends the rows to both mFriendData and the adapter. mPage advances
     * only after a full page, so a short page stops paging rather than skipping ahead. A failed
     * request leaves mPage unchanged and shows the response's toast.
     */
    private void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getFriendList(mPage).into(FriendUserInfo.class, (res, data, total) -> {
            refreshLayout.finishLoadMore();
            if (res.isSuccessful()) {
                if (total < res.getIntParam("qty")) refreshLayout.finishLoadMoreWithNoMoreData();
                else mPage++;
                mFriendData.addAll(data);
                mAdapter.addData(data);
                putFIRNPrefs(data);
                EventBus.getDefault().post(new EventData(ShowEvent.ON_FRIEND_LIST_LOADED));
            } else TipHelper.showShort(res.getToast());
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void onSearch(SearchUserView searchView, String keyword) {
        // Refresh and load-more are off while a keyword is set, so no page is loaded into a
        // filtered list. Clearing the keyword turns both back on and shows mFriendData again.
        mRefreshLayout.setEnableRefresh(TextUtil.isEmpty(keyword));
        mRefreshLayout.setEnableLoadMore(TextUtil.isEmpty(keyword));
        mAdapter.setSearchKeyword(keyword);
        if (TextUtil.isEmpty(keyword)) mAdapter.setData(mFriendData);
        else {
            // Matches are ordered: remarks first, then user id, then nickname
            List<FriendUserInfo> toSet = new ArrayList<>();
            List<FriendUserInfo> namedData = new ArrayList<>();
            List<FriendUserInfo> idData = new ArrayList<>();
            List<FriendUserInfo> nickData = new ArrayList<>();
            // The else-if chain puts each friend in at most one bucket, the first that matches.
            // With keyword "12", a friend with remarks "Ann12" goes to the remarks bucket even if
            // the id is 512. A friend with id 3124 and non-matching remarks goes to the id bucket.
            // The id test is a plain contains on the decimal string.
            for (FriendUserInfo data : mFriendData)
                if (TextUtil.containsIgnoreCase(data.getRemarks(), keyword)) namedData.add(data);
                else if(String.valueOf(data.getUserId()).contains(keyword)) idData.add(data);
                else if(TextUtil.containsIgnoreCase(data.getNickname(), keyword)) nickData.add(data);
            toSet.addAll(namedData);
            toSet.addAll(idData);
            toSet.addAll(nickData);
            mAdapter.setData(toSet);
        }
    }

    /**
     * An external listener gets the click first, and returning true stops it there. Otherwise the
     * clicked view's id chooses a profile, the friend's room or, for any other view, a peer chat.
     */
    private void onItemClick(View v, int pos) {
        FriendUserInfo info = mAdapter.getItem(pos);
        if (mOnFriendItemClickListener != null)
            if (mOnFriendItemClickListener.onFriendItemClick(info)) return;
        int viewId = v.getId();
        if (viewId == R.id.btn_user_info)
            UserInfoActivity.startActivity(mContext, info.getUserId());
        else if (viewId == R.id.btn_room_name)
            ARouterUtil.startKtvLiveActivity(info.getRoomId(), info.getRoomName());
        else {
            Intent intent = new Intent(getActivity(), PeerMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("peer_uid", CastUtil.parseLong(info.getUserId()));
            // The chat title is the first non-empty value of remarks, nickname and the user id as
            // text.
            intent.putExtra("peer_name", TextUtil.firstNotEmpty(info.getRemarks(), info.getNickname(), String.valueOf(info.getUserId())));
            intent.putExtra("peer_avatar", info.getAvatar());
            UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
            // Own avatar and name are added only when UserInfoManager returns own info, while
            // current_uid is always added from ConfigureUtil.
            if (myInfo != null) {
                intent.putExtra("current_avatar", myInfo.getAvatarUrl());
                intent.putExtra("current_name", myInfo.getNick());
            }
            intent.putExtra("current_uid", CastUtil.parseLong(ConfigureUtil.getUserId()));
            startActivity(intent);
        }
    }

    /**
     * Returns this so the call can be chained.
     */
    public FriendFragment setOnFriendItemClickListener(OnFriendItemClickListener listener) {
        mOnFriendItemClickListener = listener;
        return this;
    }

    /**
     * Codes 2 and 5 both run a full reload from page 0, which replaces the shown list and
     * mFriendData.
     */
    public void onEventMainThread(FriendApplyEvent event) {
        if (event.getCode() == 2)
            onRefresh(mRefreshLayout);
        else if (event.getCode() == 5)
            onRefresh(mRefreshLayout);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void onEventMainThread(UserInfoChangeEvent event) {
        // Only code 1 is handled. The new remarks go into the first friend in mFriendData with
        // that user id, so a later search or a cleared search sees them, and are also passed to
        // the adapter for the displayed row.
        if (event.getCode() == 1) {
            for (int i = 0; i < mFriendData.size(); i++) {
                if (mFriendData.get(i).getUserId() == event.getUserId()) {
                    mFriendData.get(i).setRemarks(event.getData());
                    break;
                }
            }
            mAdapter.setRemarks(event.getUserId(), event.getData());
        }
    }

    /**
     * One reusable lookup key for onFIRNMessage. Its user id is overwritten for each message, so
     * only one lookup uses it at a time.
     */
    private FriendUserInfo.FriendUserCompare mFriendUserCompare;

    /**
     * Finds the sender's row in the adapter through the comparer, copies the message's current
     * room id and name into that row, and hands it back with setItem.
     */
    @Override
    public void onFIRNMessage(FIRNMessage message) {
        if (mAdapter != null) {
            if (mFriendUserCompare == null)
                mFriendUserCompare = new FriendUserInfo.FriendUserCompare();
            mFriendUserCompare.setUserId(message.getUserId());
            int posOf = mAdapter.indexOf(mFriendUserCompare);
            FriendUserInfo info = mAdapter.getItem(posOf);
            if (posOf >= 0 && info != null) {
                info.setRoomId(message.getCurrentRoomId());
                info.setRoomName(message.getCurrentRoomName());
                mAdapter.setItem(posOf, info);
            }
        }
    }

    /**
     * Writes user id, room id and room name for each friend of one page on a pool thread, so the
     * loop runs outside the response callback.
     */
    private void putFIRNPrefs(List<FriendUserInfo> data) {
        Executors.newCachedThreadPool().execute(()->{
            for (FriendUserInfo info : data)
                FIRNPrefs.get().put(info.getUserId(), info.getRoomId(), info.getRoomName());
        });
    }

    /**
     * Undoes both registrations made in onViewCreated, so neither the bus nor IMService keeps
     * calling a finished fragment.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        EventBus.getDefault().unregister(this);
        IMService.get().removeFIRNMessageObserver(this);
    }


    /**
     * Returning true from onFriendItemClick consumes the click and skips the fragment's own
     * navigation.
     */
    public interface OnFriendItemClickListener {
        boolean onFriendItemClick(FriendUserInfo info);
    }

    private FriendFragment.OnFriendItemClickListener mOnFriendItemClickListener;
}
