/*
 * Lists recorded audio files from two record cache directories, newest first. A tap passes a
 * file's absolute path to the click listener, and a long press offers a delete. The view is a
 * plain white RecyclerView built in code, and onViewCreated wires the adapter and loads the list
 * at once. A delete removes the row, the LocalSongTable entry, the audio file and a matching .txt
 * file.
 */
package com.ixvavex.ktv.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.database.table.LocalSongTable;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.adapter.RecordAudioAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.FileUtils;
import com.ixvavex.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KTVSelectSongRecordFragment extends BaseFragment {

    private RecordAudioAdapter mAdapter;
    private Action1<String> mOnItemClickListener;
    /**
     * Stored so it can be applied to an adapter created after this setter is called.
     */
    private boolean mSwitchSongTag;// 是否切换歌曲

    /**
     * Read at click time, so it may be set before or after the view exists.
     */
    public KTVSelectSongRecordFragment setOnItemClickListener(Action1<String> listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public KTVSelectSongRecordFragment setSwitchSong(boolean switchSongTag) {
        this.mSwitchSongTag = switchSongTag;
        if (mAdapter != null) {
            mAdapter.setSwitchSongTag(switchSongTag);
        }
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new RecordAudioAdapter(recyclerView);
        mAdapter.setSwitchSongTag(mSwitchSongTag);
        // The play button carries the file path as its tag, and this handler casts it back to
        // String.
        mAdapter.btnPlayOnClickListener = (v) -> {
            String path = (String) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onAction(path);
            }
        };
        mAdapter.setOnItemLongClick((view1, position, data) -> {
            BottomMenuDialog.newInstance(new int[]{R.string.delete})
                    .setLightStatus(false)
                    .setOnMenuClickListener((dialog, which, menu) -> {
                        if (mAdapter == null) {
                            return;
                        }
                        // The position is the one captured at long-press time, and the removed
                        // path drives the deletes that follow.
                        String path = mAdapter.remove(position);
                        // 删除本地歌曲
                        LocalSongTable.delete(data.id, path);

                        File file = new File(path);
                        // 删除文件
                        FileUtils.deleteFile(file);

                        // 同时删除对应的 .txt 文件
                        path = path.replace(".aac", ".txt").replace(".m4a", ".txt");
                        // For example, /rec/a-b.m4a becomes /rec/a-b.txt, which is deleted as
                        // well.
                        file = new File(path);
                        FileUtils.deleteFile(file);
                        dialog.dismiss();
                    }).show(this);
            return true;
        });
        // Shown by the adapter when the list is empty.
        mAdapter.setEmptyView(R.layout.empty_record_audio, recyclerView);
        recyclerView.setAdapter(mAdapter);
        loadRecordAudioList();
    }

    /**
     * Merges files from the old and new record directories, sorts them by last-modified time,
     * newest first, and keeps only names that look like recordings.
     */
    public void loadRecordAudioList() {
        List<String> songs = new ArrayList<String>();
        List<File> fileList = new ArrayList<File>();
        try {
            File[] files = FileUtils.getDirChildFiles(AppCacheDir.getRecordCacheDir(), false);
            if (null != files && files.length > 0) {
                fileList.addAll(Arrays.asList(files));
            }
            files = FileUtils.getDirChildFiles(AppCacheDir.getNewRecordCacheDir(), false);
            if (null != files && files.length > 0) {
                fileList.addAll(Arrays.asList(files));
            }
        } catch (Exception e) {
            // If either read throws, the newer directory is read again, and files already
            // collected stay in the list.
            e.printStackTrace();
            File[] files = FileUtils.getDirChildFiles(AppCacheDir.getNewRecordCacheDir(), false);
            if (null != files && files.length > 0) {
                fileList.addAll(Arrays.asList(files));
            }
        }

        File[] files = fileList.toArray(new File[0]);

        // Sorts the array in place, so the loop below adds paths newest first.
        FileUtil.sortByLastModifiedDESC(files);
        for (File file : files) {
            String filename = file.getName();

            // A name must have a '-' after its first character and contain .m4a or .aac past index
            // 0. For example, "song-1.m4a" is kept, while "-x.aac" (dash at 0) and "song.aac" (no
            // dash) are skipped.
            int index = filename.indexOf('-');
            if (index > 0 && (filename.indexOf(".m4a") > 0 || filename.indexOf(".aac") > 0)) {
                songs.add(file.getAbsolutePath());
            }
        }
        // Replaces the adapter's whole list with a copy of the collected paths.
        mAdapter.setDataList(new ArrayList<>(songs));
    }
}
