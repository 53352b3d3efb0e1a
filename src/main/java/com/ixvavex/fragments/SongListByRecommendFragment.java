/*
 * Shows a paged list of recommended melodies, backed by a local copy of the first page.
 * onViewCreated first asks HttpResCacheUtil for the response stored under CACHE_KEY and shows it,
 * then requests page 0 from the network. Each successful page-0 response, whether from
 * onViewCreated or onRefresh, is stored back under that key and sets mDataRefreshedFlag, which
 * stops a late cache read from overwriting it. Paging, tap handling and download-callback
 * registration follow the same pattern as the newest-melody list, with an extra hide_oratorio
 * argument passed to the adapter.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.SongActivity;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.adapter.SongMelodyAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.SongMelody;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.SongActionUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class SongListByRecommendFragment extends BaseFragment {

    private SmartRefreshLayout mRefreshLayout;
    private SongMelodyAdapter mAdapter;
    private int mPage;
    private int mFromType;
    private boolean mIsSwitchSong;
    private Downloader.DownloadCallBack mDownloadCallBack;

    public static SongListByRecommendFragment newInstance(int fromType) {
        // hideOratorio defaults to false.
        return newInstance(fromType, false);
    }

    public static SongListByRecommendFragment newInstance(int fromType, boolean hideOratorio) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        args.putBoolean("hide_oratorio", hideOratorio);
        SongListByRecommendFragment fragment = new SongListByRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.refresh_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFromType = getArguments() != null ? getArguments().getInt("from_type") : 0;
        FragmentActivity activity = getActivity();
        mIsSwitchSong = activity instanceof SongActivity && ((SongActivity) activity).isSwitchSong();
        // Defaults to false when the argument is missing; it becomes the adapter's first
        // constructor argument.
        boolean hideOratorio = getArguments() != null && getArguments().getBoolean("hide_oratorio");

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        mAdapter = new SongMelodyAdapter(hideOratorio, mFromType);
        mAdapter.setEmptyList(20);
        mAdapter.setOnItemClickListener(this::onItemClick);

        if (1 == mFromType) {
            mAdapter.setButtonText(mIsSwitchSong ? R.string.switch_song : R.string.action_up);
        }

        mAdapter.setLinearLayoutManager();
        mAdapter.setItemSupportsChangeAnimations(false);
        mAdapter.attachToRecyclerView(recyclerView);

        mDownloadCallBack = mAdapter.obtainItemDownloadCallBack();
        Downloader.getInstance().addListener(mDownloadCallBack);

        mAdapter.setHideLoading(true);
        // Show the cached list until fresh data from the network has arrived
        HttpResCacheUtil.get(CACHE_KEY, (success, cache) -> {
            // The cache read and the network request run side by side, and either may finish
            // first. The flag drops cached data once the network has answered, and isFinishing
            // skips updates to a fragment that is closing.
            if (!isFinishing() && !mDataRefreshedFlag && success) {
                // The stored value is the whole HTTP response, so the song list is parsed out of
                // it again.
                List<SongMelody> cachedList = cache.getHttpRes().parseArray(SongMelody.class);
                mAdapter.setData(cachedList);
            }
        });
        SongDataMgr3.with(this)
                .getRecommendMelodyList(0)
                .into(SongMelody.class, (res, list, hash) -> {
                    if (res.isSuccessful()) {
                        // The stored copy is written before the flag is set, so the next time the
                        // screen opens it shows this list immediately.
                        HttpResCacheUtil.put(CACHE_KEY, res);
                        mDataRefreshedFlag = true;
                        mAdapter.setData(list);
                        mPage = 1;
                        // Load-more is enabled only when the page is full, for example 20 items
                        // against a limit of 20.
                        mRefreshLayout.setEnableLoadMore(list.size() == res.getIntParam("limit"));
                        mRefreshLayout.resetNoMoreData();
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                });

    }

    private void onItemClick(@NonNull View view, int pos) {
        // Hides the keyboard of whichever view has focus before navigating; when there is no
        // activity, null is passed.
        hideSoftInputFromWindow(getActivity() != null ? getActivity().getCurrentFocus() : null);
        SongMelody song = mAdapter.getItem(pos);

        if (view.getId() == R.id.btn_sing) {
            if (mFromType == 1) {
                if (mIsSwitchSong) {
                    SongActionUtil.roomSwitchSong(mContext, song);
                } else {
                    SongActionUtil.roomQueueMic(mContext, song);
                }

                AppApplication.get().finishActivity(SongActivity.class);
            } else {
                SongActionUtil.startRecord(mContext, song.toSongInfo(), 0);
            }
        } else {
            if (song.getId() > 0) {
                SongInfoActivity.start(mContext, song.toSongInfo(), mFromType, mIsSwitchSong);
            }
        }
    }

    /**
     * Same callback contract as the initial load: it is called immediately when the fragment is
     * detached, and otherwise at the start of the response handler. A successful reload also
     * rewrites the cache.
     */
    public void onRefresh(Action0 callback) {
        if (!isAdded()) {
            callback.onAction();
            return;
        }
        SongDataMgr3.with(this)
                .getRecommendMelodyList(0)
                .into(SongMelody.class, (res, list, hash) -> {
                    callback.onAction();
                    if (res.isSuccessful()) {
                        HttpResCacheUtil.put(CACHE_KEY, res);
                        mDataRefreshedFlag = true;
                        mAdapter.setData(list);
                        mPage = 1;
                        mRefreshLayout.setEnableLoadMore(list.size() == res.getIntParam("limit"));
                        mRefreshLayout.resetNoMoreData();
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                });
    }

    /**
     * False until the first successful network response for page 0, and never reset afterwards.
     * Once it is true, cached data is ignored.
     */
    private boolean mDataRefreshedFlag;

    /**
     * Appended pages are not cached; only page 0 is written under CACHE_KEY.
     */
    private void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getRecommendMelodyList(mPage)
                .into(SongMelody.class, (res, list, hash) -> {
                    if (res.isSuccessful()) {
                        mAdapter.addData(list);
                        // The page index advances only on success, so a failed load retries the
                        // same page.
                        mPage ++;
                        if (list.size() == res.getIntParam("limit")) {
                            mRefreshLayout.finishLoadMore();
                        } else {
                            // A page shorter than the limit marks the end of the list and stops
                            // further load-more attempts.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Removes the listener registered in onViewCreated; the null check covers a finish before
        // that point.
        if (mDownloadCallBack != null) {
            Downloader.getInstance().removeListener(mDownloadCallBack);
        }
    }


    /**
     * The same fixed key is used by get and put, so the read in onViewCreated finds what the last
     * successful page-0 load stored.
     */
    private static final String CACHE_KEY = "D0E7D998-74EB-4B6F-8609-59C390B4E86A";

}
