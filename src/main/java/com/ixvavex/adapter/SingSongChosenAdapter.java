/*
 * Lists the locally saved sing-along songs from the melody table, with the downloader's running
 * downloads placed before them and an optional '清唱' header row. Normal mode shows the header, then
 * the running downloads, then the base adapter's rows. Search mode shows the header only when the
 * keyword is part of '清唱', then the running downloads whose name or artist contains the keyword,
 * then the query results. getItemCount rebuilds the matched-download list that getItem and the
 * delete button read, so counts and lookups share one keyword and one download snapshot. Picking a
 * song builds a SingRecordData, passes it to the listener and closes the hosting dialog or
 * fragment.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.database.DbHelper;
import com.google.gson.JsonObject;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.SingSongChosenDialogFragment;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 点唱类型的列表适配器
 */
public class SingSongChosenAdapter extends TabSongListAdapter {

    /**
     * Host fragment: an empty result is reported through it, and doDownSongAction dismisses or
     * finishes it after a song is picked.
     */
    private final Fragment mFragment;
    /**
     * Held here rather than passed to the base class; onBindViewHolder wires each row's click and
     * long click to it.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * SongInfo wrappers for running downloads, keyed by song id, so each download maps to the same
     * object across getItem calls; only trash clears it, and removeAllHandlers detaches the
     * wrappers' handlers.
     */
    private SparseArray<SongInfo> mCacheMap;
    /**
     * Receives the SingRecordData that doDownSongAction builds when a song is chosen.
     */
    private ChangeSongListener changeSongListener;
    /**
     * 查询关键字
     */
    private String keyword;

    /**
     * 为搜索模式
     */
    private boolean mUseSearchMode;


    /**
     * Running downloads whose name or artist contains the keyword, or all of them when the keyword
     * is empty; refilled on each search-mode getItemCount and read by getItem and the delete
     * button.
     */
    private List<SongInfo> mSearchMatcher;

    /**
     * Supplies the label setStateInfo shows on finished chorus songs; getExtemportizeResId returns
     * the same string resource.
     */
    @Override
    protected int getChorusResId() {
        return R.string.extemportize;
    }

    @Override
    protected int getExtemportizeResId() {
        return R.string.extemportize;
    }

    /**
     * 切换歌曲 监听器
     */
    public interface ChangeSongListener {
        void changeSong(SingRecordData data);
    }


    public void setChangeSongListener(ChangeSongListener changeSongListener) {
        this.changeSongListener = changeSongListener;
    }

    /**
     * The keyword is cleared before the first requery, so the initial load takes the unfiltered,
     * delayed path.
     */
    public SingSongChosenAdapter(Fragment fragment, boolean isTabview) {
        super(fragment.getContext(), isTabview, false, 0);
        this.mFragment = fragment;
        mCacheMap = new SparseArray<>();
        mSearchMatcher = new ArrayList<>();
        updateKeyword(null);
        requery();
    }

    @Override
    public int getItemCount() {
        // The running downloads are read fresh on every call, so the count follows downloads that
        // start or finish between calls.
        SparseArray<SongInfo> map = Downloader.getInstance().getRunningInfos();
        int normalSingCount = 0;
        int downloadSize = map.size();
        if (mUseSearchMode) {
            // 搜索模式
            normalSingCount = isMatcherNormalSing();
            // Search total is query results plus matched downloads plus one for the '清唱' row, e.g.
            // 5 results, 2 matching downloads and keyword '唱' give 8 rows. getMatcherCount also
            // refills mSearchMatcher, which getItem relies on.
            int dataCount = mData == null ? 0 : mData.size(),
                    matcherCount = getMatcherCount(map);
            return dataCount + matcherCount + normalSingCount;
        }
        // Normal mode adds every running download on top of the base adapter's count.
        int superCount = super.getItemCount();
        return superCount + downloadSize;
    }


