/*
 * Runs a guided singing session for one song segment. It builds a recording record from the passed
 * GuideSong, fetches any missing song files, plays the music while recording the voice, and hands
 * a finished take to a release panel. Setup runs in this order: permission, handleSongException,
 * initParams, initView, checkDownload, then initData and initMusic. The ON_MUSIC_READY event
 * starts a countdown whose end calls start(). stop(type) stores the outcome in mStopToDo so that
 * onRecorderStop, run from the recorder's stop listener, can open the release panel, restart or
 * finish. DownloadSong merges four resumable downloads into one percentage.
 */
package com.ixvavex.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.core.DownloadException;
import com.torvinor.bauhinia.activity.CutoverBackGroundHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.database.DbHelper;
import com.database.table.MelodyTable;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.audio.AudioHelper;
import com.ixvavex.audio.AudioInfo;
import com.ixvavex.audio.AudioRecorder4;
import com.ixvavex.audio.IAudioRecorder;
import com.ixvavex.audio.IMusicPlayer;
import com.ixvavex.audio.MusicDecoder;
import com.ixvavex.audio.MusicPlayer;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.dialog.QuitSongRewardHintDialog;
import com.ixvavex.dialog.UploadProgressDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.ktv.views.CountDownView;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.manager.manager_v.SongScoringManager;
import com.ixvavex.model.DownloadInfo;
import com.ixvavex.model.GuideSong;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UploadSongReward;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.songlyric.ChorusLyricView3;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.LyricUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;
import com.ixranix.HeadsetPlugReceiver;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GuideSingSongMusicFragment extends BaseFragment {

    /**
     * Used as both the back-stack entry name and the fragment tag in addToBackStack. finish()
     * compares the top entry's name against it to choose between popping the stack and removing
     * this fragment directly.
     */
    private static final String BACK_STACK_NAME = "guide_song";
    /**
     * Back-stack name and tag of the audio settings child fragment. Popping it inclusively is what
     * closes the settings panel.
     */
    private static final String FM_TAG_AUDIO_SETTING = "fm_audio_setting";
    private static final int MAX_SPACE_NUM = 20;
    /**
     * Outcome codes stored in mStopToDo by stop() and read by onRecorderStop. DONE opens the
     * release panel, EXIT finishes the screen, and RESTART clears temp files and rebuilds the
     * player after one second. MVMODE only clears up. ONLY, ERROR and START_ORIGINAL just release
     * the recorder and player there.
     */
    private static final int STOP_TO_ONLY = 0;
    private static final int STOP_TO_EXIT = 1;
    private static final int STOP_TO_RESTART = 2;
    private static final int STOP_TO_DONE = 3;
    private static final int STOP_TO_MVMODE = 4;
    private static final int STOP_TO_ERROR = 5;
    private static final int STOP_TO_START_ORIGINAL = 6;
    /**
     * Padding in milliseconds applied to the guide segment in onViewCreated. The start moves
     * earlier by ADD_START_TIME, clamped at 0, and the end moves later by ADD_END_TIME, so a
     * 30000–60000 segment is recorded as 30000–60200.
     */
    private static final int ADD_START_TIME = 0;
    private static final int ADD_END_TIME = 200;

    /**
     * True when no music file path is set. The voice is then recorded alone, no music PCM path is
     * kept and melody scoring is not fetched.
     */
    private boolean mIsCantataMode = false;
    private SingRecordData mSingRecordData;
    private int mRecordModel;
    private boolean mIsNewMelody;
    /**
     * start() creates a new recorder each time and initMusic() a new player. The recorder's stop
     * listener compares against this field so that callbacks from replaced recorders are ignored.
     */
    private IAudioRecorder mVoiceRecorder;
    private IMusicPlayer mMusicPlayer;
    /**
     * Set false when recording begins and true when the current recorder reports that it stopped.
     * stopToDone does nothing while it is false.
     */
    private boolean mIsAudioRecorderStop = true;
    /**
     * Whole seconds elapsed in the current take, -1 before the first time update. It is set by
     * OnPlayTimeUpdated and by lyric seeks, becomes recordDuration on stop, and gates the finish
     * button: 10 or less shows the short-take alert.
     */
    private int mLastSecond = -1;
    /**
     * Set by changeSongEvent when a song change interrupts a running take. The old recorder's stop
     * callback then skips onRecorderStop once and clears the flag.
     */
    private boolean mIsChangeSong = false;
    private long mSecondTotal = 0;
    /**
     * What the next recorder stop should lead to. It holds one of the STOP_TO_ values, set by
     * stop() and reset to STOP_TO_EXIT whenever recording starts.
     */
    private int mStopToDo = STOP_TO_EXIT;
    private UploadProgressDialog mDownloadProgressDialog;
    private AudioSettingFragment mAudioSettingFragment;
    private LoadingDialog mCurrentLoadingDialog;

    private Button mBtnOriginalOpen;
    private Button mBtnOriginalClose;
    private Button mBtnOver;
    private ProgressBar mPbDownload;
    private ProgressBar mProgressPlayer;
    private TextView mTvRecordDuration;
    private TextView mTvMusicDuration;
    private ChorusLyricView3 mLyricView;
    private ImageView mIvPause;
    private ViewGroup mLayoutSkipPoint;
    private CountDownView mCountDownView;
    private ViewGroup mContainerAudioSetting;
    private ViewGroup mContainerRelease;

    private SongInfo mSongInfo;
    /**
     * Segment bounds in song milliseconds in section mode, both 0 otherwise. The progress listener
     * adds mStartTime to the reported time and stops the take once it reaches mEndTime.
     */
    private int mEndTime;
    private int mStartTime;
    /**
     * Left null until the first progress update, which sets it to the segment length and uses it
     * as the progress bar maximum from then on.
     */
    private Integer mProgressMax;
    /**
     * Directory prefix for the temp and output files. initParams appends file names directly to
     * it.
     */
    private String mRecordSaveDir = "";
    /**
     * True in section mode (record model bit 4). It makes the countdown end start the skip dots
     * and makes initMusic hand the period bounds to the player.
     */
    private boolean mIsFragment;


    /**
     * Whether the original vocal track plays instead of the accompaniment. handleOriginalUI
     * mirrors it to the two buttons and to startOriginalSong.
     */
    private boolean mIsOriginalMode;
    /**
     * Count of dots already hidden by mSkipPointRunnable in the running dot countdown.
     */
    private int mPointNum;
    private AlertDialog3 mNotHeadsetOnAlertDialog;
    private UploadSongReward mUploadSongReward;
    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    /**
     * mOriginalDownloading is true from the original's download start until completion, pause,
     * cancel or failure; stopToDone returns early while it is set. mOriginalDownloadConnected
     * decides whether the progress dialog's cancel does anything.
     */
    private boolean mOriginalDownloading;
    private boolean mOriginalDownloadConnected;
    private DownloadSong mDownloadSong;

    /**
     * True while DownloadSong reports progress below 100. When the song has no original yet,
     * tapping the original-open button shows a loading tip and stops there while this is set.
     */
    private boolean mDownloading;
    private boolean mIsShowFlyAnim = false;

    /**
     * Wraps the guide song as the "guide_song_data" argument and adds the fragment over
     * containerId with bottom slide animations. commitAllowingStateLoss lets this run even after
     * the host's state was saved.
     */
    public static void addToBackStack(int containerId, FragmentManager manager, GuideSong song) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("guide_song_data", song);
        GuideSingSongMusicFragment fragment = new GuideSingSongMusicFragment();
        fragment.setArguments(bundle);
        manager.beginTransaction()
                .addToBackStack(BACK_STACK_NAME)
                .setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out, R.anim.push_bottom_in, R.anim.push_bottom_out)
                .add(containerId, fragment, BACK_STACK_NAME)
                .commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_sing_song_music, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet bundle = new BundleGet(getArguments());
        final GuideSong guideSong = bundle.requireParcelable("guide_song_data", GuideSong.class);
        // The record starts in section mode (recordModel 4), with paths taken from
        // getChosenSongPathExist for files already present. checkDownload replaces the music,
        // original and lyric paths once DownloadSong finishes.
        mSingRecordData = new SingRecordData();
        mSingRecordData.musicID = guideSong.getId();
        mSingRecordData.musicName = guideSong.getName();
        mSingRecordData.musicFilePath = DownloadMgr.getInstance().getChosenSongPathExist(guideSong.getMusic());
        mSingRecordData.originaPath = DownloadMgr.getInstance().getChosenSongPathExist(guideSong.getOriginal());
        mSingRecordData.musicLyricPath = DownloadMgr.getInstance().getChosenSongPathExist(guideSong.getLyric());
        mSingRecordData.recordModel = 4;
        mSingRecordData.isCreateChorus = false;
        // Example: a segment of 30000–60000 ms gives startTime 30000 and endTime 60200. A negative
        // start is clamped to 0.
        mSingRecordData.startTime = Math.max(guideSong.getSegmentStartTime() - ADD_START_TIME, 0);
        mSingRecordData.endTime = guideSong.getSegmentEndTime() + ADD_END_TIME;
        // Registration is required for onEventMainThread to receive events; onFinish unregisters.
        EventBus.getDefault().register(this);

        // Tracks wired headset changes for the life of the screen. headsetOn in the record follows
        // the plug state, and an existing recorder is told about it. Plugging in also closes the
        // no-headset warning if it is showing. The receiver is unregistered in onFinish.
        mHeadsetPlugReceiver = HeadsetPlugReceiver.registerListener(getContext(), isHeadsetOn -> {
            if (isHeadsetOn) {
                mSingRecordData.headsetOn = 1;
                if (mVoiceRecorder != null)
                    mVoiceRecorder.onHeadsetConnected(true);
                if (mNotHeadsetOnAlertDialog != null && mNotHeadsetOnAlertDialog.isShowing()) {
                    mNotHeadsetOnAlertDialog.dismiss();
                }
            } else {
                mSingRecordData.headsetOn = 0;
                if (mVoiceRecorder != null)
                    mVoiceRecorder.onHeadsetConnected(false);
            }
        });

        ActionBarView actionBarView = view.findViewById(R.id.actionbar_view);
        // Logs the exit only when a take is running, then hands the back press to the activity.
        actionBarView.setNavigationClickListener(v -> {
            if (isRecording()) new UserAction("click_audition_record_exit").post();
            requireActivity().onBackPressed();
        });

        mCountDownView = (CountDownView)view.findViewById(R.id.count_down_view);

        ImageView backgroud = view.findViewById(R.id.iv_background);
        ImageView cover = view.findViewById(R.id.iv_cover);

        TextView songName = view.findViewById(R.id.tv_song_name);
        TextView singerName = view.findViewById(R.id.tv_song_singer);
        songName.setText(guideSong.getName());
        singerName.setText(guideSong.getArtist());

        // Builds the background from the song icon: sized to 720×1280, center-cropped, blurred,
        // then tinted with a semi-transparent black filter. The cover below uses the same icon
        // unblurred, with a placeholder for both loading and errors.
        Glide.with(mContext)
                .load(guideSong.getIcon())
                .override(720, 1280)
                .bitmapTransform(
                        new CenterCrop(mContext),
                        new BlurTransformation(mContext, 25, 6),
                        new ColorFilterTransformation(mContext, Color.parseColor("#B3000000"))
                )
                .into(backgroud);

        Glide.with(mContext)
                .load(guideSong.getIcon())
                .override(720, 1280)
                .placeholder(R.mipmap.ic_placeholder_guide_song)
                .error(R.mipmap.ic_placeholder_guide_song)
                .into(cover);

        // With the microphone permission already granted, setup runs after 350 ms. Otherwise a
        // dialog that ignores outside touches explains the need first, also after 350 ms. Any
        // refusal, in that dialog or in the system request, finishes the screen.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            postDelayed(() -> onRecordAudioPermissionGranted(view, guideSong), 350);
        } else {
            AlertDialog3 dialog = new AlertDialog3.Builder(false)
                    .setTitle(R.string.audio_permission_title)
                    .setMessage(R.string.audio_permission_desc)
                    .setPositiveButton(R.string.allow)
                    .setNegativeButton(R.string.not_allowed)
                    .setCanceledOnTouchOutside(false)
                    .setOnClickListener((di, button) -> {
                        if (button == R.id.btn_positive) {
                            requestPermissions(
                                    Permissions.obtain(Manifest.permission.RECORD_AUDIO).showDialog(false),
                                    (isOk, deniedPermissions) -> {
                                        if (!isOk) {
                                            finish();
                                        } else {
                                            onRecordAudioPermissionGranted(view, guideSong);
                                        }
                                    }
                            );
                        } else {
                            finish();
                        }
                    })
                    .create();
            postDelayed(() -> dialog.show(this), 350);
        }

        // The reward info is fetched whatever the permission outcome. It is kept for
        // onBackPressed, which shows a reward hint instead of the plain exit confirmation when a
        // reward exists.
        SongDataMgr3.with(this)
                .getUploadSongRewardInfo()
                .into(UploadSongReward.class, (res, reward) -> mUploadSongReward = reward);
    }

    /**
     * handleSongException and initParams set the segment times and file paths that initData and
     * initMusic read later. initView must run before checkDownload, which writes to mPbDownload
     * and mBtnOver. The lyrics and player are prepared only inside the action, once every needed
     * file is on disk.
     */
    private void onRecordAudioPermissionGranted(@NonNull View view, @NonNull GuideSong guideSong) {
        handleSongException();
        initParams();
        initView(view);
        checkDownload(guideSong, () -> {
            initData();
            initMusic();
        });
    }

    /**
     * With no download info on the guide song, the method returns without running the action, so
     * the lyrics and player are not prepared.
     */
    private void checkDownload(GuideSong guideSong, Action0 action) {
        DownloadInfo downloadInfo = guideSong.getDownloadInfo();
        if (downloadInfo == null) return;
        // 103: download finished
        if (downloadInfo.state == 103) {
            mDownloading = false;
            mPbDownload.setProgress(100);
            mBtnOver.setText(R.string.done);
            mBtnOver.setEnabled(true);
            action.onAction();
            return;
        }
        // Finishing stays blocked, and the button shows the downloading text, until the files
        // arrive.
        mBtnOver.setEnabled(false);
        mBtnOver.setText(R.string.song_downloading);

        SongInfo songInfo = guideSong.toSongInfo();
        // DownloadSong calls this from OkHttp callback threads as well as from check() itself, so
        // view updates go through post(). At 100 the song is marked finished (state 103) and
        // stored in MelodyTable, and the record's paths switch to the downloaded files. The UI
        // then re-enables Done and runs the action. DownloadSong reports only rising values, so
        // this branch runs at most once.
        mDownloadSong = new DownloadSong(songInfo, progress -> {
            mDownloading = true;
            post(()->mPbDownload.setProgress(progress));
            if (progress == 100) {
                mDownloading = false;
                songInfo.downloadInfo.state = 103;
                MelodyTable.insert(songInfo.toContentValues());
                mSingRecordData.musicFilePath = mDownloadSong.mMusicFile.getAbsolutePath();
                mSingRecordData.originaPath = DownloadMgr.getInstance().getChosenSongPathExist(guideSong.getOriginal());
                mSingRecordData.musicLyricPath = mDownloadSong.mLyricFile.getAbsolutePath();

                post(() -> {
                    mBtnOver.setText(R.string.done);
                    mBtnOver.setEnabled(true);
                    action.onAction();
                });
            }
        });
        mDownloadSong.check();
    }

    private void initParams() {
        mRecordModel = mSingRecordData.recordModel;
        // With under 200 MB free on both internal and external storage, a dialog whose button
        // finishes the screen is shown and no paths are set.
        double innerFree = FileUtils.getInnerSDCardAvailableSizeMB();
        double externalFree = FileUtils.getExternalSDCardAvailableSizeMB();
        if (innerFree < 200 && externalFree < 200) {
            new AlertDialog3.Builder(false)
                    .setMessage(R.string.sdcard_no_space)
                    .setHideNegativeButton()
                    .setPositiveButton(R.string.ok, view->finish())
                    .show(this);
            return;
        }


        // Records go to the cache directory unless internal storage has under 100 MB and external
        // has at least 100 MB. Example: 80 MB internal and 500 MB external picks the external user
        // directory, while 150 MB internal and 50 MB external keeps the cache. Leftover .pcm files
        // are deleted in each directory that is picked.
        mRecordSaveDir = AppCacheDir.getRecordCacheDir();
        delTempPcmFiles();
        //如果内部存储可用空间不足100M，则使用外部存储器
        if (innerFree < 100 && externalFree >= 100) {
            mRecordSaveDir = AppCacheDir.getAppUserExtSdCardDir(Configure.ins().getLastUid());
            delTempPcmFiles();
        }
        // The voice PCM name is fixed within the directory. The final audio and video names carry
        // the current time in milliseconds, and the audio extension is .m4a when the AAC setting
        // is on and .mp3 otherwise.
        mSingRecordData.recordSavePath = mRecordSaveDir + "_record.pcm";

        String extName = Configure.ins().isUseAacFormat() ? ".m4a" : ".mp3";
        mSingRecordData.finalMp3Path = mRecordSaveDir + System.currentTimeMillis() + extName;
        mSingRecordData.videoSavePath = mRecordSaveDir + System.currentTimeMillis() + ".mp4";

        // When an original path exists and the setting to sing with the original is on, the
        // original replaces the accompaniment as the music to play.
        if (TextUtil.isNotEmpty(mSingRecordData.originaPath) && Configure.ins().isSingUseOriginal()) {
            mSingRecordData.musicFilePath = mSingRecordData.originaPath;
        }

        // An empty music path means cantata mode, so no music PCM save path is set.
        mIsCantataMode = TextUtil.isEmpty(mSingRecordData.musicFilePath);
        if (mIsCantataMode) {
            mSingRecordData.musicSavePath = null;
        } else {
            mSingRecordData.musicSavePath = AppCacheDir.getMediaCacheDir("music.pcm");
        }

        // Tone and equalizer band index are reset to 0 on every init, so each song starts from
        // those values.
        Configure.ins().setRecordMusicTone(0);
        Configure.ins().setEqualizerBandGainIndex(0);
    }

    /**
     * In section mode it requires 0 <= start < end, otherwise it finishes the screen. mStartTime
     * and mEndTime take the segment bounds only in section mode, and are 0 otherwise.
     */
    private void handleSongException() {
        if (mSingRecordData == null) {
            finish();
            return;
        }

        // 4: section recording mode
        if ((mSingRecordData.recordModel & 4) > 0) {
            mIsFragment = true;
            if (mSingRecordData.startTime < 0 || mSingRecordData.endTime <= mSingRecordData.startTime) {
                finish();
                return;
            }
            MusicDecoder.clearLastCache();
            mEndTime = mSingRecordData.endTime;
            mStartTime = mSingRecordData.startTime;
        } else {
            mIsFragment = false;
            mStartTime = 0;
            mEndTime = 0;
        }

        mIsShowFlyAnim = false;
    }

    /**
     * Focus is requested in onResume and abandoned in onPause. Any exception from the request is
     * swallowed, so resuming does not fail on it.
     */
    private void requestAudioFocus() {
        AudioManager audioManager = ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE));
        try {
            audioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            // ignore
        }
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE));
        audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
    }

    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    @Override
    public void onPause() {
        // Pauses both the recorder and the player and stores true in the pause button's tag, the
        // flag onNavClick reads as "paused". The icon is only refreshed on resume.
        super.onPause();
        if (mVoiceRecorder != null)
            mVoiceRecorder.pause();
        if (mIvPause != null) {
            mIvPause.setTag(true);
        }

        if (mMusicPlayer != null) {
            mMusicPlayer.pause();
        }
        abandonAudioFocus();
    }

    @Override
    public void onResume() {
        // Reverses onPause. handlePlayUI then aligns the icon with the player's pause state, and
        // it runs only when a player exists.
        super.onResume();
        requestAudioFocus();
        if (mVoiceRecorder != null)
            mVoiceRecorder.resume();
        if (mIvPause != null) {
            mIvPause.setTag(false);
        }
        if (mMusicPlayer != null) {
            mMusicPlayer.resume();
            handlePlayUI();
        }
    }

    /**
     * The play icon appears only when a player exists and is paused; with no player the pause icon
     * is shown.
     */
    private void handlePlayUI() {
        if (mMusicPlayer != null && mMusicPlayer.isPause()) {
            mIvPause.setImageResource(R.mipmap.icon_record_play);
        } else {
            mIvPause.setImageResource(R.mipmap.icon_record_pause);
        }
    }

    /**
     * The open button becomes INVISIBLE rather than GONE, so it keeps its layout space while the
     * close button appears in original mode.
     */
    private void handleOriginalUI() {
        mBtnOriginalClose.setVisibility(mIsOriginalMode ? View.VISIBLE : View.GONE);
        mBtnOriginalOpen.setVisibility(mIsOriginalMode ? View.INVISIBLE : View.VISIBLE);
        mSingRecordData.startOriginalSong = mIsOriginalMode ? 1 : 0;
    }

    /**
     * mStopToDo is set to STOP_TO_ONLY before onRecorderStop, so that call only saves the duration
     * and releases the recorder and player instead of finishing again. The player, scoring
     * manager, background helper, pending song downloads and headset receiver are released after
     * it.
     */
    @Override
    public void onFinish() {
        EventBus.getDefault().post(new EventData(ShowEvent.ON_SING_END));
        EventBus.getDefault().unregister(this);
        mStopToDo = STOP_TO_ONLY;
        onRecorderStop();
        if (mMusicPlayer != null) {
            mMusicPlayer.gc();
            mMusicPlayer = null;
        }
        SongScoringManager.getInstance().gc();
        CutoverBackGroundHelper.getInstance().destroy();
        if (mDownloadSong != null) mDownloadSong.cancel();
        if (mHeadsetPlugReceiver != null) mHeadsetPlugReceiver.unregisterReceiver();
        super.onFinish();
    }

    /**
     * Removes files in mRecordSaveDir matched by ".pcm", once a record exists. initParams calls it
     * before and after picking the external directory, so both directories are cleared in that
     * case.
     */
    public void delTempPcmFiles() {
        if (null != mSingRecordData) {
            FileUtils.delDirChildFilesByLike(mRecordSaveDir, ".pcm");
            FileUtils.delDirChildFilesByLike(mRecordSaveDir, ".pcm");
        }
    }

    /**
     * Called when the countdown ends. In section mode the skip dots start before recording.
     * startToRecord may start them again, but startSkipPoint drops pending runs, so only one dot
     * chain runs.
     */
    public void onCountdownStop(){
        if (mIsFragment) {
            startSkipPoint();
        }

        start();
    }

    /**
     * EventBus delivers events on the main thread to a method with this name. ON_MUSIC_READY sets
     * the displayed total length and starts the countdown. When no wired headset is plugged in, a
     * one-time warning is shown first, and either of its buttons starts the countdown.
     */
    public void onEventMainThread(EventData data) {
        if (data.type == ShowEvent.ON_MUSIC_READY) {
            AudioInfo audioInfo = mMusicPlayer.getAudioInfo();
            if (audioInfo != null) {
                if ((mSingRecordData.recordModel & 4) > 0) {
                    // Example: startTime 30000 and endTime 60200 give 30 seconds, shown as
                    // "00:30". Outside section mode a duration of 215,000,000 divided by 1,000,000
                    // gives 215, shown as "03:35".
                    mSecondTotal = (mSingRecordData.endTime - mSingRecordData.startTime) / 1000;
                } else {
                    mSecondTotal = audioInfo.duration / 1000000;
                }
            }
            mTvRecordDuration.setText(TextUtil.format("00:00"));
            String durationTime = TextUtil.format("%02d:%02d", mSecondTotal / 60, mSecondTotal % 60);
            mTvMusicDuration.setText(durationTime);
            // The warning field is assigned only here and never cleared, so the warning is built
            // at most once per fragment.
            if (!isHeadsetOn() && mNotHeadsetOnAlertDialog == null) {
                mNotHeadsetOnAlertDialog = new AlertDialog3.Builder()
                        .setTitle(R.string.headset_on_alert_title)
                        .setMessage(R.string.headset_on_alert_desc)
                        .setPositiveButton(R.string.headset_on_alert_positive)
                        .setNegativeButton(R.string.headset_on_alert_negative)
                        .setMessageGravity(Gravity.CENTER)
                        .setOnClickListener((di, button)->{
                            if (mCountDownView != null)
                                mCountDownView.start(this::onCountdownStop);
                        })
                        .show(this);
            } else if (mCountDownView != null)
                mCountDownView.start(this::onCountdownStop);
        } else if (data.type == ShowEvent.ON_REVER_CHANGED ||
                data.type == ShowEvent.ON_MUSIC_TONE) {
            refreshBottomTips();
        } else if (data.type == ShowEvent.B_SEND_PLAY_MS) {
            int reverID = (Integer)data.data;
            GoogleAnalyticsManager.getInstance().gaSendEvent("錄音信息", "播放回調", String.valueOf(reverID));
        } else if (data.type == ShowEvent.B_SKIP_MUSIC_OVER) {
            // Once a skip completes, recording is allowed again, the loading dialog closes and the
            // lyric fling ends.
            mVoiceRecorder.setForbitRecord(false);
            dismissLoadingDialog();
            mLyricView.setFlingOver();
        } else if (data.type == ShowEvent.B_STOP_RECORD) {
            stop(STOP_TO_DONE);
        } else if (data.type == ShowEvent.B_START_TIME_CORRECT) {
            // The correction arrives as a Long and is narrowed to int before reaching the player.
            long lgTime = (Long)data.data;
            int intTime = (int) lgTime;
            if (mMusicPlayer != null)
                mMusicPlayer.setStartTimeCorrect(intTime);
        } else if (data.type == ShowEvent.SONG_CHANGE) {
            // A song change replaces the record with a full-song one: record model 0 (no section,
            // no chorus bits), start and end 0, and paths of files already on disk.
            SongInfo songinfo = ((SongInfo) data.data);

            final String musicPath = DownloadMgr.getInstance().getChosenSongPathExist(songinfo.music);
            final String lyricPath = DownloadMgr.getInstance().getChosenSongPathExist(songinfo.lyric);
            final String originaPath = DownloadMgr.getInstance().getChosenSongPathExist(songinfo.original);

            SingRecordData data2 = new SingRecordData();
            data2.musicID = songinfo.id;
            data2.musicName = songinfo.name;
            data2.musicFilePath = musicPath;
            data2.originaPath = originaPath;
            data2.musicLyricPath = lyricPath;
            data2.recordModel = 0;
            data2.isCreateChorus = false;
            data2.startTime = 0;
            data2.endTime = 0;

            changeSongEvent(data2);
        }
    }

    /**
     * Looks up the title view in the host activity rather than in this fragment's layout. Nothing
     * happens when detached or when the view is not a TextView.
     */
    private void setTitle(String title){
        FragmentActivity activity = getActivity();
        if (activity != null){
            View v = activity.findViewById(R.id.action_title);
            if (v instanceof TextView){
                ((TextView)v).setText(title);
            }
        }
    }

    private void initView(View view) {
        mProgressPlayer = (ProgressBar) view.findViewById(R.id.pb_player);
        mTvRecordDuration = (TextView) view.findViewById(R.id.tv_record_duration);
        mTvMusicDuration = (TextView) view.findViewById(R.id.tv_music_duration);

        mLyricView = (ChorusLyricView3) view.findViewById(R.id.chorus_lyric_view);
        // Lyric drags report a song time. In section mode the segment start is subtracted, because
        // the player and recorder are sought from there. Example: a drag to 45000 with startTime
        // 30000 seeks both to 15000 and sets mLastSecond to 15. A negative seek result aborts the
        // drag: -1 shows the decoding tip, and any other negative value shows the melody-too-short
        // tip.
        mLyricView.setOnSeekToTimeListener(time -> {
            if (mVoiceRecorder == null || mMusicPlayer == null)
                return;

            if ((mSingRecordData.recordModel & 4) > 0) {
                time -= mSingRecordData.startTime;
            }
            int r;
            if ((r = mMusicPlayer.seekTo(time)) < 0) {
                if (r == -1) {
                    TipHelper.showShort(R.string.decoding_music);
                } else {
                    TipHelper.showShort(R.string.melody_time_not_enough);
                }
                mLyricView.setFlingOver();
                return;
            }
            mLastSecond = time / 1000;
            mVoiceRecorder.seekTo(time);
            // Lyric drawing is switched off here; mSkipPointRunnable turns it back on after the
            // dots. The dots are not started when the line reached is the "●●●" line.
            mLyricView.canDrawUp(false);
            String currentTxt = mLyricView.getCurrentLine();
            if (currentTxt == null || !currentTxt.equals("●●●")) {
                startSkipPoint();
            }
        });
        mLayoutSkipPoint = (ViewGroup) view.findViewById(R.id.layout_skip_point);
        view.findViewById(R.id.btn_restart).setOnClickListener(this::onNavClick);

        // The settings container's clickable state doubles as the "panel open" flag. A tap on it
        // pops the settings back stack inclusively and clears the flag; a second settings tap and
        // a back press both reach this through performClick.
        mContainerAudioSetting = (ViewGroup) findViewById(R.id.container_audio_setting);
        mContainerAudioSetting.setOnClickListener((v)->{
            v.setClickable(false);
            getChildFragmentManager()
                    .popBackStack(FM_TAG_AUDIO_SETTING, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });
        mContainerAudioSetting.setClickable(false);

        view.findViewById(R.id.btn_setting).setOnClickListener(this::onNavClick);

        mPbDownload = (ProgressBar) findViewById(R.id.pb_download);

        mBtnOver = (Button) view.findViewById(R.id.btn_over);
        mBtnOver.setOnClickListener(this::onNavClick);
        mBtnOriginalOpen = (Button) view.findViewById(R.id.btn_original_open);
        mBtnOriginalClose = (Button) view.findViewById(R.id.btn_original_close);
        mBtnOriginalOpen.setOnClickListener(this::onNavClick);
        mBtnOriginalClose.setOnClickListener(this::onNavClick);
        mIvPause = (ImageView) view.findViewById(R.id.iv_pause);
        mIvPause.setOnClickListener(this::onNavClick);
        view.findViewById(R.id.btn_reselect).setOnClickListener(this::onNavClick);
        mContainerRelease = (ViewGroup) view.findViewById(R.id.container_release);
    }

    /**
     * The two original-vocal buttons are checked before the countdown test, so they work during
     * the countdown. Every other button is ignored while the countdown view is visible.
     */
    private void onNavClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_original_open) {
            new UserAction("click_audition_record_original")
                    .setExtra("isOrigin", 1)
                    .post();
            // Without a known original, a tip is shown. While song files are still downloading the
            // tap stops there; otherwise originalSwitch still runs and may start downloading the
            // original.
            if (mSongInfo == null || !mSongInfo.hasOriginal()) {
                if (mDownloading) {
                    TipHelper.showShort(getString(R.string.res_loading));
                    return;
                }
                TipHelper.showShort(getString(R.string.record_no_original));
            }
            originalSwitch(true);
        } else if (id == R.id.btn_original_close) {
            new UserAction("click_audition_record_original")
                    .setExtra("isOrigin", 0)
                    .post();
            originalSwitch(false);
        } else if (mCountDownView != null && mCountDownView.getVisibility() == View.VISIBLE) {
            return;
        } else if (id == R.id.btn_reselect) {
            new UserAction("click_audition_reelect").post();
            // Reselect and restart pause a running take first and resume it on any answer but the
            // positive one. Reselect's positive answer stops with STOP_TO_EXIT, which finishes the
            // screen through onRecorderStop when a take was running.
            if (isRecording() && mMusicPlayer != null) {
                mMusicPlayer.pause();
                if (mVoiceRecorder != null)
                    mVoiceRecorder.pause();
                mIvPause.setTag(true);
            }

            new AlertDialog3.Builder(false)
                    .setMessage(R.string.reselect_song_msg)
                    .setSubMessage(R.string.reselect_song_msg_sub)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.conform)
                    .setOnClickListener((di, button) -> {
                        if (button == R.id.btn_positive) {
                            stop(STOP_TO_EXIT);
                        } else {
                            if (mMusicPlayer != null) {
                                mMusicPlayer.resume();
                            }

                            if (mVoiceRecorder != null)
                                mVoiceRecorder.resume();
                            handlePlayUI();
                        }
                    })
                    .show(this);
        } else if (id == R.id.btn_restart) {
            new UserAction("click_audition_repet_singsing").post();
            if (isRecording() && mMusicPlayer != null) {
                mMusicPlayer.pause();
                if (mVoiceRecorder != null)
                    mVoiceRecorder.pause();
                mIvPause.setTag(true);
            }
            handlePlayUI();

            new AlertDialog3.Builder(false)
                    .setMessage(R.string.is_cancel_record)
                    .setOnClickListener((di, button)->{
                        if (button == R.id.btn_positive) {
                            // The displays reset at once. onRecorderStop later deletes the temp
                            // PCM and rebuilds the player after one second, and the countdown
                            // starts again when ON_MUSIC_READY arrives.
                            stop(STOP_TO_RESTART);
                            mTvRecordDuration.setText(TextUtil.format("00:00"));
                            mProgressPlayer.setProgress(0);
                            new UserAction("click_singing_retry")
                                    .setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName)
                                    .post();
                        } else {
                            if (mMusicPlayer != null) {
                                mMusicPlayer.resume();
                            }

                            if (mVoiceRecorder != null)
                                mVoiceRecorder.resume();
                            handlePlayUI();
                        }
                    })
                    .show(this);
        } else if (id == R.id.btn_setting) {
            // a second tap closes the open settings panel
            if (mContainerAudioSetting.isClickable()) {
                mContainerAudioSetting.performClick();
                return;
            }
            mContainerAudioSetting.setClickable(true);
            // The settings fragment is created once and reused. Its detach tells the recorder the
            // panel closed, matching the onSettingStateChanged(true) sent below when it opens.
            if (mAudioSettingFragment == null) {
                mAudioSettingFragment = new AudioSettingFragment();
                mAudioSettingFragment.setOnDetachListener(()->{
                    mVoiceRecorder.onSettingStateChanged(false);
                });
            }
            mAudioSettingFragment.setCantataMode(mIsCantataMode);
            getChildFragmentManager()
                    .beginTransaction()
                    .addToBackStack(FM_TAG_AUDIO_SETTING)
                    .setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out, R.anim.push_bottom_in, R.anim.push_bottom_out)
                    .add(R.id.container_audio_setting, mAudioSettingFragment, FM_TAG_AUDIO_SETTING)
                    .commitAllowingStateLoss();

            if (mVoiceRecorder != null) {
                mVoiceRecorder.onSettingStateChanged(true);
            }
            new UserAction("click_singing_toning")
                    .setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName)
                    .post();
        } else if (id == R.id.btn_over) {
            new UserAction("click_audition_finish").post();
            if (isRecording()) {
                if (mMusicPlayer != null)
                    mMusicPlayer.pause();

                if (mVoiceRecorder != null)
                    mVoiceRecorder.pause();
                mIvPause.setTag(true);
            }
            handlePlayUI();

            // A take of 10 seconds or less, including -1 before any time update, shows a duration
            // alert instead of finishing, and closing it resumes the take. Example: mLastSecond 8
            // shows the alert; 11 shows the confirmation, whose positive button stops with
            // STOP_TO_DONE.
            if (mLastSecond <= 10) {
                BaseDialog dialog = new BaseDialog(getContext(), false);
                dialog.setOnDismissListener(di -> {
                    if (mMusicPlayer != null) {
                        mMusicPlayer.resume();
                    }

                    if (mVoiceRecorder != null)
                        mVoiceRecorder.resume();

                    handlePlayUI();

                    new UserAction("click_singing_complete")
                            .setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName)
                            .post();

                });
                dialog.setContentView(R.layout.dialog_guide_record_duration_alert);
                dialog.findViewById(R.id.btn_close).setOnClickListener(view -> dialog.dismiss());
                dialog.show();
            } else {
                new AlertDialog3.Builder(false)
                        .setTitle(R.string.title_tip)
                        .setMessage(R.string.is_over_record)
                        .setOnClickListener((di, button)->{

                            if (button == R.id.btn_positive) {
                                stop(STOP_TO_DONE);

                                new UserAction("click_singing_complete")
                                        .setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName)
                                        .post();
                            } else {
                                if (mMusicPlayer != null) {
                                    mMusicPlayer.resume();
                                }

                                if (mVoiceRecorder != null)
                                    mVoiceRecorder.resume();
                                handlePlayUI();
                            }
                        }).show(this);
            }
        } else if (id == R.id.iv_pause) {
            // The pause state lives in the button's tag as a Boolean and is parsed from its string
            // form; a missing tag counts as playing. Each tap flips the tag and the icon.
            Object tag = mIvPause.getTag();
            boolean paused = tag != null && CastUtil.parseBoolean(tag.toString());
            if (!paused) {
                if (isRecording())
                    mVoiceRecorder.pause();
                if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
                    mMusicPlayer.pause();
                }

                new UserAction("click_singing_pause")
                        .setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName)
                        .post();

                mIvPause.setTag(true);
                mIvPause.setImageResource(R.mipmap.icon_record_play);
            } else {
                if (isRecording())
                    mVoiceRecorder.resume();
                if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
                    mMusicPlayer.resume();
                }
                mIvPause.setTag(false);
                mIvPause.setImageResource(R.mipmap.icon_record_pause);
            }
        }

    }


    /**
     * mIsChangeSong is captured before stop() so that the old recorder's stop callback is skipped.
     * mIsNewMelody is cleared so initData can set it from the new song's type. The record is then
     * validated, the paths are rebuilt, lyrics and player are re-created, and the countdown is
     * started directly here.
     */
    private void changeSongEvent(SingRecordData data) {

        mSingRecordData = data;
        mIsChangeSong = isRecording();
        mIsNewMelody = false;
        stop(STOP_TO_ONLY);
        handleSongException();
        initParams();
        initData();
        initMusic();
        mCountDownView.start(this::onCountdownStop);
        new UserAction("click_singing_cut")
                .setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName)
                .post();
    }

    /**
     * Shows every dot and restarts the one-second chain. Removing pending callbacks first keeps a
     * second call from running two chains at once.
     */
    private void startSkipPoint() {
        mPointNum = 0;
        mLayoutSkipPoint.setVisibility(View.VISIBLE);
        int childCount = mLayoutSkipPoint.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View pointView = mLayoutSkipPoint.getChildAt(i);
            pointView.setVisibility(View.VISIBLE);
        }
        mLayoutSkipPoint.removeCallbacks(mSkipPointRunnable);
        mLayoutSkipPoint.postDelayed(mSkipPointRunnable, 1000);
    }

    /**
     * Each run hides one dot, last child first, and schedules itself again a second later. Once
     * every dot is hidden, it re-enables lyric drawing and hides the row. With three dots they
     * vanish at 1, 2 and 3 seconds and the row at 4.
     */
    private final Runnable mSkipPointRunnable = new Runnable() {
        @Override
        public void run() {
            int pointCount = mLayoutSkipPoint.getChildCount();
            if (mPointNum >= pointCount) {
                mLyricView.canDrawUp(true);
                mLayoutSkipPoint.setVisibility(View.GONE);
                return;
            }
            View point = mLayoutSkipPoint.getChildAt(pointCount - 1 - mPointNum);
            point.setVisibility(View.INVISIBLE);
            mLayoutSkipPoint.removeCallbacks(mSkipPointRunnable);
            mLayoutSkipPoint.postDelayed(mSkipPointRunnable, 1000);
            mPointNum++;
        }
    };

    private void initData() {
        mLyricView.setVisibility(View.VISIBLE);
        mLyricView.clear();
        mLyricView.reset();
        setTitle(mIsCantataMode ? getString(R.string.sing_opera_arias) : mSingRecordData.musicName);
        mTvRecordDuration.setText(TextUtil.format("00:00"));

        // Song info comes from the local database and may be null. Without it, mIsNewMelody keeps
        // its value and originalSwitch does nothing.
        mSongInfo = DbHelper.get().querySongInfo(mSingRecordData.musicID);
        handleOriginalUI();

        if (mSongInfo != null) {
            mIsNewMelody = mSongInfo.type == 1;
        }
        // In section mode the lyrics are limited to the segment's start and end times; otherwise
        // the whole lyric file is loaded.
        if (mSingRecordData.musicLyricPath != null) {
            File lyricFile = new File(mSingRecordData.musicLyricPath);
            if ((mSingRecordData.recordModel & 4) > 0) {
                mLyricView.init(lyricFile, mSingRecordData.startTime, mSingRecordData.endTime);
            } else {
                mLyricView.init(lyricFile, false, true);
            }
        }
        // 2: chorus recording mode
        if ((mSingRecordData.recordModel & 2) > 0) {
            String cutInfo = mSingRecordData.lyricCutInfo;
            if (cutInfo != null && cutInfo.length() != 0) {
                LyricUtils.initLyricCutInfo(mLyricView.getLyricSentences(), cutInfo, true);
            } else {
                LyricUtils.initExistData(mLyricView.getLyricSentences(), mSingRecordData.musicID);
            }
            mLyricView.setIsChorus(true);
            mLyricView.setIsCreateChorus(mSingRecordData.isCreateChorus);
        } else {
            mLyricView.setIsChorus(false);
            mLyricView.setIsCreateChorus(false);
        }

        if (mIsShowFlyAnim) {
            mLyricView.initPaintArray(Color.argb(255, 38, 32, 32));
        }


        // Target sex for chorus lyrics is 0 by default, or the song owner's when song info exists.
        // For chorusType 1 it is the opposite of the current user's: 1 unless the user's sex is 1,
        // in which case 0.
        int myselfSex = 0;
        if (mSongInfo != null) {
            myselfSex = MiniUserMgr.get().getNonNullUser(mSongInfo.uid).getSex();
        }

        if (mSingRecordData != null && mSingRecordData.chorusType == 1) {
            myselfSex = MiniUserMgr.get().getNonNullUser(getLastUserId()).getSex() != 1 ? 1 : 0;
        }
        mLyricView.setChorusTargetSex(myselfSex);

        // Melody scoring data is fetched only with accompaniment and when neither the current
        // record model nor the copy taken in initParams has chorus bit 2.
        if (!mIsCantataMode && (mSingRecordData.recordModel & 2) <= 0 && (mRecordModel & 2) <= 0) {
            SongScoringManager scoringManager = SongScoringManager.getInstance();
            scoringManager.getMelodyScoreDetail(mSingRecordData.musicID);
        }

        refreshBottomTips();
    }

    /**
     * Does nothing without song info or when the requested mode already holds. New melodies (type
     * 1) switch at once. Otherwise the song needs an original URL, and the switch happens only
     * when the original file is on disk; if it is not, downloadOriginal runs and switches on
     * completion.
     */
    public void originalSwitch(boolean mIsOriginaSinging) {
        if (mSongInfo == null || mIsOriginalMode == mIsOriginaSinging) return;
        Action0 action = () -> {
            mIsOriginalMode = mIsOriginaSinging;
            handleOriginalUI();
            GoogleAnalyticsManager.getInstance().gaSendEvent("錄音信息", getString(R.string.record_song), String.valueOf(mSingRecordData.musicID));
            onMusicModeChanged();
        };
        if (mIsNewMelody || mSongInfo.type == 1) {
            action.onAction();
            return;
        }
        if (!TextUtil.isNotEmpty(mSongInfo.original)) return;

        if (new File(mSingRecordData.originaPath).exists()) {
            action.onAction();
        } else {
            downloadOriginal();
        }
    }

    /**
     * The original is saved as a ".tmp" file on inner storage when over 20 MB is free there,
     * otherwise on external storage if that has at least 20 MB. An old temp file is deleted, so
     * the download always starts from zero. With less free on both, only a tip is shown and the
     * take goes on.
     */
    private void downloadOriginal() {
        final double innerFree = FileUtils.getInnerSDCardAvailableSizeMB();
        if (innerFree <= 20 && FileUtils.getExternalSDCardAvailableSizeMB() < 20) {
            TipHelper.showShort(R.string.insufficient_disk_space, Gravity.CENTER);
            return;
        }
        // Stops a running take with STOP_TO_START_ORIGINAL, which onRecorderStop handles only by
        // releasing the recorder and player.
        stop(STOP_TO_START_ORIGINAL);
        if (mDownloadProgressDialog == null) {
            mDownloadProgressDialog = new UploadProgressDialog()
                    .setLightStatusBars(false)
                    .setMessage(R.string.current_download)
                    .setOnCancelListener(() -> {
                        if (mOriginalDownloadConnected && mSongInfo != null) {
                            DownloadManager.getInstance().cancel(mSongInfo.original);
                            mDownloadProgressDialog.setProgress(0);
                            mDownloadProgressDialog.dismiss();
                            initMusic();
                        }
                    });
        }
        mDownloadProgressDialog.setProgress(0);
        mDownloadProgressDialog.show(this);
        final String url = mSongInfo.original;
        if (url == null) return;

        String originalLocalPath;
        if (innerFree > 20) {
            originalLocalPath = DownloadMgr.getInstance().getChosenSongPath(url, false) + ".tmp";
        } else {
            originalLocalPath = DownloadMgr.getInstance().getChosenSongPathExternal(url, false) + ".tmp";
        }

        File file = new File(originalLocalPath);
        if (file.exists()) {
            FileUtil.delete(file);
        }

        DownloadManager.getInstance().download(file.getName(), url, file.getParentFile(), new CallBack() {

            @Override
            public void onDownloadStart() {
                mOriginalDownloading = true;
            }

            @Override
            public void onConnected(long time, boolean isRetry) {
                mOriginalDownloadConnected = true;
                mOriginalDownloading = true;
            }

            @Override
            public void onProgress(long finished, long length, int progress) {
                if (mDownloadProgressDialog != null)
                    mDownloadProgressDialog.setProgress(progress);
            }

            @Override
            public void onComplete() {
                // Completion is moved to the main thread. The ".tmp" suffix is cut off by dropping
                // the last four characters, so ".../song.mp3.tmp" becomes ".../song.mp3", which
                // becomes the original path. The mode then switches to original and the player is
                // rebuilt.
                post(()-> {
                    mOriginalDownloading = false;
                    mOriginalDownloadConnected = false;
                    String newLocalPath = file.getParentFile() + "/" + file.getName();
                    int end = newLocalPath.length();
                    File newFile = new File(newLocalPath);
                    File finalFile = new File(newLocalPath.substring(0, end - 4));
                    newFile.renameTo(finalFile);
                    mSingRecordData.originaPath = finalFile.getPath();
                    if (mDownloadProgressDialog != null) {
                        mDownloadProgressDialog.setProgress(100);
                        mDownloadProgressDialog.dismiss();
                    }

                    mIsOriginalMode = true;
                    initMusic();
                    handleOriginalUI();
                    onMusicModeChanged();
                });
            }

            @Override
            public void onDownloadPause() {
                mOriginalDownloadConnected = false;
                mOriginalDownloading = false;
            }

            @Override
            public void onDownloadCancel() {
                mOriginalDownloadConnected = false;
                mOriginalDownloading = false;
            }

            @Override
            public void onFailure(DownloadException e) {
                if (mDownloadProgressDialog != null) {
                    mDownloadProgressDialog.setProgress(0);
                    mDownloadProgressDialog.dismiss();
                }
                TipHelper.showShort(R.string.download_failed);
                mOriginalDownloadConnected = false;
                mOriginalDownloading = false;
                initMusic();
            }


        }, true);


    }

    /**
     * Pushes the current mode to the player, if any, and logs the choice with the song id and
     * name.
     */
    public void onMusicModeChanged() {
        if (mMusicPlayer != null) {
            mMusicPlayer.setOriginaSingMode(mIsOriginalMode);
        }
        new UserAction("click_singing_original")
                .setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName, "is_original", mIsOriginalMode)
                .post();
    }


    public void refreshBottomTips() {

        String newTxtKeyEffect = "";
        if (mIsNewMelody || true) {
            int tone = Configure.ins().getRecordMusicTone();
            if (tone >= 0) {
                newTxtKeyEffect = getString(R.string.add_audio_key);
            } else {
                newTxtKeyEffect = getString(R.string.subtract_audio_key);
            }
            newTxtKeyEffect += "：" + getToneText(tone);
        }

        int id = 0;

        int reverbType = Configure.ins().getRecordReverType();
        if (reverbType == 0) {
            id = R.string.record_reverb_studio;
        } else if (reverbType == 1) {
            id = R.string.record_reverb_ktv;
        } else if (reverbType == 2) {
            id = R.string.record_reverb_limpid;
        } else if (reverbType == 3) {
            id = R.string.record_reverb_theater;
        } else if (reverbType == 7) {
            id = R.string.record_reverb_custom1;
        } else {
            id = R.string.record_reverb_none;
        }

        String effectStr = getString(R.string.record_reverb) + "：" + getString(id);
    }

    /**
     * Puts a space after the sign and adds a plus for positive values: -3 gives "- 3", 2 gives "+
     * 2", and 0 stays "0".
     */
    public String getToneText(int tone) {
        String textKey = String.valueOf(tone);
        if (tone < 0) {
            textKey = textKey.replace("-", "- ");
        } else if (tone > 0) {
            textKey = "+ " + textKey;
        }
        return textKey;
    }


    /**
     * One loading dialog is kept. An already created one is hidden, retitled and shown again.
     */
    private void showLoading(int title) {
        if (mCurrentLoadingDialog == null) {
            mCurrentLoadingDialog = new LoadingDialog.Builder()
                    .setTitle(title)
                    .setCanceledOnTouchOutside(false)
                    .create();
        } else {
            mCurrentLoadingDialog.hide();
            mCurrentLoadingDialog.setTitle(title);
        }
        mCurrentLoadingDialog.show(this);
    }

    private void dismissLoadingDialog() {
        if (mCurrentLoadingDialog != null) {
            mCurrentLoadingDialog.dismiss();
        }
    }

    /**
     * Rebuilds the player from scratch: the old one is paused, released and detached from its
     * listener first. Decoding starts last, and the ON_MUSIC_READY event handled in
     * onEventMainThread leads to the next countdown.
     */
    public void initMusic() {
        originalSwitch(mIsOriginalMode);

        if (mIsShowFlyAnim) {
            mLyricView.resetLineCount(0, 1);
            mLyricView.setScrollEnabled(false);
        } else {
            mLyricView.resetLineCount(-1, -1);
            mLyricView.setScrollEnabled(true);
        }
        mLyricView.reset();
        // Moves the lyrics to time 0. In section mode the elapsed seconds come out negative there
        // (0 minus 30000 gives -30), so the duration text is left unchanged.
        OnPlayTimeUpdated(0);

        if (mMusicPlayer != null) {
            mMusicPlayer.pause();
            mMusicPlayer.gc();
            mMusicPlayer.setOnPlaybackPositionUpdateListener(null);
        }

        mMusicPlayer = new MusicPlayer(true);
        mMusicPlayer.setOriginaSingMode(mIsOriginalMode);
        // The listener adds mStartTime to the reported time to get song time. In section mode the
        // take stops as done once that reaches mEndTime. Example: 30200 reported plus 30000 is
        // 60200, the end of a 30000–60200 segment.
        mMusicPlayer.setPlayProgressListener((time, progress) -> {
            time += mStartTime;
            OnPlayTimeUpdated(time);
            upLoadProgress(time, progress);
            if ((mSingRecordData.recordModel & 4) > 0) {
                if (time >= mEndTime) {
                    stop(STOP_TO_DONE);
                }
            }
        });
        // A completion value above 0 finishes the take as done. Anything else takes the error
        // path, which reports the music file size and finishes after a dialog.
        mMusicPlayer.setPlayCompletionListener(hasContent -> {
                LogUtils.d("[HappyLog]", "onCompletion STOP_TO_DONE:");
                stop(hasContent > 0 ? STOP_TO_DONE : STOP_TO_ERROR);
        });

        mMusicPlayer.init(mSingRecordData.musicFilePath, mSingRecordData.originaPath, mSingRecordData.musicSavePath, mIsNewMelody, mIsFragment);
        if (mIsFragment) {
            int startTime = mSingRecordData.startTime;
            int endTime = mSingRecordData.endTime;
            // Period bounds are passed only for a valid range with a non-negative start before the
            // end.
            if (startTime >= 0 && endTime > startTime) {
                mMusicPlayer.setPeriodTime(startTime, endTime);
            }
        }
        mMusicPlayer.startDecode();
        // channel records 1 for a new melody and 2 otherwise.
        mSingRecordData.channel = mIsNewMelody ? 1 : 2;
    }

    /**
     * The bar maximum is set once, on the first update, to the segment length; calls with progress
     * 0 or less change nothing else. The value shown is time since the segment start, clamped at
     * 0. Example: 42500 with start 30000 shows 12500 out of 30200.
     */
    private void upLoadProgress(int time, int progress) {
        if (mProgressMax == null) {
            mProgressMax = mSingRecordData.endTime - mSingRecordData.startTime;
            mProgressPlayer.setMax(mProgressMax);
            mProgressPlayer.setProgress(0);
        }
        if (progress <= 0) {
            return;
        }

        int upTime = Math.max(time - mSingRecordData.startTime, 0);
        mProgressPlayer.setProgress(upTime);
    }

    /**
     * Uses the fragment's context while added and the application context otherwise, so it still
     * answers after detach. Only wired headsets count.
     */
    public boolean isHeadsetOn() {
        AudioManager audioManager;
        if (this.isAdded()){
            audioManager = ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE));
        } else {
            audioManager = ((AudioManager) AppApplication.get().getSystemService(Context.AUDIO_SERVICE));
        }
        return audioManager.isWiredHeadsetOn();
    }

    /**
     * Does nothing while recording or without a player. Without audio info it assumes 300 seconds
     * and 44100 Hz.
     */
    public void start() {
        if (this.isRecording()) {
            return;
        }

        if (mMusicPlayer == null) {
            return;
        }

        mLastSecond = -1;

        int isHeadsetOn = isHeadsetOn() ? 1 : 0;
        mSingRecordData.headsetOn = isHeadsetOn;

        AudioInfo audioInfo = mMusicPlayer.getAudioInfo();
        if (audioInfo != null) {
            mSecondTotal = audioInfo.duration / 1000000;
            mSingRecordData.musicSampleRate = audioInfo.sampleRate;
        } else {
            mSecondTotal = 300;
            mSingRecordData.musicSampleRate = 44100;
        }

        mVoiceRecorder = new AudioRecorder4();

        AudioManager audioManager = ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE));
        int latency = 0;
        // getOutputLatency is looked up by reflection; any failure, including a missing method or
        // a null result, leaves the latency at 0.
        try {
            Method method = audioManager.getClass().getMethod("getOutputLatency", int.class);
            Object latencyObj = method.invoke(audioManager, AudioManager.STREAM_MUSIC);
            if (latencyObj != null)
                latency = (Integer) CastUtil.cast(latencyObj);
        } catch (Exception e) {
            latency = 0;
        }
        mVoiceRecorder.setLatency(latency);

        mVoiceRecorder.setCantataMode(mIsCantataMode);
        mVoiceRecorder.init(mSingRecordData.recordSavePath);
        // Only the current recorder's stop is acted on. A stop caused by a song change clears
        // mIsChangeSong instead of running onRecorderStop.
        mVoiceRecorder.setOnRecordStopListener(recorder -> {
            if (recorder == mVoiceRecorder) {
                mIsAudioRecorderStop = true;
                if (!mIsChangeSong) {
                    onRecorderStop();
                } else {
                    mIsChangeSong = false;
                }
            }
        });
        // The recorder and player are linked both ways before recording starts.
        mVoiceRecorder.setMusicPlayer(mMusicPlayer);
        mMusicPlayer.setAudioRecorder(mVoiceRecorder);
        mSingRecordData.recordSampleRate = mVoiceRecorder.getSimpleRate();

        if (!mVoiceRecorder.isValid() && !this.getChildFragmentManager().isStateSaved()) {
            // An invalid recorder leads to a non-cancelable dialog whose button finishes the
            // screen.
            new AlertDialog3.Builder()
                    .setTitle(R.string.prompt)
                    .setMessage(R.string.no_record_permission)
                    .setPositiveButton(R.string.ok, view->finish())
                    .setCancelable(false)
                    .setHideNegativeButton()
                    .show(this);
            return;
        }

        handlePlayUI();

        startToRecord();
    }

    /**
     * mStopToDo is reset to STOP_TO_EXIT, so a recorder stop with no other outcome set finishes
     * the screen. In section mode with music, the recorder's startToPause is called and the skip
     * dots start.
     */
    private void startToRecord() {
        mVoiceRecorder.start();
        mIsAudioRecorderStop = false;
        mStopToDo = STOP_TO_EXIT;
        if ((mSingRecordData.recordModel & 4) > 0) {
            if (!mIsCantataMode) {
                mVoiceRecorder.startToPause();
                startSkipPoint();
            }
        }
    }

    /**
     * Without a running take, only STOP_TO_EXIT and STOP_TO_ERROR get past the first check. Even
     * then, the player and recorder are stopped only while recording. The loading dialogs appear
     * only while music is playing. The recorder's stop receives true only for STOP_TO_DONE.
     */
    public void stop(int type) {
        if (!this.isRecording() && type != STOP_TO_EXIT && type != STOP_TO_ERROR) {
            return;
        }

        mStopToDo = type;
        if (mStopToDo == STOP_TO_DONE && mMusicPlayer.isPlaying()) {
            showLoading(R.string.saving);
        } else if (mStopToDo == STOP_TO_RESTART && mMusicPlayer.isPlaying()) {
            showLoading(R.string.canceling);
        } else if (mStopToDo == STOP_TO_ERROR) {
            // The feedback carries the song id and the music file size in bytes, 0 when the path
            // is empty.
            String path = mSingRecordData.musicFilePath;
            long fileSize = 0;
            File file = null;
            if (path != null && path.length() > 0)
                file = new File(path);
            fileSize = (file == null ? 0 : file.length());
            String errorMessage = getString(R.string.decode_failed_feedback, mSingRecordData.musicID, (int)fileSize);
            ExceptionLogUtil.sendFeedbackToServer(errorMessage, null);

            new AlertDialog3.Builder()
                    .setTitle(R.string.prompt)
                    .setMessage(R.string.decode_failed)
                    .setPositiveButton(R.string.ok, view->finish())
                    .setCancelable(false)
                    .show(this);
        }

        if (isRecording()) {
            mMusicPlayer.stop();
            mVoiceRecorder.stop(mStopToDo == STOP_TO_DONE);
        }
    }

    /**
     * Example: a stop 42 seconds into the take stores recordDuration 42 and resets the counter.
     * The RESTART branch runs after both are released; it resumes the recorder and rebuilds the
     * player a second later.
     */
    public void onRecorderStop() {
        if (mSingRecordData == null)
            return;

        mSingRecordData.recordDuration = mLastSecond;
        mLastSecond = -1;
        if (mStopToDo == STOP_TO_DONE) {
            stopToDone();
        } else if (mStopToDo == STOP_TO_EXIT) {
            dismissLoadingDialog();
            delTempPcmFiles();
            finish();
        } else if (mStopToDo == STOP_TO_MVMODE) {
            dismissLoadingDialog();
            delTempPcmFiles();
        }
        if (mVoiceRecorder != null) {
            mVoiceRecorder.gc();
        }

        if (mMusicPlayer != null) {
            mMusicPlayer.gc();
        }

        if (mStopToDo == STOP_TO_RESTART) {
            dismissLoadingDialog();
            delTempPcmFiles();
            if (mVoiceRecorder != null)
                mVoiceRecorder.resume();
            postDelayed(this::initMusic, 1000);
        }
    }

    /**
     * Runs only after the recorder reported its stop. It copies the current reverb, voice volume,
     * tone and music volume into the record with score 0.
     */
    public void stopToDone() {
        if (!mIsAudioRecorderStop) {
            return;
        }

        dismissLoadingDialog();

        mSingRecordData.recordScore = 0;
        mSingRecordData.reverbType = Configure.ins().getRecordReverType();
        mSingRecordData.recordVolume = Configure.ins().getVoiceVolume();
        mSingRecordData.musicPitch = Configure.ins().getRecordMusicTone();
        mSingRecordData.musicVolume = Configure.ins().getMusicVolume();
        // Masking with 0xe clears bit 1 and keeps bits 2, 4 and 8, so model 5 becomes 4 and model
        // 4 stays 4.
        mSingRecordData.recordModel &= 0xe;

        // While the original is still downloading, the release panel is not opened.
        if (mOriginalDownloading) return;

        // removedTime is the audio held in the recorder's buffer plus the player's buffer per
        // channel, converted to milliseconds at the recorder rate as one channel, minus the
        // recorder's delay. It is passed to the release fragment.
        int bufferSize = mVoiceRecorder.getBufferSize() + (mMusicPlayer.getBufferSize() / mMusicPlayer.getChannels());
        int playSecond = (int) AudioHelper.bytesToMs(mVoiceRecorder.getSimpleRate(), 1, bufferSize);
        int removedTime = playSecond - mVoiceRecorder.delayTime();
        mContainerRelease.setVisibility(View.VISIBLE);
        mContainerRelease.setClickable(true);
        mContainerRelease.setFocusable(true);
        GuideSongReleaseFragment.addToContainer(mContainerRelease.getId(), getChildFragmentManager(), mSingRecordData, removedTime);
    }

    /**
     * Order: an open settings panel closes first. A running take is paused and an exit is
     * confirmed. A visible release panel lets its child fragments handle the press before asking.
     * Otherwise the take is stopped and the screen finishes, behind a reward hint when a reward
     * exists. Every path returns true.
     */
    @Override
    public boolean onBackPressed() {
        if (mContainerAudioSetting != null &&
                mContainerAudioSetting.isClickable() &&
                mContainerAudioSetting.performClick()) {
            return true;
        }

        if (isRecording()) {
            if (mMusicPlayer != null) {
                mMusicPlayer.pause();
            }

            if (mVoiceRecorder != null)
                mVoiceRecorder.pause();
            mIvPause.setTag(true);
            handlePlayUI();

            if (mUploadSongReward != null && mUploadSongReward.hasReward()) {
                QuitSongRewardHintDialog.newInstance(mUploadSongReward)
                        .setPositiveClickListener(()-> {
                            new UserAction("click_audition_record_phone_exit").post();
                            stop(STOP_TO_EXIT);
                        })
                        .setNegativeClickListener(() -> {
                            if (mMusicPlayer != null) {
                                mMusicPlayer.resume();
                            }

                            if (mVoiceRecorder != null)
                                mVoiceRecorder.resume();
                            handlePlayUI();
                        }).show(this);
            } else {
                new AlertDialog3.Builder(false)
                        .setTitle(R.string.title_tip)
                        .setMessage(R.string.is_cancel_record)
                        .setOnClickListener((di, button)->{
                            if (button == R.id.btn_positive) {
                                new UserAction("click_audition_record_phone_exit").post();
                                stop(STOP_TO_EXIT);
                            } else {
                                if (mMusicPlayer != null) {
                                    mMusicPlayer.resume();
                                }

                                if (mVoiceRecorder != null)
                                    mVoiceRecorder.resume();
                                handlePlayUI();
                            }
                        })
                        .show(this);
            }
            return true;
        } else if (mContainerRelease != null && mContainerRelease.getVisibility() == View.VISIBLE) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof  BaseFragment) {
                    boolean handled = ((BaseFragment) fragment).onBackPressed();
                    if (handled)
                        return true;
                }
            }

            if (mUploadSongReward != null && mUploadSongReward.hasReward()) {
                QuitSongRewardHintDialog.newInstance(mUploadSongReward, 0.1f)
                        .setPositiveClickListener(()-> {
                            new UserAction("click_audition_release_exit").post();
                            finish();
                        })
                        .show(this);
            } else {
                new AlertDialog3.Builder(false)
                        .setMessage(R.string.record_exit_hint)
                        .setPositiveButton(R.string.ok, (view)-> {
                            new UserAction("click_audition_release_exit").post();
                            finish();
                        })
                        .show(this);
            }
            return true;
        }

        if (mUploadSongReward != null && mUploadSongReward.hasReward()) {
            QuitSongRewardHintDialog.newInstance(mUploadSongReward)
                    .setPositiveClickListener(()-> {
                        stop(STOP_TO_EXIT);
                        finish();
                    })
                    .show(this);
        } else {
            stop(STOP_TO_EXIT);
            finish();
        }
        return true;
    }


    public boolean isRecording() {
        return mVoiceRecorder != null && mVoiceRecorder.isRecording();
    }

    /**
     * Converts song time to whole seconds since the segment start and rewrites the text only when
     * that second changes; the lyrics update on every call. Example: 42500 with start 30000 gives
     * 12, shown as "00:12". Negative values leave the text untouched.
     */
    public synchronized void OnPlayTimeUpdated(int pTime_ms) {
        int timeNow = (pTime_ms - mSingRecordData.startTime) / 1000;
        if (timeNow != mLastSecond && timeNow >= 0) {
            mLastSecond = timeNow;
            if (pTime_ms <= 0) {
                mTvRecordDuration.setText(TextUtil.format("00:00"));
            } else {
                String shouldDuration = TextUtil.format("%02d:%02d", timeNow / 60, mLastSecond % 60);
                mTvRecordDuration.setText(shouldDuration);
            }
        }
        mLyricView.updateLrc(pTime_ms);
    }

    /**
     * Does nothing when detached. Pops the stack when the top entry is this screen's; otherwise it
     * removes only this fragment, for example when another entry sits on top.
     */
    @Override
    public void finish() {
        if (!isAdded()) return;
        FragmentManager manager = getParentFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (count > 0 && BACK_STACK_NAME.equals(manager.getBackStackEntryAt(count - 1).getName())) {
            getParentFragmentManager().popBackStack();
        } else {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Downloads whichever of the music, mel, original and lyric files are missing and reports one
     * combined percentage. The default weights are 40, 10, 40 and 10. An empty mel or lyric URL
     * adds 6 each to music and original, and an empty original URL moves the original's weight
     * onto music.
     */
    private static class DownloadSong {

        private final String mMusicUrl;
        private final String mMelUrl;
        private final String mOriginalUrl;
        private final String mLyricUrl;
        private final File mMusicFile;
        private final File mMelFile;
        private final File mOriginalFile;
        private final File mLyricFile;

        private final Action1<Integer> mAction;
        private int mMusicProgress = 40;
        private final int mMelProgress = 10;
        private int mOriginalProgress = 40;
        private final int mLyricProgress = 10;

        private int mCurrentMusicProgress;
        private int mCurrentMelProgress;
        private int mCurrentOriginalProgress;
        private int mCurrentLyricProgress;
        /**
         * Starts at -1 so that a first total of 0 is still reported.
         */
        private int mCurrentDownloadProgress = -1;
        /**
         * Downloads still counted as outstanding. While it is above 0, the total is capped at 99.
         */
        private int mDownloadCount;
        private Call mMusicCall;
        private Call mMelCall;
        private Call mOriginalCall;
        private Call mLyricCall;

        public DownloadSong(SongInfo songInfo, Action1<Integer> action) {
            mMusicUrl = songInfo.music;
            mMelUrl = songInfo.mel;
            mOriginalUrl = songInfo.original;
            mLyricUrl = songInfo.lyric;
            mMusicFile = new File(DownloadMgr.getInstance().requireChosenSongPath(mMusicUrl, false));
            mMelFile = new File(DownloadMgr.getInstance().requireChosenSongPath(mMelUrl, false));
            mOriginalFile = new File(DownloadMgr.getInstance().requireChosenSongPath(mOriginalUrl, false));
            mLyricFile = new File(DownloadMgr.getInstance().requireChosenSongPath(mLyricUrl, false));
            mAction = action;
        }

        /**
         * Each missing file gets a Range request starting at the size of its ".tmp" file, so a
         * partial earlier download resumes. Mel and lyric failures count as finished, with full
         * share and a lower count. A failed music or original download shows a tip and keeps the
         * count, so the total stays at 99 or below. Files already present get their full share
         * before the first report.
         */
        public void check() {
            if (!mMusicFile.exists()) {
                mDownloadCount++;
                new UserAction("audition_style_loading")
                        .setExtra("music_url", mMusicUrl)
                        .post();
                File tmp = new File(mMusicFile.getAbsolutePath() + ".tmp");
                long position = tmp.exists() ? tmp.length() : 0;
                mMusicCall = new OkHttpClient().newCall(new Request.Builder()
                        .header("RANGE", "bytes=" + position + "-")
                        .url(mMusicUrl)
                        .build());
                FirebasePerfOkHttpClient.enqueue(mMusicCall, new FileDownloadCallback(tmp, mMusicFile, progress -> {
                    // Example: music at 50% with weight 40 contributes 20. The weight is read when
                    // the callback fires, so adjustments made later in check() also apply.
                    mCurrentMusicProgress = (int)(mMusicProgress * (progress / 100f));
                    downloadLengthCallBack();
                }, (file, isSuccess, failReason)-> {
                    if (isSuccess) {
                        new UserAction("audition_style_loading_successfully")
                                .setExtra("music_url", mMusicUrl)
                                .post();
                        mDownloadCount--;
                    } else {
                        new UserAction("audition_style_loading_failed")
                                .setExtra("music_url", mMusicUrl, "msg", failReason)
                                .post();
                        TipHelper.showShort(failReason);
                    }
                    downloadLengthCallBack();
                }));
            }
            if (!mMelFile.exists()) {
                // Example: no mel URL, with the other three files missing, gives weights 46, 0, 46
                // and 10. The complete sum is 102, which the cap in downloadLengthCallBack turns
                // into 100.
                if (TextUtil.isEmpty(mMelUrl)) {
                    mMusicProgress += 6;
                    mOriginalProgress += 6;
                } else {
                    mDownloadCount++;
                    File tmp = new File(mMelFile.getAbsolutePath() + ".tmp");
                    long position = tmp.exists() ? tmp.length() : 0;
                    mMelCall = new OkHttpClient().newCall(new Request.Builder()
                            .header("RANGE", "bytes=" + position + "-")
                            .url(mMelUrl)
                            .build());
                    FirebasePerfOkHttpClient.enqueue(mMelCall, new FileDownloadCallback(tmp, mMelFile, progress -> {
                        mCurrentMelProgress = (int) (progress / 100f * mMelProgress);
                        downloadLengthCallBack();
                    }, (file, isSuccess, failReason) -> {
                        mDownloadCount--;
                        if (!isSuccess) {
                            mCurrentMelProgress = mMelProgress;
                        }
                        downloadLengthCallBack();
                    }));
                }
            }
            if (!mLyricFile.exists()) {
                if (TextUtil.isEmpty(mLyricUrl)) {
                    mMusicProgress += 6;
                    mOriginalProgress += 6;
                } else {
                    mDownloadCount++;
                    File tmp = new File(mLyricFile.getAbsolutePath() + ".tmp");
                    long position = tmp.exists() ? tmp.length() : 0;
                    mLyricCall = new OkHttpClient().newCall(new Request.Builder()
                            .header("RANGE", "bytes=" + position + "-")
                            .url(mLyricUrl)
                            .build());
                    FirebasePerfOkHttpClient.enqueue(mLyricCall, new FileDownloadCallback(tmp, mLyricFile,
                            progress -> {
                                mCurrentLyricProgress = (int) (progress / 100f * mLyricProgress);
                                downloadLengthCallBack();
                            }, (file, isSuccess, failReason) -> {
                        mDownloadCount--;
                        if (!isSuccess) {
                            mCurrentLyricProgress = mLyricProgress;
                        }
                        downloadLengthCallBack();
                    }));
                }
            }
            if (!mOriginalFile.exists()) {
                if (TextUtil.isEmpty(mOriginalUrl)) {
                    // Example: no original URL, with mel and lyric URLs present, gives music 80
                    // plus mel and lyric 10 each, 100 in total.
                    mMusicProgress += mOriginalProgress;
                } else {
                    mDownloadCount++;
                    File tmp = new File(mOriginalFile.getAbsolutePath() + ".tmp");
                    long position = tmp.exists() ? tmp.length() : 0;
                    mOriginalCall = new OkHttpClient().newCall(new Request.Builder()
                            .header("RANGE", "bytes=" + position + "-")
                            .url(mOriginalUrl)
                            .build());
                    FirebasePerfOkHttpClient.enqueue(mOriginalCall, new FileDownloadCallback(tmp, mOriginalFile,
                            progress -> {
                                mCurrentOriginalProgress = (int) (mOriginalProgress * (progress / 100f));
                                downloadLengthCallBack();
                            }, (file, isSuccess, failReason) -> {
                        if (isSuccess) {
                            mDownloadCount--;
                        } else {
                            TipHelper.showShort(failReason);
                        }
                        downloadLengthCallBack();
                    }));
                }
            }
            if (mMusicFile.exists()) {
                mCurrentMusicProgress = mMusicProgress;
            }
            if (mMelFile.exists()) {
                mCurrentMelProgress = mMelProgress;
            }
            if (mLyricFile.exists()) {
                mCurrentLyricProgress = mLyricProgress;
            }
            if (mOriginalFile.exists()) {
                mCurrentOriginalProgress = mOriginalProgress;
            }
            downloadLengthCallBack();
        }

        /**
         * Sums the four shares and caps the result at 99 while a download is outstanding. A sum
         * that is not above the last reported value is dropped, so the callback sees only rising
         * numbers, 100 at most once.
         */
        private void downloadLengthCallBack() {
            int progress = mCurrentMusicProgress + mCurrentMelProgress + mCurrentOriginalProgress + mCurrentLyricProgress;
            progress = Math.min(progress, mDownloadCount > 0 ? 99 : 100);
            if (mCurrentDownloadProgress != progress && progress > mCurrentDownloadProgress) {
                mAction.onAction(progress);
                mCurrentDownloadProgress = progress;
            }
        }

        /**
         * Cancels each call that was started. FileDownloadCallback ignores failures of canceled
         * calls, so cancel reports nothing back.
         */
        private void cancel() {
            if (mMusicCall != null) {
                mMusicCall.cancel();
            }
            if (mMelCall != null) {
                mMelCall.cancel();
            }
            if (mOriginalCall != null) {
                mOriginalCall.cancel();
            }
            if (mLyricCall != null) {
                mLyricCall.cancel();
            }
        }

        /**
         * Writes a response body into the temp file, then renames it over the final file.
         * mCurrentLength starts at the temp file's size, matching the Range start used for the
         * request.
         */
        private static class FileDownloadCallback implements Callback {

            private final Action3<File, Boolean, String> mResCallback;
            private final File mTemp;
            private final File mFinal;
            private long mCurrentLength;
            private final Action1<Integer> mProgressCallback;

            private FileDownloadCallback(File temp, File finalFile, Action1<Integer> progressCallback, Action3<File, Boolean, String> resCallback) {
                mTemp = temp;
                mFinal = finalFile;
                mResCallback = resCallback;
                mProgressCallback = progressCallback;
                mCurrentLength = temp.exists() ? temp.length() : 0;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A canceled call reports nothing.
                if (call.isCanceled()) {
                    return;
                }
                String res = e.getClass().getSimpleName() + "---" + e.getMessage();
                mResCallback.onAction(mFinal, false, res);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body == null) {
                        mResCallback.onAction(mFinal, false, "歌曲下載異常");
                        return;
                    }

                    // Example: a temp file of 300,000 bytes and a body of 700,000 bytes give
                    // 1,000,000. After 200,000 more bytes arrive, progress is 50.
                    long totalLength = body.contentLength() + mCurrentLength;
                    byte[] buf = new byte[1024 * 1000];
                    int ch = -1;
                    int process = -1;
                    // Opened in append mode for a partial (206) answer, so new bytes continue the
                    // partial temp file.
                    try (BufferedInputStream inputStream = new BufferedInputStream(body.byteStream());
                         FileOutputStream fileOutputStream = new FileOutputStream(mTemp, response.code() == 206)) {
                        while ((ch = inputStream.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            fileOutputStream.flush();
                            mCurrentLength += ch;
                            float progress = mCurrentLength * 100f / totalLength;
                            int progress1 = CastUtil.parseInt(progress);
                            // Progress is reported only when its integer value rises.
                            if (progress1 > process) {
                                process = progress1;
                                mProgressCallback.onAction(progress1);
                            }
                        }
                    }
                    // An old final file is deleted before the rename. A successful rename reports
                    // 100 and then success; a failed one reports a write failure.
                    if (mFinal.exists()) {
                        FileUtil.delete(mFinal);
                    }
                    if (mTemp.renameTo(mFinal)) {
                        mProgressCallback.onAction(100);
                        mResCallback.onAction(mFinal, true, null);
                        return;
                    }
                    mResCallback.onAction(mFinal, false, "文件寫入異常");

                } else {
                    // A non-success status closes the response and reports failure without
                    // touching the temp file.
                    response.close();
                    mResCallback.onAction(mFinal, false, "歌曲下載異常");
                }
            }
        }
    }
}
