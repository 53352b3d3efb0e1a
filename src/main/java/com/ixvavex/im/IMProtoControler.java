/*
 * Receives text commands from the native IM layer, decodes them with CmdParser and dispatches each
 * by name. Login, reconnect and disconnect handlers keep the shared bLogined and isConnected flags
 * and post EventBus events. Chat messages are routed by type, IQ messages update friend and
 * recent-chat status, and any other command goes to the KTV controller. CmdBuilder writes outgoing
 * commands in the same "cmd:type)value" form. setNick and setDeviceToken only act after init has
 * run and a login has succeeded.
 */
package com.ixvavex.im;

import android.os.Handler;
import android.os.Message;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.CrashActivity;
import com.ixvavex.base64.Base64;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.model.ChatMessage;
import com.ixvavex.im.model.RecordListInfo;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.ContactManager;
import com.ixvavex.im.utils.DownloadQueueTask;
import com.ixvavex.ktv.KtvProtoController;
import com.ixvavex.ktv.beans.gson.JoinKtvCmdInfo;
import com.ixvavex.ktv.utils.KtvAdminHelper;
import com.ixvavex.manager.NotificationCenter;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.FriendInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TasksQueueHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ConstantConditions")
public class IMProtoControler implements ImListener {
    private static final String TAG = IMProtoControler.class.getName();
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static IMProtoControler instance = null;

