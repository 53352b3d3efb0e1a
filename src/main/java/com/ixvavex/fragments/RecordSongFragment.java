/*
 * Shows the locally recorded songs stored in the database as a list with sticky headers, from
 * which the user can play, publish or delete them. The initial load is started from the storage
 * permission request's callback. GetDataHandler then queries every row on a worker thread, drops
 * records whose file is gone, and posts the rest to the main looper. There onGetSongResult builds
 * a fresh adapter and wires its listeners. The hosting LocalRecordingsActivity switches an edit
 * state that reveals checkboxes and a delete menu. Returning from publishing reloads the list and
 * may open a scoring dialog, whose result comes back as a ShowEvent on EventBus.
 */
package com.ixvavex.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.database.DbHelper;
import com.database.model.LocalSongInfo;
import com.database.table.LocalSongTable;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.LocalRecordingsActivity;
import com.ixvavex.activity.PlayerVideoActivity;
import com.ixvavex.adapter.LocalSongAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.SongScoringDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.manager_v.SongScoringManager;
import com.ixvavex.model.SongInfo;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.UriUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordSongFragment extends BaseFragment implements LocalRecordingsActivity.OnActivityToggleCheckedListener {
    private LocalSongAdapter mAdapter;
    private GetDataHandler mGetDataHandler;

    private View mLoadingView;
    private View mEmptyView;
    private RecyclerView mListView;

    /**
     * When upload is true, the publish page opens for the first listed song as soon as the list
     * loads. The sub action is passed to that page and to its analytics event.
     */
    public static RecordSongFragment newInstance(boolean upload, String localRecordSubAction) {
        Bundle args = new Bundle();
        args.putBoolean("upload", upload);
        args.putString("local_record_sub_action", localRecordSubAction);
        RecordSongFragment fragment = new RecordSongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_song, container, false);
    }

    /**
     * True while the activity's toggle has the checkboxes shown; onBackPressed uses it to leave
     * edit mode before letting the press through.
     */
    private boolean mIsEditState;
    private ConstraintLayout mConstraintLayout;
    /**
     * Copy of the root layout's constraints, taken once in onViewCreated, so that later edits
     * change only the delete menu height and re-apply everything else unchanged.
     */
    private ConstraintSet mConstraintSet;
    private TextView mTvChoose;

    private Drawable mChooseDrawable;
    private Drawable mCancelDrawable;

    /**
     * A Boolean rather than a boolean so that null means "not yet read". Once the auto-publish has
     * run it is set to false, and a recreated view on the same instance will not read true from
     * the arguments again.
     */
    private Boolean mUpload;
    private String mUploadSubAction;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needed so onEventMainThread receives scoring results; onFinish unregisters it.
        EventBus.getDefault().register(this);
        BundleGet bundle = new BundleGet(getArguments());

        if(mUpload == null){
            mUpload = bundle.getBoolean("upload", false);
        }
        mUploadSubAction = bundle.getString("local_record_sub_action");

        mGetDataHandler = new GetDataHandler(this);

        mConstraintSet = new ConstraintSet();
        mConstraintLayout = view.findViewById(R.id.constraint_layout);
        mConstraintSet.clone(mConstraintLayout);

        mLoadingView = view.findViewById(R.id.loading);
        mEmptyView = view.findViewById(R.id.tips_layout);
        mListView = view.findViewById(R.id.list);

        mTvChoose = view.findViewById(R.id.tv_choose);
        // Acts as a toggle: with any entry checked it clears the selection, otherwise it selects
        // all. onChooseArrayChanged keeps the label and icon in step.
        mTvChoose.setOnClickListener(v -> {
            if(mAdapter == null){
                return;
            }

            SparseBooleanArray array = mAdapter.getCheckedArray();
            if(array != null && array.size() > 0){
                mAdapter.cancelChoose();
            }
            else{
                mAdapter.chooseAll();
            }
        });
        // Deletion goes through a confirmation dialog, and only its positive button removes the
        // checked entries.
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> new AlertDialog3.Builder(true)
                .setTitle(R.string.title_tip)
                .setMessage(R.string.are_you_sure_to_delete_record)
                .setPositiveButton(R.string.ok, v1 -> {
                    if(mAdapter != null){
                        mAdapter.removeSelected();
                    }
                }).show(this));

        TextView tipsInfo = mEmptyView.findViewById(R.id.tips_info_tv);
        tipsInfo.setText(R.string.tips_no_songs);
        tipsInfo.setCompoundDrawables(null, getDrawableResWithIntrinsicBounds(R.drawable.tip_no_songs_pic), null, null);
        TextView tipsAction = mEmptyView.findViewById(R.id.tips_action_tv);
        tipsAction.setText(R.string.action_sing);
        // From the empty state, asks the main activity to switch to its song page and closes this
        // screen.
        tipsAction.setOnClickListener(v -> {
            EventBus.getDefault().post(new EventData(ShowEvent.MAIN_ACTIVITY_SWITCH_SONG));
            requireActivity().finish();
        });

        mChooseDrawable = getDrawableResWithIntrinsicBounds(R.drawable.icon_song_choose_all);
        mCancelDrawable = getDrawableResWithIntrinsicBounds(R.drawable.icon_song_cancel_selected);
        mListView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The first query is started from the callback passed to the permission request rather
        // than directly, with the system dialog suppressed.
        this.requestPermissions(Permissions.obtain(Manifest.permission.READ_EXTERNAL_STORAGE)
                .showDialog(false), () -> this.mGetDataHandler.getSong());
    }

    /**
     * Runs on the main thread via GetDataHandler. The isActive guard drops results that arrive
     * after the fragment is gone. Each call replaces the adapter, so selection and the open item
     * do not survive a reload.
     */
    private void onGetSongResult(List<LocalSongInfo> arrayList){
        if(!isActive()){
            return;
        }

        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

        // A null or empty result shows the empty tip and returns before any adapter is built.
        if (CollectionUtil.isEmpty(arrayList)) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }

        // Auto-publishes the first item with request code 100, the same code onActivityResult
        // checks. Clearing mUpload stops the reload done after returning from publishing from
        // opening the page again.
        if(mUpload != null && mUpload){
            LocalSongInfo data = arrayList.get(0);
            LocalSongAdapter.toUploadSong(this, data, 100, "0", mUploadSubAction);
            new UserAction("enter_sing_publish_page_v2", mUploadSubAction)
                    .setExtra("id", data.id, "name", data.name)
                    .post();
            mUpload = false;
        }

        // The old decoration is removed first so that repeated loads do not stack header
        // decorations on the list.
        if (mHeadersDecor != null) {
            mListView.removeItemDecoration(mHeadersDecor);
        }
        mAdapter = new LocalSongAdapter(arrayList, getActivity());
        mListView.setAdapter(mAdapter);
        mHeadersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mListView.addItemDecoration(mHeadersDecor);
        // The publish analytics event is skipped when the activity was opened from the person
        // page. The publish page itself is always opened with the "local_record" sub action.
        mAdapter.setOnUploadSongClickListener((v, data) -> {
            FragmentActivity a = getActivity();
            if(a instanceof LocalRecordingsActivity){
                if(!((LocalRecordingsActivity) a).isPersonPageFrom()){
                    new UserAction("click_record_all_publish")
                            .setExtra("song_id", data.id, "song_name", data.name)
                            .post();
                }
            }
            LocalSongAdapter.toUploadSong(this, data, 100, "0", "local_record");
            new UserAction("enter_sing_publish_page_v2", "local_record")
                    .setExtra("id", data.id, "name", data.name)
                    .post();
        });
        // This listener casts the host to LocalRecordingsActivity, so the fragment must be hosted
        // by that activity once the choose panel changes.
        mAdapter.setOnDeleteChooseListener(new LocalSongAdapter.OnDeleteChooseListener() {
            @Override
            public void onChoosePanelChanged(boolean isEnable) {
                ((LocalRecordingsActivity)requireActivity()).setToggleChecked(RecordSongFragment.this, isEnable);
            }

            @Override
            public void onChooseArrayChanged(SparseBooleanArray array) {
                // No checked entries means the button offers "select all"; any checked entry
                // switches it to "cancel", matching the click toggle above.
                if(array == null || array.size() == 0){
                    mTvChoose.setCompoundDrawables(null, mChooseDrawable, null, null);
                    mTvChoose.setText(getString(R.string.selected_all));
                }
                else{
                    mTvChoose.setCompoundDrawables(null, mCancelDrawable, null, null);
                    mTvChoose.setText(getString(R.string.cancel));
                }
            }

            @Override
            public void onChooseItemChanged(int position, boolean isChoose) {

            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LocalSongInfo info = mAdapter.getItem(position);
                if(info == null){
                    return;
                }

                //视频录制的作品直接打开播放
                if ((info.recordModel & 1) > 0) {
                    // The lowest bit of recordModel marks a video recording. Its file is handed to
                    // the player as a URI built by UriUtil.
                    Context context = getContext();
                    Intent intent = new Intent(context, PlayerVideoActivity.class);
                    intent.setData(UriUtil.fromFile(context, new File(info.path)));
                    startActivity(intent);
                } else {
                    // Other recordings are expanded in place, and the adapter remembers the view
                    // so that closeItemView can later collapse it.
                    mAdapter.setOpenView(view, position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // The long-press menu is created once with a single delete entry. Later presses
                // only update its position before it is added again, with the commit allowing
                // state loss.
                if (mDialogFragment == null) {
                    mDialogFragment = ListDialogFragment.newFragment(new String[]{getResources().getString(R.string.delete)},
                            position, (fragment, item, position1) -> remove(position1));
                } else {
                    mDialogFragment.setPosition(position);
                }
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(mDialogFragment, "ListDialogFragment");
                transaction.commitAllowingStateLoss();
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 20 from the publish request (code 100) triggers a reload and a possible
        // scoring prompt.
        if (requestCode == 100 && resultCode == 20) {
            //再更新一次数据源
            mGetDataHandler.getSong();

            // The scoring dialog needs scoring enabled in Configure, the song not yet scored, an
            // existing score entry, and a returned SongInfo that is neither a chorus nor a chorus
            // creation. The dialog is kept so that a failed score can show it again.
            if(!Configure.ins().isCloseScore() && !SongScoringManager.getInstance().isScored() && SongScoringManager.getInstance().getScoreEntry() != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    SongInfo songInfo = bundle.getParcelable("SongInfo");
                    if (songInfo != null) {
                        if (!songInfo.isChorus && !songInfo.isCreateChourus()) {
                            songScoringDialog = SongScoringDialog.newInstance(songInfo);
                            songScoringDialog.show(getFragmentManager(), "SongScoringDialog");
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes one entry and switches between the list and the empty tip according to how many
     * entries remain.
     */
    private void remove(int position) {
        if(mAdapter == null){
            return;
        }
        mAdapter.remove(position);
        if (mAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        else{
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private StickyRecyclerHeadersDecoration mHeadersDecoration;
    private StickyRecyclerHeadersTouchListener mTouchListener;

    /**
     * Decoration bound to the current adapter, removed before the next adapter is installed.
     */
    private StickyRecyclerHeadersDecoration mHeadersDecor;
    private ListDialogFragment mDialogFragment;

    /**
     * Called by the activity's toggle. A height of 1 is used to collapse the delete menu because 0
     * in ConstraintSet means MATCH_CONSTRAINT, not hidden.
     */
    @Override
    public void onActivityToggleCheckedChanged(boolean isChecked) {
        mIsEditState = isChecked;
        if(mConstraintSet != null){
            mConstraintSet.constrainHeight(R.id.ll_delete_menu, isChecked? ViewGroup.LayoutParams.WRAP_CONTENT : 1);
            mConstraintSet.applyTo(mConstraintLayout);
        }

        if(mAdapter != null){
            mAdapter.setIsShowCheckBox(isChecked);
        }
    }

    /**
     * Collapses the expanded item by simulating a click on it; nothing happens when no item is
     * open.
     */
    public void closeItemView(){
        if(mAdapter != null){
            View view = mAdapter.getOpenView();
            if(view != null){
                view.performClick();
            }
        }
    }

    /**
     * Returning true consumes the back press so that the first press only leaves edit mode.
     */
    @Override
    public boolean onBackPressed() {
        if(mIsEditState){
            onActivityToggleCheckedChanged(false);
            return true;
        }

        return false;
    }

    /**
     * Clearing the handler's queue stops a pending load result from reaching the fragment after
     * teardown.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        mGetDataHandler.removeCallbacksAndMessages(null);
        if(mAdapter != null){
            mAdapter.gc();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread. The weak reference lets
     * the worker thread finish without keeping the fragment alive.
     */
    private static class GetDataHandler extends Handler {
        private final WeakReference<RecordSongFragment> mFragmentWeakReference;

        public GetDataHandler(RecordSongFragment activity){
            super(Looper.getMainLooper());
            mFragmentWeakReference = new WeakReference<>(activity);
        }

        /**
         * Each call starts a new thread, so overlapping calls each post a result and the last one
         * to arrive sets the adapter.
         */
        void getSong(){
            new Thread(this::run).start();
        }

        /**
         * Runs off the main thread. As a side effect it deletes the database rows of recordings
         * whose file no longer exists.
         */
        private void run(){
            List<DbHelper.CursorToObject> infoList = DbHelper.get()
                    .query(LocalSongTable.QUERY_ALL_SQL, null, LocalSongInfo.class);

            // A null query result posts nothing, so the loading view stays visible.
            if (infoList != null) {
                ArrayList<LocalSongInfo> arrayList = new ArrayList<>();
                Iterator<DbHelper.CursorToObject> iterator = infoList.iterator();
                while (iterator.hasNext()) {
                    DbHelper.CursorToObject cu = iterator.next();
                    // Entries of any other type are skipped without being posted or deleted.
                    if (cu instanceof LocalSongInfo) {
                        LocalSongInfo info = (LocalSongInfo) cu;
                        //文件已不存在的记录从数据库中删除
                        if (!new File(info.path).exists()) {
                            LocalSongTable.delete(info.id, info.path);
                            iterator.remove();
                        } else {
                            arrayList.add(info);
                        }
                    }
                }

                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", arrayList);
                message.setData(bundle);

                sendMessage(message);
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // If the fragment has been collected, the result is dropped.
            RecordSongFragment activity = mFragmentWeakReference.get();
            if(activity == null){
                return;
            }

            if (msg.what == 1){
                Bundle bundle = msg.getData();
                ArrayList<LocalSongInfo> arrayList = bundle.getParcelableArrayList("data");
                activity.onGetSongResult(arrayList);
            }
        }
    }


    private SongScoringDialog songScoringDialog;


    /**
     * greenrobot EventBus calls this on the main thread. Events are ignored unless this fragment
     * is the activity's current page. An error value of "0" or "200" shows the reward alert; any
     * other value shows the failure tip and re-shows the last scoring dialog, if one exists.
     */
    public void onEventMainThread(ShowEvent event) {
        FragmentActivity a =getActivity();
        if( a instanceof LocalRecordingsActivity){
            if( ((LocalRecordingsActivity) a).getCurrentFragment() != this ){
                return ;
            }
        }
        if (event.type == ShowEvent.SCORING_RESULT) {
            String error = (String) event.data;
            if ("0".equals(error) || "200".equals(error)) {
                SongScoringManager.getInstance().showRewardAlert(getActivity());
            } else {
                TipHelper.showLong(getString(R.string.score_scored_tip_fail, error));

                if(songScoringDialog != null){
                    songScoringDialog.show(getActivity().getSupportFragmentManager(), "SongScoringDialog");
                }


            }
        }
    }

}
