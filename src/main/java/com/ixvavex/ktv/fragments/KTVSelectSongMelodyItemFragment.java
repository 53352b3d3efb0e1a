/*
 * Shows one type's melody songs in a list, combining in-progress downloads from the Downloader
 * with saved rows from MelodyTable, and lets the user delete a saved song by long press.
 * onViewCreated reads the type from the arguments, builds the adapter and registers a download
 * callback, which onFinish removes. onResume loads the list once per view through notifyData,
 * which queries on a background thread and passes the result to the adapter through postDelayed. A
 * deletion only sets a flag, and the parent is told through a ClientEvent on the next onResume.
 */
package com.ixvavex.ktv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.database.table.MelodyTable;
import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.ktv.adapter.KTVSelectSongAdapter;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.SongInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class KTVSelectSongMelodyItemFragment extends BaseFragment {

    /**
     * Song type from the arguments, 0 when there are none; the adapter is told only whether it is
     * non-zero.
     */
    private int mType;
    private KTVSelectSongAdapter mAdapter;
    private Action2<Integer, SongInfo> mOnItemClickListener;// 点击事件监听器
    private String mAdapterButtonText;// 按钮文本
    /**
     * 0 lists table songs newest first, 1 oldest first and 2 by sing count; any other value lists
     * only the download songs.
     */
    private int mSortRule;
    /**
     * Set once notifyData has run for the current view, so that later resumes do not reload the
     * list.
     */
    private boolean mNotifyDataTag;
    /**
     * Set by a successful delete and cleared once the ClientEvent has been posted in onResume.
     */
    private boolean mSendEventBusTag;
    private Downloader.DownloadCallBack mDownloadCallBack;

    public static KTVSelectSongMelodyItemFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        KTVSelectSongMelodyItemFragment fragment = new KTVSelectSongMelodyItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the listener so that onViewCreated can give it to an adapter created later, and
     * forwards it at once if the adapter already exists; returns this for chaining.
     */
    public KTVSelectSongMelodyItemFragment setOnItemClickListener(Action2<Integer, SongInfo> listener) {
        mOnItemClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }
        return this;
    }

    public KTVSelectSongMelodyItemFragment setAdapterButtonText(String buttonText) {
        this.mAdapterButtonText = buttonText;
        if (mAdapter != null) {
            mAdapter.setButtonText(buttonText);
        }
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_select_song_melody_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNotifyDataTag = false;
        mType = getArguments() != null ? getArguments().getInt("type") : 0;

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        mAdapter = new KTVSelectSongAdapter(mType != 0);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mAdapter.setOnItemLongClickListener(this::onItemLongClick);
        mAdapter.setButtonText(mAdapterButtonText);
        mAdapter.setLinearLayoutManager();

        // 取消动画
        mAdapter.setItemSupportsChangeAnimations(false);

        mAdapter.attachToRecyclerView(recyclerView);

        // 注册下载监听器
        mDownloadCallBack = mAdapter.obtainItemDownloadCallBack(mType);
        // Paired with removeListener in onFinish.
        Downloader.getInstance().addListener(mDownloadCallBack);
    }

    public boolean onItemLongClick(View view, int index) {
        BottomMenuDialog.newInstance(new int[]{R.string.delete})
                .setLightStatus(false)
                .setOnMenuClickListener((dialog, which, menu) -> {
                    if (mAdapter == null) {
                        return;
                    }
                    // index is the position captured at long-press time; a null result means
                    // nothing was removed, so no row or file is deleted and no event is flagged.
                    SongInfo info = mAdapter.remove(index);
                    if (info != null) {
                        MelodyTable.delete("_id=?", new String[]{String.valueOf(info.id)});
                        // 删除文件
                        info.deleteAllFiles();
                        mSendEventBusTag = true;
                    }
                    dialog.dismiss();
                }).show(this);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mNotifyDataTag) {
            notifyData();
            mNotifyDataTag = true;
        }

        if (mSendEventBusTag) {
            // 通知上级
            EventBus.getDefault().post(new ClientEvent(ClientEvent.B_SONG_FILE_DELETE, "101"));
            mSendEventBusTag = false;
        }

        if (mAdapter != null) {
            mAdapter.checkDownload();
        }
    }

    // 刷新数据
    public void notifyData() {
        // Download songs come first, followed by table songs in the order mSortRule picks; for
        // example, rule 2 with two downloads gives those two, then the table songs by sing count,
        // highest first.
        Executors.newCachedThreadPool().submit(() -> {
            final List<SongInfo> songs = new ArrayList<>(Downloader.getInstance().getDownloadSongs(mType));
            if (mSortRule == 0) {
                songs.addAll(MelodyTable.getSongsByDateDesc(mType));
            } else if (mSortRule == 1) {
                songs.addAll(MelodyTable.getSongsByDateAsc(mType));
            } else if (mSortRule == 2) {
                songs.addAll(MelodyTable.getSongsBySingCountDesc(mType));
            }
            // The adapter is updated through postDelayed with a 10 ms delay instead of from the
            // worker thread.
            postDelayed(() -> {
                mAdapter.setShowSingCount(mSortRule == 2);
                mAdapter.setData(songs);
            }, 10L);
        });
    }

    // 设置排序规则
    public void setSortRule(int rule) {
        // Only stores the rule; the list keeps its order until notifyData runs again.
        this.mSortRule = rule;
    }

    public int getSortRule() {
        return mSortRule;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Cleared so that a later onResume loads the data again.
        mNotifyDataTag = false; // 清除标记
        // 删除下载监听器
        if (mDownloadCallBack != null) {
            Downloader.getInstance().removeListener(mDownloadCallBack);
        }
    }
}
