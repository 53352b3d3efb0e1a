/*
 * Shows and plays one recorded work on the shared AppMusicMediaPlayer, and fills in the work's
 * info, ranks, lyric line, gift effects and scrolling comment overlay (danmaku). onCreate
 * registers player listeners that update the seek bar, time labels, lyric and play-count views,
 * then calls initData(Intent). initData(Intent) either uses a ready SongSummary or fetches one by
 * id, and initData() fills the page once the summary exists. Gift notices reach the page in two
 * ways: as EventBus events, or as a server gift list. Each feeds a queue that a flag (isPlaying or
 * isShowGiftAnt) drains one gift at a time. When the activity is finishing, onPause and onFinish
 * tear down the listeners, queues, danmaku view and lyric download.
 */
package com.ixvavex.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.CallbackManager;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.AlphaScrollView;
import com.ixvavex.component.pulltorefresh.PullToRefreshAlphaScrollView;
import com.ixvavex.controller.WorkInfoController;
import com.ixvavex.dialog.AddToMySongListDialog;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.WorkMoreDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.event.SongSummaryChangeEvent;
import com.ixvavex.fragments.ReleaseSongTipFragment;
import com.ixvavex.fragments.WorkDownloadFragment;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.ktv.beans.ColorfulLyric;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.HttpProxyCacheManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.SystemBarTintManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.manager.manager_v.SVGAConfigManager;
import com.ixvavex.model.CommentInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.UserWork;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.model.gson.EventDataInfo;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.model.mode_v.LargeSvgaConfigEntry;
import com.ixvavex.model.mode_v.WorkScrolleGift;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.shared_prefs.SongUploadNoticeAddAlertPrefs;
import com.ixvavex.songlyric.LyricOnelineView;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.HappyCountdown;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SingletonListenerHelper;
import com.ixvavex.util.SongFromTypeUtils;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.util.StrokeTextView;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MediaPlayerWrapper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TimeFormat;
import com.ixvavex.utils.Utils;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.CompatEffectGiftView;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.EffectGiftView;
import com.ixvavex.widget.ExtWebView;
import com.ixvavex.widget.HappyTextView;
import com.ixvavex.widget.MultiChorusSongTagView;
import com.ixvavex.widget.WorkItemRecommendView;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.ixvavex.wigets.LayoutInflater2;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;
import com.nineoldandroids.view.ViewHelper;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * All clicks registered in initViews and in the error tips layout come to onClick. The data
 * listener receives only the two SongDataMgr2 commands named in the DataFilter built in onCreate.
 */
public class WorkActivity extends BaseActivity implements View.OnClickListener, AlphaScrollView.OnEnterListener, SongDataMgr2.OnLoadDataListener {
    private static final String TAG = "[HappyWork]";
    /**
     * initData(Intent) drops a summary that arrives without a "songId" extra and keeps only its
     * id, so this entry point also leads to a fetch of the song info.
     */
    public static void start(Context context, SongSummary summary){
        Intent i = new Intent(context, WorkActivity.class);
        i.putExtra("info", summary);
        context.startActivity(i);
    }
    /**
     * Only the id is passed, so initData(Intent) fetches the summary and shows a loading hint
     * while it waits.
     */
    public static void start(Context context, long workId){
        Intent i = new Intent(context, WorkActivity.class);
        i.putExtra("songId", workId);
        context.startActivity(i);
    }
    private Handler mHandler;
    /**
     * Any message reposts message 0 after 5000 ms, so one message keeps the loop going. The fade
     * animations' start callback in initViews removes the pending message 0.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            handler.sendEmptyMessageDelayed(0, 5000);
            return true;
        }
    });
    /**
     * The danmaku view may be absent from the layout. It is also nulled when the activity
     * finishes, so every use checks it for null.
     */
    private IDanmakuView mDanmakuView;
    /**
     * Danmaku settings built in onCreate; its factory creates each danmaku added by mRunnable and
     * showGiftScrolleMsg.
     */
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    private CommentInfo mCommentInfo;
    private View mFloatCommTitle;
    public CallbackManager facebookManager;
    private boolean mInited;
    private AlphaScrollView mAlphaScrollView;

    private View mTitleLayout;
    private TextView mTitleTv;
    private ImageView mStateView;
    private TextView mTvWorkScore;
    private TextView mTvWorkInfoScore;
    private MultiChorusSongTagView mMultiChorusSongTagView;
    private SeekBar mSeekBar;
    /**
     * Set while a show or hide animation of the play-state bar runs. startInAnimation returns
     * early while it is set, and each animation's end clears it.
     */
    private volatile boolean mIsAnim;
    private boolean mIsPlayed;
    /**
     * Title alpha saved when scrolling makes the title solid, and restored when the user scrolls
     * back up.
     */
    private float lastTitleAlpha;
    /**
     * True while the scroll position keeps the title bar solid. While it is true, the show and
     * hide animations leave the title and barrage alpha alone.
     */
    private volatile boolean mIsAlphaShow;
    private View mPlayStateLayout;
    /**
     * Highest number of works the user may pin, read from the user-works response. A value of 0
     * means the limit is unknown and no warning is shown.
     */
    private int mSongTopMax;
    private SongSummary mSongSummary;
    /**
     * Number of the user's works currently pinned. setSongTop and cancelSongTop keep it within
     * 0..mSongTopMax.
     */
    private int mMySetTopSongCount;
    private AspectRatioFrameLayout videoFrame;
    private LinearLayout rl_anim;
    private Runnable runnable;
    private Animation slideUp;
    private Animation slideDown;
    private Animation fadeIn, fadeOut, shake;
    EffectGiftView.Builder builder;
    private LyricOnelineView mLyricOnelineView;
    /**
     * Work id from the intent. When mSongSummary is null, this id is used for requests and for
     * matching play-count updates.
     */
    private long songId;
    /**
     * 弹幕开关
     */
    private CheckBox mBarrageCb;
    private WorkInfoController mWorkInfoController;
    private String mOpenFrom = "";

