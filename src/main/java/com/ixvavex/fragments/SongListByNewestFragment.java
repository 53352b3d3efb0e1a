/*
 * Shows a paged list of the newest melodies and sends taps to a room action, a recording screen or
 * a detail screen. onViewCreated reads the from_type argument, wires the adapter into the refresh
 * layout, registers the adapter's download callback with the shared Downloader and requests page
 * 0. After that, onRefresh reloads page 0 when asked and onLoadMore appends page mPage. All three
 * response handlers share mPage and the load-more state of mRefreshLayout. onFinish removes the
 * same download callback that onViewCreated registered.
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
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.SongActionUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SongListByNewestFragment extends BaseFragment {

    private SongMelodyAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Index of the next page onLoadMore requests. It is set to 1 after page 0 loads and goes up by
     * one with each successful append, so the requests run 0, 1, 2, and so on.
     */
    private int mPage;
    /**
     * Taken from the from_type argument; a value of 1 makes the sing button act on the room
     * instead of starting a recording.
     */
    private int mFromType;
    /**
     * True only when the host is a SongActivity whose isSwitchSong is true; it chooses between
     * switching the room's song and queueing for the mic.
     */
    private boolean mIsSwitchSong;
    private Downloader.DownloadCallBack mDownloadCallBack;

    public static SongListByNewestFragment newInstance(int fromType) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        SongListByNewestFragment fragment = new SongListByNewestFragment();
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

        // Without arguments the type falls back to 0, so the sing button records.
        mFromType = getArguments() != null ? getArguments().getInt("from_type") : 0;
        FragmentActivity activity = getActivity();
        mIsSwitchSong = activity instanceof SongActivity && ((SongActivity) activity).isSwitchSong();

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // Pull-to-refresh stays off because refreshes arrive through onRefresh. Load-more also
        // stays off until a first page shows that more may exist.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new SongMelodyAdapter(true, mFromType);
        mAdapter.setLinearLayoutManager();
        mAdapter.setItemSupportsChangeAnimations(false);
        mAdapter.attachToRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener(this::onItemClick);

        if (1 == mFromType) {
            mAdapter.setButtonText(mIsSwitchSong ? R.string.switch_song : R.string.action_up);
        }


        // The callback is kept in a field so onFinish can remove this exact instance from the
        // singleton Downloader.
        mDownloadCallBack = mAdapter.obtainItemDownloadCallBack();
        Downloader.getInstance().addListener(mDownloadCallBack);

        // Requests page 0 and asks SongDataMgr3 to deliver cached data before the network request.
        SongDataMgr3.with(this)
                .getNewestMelodyLists(0)
                .setObtainCacheBeforeRequest(true)
                .setCacheDuration(2000, true)
                .into(SongMelody.class, (res, list, hash) -> {
                    if (res.isSuccessful()) {
                        mAdapter.setData(list);
                        mPage = 1;
                        // Load-more is enabled only for a full page. If limit is 20 and 20 items
                        // arrive, another page may exist; if 13 arrive, the list has ended.
                        mRefreshLayout.setEnableLoadMore(list.size() == res.getIntParam("limit"));
                        // Clears any earlier no-more-data state so paging can resume after a
                        // reload.
                        mRefreshLayout.resetNoMoreData();
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                });

    }

    /**
     * The sing button triggers an action on the song; a tap anywhere else on the row opens its
     * details.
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

                // After the room action the song picker activity is closed so the user returns to
                // the room.
                AppApplication.get().finishActivity(SongActivity.class);
            } else {
                SongActionUtil.startRecord(mContext, song.toSongInfo(), 0);
            }
        } else {
            // Rows whose id is zero or negative do not open the detail screen.
            if (song.getId() > 0) {
                SongInfoActivity.start(mContext, song.toSongInfo(), mFromType, mIsSwitchSong);
            }
        }
    }

    /**
     * If the fragment is not attached, the callback runs at once and no request is made. Otherwise
     * the callback runs first in the response handler, on success and on failure alike.
     */
    public void onRefresh(Action0 callback) {
        if (!isAdded()) {
            callback.onAction();
            return;
        }
        SongDataMgr3.with(this)
                .getNewestMelodyLists(0)
                .into(SongMelody.class, (res, list, hash) -> {
                    callback.onAction();
                    if (res.isSuccessful()) {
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
     * mPage advances only on success, so after a failed load the next attempt asks for the same
     * page again.
     */
    private void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getNewestMelodyLists(mPage)
                .into(SongMelody.class, (res, list, hash) -> {
                    if (res.isSuccessful()) {
                        mAdapter.addData(list);
                        mPage ++;
                        // A full page ends the spinner and leaves load-more on. A short page marks
                        // the end, and no further load-more is offered until a reload resets it.
                        if (list.size() == res.getIntParam("limit")) {
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // On failure only the spinner stops, so the user can try again.
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The guard covers a finish that happens before onViewCreated has assigned the callback.
        if (mDownloadCallBack != null) {
            Downloader.getInstance().removeListener(mDownloadCallBack);
        }
    }
}
