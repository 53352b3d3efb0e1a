/*
 * Shows the release screen that follows a recording. It reads the recording data and an offset
 * from its arguments, plays the recorded voice and the music in a loop through a PCMPlayer, and
 * fetches reward info to fill a title and a horizontal snapping list. An audio settings panel can
 * slide up inside a child container while the other root views are hidden. Releasing, from the
 * main button or from the panel, runs OnReleaseClick: it posts a reward claim, builds an MP3 with
 * the chosen voice shift, stops playback, copies the result into the local cache, records it in
 * the local song table, uploads it and then marks the local row as published. Each stage reads and
 * updates the shared mSingRecordData and mLastMoveVoiceProgress.
 */
package com.ixvavex.fragments;

import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.database.DbHelper;
import com.database.model.LocalSongInfo;
import com.database.table.LocalSongTable;
import com.database.table.MelodyTable;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.adapter.GuideSongRewardAdapter;
import com.ixvavex.audio.MP3Builder;
import com.ixvavex.audio.PCMPlayer;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.dialog.UploadProgressDialog;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.GuideSongReward;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.FileParams;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.LinearGradientFontSpan;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;

import java.io.File;
import java.util.Date;
import java.util.List;

public class GuideSongReleaseFragment extends BaseFragment {

    /**
     * Serves as both the back stack name and the fragment tag, so popping it with
     * POP_BACK_STACK_INCLUSIVE removes the panel added under it.
     */
    private static final String FM_TAG_AUDIO_SETTING = "fm_audio_setting";

    private SingRecordData mSingRecordData;
    /**
     * Subtracted from the voice shift in generateMusic.
     */
    private int mOffsetMs;

    private PCMPlayer mPCMPlayer;
    private ViewGroup mContainerAudioSetting;
    private AudioSettingFragment mAudioSettingFragment;

    /**
     * Stays 0 if the panel's slider is never moved, in which case the voice shift is simply minus
     * mOffsetMs.
     */
    private int mLastMoveVoiceProgress;

    public GuideSongReleaseFragment() {
        super();
        // Gives getSingRecordData a non-null value before onViewCreated replaces it with the
        // recording data from the arguments.
        mSingRecordData = new SingRecordData();
    }

