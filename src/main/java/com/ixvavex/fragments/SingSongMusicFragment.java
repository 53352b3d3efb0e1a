/*
 * Runs one karaoke recording session on screen: it takes a SingRecordData from its arguments,
 * prepares the lyric and pitch views, and builds a MusicPlayer that decodes the accompaniment, or
 * plays nothing in cantata mode. When EventBus delivers ON_MUSIC_READY, a countdown runs and
 * start() creates an AudioRecorder4. The recorder and player are linked both ways, and the
 * player's progress callback drives the time labels, lyrics, pitch scoring and the end of segment
 * mode. stop() stores a STOP_TO_* reason in mStopToDo and stops the recorder. The recorder's stop
 * listener then calls onRecorderStop, which uses that reason to open the edit screen, close the
 * activity, delete temp files or restart the music. handleSongException, initParams, initData and
 * initMusic must run in that order, because each one reads fields the one before it set.
 */
package com.ixvavex.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.core.DownloadException;
import com.torvinor.bauhinia.activity.CutoverBackGroundHelper;
import com.database.DbHelper;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.SongEditActivity;
import com.ixvavex.audio.AudioHelper;
import com.ixvavex.audio.AudioInfo;
import com.ixvavex.audio.AudioRecorder4;
import com.ixvavex.audio.IAudioRecorder;
import com.ixvavex.audio.IMusicPlayer;
import com.ixvavex.audio.MusicDecoder;
import com.ixvavex.audio.MusicPlayer;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.dialog.QuitSongRewardHintDialog;
import com.ixvavex.dialog.SingSongChosenDialogFragment;
import com.ixvavex.dialog.UploadProgressDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.ktv.views.CountDownView;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.manager.manager_v.SongScoringManager;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UploadSongReward;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.songlyric.ChorusLyricView3;
import com.ixvavex.songlyric.LyricPitchView3;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.LyricUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.SingHeadphonesHintView;
import com.ixranix.HeadsetPlugReceiver;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Method;

public class SingSongMusicFragment extends BaseFragment {
    /**
     * Used both as the back-stack entry name and as the fragment tag of the audio settings panel.
     * Popping this name with POP_BACK_STACK_INCLUSIVE removes the panel.
     */
    private static final String FM_TAG_AUDIO_SETTING = "fm_audio_setting";
    /**
     * The STOP_TO_* values are what stop() writes into mStopToDo. onRecorderStop reads them once
     * the recording thread ends: DONE opens editing, EXIT deletes temp PCM files and closes the
     * activity, MVMODE only deletes temp files, and RESTART reinitialises the music. ONLY, ERROR
     * and START_ORIGINAL do nothing beyond releasing the recorder and player.
     */
    private static final int STOP_TO_ONLY = 0;  //only stop , not bottom btn click
    private static final int STOP_TO_EXIT = 1;
    private static final int STOP_TO_RESTART = 2;
    private static final int STOP_TO_DONE = 3;
    private static final int STOP_TO_MVMODE = 4;
    private static final int STOP_TO_ERROR = 5;
    private static final int STOP_TO_START_ORIGINAL = 6;

    private static final int MAX_SPACE_NUM = 20;

    /**
     * startToRecord resets this to EXIT. A recorder that stops without an explicit reason from
     * stop() therefore ends the activity.
     */
    private int mStopToDo = STOP_TO_EXIT;


    private SongInfo mSongInfo;

    /**
     * Focus changes are ignored. The listener object only identifies the request, so
     * abandonAudioFocus releases the same registration that requestAudioFocus made.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = focusChange -> {
    };//requestAudioFocus后传入该监听器。
    /**
     * A copy of recordModel taken in initParams. initData tests bit 2 of this copy, as well as of
     * mSingRecordData, before it asks for the scoring rules.
     */
    private int mRecordModel;

    /**
     * True when the song's type is 1. It is passed to MusicPlayer.init, makes initMusic store 1
     * channel instead of 2, and lets the original/accompaniment toggle switch without checking for
     * a downloaded original file.
     */
    private boolean mIsNewMelody;
    /**
     * The last play time in ms that OnPlayTimeUpdated received. -1 means nothing has been received
     * since the last start or stop.
     */
    private int mLastTime = -1;
    /**
     * The total length in seconds shown in mTvMusicDuration. start() may set it to a 300-second
     * fallback when no audio info exists yet.
     */
    private long mSecondTotal = 0;
    /**
     * The last whole second shown in the record duration label, counted from the segment start. It
     * becomes recordDuration in onRecorderStop and is the base for the prelude-skip distance. The
     * value -1 means no second has been shown yet.
     */
    private int mLastSecond = -1;
    /**
     * Set by initParams when the song has no accompaniment file. It hides the prelude skip and the
     * tone text, skips music decoding output and skips score-rule loading.
     */
    private boolean mIsCantataMode = false;


    /**
     * Filled asynchronously in onViewCreated. While it is null, or has no reward, the exit paths
     * use the plain confirm dialog instead of QuitSongRewardHintDialog.
     */
    private UploadSongReward mUploadSongReward;

    /**
     * record view
     */
    private ProgressBar mProgressPlayer;
    private TextView mTvTotalScore;
    private TextView mTvRecordDuration;
    private TextView mTvMusicDuration;
    private ChorusLyricView3 mLyricView;
    private LyricPitchView3 mPitchView;
    private TextView mBtnSkipPrelude;
    private ViewGroup mLayoutScore;
    private ViewGroup mLayoutSkipPoint;
    private ImageView mIvPause;
    private Button mBtnMusicSwitch;
    private TextView mTvEffectsTips;
    private ViewGroup mContainerAudioSetting;
    /**
     * Whether the original vocal track is playing instead of the accompaniment. Only
     * onBtnMusicModeClicked's action and the download completion flip it.
     */
    private boolean mIsOriginalMode = false;
    private String mRecordSaveDir = "";   //默认保存路径
    /**
     * How many seconds the last prelude skip jumped. 0 means no skip has happened, which lets the
     * progress listener hide the skip button once the prelude is nearly over.
     */
    private int mSkipPreludeSecond = 0;
    private boolean mIsAudioRecorderStop = true; //判断录音线程是否停止了
    private IAudioRecorder mVoiceRecorder;
    private IMusicPlayer mMusicPlayer;
    private SingRecordData mSingRecordData;
    /**
     * True only in segment mode: recordModel bit 4 is set and the start/end range is valid. It is
     * passed to MusicPlayer.init and starts the dot countdown before recording.
     */
    private boolean mIsFragment;
    /**
     * Segment bounds in song milliseconds, both 0 outside segment mode. The progress listener adds
     * mStartTime to player time and stops recording at mEndTime.
     */
    private int mEndTime;
    private int mStartTime;
    /**
     * Track the download that downloadOriginal starts. While mOriginalDownloading is true,
     * stopToDone does not open the edit screen. The cancel button of the progress dialog only
     * works once the connection has been made.
     */
    private boolean mOriginalDownloading;
    private boolean mOriginalDownloadConnected;
    /**
     * Set when a song change happens during recording. The recorder's stop listener then clears it
     * instead of calling onRecorderStop, so the old recording does not trigger exit or save for
     * the new song.
     */
    private boolean mIsChangeSong = false;
    /**
     * handleSongException resets this to false. When true, initData recolours the lyric and pitch
     * views and initMusic shows one lyric line without scrolling.
     */
    private boolean mIsShowFlyAnim = false;
    /**
     * The number of countdown dots that mSkipPointRunnable has hidden so far. startSkipPoint
     * resets it to 0.
     */
    private int mPointNum;
    private ProgressBar mPbScore;
    private View mViewScoreA;
    private View mViewScoreB;
    private View mViewScoreS;
    private View mViewScoreSS;
    private View mViewScoreSSS;
    private SingHeadphonesHintView mSingHeadphonesHintView;
    private boolean mIsLyricPromptShow = false; //是否显示过歌词提示
    private CountDownView mCountDownView;
    private HeadsetPlugReceiver mHeadsetPlugReceiver;

    //计分
    private Action1<Integer> mSetScoreAction;

    /*-----------------------------------audio setting-----------------------------------*/
    private AudioSettingFragment mAudioSettingFragment;
    private Button mBtnMusicOriginal;
    private UploadProgressDialog mDownloadProgressDialog;

    /**
     * A single loading dialog reused for skipping, saving and cancelling. showLoading changes its
     * title instead of creating a new dialog.
     */
    private LoadingDialog mCurrentLoadingDialog;


