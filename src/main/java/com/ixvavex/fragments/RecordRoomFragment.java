/*
 * Lists the user's local song recordings and lets them play, publish, download or batch-delete
 * them. Once the read-storage permission is granted, loadRecordAudioList scans two record cache
 * directories on a background thread. builSongInfo turns each matching audio file into a
 * LocalSongInfo by reading its companion data file through AgoraKTV. It also caches that raw data
 * string and data file per song id in two SparseArrays, written on the main thread. Those maps
 * feed publishing (mUploadMusic), the result handler that rewrites the data file after a publish,
 * and deletion; edit mode is switched by the hosting activity through the listener interface and
 * left with back.
 */
package com.ixvavex.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.database.model.LocalSongInfo;
import com.database.table.LocalSongTable;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.LocalRecordingsActivity;
import com.ixvavex.activity.PlayerVideoActivity;
import com.ixvavex.adapter.LocalSongAdapter;
import com.ixvavex.adapter.RecordRoomAdapter;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.agora.Zego;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.SongScoringDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.manager_v.SongScoringManager;
import com.ixvavex.model.SongInfo;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.shared_prefs.RecordFilePrefs;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.UriUtil;
import com.ixvavex.utils.AesEncryUtils;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

public class RecordRoomFragment extends BaseFragment implements LocalRecordingsActivity.OnActivityToggleCheckedListener {
    private View mLoadingView;
    private View mEmptyView;
    private RecordRoomAdapter mAdapter;
    /**
     * Raw record data string per song id, filled by builSongInfo; read when publishing to rebuild
     * a MicMusicData for the chosen song.
     */
    private final SparseArray<String> mMicMusicDataMap = new SparseArray<>();
    /**
     * Companion data file per song id; rewritten after a successful publish and deleted together
     * with the audio file.
     */
    private final SparseArray<File> mMicMusicRecordFileMap = new SparseArray<>();
    /**
     * Data of the song last sent to the publish screen; set in onItemClick and used in
     * onActivityResult for request code 100, or null when no data string was cached for that id.
     */
    private MicMusicData mUploadMusic;
    /**
     * True while checkboxes are shown; onBackPressed uses it to decide whether back is consumed.
     */
    private boolean mIsEditState;
    /**
     * Kept after it is first shown so a failed scoring result can show the same dialog again.
     */
    private SongScoringDialog songScoringDialog;
    private ToggleButton mTlChoose;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_room, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        RecyclerView mRecyclerView = view.findViewById(R.id.list);
        mLoadingView = view.findViewById(R.id.loading);
        mEmptyView = view.findViewById(R.id.tips_layout);
        mTlChoose = view.findViewById(R.id.tl_choose);
        // The adapter is only created further down in this method, so the null guard covers a
        // toggle change before that point.
        mTlChoose.setOnCheckedChangeListener((v,isChecked) ->{
            if(mAdapter==null) return;
            if (isChecked){
                mAdapter.selectAll();
            } else {
                mAdapter.clearSelect();
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(v ->{
            // With nothing checked only a hint is shown and no confirmation dialog opens.
            int checkSize = mAdapter == null ? 0 : mAdapter.getCheckedSize();
            if(checkSize == 0) {
                TipHelper.showShort(R.string.hint_select_delete_item);
                return;
            }
            AlertDialog3.Builder builder = new AlertDialog3.Builder(true);
            builder.setTitle(R.string.title_tip)
                    .setMessage(R.string.are_you_sure_to_delete_record)
                    .setPositiveButton(R.string.ok, view1 -> {
                        // The checked list is taken before removal so the same items can be
                        // cleaned up afterwards.
                        if(mAdapter==null) return;
                        List<LocalSongInfo> temps = mAdapter.getCheckedData();
                        // 移除成功
                        if(mAdapter.removeAll(temps)){
                            for(LocalSongInfo info : temps){
                                //  数据库删除
                                LocalSongTable.delete(info.id, info.path);
                                // 文件删除
                                FileUtils.deleteFile(info.path);
                                // 源录音文件删除
                                File recordFile = mMicMusicRecordFileMap.get(info.id);
                                // The data file is null when the scan never cached one for this
                                // id, in which case only the audio file is deleted.
                                if(recordFile!=null){
                                    FileUtils.deleteFile(recordFile);
                                }
                            }
                        }
                    }).show(this);

        });


        // Fills the empty-state layout that loadRecordAudioList shows when no recording matches.
        TextView tipsTv = mEmptyView.findViewById(R.id.tips_info_tv);
        tipsTv.setText(R.string.tips_no_songs);
        tipsTv.setCompoundDrawables(null, getDrawableResWithIntrinsicBounds(R.drawable.tip_no_songs_pic), null, null);

        TextView tipsActionTv = mEmptyView.findViewById(R.id.tips_action_tv);
        tipsActionTv.setText(R.string.action_sing);
        // Posts an event asking the main activity to switch to its song screen, then finishes this
        // activity so that screen is what the user sees.
        tipsActionTv.setOnClickListener(v -> {
            EventBus.getDefault().post(new EventData(ShowEvent.MAIN_ACTIVITY_SWITCH_SONG));
            requireActivity().finish();
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new RecordRoomAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mRecyclerView.setAdapter(mAdapter);
        // Change animations are off so rebinding an item, for example when checkboxes toggle, does
        // not cross-fade.
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(animator);
        // 申请读取权限
        requestPermissions(
                Permissions.obtain(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .showDialog(false),
                this::loadRecordAudioList
        );
    }

    /**
     * Dispatches on the id of the clicked child view: publish button, download button, and any
     * other view plays the recording.
     */
    private void onItemClick(View view, int position) {
        int id = view.getId();
        if (id == R.id.tv_publish) {
            LocalSongInfo song = mAdapter.getItem(position);
            // Request code 100 is the one onActivityResult checks to finish a publish.
            LocalSongAdapter.toUploadSong(this, song, 100, "1", "local_room");
            String data = mMicMusicDataMap.get(song.id);
            // mUploadMusic is set here, before the result arrives; it stays null when no data
            // string was cached, and the result handler then skips rewriting the data file.
            mUploadMusic = TextUtil.isNotEmpty(data) ? new MicMusicData(data) : null;
            new UserAction("enter_sing_publish_page_v2", "local_room")
                    .setExtra("id", song.id, "name", song.name)
                    .post();
        } else if (id == R.id.ib_download){
            WorkDownloadFragment.start(this, mAdapter.getItem(position).path);
        } else {
            LocalSongInfo song = mAdapter.getItem(position);
            // Plays the audio file in PlayerVideoActivity through a file URI built by UriUtil.
            Intent intent = new Intent(mContext, PlayerVideoActivity.class);
            intent.setData(UriUtil.fromFile(mContext, new File(song.path)));
            startActivity(intent);
        }
    }

    /**
     * Shows the loading view, hides the empty view, and builds the list off the main thread from a
     * fresh cached thread pool.
     */
    private void loadRecordAudioList() {
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        Executors.newCachedThreadPool().submit(() -> {
            List<File> files = new ArrayList<>();
            // The older directory is listed first, then the newer one; both results go into one
            // list.
            try {
                File[] getRecordsC = FileUtils.getDirChildFiles(AppCacheDir.getRecordCacheDir(), false);
                if (getRecordsC != null && getRecordsC.length > 0){
                    files.addAll(Arrays.asList(getRecordsC));
                }
                File[] getRecords = FileUtils.getDirChildFiles(AppCacheDir.getNewRecordCacheDir(), false);
                if (getRecords != null && getRecords.length > 0){
                    files.addAll(Arrays.asList(getRecords));
                }
            }catch (Exception e)
            {
                // If anything in the try throws, the newer directory is listed again on its own,
                // so a failure with the older directory still yields the newer recordings.
                e.printStackTrace();
                File[] getRecordsFile = FileUtils.getDirChildFiles(AppCacheDir.getNewRecordCacheDir(), false);
                if (getRecordsFile != null && getRecordsFile.length > 0){
                    files.addAll(Arrays.asList(getRecordsFile));
                }
            }

            // 对音频列表按修改时间进行降序排列
            Collections.sort(files, (o1, o2) -> ObjUtil.compare(o2.lastModified(), o1.lastModified()));
            List<LocalSongInfo> data = new ArrayList<>();
            for (File file : files) {
                // 只保留名称中含有 '-' 并且包含 "aac" 或 "m4a" 的文件
                String fileName = file.getName();
                // indexOf('-') > 0 needs a hyphen that is not the first character. For example
                // "12-34.m4a" passes, while "-x.aac" and "song.m4a" are skipped. contains is used,
                // not endsWith, so the extension may appear anywhere in the name.
                if ((fileName.indexOf('-') > 0) && (fileName.contains(".m4a")||fileName.contains(".aac"))) {
                    data.add(builSongInfo(file));
                }
            }
            // UI updates go back through the fragment's handler after 10 ms and are skipped if the
            // host is finishing.
            getHandler().postDelayed(() -> {
                if (isFinishing()) {
                    return;
                }
                mLoadingView.setVisibility(View.GONE);
                mEmptyView.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                mAdapter.setData(data);
            }, 10);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 20 under request code 100 is taken as a finished publish; without data the
        // method returns before the list is reloaded.
        if (requestCode == 100 && resultCode == 20) {
            if (data == null) return;
            // song_id defaults to 0 when the extra is missing and becomes the key the data file is
            // stored under in RecordFilePrefs.
            int song_id = data.getIntExtra("song_id", 0);
            if (mUploadMusic != null) {
                // publishStatus is set on the in-memory data before it is serialized, so the next
                // scan reads the published state from the rewritten data file.
                mUploadMusic.publishStatus = 1;
                File recordFile = mMicMusicRecordFileMap.get(mUploadMusic.id);
                // 将音频文件上传了，就需要重新存储
                if(recordFile.exists()) {
                    RecordFilePrefs.put(song_id, recordFile);

                    String txtData = null;
                    try {
                        // The JSON form is passed through AesEncryUtils.encrypt and overwrites the
                        // data file. If encryption throws, txtData stays null and the file is left
                        // as it was.
                        txtData = AesEncryUtils.encrypt("ixvavex", mUploadMusic.toJsonString());
                    }catch (Exception e){

                    }

                    if(txtData!=null)
                        FileUtils.write(recordFile, txtData);

                }
            }
            // Reloading rescans both directories so the list shows the new publish status.
            loadRecordAudioList();
            // The scoring dialog only opens when scoring is not switched off in Configure, the
            // song has not been scored yet and a score entry exists. The returned SongInfo must
            // also be neither a chorus nor the creation of one.
            if (!Configure.ins().isCloseScore() && !SongScoringManager.getInstance().isScored() && SongScoringManager.getInstance().getScoreEntry() != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    SongInfo songInfo = extras.getParcelable("SongInfo");
                    if (songInfo != null && !songInfo.isChorus && !songInfo.isCreateChourus()) {
                        songScoringDialog = SongScoringDialog.newInstance(songInfo);
                        songScoringDialog.show(getParentFragmentManager(), "SongScoringDialog");
                    }
                }
            }
        }
    }

    /**
     * Finds the data file for an audio file, parses its content into MicMusicData and copies the
     * fields into a LocalSongInfo; runs on the scan thread.
     */
    @WorkerThread
    private LocalSongInfo builSongInfo(File file) {

        String recordCurPath = file.getPath();

        File recordFile = null;

        String recordData = "";

        // Strips the older directory prefix and then every slash. For example, "/c/rec/12-34.m4a"
        // under "/c/rec" becomes "12-34.m4a". A file from the newer directory keeps its prefix, so
        // this first name fails, which is why the lookups below retry with the newer directory
        // prefix.
        String filePath = recordCurPath.replace(AppCacheDir.getRecordCacheDir(), "").replace("/", "");

        try {

            // With no AgoraKTV instance, recordData stays empty and recordFile stays null.
            if(AgoraKTV.inst!=null) {
                recordFile = AgoraKTV.inst.recordFile(filePath);

                // Falls back to the newer data-file location when the older one does not exist.
                if(!recordFile.exists()){
                    recordFile = AgoraKTV.inst.newRecordFile(filePath);
                }

                String fileContent = FileUtils.read(recordFile);
                // Empty content means the name was wrong for this location, so it is recomputed
                // against the newer directory and read again.
                if(TextUtil.isEmpty(fileContent)){

                    filePath = recordCurPath.replace(AppCacheDir.getNewRecordCacheDir(), "").replace("/", "");

                    recordFile = AgoraKTV.inst.newRecordFile(filePath);

                    fileContent = FileUtils.read(recordFile);
                }

                if(TextUtil.isNotEmpty(fileContent)) {
                    recordData = AgoraKTV.inst.getRecordDatas(fileContent);
                }
            }

        }catch (Exception e){
            e.printStackTrace();

            // After any exception the newer-directory name is tried once more; a second failure
            // leaves recordData as it was.
            try {
                filePath = recordCurPath.replace(AppCacheDir.getNewRecordCacheDir(), "").replace("/", "");

                recordFile = AgoraKTV.inst.newRecordFile(filePath);

                String fileContent = FileUtils.read(recordFile);
                if(TextUtil.isNotEmpty(fileContent)) {
                    recordData = AgoraKTV.inst.getRecordDatas(fileContent);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        MicMusicData musicData = JSON.parse(recordData, MicMusicData.class);
        // A data file without a path falls back to the audio file's own path.
        if (musicData.path.isEmpty()) {
            //  数据中没有 path 时，使用录音文件的路径
            musicData.path = recordCurPath;
        }

        LocalSongInfo songInfo;
        // The base object comes from singRecordAudio when present; the fields below overwrite it
        // from musicData either way.
        if (musicData.singRecordAudio != null) {
            songInfo = new LocalSongInfo(musicData.singRecordAudio);
        } else {
            songInfo = new LocalSongInfo();
        }
        songInfo.path = musicData.path;
        songInfo.id = musicData.id;
        songInfo.name = musicData.name;
        songInfo.duration = musicData.duration;
        songInfo.publishStatus = musicData.publishStatus;
        songInfo.lyricCutPath = musicData.lyric;
        songInfo.icon = musicData.icon;
        // recordModel is 2 for a chorus recording and 0 otherwise.
        songInfo.recordModel = musicData.isChorus() ? 2 : 0;
        songInfo.colorfulLyricsId = musicData.lyricThemeId;
        // The record date comes from the audio file's modification time, matching the sort order
        // used for the list.
        songInfo.recordDate = new Date(file.lastModified());
        songInfo.headsetOn = musicData.headsetOn;
        songInfo.reverbType = zegoReverbToHappy(musicData.reverbType);
        // Both maps are keyed by the id from the data file, so files sharing an id overwrite each
        // other's entries; a later scan overwrites by id.
        // The maps are read on the main thread, so the entries are stored there too.
        final String finalRecordData = recordData;
        final File finalRecordFile = recordFile;
        getHandler().post(() -> {
            mMicMusicDataMap.put(musicData.id, finalRecordData);
            mMicMusicRecordFileMap.put(musicData.id, finalRecordFile);
        });
        return songInfo;
    }

    // 将 Zego 的混响类型转换为本地混响类型，不支持的类型返回 -1
    private int zegoReverbToHappy(int zegoReverb){
        if(zegoReverb==-1)return -1;
        if(zegoReverb== Zego.RECORDING_STUDIO)return 0;
        if(zegoReverb==Zego.REVERB_CONCERT_HALL)return 19;
        if(zegoReverb==Zego.REVERB_WARM_CLUB)return -1;
        if(zegoReverb==Zego.REVERB_LARGE_AUDITORIUM)return 16;
        if(zegoReverb==Zego.REVERB_SOFT_ROOM)return -1;
        if(zegoReverb==Zego.REVERB_BASEMENT)return -1;
        if(zegoReverb==Zego.REVERB_KTV)return 1;
        if(zegoReverb==Zego.REVERB_POPULAR)return -1;
        if(zegoReverb==Zego.REVERB_ROCK)return -1;
        if(zegoReverb==Zego.REVERB_VOCAL_CONCERT)return -1;
        if(zegoReverb==Zego.REVERB_CHANGJIANG)return 12;
        if(zegoReverb==Zego.REVERB_JUCHANG)return 11;
        if(zegoReverb==Zego.REVERB_CD)return 13;
        if(zegoReverb==Zego.REVERB_GESHEN)return 14;
        if(zegoReverb==Zego.REVERB_YOUYUAN)return 15;
        if(zegoReverb==Zego.REVERB_QINFANG)return 17;
        if(zegoReverb==Zego.REVERB_CIXING)return 18;
        return -1;
    }

    @Override
    public void onActivityToggleCheckedChanged(boolean isEdit) {
        mIsEditState = isEdit;
        View contentView = getView();
        if (contentView != null) {
            contentView.findViewById(R.id.ll_delete_menu).setVisibility(isEdit ? View.VISIBLE : View.GONE);
        }
        // Unchecking the select-all toggle fires its listener, which clears the adapter selection,
        // so leaving edit mode drops any selection.
        if (!isEdit && mTlChoose != null) {
            mTlChoose.setChecked(false);
        }
        if(mAdapter!=null){
            mAdapter.showCheckBox(isEdit);
        }
    }


    /**
     * Inside a LocalRecordingsActivity, events are ignored unless this fragment is its current
     * one; under any other activity every event is handled.
     */
    public void onEventMainThread(ShowEvent event) {
        FragmentActivity activity = getActivity();
        if (activity instanceof LocalRecordingsActivity) {
            if (((LocalRecordingsActivity) activity).getCurrentFragment() != this) {
                return;
            }
        }
        if (event.type == ShowEvent.SCORING_RESULT) {
            String errorCode = (String) event.data;
            // "0" and "200" count as a successful score; any other code is shown to the user in
            // the failure tip.
            if ("0".equals(errorCode)||"200".equals(errorCode)) {
                SongScoringManager.getInstance().showRewardAlert(getActivity());
            } else {
                TipHelper.showLong(getString(R.string.score_scored_tip_fail, errorCode));
                if(songScoringDialog!=null)
                {
                    // Shows the dialog kept from onActivityResult again so the user can retry
                    // scoring.
                    songScoringDialog.show(getActivity().getSupportFragmentManager(), "SongScoringDialog");
                }
            }
        }
    }

    /**
     * Pauses playback held by the adapter; does nothing before the adapter exists.
     */
    public void mediaPlayerPause(){
        if(mAdapter!=null)
            mAdapter.mediaPlayerPause();
    }

    @Override
    public boolean onBackPressed() {
        // In edit mode back is consumed: edit mode ends here and the activity is told to uncheck
        // its toggle for this fragment. Otherwise false lets the host handle back.
        if (mIsEditState) {
            onActivityToggleCheckedChanged(false);
            FragmentActivity activity = getActivity();
            if (activity instanceof LocalRecordingsActivity) {
                ((LocalRecordingsActivity) activity).setToggleChecked(this, false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter's player and unregisters from EventBus, matching the registration
        // in onViewCreated.
        if(mAdapter!=null)
            mAdapter.mediaPlayerRelease();
        EventBus.getDefault().unregister(this);
    }
}
