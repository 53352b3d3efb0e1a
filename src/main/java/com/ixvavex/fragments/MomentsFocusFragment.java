/*
 * Shows a feed of moments from followed users, starting with a cached response and then loading
 * from the network with a cursor. mMomentId holds the id of the last loaded moment, and 0 asks for
 * the newest. The first resume and each successful refresh replace the list, store the response in
 * the cache and post a "publishSong" notification. Load-more appends and advances the cursor only
 * on a full page. A send button opens the moment editor, and scrollTop lets the host jump to the
 * top and refresh.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.tools.Notification;
import com.torvinor.bauhinia.tools.NotificationCenter;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.MomentsCreateActivity;
import com.ixvavex.activity.TopicMomentsActivity;
import com.ixvavex.activity.TopicSquareActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.MomentsAdapter;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.model.Moments;
import com.ixvavex.model.Topic;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CollectionUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MomentsFocusFragment extends BaseSmartRefreshImplFragment {
    /**
     * Page size used to detect the end of the feed; a page with fewer items is treated as the last
     * one.
     */
    private static final int PAGE_LIMIT = 10;
    private static final String CACHE_KEY_LIST = "733525af-6ae8-4157-8522-9ab53d6d928b";
    private boolean mIsCreate;
    private MomentsAdapter mAdapter;
    /**
     * Paging cursor: the id of the last moment shown, or 0 to load from the start.
     */
    private int mMomentId;
    /**
     * Report menu, built on first use and reused for every row.
     */
    private BottomMenuDialog mToolDialog;
    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_moments, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_send).setOnClickListener(v->{
            startActivity(new Intent(requireContext(), MomentsCreateActivity.class));
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mAdapter = new MomentsAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setOnTopicClickListener(this::onTopicClickListener);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(mRecyclerView);

        // Fills the list from the last stored response, skipped once the fragment is finishing.
        HttpResCacheUtil.opt(CACHE_KEY_LIST, cache -> {
            if (isFinishing()) return;
            mAdapter.setData(cache.getHttpRes().parseArray(Moments.class));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads; later resumes keep what is shown.
        if (!mIsCreate) {
            SongDataMgr3.with(this).getMomentsSongsByFocus(mMomentId).into(Moments.class, (res, list, total) -> {
                if (res.isSuccessful()) {
                    mAdapter.setData(list);
                    Moments last = CollectionUtil.getLast(list);
                    // An empty page resets the cursor to 0, so the next load starts from the
                    // newest moments again.
                    mMomentId = last != null? last.getMomentId() : 0;
                    HttpResCacheUtil.put(CACHE_KEY_LIST, res);
                    NotificationCenter.defaultCenter().postNotification(new Notification(null, "publishSong"));
                } else {
                    TipHelper.showShort(res.getToast());
                }
            });
            mIsCreate = true;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting the cursor before the request makes the refresh fetch the first page.
        mMomentId = 0;
        SongDataMgr3.with(this).getMomentsSongsByFocus(mMomentId).into(Moments.class, (res, list, total) -> {
            if (res.isSuccessful()) {
                mAdapter.setData(list);
                Moments last = CollectionUtil.getLast(list);
                mMomentId = last != null? last.getMomentId() : 0;
                HttpResCacheUtil.put(CACHE_KEY_LIST, res);
                NotificationCenter.defaultCenter().postNotification(new Notification(null, "publishSong"));
                setHasMoreData(true);
            } else  {
                TipHelper.showShort(res.getToast());
            }
            // refreshLayout is null when scrollTop triggers the refresh.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getMomentsSongsByFocus(mMomentId).into(Moments.class, (res, list, total) -> {
            if (res.isSuccessful()) {
                mAdapter.addData(list);
                // A total of 7 is below 10, so paging stops and the cursor stays put; a total of
                // 10 moves the cursor to the last moment of the page.
                if (total < PAGE_LIMIT) {
                    setHasMoreData(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                    Moments last = CollectionUtil.getLast(list);
                    mMomentId = last != null? last.getMomentId() : 0;
                }
            } else {
                TipHelper.showShort(res.getToast());
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Opens the tapped topic, or the topic square when no topic is passed.
     */
    private void onTopicClickListener(Topic t) {
        if (t == null) {
            TopicSquareActivity.start(mContext);
        } else {
            TopicMomentsActivity.start(mContext, t);
        }
    }

    private void onItemClick(View v, int position) {
        if (v.getId() == R.id.ib_more) {
            if (mToolDialog == null) {
                mToolDialog = BottomMenuDialog.newInstance(new int[]{R.string.report})
                    .setOnMenuClickListener((dialog, menuId, string) -> {
                        dialog.dismiss();
                        // menuId 0 is the only entry, report.
                        if (menuId == 0) onReportClick();
                    })
                .setLightStatus(true);
            }
            mToolDialog.show(this);
        } else {
            // songId stays 0 when the row or its song info cannot be read, and the work screen is
            // still opened with that value.
            long songId = 0;
            try {
                Moments song = mAdapter.getItem(position);
                songId = song.getSongInfo().getId();
            } catch (Exception e) {
            }
            WorkActivity.start(mContext, songId);
            AppApplication.get().addUserAction("click_work_list", "works_list_moments");
        }
    }

    /**
     * Confirmation only; accepting shows a success toast without sending a request.
     */
    private void onReportClick() {
        new AlertDialog3.Builder(true).setMessage(R.string.report_text_with_ktv)
                .setPositiveButton(R.string.conform, v -> TipHelper.showShort(R.string.report_success))
                .show(this);
    }

    /**
     * Does nothing unless the fragment is active. It jumps to the first row only when more than
     * five rows are loaded, and refreshes when the home_moments_hint preference is set.
     */
    public void scrollTop() {
        if (!isActive()) {
            return;
        }
        if (mRecyclerView != null
                && mRecyclerView.getAdapter() != null
                && mRecyclerView.getAdapter().getItemCount() > 5) {
            mRecyclerView.scrollToPosition(0);
        }
        boolean showMomentsHint = NormalPrefs.getBoolean("home_moments_hint", false);
        if (showMomentsHint) {
            onRefresh(null);
        }
    }
}
