/*
 * Shows the songs for one melody tag as a paged list, with the tag and the host mode fixed by the
 * newInstance arguments. onViewCreated reads mMelodyTag, builds the adapter, registers the
 * adapter's download callback with the shared Downloader and loads page 0 with cache-first
 * settings. onLoadMore fetches the next page for the same tag using mPage, and onRefresh reloads
 * page 0 when a host asks, for example SongListByYearsRankFragment for the child it shows.
 * onFinish removes the download listener added at setup.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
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
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.SongActionUtil;
import com.ixvavex.utils.BundleGet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SongListByTagFragment extends BaseFragment {

    /**
     * Tag strings are passed to getTagMelodyList as they stand; SongListByYearsRankFragment uses
     * only the three decade tags.
     */
    public static final String TAG_HOT = "hot";
    public static final String TAG_MAINSTREAM_POP = "mainstream_pop";
    public static final String TAG_TIKTOK = "tiktok";
    public static final String TAG_THE_1970S = "the_1970s";
    public static final String TAG_THE_1980S = "the_1980s";
    public static final String TAG_THE_1990S = "the_1990s";
    public static final String TAG_MELANCHOLIC_LOVE_SONGS = "melancholic_love_songs";

    /**
     * MelodyTag lets lint check that newInstance receives one of these seven constants.
     */
    @StringDef({
            TAG_HOT,
            TAG_MAINSTREAM_POP,
            TAG_TIKTOK,
            TAG_THE_1970S,
            TAG_THE_1980S,
            TAG_THE_1990S,
            TAG_MELANCHOLIC_LOVE_SONGS
    })
    public @interface MelodyTag {}

    private SongMelodyAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private int mPage;
    private String mMelodyTag;
    private int mFromType;
    private boolean mIsSwitchSong;
    private Downloader.DownloadCallBack mDownloadCallBack;

    public static SongListByTagFragment newInstance(int fromType, @MelodyTag String melodyTag) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        args.putString("melody_tag", melodyTag);
        SongListByTagFragment fragment = new SongListByTagFragment();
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
        // BundleGet reads from arguments that may be null. Every request below uses mMelodyTag, so
        // it has to be set before the first load.
        mMelodyTag = new BundleGet(getArguments()).getString("melody_tag");
        mFromType = getArguments() != null ? getArguments().getInt("from_type") : 0;
        FragmentActivity activity = getActivity();
        mIsSwitchSong = activity instanceof SongActivity && ((SongActivity) activity).isSwitchSong();

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        mAdapter = new SongMelodyAdapter(true, mFromType);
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
        // Only this first load asks SongDataMgr3 for cached data before the request, with a cache
        // duration of 2000; refresh and load-more leave both settings out.
        SongDataMgr3.with(this)
                .getTagMelodyList(mMelodyTag, 0)
                .setObtainCacheBeforeRequest(true)
                .setCacheDuration(2000, true)
                .into(SongMelody.class, (res, list, hash) -> {
                    if (res.isSuccessful()) {
                        mAdapter.setData(list);
                        mPage = 1;
                        // Both the first load and onRefresh compare the callback's third value
                        // with the response's limit: a full page, such as 20 of 20, enables
                        // load-more, while any other count leaves it off. mPage = 1 marks page 0
                        // as shown.
                        mRefreshLayout.setEnableLoadMore(hash == res.getIntParam("limit"));
                        mRefreshLayout.resetNoMoreData();
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                });
    }

    /**
     * A tap on the sing button in mode 1 switches the song into the room or queues it, then closes
     * SongActivity; in any other mode it starts recording. Any other tap opens the detail page,
     * but only for songs with a positive id.
     */
    private void onItemClick(@NonNull View view, int pos) {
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
     * The callback runs before the result is handled, and at once when the fragment is not added,
     * so a caller's refresh indicator stops in every case.
     */
    public void onRefresh(Action0 callback) {
        if (!isAdded()) {
            callback.onAction();
            return;
        }
        SongDataMgr3.with(this)
                .getTagMelodyList(mMelodyTag, 0)
                .into(SongMelody.class, (res, list, hash) -> {
                    callback.onAction();
                    if (res.isSuccessful()) {
                        mAdapter.setData(list);
                        mPage = 1;
                        mRefreshLayout.setEnableLoadMore(hash == res.getIntParam("limit"));
                        mRefreshLayout.resetNoMoreData();
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                });
    }

    /**
     * Requests page mPage for the same tag. mPage is incremented only on success, so after a
     * failure the next load-more asks for the same page again.
     */
    private void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getTagMelodyList(mMelodyTag, mPage)
                .into(SongMelody.class, (res, list, hash) -> {
                    if (res.isSuccessful()) {
                        mAdapter.addData(list);

                        mPage ++;
                        // A count other than the limit marks the list as ended, and load-more
                        // stays off until a page-0 load calls resetNoMoreData.
                        if (hash == res.getIntParam("limit")) {
                            mRefreshLayout.finishLoadMore();
                        } else {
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
        // The null check covers finishing before onViewCreated registered the listener.
        if (mDownloadCallBack != null) {
            Downloader.getInstance().removeListener(mDownloadCallBack);
        }
    }
}
