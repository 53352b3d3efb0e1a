/*
 * Lists a KTV room's chosen songs, with songs that are still downloading (taken from the
 * Downloader's running set) first and songs from the local "melody" table after them. Normal mode
 * keeps the parent's header row and puts the running downloads right after it. Search mode filters
 * both downloads and stored songs by keyword, and shows the header row only when it matches.
 * getItemCount, getItem and isDownloadingItem must use the same position arithmetic; in search
 * mode getItemCount rebuilds mSearchMatcher, which the other two then read. Choosing a song checks
 * free space, reads the song's duration, passes it to the Agora mode and closes the dialog.
 */
package com.ixvavex.ktv.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.database.DbHelper;
import com.google.gson.JsonObject;
import com.ixvavex.R;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.DownloadInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.Alert;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class KtvChosenAdapter extends TabSongListAdapter {

    private OnItemClickListener mItemClickListener;
    private DialogFragment mFragment;
    /**
     * Copies of running-download entries keyed by song id, so a download row hands back the same
     * object on every bind; cleared in trash().
     */
    private SparseArray<SongInfo> mCacheMap;
    /**
     * Set only through setUseSearchMode; it switches the count, view type and item mapping between
     * the two layouts.
     */
    private boolean mUseSearchMode;
    /**
     * Running downloads that match the keyword, refilled by getMatcherCount on every search-mode
     * getItemCount call.
     */
    private List<SongInfo> mSearchMatcher;
    /**
     * Null or empty means no filter: requery() then loads every stored song, and getMatcherCount
     * keeps every download.
     */
    private String keyword;
    /**
     * The low-storage notice while it is shown.
     */
    private AlertDialog alertDialog;

    /**
     * Clears the keyword before requery, so the first load takes the delayed unfiltered path.
     */
    public KtvChosenAdapter(DialogFragment fragment, boolean isMinePage) {
        super(fragment.getContext(), isMinePage, false, 1);
        this.mFragment = fragment;
        this.mCacheMap = new SparseArray<>();
        this.mSearchMatcher = new ArrayList<>();

        //设置默认状态
        updateKeyword(null);
        requery();
    }

    @Override
    public int getItemCount() {
        SparseArray<SongInfo> downLoadingSparse = Downloader.getInstance().getRunningInfos();
        // Search count is matching downloads plus stored rows plus one header row when it matches;
        // with no keyword, a header view set, 2 downloads and 5 stored rows this gives 2 + 5 + 1 =
        // 8.
        if(mUseSearchMode){
            return getMatcherCount(downLoadingSparse) + (mData == null ? 0 : mData.size()) + isMatcherNormalSing();
        }
        // Normal count adds every running download to the parent's count, with no filtering.
        return super.getItemCount() + downLoadingSparse.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(mUseSearchMode){
            // Only row 0 can be the header, and only when isMatcherNormalSing reports a match;
            // every other row uses the plain item layout.
            if(isMatcherNormalSing() > 0 && position == 0){
                return 2;
            }
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public boolean isEmpty() {
        int count = getItemCount();
        if (count == 0) {
            return true;
        }

        // A list that holds only the header row counts as empty.
        if (mHeaderView != null && count == 1) {
            return true;
        }

        return false;
    }

    @Override
    public void setHeaderView(View headerView) {
        super.setHeaderView(headerView);
        // Setting a header drops any keyword, so the header counts as matching again.
        updateKeyword(null);
    }

    @Override
    public SongInfo getItem(int position) {
        SparseArray<SongInfo> downLoadingSparse = Downloader.getInstance().getRunningInfos();
        int downLoadingSize =  downLoadingSparse.size();

        if(mUseSearchMode){
            // Search mapping with a header row and 3 matching downloads: position 0 gives null for
            // the header, 1 to 3 give mSearchMatcher[0..2], and 4 gives mData[0].
            boolean hasNormalMatcher = isMatcherNormalSing() > 0;
            int downLoadingMatchCount = mSearchMatcher == null ? 0 : mSearchMatcher.size();
            //需要加一行
            if(hasNormalMatcher){
                if(position == 0){
                    logMsg("Header : " + position);
                    return null;
                }
                else if(position <= downLoadingMatchCount){
                    logMsg("Download : " + position);
                    return mSearchMatcher.get(position - 1);
                }
                logMsg("Default : " + position);
                if(mData.size() > 0){
                    int playIndex = (position - downLoadingMatchCount - 1);
                    if(playIndex > mData.size()){
                        return null;
                    }
                    return mData.get(playIndex);
                }else return null;
            }
            //不需要加一行
            else{
                // With no header row the positions move down by one: positions below the match
                // count are downloads, and the rest are stored songs shifted by that count.
                if(position < downLoadingMatchCount){
                    return mSearchMatcher.get(position);
                }
                return mData == null ? null : mData.get(position - downLoadingMatchCount);
            }
        }

        // Normal mapping: position 0 is the header (null) when one is set, the next
        // downLoadingSize positions map in order onto the running downloads, and later positions
        // go to the parent.
        int downLoadingIndex = position;
        if(mHeaderView != null) {
            if(position == 0) return null;
            downLoadingIndex -= 1;
        }

        if(downLoadingIndex < downLoadingSize){
            SongInfo item = downLoadingSparse.valueAt(downLoadingIndex);
            int key = item.id;
            SongInfo cacheValue = mCacheMap.get(key);
            // The first request for a download builds a new SongInfo from the running entry and
            // caches it under its id; later requests return that cached object.
            if(cacheValue == null){
                cacheValue = new SongInfo(downLoadingSparse.valueAt(downLoadingIndex));
                mCacheMap.put(cacheValue.id, cacheValue);
            }
            return cacheValue;
        }

        // Only the download count is taken off, so the position passed to the parent still
        // includes the header offset.
        return super.getItem(position - downLoadingSize);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mItemClickListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 2 reuses the single header view; with no header set, it falls back to the
        // normal item layout.
        if(viewType == 2 && mHeaderView != null){
            return new ViewHolder(mHeaderView, 2);
        }
        View view = _layoutInflater.inflate(R.layout.listitem_chosen_item, parent, false);
        return new ViewHolder(view, 1);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Each listener keeps the position from bind time and does not read it again
                    // when clicked.
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses on download rows return false, so they are not consumed and never
                // reach the listener.
                if (isDownloadingItem(position)) {
                    return false;
                }
                if (mItemClickListener != null) {
                    return mItemClickListener.onItemLongClick(v, position);
                }
                return true;
            }
        });

        if (holder.iv_del != null) {
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SongInfo> data = getData();
                    if (data != null && !data.isEmpty()) {
                        // Resolves the row through getItem, so a header row (null) is skipped and
                        // does nothing.
                        SongInfo song = getItem(position);
                        if (song != null) {
                            delSong(song);
                        }
                    }
                }
            });
        }
    }

    private void initDowloadView(TabSongListAdapter.ViewHolder holder, SongInfo song) {
        holder.mProBar.setVisibility(View.VISIBLE);
        holder.mProBar.setProgress(song.downloadInfo.progress);
        holder.btnPlay.setBackgroundResource(R.drawable.choose_song_button_dwning_bg);
    }



    /**
     * Deletes the database row by id and the saved file for the song, then reloads the list
     * through requery.
     */
    public void delSong(SongInfo song) {
        DbHelper.get().delete("melody", "_id = '" + song.id + "'", null);
        String savePath = DownloadMgr.getInstance().getChosenSongPath(song.music, false);
        File saveFile = new File(savePath);
        if(saveFile.exists()) saveFile.delete();

        requery();
    }

    @Override
    public void setStateInfo(TabSongListAdapter.ViewHolder holder, SongInfo song) {
        if(holder == null || holder.mProBar == null)  return;

        DownloadInfo downloadInfo = song.downloadInfo;
        String btnText = "";
        switch(downloadInfo.state){
            // State 101 hides and resets the progress bar, turns on swipe-to-delete and leaves the
            // button text empty.
            case 101:
                holder.mProBar.setVisibility(View.GONE);
                holder.mProBar.setProgress(0);
                //开启侧滑删除
                holder.swipeMenuLayout.setSwipeEnable(true);
                btnText = "";
                break;
            // State 102 labels the button cancel and shows the current download progress.
            case 102:
                btnText = mContext.getResources().getString(R.string.cancel);
                initDowloadView(holder, song);
                break;
            // State 103 picks the sing label by the chorus flag; in this adapter both resource ids
            // resolve to the same string.
            case 103:
                btnText = song.isChorus
                        ? mContext.getResources().getString(getChorusResId())
                        : mContext.getResources().getString(getExtemportizeResId());

                holder.mProBar.setVisibility(View.GONE);
                holder.btnPlay.setBackgroundResource(R.drawable.choose_song_button_blue_bg);
                break;
            case 107:
                btnText = mContext.getResources().getString(R.string.wait);

                holder.mProBar.setVisibility(View.GONE);
                holder.btnPlay.setBackgroundResource(R.drawable.choose_song_button_blue_bg);
                break;
            // Any other state shows a chorus or download label on the download-style button.
            default:
                btnText = song.isChorus
                        ? mContext.getResources().getString(R.string.chorus)
                        : mContext.getResources().getString(R.string.download);

                holder.mProBar.setVisibility(View.GONE);
                holder.btnPlay.setBackgroundResource(R.drawable.choose_song_button_down_bg);
                break;
        }
        // Every state closes an open swipe menu before the text is set.
        holder.swipeMenuLayout.quickClose();
        holder.btnPlay.setText(btnText);
    }


    /**
     * Uses the same mapping as getItem, so the two must change together; in search mode it relies
     * on mSearchMatcher as last rebuilt by getItemCount.
     */
    public boolean isDownloadingItem(int position){
        LogUtils.e("Chat", "IsDownloadingItem : " + position + "  " + mUseSearchMode);

        // Normal mode compares against the total running-download count, search mode against the match count.
        int downLoadingSize = Downloader.getInstance().getRunningInfos().size();

        if(mUseSearchMode) {
            int matchSize = mSearchMatcher == null ? 0 : mSearchMatcher.size();
            boolean hasNormalMatcher = isMatcherNormalSing() > 0;
            if (hasNormalMatcher) {
                return (position >= 1 && position <= matchSize);
            } else {
                return position < matchSize;
            }
        }

        int headerOffset = mHeaderView != null ? 1 : 0;
        // Example: with a header and 2 running downloads, positions 1 and 2 are download rows and
        // positions 0 and 3 are not.
        return position >= headerOffset && position < downLoadingSize + headerOffset;
    }

    public void requery() {
        if(TextUtils.isEmpty(keyword)){
            /*延迟时间*/
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    // 排除mp4格式的歌曲
                    List<SongInfo> songList = DbHelper.get().query("select * from melody where music not like '%.mp4%' "+" ORDER BY date DESC;", null, SongInfo.class);
                    init(songList);
                }
            }, 500);
        }else{
            requery(keyword);
        }
    }

    /**
     * Unlike the no-argument form, this runs the filtered query at once and stores the keyword for
     * later requery() calls.
     */
    public void requery(String keyword) {
        updateKeyword(keyword);
        logMsg("Keyword : " + this.keyword);
        // 转义单引号，避免关键字破坏SQL语句
        String safeKeyword = keyword == null ? null : keyword.replace("'", "''");
        // 排除mp4格式的歌曲
        List<SongInfo> songList = DbHelper.get().query("select * from melody where music not like '%.mp4%' "+" and ( name like '%"+ safeKeyword+"%' or artist like '%"+ safeKeyword+"%' ) "+" ORDER BY date DESC;", null, SongInfo.class);
        logMsg("QuerySize : " + (songList == null ? 0 : songList.size()));
        init(songList);
    }

    /**
     * Dismisses the low-storage notice and clears the reference, so a second call does nothing.
     */
    private void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    @Override
    @SneakyThrows
    protected void doDownSongAction(SongInfo songInfo) {
        // 判断空间是否还够，不够弹对话框
        double sdSpace = FileUtils.getInnerSDCardAvailableSizeMB();
        double exSpace = FileUtils.getExternalSDCardAvailableSizeMB();
        // The dialog is shown only when both stores are under 100 MB; for example, 80 MB internal
        // with 500 MB external still goes ahead.
        if(sdSpace < 100 && exSpace < 100) {
            // The notice is attached to the current activity, not to the dialog fragment.
            Context context = ActivityManager.getInstance().currentActivity();
            alertDialog = Alert.show(context, "", context.getString(R.string.sdcard_no_space), "OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAlertDialog();
                }
            });
            return;
        }

        // Reads the duration from the local file path of the song; @SneakyThrows lets checked
        // exceptions from this method propagate without being declared.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String dataSource = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.music);
        mmr.setDataSource(dataSource);
        String timeStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        mmr.release();

        MicMusicData musicData = new MicMusicData();
        // The duration metadata is in milliseconds and is cut to whole seconds, so 215400 becomes
        // 215. A missing duration leaves the field unset.
        if (timeStr != null) {
            musicData.duration = Integer.valueOf(timeStr)/1000;
        }
        musicData.id = songInfo.id;
        musicData.name = songInfo.name;
        musicData.path = songInfo.music;
        musicData.lyric = songInfo.lyric;
        // The channel count is the song type plus one, so type 0 gives 1.
        musicData.channels = songInfo.type + 1;
        musicData.artist = songInfo.artist;
        // Hands the song to the Agora mode first, then posts the room event, and only then closes
        // the dialog.
        Agora.inst._mode.onChooseMusic(musicData);
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_MUSIC_CHOOSED, songInfo));

        mFragment.dismissAllowingStateLoss();
    }

    /**
     * Builds a JSON object with just the song id and name.
     */
    private String getSongJson(SongInfo song) {
        JsonObject jo = new JsonObject();
        jo.addProperty("songId", song.id);
        jo.addProperty("songName", song.name);
        return jo.toString();
    }

    /**
     * Runs the parent's onDestroy before emptying the cache of download copies.
     */
    public void trash() {
        onDestroy();
        mCacheMap.clear();
    }

    @Override
    public void removeAllHandlers() {
        super.removeAllHandlers();

        // Detaches download handlers and view holders from every cached copy so that they no
        // longer refer to the views.
        int size = mCacheMap.size();
        for(int i = 0 ; i < size ; i++){
            SongInfo value = mCacheMap.valueAt(i);
            if(value != null){
                if(value.downloadInfo != null){
                    value.downloadInfo.removeHandler();
                }
            }
            value.holder = null;
        }
    }

    //==================================================================================================================
    //Search

    public void clearKeyword(){
        updateKeyword(null);
    }

    private void updateKeyword(String keyword) {
        this.keyword = keyword;
    }

    //获得匹配关键字的下载总数
    private int getMatcherCount(SparseArray<SongInfo> record){
        int count = 0;

        int downLoadingSize = record == null ? 0 : record.size();
        mSearchMatcher.clear();

        if(TextUtils.isEmpty(keyword)){
            for(int i = 0 ; i < downLoadingSize ; i++){
                mSearchMatcher.add(record.valueAt(i));
            }
            return downLoadingSize;
        }

        for(int i = 0 ; i < downLoadingSize ; i++){
            SongInfo value = record.valueAt(i);
            if(value == null) continue;
            if((value.name.indexOf(keyword) == -1 && value.artist.indexOf(keyword) == -1)) continue;
            count++;
            mSearchMatcher.add(value);
        }

        return count;
    }

    //清唱音乐是否匹配
    private int isMatcherNormalSing(){
        logMsg("KeyWord : " + keyword + "  " + (mHeaderView == null));

        if(!TextUtils.isEmpty(keyword))
            return "清唱".indexOf(keyword) == -1 ? 0 : 1;
        return mHeaderView == null ? 0 : 1;
    }

    public void setUseSearchMode(boolean useSearchMode){
        mUseSearchMode = useSearchMode;
    }

    private void logMsg(String msg){
        LogUtils.d("KK_JK", msg);
    }

    //==========================================================================================================
    @Override
    protected int getChorusResId() {
        return R.string.ktv_i_want_to_sing;
    }

    /**清唱*/
    @Override
    protected int getExtemportizeResId() {
        return R.string.ktv_i_want_to_sing;
    }
}
