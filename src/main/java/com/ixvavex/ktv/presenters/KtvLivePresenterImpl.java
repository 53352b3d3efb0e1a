/*
 * Drives a live singing-room screen. Room-protocol callbacks come in from KtvLiveDataSource, IM
 * system messages and HTTP results from SongDataMgr2, and this code turns them into KtvMachine
 * playback, lyric display, heart animations, gift banners, red-envelope queues and calls on the
 * attached View. The constructor wires the callbacks and registers on EventBus, start() powers the
 * machine on, and destroy() undoes all of it and nulls mView, which is why almost every view call
 * is null-guarded. Red envelopes pass from a waiting queue through a handler-driven countdown to
 * an on-screen display. A single-thread executor times that display, and the envelope then ends in
 * the unopened list shown as a badge. Most state is touched on the handler's thread; the heart
 * list, mTaskIsRunning and mPauseAutoDismissRE are also read off it, so they are synchronized or
 * volatile.
 */
package com.ixvavex.ktv.presenters;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.database.table.KtvRoomInfoTable;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.RedEnvelopesGetActivity;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.audio.AudioRecorder4;
import com.ixvavex.audio.IMusicPlayer;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.IMProtoControler;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.utils.DownloadQueueTask;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.KtvProtoController;
import com.ixvavex.ktv.beans.BoxBean;
import com.ixvavex.ktv.beans.BoxRewardsBean;
import com.ixvavex.ktv.beans.KtvGiftInfo;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.gson.PluginInfo;
import com.ixvavex.ktv.data.source.KtvLiveDataSource;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.ktv.sound.KtvMachine;
import com.ixvavex.ktv.utils.KtvAnalyticsHelper;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.BubbleManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.manager.manager_v.SimpleUserInfoManager;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.RedEnvelopesInfo;
import com.ixvavex.model.gson.RedEnvelopesInfo2;
import com.ixvavex.model.gson.RedEnvelopesRecordInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.model.mode_v.bubblen.BubbleInfoEntry;
import com.ixvavex.model.mode_v.bubblen.RoomBubbleInfoEntry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.RoomPrefs;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.EasyDownloader;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnDataCallBack;
import com.ixvavex.util.QueueTask;
import com.ixvavex.util.SoundPoolHelper;
import com.ixvavex.util.SoundPoolHelper2;
import com.ixvavex.util.SoundPoolQueue;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.TaskCallback;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;
import com.http.HttpJsonClient;
import com.http.HttpJsonResponse;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Implements the room presenter together with the data-source callback, the music player's
 * progress listener and the download listener, so one instance receives protocol events, playback
 * progress and gift-image download results.
 */
