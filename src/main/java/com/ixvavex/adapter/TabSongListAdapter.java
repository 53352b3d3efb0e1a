/*
 * Feeds a RecyclerView with song rows, each showing a cover, title, artist, sing count, size and
 * one action button whose label and look follow the song's download state. The songs live in
 * mData, and an optional header view can sit in adapter slot 0; getItem maps adapter positions
 * onto the list. Binding links each SongInfo to its ViewHolder, so handleStateButton and
 * invalidate can pause, start or finish downloads and then redraw only the affected row. What a
 * finished song leads to (recording screen, room music change or an event post) depends on the
 * fromType given at construction. The constructor registers on EventBus, so onDestroy must be
 * called to unregister and to detach download handlers.
 */
package com.ixvavex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.provider.BaseColumns;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.entity.DownloadInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.database.table.MelodyTable;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.NickUtil;
import com.ixvavex.util.PermissionUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.MediaMetadataRetrieverWrapper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.MultiChorusSongTagView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Also implements IDataAdapter, so a paging controller can push pages through notifyDataChanged
 * and read the list through getData.
 */
public class TabSongListAdapter extends BaseRecyclerViewAdapter<TabSongListAdapter.ViewHolder> implements IDataAdapter<List<SongInfo>> {

    public static final String TAG = "TabSongListAdapter";

    /**
     * Origins passed as fromType; they choose the ready-state label in getExtemportizeResId, the
     * "recording" or "room" analytics tag in handleStateButton and the branch taken in
     * doDownSongAction.
     */
    public static final int TYPE_FROM_DEFAULT = 0;//default type
    public static final int TYPE_FROM_KTV = 1;
    public static final int TYPE_FROM_MY_MUSIC = 2;
    public static final int TYPE_FROM_SONG_CHANGE = 3;
    private static final int BASE_NUM = 10000;

    public static final int TYPE_FROM_KROOM_JOIN_CHORUS = 4;
    protected View mHeaderView;

    /**
     * Called before handleStateButton on every play-button click, so an outside listener sees the
     * click even when the row then does nothing.
     */
    private OnPlayButtonHandleListener mPlayClickListener;
    /**
     * Song that onEventMainThread downloads when event 1055 arrives, provided mRequestAuthority is
     * set.
     */
    private SongInfo mTempInfo;
    /**
     * Volatile so a write from another thread is seen by the main-thread event handler; cleared
     * there before the download starts, so one request starts at most one download.
     */
    private volatile boolean mRequestAuthority;
    /**
     * View types returned by getItemViewType and stored in ViewHolder.viewType.
     */
    protected final static int IS_NORMAL = 1;
    protected final static int IS_HEADER = 2;
    protected final static int IS_FOOTER = 3;
    /**
     * One of the TYPE_FROM_ constants, fixed at construction.
     */
    private int fromType;

    /**
     * Format pattern from a string resource, filled in onBindViewHolder with the formatted sing
     * count.
     */
    private String mSingText;
    /**
     * Universal Image Loader options that show default_image while loading, on failure and for
     * empty URIs, cached in memory and on disk; row covers themselves are loaded with Glide.
     */
    protected DisplayImageOptions options;
    public Context mContext;
    public boolean mIsNoScrollView;
    /**
     * When true, room-side rows label a ready song with switch_song instead of action_up, and the
     * KTV path calls onSwitchMusic instead of onChooseMusic.
     */
    private boolean mSwitchSongTag;
    protected LayoutInflater _layoutInflater;
    /**
     * 是否处理列表项的点击事件
     */
    private boolean mIsInnerClick;
    /**
     * Song rows without the header; the mutators lock on it, and while mHeaderView is set each
     * adapter position is one higher than its list index.
     */
    protected List<SongInfo> mData;

    /**
     * Set by onDestroy; invalidate stops redrawing once it is true.
     */
    public boolean isOnDestroy;
    private boolean isPause;
    /**
     * Static, so the last tapped song is shared by every adapter instance and outlives them;
     * written on each play-button tap that finds a song.
     */
    private static SongInfo g_lastChooseSongInfo;

    public TabSongListAdapter(Context context, boolean isNoScrollView) {
        this(context, isNoScrollView, true);
    }

