/*
 * Lets the user review a finished karaoke recording and then build it into a final file, save it
 * as a draft, or discard it. onCreate reads a SingRecordData from the intent, and initView and
 * initData wire up the PCMPlayer, the seek bar, the lyric view, the optional video player and the
 * sliding settings panel. Player callbacks and seek-bar drags both feed OnPlayTimeUpdated, which
 * drives the time label, the seek bar and the lyrics. The voice-shift progress from the settings
 * fragment, minus the intent's mOffsetMs, is the offset that playback, seeking, MP3Builder output
 * and draft encoding apply. Building or saving a draft ends by opening LocalRecordingsActivity and
 * finishing, and a nested Handler cycles the background images.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.database.DbHelper;
import com.database.model.LocalSongInfo;
import com.database.table.LocalSongTable;
import com.database.table.MelodyTable;
import com.database.table.SingRecordTable;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.NativeProtocol;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.audio.MP3Builder;
import com.ixvavex.audio.PCMPlayer;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.MarkedSeekBar;
import com.ixvavex.component.slidingup.SlidingUpPanelLayout;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.dialog.QuitSongRewardHintDialog;
import com.ixvavex.dialog.SingSongMusicScoreDialog;
import com.ixvavex.dialog.SongEditBackgroundDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.SingRecordEvent;
import com.ixvavex.fragments.AudioSettingFragment;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UploadSongReward;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.songlyric.LyricView;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.UriUtil;
import com.ixvavex.util.VideoPlayerUtils;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.SlantedTextView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SongEditActivity extends BaseActivity {
    /**
     * Null until the first play and again after onPlayStop; play creates a new instance each time,
     * so code that checks playback state must handle null first.
     */
    private PCMPlayer mPlayer = null;
    private ImageView iv_play;
    private TextView tv_time;
    private MarkedSeekBar mSeekBar;
    private Button mBtnSelectBackground;
    private ImageView mIvPlayBackground;
    private SingRecordData singRecordData;
    private LoadingDialog loadingDialog;
    /**
     * Last millisecond and last second passed to OnPlayTimeUpdated; -1 makes the next update
     * redraw everything, which is why play resets both.
     */
    private int lastTime = -1, lastSecond = -1;
    private AudioSettingFragment mAudioSettingFragment = null;
    /**
     * Held in seek units where one unit is 10 ms (value * 1000 / 100), so a value of 25 becomes a
     * 250 ms voice shift.
     */
    private int mLastMoveVoiceProgress = 0;//上一次移动人声进度
    private LyricView mLyricView;//歌词视图
    boolean mIsCantataMode = false;
    /**
     * Read from the intent and subtracted from the voice shift before the shift reaches the player
     * or the builders.
     */
    private int mOffsetMs;
    /**
     * True when the record has a local id or after a build or draft save; onBackPressed and
     * onResing skip their unsaved-work prompts when it is set.
     */
    private boolean bSaved = false;
    private boolean mIsMvMode = false;
    private boolean isFragment;
    /**
     * True when the record already has a local id, or after a draft save whose recording was not
     * PCM; when set, onFinish keeps the working files and commit reports the "draft" action.
     */
    private boolean isDrat;
    /**
     * Set once the intent data is accepted and cleared in onFinish; onBackPressed only shows its
     * exit prompt while it is set.
     */
    private boolean mSongInitTag;
    private SlidingUpPanelLayout slidingUpPanelLayout;
    /**
     * Tracks the panel state; the panel listener and the Collect/Expand methods update it.
     */
    boolean isExpand = true;
    private View mVideoSurfaceView;
    View.OnLayoutChangeListener mVideoViewOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Runs 300 ms later so the new layout has settled. Example in MV mode: fragment height
            // 800, video bottom 600, fragment top 500 gives diff 100 and a panel height of 700, so
            // the collapsed panel starts below the video.
            mVideoSurfaceView.postDelayed(() -> {
                View fragmentView = mAudioSettingFragment.getView();
                if(fragmentView == null) return;

                int newBegin = mVideoSurfaceView.getBottom();
                int fragmentTop = fragmentView.getTop();
                int diff = newBegin - fragmentTop;
                if(diff == 0) return;

                if(mIsMvMode){
                    slidingUpPanelLayout.setPanelHeight(mAudioSettingFragment.getView().getHeight() - diff);
                }else {
                    slidingUpPanelLayout.setPanelHeight(mAudioSettingFragment.getView().getHeight());
                }
            }, 300);
        }
    };

    private boolean bSeeking = false;
    /**
     * Last progress dragged by the user, or -1 when no drag is pending; onStopTrackingTouch only
     * seeks when it is -1 or more.
     */
    private int mTrackProgressByUser = -1;
    /**
     * Set only by onUpload; commit passes it to LocalRecordingsActivity as the "upload" extra.
     */
    private boolean mUploadNow = false;
    private View btn_show_score_tips;
    private UploadSongReward mUploadSongReward;
    private AutoPlayBackgroundHandler mAutoPlayBackgroundHandler;
    /**
     * Set at the end of onStart so the score display and dialog run only once per activity, even
     * when onStart is called again.
     */
    private boolean mSingSongMusicScoreDialogShowing;
//---------------------------------VideoPlayer----------------------------------------------
    private VideoPlayerUtils mVideoPlayer;
    private ImageView iv_video_preview;
