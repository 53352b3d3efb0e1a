/*
 * Lists recorded songs found in two record cache directories, newest first, with checkboxes for
 * picking items. Loading starts from the storage permission request in onViewCreated. Each
 * matching audio file becomes a LocalSongInfo through builSongInfo, which reads a saved record
 * description through AgoraKTV into a MicMusicData. Row taps either open PlayerVideoActivity or
 * expand the row in the adapter, and the upload action starts the publish flow. getCheckedData
 * hands the checked rows to the caller, filling in a default name and artist for rows whose id is
 * 0.
 */
package com.ixvavex.fragments;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.database.model.LocalSongInfo;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.PlayerVideoActivity;
import com.ixvavex.adapter.LocalSongAdapter;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.UriUtil;
import com.ixvavex.utils.TextUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.tubb.smrv.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LocalWorkSelect2Fragment extends BaseFragment{
    private SwipeMenuRecyclerView mListView;
    private View mEmptyView;
    private View mLoadingView;
    private LocalSongAdapter mAdapter;
    private StickyRecyclerHeadersDecoration mHeadersDecor;
    /**
     * Cleared at the start of each load and given one entry per song built, in the same order as
     * the adapter's data.
     */
    private List<MicMusicData> mMicMusicData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_work_select_2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = view.findViewById(R.id.recycler_view);
        mLoadingView = view.findViewById(R.id.loading);
        mEmptyView = view.findViewById(R.id.tips_layout);

        TextView infoIcon = mEmptyView.findViewById(R.id.tips_info_tv);
        infoIcon.setText(R.string.tips_no_songs);
        infoIcon.setCompoundDrawables(null, getDrawableResWithIntrinsicBounds(R.drawable.tip_no_songs_pic), null, null);
        TextView actionIcon = mEmptyView.findViewById(R.id.tips_action_tv);
        actionIcon.setText(R.string.action_sing);
        // The empty-state action posts a switch-to-songs event on EventBus and then closes the
        // host activity.
        actionIcon.setOnClickListener(v->{
            EventBus.getDefault().post(new EventData(ShowEvent.MAIN_ACTIVITY_SWITCH_SONG));
            requireActivity().finish();
        });
        mListView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mMicMusicData = new ArrayList<>();
        // Loading is passed as the callback of the READ_EXTERNAL_STORAGE request, so it follows
        // that request instead of running directly.
        requestPermissions(Permissions.obtain(Manifest.permission.READ_EXTERNAL_STORAGE), this::loadRecordAudioList);
    }

    public void loadRecordAudioList() {
        mMicMusicData.clear();
        // The empty view is reset so that a reload which finds songs does not keep showing it.
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

        List<LocalSongInfo> data = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // Files from the old and the new record directory are merged into one list; if anything
        // here throws, the catch still tries the new directory on its own.
        try {
            File[] files1 = FileUtils.getDirChildFiles(AppCacheDir.getRecordCacheDir(), false);
            if (files1 != null && files1.length > 0) {
                files.addAll(Arrays.asList(files1));
            }
            files1 = FileUtils.getDirChildFiles(AppCacheDir.getNewRecordCacheDir(), false);
            if (files1 != null && files1.length > 0) {
                files.addAll(Arrays.asList(files1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            File[] files1 = FileUtils.getDirChildFiles(AppCacheDir.getNewRecordCacheDir(), false);
            if (files1 != null && files1.length > 0) {
                files.addAll(Arrays.asList(files1));
            }
        }

        // Both an empty directory listing and a listing with no matching names end the load with
        // the empty view shown.
        if(files.isEmpty()){
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }

        // Sorts newest first: for files modified at 200 and 100, Long.compare(100, 200) is
        // negative, so the file at 200 comes first.
        Collections.sort(files, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
        for (File file : files) {
            String fileName = file.getName();
            // A name needs a '-' after its first character and ".m4a" or ".aac" after index 0;
            // "song-1.m4a" passes, while "-x.m4a" and "song.m4a" do not.
            if (fileName.indexOf('-') > 0 && (fileName.indexOf(".m4a") > 0 || fileName.indexOf(".aac") > 0)) {
                data.add(builSongInfo(file));
            }
        }

        if (data.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }

        // The previous sticky-header decoration is removed before a new one is made for the new
        // adapter, so repeated loads do not stack decorations.
        if (mHeadersDecor != null) {
            mListView.removeItemDecoration(mHeadersDecor);
        }
        mAdapter = new LocalSongAdapter(data, requireActivity());
        mAdapter.setIsShowCheckBox(true);
        mAdapter.setSimpleCheck(true);
        mListView.setAdapter(mAdapter);
        mHeadersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mListView.addItemDecoration(mHeadersDecor);
        // Upload opens the publish flow from this fragment and logs a user action carrying the
        // song's id and name.
        mAdapter.setOnUploadSongClickListener((view, songInfo)->{
            LocalSongAdapter.toUploadSong(this, songInfo, 100, "1", "local_record");
            new UserAction("enter_sing_publish_page_v2", "local_room")
                    .setExtra("id", songInfo.id, "name", songInfo.name)
                    .post();
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LocalSongInfo info = mAdapter.getItem(position);
                // The low bit of recordModel picks between playing the file's URI in
                // PlayerVideoActivity and expanding the row in the adapter.
                if ((info.recordModel & 1) > 0) {
                    Intent it = new Intent(getContext(), PlayerVideoActivity.class);
                    Uri uri = UriUtil.fromFile(getContext(), new File(info.path));
                    it.setData(uri);
                    startActivity(it);
                } else {
                    mAdapter.setOpenView(view, position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    /**
     * Builds the key for the record description by removing the old cache directory and every '/'
     * from the file path, e.g. "/a/rec/song-1.m4a" with directory "/a/rec" gives "song-1.m4a".
     * AgoraKTV's recordFile is tried first, then newRecordFile; if the text read is empty, the key
     * is rebuilt against the new directory. Any exception retries with the new-directory key
     * alone. With no AgoraKTV instance the description is never read.
     */
    private LocalSongInfo builSongInfo(File file){
        String jsonParam = "";
        String path = file.getPath();
        String mainName = path.replace(AppCacheDir.getRecordCacheDir(), "").replace("/", "");
        try {
            if (AgoraKTV.inst != null) {
                File parent = AgoraKTV.inst.recordFile(mainName);
                if (!parent.exists()) {
                    parent = AgoraKTV.inst.newRecordFile(mainName);
                }
                String str = FileUtils.read(parent);
                if (TextUtil.isEmpty(str)) {
                    mainName = path.replace(AppCacheDir.getNewRecordCacheDir(), "").replace("/", "");
                    parent = AgoraKTV.inst.newRecordFile(mainName);
                    str = FileUtils.read(parent);
                }
                if (TextUtil.isNotEmpty(str)) {
                    jsonParam = AgoraKTV.inst.getRecordDatas(str);
                }
            }
        } catch (Exception e) {
            try {
                mainName = path.replace(AppCacheDir.getNewRecordCacheDir(), "").replace("/", "");
                File parent = AgoraKTV.inst.newRecordFile(mainName);
                String str = FileUtils.read(parent);
                if (TextUtil.isNotEmpty(str)) {
                    jsonParam = AgoraKTV.inst.getRecordDatas(str);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        MicMusicData md = new MicMusicData(jsonParam);
        // When the description gives no path, the file's own path is used so the row can still be
        // played.
        if(md.path.isEmpty()) md.path = path;
        LocalSongInfo info = new LocalSongInfo();
        info.path = md.path;
        info.id = md.id;
        info.name = md.name;
        info.duration = md.duration;
        info.publishStatus = md.publishStatus;
        info.lyricCutPath = md.lyric;
        info.icon = md.icon;
        // Stored as 2 for a chorus recording and 0 otherwise.
        info.recordModel = md.isChorus() ? 2 : 0;
        // Uses the same modification time that decided the sort order.
        info.recordDate = new Date(file.lastModified());
        mMicMusicData.add(md);
        return info;
    }

    /**
     * Does nothing until a list has been loaded and an adapter exists.
     */
    public void stopMusic(){
        if (mAdapter != null) {
            mAdapter.stopMusic();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (mAdapter != null) {
            mAdapter.gc();
        }
    }

    /**
     * Treats each key in the adapter's checked array as an adapter position and keeps only keys
     * mapped to true. Rows with id 0 get the sing_opera_arias string as name when empty, and as
     * artist the user's nickname, or the last uid from Configure when no user info exists. These
     * defaults are written into the adapter's own items, not into copies. Returns an empty list
     * before any adapter exists.
     */
    public List<LocalSongInfo> getCheckedData(){
        List<LocalSongInfo> data = new ArrayList<>();
        if(mAdapter != null){
            data = new ArrayList<>();
            SparseBooleanArray checkedArray = mAdapter.getCheckedArray();
            for(int i = 0;i < checkedArray.size();++i){
                int key = checkedArray.keyAt(i);
                if(checkedArray.get(key)){
                    LocalSongInfo info = mAdapter.getItem(key);
                    if(info.id == 0){
                        if(TextUtil.isEmpty(info.name)){
                            info.name = getString(R.string.sing_opera_arias);
                        }
                        if(TextUtil.isEmpty(info.artist)){
                            UserInfo userInfo = UserInfoManager.getInstance().getMyInfo();
                            info.artist = userInfo != null ? userInfo.getNick():String.valueOf(Configure.ins().getLastUid());
                        }
                    }
                    data.add(info);
                }
            }
        }
        return data;
    }
}
