/*
 * Lists the saved singing drafts from SingRecordTable through RecordDraftAdapter, and lets the
 * user delete them or reopen one for editing. The listener callback onActivityToggleCheckedChanged
 * switches the list into edit mode and slides the bottom delete/select-all bar in or out;
 * onBackPressed uses the stored edit state to leave that mode first. Tapping a draft converts its
 * .m4a recording, and its music track when one exists, into PCM cache files. Only then does it
 * open SongEditActivity with the draft whose paths now point at those PCM files.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.database.table.SingRecordTable;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.adapter.RecordDraftAdapter;
import com.ixvavex.audio.Audio2PcmFile;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class RecordDraftFragment extends BaseFragment implements LocalRecordingsActivity.OnActivityToggleCheckedListener {

    /**
     * Bottom bar holding the delete and select-all controls; it is only shown while edit mode is
     * on.
     */
    private ViewGroup mBottomOperation;
    private RecordDraftAdapter mAdapter;
    /**
     * Pending task that hides the bottom bar once the slide-out animation ends, kept so a later
     * toggle can cancel it.
     */
    private Runnable mBottomOperationGoneRun;
    /**
     * Last edit state passed to onActivityToggleCheckedChanged, recorded even when the fragment is
     * not added, so onBackPressed knows whether a back press should only leave edit mode.
     */
    private boolean mToggleCheckedChanged;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_draft, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drafts are read synchronously once per view creation and feed both the adapter and the
        // empty-view decision.
        List<SingRecordData> singRecordData = SingRecordTable.getSingRecordData();
        mBottomOperation = view.findViewById(R.id.bottom_operation);
        View emptyView = view.findViewById(R.id.empty_view);
        // The empty view is decided once, from the drafts loaded when the view is created. Tapping
        // it posts event MAIN_ACTIVITY_SWITCH_SONG and closes the activity.
        emptyView.setVisibility(singRecordData.size() == 0 ? View.VISIBLE : View.GONE);
        emptyView.setOnClickListener(v -> {
            EventBus.getDefault().post(new EventData(ShowEvent.MAIN_ACTIVITY_SWITCH_SONG));
            requireActivity().finish();
        });
        view.findViewById(R.id.btn_delete).setOnClickListener(this::onDeleteClick);
        ToggleButton toggleButton = view.findViewById(R.id.tl_selected_all);
        // This listener is registered before mAdapter is assigned below, which is why
        // onSelectAllClick checks for a null adapter.
        toggleButton.setOnCheckedChangeListener(this::onSelectAllClick);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new RecordDraftAdapter();
        mAdapter.setOnItemClick(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);
        mAdapter.setData(singRecordData);

    }

    /**
     * Deleting needs at least one checked row; on confirmation, the rows the adapter removes via
     * deleteCheckedData are handed to SingRecordTable.deleteAll, so the list and the table change
     * together.
     */
    private void onDeleteClick(View view) {
        if (mAdapter.getCheckedIds().size() == 0) {
            TipHelper.showShort(R.string.hint_select_delete_item);
            return;
        }
        new AlertDialog3.Builder(true).setMessage(R.string.are_you_sure_to_delete_record)
                .setPositiveButton(R.string.ok, (v2) -> SingRecordTable.deleteAll(mAdapter.deleteCheckedData()))
                .show(this);
    }

    private void onSelectAllClick(CompoundButton buttonView, boolean checked) {
        if (mAdapter == null)
            return;
        if (checked) {
            mAdapter.setCheckedAll();
        } else {
            mAdapter.cancelCheckedAll();
        }
    }

    /**
     * A non-cancelable loading dialog covers the conversion; the conversion callbacks rewrite
     * paths on a new SingRecordData built from the item, not on the adapter's item.
     */
    public void onItemClick(View item, int position) {
        LoadingDialog loadingDialog = new LoadingDialog.Builder(true)
                .setTitle(R.string.drafts_recovering)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false).show(this);
        SingRecordData data = new SingRecordData(mAdapter.getItem(position));
        File recordFile = null;
        File musicFile = null;
        // Only paths ending in ".m4a" are used; any other path leaves its file null, so that track
        // counts as absent below.
        if (TextUtil.endsWith(data.recordSavePath, ".m4a")) {
            recordFile = new File(data.recordSavePath);
        }
        if (TextUtil.endsWith(data.musicSavePath, ".m4a")) {
            musicFile = new File(data.musicSavePath);
        }
        // Both tracks are converted in parallel, and each callback opens the editor only if the
        // other path already ends in ".pcm". For example, if the recording finishes first, the
        // music path is still ".m4a" and nothing happens; when the music then finishes, the
        // recording path is ".pcm" and the editor opens once.
        if (recordFile != null && recordFile.exists() && musicFile != null && musicFile.exists()) {
            String _record = AppCacheDir.getRecordCacheDir() + "_record.pcm";
            Audio2PcmFile audioFile1 = new Audio2PcmFile(data.recordSavePath, _record);
            // Only the voice recording is downmixed to mono; the music track keeps its channel
            // layout.
            audioFile1._stereo2mono = true;
            audioFile1.start(file -> {
                data.recordSavePath = _record;
                if (data.musicSavePath.endsWith(".pcm")) {
                    loadingDialog.dismiss();
                    startSongEditActivity(data);
                }
            });
            String _music = AppCacheDir.getMediaCacheDir("music.pcm");
            Audio2PcmFile audioFile2 = new Audio2PcmFile(data.musicSavePath, _music);
            audioFile2.start(file -> {
                data.musicSavePath = _music;
                if (data.recordSavePath.endsWith(".pcm")) {
                    loadingDialog.dismiss();
                    startSongEditActivity(data);
                }
            });
        } else if (recordFile != null && recordFile.exists()) {
            String _record = AppCacheDir.getRecordCacheDir() + "_record.pcm";
            Audio2PcmFile audioFile1 = new Audio2PcmFile(data.recordSavePath, _record);
            audioFile1._stereo2mono = true;
            audioFile1.start(file -> {
                data.recordSavePath = _record;
                loadingDialog.dismiss();
                startSongEditActivity(data);
            });
        } else {
            loadingDialog.dismiss();
            TipHelper.showShort(R.string.drafts_restore_failed);
        }

    }


    /**
     * Conversion callbacks can arrive after the host is closing, so the launch is skipped when
     * isFinishing reports true.
     */
    private void startSongEditActivity(SingRecordData data) {
        if (isFinishing())
            return;
        Intent intent = new Intent(mContext, SongEditActivity.class);
        intent.putExtra("SingRecordData", data);
        startActivity(intent);
    }

    /**
     * The state is stored before the isAdded check so back handling stays correct, but views are
     * only touched while the fragment is added.
     */
    @Override
    public void onActivityToggleCheckedChanged(boolean checked) {
        mToggleCheckedChanged = checked;
        if (!isAdded())
            return;
        if (mAdapter != null) {
            mAdapter.setEdit(checked);
        }
        if (mBottomOperation != null) {
            // Cancelling the pending hide stops an earlier slide-out from hiding the bar after a
            // quick switch back into edit mode.
            if (mBottomOperationGoneRun != null) {
                mBottomOperation.removeCallbacks(mBottomOperationGoneRun);
                mBottomOperationGoneRun = null;
            }
            if (checked) {
                mBottomOperation.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
                animation.setDuration(500);
                mBottomOperation.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);
                animation.setDuration(500);
                mBottomOperation.startAnimation(animation);
                // The bar is set to GONE only after the 500 ms animation, so it stays visible
                // while sliding out.
                mBottomOperationGoneRun = () -> mBottomOperation.setVisibility(View.GONE);
                mBottomOperation.postDelayed(mBottomOperationGoneRun, animation.getDuration());

            }
        }
    }

    /**
     * In edit mode, a back press leaves edit mode and is consumed. Since that call resets
     * mToggleCheckedChanged to false, the next back press returns false and is not consumed.
     */
    @Override
    public boolean onBackPressed() {
        if (mToggleCheckedChanged) {
            onActivityToggleCheckedChanged(false);
            return true;
        }
        return false;
    }
}
