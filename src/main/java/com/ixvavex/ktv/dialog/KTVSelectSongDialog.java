/*
 * Shows a bottom sheet where the user picks a song either to queue for the mic or to replace the
 * current song, depending on the "type" argument that the two factory methods set. Once the view
 * exists, a delayed task fills a two-page ViewPager2 with a melody list and a recordings list, and
 * both lists report clicks back to handlers in this dialog. A melody pick goes through a storage
 * permission check and then SongActionUtil. A recording pick is turned into a MicMusicData and
 * handed to the current Agora mode. On the first page, back presses go to the melody fragment
 * first.
 */
package com.ixvavex.ktv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.database.table.MelodyTable;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.fragments.KTVSelectSongMelodyFragment;
import com.ixvavex.ktv.fragments.KTVSelectSongRecordFragment;
import com.ixvavex.model.SongInfo;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.SongActionUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.HappyRadioGroup;

import de.greenrobot.event.EventBus;

import java.io.File;

public class KTVSelectSongDialog extends BaseDialogFragment {

    /**
     * These values are stored under the "type" argument, and every handler compares against
     * TYPE_SWITCH_SONG to choose between queue and switch behaviour.
     */
    public static final String TYPE_QUEUE_MIC = "queue_mic";
    public static final String TYPE_SWITCH_SONG = "switch_song";

    private ViewPager2 mViewPager;
    private String mType;

    /**
     * Factory for queue mode; onViewCreated reads the stored "type" back into mType.
     */
    public static KTVSelectSongDialog queueMic() {
        Bundle args = new Bundle();
        KTVSelectSongDialog fragment = new KTVSelectSongDialog();
        args.putString("type", TYPE_QUEUE_MIC);
        fragment.setArguments(args);
        return fragment;
    }