    /**
     * Must run right after setContentView, because it binds every view the rest of the class uses.
     * The title bar gets its own ColorDrawable so that its alpha can be changed separately: 0 in
     * initData() and 255 when scrolled. Top padding equal to the status bar height keeps the title
     * content below the status bar.
     */
    private void initViews(AppApplication app) {
        mTitleTv = (TextView) findViewById(R.id.work_title_tv);
        mTvWorkScore = (TextView) findViewById(R.id.tv_work_score);
        mTvWorkInfoScore = (TextView) findViewById(R.id.work_play_info_score);
        mMultiChorusSongTagView = (MultiChorusSongTagView) findViewById(R.id.multi_chorus_song_tag_view);

        mTitleLayout = findViewById(R.id.work_title_layout);

        ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.actionbar_bg));
        mTitleLayout.setBackground(cd);
        mTitleLayout.setPadding(0, ResUtil.getStatusBarHeight(), 0, 0);

        mStateView = (ImageView) findViewById(R.id.pause);
        mPlayStateLayout = findViewById(R.id.play_state_layout);
        mSeekBar = (SeekBar) findViewById(R.id.mediacontroller_progress);
        videoFrame = (AspectRatioFrameLayout) findViewById(R.id.video_frame);
        findViewById(R.id.player_touch_layout).setOnClickListener(this);

        findViewById(R.id.work_play_more).setOnClickListener(this);
        findViewById(R.id.want_sing).setOnClickListener(this);

        recommentView = (WorkItemRecommendView) findViewById(R.id.recommentView);
        PullToRefreshAlphaScrollView ptrScrollView = (PullToRefreshAlphaScrollView) findViewById(R.id.work_scroll_content);
        mAlphaScrollView = ptrScrollView.getRefreshableView();
        // Scroll progress drives the title opacity through the listener field. Entering the
        // comment layout drives onEnter, which shows the floating comment title.
        mAlphaScrollView.setOnTitleAlphaListener(listener);
        mAlphaScrollView.setEffectView(findViewById(R.id.player_layout));
        mAlphaScrollView.setEnterView(findViewById(R.id.work_info_comm_layout), mTitleLayout, this);
        mFloatCommTitle = findViewById(R.id.work_info_comm2);

        mLyricOnelineView = (LyricOnelineView) findViewById(R.id.lyric_one_line_view);

        slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        // Only the start callback does work: it cancels the pending message 0 on the handler
        // whenever the fadeIn or fadeOut animation starts.
        Animation.AnimationListener mImAnimListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                handler.removeMessages(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        };
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.seekbar_hint_popup_show);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.seekbar_hint_popup_hide);
        fadeIn.setAnimationListener(mImAnimListener);
        fadeOut.setAnimationListener(mImAnimListener);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        CheckBox workBarrageCb = (CheckBox) findViewById(R.id.word_barrage_switch);
        workBarrageCb.setOnClickListener(this);
        // The barrage switch starts from the saved preference. onClick writes the preference back
        // on each toggle.
        workBarrageCb.setChecked(Configure.ins().isBarrageSwitchOn());
        mBarrageCb = workBarrageCb;

        mStateView.setOnClickListener(this);
        findViewById(R.id.player_work_back).setOnClickListener(this);
        findViewById(R.id.work_play_rank).setOnClickListener(this);

        mAvatarView = (DynamicAvatarView2) findViewById(R.id.player_avatarview);
    }
    /**
     * Proxy given to the danmaku cache stuffer together with SpannedCacheStuffer when onCreate
     * configures mContext.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) {
                    new Thread(){
                        @Override
                        public void run() {
                        }
                    }.start();
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };
    private CompatEffectGiftView effectGiftView;

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setSlideBackFinish(false);
        theme.setOrientationPortrait(true);
        theme.setLightStatusBar(false);
    }
    private AppMusicMediaPlayer.OnPlayingNewSongListener mOnPlayingNewSongListener;
    private MediaPlayerWrapper.OnProgressListener mOnProgressListener;
    /**
     * Tracks whether the user is dragging the thumb, so the progress listener stops moving the bar
     * during a drag. Progress uses the player's position units because onCreate sets the bar's max
     * to the duration.
     */
    private static class OnSeekBarChangeListenerImpl implements SeekBar.OnSeekBarChangeListener {
        private boolean mIsStartTrackingTouch;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mIsStartTrackingTouch = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek happens only when the drag ends, so a drag causes one seekTo rather than
            // one per progress step.
            AppMusicMediaPlayer.get().seekTo(seekBar.getProgress(), true);
            mIsStartTrackingTouch = false;
        }

        public boolean isStartTrackingTouch() {
            return mIsStartTrackingTouch;
        }
    }

    private AppMusicMediaPlayer.OnPlayStateChange mOnPlayStateChange;
    private AppMusicMediaPlayer.OnPlayerCountChange mOnPlayerCountChange;
    private DynamicAvatarView2 mAvatarView;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_work_opt);
        mTintManager = new SystemBarTintManager(this);
        initViews(app);
        facebookManager = CallbackManager.Factory.create();

        mInited = false;

        mSongDataMgr = SongDataMgr2.getInstance();
        DataFilter dataFilter = new DataFilter();
        // Only these two commands reach onLoadDataFinish; other SongDataMgr2 responses are
        // filtered out.
        dataFilter.addAction("event.voteForSong");
        dataFilter.addAction("tool._getSongScrollGiftList");
        mSongDataMgr.addOnLoadDataListener(this, dataFilter);

        mDanmakuView = (IDanmakuView) findViewById(R.id.pop_view);
        effectGiftView = (CompatEffectGiftView) findViewById(R.id.work_effect_gift_view);
        // Keys are danmaku type codes. Type 1 is capped at 10 lines, and types 1 and 7 are flagged
        // in the overlap map.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 10);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(7, true);
        mContext = DanmakuContext.create();
        mContext.setDanmakuStyle(2, 2.0F)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2F)
                .setScaleTextSize(1.2F)
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40);
        if (mDanmakuView != null) {
            // The parser always returns an empty Danmakus, so the view starts with no items. Later
            // items are added one by one through addDanmaku. The prepared callback starts drawing
            // as soon as preparation completes.
            ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_IXVAVEX);
            mParser = new DanmukuParser();
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    mDanmakuView.start();
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {
                }
            });
            IDataSource dataSource = loader.getDataSource();
            mParser.load(dataSource);
            mDanmakuView.prepare(mParser, mContext);
            mDanmakuView.showFPS(false);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
        mHandler = new Handler();
        EventBus.getDefault().register(this);

        final TextView mCurrentTimeTv = (TextView) findViewById(R.id.time_current);
        final TextView mTotalTimeTv = (TextView) findViewById(R.id.time);
        // Durations and positions from the player are shown as minutes and seconds.
        final TimeFormat mTimeFormat = new TimeFormat("mm:ss");
        OnSeekBarChangeListenerImpl seekBarListener = new OnSeekBarChangeListenerImpl();
        mSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // On a new song, the loading spinner is hidden, the seek bar max and total time are set
        // from the duration, and the lyric line is loaded.
        mOnPlayingNewSongListener = (player, duration, position) -> {
            findViewById(R.id.work_loading_pb).setVisibility(View.GONE);
            mSeekBar.setMax(duration);
            mTotalTimeTv.setText(mTimeFormat.format(duration));
            mCurrentTimeTv.setText(mTimeFormat.format(position));
            initLyric();
        };
        AppMusicMediaPlayer.get().addOnPlayingNewSongListener(mOnPlayingNewSongListener);
        // The lyric is shifted by the work's lyricTimeOffset. For example, position 30000 with
        // offset 500 draws the lyric at 30500. The lyric updates only when the view is visible and
        // initialised.
        mOnProgressListener = (duration, position) -> {
            mCurrentTimeTv.setText(mTimeFormat.format(position));
            if (!seekBarListener.isStartTrackingTouch()) {
                mSeekBar.setProgress(position);
            }
            if (mSongSummary != null && mLyricOnelineView.getVisibility() == View.VISIBLE && mLyricOnelineView.isInit()) {
                mLyricOnelineView.updateLrc(position + mSongSummary.lyricTimeOffset, true);
            }
        };

        AppMusicMediaPlayer.get().addOnPlayingProgressListener(mOnProgressListener);
        // State 1 shows the pause image; any other state shows the play image.
        mOnPlayStateChange = state -> {
            if (1 == state) {
                mStateView.setImageResource(R.drawable.pause_btn_bg);
            } else {
                mStateView.setImageResource(R.drawable.play_btn_bg);
            }
        };
        AppMusicMediaPlayer.get().addOnPlayStateChange(mOnPlayStateChange);
        // The count arrives for any song. It is applied only when its id matches this.songId; the
        // lambda's own songId parameter shadows the field.
        mOnPlayerCountChange = (songId, count) -> {
            if (this.songId == songId){
                TextView mHeardHint = (TextView) findViewById(R.id.work_play_info_heard);
                TextView mHeardHint2 = (TextView) findViewById(R.id.work_play_info_heard2);
                mHeardHint.setText(String.valueOf(count));
                mHeardHint2.setText(String.valueOf(count));
            }
        };
        AppMusicMediaPlayer.get().addOnPlayerCountChanges(mOnPlayerCountChange);

        // Returns true when the summary is not ready yet: either a fetch is pending or the
        // activity is finishing. In that case the fetch callback runs initData() later.
        // getEventData still runs here, but does nothing until a summary exists.
        boolean isHide = initData(getIntent());

        getEventData();

        if (isHide) return;
        initData();

        checkCanUseCache();
        // Tells other screens to stop their KTV sound. The fetch callback posts the same event
        // once the summary arrives.
        EventBus.getDefault().post(new EventData(ShowEvent.ON_KTV_OFF_SOUND));

    }

    /**
     * Needs a summary. The resulting gift list comes back through onLoadDataFinish.
     */
    public void getEventData() {
        if (mSongSummary == null) return;
        loadGiftScrolleMsgList();
    }

    public void vote() {
        // The field is read once into a local, so the null check and the use see the same summary.
        SongSummary tempSongSummary = mSongSummary;
        if (tempSongSummary == null) return;
        mSongDataMgr.voteForSong(tempSongSummary.songID);
    }

    public void checkCanUseCache() {
        // The free-space query runs off the main thread. The proxy cache is enabled only when more
        // than 200 MB of internal storage are free.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpProxyCacheManager.enableCache(FileUtils.getInnerSDCardAvailableSizeMB() > 200);
            }
        }).start();
    }

    /**
     * Fills the page from mSongSummary, so it must run only after a summary exists. The title
     * background starts fully transparent, and the scroll listener raises it to 255. The
     * controller is built once; when mInited is false, as after onNewIntent, it is re-initialised
     * with the current summary.
     */
    private void initData() {
        mTitleLayout.getBackground().setAlpha(0);

        AppMusicMediaPlayer.get().setPlaySong(mSongSummary);

        if (mWorkInfoController == null) {
            mWorkInfoController = new WorkInfoController(this, mSongSummary);
        } else if (!mInited) {
            mWorkInfoController.init(this, mSongSummary);
        }
        final int singerId = mSongSummary != null ? mSongSummary.singerID : 0;
        // A status of 1 means the user already subscribed to this singer's upload notices. The
        // delayed prompt starts only if the user is not subscribed, the prompt was never shown for
        // this singer, and the work is not the user's own.
        SongDataMgr3.with(this).getSongUploadNoticeStatus(CastUtil.parseInt(singerId)).setTimeoutRetryCount(3).onlyOk(res -> {
            int status = res.getJSONParser().getInt("status", 0);
            mSendSongHintTag = status == 1;
            boolean isShowed = mSongSummary != null && SongUploadNoticeAddAlertPrefs.get().isShowed(singerId);
            if (!mSendSongHintTag && !isShowed && singerId != getLastUserId()) {
                showSongUploadNoticeAddAlertDialog();
            }
        });
        mWorkInfoController.setCommentInfo(mCommentInfo);
        LogUtils.e(TAG, "mWorkInfoController.init1");
        mInited = true;
        TextView mMicType = (TextView) findViewById(R.id.work_play_info_mic);
        TextView mEqType = (TextView) findViewById(R.id.work_play_info_eq);
        mMicType.setText(mSongSummary.singWithMic == 1 ? R.string.sing_with_earphone : R.string.sing_without_earphone);
        int reverbRes;
        // Maps the recording's eqIndex to a reverb label. -1 and 3 share one label, and any
        // unlisted index shows the custom label. The shared "reverb" suffix is appended
        // afterwards.
        switch (mSongSummary.eqIndex) {
            case 0:
                reverbRes = R.string.record_reverb_studio;
                break;
            case 1:
                reverbRes = R.string.record_reverb_ktv;
                break;
            case 2:
                reverbRes = R.string.record_reverb_limpid;
                break;
            case -1:
            case 3:
                reverbRes = R.string.reverber_theater;
                break;
            case 4:
                reverbRes = R.string.record_reverb_professional;
                break;
            case 5:
                reverbRes = R.string.record_reverb_top;
                break;
            case 6:
                reverbRes = R.string.record_reverb_god;
                break;
            case 11:
                reverbRes = R.string.record_reverb_juchang;
                break;
            case 12:
                reverbRes = R.string.record_reverb_changjiang;
                break;
            case 13:
                reverbRes = R.string.record_reverb_cd;
                break;
            case 14:
                reverbRes = R.string.record_reverb_geshen;
                break;
            case 15:
                reverbRes = R.string.record_reverb_youyuan;
                break;
            case 16:
                reverbRes = R.string.record_reverb_auditorium;
                break;
            case 17:
                reverbRes = R.string.record_reverb_qinfang;
                break;
            case 18:
                reverbRes = R.string.record_reverb_cixing;
                break;
            case 19:
                reverbRes = R.string.record_reverb_yinyueting;
                break;
            default:
                reverbRes = R.string.reverber_custom;
                break;
        }
        mEqType.setText(reverbRes);
        mEqType.append(TextUtil.getString(R.string.record_reverb));

        ExtWebView advertisingWebView = (ExtWebView) findViewById(R.id.ext_webView);
        advertisingWebView.loadWeUrl(String.format(HURL.$.BANNER_MINI_SONGINFO,
                mSongSummary != null ? mSongSummary.songID : songId));

        GoogleAnalyticsManager.getInstance().gaSendViewHit("作品頁");

        checkChorus();

        // For the user's own work, the first 10 of the user's works are loaded, to learn the pin
        // limit and how many are already pinned. The counting happens in subscribeIO, and
        // setSongTop reads both fields later.
        if (mSongSummary != null && mSongSummary.singerID == getLastUserId()) {
            SongDataMgr3.with(this).loadUserWorks(getLastUserId(), 0, 10, 0, 1)
                    .subscribe(new SongDataMgr3.Observable<Void>() {
                        @Override
                        public Void subscribeIO(HttpRes res) {
                            int count = 0;
                            if (res.isSuccessful()) {
                                UserWork data = new UserWork(res.getData());
                                mSongTopMax = data.getSongTopLimit();
                                for (WorkInfo workInfo : data.getData()) {
                                    if (workInfo.songSummary.isSongTop()) {
                                        count++;
                                    }
                                }
                            }
                            mMySetTopSongCount = count;
                            return null;
                        }

                        @Override
                        public void observable(HttpRes res, Void aVoid) {

                        }
                    });
        }

        // Responses are cached for 30 s and a cached copy is delivered before the request. The
        // callback drops any response whose song_id differs from the captured id, so a late answer
        // for an earlier work cannot fill this page.
        long songId = mSongSummary != null ? this.mSongSummary.songID : this.songId;
        SongDataMgr3.with(this).getSongShowRankLists(songId)
                .setCacheDuration(30000, true)
                .setObtainCacheBeforeRequest(true)
                .onlyOk(res -> {
                    if (songId != CastUtil.parseLong(res.getParam("song_id"))) return;
                    JSONArrayParser jsonArray = res.getJSONArrayParser();
                    LinearLayout lay = (LinearLayout) findViewById(R.id.layout_icons);
                    lay.removeAllViews();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObjectParser jsonObject = jsonArray.getJSONObject(i);
                        String type = jsonObject.getString("type");
                        StringBuilder activityText = TextUtil.stringBuilder(jsonObject.getString("activity_name"));
                        String listText = jsonObject.getString("list_name");
                        int rank = jsonObject.getInt("rank");
                        View item = LayoutInflater2.from(lay.getContext()).inflate(R.layout.item_work_activity_rank, lay, false);
                        ImageView mIconImageView = item.findViewById(R.id.iv_bg);
                        HappyTextView mActivityNameTv = item.findViewById(R.id.tv_activity);
                        TextView mStateTextView = item.findViewById(R.id.tv_state);
                        // "competition" items show the running badge; "reward" items show a rank
                        // badge; any other type is added but hidden.
                        if ("competition".equals(type)) {
                            mIconImageView.setImageResource(R.mipmap.bg_work_rank_ing);
                            mStateTextView.setText(R.string.competition_ing);
                            mActivityNameTv.setPadding(0, 0, 0, 0);
                            mStateTextView.setPadding(0, 0, 0, 0);

                            mActivityNameTv.setText(activityText);
                            // Runs after 250 ms because the TextView has no layout right after
                            // setText. If the last line is ellipsized, the text switches to a
                            // marquee.
                            mActivityNameTv.postDelayed(() -> {
                                Layout layout = mActivityNameTv.getLayout();
                                if (layout != null) {
                                    int lines = mActivityNameTv.getLineCount();
                                    if (layout.getEllipsisCount(lines - 1) > 0) {
                                        mActivityNameTv.setMarqueeText(activityText.toString());
                                    }
                                }
                            }, 250);
                        } else if ("reward".equals(type)) {//已获奖
                            // Ranks 1 to 3 get their own badge and any other rank a shared one. A
                            // rank of 0 or less clears the rank text.
                            if (rank == 1) {
                                mIconImageView.setImageResource(R.mipmap.bg_work_rank_1);
                            } else if (rank == 2) {
                                mIconImageView.setImageResource(R.mipmap.bg_work_rank_2);
                            } else if (rank == 3) {
                                mIconImageView.setImageResource(R.mipmap.bg_work_rank_3);
                            } else {
                                mIconImageView.setImageResource(R.mipmap.bg_work_rank_other);
                            }

                            mActivityNameTv.setPadding(ResUtil.dimenDpInt(6), 0, 0, ResUtil.dimenDpInt(3));
                            mStateTextView.setPadding(0, 0, 0, ResUtil.dimenDpInt(3));
                            if (rank > 0) {
                                mStateTextView.setText(TextUtil.getString(R.string.rank_s, rank));
                            } else {
                                mStateTextView.setText(null);
                            }
                            if (TextUtil.isNotEmpty(listText)) {
                                // Reward items read "activity-list" when a list name exists, e.g.
                                // "Summer Cup-Top 10".
                                activityText.append("-").append(listText);
                            }

                            mActivityNameTv.setText(activityText);
                            mActivityNameTv.postDelayed(() -> {
                                Layout layout = mActivityNameTv.getLayout();
                                if (layout != null) {
                                    int lines = mActivityNameTv.getLineCount();
                                    if (layout.getEllipsisCount(lines - 1) > 0) {
                                        mActivityNameTv.setMarqueeText(activityText.toString());
                                    }
                                }
                            }, 250);
                        } else {
                            item.setVisibility(View.GONE);
                        }
                        lay.addView(item);
                    }
                });
        mTitleTv.setText(mSongSummary.songName);
        // A positive score fills the small badge and the info line, e.g. the grade text, two "\r"
        // and the raw score. A zero score hides the badge and clears the line.
        if (mSongSummary.getScore() > 0) {
            mTvWorkScore.setVisibility(View.VISIBLE);
            mTvWorkScore.setText(TextUtil.getWorkScore(mSongSummary.getScore()));
            StringBuilder scoreText = new StringBuilder(TextUtil.getWorkScore(mSongSummary.getScore()))
                    .append("\r\r")
                    .append(mSongSummary.getScore());
            mTvWorkInfoScore.setText(scoreText);
        } else {
            mTvWorkScore.setVisibility(View.GONE);
            mTvWorkInfoScore.setText(null);
        }

        mMultiChorusSongTagView.setSongSummary(mSongSummary);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mInited = false;
        boolean isHide = initData(intent);

        getEventData();

        if (isHide) return;
        if (mWorkInfoController == null) {
            mWorkInfoController = new WorkInfoController(this, mSongSummary);
        } else if (!mInited) {
            mWorkInfoController.init(this, mSongSummary);
        }
        LogUtils.d(TAG, "mWorkInfoController.init2");
        mWorkInfoController.setCommentInfo(mCommentInfo);
        AppMusicMediaPlayer.get().setPlaySong(mSongSummary);
        mInited = true;
    }

    private int fromType;

    /**
     * Reads the intent and decides how the page gets its summary. It returns true when the caller
     * must not continue: either a fetch was started or the activity is finishing. It returns false
     * when mSongSummary is ready and the header has been filled.
     */
    private boolean initData(Intent i) {
        fromType = SongFromTypeUtils.getFromType(i);
        mOpenFrom = i.getStringExtra("from");
        mSongSummary = i.getParcelableExtra("info");
        if (mSongSummary != null) {
            LogUtils.d("Chat", "SongLyric : " + mSongSummary.lyricTimeOffset);
        }
        boolean play = i.getBooleanExtra("play", false);
        mCommentInfo = i.getParcelableExtra("comment");
        songId = i.getLongExtra("songId", 0);
        // The thumb is made visible again because startOutAnimation sets its alpha to 0.
        mSeekBar.getThumb().setAlpha(255);
        // A summary without a "songId" extra is replaced by its id, which forces a fresh fetch of
        // the song info. A summary sent together with an id is used as is.
        if (mSongSummary != null) {
            if (songId == 0) {
                songId = mSongSummary.songID;
                mSongSummary = null;
            }
        }
        // A different work from the last one whose gifts played resets the flag, so that work's
        // effect gifts play again.
        if (AppApplication.oldWorkSongId != (mSongSummary != null ? mSongSummary.songID : songId)) {
            AppApplication.isWorkGiftPlered = false;
        }

        if (mSongSummary == null && songId > 0) {
            SongDataMgr3.with(this).getSongInfo(songId).waitRepeat().showLoading(R.string.get_melody).call(res -> {
                // On success, the summary is built and the page filled. Code 204008 shows the tips
                // layout with a back action. Any other failure shows a toast with the code and
                // finishes after 1800 ms.
                if (res.isSuccessful()) {
                    mSongSummary = new SongSummary(res.getJSONParser().toJSONObject());
                    EventBus.getDefault().post(new EventData(ShowEvent.ON_KTV_OFF_SOUND));
                    initData();
                    getEventData();
                } else if(res.getCode() == 204008){
                    View layout = findViewById(R.id.tips_no_song_layout);
                    layout.setVisibility(View.VISIBLE);
                    layout.findViewById(R.id.tips_layout).setVisibility(View.VISIBLE);
                    TextView tipsTv = (TextView) layout.findViewById(R.id.tips_info_tv);
                    tipsTv.setText(R.string.song_is_deleted);
                    TextView actionTv = (TextView) layout.findViewById(R.id.tips_action_tv);
                    actionTv.setText(R.string.back);
                    actionTv.setOnClickListener(this);
                } else {
                    TipHelper.showShort(TextUtil.getString(R.string.get_song_failed) + "(" + res.getCode() + ")", Gravity.CENTER);
                    postDelayed(this::finish, 1800);
                }
            });
            return true;
        } else if (mSongSummary == null && songId == 0) {
            ActivityUtil.startActivity(this, NoSongPlayActivity.class);
            finish();
            return true;
        } else if (play) {
            AppMusicMediaPlayer.get().setPlaySong(mSongSummary);
        }
        if (mSongSummary.songName != null && mSongSummary.songName.length() > 0) {
            mTitleTv.setText(mSongSummary.songName);
        }

        if (mSongSummary.getScore() > 0) {
            mTvWorkScore.setVisibility(View.VISIBLE);
            mTvWorkScore.setText(TextUtil.getWorkScore(mSongSummary.getScore()));
        } else {
            mTvWorkScore.setVisibility(View.GONE);
        }

        mMultiChorusSongTagView.setSongSummary(mSongSummary);

        checkChorus();

        final int singerId = mSongSummary.singerID;

        SongDataMgr3.with(this).getSongUploadNoticeStatus(CastUtil.parseInt(singerId)).setTimeoutRetryCount(3)
                .onlyOk(res -> {
                    int status = res.getJSONParser().getInt("status", 0);
                    mSendSongHintTag = status == 1;
                    boolean isShowed = mSongSummary != null && SongUploadNoticeAddAlertPrefs.get().isShowed(singerId);
                    if (!mSendSongHintTag && !isShowed && singerId != getLastUserId()) {
                        showSongUploadNoticeAddAlertDialog();
                    }
                });
        return false;
    }

    private void checkChorus() {
        // The single-singer avatar block is shown only for solo works. The second play-count view
        // is visible and the new-year box hidden in both cases.
        if (mSongSummary.isChorus) {
            findViewById(R.id.single_song_avatar_layout).setVisibility(View.GONE);
            findViewById(R.id.work_play_info_heard2).setVisibility(View.VISIBLE);
            findViewById(R.id.box_new_year_chorus).setVisibility(View.GONE);
        } else {
            findViewById(R.id.single_song_avatar_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.work_play_info_heard2).setVisibility(View.VISIBLE);
            findViewById(R.id.box_new_year_chorus).setVisibility(View.GONE);
        }
    }

    public void hideNewYearLayout() {
    }

    /**
     * Shows the play-state bar. It returns early while an animation is running, and cancels any
     * pending auto-hide. The icons row appears 280 ms later, near the end of the slide.
     */
    private void startInAnimation() {
        if (mIsAnim) {
            return;
        }
        mIsAnim = true;
        mPlayStateLayout.setVisibility(View.VISIBLE);

        mHandler.removeCallbacks(mDismissRunnable);
        mBarrageCb.setVisibility(View.VISIBLE);

        postDelayed(()-> findViewById(R.id.layout_icons).setVisibility(View.VISIBLE),280);

        mSeekBar.getThumb().setAlpha(255);
        // A fresh Animation is loaded, so the interpolator with side effects is attached to this
        // run only and not to the slideUp field.
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        slideUp.setInterpolator(new AccelerateDecelerateInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // The interpolator also fades the title and the barrage switch with the slide. For
                // example, input 0.5 gives alpha 127, which is 0.498 on the title. It is skipped
                // while scrolling keeps the title solid.
                if (!mIsAlphaShow) {
                    int alpha = (int) (255 * input);
                    if (alpha > 255) {
                        alpha = 255;
                    }
                    mTitleLayout.setAlpha(alpha / 255f);
                    mBarrageCb.setAlpha(input);
                }
                return super.getInterpolation(input);
            }
        });
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mIsAnim = false;
                mPlayStateLayout.clearAnimation();
            }
        });
        mPlayStateLayout.startAnimation(slideUp);
    }

    /**
     * Does nothing when the bar is not visible. It does not check mIsAnim, so it can start while
     * the show animation is still running.
     */
    private void startOutAnimation() {
        if (mPlayStateLayout.getVisibility() != View.VISIBLE) return;
        mIsAnim = true;
        Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

        slideDown.setInterpolator(new AccelerateDecelerateInterpolator() {
            @Override
            public float getInterpolation(float input) {
                if (!mIsAlphaShow) {
                    // Mirrors startInAnimation. For example, input 0.25 gives alpha 191, and the
                    // barrage switch gets 0.75.
                    int alpha = (int) (255 * (1 - input));
                    if (alpha > 255) {
                        alpha = 255;
                    }
                    mTitleLayout.setAlpha(alpha / 255f);
                    mBarrageCb.setAlpha(1 - input);
                }
                return super.getInterpolation(input);
            }
        });
        findViewById(R.id.layout_icons).setVisibility(View.INVISIBLE);

        // fillAfter keeps the bar at its slid-out position until the end callback makes it
        // invisible. The callback also hides the thumb and the barrage switch.
        slideDown.setFillAfter(true);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mPlayStateLayout.setVisibility(View.INVISIBLE);
                mSeekBar.getThumb().setAlpha(0);
                mIsAnim = false;
                mPlayStateLayout.clearAnimation();
                mBarrageCb.setVisibility(View.GONE);
            }
        });
        mPlayStateLayout.startAnimation(slideDown);
    }

    /**
     * Removing first keeps at most one pending auto-hide, so each call restarts the delay.
     */
    private void dismissTitle(int delay) {
        mHandler.removeCallbacks(mDismissRunnable);
        mHandler.postDelayed(mDismissRunnable, delay);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startInAnimation();
    }

    /**
     * The controller's onStop and onStart are paired with activity stop and restart. Because
     * onRestart is used, the first start does not call onStart.
     */
    @Override
    protected void onStop() {
        if (mWorkInfoController != null) {
            mWorkInfoController.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        if (mWorkInfoController != null) {
            mWorkInfoController.onStart();
        }
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pause:
                if (AppMusicMediaPlayer.get().isPlaying()) {
                    AppMusicMediaPlayer.get().pause();
                } else {
                    AppMusicMediaPlayer.get().start();
                }
                break;
            case R.id.player_touch_layout:
                if (mPlayStateLayout.getVisibility() == View.VISIBLE) {
                    startOutAnimation();
                } else {
                    startInAnimation();
                }
                break;
            case R.id.player_work_back:
                finish();
                break;
            case R.id.tips_action_tv:
                finish();
                break;
            case R.id.want_sing:
                wantToSing();
                break;
            case R.id.word_barrage_switch:
                // Turning the barrage on resumes drawing at the view's current time. The choice is
                // saved for later visits.
                if (mBarrageCb.isChecked()) {
                    mDanmakuView.showAndResumeDrawTask(mDanmakuView.getCurrentTime());
                } else {
                    mDanmakuView.hideAndPauseDrawTask();
                }
                Configure.ins().setBarrageSwitchOn(mBarrageCb.isChecked());
                break;
            case R.id.work_play_more:
                // Pinning is offered only for the user's own work. For a chorus it is offered only
                // when the controller's chorus type is 2 or 4. The send-song reminder is offered
                // only for other singers' works.
                if (mWorkInfoController == null || mSongSummary == null) return;

                boolean isSongTopVisible = false;
                if (mSongSummary.singerID == Configure.ins().getLastUid()) {
                    isSongTopVisible = true;
                    if (mSongSummary.isChorus) {
                        int chorusType = mWorkInfoController.getChorusType();
                        if (chorusType != 2
                                && chorusType != 4) {
                            isSongTopVisible = false;
                        }
                    }
                }

                new WorkMoreDialog.Builder(this)
                        .setFavorite(mWorkInfoController.isFarivote())
                        .setRecommendCount(mWorkInfoController.getJudgeCommentCount())
                        .setDownloadButton(mSongSummary.singerID == Configure.ins().getLastUid())
                        .setTopButton(isSongTopVisible, mSongSummary.isSongTop())
                        .setSendSongHint(mSongSummary.singerID != Configure.ins().getLastUid(), mSendSongHintTag)
                        .setOnClickListener(this::onMoreDialogItemClick)
                        .show();
                findViewById(R.id.tv_red_wallet).setVisibility(View.GONE);
                break;
            case R.id.work_play_rank:
                if (mWorkInfoController == null) return;
                mWorkInfoController.clickShare();
                break;
            default:
                break;
        }

    }

    public void wantToSing() {
        if (mWorkInfoController != null) {
            mWorkInfoController.wantToSing();
        }
    }

    /**
     * EventBus calls this on the main thread.
     */
    public void onEventMainThread(ClientEvent event) {
        final Object data = event.data;
        switch (event.type) {
            case ClientEvent.B_VEDIO_SIZE_CHANGED:
                if (null != data) {
                    float ratio = (float) data;
                    videoFrame.setAspectRatio(ratio);
                }
                break;
            case ClientEvent.B_SEND_COMMENT:
                // The comment is stored with the current playback position as its time in the
                // song.
                int currentPlayingPosition = AppMusicMediaPlayer.get().getCurrentPlayingPosition();
                CommentInfo info = (CommentInfo) event.data;
                LogUtils.e(TAG, "commentInfo:" + info);
                SongDataMgr2.getInstance().addComment(info.content, info.songId, currentPlayingPosition, info.uid, info.id);

                break;
            case ClientEvent.B_ON_RECOMMEND_DIALOG_DISSMIS:
                // The keyboard is hidden 30 ms after the recommend dialog closes, which gives the
                // dismissal time to finish first.
                mHandler.postDelayed(() -> {
                    hideInputPanel();
                }, 30);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(ShowEvent event) {
        switch (event.type) {
            case ShowEvent.ON_UPDATE_JUDEGE_STATE:
                if (mWorkInfoController != null) {
                    mWorkInfoController.updateJudgeStatus((int) event.data);
                }
                break;
            case ShowEvent.ON_REFRESH_JUDGE_COMMENT_COUNT:
                if (mWorkInfoController != null) {
                    mWorkInfoController.commentSuccess();
                }
                break;
            case ShowEvent.ON_REFRESH_GIFT_GIVING_PEOPLE_LIST:
                if (mWorkInfoController != null) {
                    LogUtils.e("Chat", "刷新送礼列表");
                    // The data is the string "songId,amount". For example, "123,45.0" refreshes
                    // song 123 with the amount 45.
                    String[] s = event.data.toString().split(",");
                    long songId = Long.parseLong(s[0]);
                    double m = Double.parseDouble(s[1]);
                    mWorkInfoController.refreshGiftPeopleList(songId, 0, (int) m);
                }
                break;
            case ShowEvent.ON_START_SEND_GIFT_ANIM://送礼通知
                // The data is an Object array: element 0 is the GiftInfo and element 1 is an
                // Integer that is used as the send count.
                final Object[] dd = (Object[]) event.data;
                final GiftInfo bean = (GiftInfo) dd[0];
                if (bean != null) {
                    String type = ".png";
                    // The cached icon path is the picture cache dir plus the MD5 of the icon URL
                    // plus its extension. For example, ".../a.gif" keeps ".gif"; an icon without a
                    // dot defaults to ".png". If the file exists, the local path replaces the URL.
                    if (TextUtil.isNotEmpty(bean.icon) && bean.icon.lastIndexOf(".") != -1) {
                        try {
                            type = bean.icon.substring(bean.icon.lastIndexOf("."), bean.icon.length());
                        } catch (Exception es) {
                            es.printStackTrace();
                        }
                    }
                    String GiftIco = AppCacheDir.getPicCacheDir() + MD5Coder.getMD5Code(bean.icon) + type;
                    LogUtils.d("Path : " + GiftIco + "   " + bean.icon);
                    File file = new File(GiftIco);
                    if (file.exists()) {
                        bean.icon = file.getAbsolutePath();
                    }
                }
                int roomID = (Integer) dd[1];

                if (bean != null) {
                    // Effect gifts of type 1 go to the SVGA queue once their config has loaded.
                    // The first one starts right away if nothing is playing. This branch returns
                    // before the gift-people list is refreshed.
                    if (bean.type == 1 && bean.isEffectType()) {
                        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
                        SendGiftModel sendGiftModel = new SendGiftModel(bean.effectUrl, userInfo.getNick(),
                                bean.icon,
                                bean.effectModeAndroid, bean.effectModeIos, bean.effectMarginTopAndroid);
                        SVGAConfigManager.get().loadGiftSVGAConfig(String.valueOf(bean.id), bean.config_md5, entry -> {
                            if (entry != null && TextUtil.isNotEmpty(entry.getId())) {
                                sendGiftModel.setLargeSvgaConfig(entry);
                            }
                            if (queueBigGift != null) {
                                queueBigGift.add(sendGiftModel);
                            }
                            if (isPlaying == false) {
                                isPlaying = true;
                                SendGiftModel model = null;
                                if (queueBigGift != null) {
                                    model = queueBigGift.poll();
                                }
                                if (model != null) {
                                    sendSVGAGift(model);
                                }
                            }
                        });
                        return;
                    }

                    // Plain gifts are queued, and one is shown at once if no gift animation is
                    // running. The list refresh uses price times count; for example, price 10 with
                    // count 3 gives 30.
                    rl_anim = (LinearLayout) findViewById(R.id.rl_anim);
                    GiftModel giftModel = new GiftModel(rl_anim, bean, roomID);
                    queue.add(giftModel);
                    if (!isShowGiftAnt) startShowGift(queue.poll());
                    int price = bean.price * roomID;
                    mWorkInfoController.refreshGiftPeopleList(mSongSummary.songID, bean.type, price);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Builds the alert line "nick template gift". Each part is coloured with a span measured back
     * from the current end. For example, nick "Amy" spans 0..3; a space follows; a 4-char template
     * spans 4..8; then another space; gift "Bob" spans 9..12. Any exception is swallowed and the
     * partly built text is returned.
     */
    private SpannableStringBuilder alerterText(String nick, String gift) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            if (TextUtil.isNotEmpty(nick)) {
                // Both names are cut with Utils.bSubstring at 20 before appending, so the span
                // lengths match the shortened text.
                nick = Utils.bSubstring(nick, 20);
                ssb.append(nick);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF60B")),
                        0,
                        nick.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ssb.append(" ");


            if (TextUtil.isNotEmpty(gift)) {
                gift = Utils.bSubstring(gift, 20);

                String MSG_RM_TEST_0 = getResources().getString(R.string.gift_send_txt_0);

                ssb.append(MSG_RM_TEST_0);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFECBD")),
                        ssb.length() - MSG_RM_TEST_0.length(),
                        ssb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");

                ssb.append(gift);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF60B")),
                        ssb.length() - gift.length(),
                        ssb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception es) {
            es.printStackTrace();
        }
        return ssb;
    }

    /**
     * One queued SVGA effect. giftId and config_md5 are filled only on the server-list path, where
     * they are needed to load the large SVGA config.
     */
    class SendGiftModel {
        public String config_md5;

        public SendGiftModel(String url, String fromObjec, String smallUrl, String effectModeAndroid, String effectModeIos,
                             String effectMarginTop) {
            this.url = url;
            this.fromObjec = fromObjec;
            this.smallUrl = smallUrl;
            this.effectMarginTop = effectMarginTop;
            this.effectModeAndroid = effectModeAndroid;
            this.effectModeIos = effectModeIos;
        }

        public void setLargeSvgaConfig(LargeSvgaConfigEntry largeSvgaConfigEntry) {
            this.largeSvgaConfigEntry = largeSvgaConfigEntry;
        }

        public LargeSvgaConfigEntry largeSvgaConfigEntry;
        public String url;
        public String fromObjec;
        public String smallUrl;
        public String effectMarginTop;
        public String effectModeIos;
        public String effectModeAndroid;
        public String giftId;
    }

    private void sendSVGAGift(SendGiftModel sendGiftModel) {
        // The alert text names the sender and the singer; it is centred 150 dp below the top of
        // the view.
        effectGiftView.loadUrl(sendGiftModel.url).setAlerterText(alerterText(sendGiftModel.fromObjec,
                mSongSummary == null ? "" : mSongSummary.singerNick)).setAlerterViewGravity(Gravity.CENTER).setAlerterViewOffset(0,
                DpUtil.value(150), 0, 0).loadSmallUrl(sendGiftModel.smallUrl);
        // When an effect completes, the next queued one plays. The isPlaying flag is cleared only
        // when the queue is empty or has been nulled, so exactly one chain runs at a time.
        effectGiftView.setOnAnimCompleteCallback(complete -> {
            SendGiftModel model = null;
            if (queueBigGift != null) {
                model = queueBigGift.poll();
            }
            if (model != null){
                sendSVGAGift(model);
            }else {
                isPlaying = false;
            }
        });
        effectGiftView.startLoadSVGA(sendGiftModel.url, sendGiftModel.largeSvgaConfigEntry);
    }

    private SystemBarTintManager mTintManager = null;

    private AlphaScrollView.OnTitleAlphaListener listener = new AlphaScrollView.OnTitleAlphaListener() {

        @Override
        public void onProgress(int alpha) {
            // The title becomes solid once scroll alpha reaches 180 (255 - 75). The state flips
            // only when the threshold is crossed, so the tint and status bar are not reset on
            // every scroll step.
            if (alpha >= 255 - 75) {
                if (!mIsAlphaShow) {
                    mBarrageCb.setVisibility(View.GONE);
                    if (mTintManager != null) {
                        mTintManager.setTintColor(0xff444444);
                    }
                    lastTitleAlpha = mTitleLayout.getAlpha();
                    mTitleLayout.setAlpha(1);
                    mTitleLayout.getBackground().setAlpha(255);
                    // A solid title turns on the light status bar; scrolling back turns it off and
                    // restores the saved title alpha.
                    setLightStatusBar(true);
                    mIsAlphaShow = true;
                }
            } else {
                if (mIsAlphaShow) {
                    if (mTintManager != null) {
                        mTintManager.setTintResource(R.drawable.music_play_statusbar_bg);
                    }
                    mTitleLayout.setAlpha(lastTitleAlpha);
                    mTitleLayout.getBackground().setAlpha(0);
                    setLightStatusBar(false);
                    mIsAlphaShow = false;
                }
            }
        }
    };


    private Runnable mDismissRunnable = new Runnable() {

        @Override
        public void run() {
            startOutAnimation();
        }
    };

    /**
     * Reposts itself every second. While music plays it only waits. When playback is paused, it
     * adds each unshown comment as a scrolling danmaku and marks it shown, so no comment is added
     * twice.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppMusicMediaPlayer.get().isPlaying()) {
                mHandler.postDelayed(this, 1000);
                return;
            }
            if (mWorkInfoController == null) return;
            List<CommentInfo> list = mWorkInfoController.getCommentList();
            if (list != null) {
                int size = list.size();
                int time = AppMusicMediaPlayer.get().getCurrentPlayingPosition();
                for (int i = 0; i < size; i++) {
                    CommentInfo commentInfo = list.get(i);
                    if (!commentInfo.isShowed) {
                        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(
                                BaseDanmaku.TYPE_SCROLL_RL);
                        danmaku.text = commentInfo.content;
                        danmaku.text = SpanUtil.obtainFaceTxt(commentInfo.content, false);
                        danmaku.padding = 5;
                        danmaku.priority = 1;
                        danmaku.isLive = false;
                        // Times use the running count plus the index, one second apart. For
                        // example, with count 4, item 0 goes at 4000 and item 1 at 6000, since
                        // count also grows.
                        danmaku.setTime(((count + i)) * 1000);
                        // The size scales with screen density. For example, density 3.0 gives 20 ×
                        // 2.4 = 48. The size is 0 when no displayer exists.
                        danmaku.textSize = 20 * (mParser != null && mParser.getDisplayer() != null ? (mParser.getDisplayer().getDensity() - 0.6F) : 0F);
                        danmaku.textColor = Color.parseColor("#146594");
                        danmaku.textShadowColor = Color.TRANSPARENT;
                        if (mDanmakuView == null) return;
                        mDanmakuView.addDanmaku(danmaku);
                        commentInfo.isShowed = true;
                        count++;
                    }
                }
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Falls back to the intent id when no summary is loaded.
     */
    public long getSongId(){
        if (mSongSummary != null){
            return mSongSummary.songID;
        }
        return songId;
    }
    class DanmukuParser extends BaseDanmakuParser {
        /**
         * Always returns an empty set; danmaku are added later through addDanmaku.
         */
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    }
    /**
     * Base duration in ms for the plain gift animation: the move takes half (1500), the scale a
     * quarter (750) and the fade a tenth (300).
     */
    private  final int CONSTANT=3000;

    private int totleTime;
    /**
     * Shows one plain gift and chains to the next queued one at the end. isShowGiftAnt stays true
     * until the queue is empty or has been nulled.
     */
    private void startShowGift(final GiftModel item) {
        isShowGiftAnt = true;
        final GiftInfo info = item.info;
        final View contentView = item.view;
        final int roomID = item.sendGiftCount;
        contentView.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(contentView, 1f);
        ViewHelper.setTranslationY(contentView, 0);
        // The icon is loaded at 90×90 only while the activity is active.
        if (isActive()) {
            Glide.with(this).load(info.icon).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).override(90, 90).into((ImageView) findViewById(R.id.img_gift_2));
        }
        final StrokeTextView tvCount = (StrokeTextView) findViewById(R.id.tv_count);
        tvCount.setText("x" + roomID);
        AnimatorSet set = new AnimatorSet();
        int screen = getResources().getDisplayMetrics().heightPixels;
        int halfScreen = screen / 2;
        // The view moves from 3/4 to 1/4 of the screen height. For example, a height of 1920 gives
        // half = 960, so it moves from 1440 to 480. It scales up from 0 at the same time, and the
        // alpha fade runs after.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(contentView, "translationY", halfScreen + halfScreen / 2,
                halfScreen - halfScreen / 2);
        translationY.setDuration(CONSTANT / 2);

        ObjectAnimator o = ObjectAnimator.ofFloat(contentView, "alpha", 1.f, 0.9f, 0.f);
        o.setDuration(CONSTANT / 10);

        ObjectAnimator scale_x = ObjectAnimator.ofFloat(contentView, "scaleX", 0.0f, 1.0f);
        scale_x.setDuration(CONSTANT / 4);
        ObjectAnimator scale_y = ObjectAnimator.ofFloat(contentView, "scaleY", 0.0f, 1.0f);
        scale_y.setDuration(CONSTANT / 4);
        set.play(translationY).with(scale_x).with(scale_y).before(o);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
        // Adding the listener after start still works, because the end callback comes later.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (queue == null || queue.isEmpty()) {
                    isShowGiftAnt = false;
                } else {
                    startShowGift(queue.poll());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void showSongUploadNoticeAddAlertDialog() {
        if (mShowSongUploadNoticeCountdown == null) {
            // Created once with a 62.5 s delay. When it fires, the reminder fragment appears only
            // if the user is still unsubscribed. The singer is marked as prompted either way, so
            // the prompt does not repeat.
            mShowSongUploadNoticeCountdown = new HappyCountdown(1000 * 62 + 500, () -> {
                if (!mSendSongHintTag && mSongSummary != null) {
                    ReleaseSongTipFragment.replaceToLayout(getSupportFragmentManager(), R.id.container_release_song_tip, mSongSummary.singerID, mSendSongHintTag, b -> mSendSongHintTag = b);
                }
                if (mSongSummary != null) {
                    SongUploadNoticeAddAlertPrefs.get().setShowed(mSongSummary.singerID, true);
                }
            });
        }

        mShowSongUploadNoticeCountdown.start();
    }

    private HappyCountdown mShowSongUploadNoticeCountdown;

    @Override
    protected void onFinish() {
        if (mSongSummary != null) {
            mSongSummary = null;
        }
        if (songId != 0) {
            songId = 0;
        }
        if (mCommentInfo != null) {
            mCommentInfo = null;
        }
        if (null != recommentView) {
            recommentView.removeOnLoadDataListener();
        }
        if (mShowSongUploadNoticeCountdown != null) {
            mShowSongUploadNoticeCountdown.destroy();
        }
        if (mLyricFileDownloadCall != null) {
            mLyricFileDownloadCall.cancel();
        }
        AppMusicMediaPlayer.get().removeOnPlayingNewSongListener(mOnPlayingNewSongListener);
        AppMusicMediaPlayer.get().removeOnPlayingProgressListener(mOnProgressListener);
        AppMusicMediaPlayer.get().removeOnPlayStateChange(mOnPlayStateChange);
        AppMusicMediaPlayer.get().removeOnPlayerCountChanges(mOnPlayerCountChange);
    }

    @Override
    public void onEnter(boolean flag) {
        mFloatCommTitle.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go both to the Facebook callback manager and to the controller.
        facebookManager.onActivityResult(requestCode, resultCode, data);

        if (mWorkInfoController != null) {
            mWorkInfoController.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * After confirmation, sends "song.specialRecommend" with the id of the loaded summary, encoded
     * through URLParam. It then shows a toast for success or failure.
     */
    public void onShareSongRecommend(long songId){
        new AlertDialog3.Builder(true)
                .setTitle(R.string.title_tip)
                .setMessage(R.string.conform_share_song_recommend)
                .setPositiveButton(R.string.conform, view -> {
                    URLParam url = new URLParam();
                    url.addParam("cmd", "song.specialRecommend");
                    url.addParam("id", "" + mSongSummary.songID);
                    String param = url.outputBase64Encode(true, true);
                    HttpJsonTask task = new HttpJsonTask(4001, param);
                    task.setHandler((HttpJsonTask.HttpResponseHandler) (code, message, result)-> {
                        HttpJsonResponse jsonResponse = new HttpJsonResponse(result);
                        TipHelper.showShort(jsonResponse.isSuccess() ? R.string.song_recommend_ok : R.string.song_recommend_failed);
                    });
                    TaskManager.getInstance().addTask(task);
                })
                .show(this);
    }

    private EventDataInfo eventDataInfo = new EventDataInfo();

    @Override
    protected void onDestroy() {
        if (mSongDataMgr != null) {
            mSongDataMgr.removeOnLoadDataListener(this);
        }

        super.onDestroy();
    }

    private SongDataMgr2 mSongDataMgr;

    @Override
    public void onError(String key, ResponseError error) {

    }

    @Override
    public void onLoadDataFinish(String key, Object data) {
        if (isFinishing()) return;
        Map<String, String> map = mSongDataMgr.getKeyAndValues(key);
        if (map == null) return;
        final String cmd = map.get("cmd");
        if (cmd == null || cmd.length() == 0) return;

        if (cmd.equals("event.voteForSong")) {

        } else if (cmd.equals("tool._getSongScrollGiftList")) {
            HttpJsonResponse jsonResponse = new HttpJsonResponse((JSONObject) data);
            if (jsonResponse.isSuccess()) {
                List<WorkScrolleGift> list = JSON.arrayParse(jsonResponse.message, WorkScrolleGift.class);
                if (!list.isEmpty()) {
                    if (!AppApplication.isWorkGiftPlered) {
                        playSvgaGift(list);
                    }
                    showGiftScrolleMsg(list);
                }
            }

            return;
        }

        return;
    }

    /**
     * onPreExecute clears the queue and records this work id as played on the main thread.
     * doInBackground keeps only type "1" effect gifts. onPostExecute starts the first one if
     * nothing is playing, after its SVGA config has loaded.
     */
    private void playSvgaGift(List<WorkScrolleGift> list) {
        new AsyncTask<List<WorkScrolleGift>, Void, Queue<SendGiftModel>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (queueBigGift != null) {
                    queueBigGift.clear();
                }
                AppApplication.isWorkGiftPlered = true;
                if (mSongSummary != null) {
                    AppApplication.oldWorkSongId = mSongSummary.songID;
                } else {
                    AppApplication.oldWorkSongId = songId;

                }
            }

            @Override
            protected Queue<SendGiftModel> doInBackground(List<WorkScrolleGift>... lists) {
                final Queue<SendGiftModel> target = queueBigGift;
                if (lists != null) {
                    List<WorkScrolleGift> list = lists[0];
                    if (list != null) {
                        for (WorkScrolleGift workScrolleGift : list) {
                            if (workScrolleGift != null) {
                                if ("1".equals(workScrolleGift.getGiftType())) {
                                    if (workScrolleGift.isEffectGift()) {
                                        if (target != null) {
                                            SendGiftModel sendGiftModel = new SendGiftModel(workScrolleGift.getGiftEffectUrl(),
                                                    workScrolleGift.getSendUserNickname(), workScrolleGift.getGiftIcon(),
                                                    workScrolleGift.getGiftEffectModeAndroid(),
                                                    workScrolleGift.getGiftEffectModeIos(), workScrolleGift.getGiftEffectMarginTopAndroid()
                                            );
                                            sendGiftModel.giftId = workScrolleGift.getGift_id();
                                            sendGiftModel.config_md5 = workScrolleGift.getConfig_md5();
                                            target.add(sendGiftModel);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Returns the shared queue itself, so the models it polls are the ones the
                // background step added.
                return queueBigGift;
            }

            @Override
            protected void onPostExecute(Queue<SendGiftModel> sendGiftModels) {
                super.onPostExecute(sendGiftModels);
                if (sendGiftModels != null && !sendGiftModels.isEmpty() && !isPlaying) {
                    final SendGiftModel model = sendGiftModels.poll();
                    if (model != null) {
                        SVGAConfigManager.get().loadGiftSVGAConfig(model.giftId, model.config_md5, entry -> {
                            if (entry != null && TextUtil.isNotEmpty(entry.getId())) {
                                model.setLargeSvgaConfig(entry);
                            }
                            isPlaying = true;
                            sendSVGAGift(model);
                        });
                    }
                }

            }
        }.execute(list);

    }

    /**
     * True while an SVGA chain runs. Set and read by both the EventBus gift path and the
     * server-list path.
     */
    boolean isPlaying;

    /**
     * A concurrent queue because doInBackground fills it off the main thread while callbacks poll
     * it. It is nulled when finishing, so every use checks for null.
     */
    Queue<SendGiftModel> queueBigGift = new ConcurrentLinkedQueue<SendGiftModel>();
    boolean isDestroy = false;

    @Override
    protected void onPause() {
        super.onPause();
        // When finishing, everything is torn down here. If music is still playing, the played flag
        // is reset so that reopening the work replays its gifts. Otherwise the danmaku view is
        // just paused.
        if (isFinishing()) {
            isDestroy = true;
            if (AppMusicMediaPlayer.get().isPlaying()) {
                AppApplication.isWorkGiftPlered = false;
            }
            if (builder != null) {
                builder.gc();
                builder = null;
            }
            if (mWorkInfoController != null) {
                mWorkInfoController.gc();
            }
            super.onFinish();

            if (mDanmakuView != null) {
                // dont forget release!
                mDanmakuView.release();
                mDanmakuView = null;
            }

            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.removeCallbacks(runnable);
            }
            mWorkInfoController = null;

            EventBus.getDefault().unregister(this);
            mSongDataMgr.removeOnLoadDataListener(this);
            if (mTitleLayout != null) {
                mTitleLayout.getBackground().setAlpha(255);
            }
            SingletonListenerHelper.removeGiftGivingListener();
            if (queue != null) {
                queue.clear();
                queue = null;
            }
            Glide.with(this).pauseRequests();
            if (queueBigGift != null) {
                queueBigGift.clear();
                queueBigGift = null;
            }
        } else {
            if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                mDanmakuView.pause();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes danmaku paused by onPause, and rebinds the recommend view to the current work on
        // every resume.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }

        if (recommentView != null) {
            recommentView.bindDatas(mSongSummary != null ? mSongSummary.songID : songId);
        }
    }

    /**
     * Running number of danmaku added; it offsets comment times in mRunnable.
     */
    private int count;
    /**
     * True when the user is subscribed to this singer's upload notices. It is set from the status
     * query, the reminder fragment and menu items 8 and 9.
     */
    private boolean mSendSongHintTag;

    /**
     * Positions come from WorkMoreDialog. Items 8 and 9 subscribe or unsubscribe. For both, code
     * 208001 sets the same flag as success but shows no toast.
     */
    private void onMoreDialogItemClick(int position) {

        if (position == 1) {
            wantToSing();
        } else if (position == 2) {
            if (mWorkInfoController != null) {
                mWorkInfoController.judge();
            }
        } else if (position == 3) {
            if (mWorkInfoController != null) {
                mWorkInfoController.farivote();
            }
        } else if (position == 4) {
            if (mWorkInfoController != null) {
                mWorkInfoController.showReportAlert();
            }
        } else if (position == 5) {
            WorkDownloadFragment.start(this, mSongSummary.url);
        } else if (position == 6) {
            setSongTop();
        } else if (position == 7) {
            cancelSongTop();
        } else if (position == 8) {
            new UserAction("click_send_song_reminder").post();
            AlertDialogBuilder builder = new AlertDialogBuilder()
                    .setHideTitle()
                    .setMessage(R.string.send_song_message_0)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.ok_ok);
            SongDataMgr3.with(this).songUploadNoticeAdd(mSongSummary.singerID).alertDialog(builder).call(res -> {
                if (res.isSuccessful()) {
                    mSendSongHintTag = true;
                    TipHelper.showShort(R.string.setting_success);
                    new UserAction("success_send_song_reminder").post();
                } else if (res.getCode() == 208001) {
                    mSendSongHintTag = true;
                    new UserAction("success_send_song_reminder").post();
                } else {
                    TipHelper.showShort(res.getToast());
                    new UserAction("fail_send_song_reminder").setExtra("msg", res.getToast()).post();
                }
            });
        } else if (position == 9) {
            new UserAction("click_send_song_reminder_cancel").post();
            AlertDialogBuilder builder = new AlertDialogBuilder()
                    .setHideTitle()
                    .setMessage(R.string.send_song_message_1)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.ok_ok);
            SongDataMgr3.with(this).songUploadNoticeCancel(mSongSummary.singerID).alertDialog(builder).call(res -> {
                if (res.isSuccessful()) {
                    mSendSongHintTag = false;
                    TipHelper.showShort(R.string.song_upload_notice_stopped);
                } else if (res.getCode() == 208001) {
                    mSendSongHintTag = false;
                } else {
                    TipHelper.showShort(res.getToast());
                }
            });
        } else if (position == 10) {
            AddToMySongListDialog dialog = new AddToMySongListDialog();
            dialog.setOnSongListClickListener(data -> {
                SongDataMgr3.with(this).addSongToSongList(data.getId(), mSongSummary.songID)
                        .call(res -> {
                            if (res.isSuccessful()) {
                                TipHelper.showShort(R.string.added_success);
                                dialog.dismiss();
                            } else if (res.getCode() == 225037) {
                                TipHelper.showShort("已在歌單!");
                                dialog.dismiss();
                            } else if (res.getCode() == 215151) {
                                new AlertDialog3.Builder()
                                        .setTitle(R.string.add_song_to_list_error)
                                        .setMessage(R.string.add_song_to_list_msg_1)
                                        .setMessageGravity(Gravity.CENTER)
                                        .setPositiveButton(R.string.vip_tip_open, view ->
                                                ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP))
                                        .setNegativeButton(R.string.i_know)
                                        .show(this);
                            } else if (res.getCode() == 215152) {
                                new AlertDialog3.Builder()
                                        .setTitle(R.string.add_song_to_list_error)
                                        .setMessage(R.string.add_song_to_list_msg_2)
                                        .setMessageGravity(Gravity.CENTER)
                                        .setPositiveButton(R.string.i_know)
                                        .setHideNegativeButton()
                                        .show(this);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
            });
            dialog.show(this);
        } else if (position == 11) {
            ActivityUtil.startWebActivity(R.string.hot_card, HURL.$.SONG_HOT_CARD + (mSongSummary != null ? mSongSummary.songID : songId));
        }
    }

    /**
     * At the pin limit, a confirmation is shown before the request. The count rises only while
     * below the limit. Code 204053 offers the VIP centre. A missing summary sends id 0.
     */
    private void setSongTop() {
        long songId = mSongSummary != null ? mSongSummary.songID : 0;
        SongDataMgr3.HttpCallback callback = res -> {
            if (res.isSuccessful()) {
                if (mSongSummary != null) {
                    mSongSummary.songTop = 1;
                    EventBus.getDefault().post(new SongSummaryChangeEvent(3, mSongSummary));
                }
                if (mMySetTopSongCount < mSongTopMax) {
                    mMySetTopSongCount++;
                }
                TipHelper.showShort(R.string.set_top_success);
            } else if (res.getCode() == 204053) {
                new AlertDialog3.Builder(false)
                        .setTitle(R.string.set_top_title)
                        .setMessage(R.string.set_top_msg)
                        .setPositiveButton(R.string.vip_tip_open, view ->
                                ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP))
                        .setNegativeButton(R.string.i_know)
                        .show(this);
            } else {
                TipHelper.showShort(res.getToast());
            }
        };

        if (mSongTopMax > 0 && mMySetTopSongCount == mSongTopMax) {
            new AlertDialog3.Builder(false)
                    .setTitle(getString(R.string.top_count, mSongTopMax))
                    .setMessage(R.string.than_top_msg)
                    .setSubMessage(R.string.than_top_sub_msg)
                    .setPositiveButton(R.string.ok, view -> SongDataMgr3.with(this).setSongTop(String.valueOf(songId)).call(callback))
                    .show(this);
        } else {
            SongDataMgr3.with(this).setSongTop(String.valueOf(songId)).call(callback);
        }
    }

    private void cancelSongTop() {
        // On success, the count goes down but never below 0, and other screens get the change
        // event.
        long songId = mSongSummary != null ? mSongSummary.songID : 0;
        SongDataMgr3.with(this).cancelSongTop(songId)
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.cancel_focus_success);
                        if (mSongSummary != null) {
                            mSongSummary.songTop = 0;
                            EventBus.getDefault().post(new SongSummaryChangeEvent(3, mSongSummary));
                        }
                        if (mMySetTopSongCount > 0) {
                            mMySetTopSongCount--;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void hideInputPanel() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void loadGiftScrolleMsgList() {
        long songId = mSongSummary != null ? mSongSummary.songID : this.songId;
        mSongDataMgr.getSongScrollGiftList(String.valueOf(songId));

    }

    private WorkItemRecommendView recommentView;

    private int randomValue(int min, int max) {
        // Inclusive range. For example, min 2 and max 5 give floor(r × 4 + 2), which is one of 2,
        // 3, 4 or 5.
        return (int) Math.floor(Math.random() * (max - min + 1) + min);
    }

    /**
     * Runs on a worker thread. The danmaku view is copied to a local first, because the field is
     * nulled on finish. Drawing is paused while the items are added, and resumes from 0 only when
     * the barrage switch is on.
     */
    private void showGiftScrolleMsg(List<WorkScrolleGift> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final IDanmakuView danmakuView = mDanmakuView;
                if (mWorkInfoController == null || mContext == null || danmakuView == null || isDestroyed()) {
                    return;
                }
                danmakuView.hideAndPauseDrawTask();
                int size = list.size();
                int time = AppMusicMediaPlayer.get().getCurrentPlayingPosition();
                totleTime = AppMusicMediaPlayer.get().getCurrentPlayingDuration();
                LogUtils.d(TAG, "t:" + totleTime + " time: " + time + " size: " + size);
                for (int i = 0; i < size; i++) {
                    WorkScrolleGift item = list.get((i));
                    item.showTime = i;
                    StringBuffer sb = new StringBuffer();
                    // The text reads "nick <send text> 『gift』X qty". Items are spaced one second
                    // apart from 0.
                    sb.append(item.getSendUserNickname()).append(" ").append(getResources().getString(R.string.send_txt)).append(" ").append(String.format("『%s』", item.getGiftName()));
                    sb.append(String.format("X %s", item.getTotalQty()));
                    BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mContext);
                    danmaku.text = createSpannable(sb.toString());
                    danmaku.padding = 5;
                    danmaku.priority = 1;
                    danmaku.isLive = false;
                    danmaku.setTime(item.showTime * 1000);
                    danmaku.textSize = 20 * (mParser != null && mParser.getDisplayer() != null ? (mParser.getDisplayer().getDensity() - 0.6F) : 0F);
                    danmaku.textColor = Color.parseColor("#146594");
                    danmaku.textShadowColor = Color.TRANSPARENT;
                    danmaku.borderColor = Color.TRANSPARENT;
                    danmaku.underlineColor = Color.TRANSPARENT;
                    if (mDanmakuView == null) return;
                    danmakuView.addDanmaku(danmaku);
                    count++;
                    item.isShowed = true;
                }
                if (mBarrageCb.isChecked()) {
                    danmakuView.showAndResumeDrawTask(0);
                }

            }
        }).start();

    }

    private Call mLyricFileDownloadCall;

    private void initLyric() {
        // A lyric is shown only for works with a positive melodyId and a real lyric path (not
        // empty, not "null"). A cached file is used at once; otherwise only http URLs are
        // downloaded. Results are posted back to the UI thread.
        if (mSongSummary == null) return;
        String lyricPath = mSongSummary.lyric;
        if (mSongSummary.melodyId <= 0 || lyricPath == null || lyricPath.length() <= 0 || lyricPath.equals("null")) {
            mLyricOnelineView.setVisibility(View.GONE);
            return;
        }
        mLyricOnelineView.setVisibility(View.VISIBLE);
        mLyricOnelineView.setColorfulLyric(ColorfulLyric.obtain(mSongSummary.colorfulLyricsId));
        String lyricFilePath = DownloadMgr.getInstance().getPlayMusicUrl2Path(lyricPath);
        if (TextUtil.isEmpty(lyricFilePath)) return;
        File finalLyricFile = new File(lyricFilePath);
        if (finalLyricFile.exists()) {
            mLyricOnelineView.setVisibility(View.VISIBLE);
            mLyricOnelineView.dataInit(finalLyricFile);
            mLyricOnelineView.setShadowLayer(4, 0, 0, Color.BLACK);
        } else {
            if (!TextUtil.startsWith(lyricPath, "http")) {
                mLyricOnelineView.setVisibility(View.GONE);
                return;
            }
            // resume a partial download from the temp file's current length
            File tempLyricFile = new File(finalLyricFile.getAbsolutePath() + ".temp");
            long length = tempLyricFile.exists() ? tempLyricFile.length() : 0L;
            Call call = new OkHttpClient().newCall(new Request.Builder()
                    .header("RANGE", "bytes=" + length + "-")
                    .url(lyricPath)
                    .build());
            mLyricFileDownloadCall = call;
            LyricFileDownloadCallback callback = new LyricFileDownloadCallback(tempLyricFile,
                    finalLyricFile, (file, success, msg)-> {
                if (success) {
                    this.post(()->{
                        mLyricOnelineView.setVisibility(View.VISIBLE);
                        mLyricOnelineView.dataInit(file);
                        mLyricOnelineView.setShadowLayer(4, 0, 0, Color.BLACK);
                    });
                } else {
                    this.post(()-> mLyricOnelineView.setVisibility(View.GONE));
                }
            });


            // Sent through Firebase Performance's OkHttp wrapper so the request is traced.
            FirebasePerfOkHttpClient.enqueue(call, callback);
        }
    }

    /**
     * Writes the response body to the temp file, appending only a partial (206) answer, then
     * renames it over the final file. Reports
     * through the Action3 with the final file, a success flag and a message.
     */
    private static class LyricFileDownloadCallback implements Callback {
        private final File mTemp;
        private final File mFinal;
        private final Action3<File, Boolean, String> mCallback;

        private LyricFileDownloadCallback(File temp, File dest, Action3<File, Boolean, String> callback) {
            this.mTemp = temp;
            this.mFinal = dest;
            this.mCallback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (!call.isCanceled()) {
                String s = e.getClass().getSimpleName() + "---" + e.getMessage();
                mCallback.onAction(mFinal, false, s);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    byte[] data = new byte[1024 * 1000];
                    int len = -1;
                    try (BufferedInputStream bs = new BufferedInputStream(body.byteStream());
                         FileOutputStream fs = new FileOutputStream(mTemp, response.code() == 206)) {
                        while ((len = bs.read(data)) != -1) {
                            fs.write(data, 0, len);
                            fs.flush();
                        }
                    }

                    // The final file is deleted before the rename so the temp file can take its
                    // name.
                    if (mFinal.exists()) {
                        FileUtil.delete(mFinal);
                    }
                    if (mTemp.renameTo(mFinal)) {
                        mCallback.onAction(mFinal, true, null);
                    } else {
                        mCallback.onAction(mFinal, false, "文件寫入異常");
                    }
                    return;
                }
            }
            // Reached on an error status or an empty body; the response is closed and a failure
            // reported.
            response.close();
            mCallback.onAction(mFinal, false, "歌曲下載異常");
        }
    }


    /**
     * Converts face codes first, then colours the whole text. INCLUSIVE_INCLUSIVE lets the span
     * cover the full range.
     */
    private SpannableStringBuilder createSpannable(final String content) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable = SpanUtil.obtainFaceTxt(spannable, content, false, false);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#146594")),
                0,
                spannable.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannable;
    }

    /**
     * One queued plain-gift animation: the target view, the gift, and the count shown as "xN".
     */
    static class GiftModel {
        public GiftModel(View view, GiftInfo info, int sendGiftCount) {
            this.view = view;
            this.info = info;
            this.sendGiftCount = sendGiftCount;
        }

        public View view;

        public GiftInfo info;

        public int sendGiftCount;
    }

    /**
     * True while a plain-gift animation chain runs; startShowGift sets it and its end callback
     * clears it.
     */
    private boolean isShowGiftAnt = false;
    /**
     * Filled by the main-thread event handler and drained by animator callbacks; set to null when
     * the activity finishes.
     */
    private Queue<GiftModel> queue = new LinkedList<GiftModel>();
}
