/*
 * Presents a karaoke live room: it tracks whose turn it is to sing, drives the local KtvMachine
 * for the user's own turn, and forwards room, lyric, gift, heart, plugin and red envelope events
 * to the KtvLiveContact.View. Network replies from SongDataMgr2 arrive through success/faiture and
 * are routed by command name in handleSuccess and handleFaiture. Room socket events arrive through
 * the KtvLiveDataSource callbacks. Room info is read from a string cache in start() and replaced
 * when the detail reply arrives, and joinRoom waits until it exists. Red envelopes pass between a
 * countdown queue, a timed on-screen slot run on a background executor, and a waiting list, with
 * mHandler carrying results back to its own thread.
 */
package com.ixvavex.ktv;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.database.table.KtvRoomInfoTable;
import com.google.gson.reflect.TypeToken;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.RedEnvelopesGetActivity;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.audio.AudioRecorder;
import com.ixvavex.audio.IMusicPlayer;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.IMProtoControler;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.utils.DownloadQueueTask;
import com.ixvavex.ktv.beans.BoxBean;
import com.ixvavex.ktv.beans.BoxRewardsBean;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.gson.PluginInfo;
import com.ixvavex.ktv.data.source.KtvLiveDataSource;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.ktv.sound.KtvMachine;
import com.ixvavex.ktv.utils.KtvAnalyticsHelper;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.RedEnvelopesInfo;
import com.ixvavex.model.gson.RedEnvelopesInfo2;
import com.ixvavex.model.gson.RedEnvelopesRecordInfo;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.Constants;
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
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.GsonTools;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the data source callback, user info listener, play progress listener and download
 * listener in the constructor, so most public methods here are callbacks rather than calls made by
 * the view.
 */
