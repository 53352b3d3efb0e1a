package com.ixvavex.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.database.DbHelper;
import com.ixvavex.R;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.SongInfo;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.utils.TextUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of downloaded songs. Rows are the running downloads first, then the songs stored in
 * the melody table, newest first. A keyword set through {@link #requery(String)} filters both
 * parts by song name or artist. The data is loaded once when the adapter is created.
 */
public class DownSongAdapter extends TabSongListAdapter {

    private static final String SQL_ALL = "select * from melody"
            + " where music not like '%.mp4%' ORDER BY date DESC;";
    private static final String SQL_KEYWORD = "select * from melody"
            + " where music not like '%.mp4%' and (name like ? or artist like ?)"
            + " ORDER BY date DESC;";

    /** Wrappers of running downloads, kept per song id so a row keeps its state between binds. */
    private final SparseArray<SongInfo> mCacheMap = new SparseArray<>();
    /** The running downloads shown as the first rows, rebuilt by {@link #getItemCount()}. */
    private final List<SongInfo> mDownloading = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private boolean mUseSearchMode;
    private String mKeyword;

    /**
     * @param context        the context used for layouts and resources
     * @param isNoScrollView whether the list is shown inside a non-scrolling container
     * @param fromType       one of the TYPE_FROM_* values of {@link TabSongListAdapter}
     */
    public DownSongAdapter(Context context, boolean isNoScrollView, int fromType) {
        super(context, isNoScrollView, false, fromType);
        requery();
    }

    /**
     * In search mode only the running downloads that match the keyword are counted; otherwise
     * every running download is.
     */
    @Override
    public int getItemCount() {
        rebuildDownloading();
        return mDownloading.size() + (mData == null ? 0 : mData.size());
    }

    @Override
    public int getItemViewType(int position) {
        return IS_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View view = _layoutInflater.inflate(R.layout.listitem_chosen_item, parent, false);
        return new ViewHolder(view, IS_NORMAL);
    }

    /**
     * Positions below the number of running downloads return those downloads; the rest map onto
     * the stored songs. Out of range positions return null.
     */
    @Override
    public SongInfo getItem(int position) {
        if (position < 0) {
            return null;
        }
        final int downloading = mDownloading.size();
        if (position < downloading) {
            return mDownloading.get(position);
        }
        final int pos = position - downloading;
        if (mData == null || pos >= mData.size()) {
            return null;
        }
        return mData.get(pos);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        notifyDataSetChanged();
    }

    /**
     * Clicks and long clicks go to the listener set through
     * {@link #setOnItemClickListener(OnItemClickListener)}. The delete button of the swipe menu
     * closes the menu and is handled like a long click, so removal runs through one path.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (getItem(position) == null) {
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (isDownloadingItem(position)) {
                return false;
            }
            return mItemClickListener == null || mItemClickListener.onItemLongClick(v, position);
        });
        if (holder.iv_del != null) {
            holder.iv_del.setOnClickListener(v -> {
                if (holder.swipeMenuLayout != null) {
                    holder.swipeMenuLayout.quickClose();
                } else if (holder.itemView instanceof SwipeMenuLayout) {
                    ((SwipeMenuLayout) holder.itemView).quickClose();
                }
                if (mItemClickListener != null && !isDownloadingItem(position)) {
                    mItemClickListener.onItemLongClick(v, position);
                }
            });
        }
    }

    /**
     * @return true when the row at position is a running download
     */
    public boolean isDownloadingItem(int position) {
        return position >= 0 && position < mDownloading.size();
    }

    /**
     * Reloads the stored songs. With a keyword set, the keyword filter is kept.
     */
    public void requery() {
        if (TextUtil.isEmpty(mKeyword)) {
            init(queryMelody(SQL_ALL, null));
        } else {
            requery(mKeyword);
        }
    }

    /**
     * Stores the keyword and reloads the stored songs whose name or artist contains it.
     */
    public void requery(String keyword) {
        mKeyword = keyword;
        if (TextUtil.isEmpty(keyword)) {
            init(queryMelody(SQL_ALL, null));
            return;
        }
        String like = "%" + keyword + "%";
        init(queryMelody(SQL_KEYWORD, new String[]{like, like}));
    }

    /**
     * @return the keyword of the last search, or null when none is set
     */
    public CharSequence getKeyword() {
        return mKeyword;
    }

    /**
     * Drops the keyword. The list is not reloaded; the caller calls {@link #requery()}.
     */
    public void clearKeyWord() {
        mKeyword = null;
    }

    /**
     * In search mode the running downloads are filtered by the keyword as well. The list is not
     * refreshed; the caller has to notify.
     */
    public void setUseSearchMode(boolean searchMode) {
        mUseSearchMode = searchMode;
    }

    /**
     * Releases the adapter: unregisters it from the event bus and drops the cached rows.
     */
    public void trash() {
        onDestroy();
        mCacheMap.clear();
        mDownloading.clear();
    }

    @Override
    public void removeAllHandlers() {
        super.removeAllHandlers();
        final int size = mCacheMap.size();
        for (int i = 0; i < size; ++i) {
            SongInfo info = mCacheMap.valueAt(i);
            if (info == null) {
                continue;
            }
            if (info.downloadInfo != null) {
                info.downloadInfo.removeHandler();
            }
            info.holder = null;
        }
    }

    @Override
    protected int getExtemportizeResId() {
        return R.string.ktv_i_want_to_sing;
    }

    @Override
    protected int getChorusResId() {
        return R.string.ktv_i_want_to_sing;
    }

    @SuppressWarnings("unchecked")
    private List<SongInfo> queryMelody(String sql, String[] args) {
        List<SongInfo> list = DbHelper.get().query(sql, args, SongInfo.class);
        if (list == null) {
            return new ArrayList<>();
        }
        // A song that is still being downloaded is listed once, as a download row.
        SparseArray<SongInfo> running = Downloader.getInstance().getRunningInfos();
        if (running != null && running.size() > 0) {
            List<SongInfo> result = new ArrayList<>(list.size());
            for (SongInfo info : list) {
                if (info != null && running.get(info.id) == null) {
                    result.add(info);
                }
            }
            return result;
        }
        return list;
    }

    private void rebuildDownloading() {
        mDownloading.clear();
        SparseArray<SongInfo> running = Downloader.getInstance().getRunningInfos();
        final int size = running == null ? 0 : running.size();
        for (int i = 0; i < size; ++i) {
            SongInfo source = running.valueAt(i);
            if (source == null || (mUseSearchMode && !matches(source))) {
                continue;
            }
            SongInfo info = mCacheMap.get(source.id);
            if (info == null) {
                info = new SongInfo(source);
                mCacheMap.put(info.id, info);
            }
            mDownloading.add(info);
        }
    }

    private boolean matches(SongInfo info) {
        if (TextUtil.isEmpty(mKeyword)) {
            return true;
        }
        String key = mKeyword.toLowerCase();
        return (info.name != null && info.name.toLowerCase().contains(key))
                || (info.artist != null && info.artist.toLowerCase().contains(key));
    }
}