//------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setLightStatusBar(false);
        setContentView(R.layout.activity_sing_edit);
        EventBus.getDefault().register(this);
        findViewById(R.id.layout_title).setPadding(
                0, ResUtil.getStatusBarHeight(), 0, 0);
        Intent intent = getIntent();
        // mOffsetMs defaults to 0 when the extra is absent.
        mOffsetMs = intent.getIntExtra("offsetMs", 0);
        LogUtils.e("[HappyLog]", "mOffsetMs:" + mOffsetMs);
        singRecordData = (SingRecordData) intent.getParcelableExtra("SingRecordData");
        // Every later step reads singRecordData, so the activity finishes at once when no record
        // was passed.
        if (singRecordData == null) {
            TipHelper.showShort(R.string.re_record_hint);
            finish();
            return;
        }
        new UserAction("enter_sing_complete_page")
                .setExtra("song_id", singRecordData.musicID, "song_name", singRecordData.musicName).post();
        // A positive localId means the record came from local storage, so it counts as saved and
        // is treated as a draft.
        bSaved = singRecordData.localId > 0;
        isDrat = singRecordData.localId > 0;

        mSongInitTag = true;
        // A musicID of 0 marks a recording with no backing song.
        mIsCantataMode = singRecordData.musicID == 0;//是否清唱模式
        // Bit 1 of recordModel marks a recording with video; a recordModel of exactly 4 marks a
        // fragment recording, which gets no prelude marker on the seek bar.
        mIsMvMode = (singRecordData.recordModel & 1) > 0;
        isFragment = singRecordData.recordModel == 4;
        initView();
        initData();
        // The listener can only be added here because mVideoSurfaceView is assigned in initView.
        if(mIsMvMode) {
            mVideoSurfaceView.addOnLayoutChangeListener(mVideoViewOnLayoutChangeListener);
        }

        // Fetched in the background; until the response arrives, mUploadSongReward stays null and
        // onBackPressed falls back to the plain exit dialog.
        SongDataMgr3.with(this).getUploadSongRewardInfo().into(UploadSongReward.class, (res, mUploadSongReward) -> {
            SongEditActivity.this.mUploadSongReward = mUploadSongReward;
        });
    }

    @Override
    protected void onFinish() {
        // Clearing the listeners before stop keeps late player callbacks from touching views while
        // the activity closes.
        mSongInitTag = false;
        EventBus.getDefault().unregister(this);
        if(mVideoSurfaceView != null) {
            mVideoSurfaceView.removeOnLayoutChangeListener(mVideoViewOnLayoutChangeListener);
        }
        if (mPlayer != null) {
            mPlayer.setPlayProgressListener(null);
            mPlayer.setCompletionListenerr(null);
            mPlayer.stop();
            mPlayer = null;
        }
        // Leaving the screen deletes the working recording and the built output, whether or
        // not anything was saved, unless the record is stored locally.
        if (!isDrat) {
            deleteOldFiles();
        }

        if(mIsMvMode && mVideoPlayer != null) {
            mVideoPlayer.destroy();
        }
        if(mAutoPlayBackgroundHandler != null) {
            mAutoPlayBackgroundHandler.removeCallbacksAndMessages(null);
        }
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mAudioSettingFragment != null) {
            mAudioSettingFragment.showVoiceMoveView(true);
            mAudioSettingFragment.setMvMode(mIsMvMode);
        }
        // Also returns when singRecordData is null, because onCreate finished early and the views
        // were never set up.
        if (mSingSongMusicScoreDialogShowing || singRecordData == null) return;

        TextView tv_score = (TextView) findViewById(R.id.tv_score);
        int score = singRecordData.recordScore;
        // The score is shown only for plain audio recordings (recordModel 0) with no chorus and a
        // positive score; showScore is set to 1 so a save keeps it unless the user confirms the
        // dialog, which sets it back to 0 and hides the label.
        if (singRecordData.recordModel == 0 && singRecordData.chorusType == 0 && score > 0) {
            tv_score.setText(TextUtil.getWorkScore(score));
            tv_score.setVisibility(View.VISIBLE);
            singRecordData.showScore = 1;

            SingSongMusicScoreDialog dialog = SingSongMusicScoreDialog.newInstance(score);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveClickListener(confirmed -> {
                if (confirmed){
                    singRecordData.showScore = 0;
                    tv_score.setVisibility(View.GONE);
                }
            });
            dialog.show(SongEditActivity.this);
        } else {
            tv_score.setVisibility(View.GONE);
        }
        mSingSongMusicScoreDialogShowing = true;
    }

    public boolean isExpandSettingLayout(){
        return isExpand;
    }

    /**
     * Returns early when the panel is already collapsed; otherwise it updates isExpand before
     * asking the layout to collapse.
     */
    public void CollectSettingLayout(){
        if (!isExpand) return;
        isExpand = false;
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Mirror of CollectSettingLayout: it only acts when the panel is collapsed.
     */
    public void ExpandSettingLayout(){
        if (isExpand) return;
        isExpand = true;
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

    }

    private void initView() {

        if (singRecordData.musicName.length() > 0)
            setText(R.id.action_title, singRecordData.musicName);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        tv_time = (TextView) findViewById(R.id.tv_time);
        mSeekBar = (MarkedSeekBar) findViewById(R.id.mSeekBar);
        mBtnSelectBackground = (Button) findViewById(R.id.btn_select_background);
        mIvPlayBackground = (ImageView) findViewById(R.id.iv_background);
        mSeekBar.onTouchRound(findViewById(R.id.ll_music_seekBar_parent));

        slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        // The listener keeps isExpand and the fragment's arrow icon matched to the panel state
        // when the user drags the panel instead of using the methods above.
        slidingUpPanelLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelExpanded(View panel) {
                isExpand = true;
                mAudioSettingFragment.iv_move_setting.setImageResource(R.drawable.arrow_move_down);
            }

            @Override
            public void onPanelCollapsed(View panel) {
                isExpand = false;
                mAudioSettingFragment.iv_move_setting.setImageResource(R.drawable.arrow_move_up);
            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelHidden(View panel) {

            }
        });

        mLyricView = (LyricView) findViewById(R.id.mLyricView);
        mLyricView.initPaintArray(-1, false);

        // When bit 4 of recordModel is set, the lyrics are limited to startTime..endTime;
        // updateLyric adds startTime to each position so that playback time 0 maps to the start of
        // that range.
        if ((singRecordData.recordModel & 4) > 0) {
            if (TextUtil.isNotEmpty(singRecordData.musicLyricPath))
                mLyricView.init(new File(singRecordData.musicLyricPath), singRecordData.startTime,
                        singRecordData.endTime);
        } else {
            if (TextUtil.isNotEmpty(singRecordData.musicLyricPath))
                mLyricView.init(new File(singRecordData.musicLyricPath));
        }

        // Float division, so for example a 15 s prelude in a 240 s recording gives 0.0625 and a
        // marker at 6.25% of the bar; preludes reaching half the recording or longer get no
        // marker.
        float ratio = (float) (mLyricView.getPreludeSeconds()) / (float) singRecordData.recordDuration;
        if (ratio < 0.5f && !isFragment) {
            mSeekBar.addMarked(ratio, 0xc3ff7a7a);
        }
        mSeekBar.setMax(100);

        // The bar always runs 0..100 as a percentage of recordDuration seconds.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                bSeeking = true;
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.e("OnSeekBarChangeListener", "onStopTrackingTouch:" + mTrackProgressByUser);
                bSeeking = false;
                // The seek happens only when the finger lifts, and the pending value is reset to
                // -1 afterwards.
                if (mTrackProgressByUser > -1) {
                    seekToPercent(mTrackProgressByUser);
                }
                mTrackProgressByUser = -1;
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // During a drag only the time label follows the finger (the call passes
                // updateTimeView true, the other flags false). The player listener passes
                // !bSeeking for the label and the bar, so playback does not overwrite them
                // mid-drag.
                if (fromUser) {
                    mTrackProgressByUser = progress;
                    int second = (int)(mTrackProgressByUser / 100.0f * singRecordData.recordDuration);
                    OnPlayTimeUpdated(second * 1000, true, false, false);
                }
            }
        });

        // A null or stopped player starts a fresh play, a playing one pauses, and a paused one
        // resumes.
        iv_play.setOnClickListener( v -> {
            if (mPlayer == null || mPlayer.isStop()) {
                play();
            } else if (mPlayer != null && mPlayer.isPlaying())
                pause();
            else if (mPlayer != null && mPlayer.isPause())
                resume();
        });

        mAudioSettingFragment = (AudioSettingFragment) getSupportFragmentManager().findFragmentById(R.id.fg_sing_setting);
        findViewById(R.id.fg_sing_setting).setOnClickListener(null);
        // Each change arrives as an old and new progress; e.g. 10 to 30 shifts the voice by a
        // further 200 ms, and the new progress is stored so later plays and seeks can apply the
        // full shift from scratch.
        mAudioSettingFragment.setOnMoveVoiceChangedListener((oldProgress, newProgress) -> {
            int ms = (newProgress - oldProgress) * 1000 / 100;
            mLastMoveVoiceProgress = newProgress;
            moveVoice(ms);
            LogUtils.e("SongEditActivity", "move voice progress=>" + newProgress + ",move ms:" + ms);
        });

        iv_video_preview = (ImageView) findViewById(R.id.iv_video_preview);
        mVideoSurfaceView = findViewById(R.id.video_view);
        // The preview image is the first video frame saved next to the video as
        // "<videoSavePath>.jpg"; play hides it once playback starts.
        if (mIsMvMode) {
            Uri videoUri = UriUtil.fromFile(this, new File(singRecordData.videoSavePath));
            mVideoPlayer = new VideoPlayerUtils(this, videoUri);
            mVideoSurfaceView.setVisibility(View.VISIBLE);
            Bitmap previewBitmap = BitmapFactory.decodeFile(singRecordData.videoSavePath + ".jpg");
            if(previewBitmap != null){
                iv_video_preview.setImageBitmap(previewBitmap);
                iv_video_preview.setVisibility(View.VISIBLE);
            }else {
                iv_video_preview.setVisibility(View.GONE);
            }
        } else {
            mVideoSurfaceView.setVisibility(View.GONE);
            iv_video_preview.setVisibility(View.GONE);
        }

        findViewById(R.id.btn_repeat).setOnClickListener(this::onResing);
        findViewById(R.id.btn_generate).setOnClickListener(v -> {
            new UserAction("click_sing_complete_save")
                    .setExtra("song_id", singRecordData.musicID, "song_name", singRecordData.musicName).post();
            onGenerateClick(v);
        });
        findViewById(R.id.btn_release).setOnClickListener(v -> {
            new UserAction("click_sing_complete_publish")
                    .setExtra("song_id", singRecordData.musicID, "song_name", singRecordData.musicName).post();
            onUpload(v);
        });
        Button btnSaveDraft = (Button) findViewById(R.id.btn_save_draft);
        // Records that are already drafts show a button that only tells the user the draft cannot
        // be saved again, in place of the save-draft button.
        btnSaveDraft.setVisibility(isDrat ? View.GONE : View.VISIBLE);
        btnSaveDraft.setOnClickListener(this::onSaveDraftClick);
        Button not_save_hint_btnSaveDraft = (Button) findViewById(R.id.btn_not_save_hint);
        not_save_hint_btnSaveDraft.setVisibility(isDrat ? View.VISIBLE : View.GONE);
        not_save_hint_btnSaveDraft.setOnClickListener(view -> {
            TipHelper.showShort(R.string.not_save_draft_hint);
        });
        mBtnSelectBackground.setOnClickListener(this::onSelectBackgroundClick);

        SlantedTextView slantedTextView = (SlantedTextView) findViewById(R.id.stv_vip_des);
        slantedTextView.setText("VIP" + AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getEditSongBackground());
    }

    /**
     * Decodes twice: first only the bounds, then the pixels at a reduced sample size, and finally
     * ThumbnailUtils scales and crops to exactly width x height, recycling the intermediate
     * bitmap.
     */
    private Bitmap getImageThumbnail(String filePath, int width, int height) {
        Bitmap bitmap=null;
        BitmapFactory.Options options=new BitmapFactory.Options();
        // 设置true，只读边，不读内容，用于对于高清图的加载
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(filePath,options);

        options.inJustDecodeBounds=false;
        // Example: a 4000x3000 file requested at 400x200 gives factors 10 and 15, and the smaller
        // one, 10, is kept so neither side is decoded below the target; factors below 1 fall back
        // to 1.
        int beWidth= options.outWidth/width;
        int beHeight= options.outHeight/height;
        int be=1;
        be = Math.min(beWidth, beHeight);
        if(be <= 0)
            be = 1;
        options.inSampleSize=be;

        // 重新读入图片，读到内存中
        bitmap=BitmapFactory.decodeFile(filePath,options);
        // 利用ThumbnailUtils来创建缩略图
        bitmap= ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    private void initData() {
        int recordDuration = singRecordData.recordDuration;
        int recordScore = singRecordData.recordScore;
        mLyricView.getLyricSize();
        // recordDuration is in seconds; e.g. 245 shows as 04:05.
        setText(R.id.tv_total, TextUtil.format("%02d:%02d", recordDuration / 60, recordDuration % 60));
        mAudioSettingFragment.setCantataMode(mIsCantataMode);
        mAudioSettingFragment.hidePitchSetting();

        // A recordModel of exactly 1 asks the lyric view for zero lines before and one line after
        // the current line.
        if (singRecordData.recordModel == 1) {
            mLyricView.resetLineCount(0, 1);
        }
        mAutoPlayBackgroundHandler = new AutoPlayBackgroundHandler(mIvPlayBackground);
        // Backgrounds stored with the record take priority; otherwise up to five images from the
        // user's photo wall are loaded.
        if(!CollectionUtil.isEmpty(singRecordData.backgroundImages)) {
            mAutoPlayBackgroundHandler.setPaths(singRecordData.backgroundImages);
        }else {
            SongDataMgr3.with(this).getUserPhotoWall()
                    .subscribe(new SongDataMgr3.Observable<ArrayList<String>>() {
                        @Override
                        public ArrayList<String> subscribeIO(HttpRes res) {
                            ArrayList<String> items = new ArrayList<>();
                            if (res.isSuccessful()) {
                                JSONArrayParser wall = res.getJSONArrayParser();
                                // For each entry the thumbnail URL is preferred, then the full
                                // path; entries with neither are skipped.
                                int length = Math.min(wall.length(), 5);
                                String logKey = "[HappyLog]";
                                for (int i = 0; i < length; i++) {
                                    JSONObjectParser obj = wall.getJSONObject(i);
                                    String thumb = obj.getString("thumb");
                                    String path = obj.getString("path");
                                    if(TextUtil.isNotEmpty(thumb)) {
                                        Log.d(logKey, thumb);
                                        items.add(thumb);
                                    }else if(TextUtil.isNotEmpty(path)) {
                                        Log.d(logKey, path);
                                        items.add(path);
                                    }
                                }
                                return items;
                            }
                            // A failed request returns null, so observable leaves the handler's
                            // current images unchanged.
                            return null;
                        }

                        @Override
                        public void observable(HttpRes res, ArrayList<String> items) {
                            if (items != null) {
                                mAutoPlayBackgroundHandler.setPaths(items);
                            }
                        }

                    });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Values outside 0..100 are ignored. Example: p 50 of a 200 s recording seeks the player to
     * second 100, and with a stored voice progress of 30 it reapplies moveVoice(300 - mOffsetMs).
     */
    public void seekToPercent(int p) {
        if (p < 0 || p > 100) return;
        int second = (int)(p / 100.0f * singRecordData.recordDuration);
        if(mPlayer != null) {
            mPlayer.seekTo(second);
        }
        int moveMs = mLastMoveVoiceProgress * 1000 / 100;
        moveVoice(moveMs - mOffsetMs);
        int ms = second * 1000;
        OnPlayTimeUpdated(ms, true, false, false);
        if(mIsMvMode) {
            // The video is offset by the voice shift and clamped to its own length; e.g. 100000 +
            // 300 gives a seek to 100290 ms.
            ms += moveMs;
            int duration = mVideoPlayer.getDuration();
            if (ms > duration) ms = duration;
            mVideoPlayer.seekTo(ms - 10);
        }
    }

    public void onEventMainThread(EventData data) {
    }

    /**
     * Resetting lastTime and lastSecond makes the first progress callback redraw the label and
     * bar.
     */
    private void play() {
        lastTime = -1;
        lastSecond = -1;
        iv_video_preview.setVisibility(View.GONE);
        iv_play.setImageResource(R.mipmap.icon_pause_1);
        // The old player's listeners are removed before it is replaced, so its callbacks cannot
        // stop or update the new playback.
        if(mPlayer != null) {
            mPlayer.setPlayProgressListener(null);
            mPlayer.setCompletionListenerr(null);
        }
        mPlayer = new PCMPlayer();
        mPlayer.setPlayProgressListener((bytesPlayed, totalBytes) -> {
            // Converts bytes to milliseconds at 2 bytes per sample; e.g. 882000 bytes at 44100 Hz
            // is 10000 ms. Playback is stopped once that time reaches recordDuration seconds.
            int timeMs = (int) (bytesPlayed * 1000f / singRecordData.recordSampleRate / 2f / 1);
            OnPlayTimeUpdated(timeMs, !bSeeking, !bSeeking, true);
            if (timeMs / 1000 >= singRecordData.recordDuration) {
                onPlayStop();
            }
        });
        // The player is captured and checked 2 s later, so a completion from an earlier player
        // never stops one started in the meantime.
        mPlayer.setCompletionListenerr((value) -> {
            PCMPlayer completed = mPlayer;
            postDelayed(() -> {
                if (mPlayer == completed) onPlayStop();
            }, 2000);
        });
        mPlayer.init(singRecordData.recordSampleRate, singRecordData.channel,
                singRecordData.recordSavePath, singRecordData.musicSavePath);
        mPlayer.play();
		// The voice shift is applied after play starts, using the full stored progress minus
		// mOffsetMs.
		int ms = mLastMoveVoiceProgress * 1000 / 100;
        moveVoice(ms-mOffsetMs);
        if(mIsMvMode){
            mVideoPlayer.restart();
        }
    }

    private void pause() {
        if (mPlayer != null) mPlayer.pause();
        iv_play.setImageResource(R.mipmap.icon_play_1);
        if(mIsMvMode){
            mVideoPlayer.pause();
        }
    }

    private void resume() {
        if (mPlayer != null) mPlayer.resume();
        iv_play.setImageResource(R.mipmap.icon_pause_1);
        if(mIsMvMode && !mVideoPlayer.isPlaying()){
            mVideoPlayer.start();
        }
    }

    /**
     * Stops output but keeps the instance; callers that also need the UI reset call onPlayStop
     * afterwards, which drops the player.
     */
    private void stopPlay() {
        if (mPlayer != null) {
            mPlayer.setPlayProgressListener(null);
            mPlayer.setCompletionListenerr(null);
            mPlayer.stop();
        }
    }

    public void onPlayStop() {
        if (mPlayer != null) {
            mPlayer.setPlayProgressListener(null);
            mPlayer.setCompletionListenerr(null);
            mPlayer.stop();
            mPlayer = null;
        }
        tv_time.setText("00:00");
        mSeekBar.setProgress(0);
        iv_play.setImageResource(R.mipmap.icon_play_1);
        OnPlayTimeUpdated(0, true, true, true);
    }

    public void onResing(View v) {
        new UserAction("click_sing_complete_retry")
                .setExtra("song_id", singRecordData.musicID,
                        "song_name", singRecordData.musicName).post();
        // Records that are not saved ask for confirmation before the recording screen is reopened.
        if (bSaved) {
            DoResing();
        } else {
            new AlertDialog3.Builder(false).setTitle(R.string.title_tip).setMessage(R.string.is_resing_whitout_saved)
                    .setPositiveButton(R.string.ok, it -> DoResing())
                    .show(this);
        }
    }

    /**
     * Passes the same SingRecordData back to SingSongActivity and finishes this screen.
     */
    public void DoResing() {
        Intent intent = new Intent(this, SingSongActivity.class);
        intent.putExtra("SingRecordData", singRecordData);
        ActivityUtil.startActivity(this, intent);
        finish();
    }

    public void onUpload(View view) {
        mUploadNow = true;
        onGenerateClick(view);
    }

    /**
     * Disabling the clicked view and returning when it is already disabled keeps a second tap from
     * starting a second build.
     */
    public void onGenerateClick(View view) {
        synchronized (this) {
            if (view != null) {
                if (!view.isEnabled()) {
                    return;
                }
                view.setEnabled(false);
            }

            GoogleAnalyticsManager.getInstance().gaSendEvent(
                    "錄音信息", mIsMvMode ? "保存MV" : "保存錄音", String.valueOf(
                            singRecordData.musicID));
            stopPlay();
            loadingDialog = new LoadingDialog.Builder(false).setTitle(R.string.building_mp3).setCanceledOnTouchOutside(false).show(this);
            loadingDialog.setProgressText("1%");
            // The build uses the same offset as playback: stored progress * 10 ms minus mOffsetMs.
            int msc = mLastMoveVoiceProgress * 1000 / 100;
            buildMP3(singRecordData.musicSavePath, singRecordData.recordSavePath, msc - mOffsetMs);
            onPlayStop();
        }
    }


    /**
     * Progress updates the dialog text. Completion saves a database row, then deletes the working
     * files, then commits. That order matters because saveToDB copies the built file before
     * deleteOldFiles removes it.
     */
    public void buildMP3(String musicPath, String recordPath, int moveVoiceOffsetMs) {
        buildStartTime = System.currentTimeMillis();
        MP3Builder builder = new MP3Builder();
        builder.init(recordPath, musicPath, mIsMvMode, singRecordData);
        builder.setVoiceMoveOffsetMs(moveVoiceOffsetMs);
        builder.setOnProgressListener((progress1, total) -> {
            if (loadingDialog != null) {
                StringBuilder sb = new StringBuilder();
                // Example: 300 of 1200 units gives 25.
                int progress = (int) (progress1 * 100 / total);
                sb.append(String.format(" %d", progress, 100)).append("%");
                loadingDialog.setProgressText(sb.toString());
            }
        });
        builder.setOnCompletionListener((r) -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            GoogleAnalyticsManager.getInstance()
                    .gaSendEvent("錄音信息",         "移動人聲", String.valueOf(mLastMoveVoiceProgress), 1L);
            GoogleAnalyticsManager.getInstance()
                    .gaSendEvent("錄音信息",         "升降調", String.valueOf(singRecordData.musicPitch), 1L);
            LocalSongInfo info = saveToDB();
            bSaved = true;
            deleteOldFiles();
            commit();
        });
        builder.start();
    }

    /**
     * Any ms at or below 0 resets the views to 00:00 and bypasses the duplicate filter. Repeated
     * values return at once, and the label and bar only change when the whole second changes.
     */
    public void OnPlayTimeUpdated(final int ms, boolean updateTimeView, boolean updateProgress, boolean updateLyric) {
        if(ms <= 0) {
            String time = TextUtil.format("%02d:%02d", 0, 0);
            if(updateTimeView) tv_time.setText(time);
            if(updateProgress) mSeekBar.setProgress(0);
            if(updateLyric) updateLyric(0);
            return;
        }

        if (ms == lastTime) {
            return;
        }
        lastTime = ms;

        int second = ms / 1000;
        if (second != lastSecond) {
            lastSecond = second;
            String time = TextUtil.format("%02d:%02d", second / 60, second % 60);
            if(updateTimeView) tv_time.setText(time);

            int max = singRecordData.recordDuration;
            // Percentage of recordDuration seconds; e.g. second 75 of 300 gives 25. A
            // recordDuration of 0 would make this division throw.
            int progress = second * 100 / max;
            if(updateProgress) mSeekBar.setProgress(progress);

        }

        if(updateLyric) updateLyric(ms);
    }

    private void updateLyric(int ms) {
        // Adds startTime so positions line up with the lyric range chosen in initView.
        mLyricView.updateLrc(ms + singRecordData.startTime);
    }

    @Override
    public void onBackPressed() {
        // Logged-in users who leave an unsaved recording must confirm; when the server reported an
        // upload reward, that reward dialog is shown instead of the plain warning.
        if (mSongInitTag && !bSaved && getLastUserId() > 0) {
            if(mUploadSongReward != null && mUploadSongReward.hasReward()){
                QuitSongRewardHintDialog.newInstance(mUploadSongReward)
                        .setPositiveClickListener(this::finish)
                        .show(this);
            }else {
                new AlertDialog3.Builder(false).setTitle(R.string.title_tip).setMessage(R.string.is_exit_whitout_saved)
                        .setPositiveButton(R.string.ok, view -> finish())
                        .show(this);
            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Copies the built output (the video when bit 1 of recordModel is set, else finalMp3Path) into
     * the local cache dir and inserts a LocalSongTable row. Name, artist and icon come from the
     * song database, or else from the record and the user's nickname.
     */
    public LocalSongInfo saveToDB() {
        int songID = singRecordData.musicID;
        String path;
        if((singRecordData.recordModel & 1) != 0) {
            path = singRecordData.videoSavePath;
        } else {
            path = singRecordData.finalMp3Path;
        }
        // The copy is needed because deleteOldFiles later removes the original output.
        String file = AppCacheDir.getLocalCacheDir(FileUtils.getFileNameByUrl(path));
        FileUtils.copy(new File(path), new File(file));
        if(CollectionUtil.isNotEmpty(singRecordData.backgroundImages)){
            for(int i=0; i<singRecordData.backgroundImages.size(); i++){
                String imagePath = singRecordData.backgroundImages.get(i);
                File imageFile = FileUtil.obtainExistsFile(imagePath);
                if(imageFile != null) {
                    File parent =  new File(AppApplication.get().getFilesDir(), ".recordImages");
                    // Each background image that still exists is copied under a name hashed from
                    // the current time and its path, keeping its suffix; the list entry is
                    // replaced with the copy's path in place, so singRecordData points at the
                    // copies.
                    File copyImage = new File(parent, MD5Tools.md5Decode32(System.currentTimeMillis() + imagePath)
                            + FileUtil.getSuffix(imagePath));
                    FileUtil.copy(imageFile, copyImage);
                    singRecordData.backgroundImages.set(i, copyImage.getAbsolutePath());
                }
            }
        }

        LocalSongInfo info = new LocalSongInfo(singRecordData);
        info.id = songID;

        info.path = file;

        MelodyTable.addMySingCount(singRecordData.musicID);

        // Recordings with no matching song row are named with the record's music name when musicID
        // is positive, or else with the no-song label.
        SongInfo song = DbHelper.get().querySongInfo(songID);
        if (song != null) {
            info.name = song.name;
            info.artist = song.artist;
            info.icon = song.icon;
        } else {
            info.artist = MiniUserMgr.get().getNonNullUser(getLastUserId()).getNick();
            if (singRecordData.musicID > 0 && TextUtil.isNotEmpty(singRecordData.musicName)){
                info.name = singRecordData.musicName;
                info.icon = singRecordData.musicIcon;
            } else {
                info.name = getString(R.string.cantata_mode_record);
            }
        }
        long timeMs = System.currentTimeMillis();
        Date dt = new Date();
        dt.setTime(timeMs);
        info.recordDate = dt;
        info.duration = singRecordData.recordDuration;
        info.recordScore = singRecordData.recordScore;
        info.showScore = singRecordData.showScore;
        info.headsetOn = singRecordData.headsetOn;
        info.reverbType = singRecordData.reverbType;
        info.recordVolume = singRecordData.recordVolume;
        info.musicVolume = singRecordData.musicVolume;
        info.musicPitch = singRecordData.musicPitch;
        info.recordModel = singRecordData.recordModel;
        info.lyricCutPath = singRecordData.lyricCutPath;
        info.isCreateChorus = singRecordData.isCreateChorus;
        info.startTime = singRecordData.startTime;
        info.endTime = singRecordData.endTime;
        info.chorusType = singRecordData.chorusType;
        if (mLyricView != null) info.preludeSecond = mLyricView.getPreludeSeconds();
        info.backgroundImages = singRecordData.backgroundImages;
        info.multiChorusSongTempCount = singRecordData.multiChorusSongTempCount;

        LocalSongTable.insert(info.toContentValues());

        return info;
    }

    /**
     * Removes the raw recording plus the built output; which output is removed depends on
     * recordModel, and any non-zero model removes the video and its preview jpg instead of the
     * mp3.
     */
    public void deleteOldFiles() {
        if (singRecordData == null) return;
        FileUtils.deleteFile(singRecordData.recordSavePath);
        if (singRecordData.recordModel == 0) {
            FileUtils.deleteFile(singRecordData.finalMp3Path);
        } else {
            FileUtils.deleteFile(singRecordData.videoSavePath);
            FileUtils.deleteFile(singRecordData.videoSavePath + ".jpg");
        }
    }


    /**
     * Ends a successful build: the recordings list is reopened with the "upload" flag and a
     * sub-action of "draft" or "recording", and this screen finishes.
     */
    public void commit() {
        new UserAction("enter_record_all_page")
                .setExtra("song_id", singRecordData.musicID, "song_name", singRecordData.musicName, "action", "Generate")
                .post();
        String action = "recording";
        if (isDrat) {
            action = "draft";
        }
        // Any open LocalRecordingsActivity is finished first, so the new one replaces it.
        getAppApplication().finishActivity(LocalRecordingsActivity.class);
        Intent intent = new Intent(this, LocalRecordingsActivity.class);
        intent.putExtra("upload", mUploadNow);
        intent.putExtra("local_record_sub_action", action);
        startActivity(intent);
        finish();
    }

    /**
     * Shares one photo to Facebook with a caption made of the app name plus the app's site
     * address; errors come back through onActivityResult.
     */
    public void shareToFacebook(Bitmap bitmap) {
        SharePhoto.Builder builder = new SharePhoto.Builder();
        builder.setBitmap(bitmap);
        String text = getString(R.string.app_name) + "(http://www.karaoke.example/)";
        builder.setCaption(text);
        builder.setImageUrl(Uri.parse("http://www.karaoke.example/"));
        SharePhoto photo = builder.build();
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
        ShareDialog.show(this, content);
    }

    /**
     * Ignored when no player exists, so callers reapply the shift after each new play.
     */
    public void moveVoice(int ms) {
        if(mPlayer != null) {
            mPlayer.moveVoice(ms);
        }
    }

    /**
     * PCM recordings are first encoded to .m4a files in the app's singRecord directories and a
     * copy of the record with the new paths is stored; other recordings are stored as they are.
     * Both paths end in onSaveDraftToDBClick.
     */
    private void onSaveDraftClick(View view) {
        view.setEnabled(false);

        stopPlay();
        onPlayStop();

        new UserAction("click_sing_complete_draft")
                .setExtra("song_id", singRecordData.musicID, "song_name", singRecordData.musicName)
                .post();

        // The dialog progress is split in two halves: the recording covers 0 to 50% and the music,
        // when it also needs encoding, covers 50 to 100%.
        if (singRecordData.recordSavePath.endsWith(".pcm")) {
            String tip = getString(R.string.drafts_saving);
            loadingDialog = new LoadingDialog.Builder(false).setTitle(R.string.drafts_saving).setCancelable(false).show(this);
            loadingDialog.setProgressText("1%");
            int msc = mLastMoveVoiceProgress * 1000 / 100;
            int flag = msc - mOffsetMs;
            MP3Builder builder = new MP3Builder();
            String targetPath = new File(getRecordDir(), System.currentTimeMillis() + ".m4a").getAbsolutePath();
            builder.init(singRecordData.recordSavePath, "", targetPath, mIsMvMode, singRecordData);
            builder.setVoiceMoveOffsetMs(flag);
            builder.setOnProgressListener((progress, total) -> {
                if (loadingDialog != null) {
                    // Example: 30 of 60 units gives 50 / 2 = 25%; the same point in the second
                    // build shows 75%.
                    loadingDialog.setProgressText((int) (progress * 100L / total) / 2 + "%");
                }
            });
            builder.setOnCompletionListener((r) -> {
                // The music track is only encoded when it is also raw PCM; otherwise the copy
                // keeps the original musicSavePath.
                if (TextUtil.endsWith(singRecordData.musicSavePath, ".pcm")) {
                    MP3Builder builder1 = new MP3Builder();
                    String musicFile = new File(getMusicSaveDir(), System.currentTimeMillis() + ".m4a").getAbsolutePath();
                    builder1.init(singRecordData.musicSavePath, "", musicFile, mIsMvMode, singRecordData);
                    builder1.setVoiceMoveOffsetMs(flag);
                    builder1.setOnProgressListener((progress, total2) -> {
                        if (loadingDialog != null) {
                            loadingDialog.setProgressText((int) (progress * 100L / total2) / 2 + 50 + "%");
                        }
                    });
                    builder1.setOnCompletionListener((r1) -> {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // A copy is stored so the field keeps the original PCM paths, which
                        // onFinish then deletes because isDrat was not set on this path.
                        SingRecordData data = new SingRecordData(singRecordData);
                        data.recordSavePath = targetPath;
                        data.musicSavePath = musicFile;
                        onSaveDraftToDBClick(view, data);
                    });
                    builder1.start();
                } else {
                    SingRecordData data = new SingRecordData(singRecordData);
                    data.recordSavePath = targetPath;
                    onSaveDraftToDBClick(view, data);
                }
            });
            builder.start();
        } else {
            // The existing files become the draft, so isDrat is set to stop onFinish from deleting
            // them.
            isDrat = true;
            onSaveDraftToDBClick(view, singRecordData);
        }
    }

    /**
     * Created on demand under the app's files dir; getRecordDir below follows the same pattern for
     * recordings.
     */
    private File getMusicSaveDir() {
        File dir = new File(getFilesDir(), "singRecord/music");
        if (!dir.exists()) {
            FileUtils.mkdirs(dir);
        }
        return dir;
    }

    private File getRecordDir() {
        File dir = new File(getFilesDir(), "singRecord/record");
        if (!dir.exists()) {
            FileUtils.mkdirs(dir);
        }
        return dir;
    }

    /**
     * The parameter shadows the field: the row and the event use the passed record, while the
     * analytics call reads the field through this.
     */
    private void onSaveDraftToDBClick(View view, SingRecordData singRecordData) {
        // The icon is copied from the song database when the song is known, before the row is
        // inserted.
        SongInfo songInfo = DbHelper.get().querySongInfo(singRecordData.musicID);
        if (songInfo != null) {
            singRecordData.musicIcon = songInfo.icon;
        }
        MelodyTable.addMySingCount(singRecordData.musicID);
        singRecordData.lastModified = System.currentTimeMillis();
        view.setEnabled(true);
        SingRecordTable.insert(singRecordData);
        bSaved = true;
        new UserAction("enter_record_all_page")
                .setExtra("song_id", this.singRecordData.musicID, "song_name", this.singRecordData.musicName, "action", "Draft")
                .post();

        // Code 1 announces the new draft to any EventBus subscribers before the drafts list opens.
        EventBus.getDefault().post(new SingRecordEvent(1, singRecordData));

        Intent intent = new Intent(this, LocalRecordingsActivity.class);
        intent.putExtra("upload", false);
        intent.putExtra("to_draft", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result has no error data to inspect.
        if (data == null) {
            return;
        }
        // Facebook errors are read from the result intent; a cancellation by the user shows
        // nothing, and any other error shows a failure tip.
        FacebookException exception = NativeProtocol.getExceptionFromErrorData(NativeProtocol.getErrorDataFromResultIntent(data));
        // user canceled operation, so ignore
        if (exception != null && !(exception instanceof FacebookOperationCanceledException)) {
            TipHelper.showShort(R.string.share_failed);
        }
    }

    public SingRecordData getSingRecordData() {
        return singRecordData;
    }

    private long buildStartTime = 0;

    /**
     * Users below the configured VIP level get an upgrade prompt instead of the editor.
     */
    private void onSelectBackgroundClick(View v) {
        int level = AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getEditSongBackground();
        int vipLevel = MiniUserMgr.get().getNonNullUser(getLastUserId()).getVipLevel();
        if(vipLevel < level){
            new AlertDialog3.Builder(false).setTitle(R.string.vip_privilege_level_title).setMessage(TextUtil.getString(R.string.vip_privilege_level_msg, level))
                    .setPositiveButton(R.string.vip_tip_open, view -> {
                        ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
                        AppApplication.get().addUserAction("click_vip_center");
                    }).setNegativeButton(R.string.i_know)
                    .show(this);
            return;
        }

        // The slideshow is paused while the dialog is open; picking an image shows it at once, and
        // cancelling resumes after 2 s.
        mAutoPlayBackgroundHandler.pause();
        SongEditBackgroundDialog.newInstance(mAutoPlayBackgroundHandler.getPaths())
                .setCallback(backgrounds -> {
                    singRecordData.backgroundImages = backgrounds;
                    mAutoPlayBackgroundHandler.setPaths(backgrounds);
                })
                .setOnImageClick(path -> {
                    // indexOf returns -1 for a path not in the list, and handleMessage then
                    // ignores the message, so the slideshow stays stopped.
                    mAutoPlayBackgroundHandler.mCurrentIndex = mAutoPlayBackgroundHandler.mPaths.indexOf(path);
                    mAutoPlayBackgroundHandler.restart(0);
                })
                .setCancelListener(() -> {
                    mAutoPlayBackgroundHandler.restart(2000);
                })
                .show(this);
    }

    /**
     * Slideshow on the main looper that shows one path every 5 s and wraps around. The image view
     * is only weakly held, so a pending message does not keep it alive after the activity is gone.
     */
    private static class AutoPlayBackgroundHandler extends Handler{
        /**
         * mWhat is the id of the current message chain: restart and setPaths increase it, and each
         * scheduled message carries it so pause can remove exactly that chain.
         */
        private final List<String> mPaths = new ArrayList<>();
        private final WeakReference<ImageView> mImageViewWeakReference;
        private int mCurrentIndex;
        private int mWhat;
        public AutoPlayBackgroundHandler(ImageView imageView){
            super(Looper.getMainLooper());
            mImageViewWeakReference = new WeakReference<>(imageView);
        }

        /**
         * Returns a copy, so the dialog cannot change the slideshow list directly.
         */
        public List<String> getPaths() {
            return new ArrayList<>(mPaths);
        }

        /**
         * One path shows a still image and no path shows transparency. Two or more show the first
         * at once, preload all of them and schedule index 1 after 5 s.
         */
        void setPaths(List<String> paths) {
            removeCallbacksAndMessages(null);
            mPaths.clear();
            removeMessages(mCurrentIndex);
            if(paths != null){
                mPaths.addAll(paths);
            }
            if(mPaths.size() == 1){
                ImageView view = mImageViewWeakReference.get();
                if(view != null) {
                    Glide.with(view.getContext()).load(mPaths.get(0)).into(view);
                }
            }else if(mPaths.size() > 1){
                ImageView view = mImageViewWeakReference.get();
                if(view != null) {
                    Glide.with(view.getContext()).load(mPaths.get(0)).into(view);
                }
                // Preloading warms Glide's cache so later switches need no network wait.
                for(String path: mPaths){
                    Glide.with(AppApplication.getContext()).load(path).preload();
                }
                mCurrentIndex = 1;
                mWhat ++;
                Message msg = new Message();
                msg.what = mWhat;
                msg.arg1 = mCurrentIndex;
                sendMessageDelayed(msg, 5000);
            }else {
                ImageView view = mImageViewWeakReference.get();
                if(view != null) {
                    Glide.with(view.getContext()).load(R.color.transparent).into(view);
                }
            }
        }

        /**
         * Only removes pending messages; restart picks up again from mCurrentIndex.
         */
        void pause() {
            // pending slideshow messages carry mWhat as their what
            removeMessages(mWhat);
        }

        /**
         * Drops every pending message and starts a new chain at mCurrentIndex after the given
         * delay.
         */
        void restart(long delay) {
            removeCallbacksAndMessages(null);
            mWhat ++;
            Message msg = new Message();
            msg.what = mWhat;
            msg.arg1 = mCurrentIndex;
            sendMessageDelayed(msg, delay);
        }

        @Override
        public void handleMessage(Message msg) {
            // Out-of-range indexes, such as -1 or an index beyond a shortened list, end the chain
            // without scheduling another message.
            if(msg.arg1 >= 0 && msg.arg1 < mPaths.size()){
                String path = mPaths.get(msg.arg1);
                ImageView view = mImageViewWeakReference.get();
                if(view != null) {
                    Glide.with(view.getContext()).load(path).centerCrop().into(view);
                }

                // Moves on with wrap-around; e.g. with three paths, index 2 is followed by 0.
                mCurrentIndex = msg.arg1 + 1;
                if(mCurrentIndex >= mPaths.size()){
                    mCurrentIndex = 0;
                }
                msg = new Message();
                msg.what = mWhat;
                msg.arg1 = mCurrentIndex;
                sendMessageDelayed(msg, 5000);
            }
        }
    }
}
