/*
 * Shows a paged intimacy list with pull-to-refresh and a local search. Tapping a row opens a
 * profile, an intimacy details web page or a peer chat. onRefresh loads page 0 and may show a
 * cached copy first, while onLoadMore appends later pages; both mirror the rows into mAllData,
 * which onSearch filters on a background task. Each tap records its position, a BLACK_EVENT on
 * EventBus then sets a flag, and onResume uses both to remove that row. EventBus registration
 * starts in onViewCreated and ends in onFinish.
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
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.adapter.IntimacyUserAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.IntimacyUser;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.TipHelper;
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
import java.util.concurrent.Future;

public class IntimacyFragment extends BaseFragment {
    private SmartRefreshLayout mRefreshLayout;
    private int mPage;
    private IntimacyUserAdapter mAdapter;
    /**
     * Unfiltered copy of every loaded row. Search reads from it, and clearing the search restores
     * it.
     */
    private final List<IntimacyUser> mAllData = new ArrayList<>();

    /**
     * Adapter index of the last tapped row: -1 before any tap and null after onResume removes that
     * row. It is boxed so it can hold null.
     */
    private Integer mCurrentPerformClickPosition = -1;
    /**
     * Set from BLACK_EVENT data, then checked and cleared in onResume.
     */
    private boolean mCurrentPositionBlacked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intimacy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        SearchUserView searchView = view.findViewById(R.id.layout_search);
        mAdapter = new IntimacyUserAdapter();
        mAdapter.setItemClickListener(this::onItemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.autoRefresh();
        searchView.setOnSearchListener(this::onSearch);
    }

    private void onItemClick(View v, int pos) {
        // Recorded for every tap, so the row onResume may remove is always the one tapped last.
        mCurrentPerformClickPosition = pos;
        IntimacyUser info = mAdapter.getItem(pos);
        int viewId = v.getId();
        if (viewId == R.id.btn_user_info)
            UserInfoActivity.startActivity(mContext, info.getUserId());
        else if (viewId == R.id.layout_intimacy) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // url_header passes the tapped user's id as currentUid to the web page.
            intent.putExtra("url_header", new String[]{"currentUid", String.valueOf(info.getUserId())});
            intent.putExtra("ACTION_WEBVIEW_TITLE", "\u89aa\u5bc6\u503c\u8a73\u60c5");
            intent.putExtra("ACTION_WEBVIEW_URL", HURL.$.intimacy(info.getUserId()));
            startActivity(intent);
        }else {
            Intent intent = new Intent(getActivity(), PeerMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("peer_uid", CastUtil.parseLong(info.getUserId()));
            // The chat title falls back to the user id as text when the nickname is empty.
            intent.putExtra("peer_name", TextUtil.firstNotEmpty(info.getNick(), String.valueOf(info.getUserId())));
            intent.putExtra("peer_avatar", info.getAvatar());
            UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
            if (myInfo != null) {
                intent.putExtra("current_avatar", myInfo.getAvatarUrl());
                intent.putExtra("current_name", myInfo.getNick());
            }
            intent.putExtra("current_uid", CastUtil.parseLong(ConfigureUtil.getUserId()));
            startActivity(intent);
        }
    }

    /**
     * True until the first successful refresh; only while it is true is the cache read before the
     * request.
     */
    private boolean mIsFirstRefresh = true;

    /**
     * Requests page 0 with a cache duration of 2000. Cached and network responses both replace the
     * adapter data and mAllData, but only a network response sets paging. Fewer rows than the
     * "limit" parameter end load-more, and a full page sets mPage to 1; with limit 20, a network
     * page of 20 rows lets load-more ask for page 1.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getIntimacyCloseFriendLists(0)
                .setCacheDuration(2000, true)
                .setObtainCacheBeforeRequest(mIsFirstRefresh)
                .into(IntimacyUser.class, (res, data, total) -> {
                    refreshLayout.finishRefresh();
                    if (res.isSuccessful()) {
                        // Any success, cached or not, ends first-refresh mode, so later pulls skip
                        // the early cache read.
                        mIsFirstRefresh = false;
                        mAdapter.setData(data);
                        mAllData.clear();
                        mAllData.addAll(data);
                        if (!res.isCache()) {
                            postDelayed(() -> refreshLayout.setEnableHeaderTranslationContent(true), 800L);
                            if (total < res.getIntParam("limit"))
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            else mPage = 1;
                        }
                    } else TipHelper.showShort(res.getToast());
                });
    }

    /**
     * Appends page mPage to the adapter and mAllData. mPage grows only after a full page, and on
     * failure it stays the same, so the next load-more asks for the same page.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getIntimacyCloseFriendLists(mPage).into(IntimacyUser.class, (res, data, total) -> {
            refreshLayout.finishLoadMore();
            if (res.isSuccessful()) {
                mAdapter.addData(data);
                mAllData.addAll(data);
                if (total < res.getIntParam("limit")) refreshLayout.finishLoadMoreWithNoMoreData();
                else mPage++;
            } else TipHelper.showShort(res.getToast());
        });
    }

    /**
     * Pending background search. It is null when no keyword is set, which tells a late result to
     * be dropped.
     */
    private Future<?> mSearchRun;

    @SuppressLint("NotifyDataSetChanged")
    public void onSearch(SearchUserView searchView, String keyword) {
        // Paging is off while filtering, so new pages never land in a filtered list.
        mRefreshLayout.setEnableRefresh(TextUtil.isEmpty(keyword));
        mRefreshLayout.setEnableLoadMore(TextUtil.isEmpty(keyword));
        mAdapter.setSearchKeyword(keyword);
        if (TextUtil.isEmpty(keyword)) {
            if (mSearchRun != null) mSearchRun.cancel(true);
            mSearchRun = null;
            mAdapter.setData(mAllData);
        } else {
            // A still-running earlier search is cancelled before the new one starts.
            if (mSearchRun != null && !mSearchRun.isDone()) mSearchRun.cancel(true);
            // Matches are ordered: exact user id first, then nickname, then partial user id
            mSearchRun = Executors.newCachedThreadPool().submit(() -> {
                List<IntimacyUser> toSet = new ArrayList<>();
                List<IntimacyUser> idData = new ArrayList<>();
                List<IntimacyUser> nickData = new ArrayList<>();
                List<IntimacyUser> idStrData = new ArrayList<>();
                // Each row goes only to the first bucket it matches. With keyword "25", user 25 is
                // an exact id match, "Bob25" is a nickname match and user 1253 is a partial id
                // match, shown in that order.
                for (IntimacyUser data : mAllData)
                    if (String.valueOf(data.getUserId()).equals(keyword)) idData.add(data);
                    else if (TextUtil.containsIgnoreCase(data.getNick(), keyword)) nickData.add(data);
                    else if(String.valueOf(data.getUserId()).contains(keyword)) idStrData.add(data);
                toSet.addAll(idData);
                toSet.addAll(nickData);
                toSet.addAll(idStrData);
                post(() -> {
                    // The null check skips the update when the keyword was cleared after this
                    // search began, so the restored full list is kept.
                    if (mSearchRun != null) mAdapter.setData(toSet);
                });
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A row is removed only when the flag was set by a type BLACK_EVENT event and the position
        // is still in range. Both values are reset after removal.
        if (mCurrentPerformClickPosition != null && mCurrentPositionBlacked) {
            // The stored index points into the adapter's current list, which may be a search
            // result. If it is out of range, both the index and the flag are kept.
            if (mCurrentPerformClickPosition >= 0 && mCurrentPerformClickPosition < mAdapter.getItemCount()) {
                IntimacyUser user = mAdapter.remove(mCurrentPerformClickPosition);
                // The removed row is also taken out of mAllData, so clearing a search does not
                // bring it back.
                mAllData.remove(user);
                mCurrentPerformClickPosition = null;
                mCurrentPositionBlacked = false;
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void onEventMainThread(ShowEvent event) {
        if (event.type == ShowEvent.BLACK_EVENT) {
            // Each BLACK_EVENT overwrites the flag. Null data clears it, and otherwise the data's
            // text is read through CastUtil.parseBoolean.
            mCurrentPositionBlacked = event.data != null && CastUtil.parseBoolean(event.data.toString());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Matches the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
