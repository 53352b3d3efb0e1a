/*
 * Lists locally saved songs from the melody table, placing songs that Downloader reports as
 * running downloads ahead of them. In normal mode the rows are the header view (if set), then
 * every running download, then the rows the superclass serves. In search mode the rows are an
 * optional header row, then the running downloads whose name or artist contains the keyword, then
 * the query results. getItemCount refills mSearchMatcher, which getItem and isDownloadingItem then
 * read, so it must run before them. Deleting asks for confirmation, removes the database row and
 * the file, then calls requery with the current keyword.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.database.DbHelper;
import com.google.gson.JsonObject;
import com.ixvavex.R;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.SongInfo;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.TextUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyMusicListAdapter extends TabSongListAdapter {

    /**
     * Copies of running download infos keyed by song id, so each download keeps one SongInfo
     * instance across binds and state changes.
     */
    private SparseArray<SongInfo> mCacheMap = new SparseArray<>();
    private OnItemClickListener mItemClickListener;
    private boolean mUseSearchMode;
    /**
     * Null or empty means no filter; changed only through updateKeyword.
     */
    private String keyword;
    /**
     * Running downloads that match the keyword, rebuilt by getMatcherCount on every search-mode
     * count.
     */
    private List<SongInfo> mSearchMatcher = new ArrayList<>();

    public MyMusicListAdapter(Context context, boolean noHeaderView) {
        super(context, noHeaderView, false, 2);
        // Starts with no keyword, so requery initially loads every song.
        updateKeyword(null);
    }

    @Override
    public int getItemCount() {
        SparseArray<SongInfo> infos = Downloader.getInstance().getRunningInfos();
        if (mUseSearchMode) {
            // mData size is read before getMatcherCount refills mSearchMatcher. Example: 5 query
            // rows, 2 matching downloads and a header row gives 5 + 2 + 1 = 8.
            return ( mData == null ? 0 : mData.size() ) + getMatcherCount(infos) + isMatcherNormalSing();
        }
        // Normal mode adds every running download to the superclass count.
        return super.getItemCount() + infos.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mUseSearchMode) {
            // Only position 0 can be type 2, and only when isMatcherNormalSing reports a header
            // row.
            if (isMatcherNormalSing() > 0 && position == 0) {
                return 2;
            }
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public boolean isEmpty() {
        final int itemCount = getItemCount();
        if (itemCount == 0) return true;
        // A list that holds only the header row is treated as empty.
        if (mHeaderView != null && itemCount == 1) return true;
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup v, int viewType) {
        ViewHolder holder;
        // Type 2 falls back to an ordinary item row when no header view exists, which can happen
        // when the keyword alone produces the header row.
        if (viewType == 2 && mHeaderView != null) {
            holder = new ViewHolder(mHeaderView, viewType);
        } else {
            View view = _layoutInflater.inflate(R.layout.listitem_my_music_item, v, false);
            holder = new ViewHolder(view, 1);
        }
        return holder;
    }

    private void logMsg(String msg) {
    }

    @Override
    public SongInfo getItem(int position) {
        SparseArray<SongInfo> infos = Downloader.getInstance().getRunningInfos();
        int pos = 0;
        if (mUseSearchMode) {
            boolean isMatcher = isMatcherNormalSing() > 0;
            int matcher = mSearchMatcher == null ? 0 : mSearchMatcher.size();
            // With a header row: position 0 gives null, 1..matcher gives download matches, and
            // later positions map into mData. With matcher 2, position 3 gives mData[0].
            if (isMatcher) {
                if (position == 0) {
                    logMsg("Header : " + position);
                    return null;
                } else if (position <= matcher) {
                    logMsg("Download : " + position);
                    return mSearchMatcher.get(position - 1);
                }
                logMsg("Default : " + position);
                return mData.get(position - matcher - 1);
            } else if (position < matcher) {
                return mSearchMatcher.get(position);
            } else {
                final boolean empty = mData == null || mData.isEmpty();
                if (!empty) {
                    final int cPos = position - matcher;
                    if (cPos >= 0 && cPos < mData.size()) {
                        return mData.get(cPos);
                    }
                }
            }
            return null;
        } else {
            // Normal mode removes the header offset before indexing the running downloads.
            if (mHeaderView != null) {
                if (position == 0) return null; // header view.
                pos = position - 1;
            } else {
                pos = position;
            }
            if (pos < infos.size()) {
                int id = infos.valueAt(pos).id;
                SongInfo info = mCacheMap.get(id);
                // The copy is made once per id, so holder and state set on it survive later
                // lookups.
                if (info == null) {
                    info = new SongInfo(infos.valueAt(pos));
                    mCacheMap.put(info.id, info);
                }
                return info;
            }
            // Here only the download count is subtracted. With a header, 2 downloads and position
            // 3, the superclass receives 1.
            pos = position - infos.size();
        }
        return super.getItem(pos);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final SongInfo info = getItem(position);
        // Rows with no item, such as the header, get no listeners.
        if (info == null) return;
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) mItemClickListener.onItemClick(v, position);
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Long presses on download rows are not consumed.
            if (isDownloadingItem(position)) return false;
            if (mItemClickListener != null) return mItemClickListener.onItemLongClick(v, position);
            return true;
        });
        if (holder.itemView instanceof SwipeMenuLayout) {
            final View del = holder.itemView.findViewById(R.id.iv_del);
            if (del != null) {
                // The handler holds the song bound at this moment, not the song looked up by
                // position when the icon is tapped.
                holder.itemView.findViewById(R.id.iv_del).setOnClickListener(vv -> {
                    delSong(vv.getContext(), info);
                });
            }
        }
    }

    /**
     * On confirmation, deletes the row by id and the file at the chosen path for info.music. It
     * then reloads the list and posts a ShowEvent carrying the song.
     */
    public void delSong(Context context, final SongInfo info) {
        AlertDialog3.Builder builder3 = new AlertDialog3.Builder(true);
        builder3.setTitle(R.string.title_tip)
                .setMessage(R.string.delete_song)
                .setPositiveButton(R.string.ok, v -> {
                    DbHelper.get().delete("melody", "_id = '" + info.id + "'", null);
                    String path = DownloadMgr.getInstance().getChosenSongPath(info.music, false);
                    FileUtil.delete(new File(path));
                    requery();
                    EventBus.getDefault().post(new ShowEvent(10407, info));
                }).show(context);
    }

    /**
     * Uses the same position layout as getItem. Normal mode compares position with the running
     * count directly.
     */
    public boolean isDownloadingItem(int position) {
        LogUtils.e("Chat", "IsDownloadingItem : " + position + "  " + mUseSearchMode);
        SparseArray<SongInfo> infos = Downloader.getInstance().getRunningInfos();
        if (mUseSearchMode) {
            boolean isMatcher = isMatcherNormalSing() > 0;
            if (isMatcher) {
                if (position >= 1 && position <= mSearchMatcher.size()) return true;
            } else if (position < mSearchMatcher.size()) {
                return true;
            }
            return false;
        }
        return position < infos.size();
    }

    @Override
    public void handleStateButton(int type, int position, View v) {
        // Types 101 and 102 pause the download, mark it state 105 and refresh its row. Type 103
        // posts an event only when the song has a bound holder.
        SongInfo info = getItem(position);
        if (info == null) return;
        switch (type) {
            case 101:
            case 102: {
                Downloader.getInstance().pause(info);
                info.downloadInfo.state = 105;
                invalidate(info);
            }
            break;
            case 103: {
                if (info.holder != null) {
                    EventBus.getDefault().post(new ShowEvent(10506, info));
                }
            }
            break;
        }
    }

    /**
     * Does nothing after destroy. When a holder is bound, it re-reads the item at the holder's
     * position and updates only if the id matches, so a holder recycled for another song is left
     * alone.
     */
    private void invalidate(SongInfo info) {
        if (isOnDestroy) return;
        if (mIsNoScrollView) {
            notifyDataSetChanged();
        } else if (info.holder != null) {
            SongInfo tempInfo = getItem(info.holder.position);
            if (info == null || tempInfo == null || tempInfo.id != info.id) return;
            tempInfo.downloadInfo = info.downloadInfo;
            setStateInfo(tempInfo.holder, info);
        }
    }

    private void initDowloadView(ViewHolder vh, SongInfo music) {
        vh.mProBar.setVisibility(View.VISIBLE);
        vh.mProBar.setProgress(music.downloadInfo.progress);
        vh.btnPlay.setBackgroundResource(R.mipmap.icon_down_pause);
    }

    @Override
    public void setStateInfo(ViewHolder holder, SongInfo dataItem) {
        if (holder == null || holder.mProBar == null) return;
        switch (dataItem.downloadInfo.state) {
            case 102:
                initDowloadView(holder, dataItem);
                break;
            case 103: {
                holder.mProBar.setVisibility(View.GONE);
                if (dataItem.isPlaying) {
                    holder.btnPlay.setBackgroundResource(R.mipmap.icon_pause);
                } else {
                    holder.btnPlay.setBackgroundResource(R.mipmap.icon_play);
                }
            }
            break;
        }
    }

    public List<SongInfo> requery() {
        // Without a keyword, loads every row whose music path lacks ".mp4", newest date first.
        if (TextUtil.isEmpty(keyword)) {
            String songSql = "select * from melody"
                    + " where music not like '%.mp4%'  ORDER BY date DESC;";
            List<SongInfo> songInfoList = DbHelper.get().query(songSql, null, SongInfo.class);
            init(songInfoList);
            return songInfoList;
        } else {
            return requery(keyword);
        }
    }

    /**
     * Posts a reload event carrying the given song.
     *
     * @param song
     */
    public void reLoadDatas(SongInfo song) {
        EventBus.getDefault().post(new ShowEvent(2006, song));
    }

    /**
     * 匹配本地的歌曲
     */
    public List<SongInfo> requery(String text) {
        updateKeyword(text);
        logMsg("Keyword : " + keyword);

        // escape single quotes so the keyword stays inside the string literal
        String escaped = text == null ? null : text.replace("'", "''");
        // Keeps rows whose name or artist contains the text, excluding ".mp4" paths, newest first.
        String songSql = "select * from melody"
                + " where music not like '%.mp4%' " + " and ( name like '%" + escaped
                + "%' or artist like '%" + escaped + "%' ) " + " ORDER BY date DESC;";

        List<SongInfo> songInfoList = DbHelper.get().query(songSql, null, SongInfo.class);
        logMsg("QuerySize : " + ( songInfoList == null ? 0 : songInfoList.size() ));
        // The results replace the adapter data through init.
        init(songInfoList);
        return songInfoList;
    }

    /**
     * Builds a JSON object with the song's id and name.
     */
    private String getSongJson(SongInfo info) {
        JsonObject object = new JsonObject();
        object.addProperty("songId", info.id);
        object.addProperty("songName", info.name);
        return object.toString();
    }

    @Override
    protected int getExtemportizeResId() {
        return R.string.ktv_i_want_to_sing;
    }

    /**
     * Runs onDestroy, then drops the cached download copies.
     */
    public void trash() {
        onDestroy();
        mCacheMap.clear();
    }

    @Override
    public void removeAllHandlers() {
        super.removeAllHandlers();
        final int size = mCacheMap.size();
        for (int i = 0; i < size; ++i) {
            SongInfo info = mCacheMap.valueAt(i);
            if (info != null && info.downloadInfo != null) {
                info.downloadInfo.removeHandler();
            }
            info.holder = null;
        }
    }

    public void clearKeyword() {
        updateKeyword(null);
    }

    private void updateKeyword(String text) {
        keyword = text;
    }

    /**
     * Matching is a case-sensitive substring test on name or artist. Keyword "ab" with names "abc"
     * and "x" yields 1. With no keyword, every running download is added.
     */
    private int getMatcherCount(SparseArray<SongInfo> infos) {
        int size = infos == null ? 0 : infos.size();
        mSearchMatcher.clear();
        if (TextUtil.isNotEmpty(keyword)) {
            int pos = 0;
            for (int i = 0; i < size; ++i) {
                SongInfo tmp = infos.valueAt(i);
                if (tmp != null && ( tmp.name.indexOf(keyword) != -1 || tmp.artist.indexOf(keyword) != -1 )) {
                    ++pos;
                    mSearchMatcher.add(tmp);
                }
            }
            return pos;
        }
        for (int i = 0; i < size; ++i) {
            mSearchMatcher.add(infos.valueAt(i));
        }
        return size;
    }

    /**
     * With a keyword, the result is 1 only when the keyword is a substring of the fixed
     * two-character text. Without a keyword, the result is 1 only if a header view exists.
     */
    private int isMatcherNormalSing() {
        logMsg("KeyWord : " + keyword + "  " + (mHeaderView == null));
        if (TextUtil.isNotEmpty(keyword)) {
            return "清唱".indexOf(keyword) != -1 ? 1 : 0;
        }
        return mHeaderView == null ? 0 : 1;
    }

    /**
     * Changes how every position is mapped.
     */
    public void setUseSearchMode(boolean searchMode) {
        mUseSearchMode = searchMode;
    }

    @Override
    protected int getChorusResId() {
        return R.string.ktv_i_want_to_sing;
    }
}
