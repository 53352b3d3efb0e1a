/*
 * Lists locally saved songs read from the database, letting the user check rows, play or open
 * them, upload one, or delete one through a list dialog. After storage read permission is granted,
 * GetDataHandler queries the song table on a background thread, drops rows whose file is missing,
 * and posts the rest back to the main looper. There onGetSongResult shows the empty view or builds
 * the adapter with sticky headers and click handling. When created with upload set, the first
 * loaded song is sent straight to the upload flow once, and getCheckedData hands the checked rows
 * to the host with blank names and artists filled in.
 */
package com.ixvavex.fragments;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.database.DbHelper;
import com.database.model.LocalSongInfo;
import com.database.table.LocalSongTable;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.PlayerVideoActivity;
import com.ixvavex.adapter.LocalSongAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.UriUtil;
import com.ixvavex.utils.TextUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalWorkSelect1Fragment extends BaseFragment {
    private SwipeMenuRecyclerView mListView;
    private View mEmptyView;
    private View mLoadingView;
    private LocalSongAdapter mAdapter;
    private StickyRecyclerHeadersDecoration mHeadersDecor;
    private GetDataHandler mGetDataHandler;
    /**
     * Set from the arguments; cleared after the first non-empty result has sent data.get(0) to
     * upload, so later results do not upload again.
     */
    private boolean mUpload;
    /**
     * Created on the first long press and reused afterwards, with setPosition retargeting it at
     * the newly pressed row.
     */
    private ListDialogFragment mDialogFragment;

    public static LocalWorkSelect1Fragment newInstance(boolean upload){
        Bundle bundle = new Bundle();
        bundle.putBoolean("upload", upload);

        LocalWorkSelect1Fragment fragment = new LocalWorkSelect1Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_work_select_1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment made without newInstance has no arguments and acts as upload false.
        mUpload = getArguments() != null && getArguments().getBoolean("upload", false);
        // Built before the permission request because the granted callback below calls getSong on
        // it.
        mGetDataHandler = new GetDataHandler(this);
        mLoadingView = view.findViewById(R.id.loading);
        mEmptyView = view.findViewById(R.id.tips_layout);
        mListView = view.findViewById(R.id.list);

        TextView infoIcon = mEmptyView.findViewById(R.id.tips_info_tv);
        infoIcon.setText(R.string.tips_no_songs);
        infoIcon.setCompoundDrawables(null, getDrawableResWithIntrinsicBounds(R.drawable.tip_no_songs_pic), null, null);
        TextView actionIcon = mEmptyView.findViewById(R.id.tips_action_tv);
        actionIcon.setText(R.string.action_sing);
        actionIcon.setOnClickListener(v->requireActivity().finish());
        mListView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // Loading starts only from this granted callback; onGetSongResult is the only place that
        // hides mLoadingView.
        requestPermissions(Permissions.obtain(Manifest.permission.READ_EXTERNAL_STORAGE), ()->mGetDataHandler.getSong());
    }

    private void onGetSongResult(List<LocalSongInfo> data) {
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

        // A null or empty result shows the empty view and stops before any adapter or upload work.
        if (data == null || data.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }

        if(mUpload){
            // The first row in the order of LocalSongTable.QUERY_ALL_SQL is the one uploaded.
            LocalSongInfo selectSongInfo = data.get(0);
            LocalSongAdapter.toUploadSong(this, selectSongInfo, 100, "0", "local_room");
            new UserAction("enter_sing_publish_page_v2", "local_room")
                    .setExtra("id", selectSongInfo.id, "name", selectSongInfo.name)
                    .post();
            mUpload = false;
        }

        // The old decoration is bound to the old adapter, so it is removed before a new one is
        // added; otherwise each load would add another.
        if (mHeadersDecor != null) {
            mListView.removeItemDecoration(mHeadersDecor);
        }
        mAdapter = new LocalSongAdapter(data, requireActivity());
        mAdapter.setIsShowCheckBox(true);
        mAdapter.setSimpleCheck(true);
        mListView.setAdapter(mAdapter);
        mHeadersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mListView.addItemDecoration(mHeadersDecor);
        // Per-row upload, sent with different source arguments than the automatic upload above.
        mAdapter.setOnUploadSongClickListener((view, songInfo)->{
            LocalSongAdapter.toUploadSong(this, songInfo, 100, "1", "local_record");
            new UserAction("enter_sing_publish_page_v2", "local_record")
                    .setExtra("id", songInfo.id, "name", songInfo.name)
                    .post();
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LocalSongInfo info = mAdapter.getItem(position);
                // The lowest bit of recordModel picks the action: 1 or 3 opens PlayerVideoActivity
                // with a file URI for info.path, while 0 or 2 hands the row to setOpenView.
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
                // The dialog stores the pressed position, and its single delete entry calls remove
                // with that stored pos; which is ignored.
                if(mDialogFragment == null){
                    mDialogFragment = ListDialogFragment.newFragment(new String[]{getResources().getString(R.string.delete)},
                            position, (v, which, pos) -> remove(pos));
                }else{
                    mDialogFragment.setPosition(position);
                }
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(mDialogFragment, "ListDialogFragment");
                // Allows the add even after the fragment's state has been saved, in which case the
                // dialog is not restored later.
                transaction.commitAllowingStateLoss();
                return false;
            }
        });
    }

    /**
     * Removes by adapter position, then shows the list or the empty view by the remaining count,
     * e.g. deleting the only row leaves 0 and shows the empty view.
     */
    private void remove(int pos) {
        if(mAdapter == null) return;
        mAdapter.remove(pos);
        if(mAdapter.getItemCount() == 0){
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }else{
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Drops any result still queued so onGetSongResult does not run after finish.
        mGetDataHandler.removeCallbacksAndMessages(null);
        if (mAdapter != null) {
            mAdapter.gc();
        }
    }

    /**
     * Keys of the checked array are adapter positions and only keys mapped to true count. Rows
     * with id 0 get a default name when blank and, when the artist is blank, the current user's
     * nick, or the last uid as text when no user info exists.
     */
    public List<LocalSongInfo> getCheckedData(){
        List<LocalSongInfo> data = new ArrayList<>();
        if(mAdapter != null){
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

    /**
     * Bound to the main looper so handleMessage runs on the UI thread; the fragment is held weakly
     * and a cleared reference drops the result.
     */
    private static class GetDataHandler extends Handler {
        private final WeakReference<LocalWorkSelect1Fragment> mFragmentWeakReference;

        public GetDataHandler(LocalWorkSelect1Fragment context) {
            super(Looper.getMainLooper());
            mFragmentWeakReference = new WeakReference<>(context);
        }

        void getSong() {
            new Thread(this::run).start();
        }

        // Loads saved songs off the main thread and drops entries whose file is gone
        private void run() {
            // Runs on the worker thread; when query returns null nothing is sent and
            // onGetSongResult is not called.
            List<DbHelper.CursorToObject> cursors = DbHelper.get().query(LocalSongTable.QUERY_ALL_SQL, null, LocalSongInfo.class);
            if (cursors != null) {
                List<LocalSongInfo> data = new ArrayList<>();
                for (Iterator<DbHelper.CursorToObject> it = cursors.iterator(); it.hasNext(); ) {
                    DbHelper.CursorToObject cursor = it.next();
                    if (cursor instanceof LocalSongInfo) {
                        LocalSongInfo info = (LocalSongInfo) cursor;
                        File file = new File(info.path);
                        if (!file.exists()) {
                            // The stale row is also deleted from the table, so it does not return
                            // on later loads.
                            LocalSongTable.delete(info.id, info.path);
                            it.remove();
                            continue;
                        }
                        data.add(info);
                    }
                }
                Message msg = new Message();
                msg.what = 1;
                Bundle bd = new Bundle();
                // The cast only needs data to be an ArrayList, which it is; the bundle carries the
                // list to the main thread.
                bd.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
                msg.setData(bd);
                sendMessage(msg);
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            LocalWorkSelect1Fragment fragment = mFragmentWeakReference.get();
            if (fragment == null) return;
            if (msg.what == 1) {
                List<LocalSongInfo> data = msg.getData().getParcelableArrayList("data");
                fragment.onGetSongResult(data);
            }
        }
    }
}