    /**
     * Adds the fragment under the back stack entry "g_song_release", so Back pops it.
     * commitAllowingStateLoss lets the call run after the activity's state is saved, at the cost
     * of losing the transaction if that state is later restored.
     */
    public static void addToBackStack(int containerId, FragmentManager fm, SingRecordData recordData, int offsetMs) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sing_record_data", recordData);
        bundle.putInt("offset_ms", offsetMs);
        GuideSongReleaseFragment f = new GuideSongReleaseFragment();
        f.setArguments(bundle);
        fm.beginTransaction()
            .addToBackStack("g_song_release")
            .add(containerId, f, "g_song_release")
            .commitAllowingStateLoss();
    }

    /**
     * Same as addToBackStack, but without a back stack entry.
     */
    public static void addToContainer(int containerId, FragmentManager fm, SingRecordData recordData, int offsetMs) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sing_record_data", recordData);
        bundle.putInt("offset_ms", offsetMs);
        GuideSongReleaseFragment f = new GuideSongReleaseFragment();
        f.setArguments(bundle);
        fm.beginTransaction()
            .add(containerId, f, "g_song_release")
            .commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_song_release, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must hold the two keys that both static helpers put there.
        BundleGet bg = new BundleGet(getArguments());
        mSingRecordData = bg.requireParcelable("sing_record_data", SingRecordData.class);
        mOffsetMs = bg.getInt("offset_ms");

        // Builds a translucent black backdrop for the whole screen.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#000000"));
        colorDrawable.setAlpha(CastUtil.parseInt(165.75));
        view.setBackground(colorDrawable);

        // The main button and the settings panel each get their own OnReleaseClick instance, so
        // each keeps its own loading dialog field.
        findViewById(R.id.btn_release).setOnClickListener(new OnReleaseClick());
        findViewById(R.id.btn_tone_tuning).setOnClickListener(this::onToneTuningClick);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RecyclerView rvSongRewardList = view.findViewById(R.id.recycler_view);
        mContainerAudioSetting = view.findViewById(R.id.container_audio_setting);
        mContainerAudioSetting.setOnClickListener(this::onContainerAudioSettingClick);

        GuideSongRewardAdapter guideSongRewardAdapter = new GuideSongRewardAdapter();
        guideSongRewardAdapter.setItemSupportsChangeAnimations(false);
        guideSongRewardAdapter.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        guideSongRewardAdapter.attachToRecyclerView(rvSongRewardList);
        new PagerSnapHelper().attachToRecyclerView(rvSongRewardList);
        // The title and the reward list are filled only inside this callback, so they keep their
        // layout defaults until a response arrives.
        SongDataMgr3.with(this)
            .getRewardInfo()
            .onlyOk(res -> {
                JSONObjectParser p = res.getJSONParser();
                // Uses 92 when "surpass_ratio" is missing; for example, 85 becomes "85%".
                String ratio = p.getInt("surpass_ratio", 92) + "%";
                List<GuideSongReward> data = p.getList("reward_list", GuideSongReward.class);

                String text = TextUtil.getString(R.string.release_get_reward_hint, ratio);
                SpannableString s = new SpannableString(text);
                // The formatted hint must contain the ratio text, since index marks where both
                // spans start. For "85%", three characters receive the color span and the 1.2x
                // size.
                int index = text.indexOf(ratio);
                s.setSpan(
                    new LinearGradientFontSpan(
                        Color.parseColor("#34A7FF"),
                        Color.parseColor("#34A7FF")
                    ),
                    index,
                    index + ratio.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                );
                s.setSpan(
                    new RelativeSizeSpan(1.2f),
                    index,
                    index + ratio.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                );
                tvTitle.setText(s);

                guideSongRewardAdapter.setData(data);
            });

        // The same sample rate, channel and file paths are passed again in the completion listener
        // below.
        mPCMPlayer = new PCMPlayer();
        mPCMPlayer.init(mSingRecordData.recordSampleRate, mSingRecordData.channel, mSingRecordData.recordSavePath, mSingRecordData.musicSavePath);
        mPCMPlayer.play();
        // On completion, a new player is built with the same inputs and this same listener, so
        // playback restarts and loops. mPCMPlayer is replaced each time, so onFinish and the MP3
        // completion handler act on the player that is currently running.
        mPCMPlayer.setCompletionListenerr(new OnCompletionListener<Long>() {
            @Override
            public void onCompletion(Long data) {

                mPCMPlayer = new PCMPlayer();
                mPCMPlayer.init(mSingRecordData.recordSampleRate, mSingRecordData.channel, mSingRecordData.recordSavePath, mSingRecordData.musicSavePath);
                mPCMPlayer.setCompletionListenerr(this);
                mPCMPlayer.play();

            }
        });
    }

    private void onToneTuningClick(View view) {
        // Creates the panel on first use and reuses it afterwards. Its commit button gets a
        // separate OnReleaseClick instance.
        if (mAudioSettingFragment == null) {
            mAudioSettingFragment = AudioSettingFragment.newInstance(
                TextUtil.getString(R.string.song_commit),
                new OnReleaseClick()
            );
            // The voice position set on the panel is kept for the MP3 build and its analytics.
            mAudioSettingFragment.setOnMoveVoiceChangedListener((oldProgress, newProgress) -> mLastMoveVoiceProgress = newProgress);
        }

        // Makes the container clickable so that taps outside the panel reach
        // onContainerAudioSettingClick and close it.
        mContainerAudioSetting.setClickable(true);
        mContainerAudioSetting.setVisibility(View.VISIBLE);
        View rootView = getView();
        // Sets every other child of the root to INVISIBLE, which hides it but keeps its space in
        // the layout.
        if (rootView instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) rootView;
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View childAt = parentView.getChildAt(i);
                if (childAt.getId() != mContainerAudioSetting.getId()) {
                    childAt.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Added under FM_TAG_AUDIO_SETTING so onContainerAudioSettingClick can pop it. The same
        // bottom slide animations are used on enter, exit and pop.
        getChildFragmentManager()
            .beginTransaction()
            .addToBackStack(FM_TAG_AUDIO_SETTING)
            .setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out, R.anim.push_bottom_in, R.anim.push_bottom_out)
            .add(R.id.container_audio_setting, mAudioSettingFragment, FM_TAG_AUDIO_SETTING)
            .commitAllowingStateLoss();
    }

    private void onContainerAudioSettingClick(View view) {
        // Turns clicks off first, so repeated taps during the closing animation do not pop the
        // back stack again.
        view.setClickable(false);
        getChildFragmentManager().popBackStack(FM_TAG_AUDIO_SETTING, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Waits 250 ms so the panel's exit animation can play before the container is hidden and
        // the other root views are shown again.
        postDelayed(() -> {
            view.setVisibility(View.GONE);
            View rootView = getView();
            if (rootView instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) rootView;
                for (int i = 0; i < parentView.getChildCount(); i++) {
                    View childAt = parentView.getChildAt(i);
                    if (childAt.getId() != mContainerAudioSetting.getId()) {
                        childAt.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 250);
    }

    public SingRecordData getSingRecordData() {
        return mSingRecordData;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Pauses the current looping player when the fragment finishes.
        if (mPCMPlayer != null) {
            mPCMPlayer.pause();
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the panel is showing, Back closes it through the same click path and consumes the
        // event.
        if (mContainerAudioSetting != null && mContainerAudioSetting.getVisibility() == View.VISIBLE) {
            mContainerAudioSetting.performClick();
            return true;
        }
        return false;
    }

    /**
     * Runs the release flow: the reward claim, the MP3 build, the local save and the upload, in
     * that order.
     */
    private class OnReleaseClick implements View.OnClickListener {

        private long t1 = 0;
        LoadingDialog mLoadingDialog;

        @Override
        public void onClick(View v) {

            // The reward claim retries up to 5 times on timeout and on error. Its response is not
            // handled, and the MP3 build starts right away without waiting for it.
            new UserAction("click_audition_release").post();
            SongDataMgr3.with(AppApplication.getContext())
                .receiveReward()
                .setTimeoutRetryCount(5)
                .setErrorRetry(ErrorRetry.obtain(5))
                .call();
            generateMusic();
        }

        public void generateMusic() {
            // Locks on this listener instance while the dialog is created and the build is
            // started.
            synchronized (this) {
                GoogleAnalyticsManager.getInstance().gaSendEvent(
                        "錄音信息",
                        "保存錄音",
                        String.valueOf(mSingRecordData.musicID)
                );

                String strTitle = getString(R.string.building_mp3);
                mLoadingDialog = new LoadingDialog.Builder(false).setTitle(strTitle).show(GuideSongReleaseFragment.this);
                mLoadingDialog.setProgressText("1%");

                // Treats each slider step as 10 ms using integer arithmetic. For example, progress
                // 30 with mOffsetMs 120 gives 300 - 120 = 180.
                int voiceMoveOffsetMs = ((mLastMoveVoiceProgress * 1000 / 100) - mOffsetMs);
                buildMP3(
                        mSingRecordData.musicSavePath,
                        mSingRecordData.recordSavePath,
                        voiceMoveOffsetMs
                );
            }
        }

        public void buildMP3(final String musicPath, final String voicePath, int voiceMoveOffsetMs) {

            t1 = System.currentTimeMillis();

            MP3Builder mMP3Buidler = new MP3Builder();
            // Passes the voice path first and the music path second, which is the reverse of
            // buildMP3's own parameter order.
            mMP3Buidler.init(voicePath, musicPath, false, mSingRecordData);
            mMP3Buidler.setVoiceMoveOffsetMs(voiceMoveOffsetMs);
            mMP3Buidler.setOnProgressListener((progress, total) -> {
                if (mLoadingDialog != null) {
                    // Turns the progress into a percentage; for example, 512 of 2048 gives 25,
                    // shown as " 25%".
                    int pg = (int) (progress * 100 / total);
                    String text = String.format(" %d", pg, 100) + "%";
                    mLoadingDialog.setProgressText(text);
                }
            });
            // The order here matters: saveToDB points finalMp3Path at the cached copy, and commit
            // then uploads that path and matches the local row by it.
            mMP3Buidler.setOnCompletionListener(mp3Path -> {

                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

                GoogleAnalyticsManager.getInstance().gaSendEvent(
                        "錄音信息",
                        "移動人聲",
                        String.valueOf(mLastMoveVoiceProgress),
                        1L
                );
                GoogleAnalyticsManager.getInstance().gaSendEvent(
                        "錄音信息",
                        "升降調",
                        String.valueOf(mSingRecordData.musicPitch),
                        1L
                );

                // Stops the looping player so that no further completion callback starts a new
                // one.
                if (mPCMPlayer != null) {
                    mPCMPlayer.pause();
                    mPCMPlayer.stop();
                }

                saveToDB();
                commit();
            });
            mMP3Buidler.start();
        }

        public LocalSongInfo saveToDB() {

            final int songId = mSingRecordData.musicID;
            // The source is the video file when bit 0 of recordModel is set, and the MP3
            // otherwise.
            final String finalMp3Path;
            // bit 0 of recordModel marks a video recording
            if ((mSingRecordData.recordModel & 1) != 0) {
                finalMp3Path = mSingRecordData.videoSavePath;
            } else {
                finalMp3Path = mSingRecordData.finalMp3Path;
            }
            // The target keeps the source file's name but sits in the local cache directory.
            final String targetPath = AppCacheDir.getLocalCacheDir(FileUtils.getFileNameByUrl(finalMp3Path));

            // The copy has to finish before the source files are deleted below.
            FileUtils.copy(new File(finalMp3Path), new File(targetPath));

            FileUtils.deleteFile(mSingRecordData.recordSavePath);
            // Deletes the MP3 only when recordModel is exactly 0; for any other value it deletes
            // the video file and its ".jpg" companion.
            if (mSingRecordData.recordModel == 0)
                FileUtils.deleteFile(mSingRecordData.finalMp3Path);
            else {
                FileUtils.deleteFile(mSingRecordData.videoSavePath);
                FileUtils.deleteFile(mSingRecordData.videoSavePath + ".jpg");
            }
            // From this point, both the upload and the later LocalSongTable.update use the cached
            // copy.
            mSingRecordData.finalMp3Path = targetPath;

            LocalSongInfo songInfo = new LocalSongInfo(mSingRecordData);
            songInfo.id = songId;
            songInfo.path = targetPath;
            MelodyTable.addMySingCount(mSingRecordData.musicID);

            // Takes the name, artist and icon from the stored song when one exists. Otherwise the
            // artist is the current user's nickname, and the name and icon come from the recording
            // when musicID is positive and musicName is not empty; failing that, a generic
            // record-mode title is used.
            SongInfo info = DbHelper.get().querySongInfo(songId);
            if (info != null) {
                songInfo.name = info.name;
                songInfo.artist = info.artist;
                songInfo.icon = info.icon;
            } else {
                songInfo.artist = MiniUserMgr.get().getNonNullUser(getLastUserId()).getNick();
                if (mSingRecordData.musicID > 0 && TextUtil.isNotEmpty(mSingRecordData.musicName)) {
                    songInfo.name = mSingRecordData.musicName;
                    songInfo.icon = mSingRecordData.musicIcon;
                } else {
                    songInfo.name = getString(R.string.cantata_mode_record);
                }
            }

            // Stamps the entry with the current time.
            long currentTime = System.currentTimeMillis();
            Date cTime = new Date();
            cTime.setTime(currentTime);
            songInfo.recordDate = cTime;

            songInfo.duration = mSingRecordData.recordDuration;
            songInfo.recordScore = mSingRecordData.recordScore;
            songInfo.headsetOn = mSingRecordData.headsetOn;
            songInfo.reverbType = mSingRecordData.reverbType;
            songInfo.recordVolume = mSingRecordData.recordVolume;
            songInfo.musicVolume = mSingRecordData.musicVolume;
            songInfo.musicPitch = mSingRecordData.musicPitch;
            songInfo.recordModel = mSingRecordData.recordModel;

            songInfo.lyricCutPath = mSingRecordData.lyricCutPath;

            songInfo.isCreateChorus = mSingRecordData.isCreateChorus;
            songInfo.startTime = mSingRecordData.startTime;
            songInfo.endTime = mSingRecordData.endTime;
            songInfo.chorusType = mSingRecordData.chorusType;
            songInfo.backgroundImages = mSingRecordData.backgroundImages;
            songInfo.multiChorusSongTempCount = mSingRecordData.multiChorusSongTempCount;

            // Inserts the new row that commit later marks as published.
            ContentValues values = songInfo.toContentValues();
            LocalSongTable.insert(values);

            return songInfo;
        }

        /**
         * Builds the upload form, shows a progress dialog that cannot be cancelled, and uploads
         * the cached file.
         */
        public void commit() {
            StringMap map = new StringMap();
            map.put("cmd", "song.uploadSong");
            map.put("melodyId", mSingRecordData.musicID);
            map.put("title", mSingRecordData.musicName);
            map.put("haveNew", 0);
            map.put("desc", "");
            map.put("singWithMic", mSingRecordData.headsetOn);
            map.put("singScore", mSingRecordData.recordScore);
            // A negative reverbType is sent as 3; for example, -1 becomes 3 while 2 stays 2.
            map.put("eqIndex", mSingRecordData.reverbType < 0 ? 3 : mSingRecordData.reverbType);
            // Halves the volume for the form; for example, a recordVolume of 80 is sent as 40.0.
            // musicVol is scaled the same way.
            map.put("micVol", mSingRecordData.recordVolume * 50.F / 100.0F);
            map.put("musicVol", mSingRecordData.musicVolume * 50.F / 100.0F);
            map.put("musicPitch", mSingRecordData.musicPitch);
            map.put("length", mSingRecordData.recordDuration);
            map.put("shareToRC", "0");
            map.put("showType", 0);
            map.put("show_type", 0);
            map.put("shareToFamily", "1");
            map.put("startTime", mSingRecordData.startTime);
            map.put("endTime", 0);
            map.put("isShort", 1);

            UploadProgressDialog progressDialog = new UploadProgressDialog();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show(GuideSongReleaseFragment.this);
            // The upload starts from the dialog's show listener and is bound to the dialog, with a
            // 30 second connect timeout.
            progressDialog.setOnShowListener(dialog -> SongDataMgr3.with(progressDialog)
                .uploadSong(map, mSingRecordData.finalMp3Path, new FileParams())
                .setConnectTimeout(30 * 1000L)
                .setProgressListener((progress, status) -> {
                    // Mirrors each progress update on the dialog.
                    progressDialog.setProgress(progress);
                    // status 2 means the upload has finished
                    if (status == 2) {
                        progressDialog.dismiss();
                    }
                })
                .call(res -> {
                    // The confirmation dialog appears only when the upload succeeded. Its
                    // only button closes both this fragment and the activity.
                    if (res.isSuccessful()) {
                        AlertDialog3.Builder builder = new AlertDialog3.Builder(true);
                        builder.setTitle(R.string.title_tip);
                        builder.setMessage(R.string.commit_success);
                        builder.setHideNegativeButton();
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.ok, v -> {
                            finish();
                            activityFinish();
                        });
                        builder.show(GuideSongReleaseFragment.this);
                        // Marks the local row matching musicID and the cached path as published
                        // and stores the server's songId there, or 0 if the response has none.
                        ContentValues values = new ContentValues();
                        int songId = res.getJSONParser().getInt("songId", 0);
                        values.put("publish", 1);
                        values.put("song_id", songId);
                        LocalSongTable.update(
                            values,
                            mSingRecordData.musicID,
                            mSingRecordData.finalMp3Path
                        );
                        new UserAction("audition_successfully_released_work").post();
                    } else {
                        // On failure, closes the dialog, shows the server's message and logs the
                        // error code and message.
                        progressDialog.dismiss();
                        TipHelper.showShort(res.getToast());
                        new UserAction("audition_work_upload_failed")
                                .setExtra("code", res.getCode(), "msg", res.getMsg())
                                .post();
                    }
                }));
        }
    }
}