    @Override
    public int getItemViewType(int position) {
        // In search mode only the '清唱' row at position 0 gets type 2; every other row, downloads
        // included, uses type 1.
        if (mUseSearchMode) {
            int offset = isMatcherNormalSing();
            if (offset > 0) {
                if (position == 0)
                    return 2;
            }

            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public boolean isEmpty() {
        // With a header view set, a count of one means only the header is left, so the list still
        // counts as empty.
        int count = getItemCount();
        if (count == 0)
            return true;
        return mHeaderView == null ? false : count == 1;
    }

    @Override
    public void setHeaderView(View mHeaderView) {
        super.setHeaderView(mHeaderView);
        // Setting a header resets the keyword, so isMatcherNormalSing falls back to whether a
        // header exists.
        updateKeyword(null);
    }

    @Override
    public SongInfo getItem(int position) {
        SparseArray<SongInfo> map = Downloader.getInstance().getRunningInfos();
        int downloadSize = map.size();

        // Example with the '清唱' row and 2 matched downloads: 0 gives null for the header, 1 and 2
        // give mSearchMatcher[0] and [1], and 3 gives mData[0]. mSearchMatcher here is the one
        // built by the last getItemCount call.
        if (mUseSearchMode) {
            int normalSingCount = isMatcherNormalSing();
            boolean headerSign = normalSingCount > 0;
            int matcherSize = mSearchMatcher == null ? 0 : mSearchMatcher.size();
            if (headerSign) {
                if (position == 0) {
                    logMsg("Header : " + position);
                    return null;
                } else if (position <= matcherSize) {
                    logMsg("Download : " + position);
                    return mSearchMatcher.get(position - 1);
                } else {
                    logMsg("Default : " + position);
                    // 清唱歌曲
                    if (mData.size() > 0) {
                        int dataPos = position - matcherSize - 1;
                        // A position past the end of the query results yields null instead of an
                        // index error.
                        if (dataPos >= mData.size()) {
                            return null;
                        }
                        return mData.get(dataPos);
                    }
                    return null;
                }
            } else {
                // Without the header row, matches take positions 0 to matcherSize-1 and query
                // results follow; an out-of-range index is caught and yields null.
                if (position < matcherSize) { // 下载项 和 清唱项
                    return mSearchMatcher.get(position);
                }
                try {
                    return mData.get(position - matcherSize);
                } catch (Exception e) {
                    return null;
                }
            }

        }

        // 普通模式
        int dataPos = position;
        // Normal-mode example with a header and 2 running downloads: 0 gives null, 1 and 2 give
        // downloads 0 and 1, and 3 gives super.getItem(1), because the base lookup receives
        // position minus the download count.
        if (mHeaderView != null) {
            if (position == 0)
                return null;
            dataPos -= 1;
        }
        if (dataPos < downloadSize) {
            int mapPos = dataPos;
            // Each running download is wrapped in a new SongInfo once and cached by id; later
            // calls return that cached wrapper.
            int key = map.valueAt(mapPos).id;
            SongInfo info = mCacheMap.get(key);
            if (info == null) {
                info = new SongInfo(map.valueAt(mapPos));
                mCacheMap.put(info.id, info);
            }
            return info;
        }
        return super.getItem(position - downloadSize);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        ViewHolder holder;
        // A type 2 row gets the header view only when one is set; every other case, including type
        // 2 without a header, inflates the normal song row.
        if (viewtype == 2 && mHeaderView != null) {
            holder = new ViewHolder(mHeaderView, 2);
        } else {
            View view = _layoutInflater.inflate(R.layout.listitem_chosen_item, parent, false);
            holder = new ViewHolder(view, 1);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewholder, final int position) {
        // The base bind fills the row. The listeners below capture the position of this bind, not
        // the holder's current position.
        super.onBindViewHolder(viewholder, position);
        viewholder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, position);
            }
        });
        viewholder.itemView.setOnLongClickListener(v -> {
            // 下载项不弹出菜单
            if (isDownloadingItem(position))
                return false;

            if (mItemClickListener != null)
                return mItemClickListener.onItemLongClick(v, position);
            // The long click is consumed even when no listener is set.
            return true;
        });