    /**
     * The "sing_record_data" key must match the one onViewCreated reads back from the arguments.
     */
    public static SingSongMusicFragment newInstance(SingRecordData singRecordData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sing_record_data", singRecordData);
        SingSongMusicFragment fragment = new SingSongMusicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sing_song_music, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no record data the fragment shows a blocking dialog and returns before EventBus
        // registration, the headset receiver or any view setup.
        mSingRecordData = getArguments() != null ? (SingRecordData) getArguments().getParcelable("sing_record_data") : null;
        if (mSingRecordData == null) {
            new AlertDialog3.Builder()
                    .setMessage("歌曲異常請刪除後再錄製")
                    .setHideNegativeButton()
                    .setPositiveButton(R.string.ok, v -> activityFinish())
                    .setCancelable(false)
                    .show(this);
            return;
        }

        // Registration is what routes ON_MUSIC_READY, skip, stop and song-change events to
        // onEventMainThread. onFinish unregisters it.
        EventBus.getDefault().register(this);
        // Each plug change updates headsetOn in the record data and tells the recorder. The pitch
        // view is only told about unplugging, because start() sets its headset state itself when
        // recording begins.
        mHeadsetPlugReceiver = HeadsetPlugReceiver.registerListener(getContext(), pluggedIn -> {
            if (pluggedIn) {
                mSingRecordData.headsetOn = 1;
                if (mVoiceRecorder != null) {
                    mVoiceRecorder.onHeadsetConnected(true);
                }
            } else {
                mSingRecordData.headsetOn = 0;
                if (mVoiceRecorder != null) {
                    mVoiceRecorder.onHeadsetConnected(false);
                }
            }

            if (mPitchView != null && !pluggedIn) {
                mPitchView.setHeadsetOn(false);
            }

            if (mSingHeadphonesHintView != null) {
                mSingHeadphonesHintView.setHeadphonesHint(!pluggedIn);
            }
        });

        mCountDownView = view.findViewById(R.id.count_down_view);
        //進入頁面
        new UserAction("enter_singing_page").setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName).post();
        // This has to run before initParams and initMusic, because it sets mIsFragment, mStartTime
        // and mEndTime, which those methods read.
        handleSongException();   //处理歌曲异常

        initParams(); //初始化参数
        initView(view);
        initData();

        // initMusic starts decoding. The countdown and recording start later, from the
        // ON_MUSIC_READY event, not from this call.
        if (!mIsLyricPromptShow) {  //没有弹出歌词提示才执行
            initMusic(); //初始化音乐
        }
        GoogleAnalyticsManager.getInstance().gaSendViewHit("錄音間");