    public static KTVSelectSongDialog switchSong() {
        Bundle args = new Bundle();
        KTVSelectSongDialog fragment = new KTVSelectSongDialog();
        args.putString("type", TYPE_SWITCH_SONG);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = BaseBottomSheetDialog.obtainAdpGestureNav(context, false);
        // Returns true only when page 0 is showing and a child KTVSelectSongMelodyFragment
        // consumes the back press; otherwise it returns false.
        dialog.setOnBackPressedIntercept(() -> {
            if (mViewPager != null && mViewPager.getCurrentItem() == 0) {
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    if (fragment instanceof KTVSelectSongMelodyFragment) {
                        if (((KTVSelectSongMelodyFragment) fragment).onBackPressed()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        dialog.setKeyboardSheetTranslation(true);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        float radius = getResources().getDimension(R.dimen.dp_10);
        backgroundDrawable.setColor(0xFFFFFFFF);
        // The eight values are x/y radius pairs for the four corners, so every corner gets the
        // same dp_10 rounding.
        backgroundDrawable.setCornerRadii(new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius});
        dialog.setContentViewBackground(backgroundDrawable);
        // The width fills the parent; height is 60% of the screen, e.g. a 2000 px screen gives 1200
        // px.
        dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int)(DeviceDisplay.instance.getHeight() * 0.6f));
        dialog.setDimAmount(0.1f, false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ktv_select_song, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the dialog falls back to queue mode. A bundle missing "type" gives
        // null, which also acts as queue mode, because each check only tests
        // TYPE_SWITCH_SONG.equals(mType).
        mType = getArguments() != null ? getArguments().getString("type") : TYPE_QUEUE_MIC;
        view.findViewById(R.id.btn_colorful_lyric).setOnClickListener(this::onColorfulLyricClick);
        view.findViewById(R.id.btn_more).setOnClickListener(this::onMoreClick);
        mViewPager = view.findViewById(R.id.view_pager);
        HappyRadioGroup radioGroup = view.findViewById(R.id.radio_group);
        // The pages are attached 300 ms after view creation. Until then the pager has no adapter
        // and no child fragments exist for the back handler to query.
        postDelayed(() -> {
            // The melody list's action button reads "switch song" in switch mode and "up"
            // otherwise.
            KTVSelectSongMelodyFragment frag1 = new KTVSelectSongMelodyFragment().setOnItemClickListener(this::onSongInfoItemClick).setAdapterButtonText(
                    TYPE_SWITCH_SONG.equals(mType) ? R.string.switch_song : R.string.action_up);
            KTVSelectSongRecordFragment frag2 = new KTVSelectSongRecordFragment().setOnItemClickListener(this::onRecordPlayer).setSwitchSong(TYPE_SWITCH_SONG.equals(mType));
            // The adapter is owned by this fragment, so the pages become child fragments, which is
            // what the back handler iterates. Position 0 is the melody list and position 1 is the
            // recordings list.
            mViewPager.setAdapter(new FragmentStateAdapter(this) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    return position == 0 ? frag1 : frag2;
                }

                @Override
                public int getItemCount() {
                    return 2;
                }
            });
            radioGroup.setupWithViewPager(mViewPager);
        }, 300);
    }

    private void onColorfulLyricClick(View view) {
        new KTVColorfulLyricDialog().show(this);
    }

    private void onMoreClick(View view) {
        // This opens the full song screen with fromType 1 and the current mode flag. The dismiss
        // waits 500 ms after navigation starts.
        ARouter.getInstance().build("/app/SongActivity")
                .withInt("fromType", 1)
                .withBoolean("switch_song", TYPE_SWITCH_SONG.equals(mType))
                .navigation();
        postDelayed(this::dismiss, 500);
    }

    /**
     * The action is a view id from the melody list. The empty-state layout behaves like the More
     * button, and every other id except btn_sing is ignored.
     */
    private void onSongInfoItemClick(int action, SongInfo obj) {
        if (action == R.id.layout_song_empty) {
            ARouter.getInstance().build("/app/SongActivity")
                    .withInt("fromType", 1)
                    .withBoolean("switch_song", TYPE_SWITCH_SONG.equals(mType))
                    .navigation();
            postDelayed(this::dismiss, 500);
            return;
        }
        if (action != R.id.btn_sing) {
            return;
        }
        // Songs of this type skip the download and file checks entirely, and the dialog closes
        // straight after the SongActionUtil call.
        if (obj.type == 128812){
            //清唱剧
            if(TYPE_SWITCH_SONG.equals(mType)){
                SongActionUtil.ktvOratorioSwitch();
            }else {
                //点歌
                SongActionUtil.ktvOratorioQueueMic();
            }
            dismiss();
        }else if (obj.downloadInfo.state == 103) {
            //check file exists
            FragmentActivity activity = getActivity();
            // This branch needs download state 103 and a live activity. It logs the click before
            // asking for the storage permission.
            if (activity != null && !activity.isFinishing()) {
                AppApplication.get().addUserAction("click_accompaniment_sing");
                requestPermissions(Permissions.obtain("android.permission.WRITE_EXTERNAL_STORAGE"), () -> {
                    // If the file is missing, the MelodyTable row is deleted by id and the state
                    // is reset to 100, so the next click no longer reaches this branch, and the
                    // dialog stays open. If the file exists, the song is dispatched by mode and
                    // the dialog closes.
                    boolean exist = obj.isDownloaded(false);
                    if (!exist) {
                        TipHelper.showShort(R.string.file_not_exist, Gravity.CENTER);
                        MelodyTable.delete("_id=?", new String[]{String.valueOf(obj.id)});
                        obj.downloadInfo.state = 100;
                    } else {
                        if (TYPE_SWITCH_SONG.equals(mType)) {
                            SongActionUtil.roomSwitchSong(mContext, obj);
                        } else {
                            SongActionUtil.roomQueueMic(mContext, obj);
                        }
                        dismiss();
                    }
                });
            }
        }
    }


    /**
     * Receives a recording path from the recordings list. It reads that recording's JSON metadata
     * into datas, which stays "" if every lookup fails, then builds a MicMusicData and dispatches
     * it by mode.
     */
    public void onRecordPlayer(String content) {

        String localPath = content;
        String baseDir = AppCacheDir.getRecordCacheDir();
        // The file name is the path with the record cache dir and all slashes removed. For
        // example, base "/c/rec" with content "/c/rec/a.json" gives "a.json".
        String fileName = localPath.replace(baseDir, "").replace("/", "");
        String datas = "";
        try {
            // With no AgoraKTV instance nothing is read, but a MicMusicData is still built from
            // the empty string.
            if (AgoraKTV.inst != null) {
                File file = AgoraKTV.inst.recordFile(fileName);
                if (!file.exists()) {
                    file = AgoraKTV.inst.newRecordFile(fileName);
                }
                String json = FileUtils.read(file);
                if (!TextUtil.isEmpty(json)){
                    datas = AgoraKTV.inst.getRecordDatas(json);
                }else {
                    // When the first lookup yields no JSON, the name is recomputed relative to the
                    // new record cache dir and read from newRecordFile.
                    baseDir = AppCacheDir.getNewRecordCacheDir();
                    fileName = localPath.replace(baseDir, "").replace("/", "");
                    json = FileUtils.read(AgoraKTV.inst.newRecordFile(fileName));
                    if (TextUtil.isNotEmpty(json)){
                        datas = AgoraKTV.inst.getRecordDatas(json);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The retry uses fileName as it stood when the exception happened. A second failure is
            // only printed, leaving datas unchanged.
            try {
                String json = FileUtils.read(AgoraKTV.inst.newRecordFile(fileName));
                if (TextUtil.isNotEmpty(json)){
                    datas = AgoraKTV.inst.getRecordDatas(json);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        MicMusicData data = new MicMusicData(datas);
        // local keeps the full path as given, not the stripped file name.
        data.local = content;
        // Only the queue branch sends the analytics event. In both branches a null _mode skips the
        // hand-off, but the broadcast and dismiss below still run.
        if (TYPE_SWITCH_SONG.equals(mType)) {
            if (Agora.inst._mode != null) {
                Agora.inst._mode.onSwitchMusic(data);
            }
        } else {
            if (Agora.inst._mode != null) {
                Agora.inst._mode.onChooseMusic(data);
            }
            new UserAction("click_accompaniment_sing_v2", "room")
                    .setExtra("melody_id", data.id, "melody_name", data.name)
                    .post();
        }
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_MUSIC_CHOOSED, null));
        dismiss();
    }
}
