/*
 * Mirrors events from the shared Downloader singleton onto the matching row of a RecyclerView
 * whose adapter is a TabSongListAdapter. Every callback follows the same path: it returns early
 * without an adapter, looks up the adapter item at the event's position, and acts only when that
 * item's id equals the event's id. If that row is on screen, its view holder is refreshed through
 * setStateInfo; otherwise only the event's state field is changed. Until setAdapter is called,
 * every event is ignored. Elapsed download seconds per song are kept in a SparseArray keyed by
 * song id: the timer starts in onDownloadStart, grows on pause and cancel, is reported to
 * analytics on completion, and is dropped on completion or failure.
 */
package com.ixvavex.util;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.multithreaddownload.core.DownloadException;
import com.ixvavex.R;
import com.ixvavex.adapter.DownSongAdapter;
import com.ixvavex.adapter.MyMusicListAdapter;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.SongInfo;

public class DwnToViewHelper implements Downloader.DownloadCallBack {
    private RecyclerView mListView;
    private TabSongListAdapter mSongAdapter;
    private Downloader mDownloader;
    /**
     * Keyed by song id rather than list position. An entry lives from onDownloadStart until
     * completion or failure; pause and cancel only add to it.
     */
    private SparseArray<DownloadTimeItem> mDownloadTimes;
    private boolean mHasHeader;

    private static final String TAG = DwnToViewHelper.class.getSimpleName();


    /**
     * Takes the Downloader singleton but does not subscribe to it; register must be called before
     * any callback reaches this helper.
     */
    public DwnToViewHelper(RecyclerView listView, boolean hasHeader) {
        mDownloader = Downloader.getInstance();
        mHasHeader = hasHeader;
        mListView = listView;
        LogUtils.d(TAG, "context:" + listView.getContext().getClass().getName());
        mDownloadTimes = new SparseArray<>();
    }

    /**
     * Pair each call with unregister so the helper leaves the downloader's listener list when the
     * list goes away.
     */
    public void register() {
        mDownloader.addListener(this);
    }

    public void unregister() {
        mDownloader.removeListener(this);
    }

    /**
     * Changes which RecyclerView the visibility and holder lookups consult. Its layout manager
     * must be a LinearLayoutManager, because the static helpers cast to it.
     */
    public void setListView(RecyclerView listView) {
        mListView = listView;
    }

    public void setAdapter(TabSongListAdapter adapter) {
        mSongAdapter = adapter;
    }

    private boolean isCurrentListViewItemVisible(int index) {
        return isCurrentListViewItemVisible(mListView, index);
    }

    /**
     * Returns null when the holder at that row is not a TabSongListAdapter.ViewHolder; the result
     * is passed straight to setStateInfo.
     */
    private TabSongListAdapter.ViewHolder getViewHolder(int index) {
        RecyclerView.ViewHolder holder = getViewHolder(mListView, index);
        mListView.findViewHolderForLayoutPosition(index);
        if (holder instanceof TabSongListAdapter.ViewHolder) {
            return (TabSongListAdapter.ViewHolder) holder;
        }
        return null;
    }

    /**
     * Compares adapter positions against the LinearLayoutManager's visible range, inclusive at
     * both ends. For example, with rows 4 to 9 on screen, index 9 counts as visible and 10 does
     * not. Another layout manager type makes the cast throw ClassCastException.
     */
    public static boolean isCurrentListViewItemVisible(RecyclerView listView, int index) {
        LinearLayoutManager mgr = (LinearLayoutManager) listView.getLayoutManager();
        int first = mgr.findFirstVisibleItemPosition();
        int last = mgr.findLastVisibleItemPosition();
        return index >= first && index <= last;
    }

    public static RecyclerView.ViewHolder getViewHolder(RecyclerView listView, int index) {

        LinearLayoutManager mgr = (LinearLayoutManager) listView.getLayoutManager();
        int first = mgr.findFirstVisibleItemPosition();

        // child views are indexed relative to the first visible item
        View view = listView.getChildAt(index - first);
        // For example, if the first visible position is 12, index 15 maps to child 3. Every
        // callback checks visibility before calling this, so index minus first falls within the
        // attached children.
        return listView.getChildViewHolder(view);
    }

