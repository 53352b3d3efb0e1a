/*
 * Runs the karaoke room protocol: it builds outgoing room, queue and voice commands, and turns
 * incoming kara:: replies and room chat messages into updates on KtvDataManager, the attached
 * KtvLiveDataSource, tips, dialogs and EventBus events. One shared instance holds all session
 * state, including connection status, the joined room, the current and own queue numbers, voice
 * packet counters for the current singer, and a map of pending queue requests. Outgoing calls such
 * as karaJoinRoom, karaJoinQueue or karaAddTime store what their replies will need, and
 * onInvokeMessage reads it back when the matching reply arrives. The Handler given to
 * createInstance runs the connect timeout, the join retry and the delayed friend notice, and it
 * also orders voice sending.
 */
package com.ixvavex.ktv;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.Gravity;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.MicUserInfo;
import com.ixvavex.base64.Base64;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.IMProtoControler;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.ktv.beans.KtvQueueInfo;
import com.ixvavex.ktv.data.source.KtvLiveDataSource;
import com.ixvavex.ktv.utils.KtvAnalyticsHelper;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.RoomGame;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RoomUtil;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KtvProtoController {
    public static final String TAG = "KtvProtoController";
    /**
     * Message type codes carried in room messages, which onInvokeMessage and parseAgoraRoomMsg
     * switch on; other codes appear as plain numbers inside those switches.
     */
    public static final int CHAT_TYPE_ATTENTION = 25; //关注主播推送消息
    public static final int CHAT_TYPE_MSG = 20; //聊天
    public static final int CHAT_TYPE_SEND_RED_ENVELOPES = 28; //红包相关,发红包
    public static final int CHAT_TYPE_ANNOUNCEMENT_UPDATE = 30; //ANNOUNCEMENT_UPDATE
    public static final int CHAT_TYPE_OPEN_RED_ENVELOPES = 29; //领取红包
    public static final int CHAT_TYPE_OTHER_SOUND = 26; //其他人的声音
    public static final int CHAT_TYPE_SYS_MSG = 24; //系统消息,上下麦,才加人等
    public static final int CHAT_TYPE_BANNED = 9;  //被禁言

    public static final int CHAT_TYPE_PLUGIN_START = 31;//插件启动
    public static final int CHAT_TYPE_PLUGIN_STOP = 32;//插件停止

    public static final int CHAT_TYPE_GIFT = 21; //礼物
    public static final int CHAT_TYPE_NEW_HEART = 100;
    public static final int CHAT_TYPE_NEW_OPEN_RED_ENVELOPES = 101;

    /**
     * Values of connectStatus. Before any connect and after logout the field is 0, which matches
     * none of them.
     */
    public static final int STATUS_CONNECT_ING = 1;
    public static final int STATUS_CONNECT_SUCCESS = 2;
    public static final int STATUS_CONNECT_FAITURE = 3;
    /**
     * Default for missing or unparsable arguments and JSON fields, so handlers can tell an absent
     * value from a real one such as 0.
     */
    public static final int INT_INVALUE = -65555;
    /**
     * Keys of mRunningTask, one per kind of queue request, so a second request of the same kind is
     * dropped while the first still awaits its reply.
     */
    private final String TASK_LEAVE_QUEUE = "LeaveQueue";
    private final String TASK_JUMP_QUEUE = "JumpQueue";
    private final String TASK_JOIN_QUEUE = "JoinQueue";
    private static final int MAX_SEPARATE_VALUE = 30;
    /**
     * Error codes of the kara::onJoinRoomRes reply, each mapped to its own failure message there.
     */
    private static final int ROOM_IS_FULL = 2;
    private static final int ROLE_NOT_PERMIT = 4;
    private static final int ROOM_IS_INITING = 7;
    private static final int PASSWORD_WRONG = 5;
    private static final int BLACK_LIST = 6;
    /**
     * Process-wide instance. Whichever of getInstance or createInstance runs first decides whether
     * it has a Handler.
     */
    private static KtvProtoController mInstance;
    /**
     * True only after this client itself asked to freeze or melt the queue, so success tips for
     * those replies show only to the one who asked; join and leave results reset it.
     */
    private boolean mIsUserControllerQueue;
    /**
     * One of the STATUS_ constants, or 0 before any connect and after logout.
     */
    private int connectStatus;
    /**
     * Set by runTask and cleared by cancelRunTask; the timeout runnable acts only while it is
     * true.
     */
    private boolean mAutoContinue;
    private boolean mIsConnected;
    /**
     * Set by karaLeaveRoom and cleared by karaJoinRoom, so a pipe close that follows our own leave
     * request shows no tip.
     */
    private boolean mHasSendLeaveRoom;
    /**
     * Queue number of the turn now playing, taken from onCurrentQueueData or onTurnStart. Voice
     * packets, add-time messages and freeze or melt replies count only when they carry this
     * number.
     */
    private int mCurQueueNumber;
    /**
     * Queue number this user got from a successful OnJoinQueueRes; it goes out with own voice
     * packets and with karaLeaveQueue.
     */
    private int mMyQueueNumber;
    private String mCurrentData;
    private KtvLiveDataSource mDataSource;
    /**
     * Connect timeout. It runs delayTime (20 s) after karaConnect, and if neither onConnected nor
     * onDisconnect arrived in between, it marks the connection failed and reports a disconnect to
     * the data source.
     */
    private Runnable mCountDownRun = new Runnable() {
        @Override
        public void run() {
            if (mAutoContinue && connectStatus == STATUS_CONNECT_ING) {
                connectStatus = STATUS_CONNECT_FAITURE;
                if (mDataSource != null) mDataSource.onDisConnected();
            }
        }
    };
    /**
     * Posted 5 s after a successful join. doSomethingIMExitRoom removes it, so no join notice goes
     * out for a room left within those seconds.
     */
    private Runnable mSendIQsRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e(TAG, "doSomethingIMJoinRoom");
            doSomethingIMJoinRoom(mRoomId);
        }
    };
    /**
     * Value requested by karaAddTime, held until onAddTime confirms it; a nonzero value still held
     * is also broadcast on the next onCurrentQueueData.
     */
    private int mAddTimeValue;
    /**
     * mLastCount is the last packet count seen from the current singer and mLostCount the running
     * total of gaps; both reset whenever the singer or queue number changes.
     */
    private int mLastCount;
    private int mLostCount;
    /**
     * Room id of the last successful join, or 0 after a failed one; karaJoinQueue checks it for
     * one room id.
     */
    private int mJoinedRoomId;
    private Handler mHandler;
    private int mRoomId;

    /**
     * Start time in milliseconds of each pending queue request, keyed by task name; an entry
     * counts as running for delayTime after it was added.
     */
    private Map<String, Long> mRunningTask;
    /**
     * True until a join succeeds, and true again after a leave result or a new karaConnect.
     */
    private boolean mLastLeaveRoom = true;

    private KtvProtoController(Handler handler) {
        super();
        mHandler = handler;
        mRunningTask = new HashMap<>();
    }

    private KtvProtoController() {
        this(null);
    }

    /**
     * Creates the instance without a Handler if none exists yet. A later createInstance then
     * returns that same instance and does not use its handler argument.
     */
    public static KtvProtoController getInstance() {
        synchronized (KtvProtoController.class) {
            if (mInstance == null) {
                mInstance = new KtvProtoController();
            }
        }
        return mInstance;
    }

    /**
     * Creates the instance with the given Handler only if none exists; otherwise the existing
     * instance and its handler stay.
     */
    public static KtvProtoController createInstance(Handler handler) {
        synchronized (KtvProtoController.class) {
            if (mInstance == null) {
                mInstance = new KtvProtoController(handler);
            }
        }
        return mInstance;
    }

    public void setDataSource(KtvLiveDataSource dataSource) {
        mDataSource = dataSource;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    /**
     * Handles one incoming kara:: command, matching its name without regard to case. Returns true
     * when the name is handled here and false otherwise. Arguments are read by position from cp,
     * with a default for missing ones. Most branches pass results on to KtvDataManager and to
     * mDataSource; when mDataSource is null, those calls are skipped.
     */
    public boolean onInvokeMessage(int type, int number, int uid, IMProtoControler.CmdParser cp) {
        String cmd = cp.getCmd();
        // Voice data arrives many times per second, so it is kept out of this log.
        if (!cmd.equalsIgnoreCase("kara::onVoiceData")) {
            LogUtils.e(TAG, "Cmd : " + cmd);
        }

        if (cmd.equalsIgnoreCase("kara::OnCreateRoomRes")) {
            int roomId = cp.getArgAsInt(0, INT_INVALUE);
            int errorCode = cp.getArgAsInt(1, INT_INVALUE);
            logMsg("errorCode:" + errorCode + ",roomId:" + roomId);
        } else if (cmd.equalsIgnoreCase("kara::onJoinRoomRes")) {
            // Counts join results until a leave result sets it back to 0.
            mJLCount++;
            // Per-room state is reset before the error code is checked, so a failed join also
            // starts clean.
            mIsUserControllerQueue = false;//进房间清理
            mLastRemoteSended = 0;  //进房间清理
            mAddTimeValue = 0;  //进房间清理
            setMyTurn(false);
            int errorCode = cp.getArgAsInt(0, INT_INVALUE);
            // Code 0 means the join succeeded; any other code is mapped to a message below.
            if (errorCode == 0) {
                //加入包厢成功
                KtvDataManager.getInstance().setFreezeQueue(false);//加入房间清理锁定排麦动画
                KtvDataManager.getInstance().setForbidQueue(false);
                mLastLeaveRoom = false;
                mJoinedRoomId = mRoomId;
                EventNotify.notifyJoinKtvRoomStatus(0, R.string.join_room_success);
                // Only the joined room is marked present in mSp, so isInRoom is true for this room
                // alone.
                mSp.clear();
                mSp.put(mRoomId, true);

                // Removing before posting keeps a single join notice pending even if join results
                // repeat.
                mHandler.removeCallbacks(mSendIQsRunnable);
                mHandler.postDelayed(mSendIQsRunnable, 5000);
            } else {
                int res = R.string.join_room_failed;
                // Wrong password is reported with status 2, other failures with status 1, and
                // success above with status 0.
                if (errorCode == PASSWORD_WRONG) {
                    EventNotify.notifyJoinKtvRoomStatus(2, R.string.pwd_wrong);
                } else {
                    // Room still initialising: with a handler, the join is retried after 1 s and
                    // the method returns at once, so no failure is shown and mJoinedRoomId keeps
                    // its value; without a handler the failure is shown.
                    if (errorCode == ROOM_IS_INITING) {
                        //房间尚未初始化完毕,延迟1秒重进
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    karaJoinRoom(mRoomId);
                                    LogUtils.e(TAG, "ROOM_IS_INITING reconnect");
                                }
                            }, 1000);
                            return true;
                        } else {
                            res = R.string.room_is_initing;
                        }
                    } else if (errorCode == ROOM_IS_FULL) {
                        res = R.string.room_is_full;  //满房
                    } else if (errorCode == ROLE_NOT_PERMIT) {
                        res = R.string.role_forbid; //角色无权限
                    } else if (errorCode == BLACK_LIST) {
                        res = R.string.join_room_failed_in_black; //在黑名单中
                    }
                    EventNotify.notifyJoinKtvRoomStatus(1, res);
                }
                // Any failure that reaches this point clears the joined room id.
                mJoinedRoomId = 0;
            }
            LogUtils.e("KKK", "resultCode:" + errorCode + ";;" + mJoinedRoomId);
        } else if (cmd.equalsIgnoreCase("kara::onQueueData")) {//开麦排麦数据列表
            // Argument 0 is the entry count and arguments 1 to size hold one JSON queue entry
            // each. A missing count gives INT_INVALUE, so the loop runs zero times.
            int size = cp.getArgAsInt(0, INT_INVALUE);
            logMsg("onQueueData:" + size);
            for (int i = 1; i <= size; i++) {
                IMProtoControler.CmdParser.ArgData data = cp.getArgData(i);
                if (null != data) {
                    //去掉包住 {} 的引号,避免数据判断不了
                    String strData = filter(data.value_);
                    // A malformed entry is only logged, and the later entries are still processed.
                    try {
                        JSONObject object = new JSONObject(strData);
                        KtvQueueInfo info = new KtvQueueInfo();
                        info.toObject(object);
                        KtvDataManager.getInstance().addQueue(info.number, info);
                        logMsg("onQueueData string:" + strData);
                        if (mDataSource != null) {
                            // The uids and time keys are read from the raw JSON here, apart from
                            // what KtvQueueInfo parses, and reported as a queue member with its
                            // online time.
                            int uid1 = object.optInt("uids");
                            int time = object.optInt("time");
                            mDataSource.onLineUser(uid1, time);
                            mDataSource.peopleChanged(2, 1, uid1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (cmd.equalsIgnoreCase("kara::OnChatMessageRes")) {
            int msgId = cp.getArgAsInt(0, INT_INVALUE);
            int errorCode = cp.getArgAsInt(1, INT_INVALUE);
            logMsg("OnChatMessageRes errorCode:" + errorCode + ",msgId:" + msgId);
        } else if (cmd.equalsIgnoreCase("kara::onMessage")) {
            // Arguments are sender uid, message type, message body and send time, each defaulting
            // to 0 when absent.
            int sendUid = cp.getArgAsInt(0, 0);
            int cType = cp.getArgAsInt(1, 0);
            IMProtoControler.CmdParser.ArgData msgData = cp.getArgData(2);
            long time = (long) cp.getArgAsInt(3, 0);
            if (cType == CHAT_TYPE_MSG) {//聊天室消息
                KtvDataManager.getInstance().addMsg(false, sendUid, msgData.value_, time);
            } else if (cType == CHAT_TYPE_ATTENTION) {  //关注主播,主播消息
                KtvDataManager.getInstance().addAttentionMsg(sendUid, msgData.value_, time);
            } else if (cType == CHAT_TYPE_OPEN_RED_ENVELOPES) {//红包,领取红包
                KtvDataManager.getInstance().addMsgWithOpenRedEnvelopes(sendUid, msgData.value_, time);
            } else if (cType == CHAT_TYPE_OTHER_SOUND) { //其他人的声音
                if (mDataSource != null) {
                    mDataSource.onSoundCallBack(msgData.value_);
                }
            } else if (cType == CHAT_TYPE_GIFT || cType == CHAT_TYPE_NEW_HEART || cType == CHAT_TYPE_SYS_MSG
                    || cType == CHAT_TYPE_SEND_RED_ENVELOPES || cType == CHAT_TYPE_ANNOUNCEMENT_UPDATE
                    || cType == CHAT_TYPE_PLUGIN_START || cType == CHAT_TYPE_PLUGIN_STOP) {
                //礼物、心动、系统消息、红包、公告、插件等交给数据源处理
                if (mDataSource != null) {
                    // The body is wrapped in a ChatInfo and passed on with its raw type, so the
                    // data source can tell the kinds apart.
                    ChatInfo info = new ChatInfo();
                    info.content = msgData.value_;
                    info.uid = sendUid;
                    info.timeMillis = time;
                    mDataSource.onSysMsgCallBack(cType, false, info);
                }
            } else if (cType == 27) {//统计信息
                if (Configure.ins().isShowKtvStatistics()) {
                    KtvDataManager.getInstance().addPromptMsg(msgData.value_);
                }
            } else if (cType == 33) {//加时
                //{"time": "int", "queueNumber": "int"}
                String tempPeersLeft = msgData.value_;
                try {
                    // The body is JSON with time and queueNumber. A message for any queue number
                    // other than the one now playing is dropped, and the method returns true at
                    // once.
                    JSONObject obj = new JSONObject(tempPeersLeft);
                    int time1 = obj.optInt("time");
                    int qNum = obj.optInt("queueNumber");
                    if (mCurQueueNumber != qNum) {
                        return true;
                    }
                    // The prompt is formatted with the added time value taken from the message.
                    String addTimeMsg = AppApplication.getContext().getResources().getString(R.string.add_time_msg, time1);
                    KtvDataManager.getInstance().addPromptMsg(addTimeMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (cmd.equalsIgnoreCase("kara::onUpdateQueueAdd")) { //排麦数据更新
            // Argument 0 is one JSON queue entry, stored the same way as in onQueueData; unlike
            // that branch, nothing is stored when the data source is missing.
            IMProtoControler.CmdParser.ArgData data = cp.getArgData(0);
            logMsg("onUpdateQueueAdd:" + data.value_);
            if (mDataSource != null) {
                try {
                    String strData = filter(data.value_);
                    JSONObject obj = new JSONObject(strData);
                    KtvQueueInfo info = new KtvQueueInfo();
                    info.toObject(obj);
                    KtvDataManager.getInstance().addQueue(info.number, info);
                    mDataSource.peopleChanged(2, 1, obj.optInt("uids"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    logMsg("onUpdateQueueAdd Error : " + e.toString());
                }
            }
        } else if (cmd.equalsIgnoreCase("kara::onUpdateQueueDel")) {
            // The entry is looked up only to report its uid; this branch does not remove it from
            // KtvDataManager.
            int queueNum = cp.getArgAsInt(0, 0);
            logMsg("queueNum:" + queueNum);
            KtvQueueInfo info = KtvDataManager.getInstance().getQueueInfoWithNumberId(queueNum);
            if (info != null && mDataSource != null) {
                mDataSource.peopleChanged(2, -1, (int) info.uids);
            }
        } else if (cmd.equalsIgnoreCase("kara::onUserData")) {//在线uids
            // Argument 1 is a comma-separated uid list; for example "12,34" becomes {12, 34} and
            // is passed as the full member list with change 0.
            IMProtoControler.CmdParser.ArgData data = cp.getArgData(1);
            String[] array = data.value_.split(",");
            Integer[] uids = new Integer[array.length];
            int i = 0;
            for (String str : array) {
                uids[i++] = Integer.parseInt(str);
            }
            if (mDataSource != null) {
                mDataSource.peopleChanged(1, 0, uids);
            }
            logMsg("DataSource : " + (mDataSource == null) + "  onUserData:" + data.value_);
        } else if (cmd.equalsIgnoreCase("kara::OnJoinQueueRes")) {//上麦结果通知
            int queueId = cp.getArgAsInt(0, 0);
            int err = cp.getArgAsInt(1, 0);
            if (err == 0) {
                KtvDataManager.getInstance().addWTSingSong();
                mMyQueueNumber = queueId;
            } else {
                TipHelper.showLong(R.string.join_wtsing_queue_failed);
                KtvDataManager.getInstance().setJoinSong(null);
            }

            if (mDataSource != null) {
                // Result 1 means joined and 2 means failed.
                mDataSource.onJoinSingQueue(err == 0 ? 1 : 2, Configure.ins().getLastUid());
            }

            removeTask(TASK_JOIN_QUEUE);//有消息回来,删除任务
            logMsg("OnJoinQueueRes, queueNum:" + queueId + ",errorCode:" + err);
        } else if (cmd.equalsIgnoreCase("kara::OnUserJoinRoom")) {//用户进房回调
            int joinUid = cp.getArgAsInt(0, 0);
            logMsg("OnUserJoinRoom:" + joinUid);
            if (mDataSource != null) {
                mDataSource.peopleChanged(1, 1, joinUid);
            }
        } else if (cmd.equalsIgnoreCase("kara::OnUserLeaveRoom")) {//用户退房回调
            int leaveUid = cp.getArgAsInt(0, 0);
            logMsg("OnUserLeaveRoom:" + leaveUid);
            if (mDataSource != null) {
                mDataSource.peopleChanged(1, -1, leaveUid);
            }
        } else if (cmd.equalsIgnoreCase("kara::onJumpQueue")) {//下麦
            // Reply to karaJumpQueue. Code 0 removes this user from the queue count, and for any
            // code the pending task and the queued song are cleared.
            int code = cp.getArgAsInt(0, INT_INVALUE);
            logMsg("Code : " + code);
            if (code == 0) {
                UserInfo userInfo = UserInfoManager.getInstance().getMyInfo();
                if (userInfo != null && mDataSource != null) {
                    mDataSource.peopleChanged(2, -1, userInfo.getUid());
                }
            }
            if (mDataSource != null) {
                mDataSource.onMicrophoneCancel(1, code);
            }

            removeTask(TASK_JUMP_QUEUE);//有消息回来,删除任务
            KtvDataManager.getInstance().removeWtSingSong();
            KtvDataManager.getInstance().setJoinSong(null);
        } else if (cmd.equalsIgnoreCase("kara::onConnected")) {
            // After connecting, only the current room is marked present in mSp, and the connect
            // timeout is cancelled.
            mIsConnected = true;
            mSp.clear();
            mSp.put(mRoomId, true);
            connectStatus = STATUS_CONNECT_SUCCESS;
            cancelRunTask();
            if (mDataSource != null) {
                mDataSource.onConnected();
            }
        } else if (cmd.equalsIgnoreCase("kara::onDisconnect")) {
            // A disconnect marks the room absent, drops all queue entries, stops the timeout and
            // ends this user's turn before telling the data source.
            mIsConnected = false;
            mSp.put(mRoomId, false);
            connectStatus = STATUS_CONNECT_FAITURE;
            KtvDataManager.getInstance().clearQueue();
            cancelRunTask();
            setMyTurn(false);
            if (mDataSource != null) {
                mDataSource.onDisConnected();
            }
        } else if (cmd.equalsIgnoreCase("kara::onLeaveRoomRes")) {
            // Argument 0 is the room left and argument 1 the result. Local leave state is reset
            // whatever the result, but the leave event is sent only for result 0.
            mJLCount = 0;
            mLastLeaveRoom = true;
            mIsUserControllerQueue = false;

            logMsg("onLeaveRoomRes:" + cp.getArgAsInt(0, 0) + "," + cp.getArgAsInt(1, INT_INVALUE));
            int resultErrCode = cp.getArgAsInt(1, INT_INVALUE);
            mSp.put(mRoomId, false);
            doSomethingIMExitRoom(cp.getArgAsInt(0, 0));

            if (resultErrCode == 0) {
                EventNotify.notifyLeaveKtvRoom();
            }
        } else if (cmd.equalsIgnoreCase("kara::OnVoiceData")) {//语音数据接收方
            // Only room id 0 is handled; a packet with any other room id is ignored and still
            // reported as handled.
            int room_id = cp.getArgAsInt(0, 0);
            if (room_id != 0) return true;
            int voiceUid = cp.getArgAsInt(1, 0);
            int queueNumber = cp.getArgAsInt(2, 0);

            // Packets count only when they come from the current singer for the queue number now
            // playing; any other packet resets the loss counters.
            if (voiceUid == KtvDataManager.getInstance().getCurrentUid() && queueNumber == mCurQueueNumber) {
                // Argument 3 carries the sender's count, either as JSON with a count key or as a
                // plain number; if neither parses, the count stays 0.
                IMProtoControler.CmdParser.ArgData keyData = cp.getArgData(3);
                String key = keyData.value_;
                if (key != null && key.length() > 0) {
                    int sendCou = 0;
                    try {
                        JSONObject obj = new JSONObject(key);
                        sendCou = obj.optInt("count");
                    } catch (JSONException e) {
                        try {
                            sendCou = Integer.parseInt(key);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    // Gap between consecutive counts. With mLastCount 5 and a new count of 8, temp
                    // is 2 for the two missing packets 6 and 7. A negative gap, as after a count
                    // restart, is only logged.
                    int temp = sendCou - mLastCount - 1;
                    if (temp < 0) {
                        LogUtils.e(TAG, "sendCou:%d, %d", sendCou, mLastCount);
                    } else {
                        mLostCount += temp;
                    }

                    mLastCount = sendCou;
                }
                IMProtoControler.CmdParser.ArgData avdata = cp.getArgData(4);

                try {
                    // ISO-8859-1 maps each character from 0 to 255 to exactly one byte, so the
                    // binary payload that arrived as a string comes back byte for byte.
                    byte[] data = avdata.value_.getBytes("ISO-8859-1");

                    KtvDataManager.getInstance().addVoiceData(voiceUid, data);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    LogUtils.e("KKK", "BUG------->" + e.toString());
                }
            } else {
                mLastCount = 0;
                mLostCount = 0;
            }
        } else if (cmd.equalsIgnoreCase("kara::onCurrentQueueData")) {//当前排麦数据
            // New current turn: the loss counters restart, and mCurQueueNumber takes the entry's
            // number, or INT_INVALUE when the key is missing.
            IMProtoControler.CmdParser.ArgData key = cp.getArgData(0);
            mLastCount = 0;
            mLostCount = 0;
            try {
                String strData = filter(key.value_);
                JSONObject object = new JSONObject(strData);
                int uids = object.optInt("uids", INT_INVALUE);
                int time = object.optInt("time", INT_INVALUE);
                mCurQueueNumber = object.optInt("number", INT_INVALUE);
                String data = object.optString("data");
                logMsg("onCurrentQueueData  DataSource : " + (mDataSource == null) + "  " + uids + ",,," + mCurQueueNumber);
                // An entry without a uids key is not reported as a singer or stored.
                if (mDataSource != null && uids != INT_INVALUE) {
                    KtvQueueInfo info = new KtvQueueInfo();
                    mDataSource.onSingStart(uids);
                    info.toObject(object);
                    KtvDataManager.getInstance().addQueue(info.number, info);
                    // Argument 1 is the time left; only when it is present does the entry become
                    // the current singer, along with its data.
                    int leftTime = cp.getArgAsInt(1, INT_INVALUE);
                    logMsg("onCurrentQueueData " + key.value_ + "   LeftTime : " + leftTime);

                    if (leftTime != INT_INVALUE) {
                        KtvDataManager.getInstance().setCurrentUid(uids);
                        mDataSource.onCurrentSingingChanged(uids, time, leftTime, data);
                        mCurrentData = data;
                    }

                }
                // An add-time value still held is broadcast now, tied to the new current queue
                // number.
                if (mAddTimeValue > 0) {
                    sendAddTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
                logMsg("onCurrentQueueData Error : " + e.toString());
            }
        } else if (cmd.equalsIgnoreCase("kara::onTurnStart")) {
            // Marks queueNumber as playing, shows the turn-start prompt once per KtvDataManager
            // flag, and restarts the loss counters.
            int queueNumber = cp.getArgAsInt(0, INT_INVALUE);
            mCurQueueNumber = queueNumber;
            logMsg("onTurnStart:" + queueNumber + "   " + mCurQueueNumber + "  " + (mDataSource == null));
            Context context = AppApplication.getContext();
            KtvDataManager instance = KtvDataManager.getInstance();
            if (!instance.hasShowTurnStart()) {
                instance.setHasShowTurnStart();
                String turnStartTip = context.getString(R.string.turn_start_prompt);
                instance.addPromptMsg(turnStartTip);
            }
            mLastCount = 0;
            mLostCount = 0;
            boolean isNew = false;
            KtvQueueInfo info = instance.getQueueInfoWithNumberId(queueNumber);
            logMsg("onTurnStart :  QueueNumber : " + queueNumber + "   Info is Empty : " + (null == info));
            if (info != null && mDataSource != null) {
                // On this user's own turn, the outgoing packet counter restarts at 0 and an
                // ON_KTV_TURN event is posted. For anyone else, the singer start is reported and
                // isNew is set.
                if (info.uids == Configure.ins().getLastUid()) {
                    mSendCount = 0;
                    setMyTurn(true);
                    EventBus.getDefault().post(new EventData(ShowEvent.ON_KTV_TURN));
                } else {
                    mDataSource.onSingStart((int) info.uids);
                    setMyTurn(false);
                    isNew = true;
                }
                instance.setCurrentUid((int) info.uids);
                // The entry's time is passed both as duration and as time left, because this
                // command carries no separate remaining time.
                mDataSource.onCurrentSingingChanged(info.uids, info.time, info.time, info.data);
                mCurrentData = info.data;
            }
            // isNew is false here either on this user's own turn or when no entry or data source
            // was found. Only in the own-turn case is the singer start reported again, and only
            // when queueNumber differs from mMyQueueNumber.
            if (!isNew && mDataSource != null) {
                if (queueNumber != mMyQueueNumber && info != null) {
                    mDataSource.onSingStart((int) info.uids);
                }
            }
        } else if (cmd.equalsIgnoreCase("kara::onTurnOver")) {
            // Turn end: this user's turn flag and the queue freeze are cleared before the finished
            // entry is looked up.
            setMyTurn(false);
            LogUtils.e("Chat", "TRUNOVER---------------->");
            KtvDataManager instance = KtvDataManager.getInstance();
            int queueNumber = cp.getArgAsInt(0, INT_INVALUE);
            KtvQueueInfo info = instance.getQueueInfoWithNumberId(queueNumber);
            LogUtils.e("KKK", "Number : " + queueNumber + "  " + (null == info) + ";lost: " + mLostCount + ",total:" + mLastCount + "begin:" + mBeginCount);
            KtvDataManager.getInstance().setFreezeQueue(false);
            // For a known entry, the current singer becomes uid 0, the data source learns the song
            // is over and whether it was this user's, and the entry is removed. Buffered voice is
            // dropped in every case.
            if (info != null) {
                boolean isMine = info.uids == Configure.ins().getLastUid();
                KtvDataManager.getInstance().setCurrentUid(0);
                if (mDataSource != null) {
                    mDataSource.onCurrentSingingChanged(0L, 0, 0, null);
                    logMsg("onSingOver : ");
                    mDataSource.onSingOver(info.uids, isMine);
                    mDataSource.peopleChanged(2, -1, (int) info.uids);
                }
                mCurrentData = null;
                instance.removeQueue(queueNumber);
            }
            instance.clearBufferVoiceData();
            logMsg("onTurnOver QueueNumber : " + queueNumber);
        } else if (cmd.equalsIgnoreCase("kara::onPipeReady")) {
            logMsg("onPipeReady");
        } else if (cmd.equalsIgnoreCase("kara::onPipeClose")) {
            logMsg("onPipeClose");
            // A pipe close after our own karaLeaveRoom is expected, so it shows no tip and records
            // no analytics event.
            if (!mHasSendLeaveRoom) {
                TipHelper.showShort(R.string.pipe_close_tips);
                KtvAnalyticsHelper.getInstance().onPipeClose();
            }
        } else if (cmd.equalsIgnoreCase("kara::onLeaveQueue")) {
            logMsg("onLeaveQueue");
            // Reply to karaLeaveQueue. The data source hears of it only when a code came with it,
            // while the task and queued song are cleared in every case.
            int queueNumber = cp.getArgAsInt(0, INT_INVALUE);
            int code = cp.getArgAsInt(1, INT_INVALUE);
            logMsg("onLeaveQueue :  Code : " + code + "  QueueNumber : " + queueNumber);
            if (code != INT_INVALUE && mDataSource != null) {
                mDataSource.onMicrophoneCancel(0, code);
            }

            removeTask(TASK_LEAVE_QUEUE);
            KtvDataManager.getInstance().removeWtSingSong();
            KtvDataManager.getInstance().setJoinSong(null);
        } else if (cmd.equalsIgnoreCase("kara::onRttInfo")) {
            // Five numeric arguments: round-trip time, packets sent locally, received remotely,
            // received locally and sent remotely.
            int rtt = Integer.parseInt(cp.getArgData(0).value_);
            int localSended = Integer.parseInt(cp.getArgData(1).value_);
            int remoteReceived = Integer.parseInt(cp.getArgData(2).value_);
            int localReceived = Integer.parseInt(cp.getArgData(3).value_);
            int remoteSended = Integer.parseInt(cp.getArgData(4).value_);
            int myUid = UserInfoManager.getInstance().getMyUid();

            LogUtils.e(TAG, "onRttInfo,rtt: %d, localSended: %d, remoteSended: %d,     %d-%d-%d",
                    rtt, localSended, remoteSended, localSended - mLastLocalSended, remoteSended - mLastRemoteSended, mSendCount);
            // The latest counters are kept so setMyTurn can take them as the baseline for a turn.
            mLastLocalSended = localSended;
            mLastRemoteSended = remoteSended;

            StringBuffer sb = new StringBuffer();
            sb.append("uid: ").append(myUid).append(", ")
                    .append("localSended: ").append(localSended).append(", ")
                    .append("localReceived: ").append(localReceived).append(", ")
                    .append("remoteSended: ").append(remoteSended).append(", ")
                    .append("remoteReceived: ").append(remoteReceived).append(", ")
                    .append("rtt: ").append(rtt);
            // While this user sings, the summary goes out as a type-27 room message; otherwise it
            // is shown only locally, and only when statistics display is on.
            if (mIsMyTurn) {
                karaSendMessage(27, System.currentTimeMillis(), sb.toString());
            } else {
                if (Configure.ins().isShowKtvStatistics()) {
                    sb.insert(0, "local --->");
                    KtvDataManager.getInstance().addPromptMsg(sb.toString());
                }
            }
        } else if (cmd.equalsIgnoreCase("kara::onPipeReconnectFailed")) {
            KtvAnalyticsHelper.getInstance().onPipeReconnectFailed();
        } else if (cmd.equalsIgnoreCase("kara::onAddTime")) {
            // Reply to karaAddTime: success broadcasts the added time to the room, and failure
            // discards the held value.
            int code = cp.getArgAsInt(0, INT_INVALUE);
            if (code == 0) {
                TipHelper.showShort(R.string.add_time_success);
                sendAddTime();
            } else {
                mAddTimeValue = 0;
                TipHelper.showShort(R.string.add_time_failed);
            }
            LogUtils.e(TAG, "onAddTime:" + code);
        } else if (cmd.equalsIgnoreCase("kara::OnFreezeQueue")) {
            int queueNumber = cp.getArgAsInt(0, INT_INVALUE);
            int code = cp.getArgAsInt(1, INT_INVALUE);

            // Replies for a queue number other than the one playing are ignored. Among matching
            // replies, code 0 freezes, code 2 means no permission, and anything else is a general
            // failure.
            if (mCurQueueNumber == queueNumber) {
                if (code == 0) {
                    KtvDataManager.getInstance().setFreezeQueue(true);
                    if (mIsUserControllerQueue) {
                        TipHelper.showShort(R.string.control_add_microphone_success);
                    }
                    Context context = AppApplication.getContext();
                    String tip = context.getResources().getString(R.string.sys_msg_cur_user_in_microphone_ing);
                    KtvDataManager.getInstance().addPromptMsg(tip);
                } else if (code == 2) {
                    TipHelper.showShort(R.string.control_on_sing_failed_no_permission);
                } else {
                    TipHelper.showShort(R.string.control_on_sing_failed);
                }
            }
            LogUtils.e(TAG, "OnFreezeQueue:" + code);
        } else if (cmd.equalsIgnoreCase("kara::OnMeltQueue")) {
            int queueNumber = cp.getArgAsInt(0, INT_INVALUE);
            int code = cp.getArgAsInt(1, INT_INVALUE);
            // Success needs both a matching queue number and code 0. Any other reply counts as a
            // failure, with a tip only if this user asked.
            if (mCurQueueNumber == queueNumber && code == 0) {
                KtvDataManager.getInstance().setFreezeQueue(false);
                if (mIsUserControllerQueue) {
                    TipHelper.showShort(R.string.control_cancel_microphone_success);
                }
                Context context = AppApplication.getContext();
                String tip = context.getResources().getString(R.string.sys_msg_cur_user_cancel_microphone_ing);
                KtvDataManager.getInstance().addPromptMsg(tip);
            } else {
                if (mIsUserControllerQueue) {
                    TipHelper.showShort(R.string.control_cancel_microphone_faiture);
                }
            }
            LogUtils.e(TAG, "OnMeltQueue:" + code);
        } else if (cmd.equalsIgnoreCase("kara::OnQueueStatus")) {
            // Argument 0 is boolean text, where only "true" in any letter case enables. The flag
            // is stored only for code 0, but the event is posted either way with the parsed value.
            int code = cp.getArgAsInt(1, INT_INVALUE);
            boolean enable = Boolean.parseBoolean(cp.getArgData(0).value_);
            if (code == 0) {
                KtvDataManager.getInstance().setForbidQueue(enable);
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_STATUS_CHANGED, Boolean.valueOf(enable)));
            } else {
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_STATUS_CHANGED, Boolean.valueOf(enable)));
            }
            LogUtils.e("KKK", "Cmd : " + cmd + ", code : " + code + "::" + enable);
        } else if (cmd.equalsIgnoreCase("kara::OnChangeQueue")) {
            // Argument 0 is the result; anything but 0, including a missing value, shows the
            // failure tip.
            if (cp.getArgAsInt(0, INT_INVALUE) != 0) {
                TipHelper.showShort(R.string.change_queue_failed);
            } else {
                LogUtils.e(TAG, "OnChangeQueue success");
            }
        } else {
            LogUtils.e("KKK", "Cmd : " + cmd);
            return false;
        }
        return true;
    }

    /**
     * Broadcasts the held time as a type-33 room message whose body is Base64 of {time,
     * queueNumber}, for example {"time":60,"queueNumber":7}. The held value is then cleared, even
     * if building the JSON failed.
     */
    private void sendAddTime() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("time", mAddTimeValue);
            obj.put("queueNumber", mCurQueueNumber);
            String str = Base64.encode(obj.toString());
            karaSendMessage(33, System.currentTimeMillis(), str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAddTimeValue = 0;
    }

    /**
     * Sends the join notice to friends and records the room, only when status sharing is enabled
     * in Configure.
     */
    private void doSomethingIMJoinRoom(int roomId) {
        Configure configure = Configure.ins();
        if (configure.isShowKtvStatus()) {
            ChatMsgHelper.getInstance().sendJoinRoomRoFriend(roomId);
            configure.setLastKtvRoom(roomId);
        }
    }

    /**
     * Maps room id to a presence flag for isInRoom; rooms never entered read as false.
     */
    private SparseBooleanArray mSp = new SparseBooleanArray();

    public boolean isInRoom(int roomId) {
        return mSp.get(roomId, false);
    }

    /**
     * Does nothing while the IM connection is down. Otherwise it cancels a join notice not yet
     * sent, sends an exit notice when sharing is on and a room was recorded, then clears the
     * recorded room.
     */
    private void doSomethingIMExitRoom(int roomId) {
        if (!IMProtoControler.getInstance().isConnected()) {
            return;
        }
        mHandler.removeCallbacks(mSendIQsRunnable);
        Configure configure = Configure.ins();
        if (configure.isShowKtvStatus() && configure.getLastKtvRoom() > 0) {
            ChatMsgHelper.getInstance().sendExitRoomRoFriend(roomId);
        }
        configure.setLastKtvRoom(0);
    }

    public String getCurrentQueueData() {
        return mCurrentData;
    }

    /**
     * mIsMyTurn is true while this user is singing and decides where onRttInfo sends its summary;
     * mSendCount numbers own voice packets from 0 at the start of each own turn.
     */
    private boolean mIsMyTurn;
    private int mSendCount;
    private int mLocalSendCount;
    private int mLastLocalSended;
    private int mRemoteSendCount;
    private int mLastRemoteSended;
    private int mJLCount;//加入离开房间的计数
    private int mBeginCount;

    /**
     * Besides setting the flag, takes the last local and remote sent counters as this turn's
     * baseline.
     */
    private void setMyTurn(boolean isMyTurn) {
        mIsMyTurn = isMyTurn;
        mLocalSendCount = mLastLocalSended;
        mRemoteSendCount = mLastRemoteSended;
        LogUtils.e(TAG, "mLocalSendCount:%d, %d", mLocalSendCount, mRemoteSendCount);
    }

    /*本地接收远端数据*/
    public void receiveVoiceData(int type, int uid, int queueNum, String s, byte[] voiceData) {
        if (type != 0 && type != 1) {
            return;
        }
        if (uid == KtvDataManager.getInstance().getCurrentUid() && queueNum == mCurQueueNumber) {
            if (s != null && s.length() > 0) {
                int sendCou = 0;
                try {
                    JSONObject obj = new JSONObject(s);
                    sendCou = obj.optInt("count");
                } catch (JSONException e) {
                    try {
                        sendCou = Integer.parseInt(s);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // With mLastCount 5 and a count of 8, two packets are added to mLostCount; a
                // negative gap is only logged.
                int temp = sendCou - mLastCount - 1;
                if (temp < 0) {
                    LogUtils.e(TAG, "sendCou:%d, %d", sendCou, mLastCount);
                } else {
                    mLostCount += temp;
                }
                mLastCount = sendCou;
            }
            KtvDataManager.getInstance().addVoiceData(uid, voiceData);
        } else {
            mLastCount = 0;
            mLostCount = 0;
        }
    }

    /*发送房间消息*/
    public void karaSendMessage(final int type, long time, String msg) {
        // Passes the text and type to the Agora room, with the millisecond time cast to int.
        Agora.inst.sendRoomMessage(msg, type, (int) (time));
    }

    /*本地发送声音数据*/
    public void karaSendVoice(final int type, ByteBuffer buffer, final int size) {
        // With a Handler, the work runs on its thread in posting order, so mSendCount and the
        // shared mJsonObject change on one thread; without one, it runs inline on the caller's
        // thread.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendVoice(type, buffer, size);
                }
            });
        } else {
            sendVoice(type, buffer, size);
        }
    }

    /**
     * Increments the outgoing packet count and writes it into mJsonObject.
     */
    private void sendVoice(int type, ByteBuffer buffer, final int size) {
        mSendCount++;
        try {
            mJsonObject.put("count", mSendCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*本地发送声音数据*/
    public void karaSendVoice(final int type, final byte[] bufs, final int size) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendVoice(type, bufs, size);
                }
            });
        } else {
            sendVoice(type, bufs, size);
        }
    }

    private void sendVoice(int type, byte[] bufs, int size) {
        mSendCount++;
        try {
            mJsonObject.put("count", mSendCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reused for every outgoing packet; each call overwrites only its count key.
     */
    private JSONObject mJsonObject = new JSONObject();

    public void karaSendVoice(final long uid, final String encode) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendVoice(uid, encode);
                }
            });
        } else {
            sendVoice(uid, encode);
        }
    }

    /**
     * Builds the kara::sendVoice command from the uid, the own queue number, the count JSON such
     * as {"count":3}, and the encoded audio. Receivers read that count to detect lost packets.
     */
    private void sendVoice(long uid, String encode) {
        mSendCount++;
        IMProtoControler.CmdBuilder cb = new IMProtoControler.CmdBuilder("kara::sendVoice");
        cb.append(uid);
        cb.append(mMyQueueNumber);
        try {
            mJsonObject.put("count", mSendCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.append(mJsonObject.toString());//发送计数
        cb.append(encode);
    }

    /**
     * Builds a command from its name, one numeric first argument, and any further text arguments,
     * in that order.
     */
    private void cmdRun(String cmd, long value, String... values) {
        IMProtoControler.CmdBuilder cb = new IMProtoControler.CmdBuilder(
                cmd);
        cb.append(value);
        int len = values.length;
        for (int i = 0; i < len; i++) {
            cb.append(values[i]);
        }
    }

    /**
     * Same as the other overload, for commands whose arguments are all text; it also logs the
     * command name.
     */
    private void cmdRun(String cmd, String... values) {
        debugMsg(cmd);
        IMProtoControler.CmdBuilder cb = new IMProtoControler.CmdBuilder(
                cmd);
        int len = values.length;
        for (int i = 0; i < len; i++) {
            cb.append(values[i]);
        }
    }

    private void debugMsg(String msg) {
        LogUtils.e("IMProtoControler", msg);
    }

    private void logMsg(String msg) {
        LogUtils.e("KKK", msg);
    }

    public void karaInit() {
        cmdRun("kara::init");
    }

    public void karaCreateRoom(String roomId) {
        cmdRun("kara::createRoom", roomId);
    }


    /*
     * 加入房间,需要传递房间ID
     * */
    public void karaJoinRoom(int roomId) {
        // The room id is kept so that join replies, retries and presence tracking use it.
        cmdRun("kara::joinRoom", roomId);
        mRoomId = roomId;
        mHasSendLeaveRoom = false;
    }

    public void karaJoinRoom(int roomId, String password) {
        cmdRun("kara::joinRoom", roomId, password);
        mRoomId = roomId;
        mHasSendLeaveRoom = false;
    }

    /*
     * 踢人
     * */
    public void karaKickUser() {
        cmdRun("kara::kickUser");
    }

    /*
     * 离开房间
     * */
    public void karaLeaveRoom() {
        cmdRun("kara::leaveRoom");
        // Remembered so the pipe close that follows this leave shows no tip.
        mHasSendLeaveRoom = true;
    }

    /*
     * 加时
     * */
    public void karaAddTime(int time) {
        // Held until onAddTime confirms. The command carries the time value and the queue number
        // now playing.
        mAddTimeValue = time;
        cmdRun("kara::addTime", time, String.valueOf(mCurQueueNumber));
    }

    public void karaFreezeQueue() {
        // Applies to the queue number now playing; setting mIsUserControllerQueue lets the reply
        // show its success tip.
        cmdRun("kara::freezeQueue", mCurQueueNumber);
        mIsUserControllerQueue = true;
    }

    public void karaMeltQueue() {
        cmdRun("kara::meltQueue", mCurQueueNumber);
        mIsUserControllerQueue = true;
    }

    public void karaPermitQueue() {
        cmdRun("kara::wakeQueue");
    }

    public void karaForbidQueue() {
        cmdRun("kara::sleepQueue");
    }

    public void karaChangeQueue(int position, int queueNumber) {
        // Both values are sent as text, position first.
        cmdRun("kara::changeQueue", String.valueOf(position), String.valueOf(queueNumber));
        LogUtils.e(TAG, "position: %d, queueNumber: %d", position, queueNumber);
    }

    /*
     * 连接服务器
     * */
    public void karaConnect() {
        debugMsg("kara::connect");
        cmdRun("kara::connect");
        // Status moves to connecting and the 20 s timeout starts; onConnected or onDisconnect
        // cancels it. Without a Handler, no timeout runs.
        connectStatus = STATUS_CONNECT_ING;
        if (mDataSource != null) {
            mDataSource.onConnecting();
        }

        mLastLeaveRoom = true;
        runTask();
    }

    /*
     * 关闭连接
     * */
    public void karaClose() {
        cmdRun("kara::close");
    }

    public void logout() {
        // Resets status to 0, which matches none of the STATUS_ constants; the room presence map
        // is left as it is.
        connectStatus = 0;
        mIsConnected = false;
    }

    /*
     * 加麦,加入排麦队列
     * */
    public void karaJoinQueue(long joinTime, String uid, String data) {
        LogUtils.e("Chat", "JoinQueue : " + data + "  " + uid);
        // A second join request within delayTime of a pending one is dropped; the task clears on
        // OnJoinQueueRes or when it expires.
        boolean hasTask = hasRunningTaskWithName(TASK_JOIN_QUEUE);
        logMsg("TaskName : " + TASK_JOIN_QUEUE + "  HasTask : " + hasTask + "  Uid : " + uid + "  Data : " + data);
        if (!hasTask) {
            addTask(TASK_JOIN_QUEUE);
            // For room id 100 the requested time is fixed at 30. Ten is always added, so 30
            // becomes 40, and 240 in any other room becomes 250.
            if (mJoinedRoomId == 100) {
                joinTime = 30;
            }
            cmdRun("kara::joinQueue", joinTime + 10, uid, data);
        }
    }

    /*
     * 下麦
     * */
    public void karaJumpQueue() {
        boolean hasTask = hasRunningTaskWithName(TASK_JUMP_QUEUE);
        logMsg("TaskName : " + TASK_JUMP_QUEUE + "  HasTask : " + hasTask + "  QueueNumber : " + mMyQueueNumber);
        if (!hasTask) {
            addTask(TASK_JUMP_QUEUE);
            cmdRun("kara::jumpQueue");
        }
    }

    /*
     * 离开排麦队列
     * */
    public void karaLeaveQueue() {
        boolean hasTask = hasRunningTaskWithName(TASK_LEAVE_QUEUE);
        logMsg("TaskName : " + TASK_LEAVE_QUEUE + "  HasTask : " + hasTask + "  QueueNumber : " + mMyQueueNumber);
        if (!hasTask) {
            addTask(TASK_LEAVE_QUEUE);
            // Leaves with the queue number this user got from OnJoinQueueRes.
            cmdRun("kara::leaveQueue", mMyQueueNumber);
        }
    }

    /**
     * Timeout in milliseconds, shared by the connect countdown and the pending queue tasks.
     */
    private long delayTime = 20 * 1000;

    /**
     * Strips quotes around a JSON object nested as a string: "{"a":1}" with its outer quotes
     * becomes {"a":1}. Every occurrence of both pairs is replaced, and closing pairs are handled
     * only when an opening pair was found.
     */
    private String filter(String msg) {
        String temp = msg;
        //去掉包住 {} 的引号,避免数据判断不了
        if (temp.contains("\"" + "{")) {
            temp = temp.replace("\"" + "{", "{");
            String left = "}\"";
            if (temp.contains(left)) {
                temp = temp.replace(left, "}");
            }
        }
        return temp;
    }

    public int getLostCount() {
        return mLostCount;
    }

    public boolean hasLeaveRoom() {
        return mLastLeaveRoom;
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    /**
     * Re-arms the connect timeout, replacing any earlier one; nothing happens without a Handler.
     */
    private void runTask() {
        if (mHandler != null) {
            mAutoContinue = true;
            mHandler.removeCallbacks(mCountDownRun);
            mHandler.postDelayed(mCountDownRun, delayTime);
        }
    }

    private void cancelRunTask() {
        if (mHandler != null) {
            mAutoContinue = false;
            mHandler.removeCallbacks(mCountDownRun);
        }
    }

    private void addTask(String taskName) {
        if (mRunningTask != null) {
            mRunningTask.put(taskName, System.currentTimeMillis());
        }
    }

    /**
     * A name that is not pending is ignored, so a reply that arrives after expiry or after
     * clearAllRunningTask changes nothing.
     */
    private void removeTask(String taskName) {
        if (mRunningTask == null || mRunningTask.isEmpty()) {
            return;
        }
        if (mRunningTask.containsKey(taskName)) {
            int oldRunDataCount = mRunningTask.size();
            mRunningTask.remove(taskName);
            logMsg("RemoveTask [  oldDataCount : " + oldRunDataCount + "   NewDataCount : " + mRunningTask.size() + " ] ");
        }
    }

    /**
     * Returns -1 when no such task exists.
     */
    private long getTaskStartTime(String taskName) {
        long startTime = -1;
        if (mRunningTask == null || mRunningTask.isEmpty()) {
            return startTime;
        }

        if (mRunningTask.containsKey(taskName)) {
            startTime = mRunningTask.get(taskName);
        }

        return startTime;
    }

    /**
     * Drops all pending queue requests, so the next request of each kind is sent at once.
     */
    public void clearAllRunningTask() {
        if (mRunningTask != null) {
            mRunningTask.clear();
        }
    }

    /**
     * True while the named task started less than delayTime ago. Elapsed time is counted in whole
     * seconds: a task started 19.9 s ago gives 19 and still runs, while one started 20.0 s ago
     * gives 20, is removed and reports false.
     */
    public boolean hasRunningTaskWithName(String taskName) {
        long currentTime = System.currentTimeMillis();
        long startTime = getTaskStartTime(taskName);
        logMsg("HasRunningTaskWithName : " + startTime);
        if (startTime < 0) {
            return false;
        }
        //已过秒数与超时秒数比较,超时的任务视为已结束
        long timePass = (currentTime - startTime) / 1000;
        boolean run = timePass >= delayTime / 1000;
        if (run) {
            if (mRunningTask != null && mRunningTask.containsKey(taskName)) {
                removeTask(taskName);
            }
        }
        return !run;
    }

    /**
     * Handles a room message object with uid, cType, time and msg keys. msg is also parsed as JSON
     * to get roomId and toUid; if it is not JSON, both stay 0. Only the first matching cType
     * branch runs, and unknown types are ignored.
     */
    public void parseAgoraRoomMsg(JSONObject obj) {
        int uid = obj.optInt("uid");
        int cType = obj.optInt("cType");
        long time = obj.optLong("time");
        String msg = obj.optString("msg");
        JSONObject msgObj = null;
        try {
            msgObj = new JSONObject(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int roomId = 0;
        int toUid = 0;
        if (null != msgObj) {
            roomId = msgObj.optInt("roomId");
            toUid = msgObj.optInt("toUid");
        }
        if (cType == CHAT_TYPE_MSG) {//聊天室消息
            KtvDataManager.getInstance().addMsg(false, uid, msg, time);
        } else if (cType == CHAT_TYPE_ATTENTION) {  //关注主播,主播消息
            KtvDataManager.getInstance().addAttentionMsg(uid, msg, time);
        } else if (cType == CHAT_TYPE_OPEN_RED_ENVELOPES) {//红包,领取红包
            KtvDataManager.getInstance().addMsgWithOpenRedEnvelopes(uid, msg, time);
        } else if (cType == 40) { //礼物动图消息
            KtvDataManager.getInstance().addGifMessage(false, uid, msg, time);
        } else if (cType == CHAT_TYPE_GIFT || cType == CHAT_TYPE_NEW_HEART || cType == CHAT_TYPE_SYS_MSG
                || cType == CHAT_TYPE_SEND_RED_ENVELOPES || cType == CHAT_TYPE_ANNOUNCEMENT_UPDATE
                || cType == CHAT_TYPE_PLUGIN_START || cType == CHAT_TYPE_PLUGIN_STOP) {
            //礼物、心动、系统消息、红包、公告、插件等交给数据源处理
            if (mDataSource != null) {
                ChatInfo info = new ChatInfo();
                info.content = msg;
                info.uid = uid;
                info.timeMillis = time;
                mDataSource.onSysMsgCallBack(cType, false, info);
            }
        } else if (cType == 27) {//统计信息
            if (Configure.ins().isShowKtvStatistics()) {
                KtvDataManager.getInstance().addPromptMsg(msg);
            }
        } else if (cType == 8) {
            //被踢出房间
            if (isMyUID(toUid)) {
                if (!Agora.inst._roomInfo.isAdmin(toUid)) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("roomId", roomId);
                        json.put("time", System.currentTimeMillis());
                        json.put("uid", Configure.ins().getLastUid());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StrCacheManager.getInstance(AppApplication.getContext()).saveCache(RoomUtil.obtainDisableJoinRoomKey(roomId), json.toString(), 3, 5);

                    TipHelper.showLong(R.string.you_be_kicked, Gravity.BOTTOM);
                    Agora.inst.leaveRoom();
                    AppApplication.get().finishActivity(KtvLiveActivity.class);
                    new AlertDialog3.Builder()
                            .setMessage(R.string.you_be_kicked)
                            .setHideNegativeButton()
                            .setPositiveButton(R.string.i_know)
                            .show(AppApplication.getContext());
                }
            }
        } else if (cType == 10) {
            //锁定演唱时间
            MicUserInfo info = AgoraKTV.inst._currentSingerInfo;
            // Applies only when toUid is the singer currently on the mic.
            if (info != null && info.uid == toUid) {
                info.lockTime = true;
            }
        } else if (cType == 11) {
            //解除锁定演唱时间
            MicUserInfo info = AgoraKTV.inst._currentSingerInfo;
            if (info != null && info.uid == toUid) {
                info.lockTime = false;
            }
        } else if (cType == 35) {
            // Permission change: on_permission 0, 10, or any value of 30 and above selects a
            // label, and 30 and above lists three labels. Any other value or an unparsable body
            // leaves the label empty. Event code 35 is posted in all cases.
            Resources resources = AppApplication.getContext().getResources();
            String value = "";
            try {
                JSONObject object = new JSONObject(msg);
                int per = object.optInt("on_permission");
                if (per == 0) {
                    value = resources.getString(R.string.on_permit_0);
                } else if (10 == per) {
                    value = resources.getString(R.string.on_permit_10);
                } else if (30 <= per) {
                    value = String.format("%s,%s,%s", resources.getString(R.string.on_permit_30), resources.getString(R.string.on_permit_40), resources.getString(R.string.on_permit_50));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String s = resources.getString(R.string.on_permit_tip, value);
            TipHelper.showShort(s);
            EventBus.getDefault().post(new ShowEvent(35, null));
        } else if (cType == 36) {
            // Role change: for this user, a tip names the new role for 10, 30, 40, 45 or 50, or
            // shows the removal tip for any other role, and the role is recorded. The event with
            // the role is posted for every target.
            int targetUid = msgObj.optInt("uid");
            int role = msgObj.optInt("role");
            if (targetUid == Configure.ins().getLastUid()) {
                Resources resources = AppApplication.getContext().getResources();
                String value = "";
                try {
                    if (10 == role) {
                        value = resources.getString(R.string.role_up_role_tip, resources.getString(R.string.on_permit_10));
                    } else if (30 == role) {
                        value = resources.getString(R.string.role_up_role_tip, resources.getString(R.string.on_permit_30));
                    } else if (40 == role) {
                        value = resources.getString(R.string.role_up_role_tip, resources.getString(R.string.on_permit_40));
                    } else if (45 == role) {
                        value = resources.getString(R.string.role_up_role_tip, resources.getString(R.string.on_permit_45));
                    } else if (50 == role) {
                        value = resources.getString(R.string.role_up_role_tip, resources.getString(R.string.on_permit_50));
                    } else {
                        value = resources.getString(R.string.role_remore_member_tip);
                    }
                    Agora.inst.setCurrentRoomRole(targetUid, role);
                } catch (Exception r) {
                    r.printStackTrace();
                }
                TipHelper.showShort(value);
            }
            EventBus.getDefault().post(new ShowEvent(36, Integer.valueOf(role)));
        } else if (cType == 39) {
            //房间游戏消息
            if (msgObj != null) {
                // The game payload is the msg JSON, mapped onto RoomGame and added as a message.
                RoomGame game = JSON.parse(msgObj.toString(), RoomGame.class);
                KtvDataManager.getInstance().addMsg(true, uid, time, game);
            }
        } else if (cType == 12) {
            //添加黑名单
            if (isMyUID(toUid)) {
                // Unlike a kick, this branch applies to admins too and saves no cache entry.
                TipHelper.showLong(R.string.you_be_add_black, Gravity.BOTTOM);
                Agora.inst.leaveRoom();
                AppApplication.get().finishActivity(KtvLiveActivity.class);
                new AlertDialog3.Builder()
                        .setMessage(R.string.you_be_add_black)
                        .setHideNegativeButton()
                        .setPositiveButton(R.string.i_know)
                        .show(AppApplication.getContext());
            }
        } else if (cType == 7) {
            //强制离开排麦
            if (isMyUID(toUid)) {
                // Only non-admin users are taken out of the mic queue.
                if (!Agora.inst._roomInfo.isAdmin(toUid)) {
                    Agora.inst._mode.leaveMicQueue();
                    TipHelper.showShort(R.string.you_be_force_off_queue);
                }
            }
        } else if (cType == 9) {//禁言
            if (isMyUID(toUid)) {
                // A cache entry under the room's banned key means the notice was already shown, so
                // it is not repeated.
                String strCacheDisableBanned = StrCacheManager.getInstance(AppApplication.getContext()).getCache(RoomUtil.obtainDisableBannedKey(roomId));
                if (TextUtil.isNotEmpty(strCacheDisableBanned)) {
                    logMsg("已經禁言過了 : " + strCacheDisableBanned);
                } else {
                    String systemPrompt = AppApplication.getContext().getString(R.string.system_prompt);
                    // The same banTime goes into the shown message and the cache entry, so the two
                    // stay in step.
                    int banTime = 5;
                    String noticeDisableBanned = AppApplication.getContext().getString(R.string.ktv_now_disable_banned_default, String.valueOf(banTime));
                    KtvDataManager.getInstance().addPromptMsg(systemPrompt, noticeDisableBanned);
                    JSONObject json = new JSONObject();
                    try {
                        json.put("roomId", roomId);
                        json.put("time", System.currentTimeMillis());
                        json.put("uid", Configure.ins().getLastUid());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StrCacheManager.getInstance(AppApplication.getContext()).saveCache(RoomUtil.obtainDisableBannedKey(roomId), json.toString(), 3, banTime);
                }
            }
        } else if (cType == 2000) {
            // Codes 2000 and 2001 switch chorus on and off for the given room, and 2002 syncs a
            // joined chorus; codes 1001 and 1101 pass the raw body on.
            onChorusOriginalOpen(msg);
        } else if (cType == 2001) {
            onChorusOriginalClose(msg);
        } else if (cType == 2002) {
            //进麦成功同步
            onChorusJoinSync(msg);
        } else if (cType == 1001) {
            AgoraKTV.inst.onSingerCountdown(msg);
        } else if (cType == 1101) {
            AgoraKTV.inst.onSingStart(msg);
        }

    }

    /**
     * Reads roomId, managerUid and toUid from the body and reports the chorus as switched on.
     */
    void onChorusOriginalOpen(String msg) {
        JSONObjectParser json = JSON.parse(msg);
        int originRoomId = json.getInt("roomId");
        int managerId = json.getInt("managerUid");
        int toUid = json.getInt("toUid");
        AgoraKTV.inst.onJoinChorusOriginalChange(originRoomId, true, managerId, toUid);
    }

    /**
     * Same fields as onChorusOriginalOpen, reported as switched off.
     */
    void onChorusOriginalClose(String msg) {
        JSONObjectParser json = JSON.parse(msg);
        int originRoomId = json.getInt("roomId");
        int managerId = json.getInt("managerUid");
        int toUid = json.getInt("toUid");
        AgoraKTV.inst.onJoinChorusOriginalChange(originRoomId, false, managerId, toUid);
    }

    /**
     * Reads the same three fields and passes them on to AgoraKTV.onJoinChorusSync.
     */
    void onChorusJoinSync(String msg) {
        JSONObjectParser json = JSON.parse(msg);
        int originRoomId = json.getInt("roomId");
        int managerId = json.getInt("managerUid");
        int toUid = json.getInt("toUid");
        AgoraKTV.inst.onJoinChorusSync(originRoomId, managerId, toUid);
    }

    /**
     * Compares with Configure's last uid, the same value used in this class to recognise this
     * user's turn and queue replies.
     */
    public boolean isMyUID(int uid) {
        return uid == Configure.ins().getLastUid();
    }

}