    /**
     * @param context      上下文
     * @param isNoScrollView 是否是不带滚动的列表
     * @param isInnerClick 是否处理列表项的点击事件
     */
    public TabSongListAdapter(Context context, boolean isNoScrollView, boolean isInnerClick) {
        // Delegates with TYPE_FROM_DEFAULT, so a finished song takes the default branch of
        // doDownSongAction and opens the recording screen.
        this(context, isNoScrollView, isInnerClick, TYPE_FROM_DEFAULT);
    }

    /**
     * @param context      上下文
     * @param isNoScrollView 是否是不带滚动的列表
     * @param isInnerClick 是否处理列表项的点击事件
     * @param fromType     来自哪里，主要用于控制 录歌时的逻辑
     */
    public TabSongListAdapter(Context context, boolean isNoScrollView, boolean isInnerClick, int fromType) {
        this.fromType = fromType;
        mContext = context;
        mData = new ArrayList<SongInfo>();
        mIsNoScrollView = isNoScrollView;
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
                .showImageOnLoading(R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true).build();
        _layoutInflater = LayoutInflater.from(mContext);
        mSingText = LanguageUtil.getText(R.string.sing_song_num).toString();
        this.mIsInnerClick = isInnerClick;
        // Registration makes onEventMainThread receive EventData posts; the matching unregister is
        // in onDestroy, so an adapter that is never destroyed stays referenced by the bus.
        EventBus.getDefault().register(this);
    }

    public void setSwitchSong(boolean switchFlag) {
        this.mSwitchSongTag = switchFlag;
        // Full redraw because the ready-state label of every row depends on mSwitchSongTag.
        notifyDataSetChanged();
    }