    /**
     * Puts a visible matching row back into state 102 with progress 0 and stamps a start time.
     * Off-screen rows, and rows already in state 105, are left untouched, and no timer starts for
     * them.
     */
    @Override
    public void onDownloadStart(SongInfo info) {
        if (mSongAdapter == null) {
            return;
        }
        int size = mSongAdapter.getItemCount();
        if (info == null) {
            return;
        }
        if (info.position > size) {
            return;
        }

        SongInfo target = mSongAdapter.getItem(info.position);
        if (target == null) {
            return;
        }
        // Matching by id ignores an event whose position now points at a different song, for
        // example after the list contents changed.
        if (info.id == target.id) {
            if (isCurrentListViewItemVisible(info.position) && info.downloadInfo.state != 105) {
                TabSongListAdapter.ViewHolder holder = getViewHolder(info.position);
                info.downloadInfo.state = 102;
                info.downloadInfo.progress = 0;
                mSongAdapter.setStateInfo(holder, info);

                if (mDownloadTimes != null) {
                    DownloadTimeItem t;
                    // An existing entry is reused, so seconds gathered before an earlier pause or
                    // cancel are kept; only startTime is restarted.
                    if (mDownloadTimes.indexOfKey(info.id) >= 0) {
                        t = mDownloadTimes.get(info.id);
                    } else {
                        t = new DownloadTimeItem();
                    }
                    t.startTime = System.currentTimeMillis();

                    mDownloadTimes.put(info.id, t);
                }
            }
        }
    }

    @Override
    public void onConnected(SongInfo info, long total, boolean isRanged) {
        LogUtils.d(TAG, "onConnected");
    }

    /**
     * Unlike start, this also writes the state when the row is off screen, so the item carries it
     * for later display. A state of 105 is never overwritten, in either branch.
     */
    @Override
    public void onProgress(SongInfo info) {
        LogUtils.d(TAG, "position:mSongAdapter?" + info.id + " / " + info.position + " progress/ " + info.downloadInfo.progress);

        if (mSongAdapter == null) {
            return;
        }
        int size = mSongAdapter.getItemCount();
        if (info.position > size) {
            return;
        }

        SongInfo target = mSongAdapter.getItem(info.position);
        if (info == null) {
            return;
        }
        if (target == null) {
            return;
        }
        if (info.id == target.id) {
            if (isCurrentListViewItemVisible(info.position) && info.downloadInfo.state != 105) {
                TabSongListAdapter.ViewHolder holder = getViewHolder(info.position);
                info.downloadInfo.state = 102;
                mSongAdapter.setStateInfo(holder, info);
            } else {
                if (info.downloadInfo.state != 105) {
                    info.downloadInfo.state = 102;
                }
            }
        }
    }

    /**
     * Two adapter kinds are handled differently: DownSongAdapter requeries and stops here.
     * MyMusicListAdapter reloads with the finished song and then still goes through the row update
     * below.
     */
    @Override
    public void onComplete(SongInfo info) {
        if (mSongAdapter == null) {
            return;
        }
        if (mSongAdapter instanceof DownSongAdapter) {
            ((DownSongAdapter) mSongAdapter).requery();
            return;
        }
        if (mSongAdapter instanceof MyMusicListAdapter) {
            ((MyMusicListAdapter) mSongAdapter).reLoadDatas(info);
        }
        int size = mSongAdapter.getItemCount();
        if (info.position > size) {
            return;
        }

        SongInfo target = mSongAdapter.getItem(info.position);
        if (info == null) {
            return;
        }
        if (target == null) {
            return;
        }
        if (info.id == target.id) {
            // Timing and the success status are recorded only when the row is on screen. Off
            // screen, only the state changes and the timer entry stays in the map.
            if (isCurrentListViewItemVisible(info.position)) {
                TabSongListAdapter.ViewHolder holder = getViewHolder(info.position);
                info.downloadInfo.state = 103;
                mSongAdapter.setStateInfo(holder, info);
                if (mDownloadTimes != null && mDownloadTimes.indexOfKey(info.id) >= 0) {
                    DownloadTimeItem t = mDownloadTimes.get(info.id);
                    // Elapsed time is clamped at zero and added in whole seconds. For example, a
                    // start at 10000 ms and a finish at 13750 ms adds 3.
                    long time = Math.max(0, System.currentTimeMillis() - t.startTime);
                    t.totalTime += time / 1000;

                    // The duration is reported only if it totals at least one second, but the
                    // entry is removed either way.
                    if (t.totalTime > 0) {
                        IxvaVexAnalyticsHelper.getInstance().downloadAccompanyTime(info.name, t.totalTime);
                    }
                    mDownloadTimes.remove(info.id);
                }
                IxvaVexAnalyticsHelper.getInstance().downloadAccompanyStatus(true);
            } else {
                info.downloadInfo.state = 103;
            }
        }
    }