public class KtvLivePresenter implements UserInfoManager.OnUserInfoUpdateListener, IMusicPlayer.OnMusicOutputListener, IMusicPlayer.OnProgressListener, OnDataCallBack,
        KtvLiveDataSource.CallBack, KtvLiveContact.Presenter , EasyDownloader.OnEasyDownloadListener {
    private AudioRecorder mVoiceRecorder = null;
    private KtvMachine mKtvMachine = new KtvMachine();
    private KtvLiveDataSource mDataSource;
    private KtvLiveContact.View mView;
    /**
     * Hearts received while the user is the current singer, added in the type 100 message branch
     * and reported as the praise total when the turn ends.
     */
    private int loves = 0;
    /**
     * Counts retries of the open envelope request after the retryable error codes, capped at five
     * in handleOpenRedEnvelopes.
     */
    private int reLoadIndex;

    //---------------------------录唱时长------------------------------------------------------
    private long songStartTime;
    /**
     * Set when the user's turn ends. Together with songStartTime it decides whether the singing
     * duration is sent to the server.
     */
    private long songEndTime;
    /**
     * Minimum singing length in seconds, compared against whole seconds, before sing statistics
     * are submitted.
     */
    private final int LIMIT_SING_TIME = 10;
    private long lyricLoadingStartTime;
    public interface PraiseType {
        int TYPE_ADD_PRAISE = 0;
        int TYPE_ADD_LIGHT = 1;
        int TYPE_ADD_POPULARITY = 2;
        int TYPE_LOVE_SONG = 3;
    }
    /**
     * Time the heart queue runnable last ran, used to decide whether the next batch of hearts is
     * posted at once or delayed.
     */
    private long addPreHeartStartTime;
    /**
     * Hearts tapped but not yet sent, accumulated by sendHeart between throttled sends.
     */
    private int mPraiseCount = 0;
    /**
     * Time of the last heart send. Taps within one second of it are only counted.
     */
    private long mLastSendTime = 0;
    private String mCurrentLyric;
    private String mCurrentSongName;
    private UserInfo mCurrentUserInfo;
    private boolean isSend;
    private File mFile;
    private boolean isAddHearted;
    /**
     * Marks that the follow request came from followCurrentSingingPeople, so that only that
     * success also broadcasts a follow message to the room.
     */
    private boolean mIsFocusFromHere;
    /**
     * Song id parsed from the current singing JSON and read when the delayed sing statistics task
     * finally runs.
     */
    private int mCurMelodyId;
    private SoundPoolHelper mSoundHelper;
    private Context context;
    private UserInfoManager mUserInfoManager;
    private KtvDataManager mDataManager;
    private DownloadQueueTask mQueueTask;
    /**
     * Gift messages whose icon is still downloading, keyed by icon URL, holding the type,
     * visibility flag and ChatInfo so the message can be replayed once the download finishes.
     */
    private volatile Map<String, Object[]> mGiftDatas;
    private KtvProtoController controller;
    private final int MAX_NAME_LEN = 8;
    private Random randomHint;
    private String[] heartHint;
    private SongDataMgr2 manager;
    private DataResponseListener mDataRspListener;
    private final String KTV_ROOM_IN_TAG = "KTV_ROOM_IN_TAG";
    private final int LOAD_ROOM_INFO_RETRY_COUNT = 2;
    /**
     * Number of room detail retries already made after a failure, limited by
     * LOAD_ROOM_INFO_RETRY_COUNT.
     */
    private int loadRoomInfoRetryCount;
    private long ktvJoinRoomStartTime;
    private Queue<String> msgQueue = new LinkedList<String>();
    private int delay;
    private long lastTime;
    private AlertDialog alertDialog;
    /**
     * Set when joinRoom is called before room info exists. The room detail success handler then
     * clears it and joins.
     */
    private boolean mNeedJoinRoom ;
    private boolean mIsCheckPacket;
    /**
     * Last password passed to confirmPassword, reused by joinRoom when a password room is joined
     * again after a reconnect.
     */
    private String mPassword ;
    private final int CODE_DELATY_RUN_TASK = 0x1;
    /**
     * Delay in milliseconds between ending a turn and sending the sing statistics request.
     */
    private long delatyRunTaskTime = 3000;

    private SoundPoolHelper2 mSoundHelper2;
    private KtvRoomInfo roomInfo;
    private long mPreGetRedEnvelopeStartTime;
    /**
     * Number of one second ticks the envelope slot counts before it hands the envelope to the
     * waiting list.
     */
    private int showRedEnvelopesTime = 7;
    /**
     * Single worker thread that runs the envelope display timer, so at most one timer loop
     * executes at a time.
     */
    private ExecutorService service = Executors.newSingleThreadExecutor();
    /**
     * Read by the worker thread's loop and cleared from the main side to stop it, hence volatile.
     */
    private volatile boolean mTaskIsRunning;
    private final int CODE_CHANGE_NEXT_TASK_WITH_REND_ENVELOPES_ING = 2;
    private final int CODE_WAITING_GET_RED_ENVELOPES_COUNT_DOWN = 3;
    private final int CODE_SET_SMALL_RED_ENVELOPES_TO_PACKAGE = 4;
    private boolean mRedEnvelopesShowing;//是否展示中；
    /**
     * Length of the envelope countdown and of the delay before a deferred envelope joins the
     * waiting list, in milliseconds.
     */
    private long mWaitRedEnvelopeDurTime = 3 * 1000;
    /**
     * Set only in destroy. Once true the countdown message stops rescheduling itself.
     */
    private boolean mCancelRedEnvelopeCountDown;
    private volatile boolean mPauseAutoDismissRE;//是否需要暫停;
    /**
     * Upper bound on queued heart animations. Hearts beyond it are dropped, not delayed.
     */
    private static final int MAX_TASK_CACHE_SIZE = 60;//最多緩存60個;
    /**
     * Interval in milliseconds between heart animation batches.
     */
    private static final int MAX_DELAY_TIME = 200;
    private static final String TAG = "KtvLivePresenter";

    private int hitCount ;
    private int lastSendGiftUid ;
    private String lastIcon;

    /**
     * Takes the current activity as its context, so it must be built while that activity is in
     * front. It loads the envelope sound, wires itself to the data source, user info manager and
     * proto controller, and subscribes to the listed server actions.
     */
    public KtvLivePresenter(KtvLiveContact.View view, KtvLiveDataSource dataSource) {
        mView = view;
        mDataSource = dataSource;
        context = ActivityManager.getInstance().currentActivity();
        mSoundHelper = SoundPoolQueue.getKtvSoundHelper();//音效播放器
        mSoundHelper2 = new SoundPoolHelper2();
        try {
            // A failure to open or load the sound asset is only logged, leaving redEnvelopeSoundId
            // at zero.
            redEnvelopeSoundId = mSoundHelper2.loadResource(context.getResources().getAssets().openFd("ktv/sounds/receiver_red_envelopes_sound.ogg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGiftDatas = new HashMap<String, Object[]>();
        mQueueTask = new DownloadQueueTask();
        // Synchronized because hearts are added from message callbacks and removed by the heart
        // runnable.
        mHeartDatas = Collections.synchronizedList(new LinkedList<Integer>());
        mKtvMachine.setPlayProgressListener(this);
        dataSource.setCallBack(this);
        mUserInfoManager = UserInfoManager.getInstance();
        mUserInfoManager.addOnUserInfoUpdateListener(this);
        mDataManager = KtvDataManager.getInstance();
        controller = KtvProtoController.getInstance();
        // Clears tasks left in the shared controller by an earlier room before this presenter
        // starts using it.
        if (controller != null) {
            controller.setDataSource(dataSource);
            controller.clearAllRunningTask();
        }
        manager = SongDataMgr2.getInstance();
        // Only replies whose action is in this filter are delivered to success and faiture, which
        // is why every command handled in handleSuccess is listed here.
        DataFilter dataFilter = new DataFilter();
        dataFilter.addAction("room.getRoomDetail");
        dataFilter.addAction("room.singStatData");
        dataFilter.addAction("user.addFocus");
        dataFilter.addAction("red_envelope.openRoomEnvelope");
        dataFilter.addAction("red_envelope.getRoomEnvelope");
        dataFilter.addAction("red_envelope.openRoomEnvelopeDetail");
        dataFilter.addAction("collect_room.add");
        dataFilter.addAction("collect_room.del");
        dataFilter.addAction("activity.getRoomTreasure");
        dataFilter.addAction("user.getMiniInfo");
        dataFilter.addAction("activity.receiveRoomTreasure");
        mDataRspListener = new DataResponseListener(manager, this);
        manager.addOnLoadDataListener(mDataRspListener, dataFilter);
        heartHint = ActivityManager.getInstance().currentActivity().getResources().getStringArray(R.array.heart_task);
        randomHint = new Random();
        // Countdown queue and waiting list for red envelopes, both empty until envelope messages
        // or server lists arrive.
        mRedEnveloped = new LinkedList<RedEnvelopesInfo>();
        mRedEnvelopesing = new LinkedList<RedEnvelopesInfo>();
        mPlugins = new ArrayList<PluginInfo>();
    }

    /**
     * Hides the system message bar once no new message has been shown for delatyTime, and clears
     * the gift combo state so the next message counts as the first.
     */
    private Runnable mCheckSysMsgTask = new Runnable() {
        @Override
        public void run() {
            // Checked against the time of the latest message, so a check left from an older
            // message does nothing when a newer one is still fresh.
            if (System.currentTimeMillis() - showSysMsgStartTime >= delatyTime) {
                mView.onSystemMessageChanged(false, false, 0, null, null);
                showSysMsgStartTime = 0;
                lastSendGiftUid = 0;
                lastIcon = null;
                hitCount = 0;
            }
        }

    };

    private long showSysMsgStartTime;


    @Override
    public void start() {

        LogUtils.e("KtvLivePresenter", "start()");
        mKtvMachine.powerOn();

        // The cache key matches the one written by handleGetKRoomInfo, so a room seen before opens
        // with its last known details and announcement.
        String p = StrCacheManager.getInstance(AppApplication.getContext()).getCache("room_" + getRoomId());
        if (p != null && p.length() > 0) {
            try {
                JSONObject obj = new JSONObject(p);
                roomInfo = new KtvRoomInfo(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A cache miss or a JSON error leaves roomInfo null, and joinRoom then defers until the
        // server reply arrives.
        if (roomInfo != null) {
            logMsg("RoomInfo: from Cache " + getRoomId() + "  " + roomInfo.getDesc());
            refreshRoomInfo();
        }
        logMsg("getKRoomInfo:" + System.currentTimeMillis());
        // The detail reply arrives in handleSuccess under room.getRoomDetail and may trigger a
        // deferred join.
        if (mUserInfoManager != null) {
            manager.getRoomDetail(getRoomId());
        }
        // A room id of zero means the view has none, so no treasure request is made.
        if (getRoomId() > 0) {
            getRoomTreasure(String.valueOf(getRoomId()));
        }
    }

    /**
     * Requests the user's own mini profile for this room. The reply is handled by handleUserInfo
     * under user.getMiniInfo.
     */
    public void loadMiniUserInfo() {
        manager.loadMiniUserInfo(Configure.ins().getLastUid(), String.valueOf(getRoomId()));
    }
    public void loadMiniUserInfo(int uid) {
        manager.loadMiniUserInfo(uid, String.valueOf(getRoomId()));
    }

    /**
     * Parses a successful mini profile reply into the fragment's userInfo and caches the raw
     * message under the user's uid unless isError is set. A failed response changes nothing.
     */
    private void handleUserInfo(JSONObject data, boolean isError) {
        if (data == null) {
            return;
        }
        HttpJsonResponse rsp = new HttpJsonResponse(data.toString());
        //保存缓存;
        if (rsp.isSuccess()) {
            UserInfo useInfo = GsonTools.fromJson(rsp.message, UserInfo.class);
            KtvLiveFragment.inst.userInfo = useInfo;
            if (!isError) {
                StrCacheManager.getInstance(context).saveCache(String.valueOf(useInfo.getUid()), rsp.message);
            }
        }
    }

    @Override
    public void setIsMute(boolean isMute) {
        if (mKtvMachine != null) {
            mKtvMachine.setIsMute(isMute);
        }
    }

    /**
     *
     * @param ms 毫秒数
     */
    @Override
    public void moveVoiceMs(int ms) {
        // Shifts the voice track timing by the given milliseconds in the machine.
        if (mKtvMachine != null) {
            mKtvMachine.moveVoiceMs(ms);
        }
    }

    @Override
    public void onChanged(int type, int onOff, Integer... uid) {
        // Type 2 carries changes to the singing queue and type 1 carries users entering or
        // leaving. Other types are ignored.
        switch (type) {
            // 麦序数据处理;
            case 2:
                // An onOff of 1 on the queue is not passed to the data manager, but listeners and
                // the view are still notified.
                if (onOff != 1) {
                    mDataManager.onWTSingUidChanged(onOff, uid);
                }
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_QUEUE_CHANGED ,null));
                mView.singDataChanged(null);
                break;
            // 在线用户数据处理;
            case 1:
                if (onOff == 1) {//走进房间;
                    // One cache entry per room and user. While it exists, a user who comes back is
                    // not announced again.
                    String cacheKey = KTV_ROOM_IN_TAG + "_" + getRoomId() + "_" + uid[0];
                    String p = StrCacheManager.getInstance(AppApplication.getContext()).getCache(cacheKey);
                    // Example: user 42 entering room 7 checks key KTV_ROOM_IN_TAG_7_42. Only when
                    // it is empty is the arrival added and the entry written.
                    if (TextUtils.isEmpty(p)) {//缓存为空;则为第一次进入房间;
                        KtvDataManager.getInstance().addUserComeIn(uid[0]);
                        StrCacheManager.getInstance(AppApplication.getContext()).saveCache(cacheKey, String.valueOf(System.currentTimeMillis()), 3, 1);
                    }
                }
                // Only uid[0] is passed to the view, so a call with several uids refreshes the
                // view once for the first.
                mDataManager.onOnlineUidChanged(onOff, uid);
                mView.onLineDataChanged(uid[0]);
                break;
        }


    }

    @Override
    public void onAddAdmin(int uid) {
        // Ignored until room info has loaded, so an admin change that arrives earlier is not kept.
        if(roomInfo != null){
            roomInfo.addAdminUid(uid);
        }
    }

    @Override
    public void onDelAdmin(int uid) {
        if(roomInfo != null){
            roomInfo.delAdminUid(uid);
        }
    }

    @Override
    public void changeRoomOnPermit(int onPermit) {//更新权限;
        mView.changeRoomOnPermit(onPermit);//刷新界面权限按钮状态;
    }


    @Override
    public void onConnectChanged(int state) {
        // State 1 joins the room. State 3 either warns when the IM login is gone, or clears the
        // singing state and asks the controller to reconnect.
        switch (state) {
            case 1:
                // 进入房间;
                joinRoom();

                break;
            case 3:

                // Without an IM login a reconnect cannot work, so the user is shown a network
                // warning instead.
                if (!IMProtoControler.getInstance().isLogined() && mView != null) {
                    mView.showWarningDialog(1, ActivityManager.getInstance().currentActivity().getString(R.string.warn_title_text), ActivityManager.getInstance().currentActivity().getString(R.string.net_exception_try));
                } else {

                    if (mView != null) {
                        // Clears the current singer and stops local singing so nothing plays while
                        // the connection is rebuilt.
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
                        // mView is used without a null check after this call, so this branch
                        // relies on the view being present.
                        controller.karaConnect();
                    }
                    mView.showLoading(0, null);
                }
                // A drop after a successful join is reported as a disconnect. Otherwise it is
                // counted as a failed join.
                if (mView != null && mView.isJoinRoomSuccess()) {
                    KtvAnalyticsHelper.getInstance().roomDisconnect();//拔線聯網成功之後上報拔線;
                } else {
                    KtvAnalyticsHelper.getInstance().joinRoomStatus(false);//加入ktv房間失敗;
                }
                break;
        }


    }

    /**
     * Starts the local turn. Paths are resolved to existing local files and may be null; a null
     * lyric still starts an empty lyric view. Event ON_CALLBACK_PSECOND carries the prelude
     * seconds.
     */
    @Override
    public void onTurnStart() {
        SongInfo songInfo = KtvDataManager.getInstance().getWTSingSong();
        if (songInfo == null) {
            return;
        }
        // Start of the lyric load time that is reported once the lyric view is started.
        lyricLoadingStartTime = System.currentTimeMillis();
        String musicPath;
        String lyric;
        String originalPath;
        musicPath = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.music);
        lyric = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.lyric);
        originalPath = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.original);

        int type = songInfo.type;
        AppCacheDir.getRecordCacheDir();
        delTempPcmFiles();

        songStartTime = System.currentTimeMillis();

        File lyricFile;
        if (lyric != null) {
            lyricFile = new File(lyric);
            mView.startLyric(lyricFile, true,songInfo);
            // Clamped at zero so a clock change cannot report a negative load time.
            long loadTime = Math.max(0, System.currentTimeMillis() - lyricLoadingStartTime);
            KtvAnalyticsHelper.getInstance().lyricLoadingTime(loadTime);
        } else {
            mView.startLyric(null, true,songInfo);//上麥时初始化歌词;
        }
        mKtvMachine.startSing(musicPath, originalPath, songInfo.id, songInfo.type);
        //發送歌曲開始的消息
        EventBus.getDefault().post(new EventData(ShowEvent.ON_CALLBACK_PSECOND, Integer.valueOf(mView.getPreludeSecond())));
    }

    @Override
    public void onLineUser(int mode, int count) {
        if (mView != null)
            mView.peopleOnLine(mode, count);
    }

    private void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Powers the machine off only while the voice recorder reports it is recording, and does
     * nothing otherwise.
     */
    public void stop() {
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
        // Detaches from the data source, controller, user info manager and data manager before
        // clearing state, so no callback reaches the presenter midway through teardown.
        mDataSource.removeListeners();
        mKtvMachine.powerOff();
        mGiftDatas.clear();
        if (controller != null) {
            controller.setDataSource(null);
        }

        if (mUserInfoManager != null) {
            mUserInfoManager.removeOnUserInfoUpdateListener(this);

        }
        // manager is set to null here, and the methods that check for null on it then do nothing.
        if (manager != null) {
            manager.removeOnLoadDataListener(mDataRspListener);
            mDataRspListener.recycler();
            mDataRspListener = null;
            manager = null;
        }

        // Resets the per-song and heart state so nothing left from this room carries over.
        songStartTime = 0;
        songEndTime = 0;
        loves = 0;
        lyricLoadingStartTime = 0;
        mPraiseCount = 0;
        isSend = false;
        isAddHearted = false;
        mHeartDatas.clear();
        mTaskIsRunning = false;
        // Stops new envelope timers. Clearing mTaskIsRunning lets a loop already sleeping exit on
        // its next tick.
        if (service != null) {
            service.shutdown();
        }
        mRedEnvelopesShowing = false;
        mPauseAutoDismissRE = false;
        // Makes the countdown handler stop on its next tick instead of rescheduling itself.
        mCancelRedEnvelopeCountDown = true;
        if (mSoundHelper2 != null) {
            mSoundHelper2.recycler();
        }
        roomInfo = null;
        KtvDataManager.getInstance().resetShowJoinRoom();
        isOpenRedEnvelopesing = false;
    }


    /**
     * Id of the room last recorded as a recent visit. refreshRoomInfo records a room again only
     * when the id changes.
     */
    private int lastRoomId;

    @Override
    public void onCurrentSingingChanged(long uid, int currentTime, int totalTime, String songJson) {
        logMsg(" onCurrentSingingChanged : " + uid + "  Time : " + currentTime + "  CurrentTime : " + totalTime + "," + songJson);
        // Praise is reset only when the new singer is this user, because loves holds only hearts
        // received during the user's own turn.
        if (uid > 0 && uid == Configure.ins().getLastUid()) {
            loves = 0;
        }
        mPraiseCount = 0;
        isSend = false;
        isAddHearted = false;
        mHeartDatas.clear();//更換歌曲時清除;

        if (mView != null) {
            UserInfoManager manager = UserInfoManager.getInstance();
            UserInfo info = manager.getUserInfo((int) uid, 60);
            // Falls back to a bare UserInfo holding only the uid, so the view can still show
            // someone until onUpdated supplies the profile. A uid of 0 leaves info null.
            if (info == null && uid > 0) {
                info = new UserInfo();
                info.setUid((int) uid);
            }
            mCurrentUserInfo = info;
            mCurrentLyric = null;

            // A song JSON means someone is singing, and its name and lyric are taken from it.
            // Without one the lyric view is frozen and hidden.
            if (songJson != null) {

                LogUtils.e(TAG, "songName is not null");
                mCurrentSongName = showOthersLyric(songJson, (int) uid);
            } else {
                LogUtils.e(TAG, "songName is null");
                mCurrentSongName = songJson;
                mView.startLyric(null, false,null);//歌词为空;则冻结歌词;
                mView.showOrHiddenLyricView(false);
            }
            mView.onSingingUserChanged(info, mCurrentSongName);
            logMsg(" onCurrentSingingChanged : ," + songJson);
            // The timer starts only when there is a singer and the song is already under way.
            // Otherwise the elapsed time display is stopped.
            if (uid > 0 && currentTime > 0) {
                mView.startNewCumulativeTime(totalTime);
            } else {
                mView.stopCumulativeTime();
            }
        }

    }

    /**
     * Returns the song name from the JSON and stores the lyric URL and song id. For another user's
     * turn it shows the lyric file if it is on disk, or else starts downloading it.
     */
    public String showOthersLyric(String songJson2, int uid) {
        lyricLoadingStartTime = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject(songJson2);
            String songName = obj.optString("name");
            // The input is replaced by the name only after parsing succeeds. When the JSON is
            // invalid the catch runs and the raw string is returned as the song name.
            songJson2 = songName;
            mCurrentLyric = obj.optString("lyric", null);
            mCurMelodyId = obj.optInt("id",0);
            // On the user's own turn the lyric is started by onTurnStart, so only other singers'
            // lyrics are loaded here.
            if (uid != UserInfoManager.getInstance().getMyUid()) {//唱歌者不是自己 執行歌詞下載、和加載;
                String p = DownloadMgr.getInstance().getPlayMusicUrl2Path(mCurrentLyric);
                mView.showOrHiddenLyricView(false);
                // A null, empty or blank path means there is nowhere to put the lyric, so the view
                // stays hidden.
                if (p != null && p.length() > 0 && p.trim().length() > 0) {
                    File file = new File(p);
                    // An empty file is treated as missing and downloaded again.
                    if (file.exists() && file.length() > 0) {
                        LogUtils.e(TAG, "exists initLyric:" + file.getAbsolutePath());
                        initLyric(file, null);
                    } else {
                        mFile = file;
                        LogUtils.e(TAG, "loadingLyric:");
                        loadingLyric();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            mCurrentLyric = null;
            mView.showOrHiddenLyricView(false);
            LogUtils.e(TAG, "load lyric Exception");
            mCurMelodyId = 0;
            KtvAnalyticsHelper.getInstance().lyricLoadStatus(false);
        }

        return songJson2;
    }

    @Override
    public void loadingLyric() {
        mView.loadingLyric();
        DownloadQueueTask queueTask = new DownloadQueueTask();
        queueTask.addTask(mCurrentLyric, mFile, new EasyDownloader.OnEasyDownloadListener() {
            @Override
            public void onSuccessful(final String url) {
                // The URL is compared with the current lyric so that a download finishing after
                // the singer changed is not shown for the new song.
                if (mCurrentLyric != null && mCurrentLyric.equals(url)) {
                    initLyric(mFile, null);
                    KtvAnalyticsHelper.getInstance().lyricLoadStatus(true);
                }
                LogUtils.e(TAG, "onSuccessful :" + url);
            }

            @Override
            public void onFaiture(int reason, final String url, Exception e) {
                // The partly written file is marked for deletion on exit, and the view's failure
                // state is shown only for the current lyric.
                if (mCurrentLyric != null && mCurrentLyric.equals(url)) {
                    if (mFile != null) {
                        mFile.deleteOnExit();
                    }
                    mView.loadLyricFailed();
                }
                LogUtils.e(TAG, "onFaiture :" + url);
            }
        });

    }

    /**
     * Shows the lyric view in follow mode, not the user's own turn, and reports the time since
     * lyricLoadingStartTime.
     */
    private void initLyric(File lyricFile, SongInfo info) {
        if (mView == null) {
            return;
        }
        mView.showOrHiddenLyricView(true);
        mView.startLyric(lyricFile, false,info);
        // lyricLoadingStartTime is reset to zero afterwards, so a later measurement without a new
        // start gives the time since the epoch.
        long loadTime = Math.max(0, System.currentTimeMillis() - lyricLoadingStartTime);
        lyricLoadingStartTime = 0;
        KtvAnalyticsHelper.getInstance().lyricLoadingTime(loadTime);
    }


    @Override
    public void offMicrophone() {
        if (controller != null) {
            controller.karaJumpQueue();
        }
        mKtvMachine.stopSing(null);
        mView.stopLyric();
    }

    @Override
    public void onSingStart(int uid) {
        if (mKtvMachine != null) {
            mKtvMachine.onTurnStart();//每麥序開始 調用ktvmachine
        }
    }

    @Override
    public void onSingOver(long uid, boolean isOver) {
        if (mKtvMachine != null) {
            mKtvMachine.onTurnOver();
        }

        // Only a finished turn resets the tone setting, bottom menu and timing. The lyric layout
        // is hidden in every case.
        if (isOver) {
            mKtvMachine.stopSing(null);

            Configure.ins().setRecordMusicTone(0);
            // songStartTime is set only by onTurnStart, so this block runs only after the user's
            // own turn.
            if (songStartTime > 0) {
                songEndTime = System.currentTimeMillis();
                // Whole seconds are compared. Example: 10.9 s gives 10 and shows the dialog with
                // the local heart count, while 11.2 s gives 11 and submits to the server.
                if ((songEndTime - songStartTime) / 1000 > LIMIT_SING_TIME) {//只有在录唱时长大于10秒只有才能进结算页面;
                    submitDataToServer(mView.getRoomId(), songStartTime / 1000, songEndTime / 1000, loves);
                } else {
                    // 不上报服务器结算时，也需要一次回调对话框
                    if (mView != null) {
                        mView.showSingOverDialog(loves, 0, 0, 0);
                    }
                }
            }
            mView.changeBottomMenu(0);
            mView.showOrHiddenLyricView(false);
            // Clearing the times and loves stops a second isOver from submitting the same turn
            // again.
            songStartTime = 0;
            songEndTime = 0;
            loves = 0;
        }
        if (mView != null) {
            mView.hideLyricLayout();
        }
    }

    @Override
    public void onJoinSingQueue(int result , long uid) {
        // Switches the menu to the cancel state after a successful queue join, unless the user is
        // already the current singer.
        if (result == 1) {
            if (mView != null && mCurrentUserInfo != null && mCurrentUserInfo.getUid() != Configure.ins().getLastUid()) {
                //排麥中則更換標記，下次點擊執行撤麥;
                mView.changeBottomMenu(1);
            }
        }
    }


    @Override
    public void submitDataToServer(long roomId, long startSec, long endSec, int praise) {
        if (manager != null) {
            mView.showLoadingDialog(true);
            // Example: room 12, start 100, end 160 and 5 praise give "12,100,160,5", parsed in the
            // CODE_DELATY_RUN_TASK branch.
            String dataStr = roomId + "," + startSec + "," + endSec + "," + praise;
            Message msg = mHandler.obtainMessage(CODE_DELATY_RUN_TASK, dataStr);
            mHandler.sendMessageDelayed(msg, delatyRunTaskTime);
        }
    }



    @Override
    public void followCurrentSingingPeople(long uid) {
        if (manager != null) {
            mIsFocusFromHere = true;
            manager.addFocus((int) uid);
        }
    }

    @Override
    public void success(String cmd, Object data, Map<String, String> params) {
        if (!TextUtils.isEmpty(cmd)) {
            handleSuccess(cmd, data, false);
        }
    }

    @Override
    public void faiture(String cmd, ResponseError error, Map<String, String> params) {

        if (!TextUtils.isEmpty(cmd)) {
            handleFaiture(cmd, error, false);
        }

    }
    /**
     * Queue of sender uids, one entry per heart still to animate, filled by the type 100 message
     * branch.
     */
    private List<Integer> mHeartDatas;
    /**
     * Animates at most two queued hearts per run and reposts itself after MAX_DELAY_TIME while any
     * remain. Example: 5 queued hearts are shown as 2, 2 and 1 over about 400 ms.
     */
    private Runnable mHeatQueueRunnable = new Runnable() {
        @Override
        public void run() {
            addPreHeartStartTime = System.currentTimeMillis();
            int limit = 0;
            // The limit check comes after the removal, so the second heart is taken before the
            // loop breaks.
            while (true) {
                if (mHeartDatas.isEmpty()) {
                    break;
                }
                int uid = mHeartDatas.remove(0);
                if (mView != null && uid != Configure.ins().getLastUid()) {
                    mView.showOneHeart();
                }
                if (limit >= 1) {
                    break;
                }
                limit++;
            }
            // The pending post is removed before posting again so that only one run is scheduled.
            if (!mHeartDatas.isEmpty()) {
                mHandler.removeCallbacks(mHeatQueueRunnable);
                mHandler.postDelayed(mHeatQueueRunnable, MAX_DELAY_TIME);
            }
        }
    };
    /**
     * Room plugins currently shown, added by type 31 messages and removed by id by type 32
     * messages.
     */
    private ArrayList<PluginInfo> mPlugins;
    /**
     * data is logged before the null check, so callers must pass a non-null value. ClientEvent
     * B_MY_INFO_UPDATE is posted after every handled command.
     */
    private void handleSuccess(String cmd, Object data, boolean isNet) {

        mView.showLoadingDialog(false);
        mView.showSimpleLoading(false);
        LogUtils.e("Chat", "Cmd ------>" + cmd + "   Data : " + data.toString());
        Response resp = null;
        if (data != null) {
            resp = new Response(data.toString());

        }

        // Each branch parses data itself. The singStatData reply supplies the values for the sing
        // over dialog.
        if (cmd.equals("room.singStatData")) {
            resp = new Response(data.toString());//提交演唱时长后返回;
            if (resp.isSuccess()) {
                JSONObject json = resp.getJSONFromData();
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
                StatusCodeUtils.toastMessageByCode(resp.code);
            }

        } else if (cmd.equals("user.addFocus")) {
            resp = new Response(data.toString());
            if (resp.isSuccess()) {
                JSONObject json = resp.getJSONFromData();
                long uid = json.optLong("uid");
                boolean isFan = json.optBoolean("isFan");
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo((int) uid);
                if (userInfo != null) {
                    userInfo.setIsFan(isFan);
                    logMsg("addFocus");
                    if (mCurrentUserInfo != null && mCurrentUserInfo.getUid() == userInfo.getUid()) {
                        mCurrentUserInfo.setIsFan(isFan);
                        mView.onSingingUserChanged(userInfo, mView.getCurrentSingSongName());
                    }
                    // Sent only after a successful follow started from followCurrentSingingPeople,
                    // as message type 25 with sender and receiver. Each name falls back to the uid
                    // when the nickname is null.
                    if (isFan && mIsFocusFromHere) {//如果是为当前唱歌的人关注的，则需要发送关注的消息到服务器;
                        mIsFocusFromHere = false;
                        try {
                            JSONObject rootObj = new JSONObject();
                            JSONObject sender = new JSONObject();
                            UserInfo sendUserInfo = UserInfoManager.getInstance().getMyInfo();
                            sender.put("uid", sendUserInfo.getUid());
                            sender.put("name", sendUserInfo.getNick() == null ? sendUserInfo.getUid() : sendUserInfo.getNick());
                            rootObj.put("sender", sender);

                            JSONObject receiver = new JSONObject();
                            if (userInfo != null) {
                                receiver.put("uid", userInfo.getUid());
                                receiver.put("name", userInfo.getNick() == null ? userInfo.getUid() : userInfo.getNick());
                            }
                            rootObj.put("receiver", receiver);
                            KtvProtoController.getInstance().karaSendMessage(25, System.currentTimeMillis(), rootObj.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                StatusCodeUtils.toastMessageByCode(resp.code);
            }

        } else if (cmd.equals("red_envelope.openRoomEnvelope")) {
            handleOpenRedEnvelopes(true, data);
        } else if (cmd.equals("red_envelope.getRoomEnvelope")) {
            handleCheckRoomPacket(true, data);
        } else if (cmd.equals("red_envelope.openRoomEnvelopeDetail")) {
            handlePacketOpenRecord(true, data);
        }
        else if (cmd.equals("room.getRoomDetail")) {
            handleGetKRoomInfo(true, data, false);
        }
        else if (cmd.equals("collect_room.add")) {
            HttpJsonResponse mResponse = new HttpJsonResponse(data.toString());
            mView.collectRoomAddResult(mResponse.isSuccess());
        } else if (cmd.equals("collect_room.del")) {
            HttpJsonResponse mResponse = new HttpJsonResponse(data.toString());
            mView.collectRoomDelResult(mResponse.isSuccess());
        } else if (cmd.equals("activity.getRoomTreasure")) {
            HttpJsonResponse mResponse = new HttpJsonResponse(data.toString());
            if (mResponse.isSuccess()) {
                BoxBean boxBean = GsonTools.fromJson(mResponse.message, BoxBean.class);
                mView.getRoomTreasureSuccese(boxBean);
            } else {
                mView.getRoomTreasureFail(mResponse.message);
            }
        } else if (cmd.equals("activity.receiveRoomTreasure")) {
            HttpJsonResponse mResponse = new HttpJsonResponse(data.toString());
            if (mResponse.isSuccess()) {
                BoxRewardsBean box = GsonTools.fromJson(mResponse.message, BoxRewardsBean.class);
                mView.receiveRoomTreasureSuccese(box);
            } else {
                mView.receiveRoomTreasureFail(mResponse.message);
            }
        } else if (cmd.equals("user.getMiniInfo")) {
            handleUserInfo((JSONObject) data, false);
        }
        // Posted after every command here, including those whose reply failed.
        EventBus.getDefault().post(new ClientEvent(ClientEvent.B_MY_INFO_UPDATE ,null));

    }

    /**
     * Hides the loading indicators and gives each command its failure handling. Commands not
     * listed here are ignored.
     */
    private void handleFaiture(final String cmd, ResponseError error, boolean isError) {
        mView.showLoadingDialog(false);
        mView.showSimpleLoading(false);
        if (cmd.equals("room.singStatData")) {
            if (mView != null) {
                int size = 0;
                // After a failed statistics request the dialog is still shown, using the local
                // heart count and the number of online users, or 0 when that list is null.
                size = KtvDataManager.getInstance().getOnLineUids() != null ? KtvDataManager.getInstance().getOnLineUids().size() : 0;
                mView.showSingOverDialog(loves, size, 0, 0);
            }
            logMsg("Cmd : " + cmd + "  Code : " + error.getCode());
        } else if (cmd.equals("user.addFocus")) {//关注失败;
            StatusCodeUtils.toastMessageByCode(error.getCode());
        } else if (cmd.equals("red_envelope.openRoomEnvelope")) {
            handleOpenRedEnvelopes(false, error);
        } else if (cmd.equals("red_envelope.openRoomEnvelopeDetail")) {
            handlePacketOpenRecord(false, error);
        } else if (cmd.equals("room.getRoomDetail")) {
            // This code makes the fragment show its blocked state. All other errors go through the
            // retry path in handleGetKRoomInfo.
            if (error.getCode() == 288001) {
                KtvLiveFragment.inst.showBlack();
            } else {
                handleGetKRoomInfo(false, error, false);
            }
        }
        else if(cmd.equals("activity.getRoomTreasure")){
            mView.getRoomTreasureFail(error.getMessage());
        }else if(cmd.equals("activity.receiveRoomTreasure")){
            mView.receiveRoomTreasureFail(error.getMessage());
        }
    }

    @Override
    public void loadKtvRoom() {
        if (mDataSource != null) {
            mDataSource.loadKtvRoom();
        }
    }

    @Override
    public void ktvRoomList(List<KtvRoomInfo> data) {
        if (mView != null) {
            mView.ktvRoomList(data);
        }
    }

    @Override
    public void onProgress(int current, int total) {
        if (mView != null) {
            mView.uploadLyric(current);
        }

    }

    /**
     * Refreshes the singer banner when the updated profile belongs to the current singer and the
     * activity is active. Errors and other users are ignored.
     */
    @Override
    public void onUpdated(final int uid, final UserInfo info, final boolean isError) {
        if (mView != null && mView.isActivityActive() && !isError) {

            if (mCurrentUserInfo != null && mCurrentUserInfo.getUid() == uid) {
                logMsg("onUpdated" + (info == null) + "   " + mCurrentSongName);
                mCurrentUserInfo = info;
                // A null update falls back to the cached profile, then to a bare uid-only profile,
                // so the banner is never given null.
                if (mCurrentUserInfo == null) {
                    mCurrentUserInfo = UserInfoManager.getInstance().getCacheUserInfo(uid);
                    if (mCurrentUserInfo == null) {
                        mCurrentUserInfo = new UserInfo();
                        mCurrentUserInfo.setUid(uid);
                    }
                    logMsg("onUploaded " + (mCurrentUserInfo == null) + "   " + (mCurrentUserInfo == null ? null : (TextUtils.isEmpty(mCurrentUserInfo.getNick()) ? "空名字" : mCurrentUserInfo.getNick())));
                }
                mView.onSingingUserChanged(mCurrentUserInfo, mCurrentSongName);

            }
        }

    }

    /**
     * Joins the room through the controller once room info has loaded. Before that it only sets
     * mNeedJoinRoom, and the room detail success handler retries the join.
     */
    @Override
    public void joinRoom() {
        if (mView == null) {

            return;
        }

        // Room info is needed first to know whether the room has a password and whether the user
        // is an admin.
        if(roomInfo == null){
            mNeedJoinRoom = true;
            return;
        }
        
        int roomId = mView.getRoomId();

        ktvJoinRoomStartTime = System.currentTimeMillis();
        if (roomInfo != null) {
            // Rooms without a password, and admins of password rooms, join directly, and only when
            // the room id is positive.
            if (!roomInfo.hasPassword() || roomInfo.isAdmin(Configure.ins().getLastUid())) {
                if (roomId > 0 && controller != null) {
                    controller.karaJoinRoom(roomId);
                }
            } else {
                // Reuses the saved password after a reconnect. Without one the join is sent
                // without a password.
                if (mPassword != null && mPassword.length() > 0) {
                    confirmPassword(mPassword);
                } else {
                    if (controller != null) {
                        controller.karaJoinRoom(roomId);
                    }
                }
            }
        }
    }

    /**
     * Sends the join with the given password and saves it so joinRoom can reuse it after a
     * reconnect.
     */
    @Override
    public void confirmPassword(String password) {
        if (controller != null) {
            controller.karaJoinRoom(getRoomId(), password);
        }
        mPassword = password;
    }

    @Override
    public void onMicrophoneCancel(int secUid, int code) {
        if (code == 0) {
            //主动下麦
            if (mView != null) {
                mView.changeBottomMenu(0);
            }
        }
    }


    @Override
    public void exit() {
        if (!IMProtoControler.getInstance().isLogined()) {
            IMProtoControler.getInstance().relogin();
        }
    }



    /**
     * Routes room messages by type: gift (21), text prompt (24), red envelope (28), announcement
     * (30), plugin add (31) and remove (32), and hearts (100). visibleOfAnsaync is true when
     * called through onSysMsgCallBackSync or when a downloaded gift is replayed.
     */
    @Override
    public void onSysMsgCallBack(int type, boolean visibleOfAnsaync , ChatInfo userInfoObj) {
        switch (type) {
            case 21://礼物消息队列;
                String content = userInfoObj.content.toString();
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject obj = new JSONObject(content);
                        String from = obj.optString("name");
                        String icon = obj.optString("icon");
                        int count = obj.optInt("count");
                        int uid = obj.optInt("uid");
                        int recType = obj.optInt("type");
                        String receiverIds = obj.optString("receiverIds");
                        String receiverNames = obj.optString("receiverNames");
                        int effectType = obj.optInt("effect_type");
                        String effectUrl = obj.optString("effect_url");
                        // In the async path the user's own gift message is skipped.
                        if(!visibleOfAnsaync){
                            if(userInfoObj.uid == Configure.ins().getLastUid()){//自己人，不做处理;
                                return;
                            }
                        }
                        // Keeps the icon's extension for the cached file, falling back to .png
                        // when the URL has no dot.
                        String postfix = ".png";
                        if (!TextUtils.isEmpty(icon) && icon.lastIndexOf(".") != -1) {
                            try {
                                postfix = icon.substring(icon.lastIndexOf("."), icon.length());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The cache name is the MD5 of the icon URL plus the extension, so every
                        // message with the same icon uses the same file.
                        String iconPath = AppCacheDir.getPicCacheDir() + MD5Coder.getMD5Code(icon) + postfix;
                        logMsg("Path : " + iconPath + "   " + icon);
                        File file = new File(iconPath);
                        // With the icon on disk the gift is shown at once, but only when it has
                        // receivers. The combo fields are set in either case and cleared by
                        // mCheckSysMsgTask.
                        if (file.exists()) {
                                hitCount = count;
                                lastIcon = icon;
                                lastSendGiftUid = uid;
                                if (!TextUtils.isEmpty(receiverIds)) {//上麦歌送礼;
                                        onAutoDismissSysMsg(2 ,false , from , context.getString(R.string.gift_send_txt_0) , icon , hitCount , uid , recType , receiverIds , receiverNames , effectType , effectUrl);
                                }
                        } else {
                            // The empty file is created before the download, and the message is
                            // stored under the URL so onSuccessful can replay it through this
                            // method.
                            try {
                                file.createNewFile();
                                mQueueTask.addTask(icon, file, this);
                                Object[] obj2 = new Object[3];
                                obj2[0] = type;
                                obj2[1] = visibleOfAnsaync;
                                obj2[2] = userInfoObj;
                                mGiftDatas.put(icon, obj2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 24:
                content = userInfoObj.content;
                // Type 24 content is shown as a system message with a fixed sender label.
                onAutoDismissSysMsg(1,false , "系統消息" , content);
                break;
            case 28://接收紅包消息;
                handleSendRedEnvelopes(userInfoObj);
                break;
            case 30:
                handleUpdateAnnouncement(userInfoObj);//更新房间公告
                break;
            case 31:
                content = userInfoObj.content;
                try{
                    PluginInfo pluginInfo = GsonTools.fromJson(content , PluginInfo.class);
                    mPlugins.add(pluginInfo);
                    mView.showPlugin(mPlugins);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 32:
                content = userInfoObj.content;
                int currentId = 0;
                try{
                    currentId = new JSONObject(content).optInt("id");
                    PluginInfo currentInfo = null;
                    // The plugin list is locked only for this lookup and removal. The view is
                    // refreshed even when no plugin matched or parsing failed.
                    synchronized (mPlugins){
                        for(PluginInfo info : mPlugins){
                            if(currentId == info.id){
                                currentInfo = info;
                                break;
                            }
                        }
                        if(currentInfo != null){
                            mPlugins.remove(currentInfo);
                        }
                    }
                }catch (Exception e){}
                mView.showPlugin(mPlugins);
                break;
            case 100:
                try{
                    JSONObject obj = new JSONObject(userInfoObj.content);
                    int heartCount =  obj.optInt("heartCount");
                    int chatType = obj.getInt("type");
                    if(chatType == 100){//互动点赞
                        // Hearts count toward loves only while the user is the current singer.
                        if(mCurrentUserInfo != null && mCurrentUserInfo.getUid() == Configure.ins().getLastUid()){//当前唱歌的人是自己;
                             loves += heartCount;
                        }
                        // Hearts the user sent are not animated, since the sender already saw
                        // them.
                        if(mView != null && userInfoObj != null && userInfoObj.uid != Configure.ins().getLastUid()){//点赞是自己发的,不做处理;
                            // With 60 or more queued, nothing is added. Example: 50 queued and a
                            // heartCount of 15 exceeds 60, so only 10 are added.
                            if(mHeartDatas.size() >= MAX_TASK_CACHE_SIZE){//最多缓存60个

                            }else{
                                if((mHeartDatas.size() + heartCount) > MAX_TASK_CACHE_SIZE){
                                        int availableSize = MAX_TASK_CACHE_SIZE - mHeartDatas.size();
                                        for(int i = 0; i < availableSize; i ++){
                                            mHeartDatas.add(userInfoObj.uid);
                                        }
                                }else{
                                    for(int i = 0; i < heartCount; i ++){
                                        mHeartDatas.add(userInfoObj.uid);
                                    }

                                }
                            }

                            // Removing the pending run first keeps a single scheduled runnable. It
                            // runs at once if the last batch ran at least MAX_DELAY_TIME ago,
                            // otherwise after that delay.
                            mHandler.removeCallbacks(mHeatQueueRunnable);

                            if(System.currentTimeMillis() - addPreHeartStartTime >= MAX_DELAY_TIME){
                                mHandler.post(mHeatQueueRunnable);
                            }else{
                                 mHandler.postDelayed(mHeatQueueRunnable, MAX_DELAY_TIME);
                            }

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Stores the room info from the message in the table. An existing roomInfo takes only the new
     * description, otherwise the parsed object becomes roomInfo. A non-empty description is also
     * added as a prompt.
     */
    private void handleUpdateAnnouncement(ChatInfo userInfoObj) {
        if(userInfoObj == null){
            return;
        }
        String content = userInfoObj.content;
        if(!TextUtils.isEmpty(content)){
            try{
                JSONObject obj = new JSONObject(content);
                JSONObject roomInfoObj = obj.optJSONObject("roomInfo");
                if(roomInfoObj != null){
                    KtvRoomInfo roomInfo = new KtvRoomInfo();
                    roomInfo.toObject(roomInfoObj);
                    KtvRoomInfoTable.insertOrUpdate(roomInfo);

                    String desc = roomInfo.getDesc();
                    if(this.roomInfo != null){
                         this.roomInfo.setDesc(desc);
                    }else{
                        this.roomInfo = roomInfo;
                    }
                    if(!TextUtils.isEmpty(desc)){
                        KtvDataManager.getInstance().addPromptMsg(ActivityManager.getInstance().currentActivity().getString(R.string.room_notice) , desc);
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    /**
     * 送出;
     *
     * @param msg
     */
    @Override
    public void sendGiftMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            LogUtils.e("KtvLivePresenter", "send msg====>" + msg);
            sendMessage(msg);
        }

    }

    /**
     * Sends the text to the room as message type 21 through the controller.
     */
    private void sendMessage(final String msg) {
        LogUtils.e("sendRoomMessage", "sendRoomMessage==>" + msgQueue.size() + " /delay " + delay);
        controller.karaSendMessage(21, System.currentTimeMillis(), msg);
    }

    private long delatyTime = 5 * 1000;

    /**
     * Shows a system message and restarts the hide timer, so a burst of messages keeps the bar up
     * until delatyTime after the last one.
     */
    private synchronized void onAutoDismissSysMsg(int type, boolean visible, String from, String content, Object... args) {
            if (mView != null) {
                // The view is told whether this starts a new run of messages. mCheckSysMsgTask
                // resets the start time to zero when the bar hides.
                boolean isFirst = showSysMsgStartTime == 0;//第一条系统消息显示
                showSysMsgStartTime = System.currentTimeMillis();
                from = Constants.filterNick(from);//过滤昵称
                mView.onSystemMessageChanged(isFirst, visible, type, from, content, args);
                mHandler.removeCallbacks(mCheckSysMsgTask);
                mHandler.postDelayed(mCheckSysMsgTask, delatyTime);
            }
    }

    @Override
    public void sendHeart() {
        mPraiseCount++;
        long curTime = System.currentTimeMillis();
        if (curTime - mLastSendTime < 1000) {
            return;
        }
        mLastSendTime = curTime;
        logMsg("發送點贊");
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", Configure.ins().getLastUid());
            // The count is reset only after being put in the JSON. Taps within the second stay
            // counted and go with the next send that passes the check.
            obj.put("heartCount", mPraiseCount);
            obj.put("type", 100);
            mPraiseCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (obj.length() > 0) {
            Agora.inst.sendRoomMessage(obj.toString(), Integer.valueOf(100), Integer.valueOf(0));
        }
    }

    private void logMsg(String msg) {
        LogUtils.e("KtvLivePresenter", msg);
    }

    @Override
    public void onSysMsgCallBackSync(int type, ChatInfo userInfo) {
            onSysMsgCallBack(type,true, userInfo);
    }

    @Override
    public void onSuccessful(String url) {
        logMsg("Image Download Success : " + url);
        if (mGiftDatas != null && mGiftDatas.size() > 0 && mGiftDatas.containsKey(url)) {
            Map<String, Object[]> cacheMap = Collections.synchronizedMap(mGiftDatas);
            Object[] objs = cacheMap.remove(url);
            onSysMsgCallBack((Integer) objs[0], (Boolean) objs[1], (ChatInfo) objs[2]);
        }
    }

    @Override
    public void onFaiture(int reason, String url, Exception e) {
        if (mGiftDatas != null && mGiftDatas.size() > 0 && mGiftDatas.containsKey(url)) {
            Map<String, Object[]> cacheMap = Collections.synchronizedMap(mGiftDatas);
            Object[] objs = cacheMap.remove(url);
        }

    }


    @Override
    public long getJoinRoomStartTime() {
        return ktvJoinRoomStartTime;
    }

    @Override
    public void onSoundCallBack(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String sound = "sound_" + obj.optInt("soundID") + ".mp3";
                if (obj.optJSONObject("sender").optInt("uid") != Configure.ins().getLastUid()) {
                    mSoundHelper.play(sound);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void settingVisibleChanged(boolean visible) {
        if (mKtvMachine != null) {
            mKtvMachine.audioSettingChanged(visible);
        }
    }

    public void delTempPcmFiles() {
    }

    @Override
    public void onMusicOutput(byte[] bytes, int nSize) {
    }

    /**
     * 当前演唱者是否为自己
     */
    @Override
    public boolean isMeSinging() {

        if (mCurrentUserInfo == null) {
            return false;
        }
        if (mCurrentUserInfo.getUid() == Configure.ins().getLastUid()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Packet id of the envelope shown or opened last, used to look up its open history.
     */
    private long currentRedEnvelopesId;//当前红包id;
    private RedEnvelopesInfo mCurrentRedEnvelopesInfo;//当前打开的红包;
    private LinkedList<RedEnvelopesInfo> mRedEnveloped;//等待打开的红包;
    private LinkedList<RedEnvelopesInfo> mRedEnvelopesing;//正在计时打开的红包;
    /**
     * True from the start of a countdown until it ends, so a new envelope does not start a second
     * countdown.
     */
    private boolean mWaitRECountDownRunning;//倒计时器是否开启;

    /**
     * Builds an envelope from the message and decides where it goes: straight to the waiting list,
     * to the waiting list after a delay, or into the countdown queue that shows it on screen.
     */
    private void handleSendRedEnvelopes(ChatInfo data) {
        try {
            if (!TextUtils.isEmpty(data.content)) {
                String json = data.content;
                logMsg("RedEnvelopes : Json " + json);
                JSONObject object = new JSONObject(json);
                String name = object.optJSONObject("sender").optString("name");

                RedEnvelopesInfo info = null;
                JSONObject data2 = object.optJSONObject("data");
                if (data2 != null) {
                    info = new RedEnvelopesInfo();
                    info.packetId = data2.optString("id");
                    // Coin is zero until the envelope is opened. The open reply supplies the
                    // amount.
                    info.coin = 0;
                    info.mess = data2.optString("mess");
                    info.type = data2.optInt("type");
                    info.createTime = data2.optString("createTime");
                    JSONObject owner = data2.optJSONObject("owner");
                    if (owner != null) {
                        info.username = owner.optString("nickname");
                        info.uid = owner.optInt("userId");
                    }
                    info.toUid = data2.optInt("toUid");
                    info.roomId = data2.optInt("roomId");
                    info.totalQty = data2.optInt("totalQty");
                }
                // Messages without a data object add nothing.
                if (info == null) {
                    return;
                }

                // The send is announced to everyone before routing, even when the envelope is
                // later skipped because it is meant for another user.
                onAutoDismissSysMsg(3 , false , info.username , "送出" , R.drawable.icon_red_envelopes);
                // In ktv mode the current singer gets envelopes in the waiting list without the
                // on-screen countdown.
                if (roomInfo != null && roomInfo.mode.equals("ktv") && (Configure.ins().getLastUid() == AgoraKTV.inst._currentSingerUID)) {
                    mRedEnveloped.addLast(info);
                    if (mView != null) {
                        mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
                    }
                } else {
                    // Type 2 envelopes are kept only by their target user. Others return here.
                    if (info.type == 2) {
                        if (info.toUid == Configure.ins().getLastUid()) {//自己可以抢，就是自己的才抢;
                            mRedEnveloped.addLast(info);
                            if (mView != null) {
                                mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
                            }
                        } else {
                            return;
                        }
                    } else {
                        // While singing, and while another envelope is on screen, the envelope is
                        // announced and then reaches the waiting list after
                        // mWaitRedEnvelopeDurTime through CODE_SET_SMALL_RED_ENVELOPES_TO_PACKAGE.
                        if (mCurrentUserInfo != null && mCurrentUserInfo.getUid() == Configure.ins().getLastUid()) {//自己是上麥者，则延时放到紅包等待領取队列中;
                            logMsg("RedEnvelopes " + "上麥者");
                            onFakeRedEnvelopesCountTime(info, 3);
                            Message message = mHandler.obtainMessage(CODE_SET_SMALL_RED_ENVELOPES_TO_PACKAGE, info);
                            mHandler.sendMessageDelayed(message, mWaitRedEnvelopeDurTime);
                        } else {//非上麥者;
                            logMsg("RedEnvelopes 普通用户 " + mRedEnvelopesShowing);
                            if (mRedEnvelopesShowing) {//展示中則延遲;
                                onFakeRedEnvelopesCountTime(info, 3);
                                Message message = mHandler.obtainMessage(CODE_SET_SMALL_RED_ENVELOPES_TO_PACKAGE, info);
                                mHandler.sendMessageDelayed(message, mWaitRedEnvelopeDurTime);
                            } else {//進入排隊器;
                                // Added at the front, while the display takes the last item, so
                                // envelopes are shown in the order they arrived.
                                mRedEnvelopesing.addFirst(info);
                                if (!mWaitRECountDownRunning) {
                                    checkIfStartRECountDown();
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            logMsg("RedEnvelopes : " + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openRedEnvelopes() {
        if (mCurrentRedEnvelopesInfo != null) {
            logMsg("紅包: OpenRoomPackegt : " + mCurrentRedEnvelopesInfo.packetId + "  " + mCurrentRedEnvelopesInfo.roomId);
            mPauseAutoDismissRE = true;//打開紅包時暫停自動隱藏紅包的TASK;
            isOpenRedEnvelopesing = true;
            manager.openRoomPacket(mCurrentRedEnvelopesInfo.packetId, mCurrentRedEnvelopesInfo.roomId);
        }
    }
    private boolean isOpenRedEnvelopesing ;
    private int redEnvelopeSoundId;
    /**
     * Resumes the display timer, then handles the open reply. Two error codes retry, one shows the
     * empty result, one treats the error payload as a normal reply, and the rest toast and stop
     * the animation.
     */
    private void handleOpenRedEnvelopes(boolean result, Object data) {
        logMsg("紅包: 打开红包" + result + "  " + data);

        mPauseAutoDismissRE = false;
        if (result) {
            Response response = new Response(data.toString());
            if (response.isSuccess()) {
                JSONObject data2 = response.getJson();
                handleOpenRedEnvelopesJson(data2);
            } else {
                StatusCodeUtils.toastMessageByCode(response.code);
            }
        } else {
            ResponseError error = (ResponseError) data;
            switch (error.getCode()) {
                // Retries by calling openRedEnvelopes again, up to five times in total as counted
                // by reLoadIndex.
                case 223355:
                case 223344://重試,最多5次;
                    if(reLoadIndex < 5){
                        openRedEnvelopes();
                        reLoadIndex ++;
                    }

                    break;
                // Shows the result view with zero coins, takes the envelope out of the countdown
                // queue and pauses the timer again so the result stays on screen.
                case 215036:
                    if(mCurrentRedEnvelopesInfo != null){
                        mCurrentRedEnvelopesInfo.coin = 0;
                        if (mRedEnvelopesing != null && mRedEnvelopesing.size() > 0 && mRedEnvelopesing.contains(mCurrentRedEnvelopesInfo)) {
                            mRedEnvelopesing.remove(mCurrentRedEnvelopesInfo);
                        }
                        mPauseAutoDismissRE = true;
                        mView.showRedEnvelopesView(1, mCurrentRedEnvelopesInfo);
                    }
                    break;
                // The error result holds the same JSON as a successful reply, so it is shown the
                // same way.
                case 215035:
                    logMsg("紅包: 已經搶過紅包 -> " + error.getResult());

                    JSONObject resultData = null;
                    try {
                        resultData = new JSONObject(error.getResult());
                        handleOpenRedEnvelopesJson(resultData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    StatusCodeUtils.toastMessageByCode(error.getCode());
                    if(mView != null){
                        logMsg("StopOpenAnim");
                        mView.stopOpenRedEnvelopesAnim();//停止動畫;
                    }
                    break;
            }

            logMsg("紅包: " + error.getCode() + "  " + error.getMessage());
        }
        // Cleared after every reply, including those that started a retry.
        isOpenRedEnvelopesing = false;
    }

    /**
     * Clears the envelope slot without putting it back in the waiting list, shows the coin result,
     * refreshes the room's envelopes and broadcasts a win when coins were received.
     */
    private void handleOpenRedEnvelopesJson(JSONObject data2) {
        if (mCurrentRedEnvelopesInfo != null) {
            stopTaskIfRedEnvelopeShowing(false);
        }
        int coin = data2.optInt("coin");

        RedEnvelopesInfo2 packetInfo = null;
        String packetInfoU = data2.optString("packetInfo");
        if (!TextUtils.isEmpty(packetInfoU)) {
            packetInfo = GsonTools.fromJson(packetInfoU, RedEnvelopesInfo2.class);
        }

        List<RedEnvelopesRecordInfo> openRecordDatas = null;
        String openRecord = data2.optString("openRecord");
        if (!TextUtils.isEmpty(openRecord)) {
            openRecordDatas = GsonTools.fromJson(openRecord, new TypeToken<List<RedEnvelopesRecordInfo>>() {
            }.getType());
        }

        // The packet id becomes the target of lookGetRedEnvelopesHistory, and checkRoomPacket asks
        // the server for the room's current envelopes.
        if (packetInfo != null) {
            RedEnvelopesInfo info = new RedEnvelopesInfo();
            info.uid = packetInfo.owner.userId;
            info.username = packetInfo.owner.nickname;
            info.coin = coin;
            mView.showRedEnvelopesView(1, info);
            currentRedEnvelopesId = Long.valueOf(packetInfo.packetId);
            checkRoomPacket();
        }

        String room_packets = data2.optString("room_packets");
        if (!TextUtils.isEmpty(room_packets) && mRedEnveloped != null) {
            List<RedEnvelopesInfo> datas = GsonTools.fromJson(room_packets, new TypeToken<List<RedEnvelopesInfo>>() {
            }.getType());
            // The waiting list is replaced by the server's list, leaving out the packet just
            // opened.
            if (datas != null && mRedEnveloped != null && mView != null) {
                mRedEnveloped.clear();
                for (RedEnvelopesInfo info : datas) {
                    if (packetInfo != null && packetInfo.packetId.equals(info.packetId)) {
                    } else {
                        mRedEnveloped.add(info);
                    }
                }
                mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
            }
        }

        // A win is sent as message type 29 with the packet details and the user's name, which
        // falls back to the uid when the nickname is empty.
        if(coin > 0){//搶到金幣則發送通知消息;
            try{
                JSONObject sendObj = new JSONObject();
                JSONObject packetObj = new JSONObject();
                packetObj.put("id", packetInfo.packetId);
                packetObj.put("roomId", packetInfo.roomId);
                packetObj.put("totalQty", packetInfo.totalQty);
                packetObj.put("mess", packetInfo.mess);
                JSONObject userObj = new JSONObject();
                userObj.put("userId", packetInfo.owner.userId);
                userObj.put("nickname", packetInfo.owner.nickname);
                packetObj.put("owner", userObj);
                sendObj.put("packetInfo", packetObj);
                sendObj.put("coin", coin);
                JSONObject sender = new JSONObject();
                UserInfo sendUserInfo = UserInfoManager.getInstance().getMyInfo();
                sender.put("uid", Configure.ins().getLastUid());
                if(sendUserInfo != null){
                    sender.put("name", TextUtils.isEmpty(sendUserInfo.getNick()) ? String.valueOf(sendUserInfo.getUid()) : sendUserInfo.getNick());
                }
                sendObj.put("sender", sender);
                String data = sendObj.toString();
                logMsg("紅包: 搶到金幣"+data);
                KtvProtoController.getInstance().karaSendMessage(29 ,System.currentTimeMillis() , data);
            }catch (Exception e){
                e.printStackTrace();
                logMsg("紅包: Error "+e.toString() );
            }
        }



    }

    @Override
    public void checkRoomPacket() {
        manager.checkRoomPacket(getRoomId());
    }

    @Override
    public void collectRoomAdd(String roomId) {
        manager.collectRoomAdd(roomId);
    }

    @Override
    public void collectRoomDel(String roomId) {
        manager.collectRoomDel(roomId);
    }

    @Override
    public void getRoomTreasure(String roomId) {
        manager.getRoomTreasure(roomId);
    }

    @Override
    public void receiveRoomTreasure(String roomId) {
        mView.showSimpleLoading(true);
        LogUtils.d(TAG, "s:u: b:"+KtvLiveFragment.inst.boxReceivedCount+"/"+KtvLiveFragment.inst.boxRandomOffset+"/"+KtvLiveFragment.inst.boxRandomIndex);
        manager.receiveRoomTreasure(roomId, KtvLiveFragment.inst.boxReceivedCount, KtvLiveFragment.inst.boxRandomOffset, KtvLiveFragment.inst.boxRandomIndex);

    }

    /**
     * Starts the three second countdown when envelopes are waiting to be shown and no countdown is
     * running. The first tick is sent at once so the warning appears immediately.
     */
    private void checkIfStartRECountDown() {
       final boolean enableCountDown = mRedEnvelopesing != null && mRedEnvelopesing.size() > 0;
        logMsg("紅包: 是否開啟倒計時任務 (" + ((enableCountDown && !mWaitRECountDownRunning) ? "YES" : "NO") + ")");
        if (!mWaitRECountDownRunning && enableCountDown) {
            mWaitRECountDownRunning = true;
            mPreGetRedEnvelopeStartTime = System.currentTimeMillis();
            mHandler.sendEmptyMessage(CODE_WAITING_GET_RED_ENVELOPES_COUNT_DOWN);
        }
    }

    /**
     * After the countdown, puts the oldest queued envelope on screen and starts its display timer
     * on the worker thread. Nothing happens while another envelope is showing.
     */
    private void checkRedEnvelopes() {
        boolean hasTask = !mRedEnvelopesShowing && mView != null;
        logMsg("紅包: 是否開起顯示紅包任務("+hasTask+")");
        if (hasTask) {//檢查是否有紅包--> 並且沒有出現中的;
            mRedEnvelopesShowing = true;
            mCurrentRedEnvelopesInfo = getNewRedEnvelopesingInfo();
            if (mCurrentRedEnvelopesInfo != null) {
                currentRedEnvelopesId = Long.valueOf(mCurrentRedEnvelopesInfo.packetId);
                mView.showRedEnvelopesView(0, mCurrentRedEnvelopesInfo);

                // The timer loop runs on the single thread executor and reports back through
                // mHandler.
                service.execute(waitingChangeNextTask);
            }
        }
    }

    /**
     * Returns the oldest envelope in the countdown queue, or null when the queue is empty.
     */
    private RedEnvelopesInfo getNewRedEnvelopesingInfo() {
        if (mRedEnvelopesing != null && mRedEnvelopesing.size() > 0) {
            return mRedEnvelopesing.getLast();
        }

        return null;
    }

    /**
     * Counts one second ticks while an envelope is on screen and, after about eight seconds, asks
     * the handler thread to move it to the waiting list.
     */
    private Runnable waitingChangeNextTask = new Runnable() {
        @Override
        public void run() {
            Configure.ins().isRedEnvelopeSoundEnabled();
            mTaskIsRunning = true;
            int showTimer = 0;
            // Also exits when stopTaskIfRedEnvelopeShowing or destroy clears mTaskIsRunning, after
            // the current sleep.
            while (mTaskIsRunning) {
                try {
                    Thread.sleep(1 * 1000);
                    // While paused, each tick resets the count, so the full time restarts after
                    // the pause.
                    if (mPauseAutoDismissRE) {//暫停時重新計時;
                        showTimer = 0;
                        continue;
                    }
                    // Counting starts at 0 and is checked after each sleep, so 8 sleeps pass
                    // before showTimer reaches 7 and the handler message is sent.
                    if (showTimer == showRedEnvelopesTime) {
                        mTaskIsRunning = false;
                        mHandler.sendMessage(mHandler.obtainMessage(CODE_CHANGE_NEXT_TASK_WITH_REND_ENVELOPES_ING, true));
                        break;
                    } else {
                        logMsg("紅包: 顯示紅包介面:"+showTimer);
                    }
                    showTimer++;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    };

    /**
     * Takes the shown envelope out of the countdown queue, optionally adds it to the waiting list,
     * frees the slot and starts the countdown for the next envelope.
     */
    private void changeNextTask(boolean addToWaiting) {
        if (mRedEnvelopesing != null && mRedEnvelopesing.size() > 0) {
            RedEnvelopesInfo info = mRedEnvelopesing.removeLast();
            if (addToWaiting) {
                mRedEnveloped.add(info);
                if (mView != null) {
                    mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
                }
            }
            mRedEnvelopesShowing = false;
            if (mView != null) {
                mView.dismissRedEnvelopes();
            }
            logMsg("紅包: 紅包隊列ing數量:" + (mRedEnvelopesing != null ? mRedEnvelopesing.size() : 0));
            checkIfStartRECountDown();
        }
    }

    private int getNotOpenRedEnvelopesCount() {
        return mRedEnveloped == null ? 0 : mRedEnveloped.size();
    }

    /**
     * 倒計時開始時提示紅包即將出現
     *
     * @param time
     */
    private void onWaitRedEnvelopesCountTime(final int time) {
        logMsg("紅包: 倒計時:" + time);
        if (time == (mWaitRedEnvelopeDurTime / 1000)) {
            RedEnvelopesInfo info = getNewRedEnvelopesingInfo();
            if (info != null) {
                KtvDataManager.getInstance().addOtherPromptMsg("紅包提醒", "注意, " + time + "秒後" + info.username + "發的紅包將出現!");
            }
        }

    }

    /**
     * Shows the same warning for envelopes that skip the countdown queue, using the time given by
     * the caller.
     */
    private void onFakeRedEnvelopesCountTime(RedEnvelopesInfo info, final int time) {
        logMsg("紅包: 倒計時:" + time);
        if (info != null) {
            KtvDataManager.getInstance().addOtherPromptMsg("紅包提醒", "注意, " + time + "秒後" + info.username + "發的紅包將出現!");
        }
    }

    @Override
    public void openRedEnvelopesQueue() {
        if (mRedEnveloped.isEmpty()) {
            return;
        }
        // The newest entry is taken first, while ignored envelopes are put at the front and come
        // out last.
        RedEnvelopesInfo info = mRedEnveloped.removeLast();
        if (ignoreRedEnvelopes.contains(info)) {
            ignoreRedEnvelopes.remove(info);
        }
        if (info != null && mView != null) {
            mRedEnvelopesing.add(info);
            mCurrentRedEnvelopesInfo = info;
            currentRedEnvelopesId = Long.valueOf(mCurrentRedEnvelopesInfo.packetId);
            mRedEnvelopesShowing = true;
            mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());//刷新红包队列;
            mView.showRedEnvelopesView(0, info);
        }
    }

    /**
     * Envelopes the user dismissed. handleCheckRoomPacket puts them at the front of the waiting
     * list.
     */
    private LinkedList<RedEnvelopesInfo> ignoreRedEnvelopes = new LinkedList<RedEnvelopesInfo>();

    /**
     * Records the current envelope as ignored, at most once, and returns the live list.
     */
    public LinkedList<RedEnvelopesInfo> ignoreRedEnvelopes() {
        if(mCurrentRedEnvelopesInfo != null && !ignoreRedEnvelopes.contains(mCurrentRedEnvelopesInfo)){
            ignoreRedEnvelopes.add(mCurrentRedEnvelopesInfo);
        }
        return ignoreRedEnvelopes;
    }

    @Override
    public void stopTaskIfRedEnvelopeShowing(boolean add) {
        logMsg("紅包: stopTaskIfRedEnvelopeShowing  " + mRedEnvelopesShowing);
        if (mRedEnvelopesShowing) {
            mTaskIsRunning = false;
            mRedEnvelopesShowing = false;
            if (mCurrentRedEnvelopesInfo != null && mRedEnvelopesing.contains(mCurrentRedEnvelopesInfo)) {
                mRedEnvelopesing.remove(mCurrentRedEnvelopesInfo);
                // Only an envelope still in the countdown queue can be put back.
                if(add){
                    mRedEnveloped.add(0 ,mCurrentRedEnvelopesInfo);
                }
            }
            if (mView != null) {
                mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());//刷新红包队列;
                mView.dismissRedEnvelopes();
            }
            mCurrentRedEnvelopesInfo = null;
            checkIfStartRECountDown();
        }
    }

    /**
     * Merges the server's envelopes for this room into the waiting list. Entries already in it are
     * skipped and previously ignored ones go to the front.
     */
    private void handleCheckRoomPacket(boolean success, Object data) {
        if (success) {
            logMsg("紅包: 獲取語音房紅包" + data.toString());
            Response response = new Response(data.toString());
            if (response.isSuccess()) {
                if (mView != null) {
                    JSONObject object = response.getJson();
                    int roomId = object.optInt("roomId");
                    // A reply for another room is ignored, since the user may have moved on.
                    if (roomId == getRoomId()) {
                        String roomPackets = object.optString("roomPackets");
                        if (!TextUtils.isEmpty(roomPackets)) {
                            List<RedEnvelopesInfo> datas = GsonTools.fromJson(roomPackets, new TypeToken<List<RedEnvelopesInfo>>() {
                            }.getType());
                            if (datas != null && mRedEnveloped != null) {
                                for (RedEnvelopesInfo info : datas) {
                                    if (mRedEnveloped.contains(info)) {
                                        continue;
                                    }
                                    if (ignoreRedEnvelopes.contains(info)) {//忽略过的红包加到列表最前;
                                        mRedEnveloped.add(0, info);
                                    } else {
                                        mRedEnveloped.add(info);
                                    }
                                }
                                mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
                            }
                        }
                    }
                }
            }
        }
    }




    /**
     * Opens the envelope history screen with the packet, its open records, and the user's coins,
     * which are -1 when the user has not opened it.
     */
    private void handlePacketOpenRecord(boolean success, Object data) {
        if (success) {
            String jsonString = data == null ? null : data.toString();
            if (!TextUtils.isEmpty(jsonString)) {
                Response response = new Response(jsonString);
                if (response.isSuccess()) {
                    JSONObject json = response.getJson();
                    boolean isOpen = json.optBoolean("isOpen");
                    int coin = -1;
                    if (isOpen) {//表示打开了;
                        coin = json.optInt("coin");
                    }

                    RedEnvelopesInfo2 packetInfo = null;
                    String packetInfoU = json.optString("packetInfo");
                    if (!TextUtils.isEmpty(packetInfoU)) {
                        packetInfo = GsonTools.fromJson(packetInfoU, RedEnvelopesInfo2.class);
                    }

                    ArrayList<RedEnvelopesRecordInfo> openRecordDatas = null;
                    String openRecord = json.optString("openRecord");
                    if (!TextUtils.isEmpty(openRecord)) {
                        openRecordDatas = GsonTools.fromJson(openRecord, new TypeToken<List<RedEnvelopesRecordInfo>>() {
                        }.getType());
                    }

                    if (packetInfo != null) {
                        RedEnvelopesGetActivity.startREGetActivity(ActivityManager.getInstance().currentActivity(), packetInfo, coin, openRecordDatas);
                    }
                }else {
                    StatusCodeUtils.toastMessageByCode(response.code);
                }
            }
        }else {
            StatusCodeUtils.toastMessageByCode(((ResponseError)data).getCode());
        }
    }

    @Override
    public void lookGetRedEnvelopesHistory() {
        logMsg("紅包: 查看大家運氣");
        manager.packetOpenRecord(String.valueOf(currentRedEnvelopesId));
    }

    /**
     * On success parses and caches the room info, updates the table and the view, and runs a
     * deferred join. On failure shows a tip and retries at most twice.
     */
    private void handleGetKRoomInfo(boolean success, Object data, boolean isError) {
        if (success) {
            String jsonString = data == null ? null : data.toString();
            if (!TextUtils.isEmpty(jsonString)) {
                logMsg("RoomInfo: " + jsonString);
                Response response = new Response(jsonString);
                if (response.isSuccess()) {
                    JSONObject json = response.getJSONFromData();
                    if (json != null) {
                        roomInfo = new KtvRoomInfo();
                        roomInfo.toObject(json);
                        // Written under room_<id>, the key start() reads, so the next visit opens
                        // with these details.
                        StrCacheManager.getInstance(AppApplication.getContext()).saveCache("room_" + roomInfo.getId(), json.toString());

                        KtvRoomInfoTable.insertOrUpdate(roomInfo);
                        refreshRoomInfo();
                        // Completes a joinRoom call that arrived before the room info.
                        if(mNeedJoinRoom){//房間信息未加載時延遲加入房間;
                            mNeedJoinRoom = false;
                            joinRoom();
                        }
                    }
                }
            }
        }else{
            TipHelper.showShort(R.string.load_ktv_room_info_faiture);
            if(data instanceof ResponseError){
                ResponseError res = (ResponseError) data;
                logMsg("RoomInfo:  ErrorResult "+res.getResult() + "  "  + res.getCode());

                // Example: with the limit at 2, the first two failures each send a new request and
                // the third only shows the tip.
                if(loadRoomInfoRetryCount < LOAD_ROOM_INFO_RETRY_COUNT){
                    loadRoomInfoRetryCount ++;
                    if(mUserInfoManager != null){
                        manager.getKRoomInfo(getRoomId() , String.valueOf(mUserInfoManager.getMyUid()));
                    }
                    logMsg("RoomInfo: retry load roomInfo "+loadRoomInfoRetryCount + "   "+getRoomId());
                }
            }
        }
    }

    @Override
    public KtvRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Returns 0 when there is no view. Callers then skip the treasure request and the join.
     */
    private int getRoomId() {
        if (mView != null) {
            return mView.getRoomId();
        }

        return 0;
    }

    /**
     * Posts the room to the server's recent visit list on an AsyncTask. The result is only logged.
     */
    private void addRecentVisitRoom(final String id) {

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                URLParam param = new URLParam();
                param.addParam("cmd", "room.addRecentVisitRoom");
                param.addParam("id", id);
                HttpJsonClient client = new HttpJsonClient();
                String hostUrl = "http://api.service.example";
                JSONObject jsonObject = client.rqJsonData(hostUrl, "POST", param.outputBase64Encode(true, true));
                if(jsonObject != null){
                    HttpJsonResponse response = new HttpJsonResponse(jsonObject);
                    if(response.isSuccess()){
                        LogUtils.d("KtvLivePresenter", "addRecentVisitRoom is success");
                    }else{
                        LogUtils.d("KtvLivePresenter", "addRecentVisitRoom is fail");
                    }
                }
                return null;
            }
        };
        task.execute();
    }
    /**
     * Pushes room info and its announcement to the view. An empty description passes null to clear
     * it.
     */
    private void refreshRoomInfo() {
        if (mView != null && roomInfo != null) {
            // Records a recent visit only when the room id differs from the last one recorded.
            if(lastRoomId != roomInfo.id){
                lastRoomId = roomInfo.id;
                addRecentVisitRoom(String.valueOf(roomInfo.id));
            }
            mView.refreshRoomInfo(roomInfo);
            String desc = roomInfo.getDesc();
            if (!TextUtils.isEmpty(desc)) {
                mView.showRoomAnnouncement(context.getString(R.string.room_notice), desc);
            }else{
                mView.showRoomAnnouncement(context.getString(R.string.room_notice), null);
            }
        }
    }

    @Override
    public void updateRoomInfo(KtvRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        if (roomInfo != null) {
            KtvRoomInfoTable.insertOrUpdate(roomInfo);
        }

    }

    @Override
    public boolean isOpenRedEnvelopesing() {
        return isOpenRedEnvelopesing;
    }


    /**
     * A queue task that animates one heart, unless the heart came from the user, and reports
     * completion after 2.5 seconds.
     */
    public class HeartQueueTask implements QueueTask.ChildTask {
        private int uid;

        public HeartQueueTask(int uid) {
            this.uid = uid;
        }

        @Override
        public void executeTask(final TaskCallback callback) {
            synchronized (KtvLivePresenter.this) {
                if (mView != null && uid != Configure.ins().getLastUid()) {//自己点赞则不执行动画;
                    mView.showOneHeart();
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompelete(HeartQueueTask.this);
                    }
                }, 2500);
            }
        }

        @Override
        public void cancelTask(final TaskCallback callback) {

        }

    }

    private static final int SEND_HEART_DUR = 100;

    /**
     * Created without a looper argument, so messages are handled on the looper of the thread that
     * built the presenter. Results from the worker thread and the delayed tasks come back here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Unpacks the string built by submitDataToServer. The song id is read now, not
                // when the request was queued.
                case CODE_DELATY_RUN_TASK:
                    String dataStr = msg.obj.toString();
                    String[] datas = dataStr.split(",");
                    int roomId = Integer.parseInt(datas[0]);
                    long startTime = Long.parseLong(datas[1]);
                    long endTime = Long.parseLong(datas[2]);
                    int praise = Integer.parseInt(datas[3]);
                    if (manager != null) {
                        manager.singStatData(mCurMelodyId , roomId, startTime, endTime, praise);
                    }
                    break;
                // The flag arrives as a Boolean and is read through its string form.
                case CODE_CHANGE_NEXT_TASK_WITH_REND_ENVELOPES_ING:
                    boolean change = Boolean.parseBoolean(msg.obj.toString());
                    changeNextTask(change);
                    break;
                // Ends the delay for envelopes that skipped the countdown queue.
                case CODE_SET_SMALL_RED_ENVELOPES_TO_PACKAGE:
                    RedEnvelopesInfo info = (RedEnvelopesInfo) msg.obj;
                    mRedEnveloped.addLast(info);
                    if (mView != null) {
                        mView.refreshRedEnvelopes(getNotOpenRedEnvelopesCount());
                    }
                    break;
                // Runs once a second while a countdown is on. Each tick reports the seconds left
                // and, after mWaitRedEnvelopeDurTime, shows the next envelope.
                case CODE_WAITING_GET_RED_ENVELOPES_COUNT_DOWN:

                    if (mCancelRedEnvelopeCountDown) {
                        break;
                    }
                    long nowTime = System.currentTimeMillis();
                    long timeScope = Math.max(0, nowTime - mPreGetRedEnvelopeStartTime);
                    // Example: after 1.2 s the remaining time is 3 - 1 = 2. The tick after 3 s
                    // reports 0 and then shows the envelope.
                    int timer = (int) ((mWaitRedEnvelopeDurTime / 1000) - (timeScope / 1000));
                    onWaitRedEnvelopesCountTime(timer);//倒计时回调;
                    if (timeScope >= mWaitRedEnvelopeDurTime) {
                        mWaitRECountDownRunning = false;
                        checkRedEnvelopes();
                    } else {
                        mHandler.sendEmptyMessageDelayed(CODE_WAITING_GET_RED_ENVELOPES_COUNT_DOWN, 1 * 1000);
                    }

                    break;
                default:
                    break;
            }
        }
    };

}
