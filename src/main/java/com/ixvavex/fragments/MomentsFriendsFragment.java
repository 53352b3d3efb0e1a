/*
 * Shows moments from the user's friends as a paged list with pull-to-refresh and load-more. At
 * view creation a cached page is shown until onResume starts the first live load, and only a
 * successful first response is cached. The empty hint depends on whether the user has any friends,
 * learned from a friend-list request and kept in a static field shared by all instances. Refreshes
 * load page 0, and onLoadMore continues from mPage.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.TopicMomentsActivity;
import com.ixvavex.activity.TopicSquareActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.Moments2Adapter;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.model.FriendUserInfo;
import com.ixvavex.model.Moments2;
import com.ixvavex.model.Topic;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CollectionUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MomentsFriendsFragment extends BaseSmartRefreshImplFragment {
    private static final String CACHE_KEY = "d964e5cc-c200-467a-841f-f248bde84f23";
    private Moments2Adapter mAdapter;
    /**
     * False from view creation until onResume starts the first live load; while false, the cached
     * page may be shown.
     */
    private boolean mIsCreate;
    private int mPage;
    /**
     * Null until a friend-list request succeeds; after that this code never resets it. Being
     * static, later instances skip the request.
     */
    private static Boolean sHasFriends;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_moments, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mAdapter = new Moments2Adapter();
        // While the friend state is unknown, the neutral hint is used; the friends hint appears
        // only when no friends are known.
        mAdapter.setEmptyHint(R.mipmap.ic_empty_friends,
                sHasFriends != null && !sHasFriends ? R.string.moments_friends_empty_hint : R.string.empty_datas_0);
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);
        if (sHasFriends == null) {
            // Only the total is read, as the friend count; a failed request leaves the state
            // unknown, so the next view creation asks again.
            SongDataMgr3.with(this).getFriendList(mPage).into(FriendUserInfo.class, (info, list, total) -> {
                if (info.isSuccessful()) {
                    sHasFriends = total > 0;
                    mAdapter.setEmptyHint(R.mipmap.ic_empty_friends,
                            sHasFriends ? R.string.empty_datas_0 : R.string.moments_friends_empty_hint);
                }
            });
        }

        mIsCreate = false;
        // The cache callback may arrive after the live load has started or after the fragment is
        // finishing; in both cases the cached data is dropped.
        HttpResCacheUtil.get(CACHE_KEY, (success, res) -> {
            if (success && !isFinishing() && !mIsCreate) {
                mAdapter.setData(res.getHttpRes().parseArray(Moments2.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsCreate) {
            SongDataMgr3.with(this).getMomentsSongsByFriend(0).into(Moments2.class, (res, list, total) -> {
                // The list is set even on failure, but only a successful response is cached and
                // resets paging.
                mAdapter.setData(list);
                if (res.isSuccessful()) {
                    HttpResCacheUtil.put(CACHE_KEY, res);
                    mPage = 1;
                    setHasMoreData(true);
                }
            });
            mIsCreate = true;
        }
    }

    private void onItemClick(View v, int position) {
        if (v.getId() == R.id.ib_more) {
            BottomMenuDialog.newInstance(new int[]{R.string.report})
                    .setOnMenuClickListener((dialog, menuId, string) -> {
                        dialog.dismiss();
                        // The menu has the single entry report, so index 0 is report.
                        if (menuId == 0)
                            new AlertDialog3.Builder(true).setMessage(R.string.report_text_with_ktv)
                                    .setPositiveButton(R.string.conform, v1 -> TipHelper.showShort(R.string.report_success))
                                    .show(MomentsFriendsFragment.this);
                    })
                    .setLightStatus(true)
                    .show(MomentsFriendsFragment.this);
        } else if (v.getId() == R.id.tv_topic) {
            Moments2 moments2 = mAdapter.getItem(position);
            Topic topic = CollectionUtil.getFirst(moments2.getTopics());
            if (topic == null) {
                TopicSquareActivity.start(mContext);
            } else {
                TopicMomentsActivity.start(mContext, topic);
            }
        } else {
            Moments2 moments2 = mAdapter.getItem(position);
            final long songId = moments2.getSongId();
            WorkActivity.start(mContext, songId);
            AppApplication.get().addUserAction("click_work_list", "works_list_moments");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A failed refresh keeps the current list.
        SongDataMgr3.with(this).getMomentsSongsByFriend(0).into(Moments2.class, (res, list, total) -> {
            refreshLayout.finishRefresh();
            if (res.isSuccessful()) {
                mAdapter.setData(list);
                setHasMoreData(true);
                mPage = 1;
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getMomentsSongsByFriend(mPage).into(Moments2.class, (res, list, total) -> {
            refreshLayout.finishLoadMore();
            if (res.isSuccessful()) {
                mAdapter.addData(list);
                // A page shorter than the request's limit ends paging; otherwise the next call
                // asks for the following page.
                if (total < res.getIntParam("limit")) {
                    refreshLayout.finishRefreshWithNoMoreData();
                    setHasMoreData(false);
                } else {
                    mPage++;
                    setHasMoreData(true);
                }
            }
        });
    }
}