    /**
     * Set by onLogined and cleared by onDisconnect; onReconnecting leaves it unchanged, and
     * setNick and setDeviceToken both check it.
     */
    protected boolean bLogined = false;
    protected Handler mHandler = new Handler(AppApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    ImInvokeListener invokeListener = new ImInvokeListener() {

        @Override
        public void onInvoke(String cmd) {
            // Wraps the raw command string as the message object, with what set to
            // HD_INVOKE_MESSAGE and both int args 0, and queues it on the main-looper handler.
            mHandler.obtainMessage(HD_INVOKE_MESSAGE, 0, 0, cmd).sendToTarget();
        }

        @Override
        public void onKtvVoice(int index, int serial, int timestamp, String uid, byte[] voice) {
            // Voice frames skip the handler and reach the KTV controller directly on the calling
            // thread.
            KtvProtoController.getInstance().receiveVoiceData(index, serial, timestamp, uid, voice);
        }
    };
    private String mPulseString;


    public static final int IQ_TYPE_KTV = 1;
    public static final int CTYPE_CHORUS_ORIGINAL_OPEN  = 2000;
    public static final int CTYPE_CHORUS_ORIGINAL_CLOSE = 2001;
    public static final int CTYPE_CHORUS_JOIN_SYNC      = 2002;


    /**
     * Values of the msgType argument of onChatMessage; only some of them are acted on there.
     */
    public final static int TYPE_DEFAULT = 0;
    public final static int TYPE_URL = 1;
    public final static int TYPE_SONG = 2;
    public final static int TYPE_CHORUS = 3;
    public final static int TYPE_PHOTO = 4;
    public final static int TYPE_VOICE = 5;
    public final static int TYPE_KTV_ROOM = 6;
    public final static int TYPE_KTV_OFFLINE_CMD = 7; // 离线消息类型为7
    public final static int TYPE_KTV_QUIT_ROOM_CMD = 8; // 踢出房间消息类型为8
    public final static int TYPE_KTV_BANNED = 9;//房间禁言
    public final static int TYPE_KTV_LOCK_TIME=10;
    public final static int TYPE_KTV_UNLOCK_TIME=11;
    public final static int TYPE_KTV_ADD_BLACK=12;
    public final static int TYPE_GIFT = 21;
    public final static int TYPE_HEART = 22;
    public final static int TYPE_KTV_OPEN_RED_ENVELOPES = 29; // 领取红包类型为29
    public final static int TYPE_KTV_SEND_RED_ENVELOPES = 28; // 发送红包类型为28
    public final static int TYPE_KTV_DEFAULT = 20;
    public final static int TYPE_ATTENTION = 25;
    public final static int TYPE_SYS_MSG = 24;
    public final static int TYPE_SHARTE_TO_FRIEND_WITH_KTV = 23;
    public final static int TYPE_ENTER_ROOM = 38;       //进入房间
    public final static int TYPE_ROOM_GAMES = 39;       //游戏消息
    public final static int TYPE_ROOM_GIF = 40;         //房间送礼


    public final static int TYPE_NO_PUSH = 250;

    //系统公告更新消息
    public final static int TYPE_KTV_ANNOUNCEMENT_UPDATE = 30;
    public final static int TYPE_KTV_PLUGIN_START = 31;
    public final static int TYPE_KTV_PLUGIN_STOP = 32;
    public final static int TYPE_KTV_ADD_TIME = 33;
    public final static int TYPE_KTV_CHANGE_QUEUE = 34;
    public static final int TYPE_ROOM_ON_PERMIT = 35;//上下麦
    public static final int TYPE_ROOM_ROLE = 36;//用户角色修改

    public static final int TYPE_MUSIC_CHANGED = 1002;//切換歌曲
    public static final int TYPE_START_SING = 1101;//開始唱切
    
    public final static int HD_INVOKE_MESSAGE = 1001;
    public final static int TYPE_KTV_COUNTDOWN = 1001;

    //紅包新消息類型
    public final static int TYPE_KTV_NEW_OPEN_RED_ENVELOPES = 101; // 領取紅包新消息類型
    public final static int TYPE_KTV_NEW_HEART = 100;

    /**
     * Default returned by the numeric argument getters when an argument is missing or not all
     * digits.
     */
    public static final int INT_INVALUE = -65555;

    /**
     * Command names; CmdBuilder Base64-encodes them as the part before the colon.
     */
    public static final String IM_CMD_INIT = "init";
    public static final String IM_CMD_SENDIQS = "sendIQUserIds";
    public static final String IM_CMD_LOGIN = "login";
    public static final String IM_CMD_LOGINBYTOKEN = "loginByToken";
    public static final String IM_CMD_LOGOUT = "logout";
    public static final String IM_CMD_TEST = "test";
    public static final String IM_CMD_THREADLOOP = "threadLoop";
    public static final String IM_CMD_SETDEVICETOKEN = "setDeviceToken";
    public static final String IM_CMD_SETNICK = "setNick";
    public static final String IM_CMD_SENDHALOMESSAGE = "sendHaloMessage";
    public static final String IM_CMD_SENDMESSAGE = "sendMessage";
    public static final String IM_CMD_UNKOWN = "unkown";
    public static final String IM_CMD_DUMP = "setDumpDir";

    private static final String PATTERN_MSG_IMAGE = "^(http://|https://)+(fs.example/)+(\\w|.|/|-)+.(jpg|jpeg|JPEG|JPG|gif|png|bmp)$";
    private static final String PATTERN_MSG_VOICE = "^(http://|https://)+(fs.example/)+(\\w|.|/|-)+.(aac)$";

    public static IMProtoControler getInstance() {
        if (instance == null) {
            instance = new IMProtoControler();
        }

        return instance;
    }

    private IMProtoControler() {
        LogUtils.e("IMProtoControler", " IMProtoControler GetInstance ");
    }

    private int mUID = 0;
    private String mToken = "";
    private boolean bInited = false;
    /**
     * Replaced with the sender's queue each time a photo or voice message arrives.
     */
    private DownloadQueueTask mImgQueueTask;
    private DownloadQueueTask mVoiceQueueTask;
    /**
     * Names are compared case-insensitively, and a name matching none of the branches is passed
     * with its parser to mKtvProto. For example, a command whose name decodes to "onLoginFailed"
     * and whose first argument decodes to "7" calls onLoginFailed(7). The data object is cast to
     * String, so any other type throws ClassCastException.
     */
    public void onInvokeMessage(int uid, int deviceType, int evt, Object data) {
        String cmd = (String)data;
        LogUtils.e("IMProtoControler", "onInvoke(" + cmd);

        final CmdParser parser = new CmdParser(cmd);
        String apiName = parser.getCmd();
        if (apiName.equalsIgnoreCase("onLogined")) {
            onLogined();
        }
        else if (apiName.equalsIgnoreCase("onLoginFailed")) {
            onLoginFailed(parser.getArgAsInt(0, INT_INVALUE));
        }
        else if (apiName.equalsIgnoreCase("onReconnecting")) {
            onReconnecting(parser.getArgAsInt(0, INT_INVALUE));
        }
        else if (apiName.equalsIgnoreCase("onDisconnect")) {
            onDisconnect(parser.getArgAsInt(0, INT_INVALUE));
        }
        else if (apiName.equalsIgnoreCase("onChatMessage")) {
            // Argument order is uid, nick, msgId, type, body; a missing numeric argument becomes
            // INT_INVALUE and a missing text one becomes "".
            onChatMessage(parser.getArgAsInt(0, INT_INVALUE),
                    parser.getArg(1),
                    parser.getArgAsLong(2, INT_INVALUE),
                    parser.getArgAsInt(3, INT_INVALUE),
                    parser.getArg(4));

            return;
        }
        else if (apiName.equalsIgnoreCase("onHaloMessage")) {
            onHaloMessage(parser.getArgAsInt(0, INT_INVALUE),
                    parser.getArgAsInt(1, INT_INVALUE),
                    parser.getArg(2));
            return;
        }
        else if (apiName.equalsIgnoreCase("onNativeCrashed")) {
            onNativeCrashed();
        }
        else if (apiName.equalsIgnoreCase("onSendMessageResult")) {
            // Only a status of exactly 0 counts as sent, so a missing or non-numeric status
            // (default -1) marks the message failed.
            long msgId = parser.getArgAsLong(0,0);
            int isSuccess = parser.getArgAsInt(1,-1);
            ChatMsgHelper.getInstance().setSendingStatus(msgId, isSuccess == 0 ? ChatInfo.SEND_STATE_SUCCESS : ChatInfo.SEND_STATE_FAILED);
            LogUtils.e("IMProtoControler","onSendMessageResult msgId : " + msgId + ":::" + isSuccess);

            logMsg("SendMsg :" + "  Result : " + msgId + "  Code : " + isSuccess);

        }
		else if(apiName.equalsIgnoreCase("onIQ"))
		{
            int userId = parser.getArgAsInt(0, INT_INVALUE);
            String session = parser.getArg(1);
            int iqType = parser.getArgAsInt(2, INT_INVALUE);
            String iqInfo = parser.getArg(3);
			// Only IQ_TYPE_KTV is handled; other IQ types are dropped without effect.
			switch(iqType)
			{
				case IQ_TYPE_KTV:
                    logMsg("onIQ :" + "  Result : " + userId + "  body : " + iqInfo);
                    FriendInfo friendInfo = ContactManager.getInstance().getInfoByUid(userId);
                    // The operation, room id and message id from the JSON body are copied onto the
                    // contact and the recent-chat record, each only if one exists for the sender.
                    JoinKtvCmdInfo cmdInfo = JSON.parse(iqInfo, JoinKtvCmdInfo.class);
                    if (friendInfo != null) {
                        friendInfo.setStatus(iqType, cmdInfo.operation, cmdInfo.roomID,cmdInfo.msgId);
                    }
                    RecordListInfo recordListInfo = ChatMsgHelper.getInstance().getInfoByUid(userId);
                    if (recordListInfo != null) {
                        recordListInfo.setStatus(iqType,cmdInfo.operation, cmdInfo.roomID, cmdInfo.msgId);
                    }
					break;
			}
		}else{
		mKtvProto.onInvokeMessage(uid, deviceType, evt, parser);
	}
    }

    /**
     * The exception is never thrown; it is built so its Java stack trace gets printed before
     * CrashActivity opens.
     */
    public void onNativeCrashed() {
        RuntimeException e = new RuntimeException("crashed here (native trace should follow after the Java trace)");
        e.printStackTrace();

        ActivityUtil.startActivity(CrashActivity.class);
    }

    /**
     * volatile so a write from one thread is seen by readers on another.
     */
    private volatile boolean mHasMainPulseStart;

    public void setHasMainPulseStart(boolean flag) {
        mHasMainPulseStart = flag;
    }

    public boolean hasMainPulseStart() {
        return mHasMainPulseStart;
    }

    /**
     * Resets the retry counter and marks the link connected. A remembered KTV room id above 0
     * triggers a one-time exit notice to friends and is then cleared, so a later login does not
     * send it again. bLogined is set before setNick runs, so the nick is re-sent when the user's
     * stored nick is non-empty.
     */
    public void onLogined() {


        LogUtils.d("IMProtoControler", "onLogined");
        bLogined = true;
        mReloginCount = 0;

        isConnected = true;

        Configure config = Configure.ins();

        int roomId = config.getLastKtvRoom();
        if (roomId > 0) {
            ChatMsgHelper.getInstance().sendExitRoomRoFriend(Configure.ins().getLastKtvRoom());
            config.setLastKtvRoom(0);
        }

        UserInfo myUser = UserInfoManager.getInstance().getMyInfo();
        if (myUser != null) {
            String nick = myUser.getNick();
            if (TextUtil.isNotEmpty(nick)) {
                setNick(nick);
            }
        }

        EventBus.getDefault().post(new EventData(ShowEvent.ON_IM_LOGIN_SUCCESS));
        LogUtils.d("IMProtoControler", "send Event");
    }

    /**
     * Counts consecutive login failures; reset by onLogined and when the limit is reached.
     */
    private int mReloginCount = 0;
    private static final int MAX_SPACE_NUM = 20;

    protected Runnable reloginRunnable = new Runnable() {
        public void run() {
        }
    };

    public void onLoginFailed(int errorCode) {
        LogUtils.d("IMProtoControler", "onLoginFailed(" + errorCode);

        // After five attempts the counter resets and failure event ON_IM_LOGIN_FAILED is posted;
        // below that, a relogin is scheduled 3000 ms later.
        if (mReloginCount >= 5) {
            mReloginCount = 0;
            EventBus.getDefault().post(new EventData(ShowEvent.ON_IM_LOGIN_FAILED, errorCode));
        } else {
            // Incremented before scheduling, so failures one to five each schedule a retry and the
            // sixth in a row hits the reset branch.
            mReloginCount++;
            mHandler.postDelayed(reloginRunnable, 3000);
        }
    }

    /**
     * The argument is a connection state rather than an error; only isConnected changes here, not
     * bLogined.
     */
    public void onReconnecting(int errorCode) {
        LogUtils.d("IMProtoControler", "onReconnecting(" + errorCode + ")   " + isLogined());

        // State 1 counts as connected again and reuses the login event ON_IM_LOGIN_SUCCESS; any
        // other state posts ON_IM_RECONNECTINGD.
        isConnected = errorCode == 1;

        if (errorCode == 1) {
            EventBus.getDefault().post(new EventData(ShowEvent.ON_IM_LOGIN_SUCCESS, errorCode));
        } else {
            EventBus.getDefault().post(new EventData(ShowEvent.ON_IM_RECONNECTINGD, errorCode));
        }
    }

    /**
     * Clears both flags and posts the disconnect event, then marks every message still in sending
     * state as failed.
     */
    public void onDisconnect(int errorCode) {
        LogUtils.e("IMProtoControler", "onDisconnect(" + errorCode);
        bLogined = false;
        isConnected = false;
        EventBus.getDefault().post(new EventData(ShowEvent.ON_IM_DISCONNECT, errorCode));
        ChatMsgHelper.getInstance().setAllSendingStatusFailed();
    }

    public void onChatMessage(int uid, String nick, long msgId, int msgType, String message) {
        LogUtils.d("IMProtoControler", "onChatMessage(" + uid + "," + nick + "," + msgId + "," + message + ",type:" + msgType);
        UserInfoManager.getInstance().getMyInfo();
        switch (msgType) {
            case TYPE_DEFAULT:
            case TYPE_URL:
            case TYPE_SONG:
            case TYPE_CHORUS:
            case TYPE_KTV_ROOM: {
                // The blacklist check only runs for positive uids; uid 0 or below, including
                // INT_INVALUE, is always accepted.
                if (uid > 0) {
                    UserInfo user = UserInfoManager.getInstance().getUserInfo(uid);
                    if (user != null && user.isInBlackList()) {
                        LogUtils.e("Chat", "用戶在黑名單內,不接受消息");
                        break;
                    }
                }
                doNormalMessage(uid, nick, msgId, msgType, message);
                break;
            }
            case TYPE_PHOTO:
            case TYPE_VOICE: {
                if (uid > 0) {
                    UserInfo user = UserInfoManager.getInstance().getUserInfo(uid);
                    if (user != null && user.isInBlackList()) {
                        LogUtils.e("Chat", "用戶在黑名單內,不接受消息");
                        break;
                    }
                }
                // Photo and voice messages skip doNormalMessage and go straight to
                // handleVoiceMessage after the sender's download queues are stored.
                ChatMessage chatMessage = new ChatMessage(uid, nick, msgId, msgType, message);
                mImgQueueTask = TasksQueueHelper.getDownloadImageQueueTask(uid);
                mVoiceQueueTask = TasksQueueHelper.getDownloadVoiceQueueTask(uid);
                handleVoiceMessage(chatMessage);
                break;
            }
            case TYPE_KTV_OFFLINE_CMD:
            case TYPE_KTV_QUIT_ROOM_CMD:
            case TYPE_KTV_BANNED: {
                // A KTV command with an empty body is ignored.
                if (TextUtil.isEmpty(message)) {
                    return;
                }

                try {
                    JSONObject jobj = new JSONObject(message);
                    int rid = jobj.optInt("roomId");
                    int myUid = UserInfoManager.getInstance().getMyUid();
                    // optInt gives 0 for a missing roomId. If the current user is an admin of that
                    // room the command is ignored.
                    if (KtvAdminHelper.isKtvAdmin(myUid,rid)){
                        return;
                    }


                    // Maps the three types onto consecutive action ids: 7 gives 2094, 8 gives 2095
                    // and 9 gives 2096.
                    EventNotify.notifyKtvAction(2094 - TYPE_KTV_OFFLINE_CMD + msgType, message);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            }
            // Other types, such as gifts or hearts, are not handled here.
            default:
                break;
        }
    }
    /**
     * A body containing a space is tried as an embedded media message: the first space-separated
     * token is Base64-decoded, and if the result has a space its tokens go to doReceiveMessage.
     * The body is stored as a plain chat message when there is no space, when decoding or parsing
     * throws, or when doReceiveMessage declines.
     */
    private void doNormalMessage(int uid, String nick, long msgId, int msgType, String message) {
        if (message != null && message.indexOf(" ") != -1) {
            try {
                String[] parts = message.split(" ");
                if (parts != null && parts.length > 0) {
                    String b64Decode = Base64.decode(parts[0]);
                    if (b64Decode.indexOf(" ") != -1) {
                        String[] base64Parts = b64Decode.split(" ");
                        if (base64Parts.length > 0) {
                            if (doReceiveMessage(uid, nick, msgId, base64Parts)) {
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ChatMessage chatMessage = new ChatMessage(uid, nick, msgId, msgType, message);
        ChatMsgHelper chatMsgHelper = ChatMsgHelper.createInstance();
        chatMsgHelper.receiveMsg(chatMessage);
    }
    /**
     * The first decoded token is the type. A photo takes one more token and a voice message takes
     * the next two joined by a space, so ["5","u","3"] gives voice "u 3" and ["4","u"] gives photo
     * "u". A non-numeric type or too few tokens throws, and the caller then treats the body as
     * plain text.
     */
    private boolean doReceiveMessage(int uid, String nick, long msgId, String[] base64Parts) {
        int msgType = Integer.parseInt(base64Parts[0]);
        String message;
        switch (msgType) {
            case TYPE_VOICE:
                message = base64Parts[1] + " " + base64Parts[2];
                break;
            case TYPE_PHOTO:
                message = base64Parts[1];
                break;
            default:
                return false;
        }

        ChatMessage chatMessage = new ChatMessage(uid, nick, msgId, msgType, message);
        mImgQueueTask = TasksQueueHelper.getDownloadImageQueueTask(uid);
        mVoiceQueueTask = TasksQueueHelper.getDownloadVoiceQueueTask(uid);
        handleVoiceMessage(chatMessage);
        return true;
    }

    /**
     * Passed to NotificationCenter unchanged.
     */
    public void onHaloMessage(int uid, int type, String message) {
        LogUtils.d("IMProtoControler", "onHaloMessage(" + uid + "," + type + "," + message);
        NotificationCenter.inst().notifyMessage(uid, type, message);
    }

    public boolean isLogined() {
        return bLogined;
    }

    public boolean isInited() {
        return bInited;
    }

    /**
     * Field initializers run in textual order, so mHandler, declared above, already exists when
     * this is created; moving it below would pass null.
     */
    private KtvProtoController mKtvProto = KtvProtoController.createInstance(mHandler);

    public void karaInit() {
    }

    /**
     * Runs once, since the flag is set before any other step. It starts KTV initialisation and
     * prepares an init command with the server host and port 82.
     */
    public void init() {
        if (bInited) return;
        LogUtils.e("IMProtoControler", "init()");
        bInited = true;
        mKtvProto.karaInit();

        String imServer = "gateway.example";
        CmdBuilder builder = new CmdBuilder(IM_CMD_INIT);
        builder.append(imServer);
        builder.append(82);

        LogUtils.e("IMProtoControler", "init Send Compelete");
    }

    public void login(int userId, String token) {
    }

    public String getNameWithUrl(String url) {
        if (TextUtil.isEmpty(url)) {
            return url;
        }

        int index = url.lastIndexOf("/");
        String paramName = null;
        if (index != -1) {
            paramName = url.substring(index + 1, url.length());
        }

        if (TextUtil.isEmpty(paramName)) {
            paramName = url;
        }

        return paramName;
    }

    public void login(String user, String password) {
    }

    public void logout() {
    }

    public void relogin() {
    }

    // Builds "cmd:type)value,type)value" with the command and values Base64-encoded
    public static class CmdBuilder {
        String mCmd = "";
        String mArgs = "";

        public CmdBuilder(String cmd) {
            mCmd = cmd;
        }

        /**
         * For example, new CmdBuilder("setNick") with append("bob") builds enc("setNick") +
         * ":string)" + enc("bob"), where enc is Base64.
         */
        public String build() {
            return filter(mCmd) + ":" + mArgs;
        }
        private static String filter(String s) {
            return Base64.encode(s);
        }

        private void appendTypeAndValue(String type, String value) {
            // The comma goes only between arguments, so the first one has no leading separator.
            if (mArgs.length() > 0) {
                mArgs += ",";
            }
            mArgs += (type + ")" + filter(value));
        }

        /**
         * The value is written raw, so it must not contain ',' or ')', which CmdParser splits on.
         */
        private void appendTypeAndValueNoBase64(String type, String value) {
            if (mArgs.length() > 0) {
                mArgs += ",";
            }
            mArgs += (type + ")" + value);
        }


        public void appendNoBase64(String s) {
            appendTypeAndValueNoBase64("string", s);
        }

        public void append(String s) {
            appendTypeAndValue("string", s);
        }

        public void append(int i) {
            appendTypeAndValue("int", "" + i);
        }

        /**
         * A long is tagged "longlong".
         */
        public void append(long l) {
            appendTypeAndValue("longlong", "" + l);
        }

        public void append(short s) {
            appendTypeAndValue("short", "" + s);
        }

        public void append(float f) {
            appendTypeAndValue("float", "" + f);
        }

        public void append(double d) {
            appendTypeAndValue("double", "" + d);
        }

        public void append(byte b) {
            appendTypeAndValue("byte", "" + b);
        }

        public void append(boolean b) {
            appendTypeAndValue("bool", b ? "true" : "false");
        }
    }

    // Parses "cmd:type)value,type)value" with the command and values Base64-encoded
    public static class CmdParser {
        private String m_src = "";
        private String m_cmd = "";

        ArrayList<String> m_lsArgs = new ArrayList<String>();

        public static class ArgData
        {
            public ArgData(String t, String v)
            {
                type_ = t;
                value_ = v;
            }

            public String type_;
            public String value_;
        }

        /**
         * Splits at the first ':'; without a colon the whole string is the command and there are
         * no arguments. Arguments are split on ','. The command is decoded in both cases, while an
         * empty string leaves the command "" and no arguments. A null string throws
         * NullPointerException.
         */
        public CmdParser(String str) {
            m_src = str;
            m_cmd = "";
            if (str.length() > 0) {
                int i = str.indexOf(":");
                if (i < 0)
                    m_cmd = str;
                else {
                    m_cmd = str.substring(0, i);

                    String argstr = str.substring(i + 1);
                    if (argstr.length() > 0) {
                        m_lsArgs.clear();
                        String[] args = argstr.split(",");
                        for (String arg : args) {
                            m_lsArgs.add(arg);
                        }
                    }
                }
                m_cmd = restore(m_cmd);
            }
        }

        public String getCmd() {
            return m_cmd;
        }

        private static String restore(String s) {
            return Base64.decode(s);
        }

        /**
         * Returns null for an index out of range or an empty argument. The text before the first
         * ')' is the type and the decoded text after it is the value, so "int)" gives an empty
         * value, and anything after a second ')' is dropped.
         */
        public ArgData getArgData(int i)
        {
            if(m_lsArgs.size() == 0) return null;

            if (i < 0 || (i >= m_lsArgs.size())) return null;

            String arg = m_lsArgs.get(i);

            if (arg != null && arg.length() > 0) {
                String[] parts = arg.split("\\)");
                if (parts != null && parts.length >= 1) {
                    String type = parts[0];
                    String value = "";
                    if (parts.length >= 2) {
                        value = restore(parts[1]);
                    }
                    return new ArgData(type, value);
                }
            }

            return null;
        }

        /**
         * Gives "" rather than null when the argument is missing.
         */
        String getArg(int i)
        {
            ArgData argData = getArgData(i);
            if(argData != null) return argData.value_;

            return "";
        }

/**
 * Only digit strings are parsed, so "-3" returns the default, and a digit string beyond the int
 * range such as "2147483648" makes Integer.valueOf throw NumberFormatException.
 */
public int getArgAsInt(int i, int defaultValue)
{
    ArgData argData = getArgData(i);
    if(argData != null)
    {
        if(isNumeric(argData.value_))
        {
            return Integer.valueOf(argData.value_);
        }
    }

    return defaultValue;
}

        /**
         * Same rules as getArgAsInt, with the long range as the overflow limit.
         */
        long getArgAsLong(int i, long defaultValue)
        {
            ArgData argData = getArgData(i);
            if(argData != null)
            {
                if(isNumeric(argData.value_))
                {
                    return Long.valueOf(argData.value_);
                }
            }

            return defaultValue;
        }

        /**
         * matches() requires the whole string to be digits; empty and null are rejected before the
         * pattern is compiled.
         */
        public static boolean isNumeric(String str){
            if(str == null || str.length() == 0) {
                return false;
            }

            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(str).matches();
        }

        String getArgType(int i)
        {
            return "";
        }
    }

    /**
     * Both guards must pass; during onLogined bLogined is already true when this runs.
     */
    public void setNick(String nick) {
        debugMsg("SetNickName : " + nick + "   " + bInited + "   " + bLogined);
        if (!bInited)return;
        if (!bLogined) return;
        new CmdBuilder(IM_CMD_SETNICK).append(nick);

    }

    public void setDeviceToken(String token) {
        if (!bInited) return;
        if (!bLogined) return;

        new CmdBuilder(IM_CMD_SETDEVICETOKEN).append(token);
    }

    public void sendHaloMessage(int toUid, String halo, long msgId) {
    }

    public void sendMessage(int toUid, int type, String message, long msgId) {
    }

    /**
     * Arguments go in the same four-field order that onIQ reads: user id, an empty session, type,
     * body.
     */
    public void sendIQ(String uid, String cmdBody, int cType) {
        CmdBuilder cb = new CmdBuilder(IM_CMD_SENDIQS);
        cb.append(uid);
        cb.append("");
        cb.append(cType);
        cb.append(cmdBody);
    }

    private void logMsg(String text) {
        LogUtils.e(TAG, text);
    }

    private void debugMsg(String text) {
    }


    public void pulse() {

    }

    public void karaCreateRoom(String channelName) {
    }

    private String oldVersionHint = AppApplication.getContext().getString(R.string.im_old_version_hint);
    private boolean isConnected;

    private void handleVoiceMessage(ChatMessage chatMessage) {

    }

    /**
     * Set by onLogined, by onReconnecting when the state is 1, and cleared by onDisconnect.
     */
    public boolean isConnected() {
        return isConnected;
    }

}