public class KtvLivePresenterImpl implements
        KtvLivePresenter,KtvLiveDataSource.CallBack,
        IMusicPlayer.OnMusicOutputListener,OnDataCallBack ,IMusicPlayer.OnProgressListener
        ,EasyDownloader.OnEasyDownloadListener{
    private static final String TAG = "HappyKtvLivePresenter";

    /**
     * Queue task for one heart from a given uid. It shows one heart unless the uid equals
     * Configure.ins().getLastUid(), then reports completion 2500 ms later so a QueueTask paces
     * hearts at one per 2.5 s.
     */
    public class HeartQueueTask implements QueueTask.ChildTask {
        private int uid;
        public HeartQueueTask(int uid) {
            this.uid = uid;
        }
        @Override
        public void executeTask(final TaskCallback mCallBack) {
            // Locks on the presenter instance, the same monitor taken by the synchronized
            // onAutoDismissSysMsg.
            synchronized (KtvLivePresenterImpl.this) {
                if(mView != null && uid != Configure.ins().getLastUid()){
                    mView.showOneHeart();
                }
                // Completion is deferred on mHandler, so the next queued task cannot start until
                // the delay has passed.
                mHandler.postDelayed(() -> {
                    mCallBack.onCompelete(HeartQueueTask.this);
                }, 2500L);
            }
        }
        @Override
        public void cancelTask(TaskCallback mCallBack) {
        }
    }
    /**
     * Wall-clock start of the getLastUid() user's own song in ms, set in onTurnStart; 0 means no
     * song is being timed, and onSingOver skips stat submission in that case.
     */
    private long songStartTime;
    private long songEndTime;
    private AudioRecorder4 mVoiceRecorder = null;
    private KtvMachine mKtvMachine = new KtvMachine();
    /**
     * Hearts received while the getLastUid() user is the current singer, summed from type-100
     * messages; it is sent as praise when the song ends and reset for each new turn.
     */
    private int loves = 0;
    /**
     * Sender uids, one entry per heart still to animate. Entries are added from message callbacks
     * and removed by mHeatQueueRunnable, hence the synchronized list; its size is held at
     * MAX_TASK_CACHE_SIZE.
     */
    private List<Integer> mHeartDatas;
    private static final int SEND_HEART_DUR = 100;
    /**
     * Gap in ms between heart-drain passes; also the minimum spacing before a new batch of hearts
     * starts draining at once.
     */
    private static final int MAX_DELAY_TIME = 200;
    /**
     * Start of a lyric load in ms, used only to report loading duration to analytics; initLyric
     * resets it to 0.
     */
    private long lyricLoadingStartTime;
    /**
     * Time the current system banner was last shown; 0 means no banner is up, which makes the next
     * one a first show.
     */
    private long showSysMsgStartTime;
    private String lastIcon;
    private int lastSendGiftUid;
    private int hitCount;
    /**
     * Minimum song length in seconds; a song must last longer than this for its stats to be sent
     * to the server.
     */
    private final int LIMIT_SING_TIME = 10;
    private KtvLivePresenter.View mView;
    private KtvLiveDataSource mDataSource;
    private DownloadQueueTask mQueueTask;
    public interface PraiseType {
        int TYPE_ADD_PRAISE = 0;
        int TYPE_ADD_LIGHT = 1;
        int TYPE_ADD_POPULARITY = 2;
        int TYPE_LOVE_SONG = 3;
    }
    private KtvDataManager mDataManager;
    private KtvProtoController controller;
    private SongDataMgr2 manager;
    private DataResponseListener mDataRspListener;
    private boolean isSend;
    private int delay;
    private final int MAX_NAME_LEN = 8;
    private boolean isAddHearted;
    private Queue<String> msgQueue = new LinkedList<>();
    private Context context;
    private long lastTime;
    /**
     * Highest count the unopened red-envelope badge shows before switching to "N+";
     * checkRoomPacket overwrites it from the server's show_limit field.
     */
    private int show_limit = 9;
    private String[] heartHint;
    private Random randomHint;
    private SoundPoolHelper mSoundHelper;
    private SoundPoolHelper2 mSoundHelper2;
    private UserInfo mCurrentUserInfo;
    private int mCurMelodyId;
    private String mCurrentSongName;
    private String mCurrentLyric;
    /**
     * Pending gift messages keyed by image URL, each value being {type, async, ChatInfo};
     * onSuccessful replays the message when that URL finishes downloading, and onFaiture drops it.
     */
    private volatile Map<String, Object[]> mGiftDatas;

    private final int CODE_DELATY_RUN_TASK = 1;
    /**
     * Delay in ms before the queued sing-stat request is sent through SongDataMgr2.
     */
    private long delatyRunTaskTime = 3000L;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the presenter, and all four message codes run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_DELATY_RUN_TASK:
                    // msg.obj is the comma-joined string built by submitDataToServer; for example
                    // "12,100,160,5" gives room 12, start 100 s, end 160 s and praise 5.
                    String str = msg.obj.toString();
                    String args[] = str.split(",");
                    int roomId = Integer.parseInt(args[0]);
                    long startTime = Long.parseLong(args[1]);
                    long endTime = Long.parseLong(args[2]);
                    int praise = Integer.parseInt(args[3]);
                    if (manager != null) {
                        // The outcome returns through success or faiture under the action
                        // "room.singStatData", which opens the sing-over dialog.
                        manager.singStatData(mCurMelodyId,roomId, startTime, endTime, praise);
                    }
                    break;
                case CODE_CHANGE_NEXT_TASK_WITH_REND_ENVELOPES_ING:
                    // obj is the Boolean sent by waitingChangeNextTask; it is read back through
                    // its string form.
                    boolean sent = Boolean.parseBoolean(msg.obj.toString());
                    changeNextTask(sent);
                    break;
                case CODE_WAITING_GET_RED_ENVELOPES_COUNT_DOWN:
                    // Set by destroy so a countdown tick still queued after teardown stops the
                    // chain instead of rescheduling.
                    if (mCancelRedEnvelopeCountDown) {
                        return;
                    }
                    // Elapsed time since the countdown began. The remaining whole seconds are the
                    // duration minus elapsed, each in whole seconds: with a 3000 ms duration and
                    // 1200 ms elapsed, countTime is 3 - 1 = 2.
                    long dur = Math.max(0, System.currentTimeMillis() - mPreGetRedEnvelopeStartTime);
                    int countTime = (int) (mWaitRedEnvelopeDurTime / 1000L - dur / 1000L);
                    onWaitRedEnvelopesCountTime(countTime);
                    // When the full wait has passed, the running flag is cleared before
                    // checkRedEnvelopes so a later enqueue can start a new countdown; otherwise
                    // the tick repeats every second.
                    if (dur >= mWaitRedEnvelopeDurTime) {
                        mWaitRECountDownRunning = false;
                        checkRedEnvelopes();
                    } else {
                        this.sendEmptyMessageDelayed(CODE_WAITING_GET_RED_ENVELOPES_COUNT_DOWN, 1000L);
                    }
                    break;
                // Delayed hand-off after the announced countdown: the envelope goes straight into
                // the unopened list and the badge is refreshed.
                case CODE_SET_SMALL_RED_ENVELOPES_TO_PACKAGE:
                    RedEnvelopesInfo robj = (RedEnvelopesInfo) msg.obj;
                    mRedEnveloped.addLast(robj);
                    if (mView!=null) {
                        mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
                    }
                    break;
            }
        }
    };

    /**
     * How long in ms a system banner stays up after its most recent update.
     */
    private long delatyTime = 5000L;
    /**
     * Hides the banner only when delatyTime has passed since the last show, then clears the last
     * sender, icon and hit count along with the start time. Because onAutoDismissSysMsg reposts
     * this task on every message, a steady stream of messages keeps the banner up.
     */
    private Runnable mCheckSysMsgTask = new Runnable() {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            if (currentTime - showSysMsgStartTime >= delatyTime) {
                if (mView != null) {
                    mView.onSystemMessageChanged(false, false,
                            0, null, null);
                }
                showSysMsgStartTime = 0L;
                lastSendGiftUid = 0;
                lastIcon = null;
                hitCount = 0;
            }
        }
    };
    private String mPassword;
    private String mAutoReceiveBoxDesc;
    private int mPraiseCount = 0;
    private long mLastSendTime = 0;
    private File mFile;
    public void delTempPcmFiles() {
    }
    /**
     * Envelopes received but not yet opened; their count feeds the badge, and
     * openRedEnvelopesQueue takes from the tail.
     */
    private LinkedList<RedEnvelopesInfo> mRedEnveloped;
    /**
     * Envelopes waiting to be shown automatically. New ones are added at the head and the
     * displayed one is read and removed at the tail, so they appear oldest first.
     */
    private LinkedList<RedEnvelopesInfo> mRedEnvelopesing;
    /**
     * Envelope currently on screen or being opened; openRedEnvelopes uses its packetId and roomId.
     */
    private RedEnvelopesInfo mCurrentRedEnvelopesInfo;

    /**
     * Each pass removes and shows at most two hearts. The loop breaks on the second removal, when
     * i is already 1, and the runnable reposts itself every MAX_DELAY_TIME while entries remain,
     * so 60 queued hearts take about 30 passes, roughly 6 s. A heart from getLastUid(), or one
     * that arrives while fly-hearts are disabled in RoomPrefs, is still removed from the list but
     * not shown.
     */
    private Runnable mHeatQueueRunnable = new Runnable() {
        @Override
        public void run() {
            // Records when this pass began; onSysMsgCallBack compares new hearts against it to
            // decide between an immediate or a delayed drain.
            addPreHeartStartTime = System.currentTimeMillis();
            int i = 0;
            while (!mHeartDatas.isEmpty()) {
                int uid = mHeartDatas.remove(0);
                RoomPrefs rp = new RoomPrefs();
                if (mView != null && uid != Configure.ins().getLastUid() && rp.isEnableFlyHear()) {
                    mView.showOneHeart();
                }
                if (i < 1) {
                    i++;
                } else {
                    break;
                }
            }
            if (!mHeartDatas.isEmpty()) {
                // Clears any pending copy first so only one drain is ever scheduled.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(mHeatQueueRunnable, MAX_DELAY_TIME);
            }
        }
    };

    /**
     * Cap on queued heart animations; extra hearts beyond it are dropped, though they still count
     * toward loves.
     */
    private static final int MAX_TASK_CACHE_SIZE = 60;
    private long addPreHeartStartTime;
    private long ktvJoinRoomStartTime;
    private int reLoadIndex;
    private final LinkedList<RedEnvelopesInfo> ignoreRedEnvelopes;
    /**
     * Maps packetId to coverId, filled from envelope messages and checkRoomPacket;
     * handleOpenRedEnvelopesJson removes the entry when it shows the opened envelope and defaults
     * to 0 if none exists.
     */
    private final ArrayMap<String,Integer> mCoverIdMap = new ArrayMap<>();
    /**
     * Number of one-second ticks the auto-shown envelope counts before the next tick dismisses it.
     */
    private int showRedEnvelopesTime = 7;
    private long currentRedEnvelopesId;
    /**
     * Single thread for waitingChangeNextTask, so at most one display timer runs at a time and
     * later submissions wait in order.
     */
    private ExecutorService service = Executors.newSingleThreadExecutor();
    private boolean mRedEnvelopesShowing;
    private final int CODE_CHANGE_NEXT_TASK_WITH_REND_ENVELOPES_ING = 2;
    private final int CODE_WAITING_GET_RED_ENVELOPES_COUNT_DOWN = 3;
    private final int CODE_SET_SMALL_RED_ENVELOPES_TO_PACKAGE = 4;
    private long mPreGetRedEnvelopeStartTime;
    /**
     * Length in ms of the countdown before an automatic envelope appears; it is also the delay for
     * announced envelopes going straight into the unopened list.
     */
    private long mWaitRedEnvelopeDurTime = 3000;
    /**
     * True while the countdown tick chain is active; it prevents a second chain from starting.
     */
    private boolean mWaitRECountDownRunning;
    private int redEnvelopeSoundId;
    private boolean mCancelRedEnvelopeCountDown;
    private KtvRoomInfo roomInfo;
    private final String KTV_ROOM_IN_TAG = "KTV_ROOM_IN_TAG";
    private boolean mIsCheckPacket;
    private boolean mNeedJoinRoom;
    /**
     * Runs on the executor thread and sleeps in 1 s steps. Ticks while i is 0 through 6 only log
     * and increment; on the next tick i equals 7, so the loop ends and posts a change-next message
     * with true to mHandler, about 8 s after starting. Clearing mTaskIsRunning elsewhere makes the
     * loop exit once it sees the flag false.
     */
    private Runnable waitingChangeNextTask = new Runnable() {
        @Override
        public void run() {
            int i = 0;
            Configure.ins().isRedEnvelopeSoundEnabled();
            mTaskIsRunning = true;
            while (mTaskIsRunning) {
                try {
                    Thread.sleep(1000);
                    // While an envelope is being opened, the display countdown starts over.
                    if (mPauseAutoDismissRE) {
                        // while paused, the display countdown starts over
                        i = 0;
                        continue;
                    }
                    if (i != showRedEnvelopesTime) {
                        logMsg("紅包: 顯示紅包介面:" + (i));
                        i++;
                    } else {
                        mTaskIsRunning = false;
                        mHandler.sendMessage(mHandler.obtainMessage(CODE_CHANGE_NEXT_TASK_WITH_REND_ENVELOPES_ING, true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Volatile because the executor thread loops on it while the handler thread and destroy clear
     * it.
     */
    private volatile boolean mTaskIsRunning;
    /**
     * True between openRedEnvelopes and the end of handleOpenRedEnvelopes; the view reads it
     * through isOpenRedEnvelopesing.
     */
    private boolean isOpenRedEnvelopesing;
    private int loadRoomInfoRetryCount;
    private final int LOAD_ROOM_INFO_RETRY_COUNT = 2;
    /**
     * Marks a follow started by followCurrentSingingPeople, so only that follow sends the type-25
     * room message after it succeeds.
     */
    private boolean mIsFocusFromHere;
    /**
     * Volatile because waitingChangeNextTask reads it off the handler thread; while it is true the
     * envelope's auto-dismiss timer keeps restarting.
     */
    private volatile boolean mPauseAutoDismissRE;
    /**
     * Last room id reported to the recent-visit endpoint; refreshRoomInfo reports only when the id
     * changes.
     */
    private int lastRoomId;

    /**
     * Order matters: the data source callback and the KtvProtoController data source are set
     * before any request, and the controller's leftover tasks are cleared. Only the actions added
     * to the filter reach success and faiture. "user.addFocus" arrives through ClientEvent
     * B_ADD_FOCUS_OVER instead.
     */
    KtvLivePresenterImpl(Context context,KtvLivePresenter.View view,KtvLiveDataSource dataSource){
        mGiftDatas = new HashMap<>();
        this.mView = view;
        this.mDataSource = dataSource;
        this.context = context;
        this.mSoundHelper = SoundPoolQueue.getKtvSoundHelper();
        this.mSoundHelper2 = new SoundPoolHelper2();
        try {
            // The envelope sound is loaded from assets; if this fails the exception is only
            // printed and redEnvelopeSoundId stays 0.
            AssetFileDescriptor afd = context.getResources().getAssets().openFd("ktv/sounds/receiver_red_envelopes_sound.ogg");
            redEnvelopeSoundId = mSoundHelper2.loadResource(afd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mQueueTask = new DownloadQueueTask();
        // Synchronized because hearts are added from message callbacks while the handler drains
        // them.
        mHeartDatas = Collections.synchronizedList(new LinkedList<>());
        this.mKtvMachine.setPlayProgressListener(this);
        mDataSource.setCallBack(this);
        mDataManager = KtvDataManager.getInstance();

        controller = KtvProtoController.getInstance();
        if (controller != null) {
            controller.setDataSource(dataSource);
            controller.clearAllRunningTask();
        }

        manager = SongDataMgr2.getInstance();
        DataFilter filter = new DataFilter();
        filter.addAction("room.singStatData");
        filter.addAction("red_envelope.openRoomEnvelope");
        filter.addAction("red_envelope.openRoomEnvelopeDetail");
        filter.addAction("collect_room.add");
        filter.addAction("collect_room.del");
        filter.addAction("activity.getRoomTreasure");
        filter.addAction("activity.receiveRoomTreasure");
        // The listener forwards the filtered actions to this presenter's success and faiture;
        // destroy removes and recycles it.
        mDataRspListener = new DataResponseListener(manager, this);
        manager.addOnLoadDataListener(mDataRspListener, filter);

        heartHint = TextUtil.getStringArray(R.array.heart_task);
        randomHint = new Random();
        ignoreRedEnvelopes = new LinkedList<>();

        mRedEnveloped = new LinkedList<RedEnvelopesInfo>();
        mRedEnvelopesing = new LinkedList<RedEnvelopesInfo>();

        mPlugins = new ArrayList<PluginInfo>();

        // Registration lets onEventMainThread receive ClientEvent; destroy unregisters as its last
        // step.
        EventBus.getDefault().register(this);
    }

    private ArrayList<PluginInfo> mPlugins;


    @Override
    public void start(){
        LogUtils.e(TAG,"start()");
        mKtvMachine.powerOn();
        logMsg("getKRoomInfo:"+System.currentTimeMillis());

        if(getRoomId() >0){
            getRoomTreasure(String.valueOf(getRoomId()));
        }
    }

    @Override
    public void loadMiniUserInfo() {
        // Resolves the getLastUid() user's mini info and passes it to handleBubble to load its
        // room bubble.
        MiniUserMgr.get().requireUser(Configure.ins().getLastUid(), this::handleBubble);
    }

    @Override
    public void loadSimpleUserInfo() {
        SimpleUserInfoManager.getInstance().getSimpleUserInfo(getRoomId(),Configure.ins().getLastUid());
    }

    @Override
    public void loadMiniUserInfo(int uid) {
        MiniUserMgr.get().requireUser(uid, this::handleBubble);
        SimpleUserInfoManager.getInstance().getSimpleUserInfo(getRoomId() ,uid);
    }

    @Override
    public void handleBubble(UserInfo user) {
        RoomBubbleInfoEntry roomBubbleInfoEntry = user.getRoomBubbleInfoEntry();
        VipInfoEntry vipInfoEntry = user.getVipInfoEntry();
        if (roomBubbleInfoEntry != null){
            BubbleInfoEntry bubbleInfoEntry = roomBubbleInfoEntry.getBubbleInfoEntry();
            if (bubbleInfoEntry != null){
                String bubbleId = bubbleInfoEntry.getBubbleId();
                String configMd5 = bubbleInfoEntry.getConfigMd5();
                if (TextUtil.isEmpty(bubbleId) && TextUtil.isEmpty(configMd5)){
                    return;
                }
                BubbleManager.getInstance().loadBubbleConfig("type_room",bubbleId,String.valueOf(vipInfoEntry.getVipLevel()),configMd5);
            }
        }
    }

    @Override
    public void setNeedJoinRoom(boolean b) {
        this.mNeedJoinRoom = b;
    }

    @Override
    public boolean isNeedJoinRoom() {
        return mNeedJoinRoom;
    }

    @Override
    public void setIsMute(boolean isMute){
        if(mKtvMachine != null){
            mKtvMachine.setIsMute(isMute);
        }
    }
    @Override
    public void moveVoiceMs(int value){
        if(mKtvMachine != null){
            mKtvMachine.moveVoiceMs(value);
        }
    }

    @Override
    public void onChanged(int type, int result, Integer... uid) {
        switch (type) {
            case 2:
                if (result != 1) {
                    mDataManager.onWTSingUidChanged(result, uid);
                }
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_QUEUE_CHANGED,null));
                if (mView != null) {
                    mView.singDataChanged(null);
                }
                break;
            case 1:
                if (result == 1) {
                    // The cache key has the form KTV_ROOM_IN_TAG_<room>_<uid>, for example
                    // KTV_ROOM_IN_TAG_12_345. A user is announced as coming in only when no cached
                    // value exists for that key, and the current time is then cached under it.
                    String roomInKey = KTV_ROOM_IN_TAG + "_" + getRoomId() + "_" + uid[0];
                    String cache = StrCacheManager.getInstance(AppApplication.getContext()).getCache(roomInKey);
                    if (TextUtil.isEmpty(cache)) {
                        KtvDataManager.getInstance().addUserComeIn(uid[0]);
                        StrCacheManager.getInstance(AppApplication.getContext()).saveCache(roomInKey, String.valueOf(System.currentTimeMillis()), 3, 1);
                    }
                }
                mDataManager.onOnlineUidChanged(result, uid);
                if (mView != null) {
                    mView.onLineDataChanged(uid[0]);
                }
                break;
        }
    }

    @Override
    public void onAddAdmin(int uid) {
        if (roomInfo != null) {
            roomInfo.addAdminUid(uid);
        }
    }

    @Override
    public void onDelAdmin(int uid) {
        if (roomInfo != null) {
            roomInfo.delAdminUid(uid);
        }
    }

    @Override
    public void changeRoomOnPermit(int onPermit){
        if(mView != null) mView.changeRoomOnPermit(onPermit);
    }

    @Override
    public void onConnectChanged(int info) {
        switch (info) {
            case 3:
                if (!IMProtoControler.getInstance().isLogined() && mView != null) {
                    mView.showWarningDialog(1, TextUtil.getString(R.string.warn_title_text),
                            TextUtil.getString(R.string.net_exception_try));
                } else {
                    if (mView != null) {
                        KtvDataManager.getInstance().setCurrentUid(0);
                        mView.onSingingUserChanged(null, null);
                        mView.offMicrophone(false);
                        mView.stopLyric();
                        mView.changeBottomMenu(0);
                    }
                    mCurrentUserInfo = null;
                    mCurrentSongName = null;
                    mKtvMachine.stopSing(null);
                    if (controller != null) {
                        controller.karaConnect();
                    }
                    if (mView != null) {
                        mView.showLoading(0, null);
                    }
                }
                if(mView != null && mView.isJoinRoomSuccess()){
                    KtvAnalyticsHelper.getInstance().roomDisconnect();
                }else{
                    KtvAnalyticsHelper.getInstance().joinRoomStatus(false);
                }
                break;
            case 1:
                joinRoom();
                break;
        }
    }

    @Override
    public void onTurnStart() {
        SongInfo songInfo = KtvDataManager.getInstance().getWTSingSong();
        if (songInfo == null) return;
        lyricLoadingStartTime = System.currentTimeMillis();
        String musicPath = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.music);
        String lyricPath = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.lyric);
        String pitchMusic = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.original);
        int type = songInfo.type;
        AppCacheDir.getRecordCacheDir();
        delTempPcmFiles();
        // Marks the song start that onSingOver uses to decide whether stats are submitted.
        songStartTime = System.currentTimeMillis();
        if (lyricPath != null) {
            File lyricFile = new File(lyricPath);
            if (mView != null) mView.startLyric(lyricFile, true, songInfo);
            long duration = Math.max(0, System.currentTimeMillis() - lyricLoadingStartTime);
            // Lyric load time is reported only when a local lyric file exists.
            KtvAnalyticsHelper.getInstance().lyricLoadingTime(duration);
        } else if(mView != null){
            mView.startLyric(null, true,songInfo);
        }
        mKtvMachine.startSing(musicPath, pitchMusic, songInfo.id, songInfo.type);
        // The prelude length is sent with event ON_CALLBACK_PSECOND, or 0 when no view is attached.
        EventBus.getDefault().post(new EventData(ShowEvent.ON_CALLBACK_PSECOND,mView != null ? mView.getPreludeSecond(): 0));
    }

    @Override
    public void onLineUser(final int uid, final int action) {
        if (mView != null) {
            mView.peopleOnLine(uid, action);
        }
    }

    public void stop() {
        // Powers the machine off only while the voice recorder reports that it is recording.
        if (!isRecording()) {
            return;
        }
        if (isRecording()) {
            mKtvMachine.powerOff();
        }
    }

    public boolean isRecording() {
        return mVoiceRecorder != null && mVoiceRecorder.isRecording();
    }

    @Override
    public void destroy() {
        mDataSource.removeListeners();
        mKtvMachine.powerOff();
        mGiftDatas.clear();
        if (controller != null) {
            controller.setDataSource(null);
        }
        if (manager != null) {
            manager.removeOnLoadDataListener(mDataRspListener);
            mDataRspListener.recycler();
            // After this, manager is null, so manager-guarded calls such as submitDataToServer and
            // followCurrentSingingPeople do nothing.
            mDataRspListener = null;
            manager = null;
        }
        songStartTime = 0L;
        songEndTime = 0L;
        loves = 0;
        lyricLoadingStartTime = 0L;
        mPraiseCount = 0;
        isSend = false;
        isAddHearted = false;
        mHeartDatas.clear();
        mTaskIsRunning = false;
        if (service != null) {
            service.shutdown();
        }
        mRedEnvelopesShowing = false;
        mPauseAutoDismissRE = false;
        mCancelRedEnvelopeCountDown = true;
        if(mSoundHelper2!=null){
            mSoundHelper2.recycler();
        }
        roomInfo = null;
        KtvDataManager.getInstance().resetShowJoinRoom();
        isOpenRedEnvelopesing = false;

        mKtvMachine.setPlayProgressListener(null);
        mView = null;

        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onCurrentSingingChanged(long uid, int line, int time, String json) {
        logMsg(" onCurrentSingingChanged : " + uid + "  Time : " + line+"  CurrentTime : "+time+","+json);
        if (uid > 0) {
            if (uid == Configure.ins().getLastUid()) {
                loves = 0;
            }
        }
        mPraiseCount = 0;
        isSend = false;
        isAddHearted = false;
        mHeartDatas.clear();
        if (mView != null) {
            UserInfoManager userInfoManager = UserInfoManager.getInstance();
            int intUid = (int)uid;
            UserInfo userInfo = userInfoManager.getUserInfo(intUid,60);
            if(userInfo==null && uid>0){
                userInfo = new UserInfo();
                userInfo.setUid(intUid);
            }
            mCurrentUserInfo = userInfo;
            mCurrentLyric = null;
            // A non-null json carries the song; it is parsed for the name and, for other singers,
            // their lyrics. Null hides the lyric view.
            if (json != null) {
                LogUtils.e(TAG,"songName is not null");
                this.mCurrentSongName = showOthersLyric(json,intUid);
            } else {
                LogUtils.e(TAG,"songName is null");
                this.mCurrentSongName = json;
                mView.startLyric(null ,false,null);
                mView.showOrHiddenLyricView(false);
            }
            mView.onSingingUserChanged(userInfo, mCurrentSongName);
            logMsg(" onCurrentSingingChanged : " +  "," + json);
            // The cumulative timer starts from time only when someone sings and line is positive.
            if (uid > 0 && line > 0) {
                mView.startNewCumulativeTime(time);
            } else {
                mView.stopCumulativeTime();
            }
        }
    }

    /**
     * Parses {name, lyric, id} and returns the name. If the JSON cannot be parsed, the raw string
     * is returned and the lyric and melody id are cleared. For another singer, the lyric URL is
     * mapped to a local path: an existing non-empty file is shown at once, otherwise it is
     * downloaded. The getLastUid() user's own lyrics come from onTurnStart instead.
     */
    public String showOthersLyric(String json,int uid){
        lyricLoadingStartTime = System.currentTimeMillis();
        String songName = json;
        try {
            JSONObject jo = new JSONObject(json);
            songName = jo.optString("name");
            mCurrentLyric = jo.optString("lyric", null);
            mCurMelodyId = jo.optInt("id",0);
            if (uid != Configure.ins().getLastUid()) {
                String musicPath = DownloadMgr.getInstance().getPlayMusicUrl2Path(mCurrentLyric);
                if(mView != null)mView.showOrHiddenLyricView(false);
                // No local path, or a blank one, means no lyric can be shown; only the song name
                // is returned.
                if (musicPath == null || musicPath.length() == 0 || musicPath.trim().length() == 0) {
                 return songName;
                }
                File lyricFile = new File(musicPath);
                if (lyricFile.exists() && lyricFile.length() > 0) {
                    LogUtils.e(TAG,"exists initLyric:"+lyricFile.getAbsolutePath());
                    initLyric(lyricFile, null);
                } else {
                    // The target file is kept in mFile for loadingLyric and its callbacks.
                    mFile = lyricFile;
                    LogUtils.e(TAG,"loadingLyric:");
                    loadingLyric();
                }
            }
        } catch (Exception e) {
            mCurrentLyric = null;
            if(mView != null)mView.showOrHiddenLyricView(false);
            LogUtils.e(TAG,"load lyric Exception");
            mCurMelodyId = 0;
            KtvAnalyticsHelper.getInstance().lyricLoadStatus(false);
        }
        return songName;
    }

    @Override
    public void loadingLyric() {

        if (mView != null) {
            mView.loadingLyric();
        }

        DownloadQueueTask task = new DownloadQueueTask();
        task.addTask(mCurrentLyric,mFile,new EasyDownloader.OnEasyDownloadListener(){

            @Override
            public void onSuccessful(String s) {

                if(mCurrentLyric != null && mCurrentLyric.equals(s)){
                    initLyric(mFile,null);
                    KtvAnalyticsHelper.getInstance().lyricLoadStatus(true);
                }

                LogUtils.e(TAG,"onSuccessful :"+s);
            }

            @Override
            public void onFaiture(int i, String s, Exception e) {
                if(mCurrentLyric != null && mCurrentLyric.equals(s)) {
                    if(mFile != null){
                        // On failure the partly written file is scheduled for deletion when the
                        // JVM exits, and the view shows the failure.
                        mFile.deleteOnExit();
                    }
                    if (mView != null) {
                        mView.loadLyricFailed();
                    }
                }
                LogUtils.e(TAG,"onFaiture :"+s);
            }
        });
    }

    /**
     * Shows the lyric view for another singer's lyrics, reports the time since
     * lyricLoadingStartTime to analytics, and resets that start time.
     */
    private void initLyric(File musicPath, SongInfo songInfo) {
        if(mView == null) return;
        mView.showOrHiddenLyricView(true);
        mView.startLyric(musicPath,false,songInfo);
        long duration = Math.max(0, System.currentTimeMillis() - lyricLoadingStartTime);
        lyricLoadingStartTime = 0;
        KtvAnalyticsHelper.getInstance().lyricLoadingTime(duration);
    }


    @Override
    public void offMicrophone() {
        if (controller != null) {
            controller.karaJumpQueue();
        }
        mKtvMachine.stopSing(null);
        if(mView != null)mView.stopLyric();
    }

    @Override
    public void onSingStart(int preTime) {
        if (mKtvMachine != null) {
            mKtvMachine.onTurnStart();
        }
    }

    @Override
    public void onSingOver(long uid, boolean isNextSing) {
        if (mKtvMachine != null) {
            mKtvMachine.onTurnOver();
        }
        if (isNextSing) {
            mKtvMachine.stopSing(null);
            // The recorded music tone goes back to 0 for the next singer.
            Configure.ins().setRecordMusicTone(0);
            if (songStartTime > 0) {
                songEndTime = System.currentTimeMillis();
                long intervalTime = (songEndTime - songStartTime) / 1000;
                if (intervalTime > LIMIT_SING_TIME) {
                    long roomId = mView != null ? mView.getRoomId() : getRoomId();
                    submitDataToServer(roomId, songStartTime / 1000, songEndTime / 1000, loves);

                } else if(mView != null){
                    mView.showSingOverDialog(loves, 0, 0, 0);
                }
            }
            if(mView != null){
                mView.changeBottomMenu(0);
            }
            if(mView != null){
                mView.showOrHiddenLyricView(false);
            }

            songStartTime = 0;
            songEndTime = 0;
            loves = 0;
        }

    }

    @Override
    public void onJoinSingQueue(final int onTurn, long timeLeft) {
        if(onTurn == 1 && mView != null){
            if((mCurrentUserInfo != null && mCurrentUserInfo.getUid() != Configure.ins().getLastUid())) {
                mView.changeBottomMenu(1);
            }
        }
    }

    @Override
    public void submitDataToServer(long roomId, long startTime, long endTime, int praise) {
        if (manager != null) {
            if (mView != null) {
                mView.showLoadingDialog(true);
            }
            final StringBuffer sb = new StringBuffer();
            sb.append(roomId).append(",")
                    .append(startTime).append(",")
                    .append(endTime).append(",")
                    .append(praise);
            final String parms = sb.toString();
            mHandler.sendMessageDelayed(mHandler.obtainMessage(CODE_DELATY_RUN_TASK, parms), delatyRunTaskTime);
        }
    }

    @Override
    public void followCurrentSingingPeople(long uid) {
        if (manager != null) {
            mIsFocusFromHere = true;
            manager.addFocus((int)uid);
        }
    }

    @Override
    public void success(String action, Object result, Map<String, String> p) {
        if (TextUtil.isNotEmpty(action)) {
            handleSuccess(action, result,false);
        }
    }

    @Override
    public void faiture(String action, ResponseError e, Map<String, String> p) {
        if (TextUtil.isNotEmpty(action)) {
            handleFaiture(action, e,false);
        }
    }

    /**
     * greenrobot EventBus calls methods with this name on the main thread; the follow result is
     * routed into handleSuccess as "user.addFocus".
     */
    public void onEventMainThread(ClientEvent event) {
        if (event.type == ClientEvent.B_ADD_FOCUS_OVER) {
            handleSuccess("user.addFocus", (JSONObject) event.data, false);
        }
    }

    /**
     * Loading indicators are closed for every action, and ClientEvent B_MY_INFO_UPDATE is posted
     * after every action, whether it succeeded or not.
     */
    private void handleSuccess(String action, Object result,boolean requireAudio) {
        if (mView != null) {
            mView.showLoadingDialog(false);
        }
        if(mView != null)mView.showSimpleLoading(false);

        // Of the stat fields, only praise, listeners, total and fansAdd reach the sing-over
        // dialog; a non-success code shows a toast.
        if (action.equals("room.singStatData")) {
            Response response = new Response(result.toString());
            if (response.isSuccess()) {
                JSONObject json = response.getJSONFromData();
                int roomId = json.optInt("roomId");
                long uid = json.optLong("uid");
                int praise = json.optInt("praise");
                int fansAdd = json.optInt("fansAdd");
                int total = json.optInt("total");
                int endTime = json.optInt("endTime");
                int startTime = json.optInt("startTime");
                int listeners = json.optInt("listeners");
                if (mView != null) {
                    mView.showSingOverDialog(praise, listeners, total, fansAdd);
                }
            } else {
                StatusCodeUtils.toastMessageByCode(response.code);
            }
        }else if (action.equals("user.addFocus")) {
            Response response = new Response(result.toString());
            if (response.isSuccess()) {
                JSONObject json = response.getJSONFromData();
                long targetId = json.optLong("uid");
                boolean isFans = json.optBoolean("isFan");
                if(mView != null)mView.updateSingerInfoViewFocus(isFans);
                // The cached simple info for this room is updated with the new fan state and
                // cached again in both user managers.
                UserInfo userInfo = SimpleUserInfoManager.getInstance().getSimpleUserInfo(roomInfo.id, (int) targetId);
                if (userInfo != null) {
                    userInfo.setIsFan(isFans);
                    SimpleUserInfoManager.getInstance().cacheSimpleUserInfo(userInfo);
                    UserInfoManager.getInstance().cacheUserInfo(userInfo);
                }
                // The mini user is resolved asynchronously. If that user is still the current
                // singer, the singer view is refreshed; a follow started here also sends a type-25
                // room message naming sender and receiver.
                MiniUserMgr.get().requireUser(CastUtil.parseInt(targetId),user -> {
                    user.setIsFan(isFans);
                    if (mCurrentUserInfo != null && mCurrentUserInfo.getUid() == user.getUid()) {
                        mCurrentUserInfo.setIsFan(isFans);
                        if(mView != null) {
                            mView.onSingingUserChanged(user, mView.getCurrentSingSongName());
                        }
                    }
                    if(isFans && mIsFocusFromHere){
                        mIsFocusFromHere = false;
                        try {
                            JSONObject msg = new JSONObject();
                            JSONObject sender = new JSONObject();
                            UserInfo userInfo1 = MiniUserMgr.get().getNonNullUser(Configure.ins().getLastUid());
                            sender.put("uid",userInfo1.getUid());
                            // A missing nickname falls back to the numeric uid.
                            sender.put("name",userInfo1.getNick() == null? userInfo1.getUid():userInfo1.getNick());
                            msg.put("sender",sender);

                            JSONObject receiver = new JSONObject();
                            receiver.put("uid",user.getUid());
                            receiver.put("name",user.getNick() == null? user.getUid() :user.getNick());
                            msg.put("receiver",receiver);
                            KtvProtoController.getInstance().karaSendMessage(25, System.currentTimeMillis(), msg.toString());
                        } catch (Exception e) {
                            String msg = e.getClass().getSimpleName() + ":" + e.getMessage();
                            msg = "KtvLivePresenterImpl-" + "handleSuccess " + msg;
                            UploadLogUtil.get().writeRoomLog(getRoomId(), msg);
                        }
                    }
                });
            } else {
                if(mView != null)mView.updateSingerInfoViewFocus(false);
                StatusCodeUtils.toastMessageByCode(response.code);
            }
            if(mView != null)mView.changFocusBtnStatus(true);
        } else if (action.equals("red_envelope.openRoomEnvelope")) {
            handleOpenRedEnvelopes(true,result);
        } else if (action.equals("red_envelope.openRoomEnvelopeDetail")) {
            handlePacketOpenRecord(true,result);
        } else if (action.equals("collect_room.add")) {
            HttpJsonResponse response = new HttpJsonResponse(result.toString());
            if (mView != null) {
                mView.collectRoomAddResult(response.isSuccess());
            }
        } else if (action.equals("collect_room.del")) {
            HttpJsonResponse response = new HttpJsonResponse(result.toString());
            if (mView != null) {
                mView.collectRoomDelResult(response.isSuccess());
            }
        } else if (action.equals("activity.getRoomTreasure")) {
            HttpJsonResponse response = new HttpJsonResponse(result.toString());
            if (response.isSuccess()) {
                // The regex matches the two characters backslash and n and turns them into real
                // newlines before the box JSON is parsed.
                BoxBean boxBean = JSON.parse(response.message.replaceAll("\\\\n", "\n"), BoxBean.class);
                // The auto-receive description is kept so a later receiveRoomTreasure result can
                // fill it in.
                mAutoReceiveBoxDesc = boxBean.getAutoReceiveDesc();
                if (mView != null) {
                    mView.getRoomTreasureSuccese(boxBean);
                }
            } else {
                if (mView != null) {
                    mView.getRoomTreasureFail(response.message);
                }
            }
        } else if (action.equals("activity.receiveRoomTreasure")) {
            HttpJsonResponse response = new HttpJsonResponse(result.toString());
            if (response.isSuccess()) {
                BoxRewardsBean boxRewardsBean = JSON.parse(response.message, BoxRewardsBean.class);
                // A treasure in the reward that has no auto-receive description gets the one kept
                // from getRoomTreasure.
                if(boxRewardsBean.getTreasure() != null && TextUtil.isEmpty(boxRewardsBean.getTreasure().getAutoReceiveDesc())){
                    boxRewardsBean.getTreasure().setAutoReceiveDesc(mAutoReceiveBoxDesc);
                }
                if (mView != null) {
                    mView.receiveRoomTreasureSuccese(boxRewardsBean);
                }
            } else {
                if (mView != null) {
                    mView.receiveRoomTreasureFail(response.message);
                }
            }
        }
        // Posted after every handled action, whether or not it succeeded.
        EventBus.getDefault().post(new ClientEvent(ClientEvent.B_MY_INFO_UPDATE, null));
    }


    /**
     * Mirrors handleSuccess for errors. Loading indicators always close. A failed sing-stat
     * request still shows the sing-over dialog, using local loves and the current online count as
     * listeners.
     */
    private void handleFaiture(String action, ResponseError e,boolean requireAudio) {
        if (mView != null) {
            mView.showLoadingDialog(false);
        }
        if(mView != null)mView.showSimpleLoading(false);

        if (action.equals("room.singStatData")) {
            if (mView != null) {
                int size = 0;
                if (KtvDataManager.getInstance().getOnLineUids() != null) {
                    size = KtvDataManager.getInstance().getOnLineUids().size();
                }
                if(mView != null)mView.showSingOverDialog(loves, size, 0, 0);
            }
            String msg = "Cmd : " + action + "  Code : " + e.getCode();
            logMsg(msg);
        }else if (action.equals("user.addFocus")) {
            if(mView != null)mView.changFocusBtnStatus(true);
            StatusCodeUtils.toastMessageByCode(e.getCode());
        } else if (action.equals("red_envelope.openRoomEnvelope")) {
            handleOpenRedEnvelopes(false,e);
        } else if (action.equals("red_envelope.openRoomEnvelopeDetail")) {
            handlePacketOpenRecord(false,e);
        } else if (action.equals("activity.getRoomTreasure")) {
            if (mView != null) {
                mView.getRoomTreasureFail(e.getMessage());
            }
        } else if (action.equals("activity.receiveRoomTreasure")) {
            if (mView != null) {
                mView.receiveRoomTreasureFail(String.valueOf(e.getCode()));
            }
        }
    }

    @Override
    public void loadKtvRoom(){
        if(mDataSource != null)mDataSource.loadKtvRoom();
    }

    @Override
    public void ktvRoomList(List<KtvRoomInfo> infos) {
        if(mView != null) mView.ktvRoomList(infos);
    }

    @Override
    public void onProgress(int current, int total) {
        if(mView != null) mView.uploadLyric(current);
    }

    @Override
    public void joinRoom() {
        if (mView == null){
            return;
        }
        if (roomInfo==null){
            setNeedJoinRoom(true);
            return;
        }
        int roomId = mView.getRoomId();
        ktvJoinRoomStartTime = System.currentTimeMillis();
        if (roomInfo.hasPassword() && !roomInfo.isAdmin(Configure.ins().getLastUid())) {
            if (mPassword != null && mPassword.length() > 0) {
                confirmPassword(mPassword);
            } else {
                if (controller != null) controller.karaJoinRoom(roomId);
            }
        } else if (roomId > 0 ){
            if (controller != null) controller.karaJoinRoom(roomId);
        }
    }

    @Override
    public void confirmPassword(String password) {
        if (controller != null) controller.karaJoinRoom(getRoomId(),password);
        mPassword = password;
    }

    @Override
    public void onMicrophoneCancel(int position,int uid){
        // Position 0 returns the bottom menu to state 0.
        if(position == 0){
            if(mView != null) {
                mView.changeBottomMenu(0);
            }
        }
    }

    @Override
    public void exit() {
        if(!IMProtoControler.getInstance().isLogined()){
            IMProtoControler.getInstance().relogin();
        }
    }

    @Override
    public void onSysMsgCallBack(int type, boolean async, ChatInfo chatInfo) {
        if (type == 21) {
            String jsonMsg = chatInfo.content;
            if (TextUtil.isEmpty(jsonMsg)) return;
            KtvGiftInfo giftInfo = new KtvGiftInfo(jsonMsg);
            Glide.with(AppApplication.getContext()).load(giftInfo.getGiftIcon()).preload();
            onAutoDismissSysMsg(2, false, giftInfo.getSenderUserNick(), TextUtil.getString(R.string.gift_send_txt_0), async, giftInfo);
        } else if(type == 24){
            onAutoDismissSysMsg(1,false,"系統消息",chatInfo.content);
        }else if(type == 28){
            handleSendRedEnvelopes(chatInfo);
        }else if(type == 30){
            handleUpdateAnnouncement(chatInfo);
        }else if (type == 31){
            String jsonMsg = chatInfo.content;
            try {
                PluginInfo pluginInfo = JSON.parse(jsonMsg, PluginInfo.class);
                mPlugins.add(pluginInfo);
                if (mView!=null) {
                    mView.showPlugin(mPlugins);
                }
            } catch (Exception e) {
                String msg = e.getClass().getSimpleName() + ": " + e.getMessage();
                msg = "KtvLivePresenterImpl-" + "onSysMsgCallBack " + msg;
                UploadLogUtil.get().writeRoomLog(getRoomId(), msg);
            }
        }else if(type == 32){
            String jsonMsg = chatInfo.content;
            PluginInfo mRemovePluginInfo = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonMsg);
                int pluginID = jsonObject.optInt("id");
                // The plugin list is locked while it is searched and trimmed; only the first
                // plugin with the matching id is removed.
                synchronized (mPlugins) {
                    for (PluginInfo pluginInfo : mPlugins) {
                        if(pluginID == pluginInfo.id){
                            mRemovePluginInfo = pluginInfo;
                            break;
                        }
                    }
                    if (mRemovePluginInfo != null) {
                        mPlugins.remove(mRemovePluginInfo);
                    }
                }
            } catch (Exception e) {
                String msg = e.getClass().getSimpleName() + ": " + e.getMessage();
                msg = "KtvLivePresenterImpl-" + "onSysMsgCallBack " + msg;
                UploadLogUtil.get().writeRoomLog(getRoomId(), msg);
            }
            if (mView!=null) {
                mView.showPlugin(mPlugins);
            }
        } else if (type == 100) {
            try {
                JSONObject jsonObject = new JSONObject(chatInfo.content);
                int praiseCount = jsonObject.optInt("heartCount");
                // Hearts for the getLastUid() user's own turn add to loves. Hearts from other
                // senders are queued for animation but capped at 60. With 55 queued and heartCount
                // 10, 55 + 10 exceeds 60, so only 5 are added; with 60 already queued none are
                // added.
                if (jsonObject.getInt("type") == 100) {
                    if (mCurrentUserInfo != null && mCurrentUserInfo.getUid() == Configure.ins().getLastUid()) {
                        loves = loves + praiseCount;
                    }
                    if (mView != null && chatInfo != null && chatInfo.uid != Configure.ins().getLastUid()) {
                        if (mHeartDatas.size() < MAX_TASK_CACHE_SIZE) {
                            if ((mHeartDatas.size() + praiseCount) <= MAX_TASK_CACHE_SIZE) {
                                for (int i = 0; i < praiseCount; i++) {
                                    mHeartDatas.add(chatInfo.uid);
                                }
                            } else {
                                int dis = MAX_TASK_CACHE_SIZE - mHeartDatas.size();
                                for (int i = 0; i < dis; i++) {
                                    mHeartDatas.add(chatInfo.uid);
                                }
                            }
                        }
                        // Any pending drain is cancelled. It restarts at once if the last pass
                        // began at least 200 ms ago, otherwise after 200 ms.
                        mHandler.removeCallbacks(mHeatQueueRunnable);
                        long duration = System.currentTimeMillis() - addPreHeartStartTime;
                        if (duration >= MAX_DELAY_TIME) {
                            mHandler.post(mHeatQueueRunnable);
                        } else {
                            mHandler.postDelayed(mHeatQueueRunnable, MAX_DELAY_TIME);
                        }
                    }
                }
            } catch (Exception e) {
                String msg = e.getClass().getSimpleName() + ": " + e.getMessage();
                msg = "KtvLivePresenterImpl-" + "onSysMsgCallBack " + msg;
                UploadLogUtil.get().writeRoomLog(getRoomId(), msg);
            }
        }
    }

    /**
     * Saves the room info from the message to the table. If roomInfo already exists only its
     * description is updated, otherwise the parsed object becomes roomInfo. A non-empty
     * description is posted as a room-notice prompt.
     */
    private void handleUpdateAnnouncement(ChatInfo chatInfo) {
        if (chatInfo==null){
            return;
        }
        String jsonMsg = chatInfo.content;
        if (TextUtil.isNotEmpty(jsonMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonMsg);
                JSONObject jsonObject1 = jsonObject.optJSONObject("roomInfo");
                if (jsonObject1!=null){
                    KtvRoomInfo ktvRoomInfo = new KtvRoomInfo();
                    ktvRoomInfo.toObject(jsonObject1);
                    KtvRoomInfoTable.insertOrUpdate(ktvRoomInfo);
                    String desc = ktvRoomInfo.getDesc();
                    if (roomInfo!=null){
                        roomInfo.setDesc(desc);
                    }else {
                        roomInfo = ktvRoomInfo;
                    }
                    if (TextUtil.isNotEmpty(desc)) {
                        KtvDataManager.getInstance().addPromptMsg(TextUtil.getString(R.string.room_notice), desc);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendGiftMsg(String msg) {
        if(TextUtil.isNotEmpty(msg)){
            LogUtils.e(TAG,"send msg====>"+msg);
            sendMessage(msg);
        }
    }

    /**
     * Sends the text as a type-21 room message, the same type onSysMsgCallBack treats as a gift.
     */
    private void sendMessage(String msg){
        LogUtils.e("sendRoomMessage","sendRoomMessage==>"+msgQueue.size()+" /delay "+delay);
        controller.karaSendMessage(21, System.currentTimeMillis(), msg);
    }


    /**
     * Synchronized on the presenter. The banner counts as a first show only when
     * showSysMsgStartTime is 0. The nickname is wrapped, the view is updated, and the dismiss
     * check is moved to delatyTime after this call.
     */
    private synchronized void onAutoDismissSysMsg(int sysType, boolean async, String name, String msg, Object... args) {
        if (mView != null) {
            boolean isFirstShow = showSysMsgStartTime == 0;
            showSysMsgStartTime = System.currentTimeMillis();
            name = TextUtil.Nicks.wrap(name);
            mView.onSystemMessageChanged(isFirstShow, async, sysType, name, msg, args);
            mHandler.removeCallbacks(mCheckSysMsgTask);
            mHandler.postDelayed(mCheckSysMsgTask, delatyTime);
        }
    }


    @Override
    public void sendHeart() {
        mPraiseCount++;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastSendTime) < 1000) {
            return;
        } else {
            mLastSendTime = currentTime;
        }
        logMsg("發送點贊"+mPraiseCount);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", Configure.ins().getLastUid());
            jsonObject.put("heartCount", mPraiseCount);
            jsonObject.put("type", 100);
            // The count resets only after the JSON is built, so taps made before a failed build
            // stay counted.
            mPraiseCount = 0;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (jsonObject.length() > 0) {
            Agora.inst.sendRoomMessage(jsonObject.toString(), 100, 0);
        }
    }


    private void logMsg(String msg) {
        LogUtils.e(TAG, msg);
    }

    @Override
    public void onSysMsgCallBackSync(int type, ChatInfo info) {
        onSysMsgCallBack(type, true, info);
    }

    @Override
    public void onSuccessful(String path) {
        logMsg("Image Download Success : " + path);
        if (mGiftDatas != null && mGiftDatas.size() > 0) {
            if (mGiftDatas.containsKey(path)) {
                Object[] params = Collections.synchronizedMap(mGiftDatas).remove(path);
                int type = (int) params[0];
                boolean async = (boolean) params[1];
                ChatInfo chatInfo = (ChatInfo) params[2];
                onSysMsgCallBack(type, async, chatInfo);
            }
        }
    }

    @Override
    public void onFaiture(int errorCode, String url, Exception e) {
        if (mGiftDatas != null && mGiftDatas.size() > 0) {
            if (mGiftDatas.containsKey(url)) {
                Collections.synchronizedMap(mGiftDatas).remove(url);
            }
        }
    }


    @Override
    public long getJoinRoomStartTime() {
        return ktvJoinRoomStartTime;
    }

    @Override
    public void onSoundCallBack(String json) {
        if (TextUtil.isNotEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int soundId = jsonObject.optInt("soundID");
                String soundFileName = "sound_" + soundId + ".mp3";
                JSONObject sender = jsonObject.optJSONObject("sender");
                int senderId = sender.optInt("uid");
                if (senderId!= Configure.ins().getLastUid()) {
                    mSoundHelper.play(soundFileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void settingVisibleChanged(boolean visible) {
        if(mKtvMachine != null)mKtvMachine.audioSettingChanged(visible);
    }

    @Override
    public boolean isMeSinging() {
        return mCurrentUserInfo == null? false:mCurrentUserInfo.getUid() == Configure.ins().getLastUid();
    }

    /**
     * Builds a RedEnvelopesInfo from the message, where an owner object overrides uid, remembers
     * the cover id, and shows the sender banner. Routing: in "ktv" mode when getLastUid() is the
     * Agora singer, it goes straight to the unopened list. A type 2 envelope goes there only for
     * its toUid. Otherwise, if getLastUid() is the singer or an envelope is already showing, a 3 s
     * notice is posted and the envelope moves to the unopened list after mWaitRedEnvelopeDurTime.
     * Anyone else queues it for automatic display.
     */
    private void handleSendRedEnvelopes(ChatInfo chatInfo) {
        try {
            String jsonMsg = chatInfo.content;
            if (TextUtil.isEmpty(jsonMsg)) {
                return;
            }
            String jsonStr = chatInfo.content;
            logMsg("RedEnvelopes : Json " + jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject senderObject = jsonObject.optJSONObject("sender");
            String senderName = senderObject.optString("name");
            JSONObject dataObject = jsonObject.optJSONObject("data");
            RedEnvelopesInfo redEnvelopesInfo = null;
            if (dataObject!=null) {
                redEnvelopesInfo = new RedEnvelopesInfo();
                redEnvelopesInfo.uid = dataObject.optInt("uid");
                redEnvelopesInfo.packetId = dataObject.optString("id");
                redEnvelopesInfo.coin = dataObject.optInt("totalCoin");
                redEnvelopesInfo.mess = dataObject.optString("mess");
                redEnvelopesInfo.type = dataObject.optInt("type");
                redEnvelopesInfo.createTime = dataObject.optString("createTime");
                JSONObject ownerObj = dataObject.optJSONObject("owner");
                if (ownerObj!=null) {
                    redEnvelopesInfo.username = ownerObj.optString("nickname");
                    redEnvelopesInfo.uid = ownerObj.optInt("userId");
                }
                redEnvelopesInfo.toUid = dataObject.optInt("toUid");
                redEnvelopesInfo.roomId = dataObject.optInt("roomId");
                redEnvelopesInfo.totalQty = dataObject.optInt("totalQty");
                redEnvelopesInfo.coverId = dataObject.optInt("CoverId");
                mCoverIdMap.put(redEnvelopesInfo.packetId,redEnvelopesInfo.coverId);
            }

            if (redEnvelopesInfo == null) {
                return;
            }
            onAutoDismissSysMsg(3, false, redEnvelopesInfo.username,
                    "送出", R.drawable.icon_red_envelopes, redEnvelopesInfo.uid,redEnvelopesInfo.coverId);
            if (roomInfo!=null&&roomInfo.mode.equals("ktv")
                    && Configure.ins().getLastUid() == AgoraKTV.inst._currentSingerUID) {
                mRedEnveloped.addLast(redEnvelopesInfo);
                if (mView!=null) {
                    mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
                }
            }else {
                if (redEnvelopesInfo.type == 2) {
                    if(redEnvelopesInfo.toUid==Configure.ins().getLastUid()){
                        mRedEnveloped.addLast(redEnvelopesInfo);
                        if (mView!=null) {
                            mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
                        }
                    }
                } else {
                    if (mCurrentUserInfo!=null && mCurrentUserInfo.getUid() == Configure.ins().getLastUid()) {
                        logMsg("RedEnvelopes 上麦者");
                        onFakeRedEnvelopesCountTime(redEnvelopesInfo, 3);
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(CODE_SET_SMALL_RED_ENVELOPES_TO_PACKAGE,
                                redEnvelopesInfo), mWaitRedEnvelopeDurTime);
                    } else {
                        logMsg("RedEnvelopes 普通用户 " +mRedEnvelopesShowing);
                        if (mRedEnvelopesShowing) {
                            onFakeRedEnvelopesCountTime(redEnvelopesInfo, 3);
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(CODE_SET_SMALL_RED_ENVELOPES_TO_PACKAGE,
                                    redEnvelopesInfo), mWaitRedEnvelopeDurTime);
                        } else {
                            // Added at the head while display reads the tail, so waiting envelopes
                            // show oldest first.
                            mRedEnvelopesing.addFirst(redEnvelopesInfo);
                            if (!mWaitRECountDownRunning) {
                                checkIfStartRECountDown();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            String msg = e.getClass().getSimpleName() + ": " + e.getMessage();
            msg = "KtvLivePresenterImpl-" + "onSysMsgCallBack " + msg;
            UploadLogUtil.get().writeRoomLog(getRoomId(), msg);
        }
    }

    @Override
    public void openRedEnvelopes() {
        if (mCurrentRedEnvelopesInfo != null) {
            logMsg("紅包: OpenRoomPackegt : " + mCurrentRedEnvelopesInfo.packetId + "  " + mCurrentRedEnvelopesInfo.roomId);
            mPauseAutoDismissRE = true;
            isOpenRedEnvelopesing = true;
            if (manager!=null) {
                manager.openRoomPacket(mCurrentRedEnvelopesInfo.packetId,mCurrentRedEnvelopesInfo.roomId);
            }
        }
    }

    /**
     * The pause flag is cleared first, and after every outcome the room's packet list is reloaded
     * and the opening flag cleared. Failure codes 223355 or 223344 retry through openRedEnvelopes
     * until reLoadIndex reaches 5. For 215036 the envelope shows with 0 coin and the timer stays
     * paused. For 215035 the error body is handled like a successful open. For 223087 that code
     * goes to the view. Any other code shows a toast and stops the open animation.
     */
    private void handleOpenRedEnvelopes(boolean isSuccess,Object result) {
        logMsg("紅包: 打开红包"+isSuccess+"  "+result);
        mPauseAutoDismissRE = false;
        if (isSuccess) {
            Response response = new Response(result.toString());
            if (response.isSuccess()) {
                JSONObject jsonObject = response.getJson();
                handleOpenRedEnvelopesJson(jsonObject);
            }else {
                StatusCodeUtils.toastMessageByCode(response.code);
            }
        }else {
            ResponseError responseError = (ResponseError) result;

            int code = responseError.getCode();
            if(code == 223355 || code == 223344){
                if(reLoadIndex < 5){
                    openRedEnvelopes();
                    reLoadIndex++;
                }
            }else if (code == 215036) {
                if (mCurrentRedEnvelopesInfo != null) {
                    mCurrentRedEnvelopesInfo.coin = 0;
                    if (mRedEnvelopesing != null && mRedEnvelopesing.size() > 0) {
                        if (mRedEnvelopesing.contains(mCurrentRedEnvelopesInfo)) {
                            mRedEnvelopesing.remove(mCurrentRedEnvelopesInfo);
                        }
                    }
                    mPauseAutoDismissRE = true;
                    if (mView != null) {
                        mView.showRedEnvelopesView(1, mCurrentRedEnvelopesInfo);
                    }
                }
            } else if(code == 215035){
                logMsg("紅包: 已經搶過紅包 -> "+responseError.getResult());
                try {
                    JSONObject jObj = new JSONObject(responseError.getResult());
                    handleOpenRedEnvelopesJson(jObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (code == 223087) {
                if (mView != null) {
                    mView.showRedEnvelopesView(223087, null);
                }
            } else {
                StatusCodeUtils.toastMessageByCode(responseError.getCode());
                if(mView != null){
                    logMsg("StopOpenAnim");
                    mView.stopOpenRedEnvelopesAnim();
                }
            }
            logMsg("紅包: "+responseError.getCode()+"  "+responseError.getMessage());
        }
        checkRoomPacket();
        isOpenRedEnvelopesing = false;
    }

    /**
     * Closes the auto-shown envelope without saving it back, then shows the opened one with its
     * coin and remembered cover. The unopened list is rebuilt from room_packets, leaving out the
     * envelope just opened. When coin is positive and the owner is not getLastUid(), a type-29
     * message announcing the win is broadcast.
     */
    private void handleOpenRedEnvelopesJson(JSONObject jsonObject) {
        RedEnvelopesInfo redEnvelopesInfo = null;

        if (mCurrentRedEnvelopesInfo != null) {
            stopTaskIfRedEnvelopeShowing(false);
        }
        int coin = jsonObject.optInt("coin");
        RedEnvelopesInfo2 dataInfo = null;
        List<RedEnvelopesRecordInfo> redEnvelopesRecordInfos = null;
        String dataInfoStr = jsonObject.optString("packetInfo");
        if (TextUtil.isNotEmpty(dataInfoStr)) {
            dataInfo = JSON.parse(dataInfoStr, RedEnvelopesInfo2.class);
        }
        String recordStr = jsonObject.optString("openRecord");
        if (TextUtil.isNotEmpty(recordStr)) {
            redEnvelopesRecordInfos = JSON.arrayParse(recordStr, RedEnvelopesRecordInfo.class);
        }
        if (dataInfo!=null) {
            redEnvelopesInfo = new RedEnvelopesInfo();
            redEnvelopesInfo.uid = dataInfo.owner.userId;
            redEnvelopesInfo.packetId = dataInfo.packetId;
            redEnvelopesInfo.username = dataInfo.owner.nickname;
            redEnvelopesInfo.coin = coin;
            Integer removedCoverId = mCoverIdMap.remove(redEnvelopesInfo.packetId);
            int coverId = removedCoverId!=null?removedCoverId:0;
            redEnvelopesInfo.coverId = coverId;
            if (mView!=null) {
                mView.showRedEnvelopesView(1, redEnvelopesInfo);
            }
            // packetId must be numeric text; lookGetRedEnvelopesHistory later uses this id.
            currentRedEnvelopesId = Long.valueOf(dataInfo.packetId);
        }

        String room_packets = jsonObject.optString("room_packets");
        if (TextUtil.isNotEmpty(room_packets)) {
            if (mRedEnveloped!=null) {
                List<RedEnvelopesInfo> roomPackets = JSON.arrayParse(room_packets, RedEnvelopesInfo.class);
                // The list is replaced only while a view is attached; otherwise the existing
                // entries are kept.
                if (mRedEnveloped!=null&&mView!=null) {
                    mRedEnveloped.clear();
                    for (RedEnvelopesInfo redEnvelopesInfo1 : roomPackets) {
                        if (dataInfo!=null&&dataInfo.packetId.equals(redEnvelopesInfo1.packetId)) {
                            continue;
                        }
                        mRedEnveloped.add(redEnvelopesInfo1);
                    }
                    if (mView!=null) {
                        mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
                    }
                }
            }
        }

        if (coin > 0) {
            try {
                JSONObject msg = new JSONObject();
                JSONObject sender = new JSONObject();
                JSONObject packetInfo = new JSONObject();
                packetInfo.put("id", dataInfo.packetId);
                packetInfo.put("roomId", dataInfo.roomId);
                packetInfo.put("totalQty", dataInfo.totalQty);
                packetInfo.put("mess", dataInfo.mess);
                JSONObject owner = new JSONObject();
                owner.put("userId", dataInfo.owner.userId);
                owner.put("nickname", dataInfo.owner.nickname);
                packetInfo.put("owner", owner);

                msg.put("packetInfo", packetInfo);
                msg.put("coin",coin);

                UserInfo userInfo = MiniUserMgr.get().getNonNullUser(Configure.ins().getLastUid());
                sender.put("uid", Configure.ins().getLastUid());
                sender.put("name",TextUtil.isEmpty(userInfo.getNick())?String.valueOf(userInfo.getUid()):userInfo.getNick());
                msg.put("sender",sender);

                String json = msg.toString();
                logMsg("紅包: 搶到金幣" + json);
                if(dataInfo.owner.userId != Configure.ins().getLastUid()){
                    KtvProtoController.getInstance().karaSendMessage(29, System.currentTimeMillis(), json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                logMsg("紅包: "+"Error "+e.toString());
            }
        }
    }

    /**
     * Reloads the room's envelopes from the server. A response for a different room than the
     * current one is ignored. Packets not already present, as judged by the list's contains, are
     * added at the head, and every packet's cover id is recorded. An empty response clears both
     * the unopened and the waiting lists. show_limit is updated before the badge refresh.
     */
    @Override
    public void checkRoomPacket() {
        SongDataMgr3.with(context).getRoomEnvelope(getRoomId())
                .onlyOk(response -> {
                    JSONObjectParser parser = response.getJSONParser();
                    int roomId = parser.getInt("roomId");
                    if (roomId != getRoomId()) {
                        return;
                    }
                    //紅包可見數量限制
                    show_limit = parser.getInt("show_limit");
                    List<RedEnvelopesInfo> mRoomPacketList = parser.getList("roomPackets",RedEnvelopesInfo.class);
                    if (mRoomPacketList.size()>0) {
                        for (RedEnvelopesInfo redEnvelopesInfo : mRoomPacketList) {
                            if (!mRedEnveloped.contains(redEnvelopesInfo)) {
                                mRedEnveloped.add(0,redEnvelopesInfo);
                            }
                            mCoverIdMap.put(redEnvelopesInfo.packetId,redEnvelopesInfo.coverId);
                        }
                    } else {
                        mRedEnveloped.clear();
                        mRedEnvelopesing.clear();
                    }
                    if (mView!=null) {
                        mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
                    }
                });
    }

    @Override
    public void collectRoomAdd(final String targetroomid) {
        manager.collectRoomAdd(targetroomid);
    }

    @Override
    public void collectRoomDel(final String roomid) {
        manager.collectRoomDel(roomid);
    }

    @Override
    public void getRoomTreasure(String roomid) {
        manager.getRoomTreasure(roomid);
    }

    @Override
    public void receiveRoomTreasure(String treasureId) {
        if (mView != null) {
            mView.showSimpleLoading(true);
        }
        if (KtvLiveFragment.inst == null) {
            return;
        }
        if (manager != null) {
            manager.receiveRoomTreasure(treasureId, KtvLiveFragment.inst.boxReceivedCount, KtvLiveFragment.inst.boxRandomOffset, KtvLiveFragment.inst.boxRandomIndex);
        }
    }

    /**
     * Starts the once-per-second countdown only when envelopes are waiting and no countdown runs;
     * the start time it records is what each tick measures against.
     */
    private void checkIfStartRECountDown() {
        boolean isAddCountDownTask = false;
        if (mRedEnvelopesing!=null&& mRedEnvelopesing.size()>0) {
            isAddCountDownTask = true;
        }
        logMsg("紅包: 是否開啟倒計時任務 ("+(isAddCountDownTask&&!mWaitRECountDownRunning?"YES":"NO")+")");
        if (!mWaitRECountDownRunning && isAddCountDownTask) {
            mWaitRECountDownRunning = true;
            mPreGetRedEnvelopeStartTime = System.currentTimeMillis();
            mHandler.sendEmptyMessage(CODE_WAITING_GET_RED_ENVELOPES_COUNT_DOWN);
        }
    }

    /**
     * Shows the tail of the waiting queue unless one is already showing or no view is attached. It
     * then submits the display timer, whose end posts the message that calls changeNextTask. The
     * packetId has to parse as a long.
     */
    private void checkRedEnvelopes() {
        logMsg("紅包: 是否開起顯示紅包任務("+(!mRedEnvelopesShowing&&mView!=null)+")");
        if (!mRedEnvelopesShowing&&mView!=null) {
            mRedEnvelopesShowing = true;
            mCurrentRedEnvelopesInfo = getNewRedEnvelopesingInfo();
            if (mCurrentRedEnvelopesInfo!=null) {
                currentRedEnvelopesId = Long.valueOf(mCurrentRedEnvelopesInfo.packetId);
                if (mView!=null) {
                    mView.showRedEnvelopesView(0,mCurrentRedEnvelopesInfo);
                }
                service.execute(waitingChangeNextTask);
            }
        }
    }

    /**
     * Returns the envelope that will be shown next, without removing it.
     */
    private RedEnvelopesInfo getNewRedEnvelopesingInfo() {
        if (mRedEnvelopesing!=null&&mRedEnvelopesing.size()>0) {
            return mRedEnvelopesing.getLast();
        }
        return null;
    }

    /**
     * Removes the envelope that was on display. With sent true it joins the unopened list, so a
     * missed envelope can still be opened from the badge. It then clears the showing flag,
     * dismisses the view and starts the countdown for the next waiting one. An empty queue does
     * nothing.
     */
    private void changeNextTask(boolean sent) {
        if(!CollectionUtil.isNotEmpty(mRedEnvelopesing)) return;
        RedEnvelopesInfo redEnvelopesInfo = mRedEnvelopesing.removeLast();
        if (sent) {
            mRedEnveloped.add(redEnvelopesInfo);
            if (mView!=null) {
                mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
            }
        }
        mRedEnvelopesShowing = false;
        if (mView!=null) {
            mView.dismissRedEnvelopes();
        }

        logMsg("紅包: 紅包隊列ing數量:"+(mRedEnvelopesing!=null?mRedEnvelopesing.size():0));
        checkIfStartRECountDown();
    }

    /**
     * Badge text: with show_limit 9, four envelopes show "4" and twelve show "9+".
     */
    private String getNotOpenRedEnvelopesCount() {
        int size = mRedEnveloped!=null?mRedEnveloped.size():0;
        if (show_limit>=size) {
            return (""+size);
        }
        return (show_limit+"+");
    }


    /**
     * The prompt is added only on the first tick, when the remaining seconds still equal the full
     * wait (3), and names the sender of the next envelope.
     */
    private void onWaitRedEnvelopesCountTime(int time) {
        logMsg("紅包: 倒計時:"+time);
        if (time == mWaitRedEnvelopeDurTime/1000L) {
            RedEnvelopesInfo redEnvelopesInfo = getNewRedEnvelopesingInfo();
            if (redEnvelopesInfo!=null) {
                KtvDataManager.getInstance().addOtherPromptMsg("紅包提醒",
                        "注意, "+time+"秒後"+redEnvelopesInfo.username+"發的紅包將出現!");
            }
        }
    }

    /**
     * Posts the same countdown prompt once for an envelope that skips the automatic display.
     */
    private void onFakeRedEnvelopesCountTime(RedEnvelopesInfo envelopesInfo, int time) {
        logMsg("紅包: 倒計時:"+time);
        if (envelopesInfo!=null) {
            KtvDataManager.getInstance().addOtherPromptMsg("紅包提醒",
                    "注意, "+time+"秒後"+envelopesInfo.username+"發的紅包將出現!");
        }
    }

    @Override
    public void openRedEnvelopesQueue() {
        if(mRedEnveloped.isEmpty()) return;
        RedEnvelopesInfo redEnvelopesInfo = mRedEnveloped.removeLast();
        ignoreRedEnvelopes.remove(redEnvelopesInfo);
        if (redEnvelopesInfo!=null) {
            if (mView!=null) {
                mRedEnvelopesing.add(redEnvelopesInfo);
                mCurrentRedEnvelopesInfo = redEnvelopesInfo;
                currentRedEnvelopesId = Long.valueOf(mCurrentRedEnvelopesInfo.packetId);
                mRedEnvelopesShowing = true;
                if (mView!=null) {
                    mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
                }
                if (mView!=null) {
                    mView.showRedEnvelopesView(0,redEnvelopesInfo);
                }
            }
        }
    }

    @Override
    public LinkedList<RedEnvelopesInfo> ignoreRedEnvelopes() {
        if (mCurrentRedEnvelopesInfo!=null&&!ignoreRedEnvelopes.contains(mCurrentRedEnvelopesInfo)) {
            ignoreRedEnvelopes.add(mCurrentRedEnvelopesInfo);
        }
        return ignoreRedEnvelopes;
    }

    @Override
    public void stopTaskIfRedEnvelopeShowing(boolean save) {
        logMsg("紅包: stopTaskIfRedEnvelopeShowing  "+mRedEnvelopesShowing);
        if (mRedEnvelopesShowing) {
            mTaskIsRunning = false;
            mRedEnvelopesShowing = false;
            if (mCurrentRedEnvelopesInfo!=null&&mRedEnvelopesing.contains(mCurrentRedEnvelopesInfo)) {
                mRedEnvelopesing.remove(mCurrentRedEnvelopesInfo);
                if (save) {
                    mRedEnveloped.add(0,mCurrentRedEnvelopesInfo);
                }
            }
            if(mView!=null){
                mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
                mView.dismissRedEnvelopes();
            }
            mCurrentRedEnvelopesInfo = null;
            checkIfStartRECountDown();
        }
    }

    /**
     * On success, opens the record screen with the packet info, the coin when the packet is marked
     * open (otherwise -1), and the open records. A non-success code or a request error shows a
     * toast.
     */
    private void handlePacketOpenRecord(boolean isSuccess,Object result) {
        if (isSuccess) {
            String json = null;
            int coin = -1;
            if (result!=null) {
                json = result.toString();
            }
            if (TextUtil.isNotEmpty(json)) {
                Response response = new Response(json);
                if (response.isSuccess()) {
                    RedEnvelopesInfo2 packetInfo = null;
                    JSONObject data = response.getJson();
                    boolean isOpen = data.optBoolean("isOpen");
                    if (isOpen) {
                        coin = data.optInt("coin");
                    }
                    String PacketInfo = data.optString("packetInfo");
                    if (TextUtil.isNotEmpty(PacketInfo)) {
                        packetInfo = JSON.parse(PacketInfo, RedEnvelopesInfo2.class);
                    }

                    ArrayList<RedEnvelopesRecordInfo> record = null;
                    String recordJson = data.optString("openRecord");
                    if(TextUtil.isNotEmpty(recordJson)){
                        List<RedEnvelopesRecordInfo> list = JSON.arrayParse(recordJson, RedEnvelopesRecordInfo.class);
                        record = new ArrayList<>(list);
                    }

                    if (packetInfo!=null) {
                        RedEnvelopesGetActivity.startREGetActivity(context,packetInfo,coin,record);
                    }

                }else {
                    StatusCodeUtils.toastMessageByCode(response.code);
                }
            }
        } else {
            ResponseError error = (ResponseError) result;
            StatusCodeUtils.toastMessageByCode(error.getCode());
        }
    }

    @Override
    public void lookGetRedEnvelopesHistory() {
        logMsg("紅包: 查看大家運氣");
        manager.packetOpenRecord(String.valueOf(currentRedEnvelopesId));
    }

    @Override
    public KtvRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Returns 0 when no view is attached, which start and the request helpers treat as no room.
     */
    private int getRoomId() {
        return mView != null ? mView.getRoomId() : 0;
    }

    /**
     * Posts the visit on an AsyncTask background thread; the result is only logged.
     */
    private void addRecentVisitRoom(final String id) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {

                URLParam mURLParam = new URLParam();
                mURLParam.addParam("cmd", "room.addRecentVisitRoom");
                mURLParam.addParam("id", id);
                HttpJsonClient mHttpJsonClient = new HttpJsonClient();
                JSONObject json = mHttpJsonClient.rqJsonData(HURL.$.BASE, "POST", mURLParam.outputBase64Encode(true,true));
                if (json != null) {
                    HttpJsonResponse mResponse = new HttpJsonResponse(json);
                    if (mResponse.isSuccess()) {
                        LogUtils.d(TAG, "addRecentVisitRoom is success");
                    } else {
                        LogUtils.d(TAG, "addRecentVisitRoom is fail");
                    }
                }
                return null;
            }
        }.execute();
    }

    @Override
    public void refreshRoomInfo(KtvRoomInfo roomInfo) {
        if(mView != null && roomInfo != null){
            if (lastRoomId!=roomInfo.id) {
                lastRoomId = roomInfo.id;
                addRecentVisitRoom(String.valueOf(roomInfo.id));
            }
            mView.refreshRoomInfo(roomInfo);
        }
    }

    @Override
    public void updateRoomInfo(KtvRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        if (roomInfo!=null) {
            KtvRoomInfoTable.insertOrUpdate(roomInfo);
        }
    }

    @Override
    public boolean isOpenRedEnvelopesing() {
        return isOpenRedEnvelopesing;
    }

    @Override
    public void onMusicOutput(byte[] data, int length) {
    }
}