        if (viewholder.iv_del != null) {
            viewholder.iv_del.setOnClickListener(v -> {
                // Acts only when the base adapter has data; the index is worked out at click time
                // from the current header, mode and download count.
                final List<SongInfo> datas = getData();
                if (datas != null && !datas.isEmpty()) {
                    final boolean headerSign = isMatcherNormalSing() > 0;
                    ObjUtil.ignoredTry(() -> {
                        // Shift by one while the '清唱' row is counted, and past the download rows
                        // (the matched ones in search mode). ignoredTry drops any exception from the
                        // lookup or the delete.
                        final int dataPos = (headerSign ? position - 1 : position)
                                - (mUseSearchMode ? mSearchMatcher.size() : Downloader.getInstance().getRunningInfos().size());
                        // Example: normal mode with the header counted and 2 running downloads,
                        // position 4 gives 4 - 1 - 2 = 1, so datas.get(1) goes to delSong.
                        SongInfo songInfo = datas.get(dataPos);
                        if (songInfo != null)
                            delSong(v.getContext(), songInfo);
                    });
                }
            });
        }
    }

    /**
     * Shows the progress bar at the download's current progress and puts the button in its
     * downloading style.
     */
    private void initDowloadView(ViewHolder holder, SongInfo song) {
        holder.mProBar.setVisibility(View.VISIBLE);
        holder.mProBar.setProgress(song.downloadInfo.progress);
        holder.btnPlay.setTextColor(Color.parseColor("#FFFFFF"));
        holder.btnPlay.setBackgroundResource(R.drawable.choose_song_button_dwning_bg);
    }


    /**
     * Asks for confirmation first. On OK it removes the song's row from the melody table by id,
     * deletes the local music file at its chosen-song path, then reloads through requery, which
     * keeps the current keyword.
     */
    public void delSong(Context context, final SongInfo songInfo) {
        new AlertDialog3.Builder().setTitle(R.string.title_tip).setMessage(R.string.delete_song).setPositiveButton(R.string.ok, v -> {
            DbHelper.get().delete("melody", "_id = '" + songInfo.id + "'", null);
            String path = DownloadMgr.getInstance().getChosenSongPath(songInfo.music, false);
            FileUtil.delete(new File(path));
            requery();
        }).show(context);

    }


    @Override
    public void setStateInfo(ViewHolder holder, SongInfo songInfo) {
        if (holder == null || holder.mProBar == null) return;
        String text = "";
        switch (songInfo.downloadInfo.state) {
            case 102:
                text = mContext.getResources().getString(R.string.cancel);
                initDowloadView(holder, songInfo);
                break;
            case 103:
                // A finished download shows the label from one of the two resource hooks, chosen
                // by isChorus.
                text = songInfo.isChorus ? mContext.getResources().getString(getChorusResId()) : mContext.getResources().getString(getExtemportizeResId());
                holder.mProBar.setVisibility(View.GONE);
                holder.btnPlay.setTextColor(Color.parseColor("#FFFFFF"));
                holder.btnPlay.setBackgroundResource(R.drawable.choose_song_over_bg);
                break;
            case 107:
                text = mContext.getResources().getString(R.string.wait);
                holder.mProBar.setVisibility(View.GONE);
                holder.btnPlay.setTextColor(Color.parseColor("#0F98B5"));
                holder.btnPlay.setBackgroundResource(R.drawable.choose_song_button_bg);
                break;
            // This state sets no text, so the button text is cleared to an empty string, and it
            // makes the row swipeable again.
            case 101:
                holder.mProBar.setProgress(0);
                holder.mProBar.setVisibility(View.GONE);
                holder.swipeMenuLayout.setSwipeEnable(true);
                break;
            // Any other state offers the chorus or download action, depending on isChorus.
            default:
                text = songInfo.isChorus ? mContext.getResources().getString(R.string.chorus) : mContext.getResources().getString(R.string.download);
                holder.mProBar.setVisibility(View.GONE);
                holder.btnPlay.setTextColor(Color.parseColor("#0F98B5"));
                holder.btnPlay.setBackgroundResource(R.drawable.choose_song_button_bg);
        }
        // 当滑动时，恢复到正常位置
        holder.swipeMenuLayout.quickClose();
        holder.btnPlay.setText(text);
    }

    /**
     * Treats the leading rows as running downloads, using the full running-download count in both
     * modes. In search mode with the '清唱' row counted, the range shifts to positions 1 to size.
     */
    public boolean isDownloadingItem(int position) {
        LogUtils.e("Chat", "IsDownloadingItem : " + position + "  " + mUseSearchMode);

        int size = Downloader.getInstance().getRunningInfos().size();
        if (mUseSearchMode) {
            boolean headerSing = isMatcherNormalSing() > 0;
            if (headerSing) {
                if (position < 1)
                    return false;
                return position <= size;
            } else
                return position < size;
        }
        return position < size;
    }

    /**
     * With an empty keyword, the method loads every non-mp4 melody row, newest date first, 500 ms
     * later on a Handler bound to the calling thread's Looper. An empty result asks a
     * SingSongChosenDialogFragment host to show its empty message, and init still runs with that
     * list. A non-empty keyword runs the filtered query at once.
     */
    public void requery() {
        if (TextUtil.isEmpty(keyword)) {
            new Handler().postDelayed(() -> {
                List<SongInfo> data = DbHelper.get().query("select * from melody where music not like '%.mp4%'  ORDER BY date DESC;", null, SongInfo.class);
                if (data == null || data.isEmpty()) {
                    //数据为空
                    if (mFragment != null && mFragment instanceof SingSongChosenDialogFragment) {
                        SingSongChosenDialogFragment fragment = (SingSongChosenDialogFragment) mFragment;
                        fragment.checkEmpty(mContext.getString(R.string.empty_datas_0), SingSongChosenAdapter.this);
                    }
                }
                init(data);
            }, 500);
        } else {
            requery(keyword);
        }
    }


    /**
     * Stores the keyword, then matches it anywhere in name or artist, leaves out mp4 rows and
     * orders the result newest first. The query runs synchronously on the calling thread.
     */
    public void requery(String keyword) {
        updateKeyword(keyword);
        logMsg("Keyword : " + this.keyword);
        // 转义单引号，避免拼接 SQL 出错
        String escaped = keyword == null ? null : keyword.replace("'", "''");
        // For keyword ab the filter becomes name like '%ab%' or artist like '%ab%'.
        String sql = "select * from melody where music not like '%.mp4%'  and ( name like '%" + escaped + "%' or artist like " +
                "'%" + escaped + "%' )  ORDER BY date DESC;";
        List<SongInfo> data = DbHelper.get().query(sql, null, SongInfo.class);
        logMsg("QuerySize : " + (data == null ? 0 : data.size()));
        init(data);
    }

    @Override
    protected void doDownSongAction(SongInfo song) {
        // Refuses to start when both internal and external storage report under 100 MB free, and
        // tells the user through an alert on the current activity.
        double freespace = FileUtils.getInnerSDCardAvailableSizeMB();
        double extfreespace = FileUtils.getExternalSDCardAvailableSizeMB();
        if (freespace < 100 && extfreespace < 100) {
            new AlertDialog3.Builder()
                    .setMessage(R.string.sdcard_no_space)
                    .setPositiveButton(R.string.ok)
                    .setHideNegativeButton()
                    .show(AppApplication.get().getCurrentActivity());
            return;
        }

        String musicpath = DownloadMgr.getInstance().getChosenSongPathExist(song.music);
        String lyricpath = DownloadMgr.getInstance().getChosenSongPathExist(song.lyric);
        String voicepath = DownloadMgr.getInstance().getChosenSongPathExist(song.original);

        // The record carries the song's existing local music, lyric and original-voice paths,
        // starts and ends at 0, and uses recordModel 2 for chorus songs and 0 otherwise.
        SingRecordData tempData = new SingRecordData();
        tempData.musicID = song.id;
        tempData.musicName = song.name;
        tempData.musicFilePath = musicpath;
        tempData.originaPath = voicepath;
        tempData.musicLyricPath = lyricpath;
        tempData.recordModel = song.isChorus ? 2 : 0;
        tempData.isCreateChorus = false;
        tempData.startTime = 0;
        tempData.endTime = 0;
        //该字段表示 会有几条该歌曲的清唱歌曲
        tempData.multiChorusSongTempCount = song.getMultiChorusSongCount();
        LogUtils.e("Chat", "  " + tempData.startTime);
        if (changeSongListener != null) {
            changeSongListener.changeSong(tempData);
        }
        // Records a sing count for the song through SongDataMgr3 after the listener has received
        // the record.
        SongDataMgr3.with(AppApplication.getContext()).addMelodySingCount(song.id).call();
        // Only the first matching host type is closed; a fragment of none of these types stays
        // open.
        if (mFragment instanceof BaseDialogFragment) {
            ((BaseDialogFragment) mFragment).dismiss();
        } else if (mFragment instanceof DialogFragment) {
            ((DialogFragment) mFragment).dismiss();
        } else if (mFragment instanceof BaseFragment) {
            ((BaseFragment) mFragment).finish();
        }
    }


    /**
     * Builds a JSON object with songId and songName, e.g. {"songId":7,"songName":"A"}.
     */
    private String getSongJson(SongInfo song) {
        JsonObject singJson = new JsonObject();
        singJson.addProperty("songId", song.id);
        singJson.addProperty("songName", song.name);
        return singJson.toString();
    }


    /**
     * Tears down the base adapter through onDestroy, then drops the cached download wrappers.
     */
    public void trash() {
        onDestroy();
        mCacheMap.clear();
    }

    @Override
    public void removeAllHandlers() {
        super.removeAllHandlers();
        int size = mCacheMap.size();
        for (int i = 0; i < size; i++) {
            SongInfo song = mCacheMap.valueAt(i);
            if (song != null && song.downloadInfo != null) {
                song.downloadInfo.removeHandler();
            }
            song.holder = null;
        }
    }

    public void clearKeyword() {
        updateKeyword(null);
    }

    private void updateKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Rebuilds mSearchMatcher from the running downloads and returns its size. With a keyword,
     * each entry gets a case-sensitive substring test on name, then on artist, e.g. keyword Li
     * matches a song named Lily; null entries are skipped. Without a keyword every entry is
     * copied.
     */
    private int getMatcherCount(SparseArray<SongInfo> map) {
        int size = map == null ? 0 : map.size(), count = 0;
        mSearchMatcher.clear();
        if (TextUtil.isNotEmpty(keyword)) {
            for (int i = 0; i < size; i++) {
                SongInfo info = map.valueAt(i);
                if (info == null)
                    continue;
                int index = info.name.indexOf(keyword);
                if (index != -1 || (index = info.artist.indexOf(keyword)) != -1) {
                    count++;
                    mSearchMatcher.add(info);
                }
            }
        } else {
            for (int i = 0; i < size; i++)
                mSearchMatcher.add(map.valueAt(i));
            count = size;
        }
        return count;
    }

    /**
     * Returns 1 when the '清唱' row is shown and 0 otherwise, and every method uses it as the row
     * offset. A keyword shows the row when it is a substring of '清唱', e.g. '唱'; without a keyword
     * the row depends on whether a header view is set.
     */
    private int isMatcherNormalSing() {
        // 是否是清唱
        logMsg("KeyWord : " + this.keyword + "  " + (mHeaderView == null));
        if (TextUtil.isNotEmpty(this.keyword)) {
            return "清唱".indexOf(keyword) == -1 ? 0 : 1;
        }
        return mHeaderView == null ? 0 : 1;
    }

    /**
     * Only switches the layout rules and does not notify the list.
     */
    public void setUseSearchMode(boolean mUseSearchMode) {
        this.mUseSearchMode = mUseSearchMode;
    }

    private void logMsg(String msg) {
        LogUtils.d("KK_JK", msg);
    }

}
