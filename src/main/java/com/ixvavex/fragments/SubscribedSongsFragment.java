/*
 * Lists the songs of one type, with active downloads from the Downloader singleton first and then
 * stored songs from MelodyTable, ordered by a sort rule. The sing button either starts a recording
 * or, when opened from a room (fromType 1), sends the song to the active Agora mode to choose or
 * switch it. Tapping elsewhere opens SongInfoActivity, and a long press deletes the song.
 * onViewCreated registers a download callback with Downloader; onFinish unregisters it and posts
 * one delete event if anything was deleted.
 */
package com.ixvavex.fragments;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.database.table.MelodyTable;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.SubscribedSongsActivity;
import com.ixvavex.adapter.SubscribedSongsAdapter;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.SongInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.MediaMetadataRetrieverWrapper;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class SubscribedSongsFragment extends BaseFragment {
    private int mType;
    /**
     * 1 puts the adapter in button mode and routes the sing button to queueMicOrSwitchSong; any
     * other value starts a recording instead.
     */
    private int mFromType;
    /**
     * 0 sorts by date descending, 1 by date ascending, 2 by sing count descending; any other value
     * lists only the downloads.
     */
    private int mSortRule;
    private SubscribedSongsAdapter mAdapter;
    private boolean mSendEventBusTag;
    /**
     * Position of the last song sent to sing, so onResume can refresh its sing count; null means
     * no refresh is pending.
     */
    private Integer mCurrentSingPosition;
    private Downloader.DownloadCallBack mDownloadCallBack;
    private boolean mIsSwitchSong;

    /**
     * Arguments go into the Bundle so they survive fragment re-creation; onViewCreated reads them
     * back.
     */
    public static SubscribedSongsFragment newInstance(int type, int fromType, boolean isSwitchSong){
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("from_type", fromType);
        bundle.putBoolean("is_switch_song", isSwitchSong);
        SubscribedSongsFragment fragment = new SubscribedSongsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscribed_songs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the fragment falls back to type 0, fromType 0 and no switching.
        mType = getArguments() != null ? getArguments().getInt("type", 0) : 0;
        mFromType = getArguments() != null ? getArguments().getInt("from_type", 0) : 0;
        mIsSwitchSong =  getArguments() != null && getArguments().getBoolean("is_switch_song", false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new SubscribedSongsAdapter(1 == mFromType);
        if(1==mFromType){
            mAdapter.setButtonText(mIsSwitchSong?R.string.switch_song:R.string.action_up);
        }
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setOnItemLongClickListener(this::onItemLongClick);
        // Tapping the empty view posts MAIN_ACTIVITY_SWITCH_SONG and closes the host activity.
        mAdapter.setOnEmptyClickListener(view1 -> {
            EventBus.getDefault().post(new EventData(ShowEvent.MAIN_ACTIVITY_SWITCH_SONG));
            requireActivity().finish();
        });
        mAdapter.setLinearLayoutManager();
        mAdapter.setItemSupportsChangeAnimations(false);
        mAdapter.attachToRecyclerView(recyclerView);
        // The field keeps this exact callback instance so onFinish can remove the same listener
        // from the singleton.
        mDownloadCallBack = mAdapter.obtainItemDownloadCallBack(mType);
        Downloader.getInstance().addListener(mDownloadCallBack);
        notifyData();
    }

    private void onItemClick(View view, int position) {
        if (view.getId() == R.id.btn_sing) {
            SongInfo songInfo = mAdapter.getItem(position);
            if(mFromType==1){
                queueMicOrSwitchSong(songInfo);
            } else {
                // Chorus songs are passed to the recorder as 2, solo songs as 0.
                int isChorus = songInfo.isChorus? 2 : 0;
                // A chorus song with chorusType 0 first fetches its song info (cached for
                // 259200000 ms, which is 3 days) to fill ChorusType. Recording starts only on
                // success; on failure just the toast is shown.
                if (songInfo.isChorus && songInfo.chorusType == 0) {
                    SongDataMgr3.with(mContext).getSongInfo(songInfo.id).showLoadingNow(R.string.loading).setCacheDuration(259200000).call(res -> {
                        if (res.isSuccessful()) {
                            songInfo.chorusType = res.getJSONParser().getInt("ChorusType");
                            ActivityUtil.startSongRecordActivity(songInfo, isChorus);
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
                } else {
                    ActivityUtil.startSongRecordActivity(songInfo, isChorus);
                }
                // Posted immediately, whether or not the song-info fetch later succeeds.
                new UserAction("click_accompaniment_sing_v2","recording").setExtra("melody_id", songInfo.melodyId,"melody_name", songInfo.name).post();
            }
            // Set in both branches, so onResume reloads the sing count for this row after
            // returning from a recording or from the room flow.
            mCurrentSingPosition = position;
        }else {
            SongInfo song = mAdapter.getItem(position);
            SongInfoActivity.start(mContext, song,mFromType,mIsSwitchSong);
        }
    }

    private void queueMicOrSwitchSong(SongInfo songInfo) {
        // At least 100 MB must be free on one of the two storages. For example, 50 MB inner and
        // 200 MB external proceeds, while 50 and 80 shows the no-space dialog.
        double sdcardSize = FileUtils.getInnerSDCardAvailableSizeMB();
        double externalSDCardSize = FileUtils.getExternalSDCardAvailableSizeMB();
        if(sdcardSize < 100 && externalSDCardSize < 100){
            new AlertDialog3.Builder(true).setMessage(R.string.sdcard_no_space)
                    .setHideNegativeButton().show(this);
        }else {
            // The duration comes from the song's local file and is in milliseconds. Dividing by
            // 1000 gives whole seconds, for example "215340" becomes 215; an empty value gives 0.
            MediaMetadataRetrieverWrapper metadataRetriever = new MediaMetadataRetrieverWrapper(DownloadMgr.getInstance().getChosenSongPathExist(songInfo.music));
            String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            metadataRetriever.release();
            MicMusicData musicData = new MicMusicData();
            musicData.duration = TextUtil.isEmpty(duration) ? 0 : CastUtil.parseInt(duration)/1000;
            musicData.id = CastUtil.parseInt(songInfo.id);
            musicData.name = songInfo.name;
            musicData.path = songInfo.music;
            musicData.lyric = songInfo.lyric;
            musicData.artist = songInfo.artist;
            musicData.icon = songInfo.icon;
            musicData.isChorus = songInfo.isChorus ? "1" : "0";
            musicData.chorusType = songInfo.chorusType;
            musicData.lyricCutInfo = songInfo.lyricCutInfo;
            musicData.artistUserId = songInfo.uid;
            // If no Agora mode is active, nothing is sent to the room, but the tracking and
            // ShowEvent ROOM_MUSIC_CHOOSED below are still posted.
            if(mIsSwitchSong){
                //切歌逻辑
                if(Agora.inst._mode != null) Agora.inst._mode.onSwitchMusic(musicData);
            }else {
                //点歌逻辑
                if(Agora.inst._mode != null) Agora.inst._mode.onChooseMusic(musicData);
                // Only choosing a song posts this room tracking action; switching does not.
                new UserAction("click_accompaniment_sing_v2","room").setExtra("melody_id", musicData.id, "name", musicData.name).post();
            }
            // Posted for both choosing and switching.
            AppApplication.get().addUserAction("click_accompaniment_sing");
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_MUSIC_CHOOSED,songInfo));
        }
    }

    public boolean onItemLongClick(View view, int position) {
        BottomMenuDialog.newInstance(new int[]{R.string.delete})
                .setLightStatus(true)
                .setOnMenuClickListener((dialog1, which, menu) -> {
                    if (mAdapter == null) return;
                    // The adapter returns the removed song or null. On null nothing else is
                    // deleted, but the dialog still closes.
                    SongInfo songInfo = mAdapter.remove(position);
                    if (songInfo != null) {
                        // The song is removed from the table by id, then its files are deleted,
                        // and then the open SubscribedSongsActivity is told, along with this
                        // fragment as the source.
                        MelodyTable.delete("_id=?", new String[]{String.valueOf(songInfo.id)});
                        songInfo.deleteAllFiles();
                        SubscribedSongsActivity activity = AppApplication.get().findActivityByClass(SubscribedSongsActivity.class);
                        if(activity != null){
                            activity.removeSongInfo(songInfo,this);
                        }
                        // Makes onFinish post ClientEvent B_SONG_FILE_DELETE once, however many
                        // songs were deleted.
                        mSendEventBusTag = true;
                    }
                    dialog1.dismiss();
                })
                .show(this);
        return true;
    }

    /**
     * Takes effect only when notifyData next runs.
     */
    public void setSortRule(int rule) {
        mSortRule = rule;
    }

    public int getSortRule() {
        return mSortRule;
    }

    public void notifyData() {
        // Downloads are copied on the calling thread and the table rows are appended after them,
        // so downloading items always come first.
        List<SongInfo> data = new ArrayList<>(Downloader.getInstance().getDownloadSongs(mType));
        Executors.newCachedThreadPool().submit(() -> {
            // The rule is read once on the worker thread, so the query and the sing-count flag
            // below match even if setSortRule runs meanwhile.
            int sortRule = mSortRule;
            if (sortRule == 0) {
                data.addAll(MelodyTable.getSongsByDateDesc(mType));
            } else if (sortRule == 1) {
                data.addAll(MelodyTable.getSongsByDateAsc(mType));
            } else if (sortRule == 2) {
                data.addAll(MelodyTable.getSongsBySingCountDesc(mType));
            }
            // Hands the result back through postDelayed with a 10 ms delay to update the adapter;
            // sing counts are shown only for rule 2.
            postDelayed(() -> {
                mAdapter.setShowSingCount(sortRule == 2);
                mAdapter.setData(data);
            },10);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads mySingCount from the table for the row that was sung, then clears the marker so
        // the reload happens only once.
        if(mAdapter != null && mCurrentSingPosition != null){
            SongInfo songInfo = mAdapter.getItem(mCurrentSingPosition);
            songInfo.mySingCount = MelodyTable.getMySingCount(songInfo.id);
            mAdapter.setItem(mCurrentSingPosition,songInfo);
            mCurrentSingPosition = null;
        }
        if(mAdapter != null){
            // Runs on every resume once the adapter exists, including the first.
            mAdapter.checkDownload();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The delete event is posted at most once per finish, then the flag resets.
        if(mSendEventBusTag){
            EventBus.getDefault().post(new ClientEvent(ClientEvent.B_SONG_FILE_DELETE,null));
            mSendEventBusTag = false;
        }
        if(mDownloadCallBack != null){
            Downloader.getInstance().removeListener(mDownloadCallBack);
        }
    }

    /**
     * Removes by object rather than by position, for callers outside this fragment; it does
     * nothing before the view is created.
     */
    public void remove(SongInfo song) {
        if(mAdapter != null)mAdapter.remove(song);
    }
}
