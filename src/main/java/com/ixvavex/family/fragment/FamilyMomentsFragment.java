/*
 * Lists the moments posted in one family, picked by the family_id argument, and loads further
 * pages when the user scrolls to the bottom. onViewCreated sets up the adapter and shows the
 * cached first page for that family, but only if the network request has not yet started. onResume
 * starts that first-page request once per view, and onLoadMore appends later pages. An item's more
 * button opens a menu to report it or, when the hosting FamilyDetailsActivity says the user owns
 * the family, to recommend the song or cancel its recommendation. A successful change is broadcast
 * over EventBus when the fragment finishes.
 */
package com.ixvavex.family.fragment;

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
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.model.Moments2;
import com.ixvavex.model.Topic;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CollectionUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

public class FamilyMomentsFragment extends BaseFragment {

    /**
     * Base key for the cached first page; the family id is appended so each family keeps its own
     * entry.
     */
    private static final String CACHE_KEY = "60b1a9a9-3016-4a16-8ac6-202deff0c906";

    private Moments2Adapter mAdapter;
    private int mFamilyId;
    /**
     * Index of the next page to request: becomes 1 after the first page succeeds and grows only
     * while full pages keep arriving.
     */
    private int mPage;
    /**
     * Set after a successful recommend or cancel, so onFinish posts a single update event.
     */
    private boolean mSendEventBusTag;
    /**
     * True once onResume has started the first-page request for this view; it also stops a cache
     * result that arrives later from overwriting the list.
     */
    private boolean mIsCreatedTag;

    public static FamilyMomentsFragment newInstance(int familyId) {
        Bundle args = new Bundle();
        args.putInt("family_id", familyId);
        FamilyMomentsFragment fragment = new FamilyMomentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_moment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments give family id 0, which also selects the family-specific empty hint
        // below.
        mFamilyId = getArguments() != null ? getArguments().getInt("family_id") : 0;
        mIsCreatedTag = false;
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new Moments2Adapter();
        mAdapter.setEmptyHint(R.mipmap.ic_empty_friends,
                mFamilyId == 0 ? R.string.moments_family_empty_hint : R.string.empty_datas_0);
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);
        // Only load-more is enabled; the first page comes from onResume.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // The cache is read asynchronously, so the callback checks that the fragment is still
        // alive and that the network load has not started yet.
        HttpResCacheUtil.get(CACHE_KEY + mFamilyId, (aBoolean, cache) -> {
            if (aBoolean && !isFinishing() && !mIsCreatedTag) {
                mAdapter.setData(cache.getHttpRes().parseArray(Moments2.class));
            }
        });
    }

    private void onItemClick(View view, int position) {
        if (view.getId() == R.id.ib_more) {
            Moments2 moments2 = mAdapter.getItem(position);
            // Owner status comes only from the hosting FamilyDetailsActivity; any other host
            // counts as not the owner.
            boolean isOwn = getActivity() instanceof FamilyDetailsActivity && ((FamilyDetailsActivity) getActivity()).isOwn();
            // Owners see recommend or cancel, chosen by whether the item is currently top,
            // followed by report; everyone else sees only report.
            int[] listTitleResId = isOwn ? new int[]{moments2.isTop() ? R.string.cancel_recommend_work : R.string.recommend_work, R.string.report} : new int[]{R.string.report};
            BottomMenuDialog.newInstance(listTitleResId)
                    .setOnMenuClickListener((dialog, menuId, menu) -> {
                        dialog.dismiss();
                        if (menu.getTextId() == R.string.report) {
                            new AlertDialog3.Builder(true)
                                    .setMessage(R.string.report_text_with_ktv)
                                    .setPositiveButton(R.string.conform, v -> TipHelper.showShort(R.string.report_success))
                                    .show(this);
                        } else if (menu.getTextId() == R.string.cancel_recommend_work) {
                            SongDataMgr3.with(this).cancelFamilySongTop(moments2.getSongId()).call(res -> {
                                if (res.isSuccessful()) {
                                    mSendEventBusTag = true;
                                    TipHelper.showShort(R.string.cancel_recommend_work_success);
                                    // Updates the row in place, using the position captured when
                                    // the menu was opened.
                                    mAdapter.cancelTop(position);
                                } else {
                                    TipHelper.showShort(res.getToast());
                                }
                            });
                        } else if (menu.getTextId() == R.string.recommend_work) {
                            SongDataMgr3.with(this).setFamilySongTop(moments2.getSongId()).call(res -> {
                                if (res.isSuccessful()) {
                                    mSendEventBusTag = true;
                                    TipHelper.showShort(R.string.recommend_work_success);
                                    mAdapter.setTop(position);
                                } else {
                                    TipHelper.showShort(res.getToast());
                                }
                            });
                        }
                    })
                    .show(this);
        } else if (view.getId() == R.id.tv_topic) {
            Moments2 moments2 = mAdapter.getItem(position);
            // Opens the first topic's moments, or the topic square when the item has no topic.
            Topic topic = CollectionUtil.getFirst(moments2.getTopics());
            if (topic == null) {
                TopicSquareActivity.start(mContext);
            } else {
                TopicMomentsActivity.start(mContext, topic);
            }
        } else {
            // 去作品详情页面
            Moments2 moments2 = mAdapter.getItem(position);
            long songId = moments2.getSongId();
            WorkActivity.start(mContext, songId);
            AppApplication.get().addUserAction("click_work_list", "works_list_moments");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page (0) loads once per view. The list is set even on failure, but the
        // cache and next page index change only on success.
        if (!mIsCreatedTag) {
            SongDataMgr3.with(this).getFamilyMoments(mFamilyId, 0).into(Moments2.class, (res, list, count) -> {
                mAdapter.setData(list);
                if (res.isSuccessful()) {
                    HttpResCacheUtil.put(CACHE_KEY + mFamilyId, res);
                    mPage = 1;
                }
            });
            mIsCreatedTag = true;
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getFamilyMoments(mFamilyId, 0).into(Moments2.class, (res, list, count) -> {
            refreshLayout.finishRefresh();
            mAdapter.setData(list);
            if (res.isSuccessful()) {
                mPage = 1;
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Requests page mPage and appends it on success. The page size is read back as the
        // request's "limit" param: a page with exactly that many items means more may follow, so
        // mPage advances, and a shorter page ends load-more. Example: with limit 20, a page of 20
        // moves mPage from 1 to 2, and a page of 7 shows no-more-data. On failure nothing is
        // appended and mPage stays the same, so the next load-more asks for the same page again.
        SongDataMgr3.with(this).getFamilyMoments(mFamilyId, mPage).into(Moments2.class, (res, list, count) -> {
            refreshLayout.finishLoadMore();
            if (res.isSuccessful()) {
                mAdapter.addData(list);
                if (count == res.getIntParam("limit")) {
                    mPage++;
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (mSendEventBusTag) {
            EventBus.getDefault().post(new ShowEvent(ShowEvent.MOMENTS_FAMILY_UPDATE, null));
            mSendEventBusTag = false;
        }
    }
}