        // The reward info is cached so that the back-press and exit dialogs can warn about losing
        // the reward.
        SongDataMgr3.with(this)
                .getUploadSongRewardInfo()
                .into(UploadSongReward.class, (res, reward) -> {
                    mUploadSongReward = reward;
                });
    }

    /**
     * Chooses where recordings are stored and builds the output paths. It stops early, with no
     * paths set, when both the internal and external storage have less than 200 MB free.
     */
    private void initParams() {
        mRecordModel = mSingRecordData.recordModel;

        double innerSDCardAvailableSize = FileUtils.getInnerSDCardAvailableSizeMB();
        double externalSDCardAvailableSize = FileUtils.getExternalSDCardAvailableSizeMB();

        // Example: internal 150 MB and external 500 MB passes this check and keeps the record
        // cache dir, since 150 is not below 100. Internal 80 MB with external 300 MB passes and
        // then switches to the user's external directory.
        if (innerSDCardAvailableSize < 200 && externalSDCardAvailableSize < 200) {

            new AlertDialog3.Builder(false)
                    .setMessage(R.string.sdcard_no_space)
                    .setHideNegativeButton()
                    .setPositiveButton(R.string.ok, v -> activityFinish())
                    .show(this);
            return;
        }

        mRecordSaveDir = AppCacheDir.getRecordCacheDir();
        // Removes leftover PCM files from the directory chosen so far. The call is repeated if the
        // directory is switched to external storage.
        delTempPcmFiles();

        if (innerSDCardAvailableSize < 100 && externalSDCardAvailableSize >= 100) {
            mRecordSaveDir = AppCacheDir.getAppUserExtSdCardDir(Configure.ins().getLastUid());
            delTempPcmFiles();
        }

        // The PCM path is fixed per directory, so the next session overwrites it. The compressed
        // and video files get a timestamp in their names, so each session produces new files.
        mSingRecordData.recordSavePath = mRecordSaveDir + "_record.pcm";                              //录音缓存文件
        mSingRecordData.finalMp3Path = mRecordSaveDir + System.currentTimeMillis() + (Configure.ins().isUseAacFormat() ? ".m4a" : ".mp3");   ///录音压缩文件
        mSingRecordData.videoSavePath = mRecordSaveDir + System.currentTimeMillis() + ".mp4";   //视频文件
        // When the setting asks for the original vocals and the song has a local original, that
        // file is used as the music source.
        if (TextUtil.isNotEmpty(mSingRecordData.originaPath) && Configure.ins().isSingUseOriginal()) {
            mSingRecordData.musicFilePath = mSingRecordData.originaPath;
        }
        // 如果源文件是空,当前是歌剧模式
        mIsCantataMode = TextUtil.isEmpty(mSingRecordData.musicFilePath);
        if (mIsCantataMode) {
            mSingRecordData.musicSavePath = null;  //歌剧模式下没有音乐文件
        } else {
            mSingRecordData.musicSavePath = AppCacheDir.getMediaCacheDir("music.pcm");
        }

        // Tone and equalizer are reset on every (re)initialisation, so a new song always starts
        // from neutral settings.
        Configure.ins().setRecordMusicTone(0);
        Configure.ins().setEqualizerBandGainIndex(0);
    }

    /**
     * Derives segment-mode state from recordModel bit 4. An invalid range closes the activity. For
     * example, start 30000 with end 30000 fails the endTime > startTime check.
     */
    private void handleSongException() {

        if (mSingRecordData == null) {
            activityFinish();
            return;
        }
        mIsFragment = false;
        mStartTime = 0;
        mEndTime = 0;
        if ((mSingRecordData.recordModel & 4) > 0) {
            mIsFragment = true;
            if (mSingRecordData.startTime < 0 || mSingRecordData.endTime <= mSingRecordData.startTime) {
                activityFinish();
                return;
            }
            // The decoder cache is cleared only for segment recordings, so a cached full-song
            // decode is not reused for a partial range.
            MusicDecoder.clearLastCache();

            mEndTime = mSingRecordData.endTime;
            mStartTime = mSingRecordData.startTime;
        }
        mIsShowFlyAnim = false;
    }


    /**
     * A failure to get audio focus is ignored, and the session continues without focus.
     */
    private void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        try {
            audioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception ignored) {
        }
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
    }


    /**
     * Jumps past the prelude when more than 2 seconds of it remain. Example: prelude ends at 15 s
     * and mLastSecond is 3, so skipSeconds is 12. The recorder and player seek to 15 s, the pitch
     * view advances 12 s, and mLastSecond becomes 15.
     */
    public void onSkipClick(View view) {
        int skipStartSecond = mLyricView.getPreludeSeconds();
        // -1 (not started) is treated as 0, so the distance is measured from the song start.
        mLastSecond = mLastSecond > 0 ? mLastSecond : 0;
        int skipSeconds = skipStartSecond - mLastSecond;

        if (skipSeconds > 2) {
            // This dialog stays up until the B_SKIP_MUSIC_OVER event dismisses it.
            showLoading(R.string.skip_melody_ing);
            if (mVoiceRecorder != null) {
                mVoiceRecorder.skipMusicPrelude(skipStartSecond);
            }
            if (mMusicPlayer != null) {
                mMusicPlayer.skipMusicPrelude(skipStartSecond);
            }
            mPitchView.skipMusicPrelude(skipSeconds);
            mLastSecond += skipSeconds;
            mSkipPreludeSecond = skipSeconds;
        }

        // The button is hidden even when no skip happened, so it is offered only once.
        mBtnSkipPrelude.setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mVoiceRecorder != null) {
            mVoiceRecorder.pause();
        }
        if (mIvPause != null) {
            // The tag on the pause icon stores the paused state that the iv_pause branch of
            // onNavClick reads. onResume clears it again.
            mIvPause.setTag(Boolean.TRUE);
        }
        if (mMusicPlayer != null) {
            mMusicPlayer.pause();
        }
        abandonAudioFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestAudioFocus();
        if (mVoiceRecorder != null) {
            mVoiceRecorder.resume();
        }
        if (mIvPause != null) {
            mIvPause.setTag(Boolean.FALSE);
        }

        if (mMusicPlayer != null) {
            mMusicPlayer.resume();
            handlePlayUI();
        }
    }

    /**
     * Shows the pause icon while music plays or no player exists, and the play icon when the
     * player reports it is paused.
     */
    private void handlePlayUI() {
        if (mMusicPlayer == null || !mMusicPlayer.isPause()) {
            mIvPause.setImageResource(R.mipmap.icon_record_pause);
        } else {
            mIvPause.setImageResource(R.mipmap.icon_record_play);
        }
    }

    /**
     * Besides switching the icon and text colour, this writes startOriginalSong (1 or 0) into the
     * record data that is handed to the edit screen.
     */
    private void handleOriginalUI(boolean isOriginalMode) {

        if (isOriginalMode) {
            mBtnMusicOriginal.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_record_original_selected, 0, 0);
            mBtnMusicOriginal.setTextColor(Color.parseColor("#1890CF"));
        } else {
            mBtnMusicOriginal.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_record_original_normal, 0, 0);
            mBtnMusicOriginal.setTextColor(Color.parseColor("#999999"));
        }
        mSingRecordData.startOriginalSong = isOriginalMode ? 1 : 0;
    }

    @Override
    public void onFinish() {
        EventBus.getDefault().post(new EventData(ShowEvent.ON_SING_END));
        EventBus.getDefault().unregister(this);
        // STOP_TO_ONLY makes the onRecorderStop call below only release the recorder and player.
        // It does not close the activity again or open the edit screen while the fragment is
        // finishing.
        mStopToDo = SingSongMusicFragment.STOP_TO_ONLY;
        onRecorderStop(); //录音完成处理
        if (mMusicPlayer != null) {
            mMusicPlayer.gc();
            mMusicPlayer = null;
        }
        SongScoringManager.getInstance().gc();

        CutoverBackGroundHelper.getInstance().destroy();

        if (mHeadsetPlugReceiver != null) {
            mHeadsetPlugReceiver.unregisterReceiver();
        }
        super.onFinish();
    }


    /**
     * Deletes the children of mRecordSaveDir whose names contain ".pcm". It does nothing before
     * the record data has been set.
     */
    public void delTempPcmFiles() {   //删除所有临时文件
        if (mSingRecordData != null) {

            FileUtils.delDirChildFilesByLike(mRecordSaveDir, ".pcm");
            FileUtils.delDirChildFilesByLike(mRecordSaveDir, ".pcm");
        }
    }


    public void startCountdown() {
        mCountDownView.start(this::onCountdownStop);
    }


    /**
     * In segment mode the dot countdown starts alongside recording. The runnable re-enables lyric
     * drawing when the last dot is hidden.
     */
    public void onCountdownStop() {
        if (mIsFragment) {
            startSkipPoint();
        }
        start();
    }


    /**
     * EventBus delivers these on the main thread. Each branch handles one ShowEvent type posted by
     * the player, the recorder, the settings panel or the song picker.
     */
    public void onEventMainThread(EventData event) {
        if (event.type == ShowEvent.ON_MUSIC_READY) {  //音乐准备好，准备开始录音
            AudioInfo audioInfo = mMusicPlayer.getAudioInfo();

            if (audioInfo != null) {
                // Segment mode shows the segment length. Example: start 60000 and end 120000 gives
                // 60 s, shown as "01:00". Otherwise the duration is divided by 1000 twice,
                // treating it as microseconds: 245000000 gives 245 s, shown as "04:05".
                if ((mSingRecordData.recordModel & 4) > 0) {
                    mSecondTotal = (mSingRecordData.endTime - mSingRecordData.startTime) / 1000;
                } else {
                    mSecondTotal = audioInfo.duration / 1000 / 1000;
                }
            }

            mTvRecordDuration.setText(TextUtil.format("00:00"));
            String durationFormat = TextUtil.format("%02d:%02d", mSecondTotal / 60, mSecondTotal % 60);
            mTvMusicDuration.setText(durationFormat);

            if (mCountDownView != null) {
                mCountDownView.start(this::onCountdownStop);
            }

        } else if (event.type == ShowEvent.ON_REVER_CHANGED || event.type == ShowEvent.ON_MUSIC_TONE) {
            // Tone or reverb changed in the settings panel, so the bottom summary text is rebuilt.
            refreshBottomTips();

        } else if (event.type == ShowEvent.B_SEND_PLAY_MS) {

            GoogleAnalyticsManager.getInstance().gaSendEvent("錄音信息", "播放回調", String.valueOf((int) event.data));

        } else if (event.type == ShowEvent.B_SKIP_MUSIC_OVER) {

            // The prelude skip has finished. The loading dialog from onSkipClick is closed,
            // recording is allowed again, and the lyric view's fling state ends.
            mVoiceRecorder.setForbitRecord(false);
            dismissLoadingDialog();    //结束跳过前奏加载
            mLyricView.setFlingOver();   //结束歌词定位
        } else if (event.type == ShowEvent.B_STOP_RECORD) {
            stop(SingSongMusicFragment.STOP_TO_DONE);

        } else if (event.type == ShowEvent.B_START_TIME_CORRECT) {

            long totalPlayTime = (long) event.data;
            if (mMusicPlayer != null) {
                mMusicPlayer.setStartTimeCorrect((int) totalPlayTime);
            }
        } else if (event.type == ShowEvent.SONG_CHANGE) {

            // The picked song is turned into a full-song recording with recordModel 0 and
            // start/end 0, using local file paths that DownloadMgr resolves for music, lyric and
            // original.
            SongInfo songInfo = (SongInfo) event.data;

            String music = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.music);
            String lyric = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.lyric);
            String original = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.original);

            SingRecordData singRecordData = new SingRecordData();

            singRecordData.musicID = songInfo.id;
            singRecordData.musicName = songInfo.name;
            singRecordData.musicFilePath = music;
            singRecordData.originaPath = original;
            singRecordData.musicLyricPath = lyric;
            singRecordData.recordModel = 0;
            singRecordData.isCreateChorus = false;
            singRecordData.startTime = 0;
            singRecordData.endTime = 0;
            singRecordData.multiChorusSongTempCount = songInfo.getMultiChorusSongCount();

            LogUtils.e("Chat", "  " + singRecordData.startTime);
            changeSongEvent(singRecordData);
        }
    }

    /**
     * Writes the title into the hosting activity's action bar view, but only when that view exists
     * and is a TextView.
     */
    private void setTitle(String title) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            View actionTitle = fragmentActivity.findViewById(R.id.action_title);
            if (actionTitle instanceof TextView) {
                ((TextView) actionTitle).setText(title);
            }
        }
    }

    private void initView(View view) {
        mProgressPlayer = view.findViewById(R.id.pb_player);
        mTvRecordDuration = view.findViewById(R.id.tv_record_duration);
        mTvMusicDuration = view.findViewById(R.id.tv_music_duration);

        mLayoutScore = view.findViewById(R.id.layout_score);
        mPbScore = view.findViewById(R.id.pb_score);
        mViewScoreB = view.findViewById(R.id.view_score_b);
        mViewScoreA = view.findViewById(R.id.view_score_a);
        mViewScoreS = view.findViewById(R.id.view_score_s);
        mViewScoreSS = view.findViewById(R.id.view_score_ss);
        mViewScoreSSS = view.findViewById(R.id.view_score_sss);
        mTvTotalScore = view.findViewById(R.id.tv_total_score);

        // The ViewStub can only be inflated once. This works because initView runs once per view
        // creation, while song changes call only initData and initMusic.
        mPitchView = (LyricPitchView3) ((ViewStub) view.findViewById(R.id.vs_lyric3_layout_music)).inflate();
        mLyricView = view.findViewById(R.id.chorus_lyric_view);
        // Dragging the lyrics seeks playback. In segment mode the song time is converted to player
        // time: a line at 75000 ms with a segment start of 60000 seeks to 15000.
        mLyricView.setOnSeekToTimeListener(timeMs -> {
            if (mVoiceRecorder == null || mMusicPlayer == null) {
                return;
            }
            if ((mSingRecordData.recordModel & 4) > 0) {
                timeMs -= mSingRecordData.startTime;
            }
            int result = mMusicPlayer.seekTo(timeMs);
            // A negative seek result cancels the drag. -1 means the music is still decoding. Any
            // other negative value means not enough audio has been decoded to reach that time.
            if (result < 0) {
                if (result == -1) {
                    TipHelper.showShort(R.string.decoding_music);
                } else {
                    TipHelper.showShort(R.string.melody_time_not_enough);
                }
                mLyricView.setFlingOver();
                return;
            }

            if (mPitchView != null) {
                mPitchView.seekTo(timeMs);
            }

            mLastSecond = timeMs / 1000;
            mVoiceRecorder.seekTo(timeMs);

            // Lyric drawing is held until the dot countdown ends. If the current line is the "●●●"
            // placeholder, the countdown is skipped and drawing stays held.
            mLyricView.canDrawUp(false);
            String currentLine = mLyricView.getCurrentLine();
            if (currentLine != null && currentLine.equals("●●●")) {
                return;
            }

            startSkipPoint();
        });
        mBtnSkipPrelude = view.findViewById(R.id.btn_skip_prelude);
        mBtnSkipPrelude.setOnClickListener(this::onSkipClick);
        // mIsCantataMode was already computed by initParams, which runs before initView.
        mBtnSkipPrelude.setVisibility(mIsCantataMode ? View.GONE : View.VISIBLE);

        mLayoutSkipPoint = view.findViewById(R.id.layout_skip_point);
        mTvEffectsTips = view.findViewById(R.id.tv_effects_tips);

        view.findViewById(R.id.btn_restart).setOnClickListener(this::onNavClick);
        mContainerAudioSetting = findViewById(R.id.container_audio_setting);
        // Tapping the dimmed container closes the settings panel. The container's clickable flag
        // also serves as the "panel open" state that btn_setting and onBackPressed check.
        mContainerAudioSetting.setOnClickListener(v -> {
            v.setClickable(false);
            getChildFragmentManager().popBackStack(FM_TAG_AUDIO_SETTING, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });
        mContainerAudioSetting.setClickable(false);
        view.findViewById(R.id.btn_setting).setOnClickListener(this::onNavClick);
        view.findViewById(R.id.btn_over).setOnClickListener(this::onNavClick);
        mBtnMusicOriginal = (Button) view.findViewById(R.id.btn_music_original);
        mBtnMusicOriginal.setOnClickListener(this::onNavClick);
        mIvPause = (ImageView) view.findViewById(R.id.iv_pause);
        mIvPause.setOnClickListener(this::onNavClick);
        mBtnMusicSwitch = (Button) view.findViewById(R.id.btn_music_switch);
        // Pauses playback and opens a fresh song chooser, removing any stale one first. Closing
        // the chooser resumes playback, and a chosen song goes through changeSongEvent.
        mBtnMusicSwitch.setOnClickListener(v -> {
            if (mMusicPlayer != null) {
                mMusicPlayer.pause();
            }
            handlePlayUI();

            FragmentManager childFragmentManager = getChildFragmentManager();
            SingSongChosenDialogFragment singSongChosenDialogFragment = (SingSongChosenDialogFragment) childFragmentManager.findFragmentByTag("SingSongChosenDialogFragment");
            if (singSongChosenDialogFragment != null) {
                childFragmentManager.beginTransaction()
                        .remove(singSongChosenDialogFragment)
                        .commitAllowingStateLoss();
            }

            singSongChosenDialogFragment = new SingSongChosenDialogFragment();
            singSongChosenDialogFragment.setOnDismissListener(dialog -> {
                if (mMusicPlayer != null) {
                    mMusicPlayer.resume();
                    handlePlayUI();
                }
            });
            singSongChosenDialogFragment.setChangeSongListener(singRecordData -> {
                if (singRecordData != null) {
                    changeSongEvent(singRecordData);
                }
            });
            childFragmentManager.beginTransaction()
                    .add(singSongChosenDialogFragment, "SingSongChosenDialogFragment")
                    .commitAllowingStateLoss();
        });

        mSingHeadphonesHintView = (SingHeadphonesHintView) view.findViewById(R.id.sing_headphones_hint_view);

        // The headphone hint appears after 800 ms when no wired headset is detected. The headset
        // receiver updates it later.
        if (!isHeadsetOn()) {
            postDelayed(() -> mSingHeadphonesHintView.showHint(), 800);
        }
    }

    /**
     * Handles the bottom bar. The original/accompaniment button is handled before the countdown
     * check so it works during the countdown. The other buttons are ignored while the countdown
     * view is visible.
     */
    private void onNavClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_music_original) {

            if (mSongInfo != null && mSongInfo.hasOriginal()) {
                onBtnMusicModeClicked();
            } else {
                TipHelper.showShort(getString(R.string.record_no_original));
            }

            return;
        }

        //倒计时停止前不让用户点击底部按钮
        if (mCountDownView != null && mCountDownView.getVisibility() == View.VISIBLE) return;

        // Restart pauses everything and asks for confirmation. Confirming stops with
        // STOP_TO_RESTART, which makes onRecorderStop delete the temp PCM files and rebuild the
        // music after one second. Cancelling resumes playback and recording.
        if (id == R.id.btn_restart) {
            //暂停播放
            if (isRecording()) {
                if (mMusicPlayer != null) {
                    mMusicPlayer.pause();
                    if (mVoiceRecorder != null) {
                        mVoiceRecorder.pause();
                    }
                    mIvPause.setTag(Boolean.TRUE);
                }
            }

            handlePlayUI();

            new AlertDialog3.Builder(false).setMessage(R.string.is_cancel_record)
                    .setPositiveButton(R.string.ok, v1 -> {
                        stop(SingSongMusicFragment.STOP_TO_RESTART);

                        if (mTvTotalScore != null) mTvTotalScore.setText(String.valueOf(0));
                        if (mSetScoreAction != null) mSetScoreAction.onAction(0);

                        new UserAction("click_singing_retry")
                                .setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName)
                                .post();
                    })
                    .setNegativeButton(R.string.cancel, v13 -> {
                        if (mMusicPlayer != null) {
                            mMusicPlayer.resume();
                        }
                        if (mVoiceRecorder != null) {
                            mVoiceRecorder.resume();
                        }
                        handlePlayUI();
                    }).show(this);
        } else if (id == R.id.btn_setting) {

            // A second tap while the panel is open closes it through the container's click handler
            // instead of adding another fragment.
            if (mContainerAudioSetting.isClickable()) {
                mContainerAudioSetting.performClick();
                return;
            }
            mContainerAudioSetting.setClickable(true);
            if (mAudioSettingFragment == null) {
                mAudioSettingFragment = new AudioSettingFragment();
                // When the settings fragment detaches, the recorder is told the panel is closed.
                // This pairs with the onSettingStateChanged(true) call below.
                mAudioSettingFragment.setOnDetachListener(() -> mVoiceRecorder.onSettingStateChanged(false));
            }
            mAudioSettingFragment.setCantataMode(mIsCantataMode);
            getChildFragmentManager().beginTransaction()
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

            //暂停播放
            if (isRecording()) {
                if (mMusicPlayer != null) {
                    mMusicPlayer.pause();
                }
                if (mVoiceRecorder != null) {
                    mVoiceRecorder.pause();
                }
                mIvPause.setTag(Boolean.TRUE);
            }

            handlePlayUI();

            new AlertDialog3.Builder(false).setTitle(R.string.title_tip).setMessage(R.string.is_over_record)
                    .setPositiveButton(R.string.done, v15 -> {
                        stop(SingSongMusicFragment.STOP_TO_DONE);

                        new UserAction("click_singing_complete")
                                .setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName)
                                .post();
                    })
                    .setNegativeButton(R.string.cancel, v12 -> {
                        if (mMusicPlayer != null) {
                            mMusicPlayer.resume();
                        }
                        if (mVoiceRecorder != null) {
                            mVoiceRecorder.resume();
                        }
                        handlePlayUI();
                    }).show(this);
        } else if (id == R.id.iv_pause) {
            // A missing tag, or one that does not parse as true, means the session is running, so
            // this tap pauses it. Otherwise the tap resumes it.
            Object isPause = mIvPause.getTag();

            if (!(isPause != null && CastUtil.parseBoolean(isPause.toString()))) {
                if (isRecording()) {
                    mVoiceRecorder.pause();
                }
                if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
                    mMusicPlayer.pause();
                }
                new UserAction("click_singing_pause")
                        .setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName)
                        .post();
                mIvPause.setTag(Boolean.TRUE);
                mIvPause.setImageResource(R.mipmap.icon_record_play);
            } else {
                if (isRecording()) {
                    mVoiceRecorder.resume();
                }
                if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
                    mMusicPlayer.resume();
                }
                mIvPause.setTag(Boolean.FALSE);
                mIvPause.setImageResource(R.mipmap.icon_record_pause);
            }
        }
    }

    /**
     * Swaps in a new song without leaving the screen. The data is replaced first, then the current
     * recording stops with STOP_TO_ONLY, then the full init sequence and a new countdown run.
     */
    private void changeSongEvent(SingRecordData singRecordData) {
        mSingRecordData = singRecordData;
        // Set only when a recording is running. In that case the recorder's stop listener clears
        // it instead of calling onRecorderStop, so the old take is neither saved nor treated as an
        // exit.
        mIsChangeSong = isRecording(); //标记是不是已经点击了切歌了
        mIsNewMelody = false;
        stop(SingSongMusicFragment.STOP_TO_ONLY);
        handleSongException();
        initParams(); //初始化参数
        initData();   //初始化UI
        initMusic();

        if (mSetScoreAction != null) mSetScoreAction.onAction(0);

        mCountDownView.start(this::onCountdownStop);
        new UserAction("click_singing_cut").setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName).post();
    }

    /**
     * Shows every dot and starts a one-second chain that hides them from last to first. With 3
     * dots they disappear at 1, 2 and 3 s, and at 4 s the row hides and lyric drawing resumes.
     * removeCallbacks stops a second chain from running in parallel.
     */
    private void startSkipPoint() {
        mPointNum = 0;
        mLayoutSkipPoint.setVisibility(View.VISIBLE);
        int childCount = mLayoutSkipPoint.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mLayoutSkipPoint.getChildAt(i).setVisibility(View.VISIBLE);
        }

        mLayoutSkipPoint.removeCallbacks(mSkipPointRunnable);
        mLayoutSkipPoint.postDelayed(mSkipPointRunnable, 1000);
    }

    /**
     * Rebuilds the song-dependent UI for the current mSingRecordData: title, original button,
     * lyrics, chorus marks, pitch notes, score panel, chorus sex and scoring rules. It must run
     * after initParams, because it reads mIsCantataMode and mRecordModel.
     */
    private void initData() {

        // 清除lrc渲染
        mLyricView.clear();
        mLyricView.reset();

        setTitle(mIsCantataMode ? getString(R.string.sing_opera_arias) : mSingRecordData.musicName);

        mTvRecordDuration.setText(TextUtil.format("00:00"));

        mSongInfo = DbHelper.get().querySongInfo(mSingRecordData.musicID);

        // The normal original-button look is shown when originals are disabled or the song has
        // one. Otherwise a separate icon and colour mark that no original exists.
        if (Configure.ins().isMusicOriginalDisabled()) {
            handleOriginalUI(false);
        } else if (mSongInfo != null && mSongInfo.hasOriginal()) {
            handleOriginalUI(false);
        } else {
            mBtnMusicOriginal.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_record_on_original, 0, 0);
            mBtnMusicOriginal.setTextColor(Color.parseColor("#333333"));
        }
        // Only recordModel exactly 4 hides song switching. Other values that include bit 4 still
        // show it.
        mBtnMusicSwitch.setVisibility((mSingRecordData.recordModel == 4) ? View.GONE : View.VISIBLE);
        if (mSongInfo != null) {
            mIsNewMelody = (mSongInfo.type == 1);
        }

        //设置歌词
        if (mSingRecordData.musicLyricPath != null) {
            File lyric = new File(mSingRecordData.musicLyricPath);
            LogUtils.e("[HappyLog]", "lyric:" + mSingRecordData.musicLyricPath);
            // Segment mode loads only the lyric lines between startTime and endTime.
            if ((4 & mSingRecordData.recordModel) > 0) {
                mLyricView.init(lyric, mSingRecordData.startTime, mSingRecordData.endTime);
            } else {
                mLyricView.init(lyric, false, true);
            }
        }

        // Bit 2 marks a chorus. Sentence cut info comes from the record data when present, and
        // otherwise from data already stored for this song ID.
        if ((mSingRecordData.recordModel & 2) > 0) {
            if (mSingRecordData.lyricCutInfo == null || mSingRecordData.lyricCutInfo.length() == 0) {
                LyricUtils.initExistData(mLyricView.getLyricSentences(), mSingRecordData.musicID);
            } else {
                LyricUtils.initLyricCutInfo(mLyricView.getLyricSentences(), mSingRecordData.lyricCutInfo, true);
            }
            mLyricView.setIsChorus(true);
            mLyricView.setIsCreateChorus(mSingRecordData.isCreateChorus);
        } else {
            mLyricView.setIsChorus(false);
            mLyricView.setIsCreateChorus(false);
        }

        if (mIsShowFlyAnim) {
            mLyricView.initPaintArray(Color.argb(255, 38, 32, 32));

            mPitchView.setPitchColor(Color.parseColor("#bdbdbd"), getResources().getColor(R.color.actionbar_bg));
        }

        int sex = 0;
        if (mSongInfo != null) {
            if (mSongInfo.mel != null && mSongInfo.mel.length() > 0) {
                String mel = DownloadMgr.getInstance().getChosenSongPathExist(mSongInfo.mel);
                mPitchView.init(mel,mLyricView.getLyricSentences(),mSongInfo.isNewPitch);//设置音符
            }else{
                mPitchView.init(null,mLyricView.getLyricSentences(),true);
            }
            // The score panel shows only for solo recordings (recordModel 0, chorusType 0) whose
            // pitch data is valid.
            mLayoutScore.setVisibility((mRecordModel == 0 && mSingRecordData.chorusType == 0 && mPitchView.isValid()) ? View.VISIBLE : View.GONE);

            sex = MiniUserMgr.get().getNonNullUser(mSongInfo.uid).getSex();
        } else {
            mLayoutScore.setVisibility(View.GONE);
        }
        // For chorusType 1 the target sex is the opposite of the current user's: user sex 1 gives
        // 0, and any other value gives 1.
        if (mSingRecordData != null && mSingRecordData.chorusType == 1) {
            sex = MiniUserMgr.get().getNonNullUser(getLastUserId()).getSex() != 1 ? 1 : 0;
        }
        mLyricView.setChorusTargetSex(sex);

        mPitchView.invalidate();

        //获取分数详细规则
        if (!mIsCantataMode && (mSingRecordData.recordModel & 2) <= 0 && (mRecordModel & 2) <= 0) {
            SongScoringManager.getInstance().getMelodyScoreDetail(mSingRecordData.musicID);
        }

        refreshBottomTips();
    }


    /**
     * 点击切换原唱或伴奏。
     */
    public void onBtnMusicModeClicked() {

        // The toggle runs at once for type-1 or new-melody songs, or when the original file is
        // already on disk. If not, the original is downloaded and the toggle runs when the
        // download completes. Songs with no original URL do nothing.
        if (mSongInfo == null) {
            return;
        }

        final Action0 postAction = () -> {
            mIsOriginalMode = !mIsOriginalMode;
            handleOriginalUI(mIsOriginalMode);
            GoogleAnalyticsManager.getInstance().gaSendEvent("錄音信息", getString(R.string.record_song), String.valueOf(mSingRecordData.musicID));
            onMusicModeChanged();
        };

        if (mIsNewMelody || mSongInfo.type == 1) {
            postAction.onAction();
        } else if (TextUtil.isNotEmpty(mSongInfo.original)) {
            File original = new File(mSingRecordData.originaPath);
            if (original.exists()) {
                postAction.onAction();
            } else {
                downloadOriginal();
            }
        }
    }

    /**
     * Stops the current take with STOP_TO_START_ORIGINAL, shows progress, and downloads the
     * original into a ".tmp" file. Completion renames the file, rebuilds the player and switches
     * to original mode. Failure rebuilds the player in accompaniment mode.
     */
    private void downloadOriginal() {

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


        String original = mSongInfo.original;
        if (original == null) {
            return;
        }

        String chosenSongPath;
        // Internal storage is used above 20 MB free, otherwise external storage with at least 20
        // MB free.
        if (FileUtils.getInnerSDCardAvailableSizeMB() > 20) {
            chosenSongPath = DownloadMgr.getInstance().getChosenSongPath(original, false) + ".tmp";
        } else if (FileUtils.getExternalSDCardAvailableSizeMB() >= 20) {
            chosenSongPath = DownloadMgr.getInstance().getChosenSongPathExternal(original, false) + ".tmp";
        } else {
            TipHelper.showShort(R.string.insufficient_disk_space, Gravity.CENTER);
            return;
        }
        File file = new File(chosenSongPath);
        // A leftover temp file from an earlier attempt is deleted so the download starts from
        // scratch.
        if (file.exists()) {
            FileUtil.delete(file);
        }

        DownloadManager.getInstance().download(file.getName(), original, file.getParentFile(), new CallBack() {

            @Override
            public void onDownloadStart() {

                mOriginalDownloading = true;
            }

            @Override
            public void onConnected(long total, boolean isRangeSupport) {

                mOriginalDownloadConnected = true;
                mOriginalDownloading = true;
            }

            @Override
            public void onProgress(long finished, long total, int progress) {

                if (mDownloadProgressDialog != null) {
                    mDownloadProgressDialog.setProgress(progress);
                }
            }

            @Override
            public void onComplete() {

                // Completion is posted to the main thread, because it updates dialogs, buttons and
                // the player.
                post(() -> {
                    mOriginalDownloading = false;
                    mOriginalDownloadConnected = false;
                    String tmpSavePath = file.getParentFile() + "/" + file.getName();
                    // Strips the 4-character ".tmp" suffix, so ".../song.mp3.tmp" is renamed to
                    // ".../song.mp3".
                    int newNameLength = tmpSavePath.length() - 4;
                    File tmpFile = new File(tmpSavePath);
                    File saveFile = new File(tmpSavePath.substring(0, newNameLength));

                    tmpFile.renameTo(saveFile);

                    mSingRecordData.originaPath = saveFile.getPath();

                    if (mDownloadProgressDialog != null) {
                        mDownloadProgressDialog.setProgress(100);
                        mDownloadProgressDialog.dismiss();
                    }
                    // The player is rebuilt before the flag flips. initMusic would toggle the mode
                    // back if it were already true.
                    initMusic();
                    mIsOriginalMode = !mIsOriginalMode;
                    mBtnMusicOriginal.setSelected(mIsOriginalMode);
                    handleOriginalUI(mIsOriginalMode);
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
     * Pushes the current mode to the player and logs it. The player may be null between sessions.
     */
    public void onMusicModeChanged() {
        if (mMusicPlayer != null) {
            mMusicPlayer.setOriginaSingMode(mIsOriginalMode);
        }
        new UserAction("click_singing_original").setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName, "is_original", mIsOriginalMode).post();
    }


    /**
     * Builds the effects summary, for example a tone of -2 gives the subtract label followed by
     * "：- 2", then the reverb label. Reverb types 0, 1, 2, 3 and 7 have names, and any other value
     * shows the none label. Cantata mode shows only the reverb.
     */
    public void refreshBottomTips() {
        String toneText;
        int tone = Configure.ins().getRecordMusicTone();
        if (tone >= 0) {
            toneText = getString(R.string.add_audio_key);
        } else {
            toneText = getString(R.string.subtract_audio_key);
        }
        toneText += "：" + getToneText(tone);

        String reverbText;
        int reverbType = Configure.ins().getRecordReverType();
        switch (reverbType) {
            case 0:
                reverbText = getString(R.string.record_reverb_studio);
                break;
            case 1:
                reverbText = getString(R.string.record_reverb_ktv);
                break;
            case 2:
                reverbText = getString(R.string.record_reverb_limpid);
                break;
            case 3:
                reverbText = getString(R.string.record_reverb_theater);
                break;
            case 7:
                reverbText = getString(R.string.record_reverb_custom1);
                break;
            default:
                reverbText = getString(R.string.record_reverb_none);
                break;
        }
        reverbText = getString(R.string.record_reverb) + "：" + reverbText;

        if (!mIsCantataMode) {
            reverbText = toneText + "   " + reverbText;
        }
        if (mTvEffectsTips != null) {
            mTvEffectsTips.setText(reverbText);
        }
    }

    /**
     * Adds a space after the sign: 3 becomes "+ 3", -3 becomes "- 3", and 0 stays "0".
     */
    public String getToneText(int tone) {
        String toneText = String.valueOf(tone);
        if (tone < 0) {
            toneText = toneText.replace("-", "- ");
        } else if (tone > 0) {
            toneText = "+ " + toneText;
        }
        return toneText;
    }

    /**
     * The first call creates the dialog. Later calls hide it, change the title and show it again,
     * so only one loading dialog exists.
     */
    private void showLoading(@StringRes int titleRes) {
        if (mCurrentLoadingDialog == null) {
            mCurrentLoadingDialog = new LoadingDialog.Builder()
                    .setTitle(titleRes)
                    .setCanceledOnTouchOutside(false)
                    .create();
        } else {
            mCurrentLoadingDialog.hide();
            mCurrentLoadingDialog.setTitle(titleRes);
        }
        mCurrentLoadingDialog.show(this);
    }

    private void dismissLoadingDialog() {
        if (mCurrentLoadingDialog != null) {
            mCurrentLoadingDialog.dismiss();
        }
    }

    /**
     * Rebuilds the player from scratch for the current record data and starts decoding. It is
     * called at startup, after a song change, after a restart, and after an original download ends
     * or fails.
     */
    public void initMusic() {
        // onBtnMusicModeClicked flips the flag back to false, so each new player starts in
        // accompaniment mode.
        if (mIsOriginalMode) {   //由原唱变成伴奏
            onBtnMusicModeClicked();
        }

        if (mIsShowFlyAnim) {
            mLyricView.resetLineCount(0, 1);
            mLyricView.setScrollEnabled(false);
        } else {
            mLyricView.resetLineCount(-1, -1);
            mLyricView.setScrollEnabled(true);
        }
        mLyricView.reset();
        OnPlayTimeUpdated(0);
        // The old player is paused, released and detached from its listener before a new one
        // replaces it.
        if (null != mMusicPlayer) {
            mMusicPlayer.pause();
            mMusicPlayer.gc();
            mMusicPlayer.setOnPlaybackPositionUpdateListener(null);
        }

        mMusicPlayer = new MusicPlayer(true);
        mMusicPlayer.setPlayProgressListener((playTimeMs, allTimeMs) -> {
            // Player time is relative to the segment start, so mStartTime shifts it to song time.
            // For example, 5000 ms played from a segment starting at 60000 ms gives 65000 ms.
            // handleSongException sets mStartTime: the segment start in segment mode, otherwise 0.
            playTimeMs = playTimeMs + mStartTime;
            OnPlayTimeUpdated(playTimeMs);
            upLoadProgress(playTimeMs, allTimeMs);//更新播放进度及时间
            // In segment mode reaching the segment end counts as a finished take.
            if ((mSingRecordData.recordModel & 4) > 0) {
                if (playTimeMs >= mEndTime) {
                    stop(SingSongMusicFragment.STOP_TO_DONE);
                }
            }
            // Hides the skip button once playback is within 2 s of the prelude end. With a 12 s
            // prelude, the button hides at 11 s because 11 > 10.
            if (mSkipPreludeSecond == 0) {  //没有跳过前奏
                int skipStartSecond = mLyricView.getPreludeSeconds();
                if ((playTimeMs / 1000) > (skipStartSecond - 2)) {//fix缓冲时间2s
                    mBtnSkipPrelude.setVisibility(View.GONE);
                }
            }
        });


        // A state above 0 saves the take. Otherwise it is treated as a decode failure, which shows
        // the error dialog.
        mMusicPlayer.setPlayCompletionListener(audioRecorderState -> {
            LogUtils.d("[HappyLog]", "onCompletion STOP_TO_DONE:");
            //播放结束后停止录音，成功则跳转到编辑页面，失败则提示解码错误
            stop(audioRecorderState > 0 ? SingSongMusicFragment.STOP_TO_DONE : STOP_TO_ERROR);
        });

        mMusicPlayer.init(mSingRecordData.musicFilePath, mSingRecordData.originaPath, mSingRecordData.musicSavePath, mIsNewMelody, mIsFragment);

        if (mIsFragment) {
            int startTime = mSingRecordData.startTime;
            int endTime = mSingRecordData.endTime;

            if (startTime >= 0 && endTime > startTime) {
                mMusicPlayer.setPeriodTime(startTime, endTime);
            }
        }
        mMusicPlayer.startDecode();
        // Stores 1 channel for new-melody songs and 2 for the others.
        mSingRecordData.channel = (! mIsNewMelody) ? 2 : 1;
        mBtnSkipPrelude.setVisibility(View.GONE);
    }


    /**
     * Scales playback to 0 to 1000: 30000 of 120000 ms gives 250. A total of zero or less is
     * skipped, which avoids dividing by zero.
     */
    private void upLoadProgress(int playTimeMs, int allTimeMs) {
        if (allTimeMs <= 0) {
            return;
        }
        long position = playTimeMs * 1000L / allTimeMs;
        mProgressPlayer.setProgress((int) position);
    }

    public boolean isHeadsetOn() {
        // Falls back to the application context when the fragment is not attached, because
        // mContext cannot be used then.
        AudioManager audioManager = isAdded() ? (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE) : (AudioManager) AppApplication.get().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn();
    }


    /**
     * Starts a recording session. It resets the counters, creates a new AudioRecorder4, links it
     * with the player, installs the scoring callbacks, and starts recording unless the recorder is
     * invalid, which means no microphone permission.
     */
    public void start() {
        if (isRecording()) {
            return;
        }
        if (mMusicPlayer == null) {
            return;
        }

        mLastTime = -1;
        mLastSecond = -1;
        mSkipPreludeSecond = 0;
        mSingRecordData.headsetOn = (isHeadsetOn() ? 1 : 0);

        AudioInfo audioInfo = mMusicPlayer.getAudioInfo();
        if (audioInfo != null) {
            mSecondTotal = audioInfo.duration / 1000 / 1000;
            mSingRecordData.musicSampleRate = audioInfo.sampleRate;

        } else {
            mSecondTotal = 300;//当录一首新歌曲的时候，第一次是没有导出audioinfo的。所以先在这里把录音时间设成300秒。
            mSingRecordData.musicSampleRate = 44100;//在录音过程中，该值是没有用的。
        }

        // 通过反射读取系统输出延迟，失败时为0
        int systemLatency = 0;
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        try {
            Method method = audioManager.getClass().getMethod("getOutputLatency", int.class);
            Object result = method.invoke(audioManager, AudioManager.STREAM_MUSIC);
            if (result != null) {
                systemLatency = CastUtil.cast(result);
            }
            LogUtils.e("[HappyLog]", "latency:" + systemLatency);
        } catch (Exception e) {
            systemLatency = 0;
        }

        mVoiceRecorder = new AudioRecorder4();
        mVoiceRecorder.setLatency(systemLatency);
        mVoiceRecorder.setCantataMode(mIsCantataMode);
        mVoiceRecorder.init(mSingRecordData.recordSavePath);
        mVoiceRecorder.setOnRecordStopListener(recorder -> {
            // Each start() creates a new recorder. Callbacks from an older recorder are ignored so
            // they cannot reset flags or end the current take.
            if (recorder == mVoiceRecorder) {
                mIsAudioRecorderStop = true;
                LogUtils.e("[HappyLog]", "onRecordStop");
                if (!mIsChangeSong) {
                    onRecorderStop();
                } else {
                    mIsChangeSong = false;
                }
            }
        });

        mPitchView.setHeadsetOn(isHeadsetOn());
        if (!isHeadsetOn()) {
            mSetScoreAction = score -> {
                mPbScore.setProgress(0);
                setPbScoreSpace(0);

                mTvTotalScore.post(() -> mTvTotalScore.setText(String.valueOf(0)));
            };
        } else {
            // Maps the score, out of 10000, onto the bar in bands: 9000 and up fills 93–100%, 8500
            // fills 78–93%, 8000 fills 66–78%, 6000 fills 50–66%, 4000 fills 33–50%, and lower
            // scores fill 0–33%. With a max of 100, a score of 8750 gives 78 + 15×250/500, about
            // 85.
            mSetScoreAction = score -> {
                if (score >= 10000) {
                    mPbScore.setProgress(mPbScore.getMax());
                } else if (score >= 9000) {

                    mPbScore.setProgress(CastUtil.parseInt(0.93 * mPbScore.getMax() + 0.07 * mPbScore.getMax() * (score - 9000) / 1000.0));
                } else if (score >= 8500) {

                    mPbScore.setProgress(CastUtil.parseInt(0.78 * mPbScore.getMax() + 0.15 * mPbScore.getMax() * (score - 8500) / 500.0));
                } else if (score >= 8000) {

                    mPbScore.setProgress(CastUtil.parseInt(0.66 * mPbScore.getMax() + 0.12 * mPbScore.getMax() * (score - 8000) / 500.0));
                } else if (score >= 6000) {

                    mPbScore.setProgress(CastUtil.parseInt(0.5 * mPbScore.getMax() + 0.16 * mPbScore.getMax() * ((score - 6000) / 2000F)));
                } else if (score >= 4000) {

                    mPbScore.setProgress(CastUtil.parseInt(0.33 * mPbScore.getMax() + 0.17 * mPbScore.getMax() * ((score - 4000) / 2000F)));
                } else {
                    mPbScore.setProgress(CastUtil.parseInt(0.33 * mPbScore.getMax() * (score / 4000F)));
                }

                setPbScoreSpace(score);

                // The label is clamped to 0–10000 and set through post, so the update runs on the
                // view's thread.
                mTvTotalScore.post(() -> mTvTotalScore.setText(String.valueOf(Math.min(Math.max(score, 0), 10000))));
            };
        }
        // Every pitch sample from the recorder is scored by the pitch view, and the new total goes
        // to mSetScoreAction. Seeking in the pitch view refreshes the score too.
        mVoiceRecorder.setOnPitchChangedListener((pitch, timeMs) -> {
            mPitchView.onChanged(pitch, timeMs);
            int score = mPitchView.getLastRecordScore();
            mSetScoreAction.onAction(score);
        });
        mPitchView.setOnSeekToListener(timeMs -> {
            int score = mPitchView.getLastRecordScore();
            mSetScoreAction.onAction(score);
        });

        mVoiceRecorder.setMusicPlayer(mMusicPlayer);//不需要在初始化录音机时传入，用set方法
        mMusicPlayer.setAudioRecorder(mVoiceRecorder);
        mSingRecordData.recordSampleRate = mVoiceRecorder.getSimpleRate();

        // The dialog is skipped if the fragment state is already saved, because showing it then
        // could fail. In that case the method still returns without recording.
        if (!mVoiceRecorder.isValid() && !getChildFragmentManager().isStateSaved()) {
            new AlertDialog3.Builder().setTitle(R.string.prompt).setMessage(R.string.no_record_permission)
                    .setPositiveButton(R.string.ok, v -> activityFinish())
                    .setCancelable(false)
                    .setHideNegativeButton()
                    .show(this);
            return;
        }

        handlePlayUI();

        startToRecord();

    }

    /**
     * Hides one dot per second from the end of the row. Once all are hidden it lets the lyric view
     * draw again and hides the skip button and the dot row.
     */
    private final Runnable mSkipPointRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mLayoutSkipPoint.getChildCount();
            if (mPointNum >= count) {
                mLyricView.canDrawUp(true);
                mLayoutSkipPoint.setVisibility(View.GONE);
                mBtnSkipPrelude.setVisibility(View.GONE);
            } else {
                mLayoutSkipPoint.getChildAt(count - 1 - mPointNum).setVisibility(View.INVISIBLE);
                mLayoutSkipPoint.removeCallbacks(mSkipPointRunnable);
                mLayoutSkipPoint.postDelayed(mSkipPointRunnable, 1000);
                mPointNum++;
            }
        }
    };

    /**
     * 根据总分设置分数刻度的显示
     *
     * @param score 总分
     */
    private void setPbScoreSpace(int score) {

        // When ObjUtil.isOnThread() reports true, the call is reposted with post and the views are
        // changed there.
        if (ObjUtil.isOnThread()) {
            post(() -> this.setPbScoreSpace(score));
            return;
        }

        // Markers the score has reached become invisible. Example: 8200 shows only SSS and SS and
        // hides S, A and B. 9000 or more hides all five.
        if (score >= 9000) {
            mViewScoreSSS.setVisibility(View.INVISIBLE);
            mViewScoreSS.setVisibility(View.INVISIBLE);
            mViewScoreS.setVisibility(View.INVISIBLE);
            mViewScoreA.setVisibility(View.INVISIBLE);
            mViewScoreB.setVisibility(View.INVISIBLE);
        } else if (score >= 8500) {
            mViewScoreSSS.setVisibility(View.VISIBLE);
            mViewScoreSS.setVisibility(View.INVISIBLE);
            mViewScoreS.setVisibility(View.INVISIBLE);
            mViewScoreA.setVisibility(View.INVISIBLE);
            mViewScoreB.setVisibility(View.INVISIBLE);
        } else if (score >= 8000) {
            mViewScoreSSS.setVisibility(View.VISIBLE);
            mViewScoreSS.setVisibility(View.VISIBLE);
            mViewScoreS.setVisibility(View.INVISIBLE);
            mViewScoreA.setVisibility(View.INVISIBLE);
            mViewScoreB.setVisibility(View.INVISIBLE);
        } else if (score >= 6000) {
            mViewScoreSSS.setVisibility(View.VISIBLE);
            mViewScoreSS.setVisibility(View.VISIBLE);
            mViewScoreS.setVisibility(View.VISIBLE);
            mViewScoreA.setVisibility(View.INVISIBLE);
            mViewScoreB.setVisibility(View.INVISIBLE);
        } else if (score >= 4000) {
            mViewScoreSSS.setVisibility(View.VISIBLE);
            mViewScoreSS.setVisibility(View.VISIBLE);
            mViewScoreS.setVisibility(View.VISIBLE);
            mViewScoreA.setVisibility(View.VISIBLE);
            mViewScoreB.setVisibility(View.INVISIBLE);
        } else {
            mViewScoreSSS.setVisibility(View.VISIBLE);
            mViewScoreSS.setVisibility(View.VISIBLE);
            mViewScoreS.setVisibility(View.VISIBLE);
            mViewScoreA.setVisibility(View.VISIBLE);
            mViewScoreB.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the pitch display and the recorder. It marks the recorder as running and makes EXIT
     * the default stop reason.
     */
    private void startToRecord() {

        if (mPitchView == null) {
            return;
        }

        mPitchView.start();

        // Prelude skipping makes no sense without music or inside a segment, so the button is
        // shown only in full-song accompaniment mode.
        if (mIsCantataMode || (mSingRecordData.recordModel & 4) > 0) {
            mBtnSkipPrelude.setVisibility(View.GONE);
        } else {
            mBtnSkipPrelude.setVisibility(View.VISIBLE);
        }

        mBtnMusicOriginal.setEnabled(true);

        mVoiceRecorder.start();
        mIsAudioRecorderStop = false;
        mStopToDo = SingSongMusicFragment.STOP_TO_EXIT;

        // For a segment with music, the recorder starts in its startToPause state and the dot
        // countdown runs.
        if ((mSingRecordData.recordModel & 4) > 0 && !mIsCantataMode) {
            mVoiceRecorder.startToPause();
            startSkipPoint();
        }
    }

    /**
     * Records why recording ends and stops the player and recorder. The recorder's stop listener
     * then calls onRecorderStop, which acts on mStopToDo. When nothing is recording, only EXIT and
     * ERROR get past the first check, so exit handling and the decode-error dialog still run.
     */
    public void stop(int stopToDo) {
        if (!isRecording() && stopToDo != SingSongMusicFragment.STOP_TO_EXIT && stopToDo != SingSongMusicFragment.STOP_TO_ERROR) {
            return;
        }

        mStopToDo = stopToDo;
        // Saving or cancelling shows a loading dialog only while music is still playing.
        // onRecorderStop or stopToDone dismisses it.
        if (stopToDo == SingSongMusicFragment.STOP_TO_DONE && mMusicPlayer.isPlaying()) {  //准备停止就加载动画
            showLoading(R.string.saving);
        } else if(stopToDo == SingSongMusicFragment.STOP_TO_RESTART && mMusicPlayer.isPlaying()){
            showLoading(R.string.canceling);
        }else if(stopToDo == SingSongMusicFragment.STOP_TO_ERROR){
        	// 音乐解码失败
            String path = mSingRecordData.musicFilePath;
            // Logs the length of the music file (0 if there is no path) next to the expected size,
            // then sends it with the song ID in the feedback message.
            File singMp3 = (path != null && path.length() > 0) ? new File(path) : null;
            String size = mSongInfo != null ? mSongInfo.size : null;
            int singMp3Length = (int) (singMp3 == null ? 0 : singMp3.length());
            if (size != null) {
                LogUtils.e("[HappyLog]", "length:%d, size:%s", singMp3Length, size);
            }
            ExceptionLogUtil.sendFeedbackToServer(getString(R.string.decode_failed_feedback, mSingRecordData.musicID, singMp3Length), null);

            new AlertDialog3.Builder()
                    .setTitle(R.string.prompt)
                    .setMessage(R.string.decode_failed)
                    .setPositiveButton(R.string.ok, v -> activityFinish())
                    .setCancelable(false)
                    .show(this);
        }

        if (mPitchView != null) {
            mPitchView.stop();
        }

        LogUtils.e("[HappyLog]", "isRecording stop :: " + isRecording());

        if (isRecording()) {
            mMusicPlayer.stop();
            LogUtils.e("[HappyLog]", "isRecording stop");
            // Passing true only for STOP_TO_DONE tells the recorder whether this take is to be
            // kept.
            mVoiceRecorder.stop(mStopToDo == SingSongMusicFragment.STOP_TO_DONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 1 is the storage permission, whose refusal only shows a tip. Request 2 is the
        // record permission: granting it restarts the countdown so recording can start.
        if (requestCode == 1) {  ///申请存储权限;
            if (grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {   //拒绝则关闭
                TipHelper.showShort(R.string.permission_failed, Gravity.CENTER);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else if (requestCode == 2) { //申请录音权限
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (null != mCountDownView) {
                    mCountDownView.start(this::onCountdownStop);
                }
            } else {
                TipHelper.showShort(R.string.permission_failed, Gravity.CENTER);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    /**
     * 录音线程停止后合成录音文件 并跳转到editactivity activity
     */
    public void onRecorderStop() {
        // Called when the recorder thread has stopped, through the recorder's listener, or
        // directly from onFinish. mLastSecond becomes the recorded duration before the counters
        // reset to -1.
        if (mSingRecordData == null) {
            return;
        }
        mSingRecordData.recordDuration = mLastSecond;
        mLastTime = -1;
        mLastSecond = -1;

        //合成
        if (mStopToDo == SingSongMusicFragment.STOP_TO_DONE) {
            stopToDone();
        } else if (mStopToDo == SingSongMusicFragment.STOP_TO_EXIT) {
            dismissLoadingDialog();
            delTempPcmFiles();
            activityFinish();
        } else if (mStopToDo == SingSongMusicFragment.STOP_TO_MVMODE) {
            dismissLoadingDialog();
            delTempPcmFiles();
        }

        LogUtils.e("[HappyLog]", "onRecorderStop1");

        // Recorder and player are released for every stop reason. RESTART then gets a new player
        // from initMusic after a one-second delay.
        if (mVoiceRecorder != null) {
            mVoiceRecorder.gc();
        }
        LogUtils.e("[HappyLog]", "onRecorderStop2");
        if (mMusicPlayer != null) {
            mMusicPlayer.gc();
        }
        LogUtils.e("[HappyLog]", "onRecorderStop3");

        if (mStopToDo == SingSongMusicFragment.STOP_TO_RESTART) {  //重新录
            dismissLoadingDialog();
            delTempPcmFiles();
            if (mVoiceRecorder != null) {
                mVoiceRecorder.resume();
            }

            postDelayed(this::initMusic, 1000);
        }

        LogUtils.e("[HappyLog]", "onRecorderStop4");
    }

    /**
     * Packs the finished take into the record data and opens SongEditActivity, then closes this
     * screen. It returns early while the recorder thread is still running or an original download
     * is in progress.
     */
    public void stopToDone() {
        if (!mIsAudioRecorderStop) {
            return;
        }
        dismissLoadingDialog();

        mSingRecordData.recordScore = 0;
        // A score of -1 marks a song with no valid pitch data. Otherwise the score is read back
        // from the total-score label.
        if (!mPitchView.isValid()) {
            mSingRecordData.recordScore = -1;
        } else {
            mSingRecordData.recordScore = mTvTotalScore != null ? (CastUtil.parseInt(mTvTotalScore.getText().toString().trim())) : 0;
        }
        mSingRecordData.reverbType = Configure.ins().getRecordReverType();
        mSingRecordData.recordVolume = Configure.ins().getVoiceVolume();
        mSingRecordData.musicPitch = Configure.ins().getRecordMusicTone();
        mSingRecordData.musicVolume = Configure.ins().getMusicVolume();

        // Clears bit 0 of recordModel and keeps bits 1–3, so a value of 5 becomes 4.
        mSingRecordData.recordModel &= 0xe;

        if (mOriginalDownloading) {

            return;
        }
        Intent intent = new Intent(getContext(), SongEditActivity.class);
        intent.putExtra("SingRecordData", mSingRecordData);
        intent.putExtra("IsMvMode", false);

        // The player buffer is divided by its channel count to get mono samples, added to the
        // recorder buffer and converted to ms at the recorder's sample rate. Example: if that
        // comes to 100 ms and delayTime is 40 ms, offsetMs is 60.
        int bufferSize = mVoiceRecorder.getBufferSize() + mMusicPlayer.getBufferSize() / mMusicPlayer.getChannels();
        int recordDuration = (int) AudioHelper.bytesToMs(mVoiceRecorder.getSimpleRate(), 1 /*只有单声道了*/, bufferSize);

        int offsetMs = recordDuration - mVoiceRecorder.delayTime();
        intent.putExtra("offsetMs", offsetMs);
        startActivity(intent);

        activityFinish();

    }

    /**
     * Takes song-time ms from the player. The displayed second is counted from the segment start:
     * start 60000 and play 65500 give "00:05". Negative seconds and repeats of the same second
     * leave the label unchanged, but pitch and lyrics are updated on every call.
     */
    public synchronized void OnPlayTimeUpdated(int playTimeMs) {  //接受MusicPlayer传来的时间，更新录音的view
        mLastTime = playTimeMs;
        int second = (playTimeMs - mSingRecordData.startTime) / 1000;
        if (second != mLastSecond && second >= 0) {
            mLastSecond = second;

            if (playTimeMs <= 0) {
                mTvRecordDuration.setText(TextUtil.format("00:00"));
            } else {
                String s = TextUtil.format("%02d:%02d", mLastSecond / 60, mLastSecond % 60);
                mTvRecordDuration.setText(s);
            }
        }
        mPitchView.updateMusicTime(playTimeMs);
        mLyricView.updateLrc(playTimeMs);
    }


    /**
     * 点击退出的提示
     */
    public void showFinishAlert() {

        // When an upload reward is pending, a reward-specific dialog replaces the plain one. In
        // both dialogs, confirming stops with STOP_TO_EXIT and cancelling resumes playback and
        // recording.
        if (mUploadSongReward != null && mUploadSongReward.hasReward()) {
            QuitSongRewardHintDialog.newInstance(mUploadSongReward)
                    .setPositiveClickListener(() -> stop(SingSongMusicFragment.STOP_TO_EXIT))
                    .setNegativeClickListener(() -> {
                        if (mMusicPlayer != null) {
                            mMusicPlayer.resume();
                        }
                        if (mVoiceRecorder != null) {
                            mVoiceRecorder.resume();
                        }
                        handlePlayUI();
                    })
                    .show(this);
        } else {
            new AlertDialog3.Builder(false)
                    .setTitle(R.string.title_tip)
                    .setMessage(R.string.is_cancel_record)
                    .setPositiveButton(R.string.ok, v -> stop(SingSongMusicFragment.STOP_TO_EXIT))
                    .setNegativeButton(R.string.cancel, v -> {
                        if (mMusicPlayer != null) {
                            mMusicPlayer.resume();
                        }
                        if (mVoiceRecorder != null) {
                            mVoiceRecorder.resume();
                        }
                        handlePlayUI();
                    }).show(this);
        }

    }

    @Override
    public boolean onBackPressed() {
        // If the settings panel is open, back closes it first.
        if (mContainerAudioSetting != null && mContainerAudioSetting.isClickable()) {//设置面板打开时,返回收起设置面板.
            if (mContainerAudioSetting.performClick()) {
                return true;
            }
        }
        // During recording, back pauses and asks for confirmation. Otherwise it stops with
        // STOP_TO_EXIT and closes right away, after a reward warning if one applies. The method
        // always returns true, so this fragment handles the back press.
        if (isRecording()) {
            new UserAction("click_singing_return").post();
            if (mMusicPlayer != null) {
                mMusicPlayer.pause();
            }
            if (mVoiceRecorder != null) {
                mVoiceRecorder.pause();
            }
            mIvPause.setTag(Boolean.TRUE);
            handlePlayUI();

            showFinishAlert();
        } else {
            new UserAction("click_sing_return").post();

            if (mUploadSongReward != null && mUploadSongReward.hasReward()) {
                QuitSongRewardHintDialog.newInstance(mUploadSongReward)
                        .setPositiveClickListener(() -> {
                            stop(SingSongMusicFragment.STOP_TO_EXIT);
                            activityFinish();
                        }).show(this);
            } else {
                stop(SingSongMusicFragment.STOP_TO_EXIT);
                activityFinish();
            }
        }
        return true;
    }

    /**
     * Recording state comes from the recorder alone. Paused recordings count as recording if the
     * recorder says so.
     */
    public boolean isRecording() {
        return mVoiceRecorder != null && mVoiceRecorder.isRecording();
    }

    private static boolean isBackwardCamera;
    private static int mCameraFilterIndex;
}
