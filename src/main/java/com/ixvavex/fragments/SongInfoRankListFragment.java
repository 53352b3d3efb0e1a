/*
 * Shows one ranking list for the song or chorus-base id passed in, with the ranking kind chosen by
 * the type argument. onViewCreated picks the matching SongDataMgr3 request for page 0, and judge
 * and praise types also set a value icon on the adapter; loadMore repeats the same choice for
 * mPage and appends results. Paging stops once a response reports page 0, and mOnMoreLoading keeps
 * a second load from starting while one runs. Tapping an item opens song info or the work screen
 * and pauses the host's player.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.SongInfoRankAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.model.SongInfoRank;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;

public class SongInfoRankListFragment extends BaseFragment {

    /**
     * Type argument values; each selects one ranking request in onViewCreated and loadMore. Any
     * other value leaves the list empty and makes loadMore return without a request.
     */
    public static final int TYPE_CHARM = 1;
    public static final int TYPE_JUDGE = 2;
    public static final int TYPE_PRAISE = 3;
    public static final int TYPE_CHORUS_BASE = 4;
    public static final int TYPE_CHORUS_CHARM = 5;
    public static final int TYPE_CHORUS_JUDGE = 6;
    public static final int TYPE_CHORUS_PRAISE = 7;

    private int mId;
    private int mType;
    private int mPage;
    /**
     * True while a loadMore request is in flight; cleared in its callback whether or not it
     * succeeded, so a failed load can be retried.
     */
    private boolean mOnMoreLoading;
    /**
     * Set once a response reports page 0, after which loadMore never requests again.
     */
    private boolean mOnLoadMoreFinish;
    private LinearLayoutManager mLinearLayoutManager;

    private SongInfoRankAdapter mAdapter;

    public static SongInfoRankListFragment newInstance(int id, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        SongInfoRankListFragment fragment = new SongInfoRankListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song_info_list_normal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BundleGet bundleGet = new BundleGet(getArguments());
        mId = bundleGet.getInt("id");
        mType = bundleGet.getInt("type");

        RecyclerView list = view.findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(mContext);

        mAdapter = new SongInfoRankAdapter();
        mAdapter.setItemClickListener(this::onItemClick);
        mAdapter.setLayoutManager(mLinearLayoutManager);
        mAdapter.attachToRecyclerView(list);

        SongDataMgr3 dataMgr;
        if (mType == TYPE_CHARM) {
            dataMgr = SongDataMgr3.with(this).getSongDetailCharmRankLists(mId, 0);
        } else if (mType == TYPE_JUDGE) {
            mAdapter.setValueImageResource(R.mipmap.icon_recommend_2, dp2px(12));
            dataMgr = SongDataMgr3.with(this).getSongDetailJudgeRankLists(mId, 0);
        } else if (mType == TYPE_PRAISE) {
            mAdapter.setValueImageResource(R.mipmap.icon_praise, dp2px(12));
            dataMgr = SongDataMgr3.with(this).getSongDetailPraiseRankLists(mId, 0);
        } else if (mType == TYPE_CHORUS_BASE) {
            dataMgr = SongDataMgr3.with(this).getSongDetailChorusBaseRankLists(mId, 0);
        } else if (mType == TYPE_CHORUS_CHARM) {
            dataMgr = SongDataMgr3.with(this).getChorusBaseDetailChorusSongRankLists(mId, 0);
        } else if (mType == TYPE_CHORUS_JUDGE) {
            mAdapter.setValueImageResource(R.mipmap.icon_recommend_2, dp2px(12));
            dataMgr = SongDataMgr3.with(this).getChorusBaseDetailJudgeRankLists(mId, 0);
        } else if (mType == TYPE_CHORUS_PRAISE) {
            mAdapter.setValueImageResource(R.mipmap.icon_praise, dp2px(12));
            dataMgr = SongDataMgr3.with(this).getChorusBaseDetailPraiseRankLists(mId, 0);
        } else {
            return;
        }

        dataMgr.into(SongInfoRank.class, (httpRes, list1, page) -> {
            if (!httpRes.isSuccessful()) {
                return;
            }
            mAdapter.setData(list1);

            // The first page fetched is 0, so the next load asks for page 1.
            mPage = 1;
            mOnLoadMoreFinish = page == 0;
        });
    }

    /**
     * Public so the host can call it, for instance on scroll. It requests only when the fragment
     * is added and not finishing, the last visible row is within five of the end, no load is
     * running and paging has not ended. With 30 items a last visible position of 24 returns early
     * while 25 loads.
     */
    public void loadMore() {
        if (!isAdded() || isFinishing()) {
            return ;
        }

        if (mLinearLayoutManager.findLastVisibleItemPosition() < mAdapter.getItemCount() - 5) {
            return;
        }

        if (mOnLoadMoreFinish || mOnMoreLoading) {
            return ;
        }

        SongDataMgr3 dataMgr;
        if (mType == TYPE_CHARM) {
            dataMgr = SongDataMgr3.with(this).getSongDetailCharmRankLists(mId, mPage);
        } else if (mType == TYPE_JUDGE) {
            dataMgr = SongDataMgr3.with(this).getSongDetailJudgeRankLists(mId, mPage);
        } else if (mType == TYPE_PRAISE) {
            dataMgr = SongDataMgr3.with(this).getSongDetailPraiseRankLists(mId, mPage);
        } else if (mType == TYPE_CHORUS_BASE) {
            dataMgr = SongDataMgr3.with(this).getSongDetailChorusBaseRankLists(mId, mPage);
        } else if (mType == TYPE_CHORUS_CHARM) {
            dataMgr = SongDataMgr3.with(this).getChorusBaseDetailChorusSongRankLists(mId, mPage);
        } else if (mType == TYPE_CHORUS_JUDGE) {
            dataMgr = SongDataMgr3.with(this).getChorusBaseDetailJudgeRankLists(mId, mPage);
        } else if (mType == TYPE_CHORUS_PRAISE) {
            dataMgr = SongDataMgr3.with(this).getChorusBaseDetailPraiseRankLists(mId, mPage);
        } else {
            return ;
        }

        mOnMoreLoading = true;
        dataMgr.into(SongInfoRank.class, (httpRes, list1, page) -> {
            mOnMoreLoading = false;

            if (httpRes.isSuccessful()) {
                mAdapter.addData(list1);

                // Page 0 in the callback marks the end; otherwise the page counter advances by
                // one.
                if (page == 0) {
                    mOnLoadMoreFinish = true;
                } else {
                    mPage++;
                }
            }
        });
    }

    private void onItemClick(View view, int position) {
        SongInfoRank songInfoRank = mAdapter.getItem(position);
        if (view.getId() == R.id.btn_show_data) {
            SongInfoActivity.start(mContext, songInfoRank.getId(), true, 0, false);
        } else {
            // The work screen receives the id parsed to a long under "songId".
            Intent intent = new Intent(mContext, WorkActivity.class);
            intent.putExtra("songId", CastUtil.parseLong(songInfoRank.getId()));
            startActivity(intent);
        }

        // Playback in a host song info screen is paused after either navigation.
        if (getActivity() instanceof SongInfoActivity) {
            ((SongInfoActivity) getActivity()).mediaPlayerPause();
        }
    }
}