    public void init(List<SongInfo> newData) {
        // Handlers and holder links are dropped while the old items are still in mData; once the
        // list is cleared they could no longer be reached.
        removeAllHandlers();
        synchronized (mData) {
            mData.clear();
        }
        // append fires notifyDataSetChanged itself; a null newData returns early there and leaves
        // the list cleared.
        append(newData);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public void setPause(boolean pause) {
        this.isPause = pause;
        notifyDataSetChanged();
    }

    /**
     * Append List.
     *
     * @param newData the data of the list.
     */
    public void append(List<SongInfo> newData) {
        if (newData == null) {
            return;
        }
        synchronized (mData) {
            mData.addAll(newData);
        }
        notifyDataSetChanged();
    }

    /**
     * clear all data
     */
    public void clear() {
        synchronized (mData) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Append Data.
     *
     * @param newData the single data of the list.
     */
    public void append(SongInfo newData) {
        if (newData == null) {
            return;
        }
        synchronized (mData) {
            mData.add(newData);
        }
        notifyDataSetChanged();
    }

    /**
     * Remove Data.
     *
     * @param data the data to be removed.
     */
    public void remove(SongInfo data) {
        if (data == null) {
            return;
        }
        synchronized (mData) {
            // List.remove(Object) drops only the first element equal to data.
            mData.remove(data);
        }
        notifyDataSetChanged();
    }

    /**
     * whether the data of list is empty.
     *
     * @return is the data of list empty ?
     */
    protected boolean isDataEmpty() {
        // Looks only at the song list, so a header alone still counts as empty here.
        return mData == null || mData.size() == 0;
    }

    @Override
    public TabSongListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        TabSongListAdapter.ViewHolder holder = null;
        // getItemViewType reports IS_HEADER for slot 0 even without a header, so the null check
        // sends that case to a normal row instead.
        if (itemType == IS_HEADER && mHeaderView != null) {
            holder = new ViewHolder(mHeaderView, IS_HEADER);
        } else {
            View convertView = _layoutInflater.inflate(R.layout.listitem_tabsong_item, parent, false);
            holder = new ViewHolder(convertView, IS_NORMAL);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(TabSongListAdapter.ViewHolder holder, int position) {
        // Header rows carry no song and have null child views, so binding stops here.
        if(position == 0 && holder.viewType == IS_HEADER && mHeaderView != null){
            //header
            return ;
        }
        // getItem applies the header offset and returns null for positions past the list.
        SongInfo item = getItem(position);
        if(item == null){
            return ;
        }

        Glide.with(mContext)
                .load(item.icon)
                .placeholder(R.mipmap.icon_default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.singerImg);

        holder.songName.setText(item.name);
        holder.multiChorusSongTagView.setSongInfo(item);
        holder.position = position;
        holder.singerNick.setText(String.format(mSingText, TextUtil.numToString(item.singCount)));
        holder.playTotal.setText(item.size + "M");

        // A download already running in Downloader overrides the saved state with 102 and its
        // current progress, so a rebound row shows the progress bar and the cancel label.
        if (Downloader.getInstance().isDownloading(item.id)) {
            item.downloadInfo.state = 102;
            item.downloadInfo.progress = Downloader.getInstance().getProgress(item.id);
        }
        // This back-link lets invalidate find and redraw the row later; removeAllHandlers clears
        // it.
        item.holder = holder;


        VipInfoEntry vipInfoEntry = item.getVipInfoEntry();
        // Chorus rows read as a fixed prefix in #333333 followed by the starter's nickname, cut by
        // TextUtil.Nicks.sub with a limit of 8 and styled by NickUtil from the VIP info; the
        // separate sing label is hidden.
        if (item.isChorus) {
            SpannableStringBuilder spBuilder = new SpannableStringBuilder();
            SpannableString sp = new SpannableString(mContext.getString(R.string.who_launch_chorus1));
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder.append(sp);
            spBuilder.append(NickUtil.obtainVipNick(holder.singerName, TextUtil.Nicks.sub(item.artist, 8), vipInfoEntry));
            holder.singerName.setText(spBuilder);
            if (holder.tv_sing_txt != null) {
                holder.tv_sing_txt.setVisibility(View.GONE);
            }
        } else {
            if (holder.tv_sing_txt != null) {
                holder.tv_sing_txt.setVisibility(View.VISIBLE);
            }
            holder.singerName.setText(item.artist);
        }
        if (holder.tv_songOrig != null)
            holder.tv_songOrig.setVisibility(item.hasOriginal() ? View.VISIBLE : View.GONE);
        if (holder.tv_songPitch != null)
            holder.tv_songPitch.setVisibility(item.hasMel() ? View.VISIBLE : View.GONE);

        item.position = position;
        // For a running download with a next URL, the multithread DownloadManager's progress for
        // that URL replaces the value taken from Downloader, but only when it has a record.
        if (item.downloadInfo.state == 102 && !TextUtil.isEmpty(item.getNextUrl())) {
            DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadProgress(item.getNextUrl());
            if(downloadInfo != null){
                item.downloadInfo.progress = downloadInfo.getProgress();
            }
        }
        setStateInfo(holder, item);

        // Row taps are wired only when mIsInnerClick is set; otherwise the host handles them.
        if (mIsInnerClick) {
            holder.itemView.setOnClickListener(view -> {
                // Inside SongInfoActivity a row tap does nothing; from MainActivity the tap is
                // also logged as a user action before navigating.
                if (mContext instanceof SongInfoActivity) {
                    return;
                } else if (mContext instanceof MainActivity) {
                    AppApplication.get().addUserAction("click_accompaniment_list");
                }
                if (item.isChorus) {
                    // Chorus rows open WorkActivity with the song id as a long extra named
                    // "songId"; other rows open the song detail screen.
                    Intent intent = new Intent(mContext, WorkActivity.class);
                    intent.putExtra("songId", (long) item.id);
                    ActivityUtil.startActivity(mContext, intent);
                } else {
                    SongInfoActivity.start(mContext, item, 0, false);
                }
            });
        }

        // The state is read from item.downloadInfo at tap time, not at bind time, while the
        // position is the one captured when the row was bound.
        holder.btnPlay.setOnClickListener(v -> {
            if (mPlayClickListener != null) {
                mPlayClickListener.onClick(v);
            }
            handleStateButton(item.downloadInfo.state, position, v);
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes when rows are inserted or removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Slot 0 reports IS_HEADER whether or not a header is set; onCreateViewHolder and
        // onBindViewHolder check mHeaderView themselves.
        if(position == 0){
            return IS_HEADER;
        }
        return IS_NORMAL;
    }

    /**
     * get the count of the data.
     */
    @Override
    public int getItemCount() {
        // Example: three songs plus a header give 4; no songs and no header give 0.
        return (mData == null ? 0 : mData.size()) + (mHeaderView != null ? 1 : 0);
    }

    /**
     * Maps an adapter position to a song, skipping the header. With a header and three songs,
     * position 0 gives null, 1 to 3 give list indexes 0 to 2, and 4 gives null; without a header,
     * positions 0 to 2 map straight through.
     */
    public SongInfo getItem(int position) {
        if (isDataEmpty())
            return null;
        if(mHeaderView != null){
            if(position == 0){
                return null;
            }
            if(position >= mData.size() + 1){
                return null;
            }
            return mData.get(position - 1);
        }else{
            if(position >= mData.size()){
                return null;
            }
            return mData.get(position);
        }
    }

    public void checkAllDownload() {
        // Walks adapter positions through getItem, so the header slot yields null and is skipped.
        for(int i = 0;i < getItemCount();i++){
            SongInfo songInfo = getItem(i);
            if(songInfo != null)
                songInfo.checkDownload();
        }
    }

    /**
     * Holds the row views plus the position last bound, which invalidate uses to check that the
     * row still shows the same song.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public int songID;

        public int viewType;

        public ImageView singerImg;
        public TextView songName;
        public TextView tv_sing_txt;
        public TextView singerNick;
        public TextView singerName;
        public TextView playTotal;
        public Button btnPlay;
        public View tv_songOrig;
        public View tv_songPitch;
        public View iv_del;
        public ProgressBar mProBar;
        public SwipeMenuLayout swipeMenuLayout;
        public MultiChorusSongTagView multiChorusSongTagView;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // Only normal rows look up child views; a header holder keeps them all null, which
            // lets setStateInfo skip it.
            if(viewType == IS_NORMAL){
                singerImg = (ImageView) itemView.findViewById(R.id.singer_img);
                songName = (TextView) itemView.findViewById(R.id.tv_songName);
                tv_sing_txt = (TextView) itemView.findViewById(R.id.tv_sing_txt);
                singerNick = (TextView) itemView.findViewById(R.id.tv_singer);
                playTotal = (TextView) itemView.findViewById(R.id.tv_playTotal);
                btnPlay = (Button) itemView.findViewById(R.id.btn_play);
                singerName = (TextView) itemView.findViewById(R.id.tv_singerName);

                mProBar = (ProgressBar) itemView.findViewById(R.id.dwn_progressbar);
                tv_songOrig = itemView.findViewById(R.id.tv_songOrig);
                tv_songPitch = itemView.findViewById(R.id.tv_songPitch);
                iv_del = itemView.findViewById(R.id.iv_del);
                swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.sml_swipeLayout);
                multiChorusSongTagView = (MultiChorusSongTagView) itemView.findViewById(R.id.multi_chorus_song_tag_view);
            }
        }
    }

    protected int getExtemportizeResId() {
        // Recording and song-change origins show extemportize; room origins show switch_song when
        // switching is on, and action_up otherwise.
        return fromType == TYPE_FROM_DEFAULT || fromType == TYPE_FROM_SONG_CHANGE ? R.string.extemportize : mSwitchSongTag ? R.string.switch_song : R.string.action_up;
    }

    protected int getChorusResId() {
        return R.string.chorus;
    }

    /**
     * Sets the play button's label, colours and background and the progress bar from
     * si.downloadInfo.state: 107, 101, 102 and 103 each have a case, and any other value gives the
     * sing or chorus label with the idle look.
     */
    public void setStateInfo(ViewHolder holder, SongInfo si) {
        // A null holder, which invalidate can pass once a holder link is cleared, and header
        // holders, whose views are null, are skipped.
        if (holder == null || holder.mProBar == null)
            return;
        String text = "";
        switch (si.downloadInfo.state) {
            case 107:
                text = mContext.getResources().getString(R.string.wait);
                holder.mProBar.setVisibility(View.GONE);
                holder.btnPlay.setTextColor(Color.parseColor("#0F98B5"));
                holder.btnPlay.setBackgroundResource(R.drawable.choose_song_button_bg);
                break;
            // Hides and resets the bar and blanks the label.
            case 101:
                holder.mProBar.setVisibility(View.GONE);
                holder.mProBar.setProgress(0);
                text = "";
                break;
            case 102:
                text = mContext.getResources().getString(R.string.cancel);
                initDowloadView(holder, si);
                break;
            case 103:
                // The chorus and ready labels come from protected methods, so subclasses can
                // change them.
                text = si.isChorus ? mContext.getResources().getString(getChorusResId()) : mContext.getResources().getString(getExtemportizeResId());
                holder.mProBar.setVisibility(View.GONE);
                holder.btnPlay.setTextColor(Color.parseColor("#FFFFFF"));
                holder.btnPlay.setBackgroundResource(R.drawable.choose_song_over_bg);
                break;
            default:
                text = si.isChorus ? mContext.getResources().getString(R.string.chorus) : mContext.getResources().getString(R.string.sing);
                holder.mProBar.setVisibility(View.GONE);
                holder.btnPlay.setTextColor(Color.parseColor("#0F98B5"));
                holder.btnPlay.setBackgroundResource(R.drawable.choose_song_button_bg);
                break;
        }
        holder.btnPlay.setText(text);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventData event) {
        // Only event type 1055 acts, and only while a request is armed with a song.
        if (event.type == 1055) {
            if (mRequestAuthority && mTempInfo != null) {
                mRequestAuthority = false;
                // getDownloadFromType returns 1 whatever it is given.
                mTempInfo.downloadFromType = getDownloadFromType(fromType, true);
                Downloader.getInstance().downSong(mTempInfo);
            }
        }
    }

    /**
     * Must run before the adapter is dropped: it stops invalidate redraws, detaches download
     * handlers and holder links, and unregisters from EventBus.
     */
    public void onDestroy() {
        isOnDestroy = true;
        removeAllHandlers();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Shows the bar at the saved progress with the downloading background.
     */
    private void initDowloadView(ViewHolder holder, SongInfo item) {
        holder.mProBar.setVisibility(View.VISIBLE);
        holder.mProBar.setProgress(item.downloadInfo.progress);
        holder.btnPlay.setTextColor(Color.parseColor("#FFFFFF"));
        holder.btnPlay.setBackgroundResource(R.drawable.choose_song_button_dwning_bg);
    }

    public static void setKroomLastChooseSongInfo(SongInfo info) {
        g_lastChooseSongInfo = info;
    }

    public @Nullable static SongInfo getKroomLastChooseSongInfo() {
        return g_lastChooseSongInfo;
    }

    /**
     * Acts on a play-button tap for the row at pos, using the state the row had at tap time. It
     * remembers the song as the last choice and stamps its download origin, then pauses a queued
     * or running download, sends a finished song on, or starts a download for any other state.
     */
    public void handleStateButton(int state, int pos, View v) {
        SongInfo t = getItem(pos);
        if(t == null){
            return ;
        }

        setKroomLastChooseSongInfo(t);

        t.downloadFromType = getDownloadFromType(fromType, true);
        LogUtils.e("SongInfo", "Data : " + t.downloadFromType + "   " + state);

        // Analytics tag: default and song-change origins report "recording"; KTV, my-music and
        // join-chorus origins report "room".
        String fromStr = (this.fromType == TYPE_FROM_DEFAULT
                || this.fromType == TYPE_FROM_SONG_CHANGE ? "recording" : "room");

        switch (state) {
            case 107:
                // 等待中，不处理
                break;
            case 101:
            case 102:
                //暂停下载
                Downloader.getInstance().pause(t);
                // After pausing, the state becomes 105, which setStateInfo draws through its
                // default branch with the sing or chorus label and the idle look.
                t.downloadInfo.state = 105;
                invalidate(t);
                break;
            case 103: {
                Activity currentActivity = AppApplication.get().getCurrentActivity();
                // With no current activity, or one that is finishing, the tap is dropped before
                // anything is logged.
                if (currentActivity == null || currentActivity.isFinishing()) {
                    return;
                }
                AppApplication.get().addUserAction("click_accompaniment_sing");
                new UserAction("click_accompaniment_sing_v2")
                        .setSubAction(fromStr)
                        .setExtra("melody_id", t.melodyId)
                        .post();
                // Everything below runs only when the storage check returns true.
                if (PermissionUtils.checkExternalStorageManager(currentActivity)) {
                    // The row says downloaded but the file is gone: its database row is deleted
                    // and the state set to 100, and the row is redrawn.
                    if(!t.isDownloaded(false)){
                        TipHelper.showShort(R.string.file_not_exist, Gravity.CENTER);
                        MelodyTable.delete(BaseColumns._ID + "=?", new String[]{String.valueOf(t.id)});
                        t.downloadInfo.state = 100;
                        invalidate(t);
                        return ;
                    }
                    // Records the tapped position before handing the song on.
                    t.position = pos;
                    doDownSongAction(t);
                }
                break;
            }
            default: {
                // 开始下载
                AppApplication.get().addUserAction("click_accompaniment_download");
                new UserAction("click_accompaniment_download_v2")
                        .setSubAction(fromStr)
                        .setExtra("melody_id", t.melodyId)
                        .post();
                // A file that is already present skips the network: the song is stored in
                // MelodyTable and marked 103 at once.
                if(t.isDownloaded(false)){
                    MelodyTable.insert(t.toContentValues());
                    t.downloadInfo.state = 103;
                }else {
                    Activity currentActivity = AppApplication.get().getCurrentActivity();
                    // Only an activity that exists and is finishing cancels; a null current
                    // activity still lets the download start.
                    if (currentActivity != null && currentActivity.isFinishing()) {
                        return;
                    }
                    t.downloadInfo.state = 101;
                    t.position = pos;
                    Downloader.getInstance().downSong(t);
                    invalidate(t);
                }
                // Runs after either branch, so the row reflects the new state.
                invalidate(t);
                break;
            }
        }
    }

    /**
     * Sends a downloaded song on according to its origin: KTV hands it to the live room, song
     * change posts event 10421 with the song and closes the current screen, my-music does nothing,
     * and all other origins open the recording screen with record type 2 for chorus songs and 0
     * otherwise.
     */
    protected void doDownSongAction(SongInfo t) {
        int record_type = 0;
        if (t.isChorus) {
            record_type = 2;
        }
        if(fromType == TYPE_FROM_KTV){
            doDownSongActionWithKTV(t);
        }else if(fromType == TYPE_FROM_SONG_CHANGE){
            EventBus.getDefault().post(new EventData(10421, t));
            ActivityUtil.finish(AppApplication.get().getCurrentActivity());
        }else if(fromType == TYPE_FROM_MY_MUSIC){
            // ignore
        }else{
            // A chorus song whose chorusType is still 0 first fetches its song info with a loading
            // indicator and a cached response, stores ChorusType from the JSON, then opens
            // recording; on failure only the response's toast is shown.
            if (t.isChorus && t.chorusType == 0) {//合唱歌曲，需要进一步确定是否是主唱歌曲
                final int finalRecord_type = record_type;
                SongDataMgr3.with(mContext)
                        .getSongInfo(t.id)
                        .showLoadingNow(R.string.loading)
                        .setCacheDuration(259200000)
                        .call(res -> {
                            if(res.isSuccessful()){
                                t.chorusType = res.getJSONParser().getInt("ChorusType");
                                ActivityUtil.startSongRecordActivity(t, finalRecord_type);
                            }else{
                               TipHelper.showShort(res.getToast());
                            }
                        });
            }else{
                ActivityUtil.startSongRecordActivity(t, record_type);
            }
        }
    }

    private void doDownSongActionWithKTV(SongInfo t) {
        // Available space in MB on each storage; the room flow goes on if either has at least 100.
        // Example: 80 inner and 500 outer goes on, while 80 and 50 show the no-space dialog.
        double innerSDPercentage = FileUtils.getInnerSDCardAvailableSizeMB();
        double outerSDPercentage = FileUtils.getExternalSDCardAvailableSizeMB();
        if (innerSDPercentage < 100 && outerSDPercentage < 100) {
            new AlertDialog3.Builder()
                    .setMessage(R.string.sdcard_no_space)
                    .setPositiveButton(R.string.ok)
                    .setHideNegativeButton()
                    .show(AppApplication.get().getCurrentActivity());
        } else {
            //传给Live界面进行录制
            String songUrl = DownloadMgr.getInstance().getChosenSongPathExist(t.music);
            // Reads the duration from the local file found for t.music; the retriever is released
            // right after.
            MediaMetadataRetrieverWrapper retriever = new MediaMetadataRetrieverWrapper(songUrl);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            // This local named mData hides the adapter's song list for the rest of the method.
            MicMusicData mData = new MicMusicData();
            // METADATA_KEY_DURATION is in milliseconds, so integer division by 1000 gives whole
            // seconds, e.g. "215400" becomes 215; a missing duration gives 0.
            mData.duration = TextUtil.isEmpty(time) ? 0 : CastUtil.parseInt(time) / 1000;
            mData.id = CastUtil.parseInt(t.id);
            mData.name = t.name;
            mData.path = t.music;
            mData.lyric = t.lyric;
            mData.artist = t.artist;
            mData.icon = t.icon;
            mData.isChorus = t.isChorus ? "1" : "0";
            mData.lyricCutInfo = t.lyricCutInfo;
            mData.chorusType = t.chorusType;

            // With switching on, the room mode replaces the current music, otherwise it takes a
            // new choice; nothing is sent when no mode is active.
            if (mSwitchSongTag) {
                if (Agora.inst._mode != null)
                    Agora.inst._mode.onSwitchMusic(mData);
            } else {
                if (Agora.inst._mode != null)
                    Agora.inst._mode.onChooseMusic(mData);
            }
            String mode = null;
            // Any exception while reading the room mode, such as missing room info, leaves mode
            // null and falls to the non-chat branch.
            try {
                mode = Agora.inst._roomInfo.mode;
            } catch (Exception ignore) {
            }

            // Chat rooms get event 10506; other rooms get 10201 plus a "room" analytics post
            // carrying the id and name.
            if ("chat".equals(mode)) {
                EventBus.getDefault().post(new ShowEvent(10506, t));
            } else {
                EventBus.getDefault().post(new ShowEvent(10201, t));
                new UserAction("click_accompaniment_sing_v2", "room")
                        .setExtra("melody_id", mData.id, "name", mData.name)
                        .post();
            }
            Activity currentActivity = AppApplication.get().getCurrentActivity();
            // Closes the current screen unless it is the live room itself.
            if (currentActivity != null && !(currentActivity instanceof KtvLiveActivity)) {
                currentActivity.finish();
            }
        }
    }

    /**
     * Image-loader listener that applies the bitmap only if the view's tag still equals the loaded
     * URI, so a recycled view does not show an image meant for another row.
     */
    protected class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            Object tag = view.getTag();
            if ((bitmap != null) && imageUri.equals(tag)) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Detaches each song's download handler and its holder link, going through getItem so the
     * header slot is skipped. Called from init before the list is replaced and from onDestroy.
     */
    public void removeAllHandlers() {
        for (int i = 0; i < getItemCount(); i++) {
            SongInfo si = getItem(i);
            if (si != null && si.downloadInfo != null) {
                si.downloadInfo.removeHandler();
            }
            if (si != null) {
                si.holder = null;
            }
        }
    }

    /**
     * Redraws one song's button after a state change. Non-scrolling lists redraw everything;
     * otherwise the song's holder position is looked up again, and the row is redrawn only if it
     * still shows a song with the same id, after that entry takes the new downloadInfo. Nothing
     * happens after onDestroy or when the song has no holder.
     */
    private void invalidate(SongInfo songInfo) {
        if (!isOnDestroy) {
            if (mIsNoScrollView) {
                notifyDataSetChanged();
            } else {
                if (songInfo.holder != null) {
                    SongInfo t = getItem(songInfo.holder.position);
                    if (songInfo == null || t == null) {
                        return;
                    }
                    if (t.id == songInfo.id) {
                        t.downloadInfo = songInfo.downloadInfo;
                        setStateInfo(t.holder, songInfo);
                    }
                }
            }
        }
    }

    /**
     * Returns 1 for any fromType and flag; the arguments only go to the log.
     */
    public static int getDownloadFromType(final int fromType, boolean flag) {
        int dataType = 1;
        LogUtils.e("Chat", "DownloadFromType : " + dataType + "   OldType :" + fromType + "   LimitDownload : " + flag);
        return dataType;
    }

    public void setOnPlayButtonHandleListener(OnPlayButtonHandleListener listener) {
        this.mPlayClickListener = listener;
    }

    @Override
    public void notifyDataChanged(List<SongInfo> list, boolean isRefresh) {
        // A refresh replaces the list; otherwise the page is appended. After a refresh the adapter
        // is notified twice, once empty and once with the new page.
        if (isRefresh) {
            mData.clear();
            notifyDataSetChanged();
        }
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public List<SongInfo> getData() {
        return mData;
    }

    @Override
    public boolean isEmpty() {
        // Counts the header, so with a header set this is false even when there are no songs.
        return getItemCount() == 0;
    }

    public interface OnPlayButtonHandleListener {
        void onClick(View view);
    }

}