    /**
     * MyMusicListAdapter lists ignore pauses entirely, after the position check.
     */
    @Override
    public void onDownloadPause(SongInfo info) {
        if (mSongAdapter == null) {
            return;
        }
        int size = mSongAdapter.getItemCount();
        if (info.position > size) {
            return;
        }
        if (mSongAdapter instanceof MyMusicListAdapter) {
            return;
        }

        SongInfo target = mSongAdapter.getItem(info.position);

        if (info == null) {
            return;
        }
        if (target == null) {
            return;
        }
        if (info.id == target.id) {
            if (isCurrentListViewItemVisible(info.position)) {
                TabSongListAdapter.ViewHolder holder = getViewHolder(info.position);
                info.downloadInfo.state = 100;
                mSongAdapter.setStateInfo(holder, info);

                // The seconds since the last start are added, but the entry is kept and startTime
                // is left alone. A later onDownloadStart restarts the clock, and the running total
                // carries on.
                if (mDownloadTimes != null && mDownloadTimes.indexOfKey(info.id) >= 0) {
                    DownloadTimeItem t = mDownloadTimes.get(info.id);
                    long time = Math.max(0, System.currentTimeMillis() - t.startTime);
                    t.totalTime += time / 1000;
                }

            } else {
                info.downloadInfo.state = 100;
            }
        }
    }


    /**
     * DownSongAdapter only redraws everything and MyMusicListAdapter requeries; both return before
     * any per-row state or timing change. Other adapters get the same handling as a pause.
     */
    @Override
    public void onDownloadCancel(SongInfo info) {
        if (mSongAdapter == null) {
            return;
        }
        if (mSongAdapter instanceof DownSongAdapter) {
            mSongAdapter.notifyDataSetChanged();
            return;
        }
        if (mSongAdapter instanceof MyMusicListAdapter) {
            ((MyMusicListAdapter) mSongAdapter).requery();
            return;
        }

        int size = mSongAdapter.getItemCount();
        if (info.position > size) {
            return;
        }

        SongInfo target = mSongAdapter.getItem(info.position);

        if (info == null) {
            return;
        }
        if (target == null) {
            return;
        }
        if (info.id == target.id) {
            if (isCurrentListViewItemVisible(info.position)) {
                TabSongListAdapter.ViewHolder holder = getViewHolder(info.position);
                info.downloadInfo.state = 100;
                mSongAdapter.setStateInfo(holder, info);

                if (mDownloadTimes != null && mDownloadTimes.indexOfKey(info.id) >= 0) {
                    DownloadTimeItem t = mDownloadTimes.get(info.id);
                    long time = Math.max(0, System.currentTimeMillis() - t.startTime);
                    t.totalTime += time / 1000;
                }
            } else {
                info.downloadInfo.state = 100;
            }
        }
    }

    @Override
    public void onFailure(SongInfo info, DownloadException e) {
        if (mSongAdapter == null) {
            return;
        }
        int size = mSongAdapter.getItemCount();
        if (info.position > size) {
            return;
        }

        SongInfo target = mSongAdapter.getItem(info.position);
        if (info == null) {
            return;
        }
        if (target == null) {
            return;
        }
        if (info.id == target.id) {
            if (isCurrentListViewItemVisible(info.position)) {
                TabSongListAdapter.ViewHolder holder = getViewHolder(info.position);
                info.downloadInfo.state = 100;
                mSongAdapter.setStateInfo(holder, info);
                IxvaVexAnalyticsHelper.getInstance().downloadAccompanyStatus(false);

                // On failure, the timer entry is dropped without reporting its time.
                if (mDownloadTimes != null && mDownloadTimes.indexOfKey(info.id) >= 0) {
                    mDownloadTimes.remove(info.id);
                }
            } else {
                info.downloadInfo.state = 100;
            }

            // DownSongAdapter also gets a full redraw, whether or not the row was visible.
            if (mSongAdapter instanceof DownSongAdapter) {
                mSongAdapter.notifyDataSetChanged();
            }
        }

        // The toast appears whenever the adapter is set, the position passes the check and an item
        // exists there, even when its id does not match.
        TipHelper.showShort(R.string.download_failed);
    }

    /**
     * Sets state 107 on the matching item; the view holder is refreshed only when the row is
     * visible.
     */
    @Override
    public void onDownWait(SongInfo info) {
        if (mSongAdapter == null) {
            return;
        }
        int size = mSongAdapter.getItemCount();
        if (info.position > size) {
            return;
        }

        SongInfo target = mSongAdapter.getItem(info.position);
        if (info == null) {
            return;
        }
        if (target == null) {
            return;
        }
        if (info.id == target.id) {
            if (isCurrentListViewItemVisible(info.position)) {
                TabSongListAdapter.ViewHolder holder = getViewHolder(info.position);
                info.downloadInfo.state = 107;
                mSongAdapter.setStateInfo(holder, info);
            } else {
                info.downloadInfo.state = 107;
            }
        }
    }

    /**
     * startTime holds the wall-clock milliseconds of the latest start, and totalTime holds whole
     * seconds summed over each start-to-pause, cancel or complete span. Because it is a non-static
     * inner class, each instance keeps a reference to its helper.
     */
    public class DownloadTimeItem {
        public long startTime;
        public int totalTime;
    }
}
