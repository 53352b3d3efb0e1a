/*
 * Holds the state of one voice room session in a single enum constant: login and join flags, the
 * current room and its mode object, and caches of online users, nicknames and room attributes.
 * Outgoing calls go to the Zego instance, which all three engine fields point to. The on...
 * methods take back results, update the flags and caches, and pass them on to the optional
 * Delegate. init must run before anything else, because it builds the maps and the mic queue and
 * picks the engine. A session then runs login, onLoginSuccess, joinRoom, onJoinRoomSuccess, and
 * later leaveRoom and logout; the audio helpers pass volume, ear-back, mixing and mute calls to
 * the engine.
 */
package com.ixvavex.agora;

import android.app.Activity;
import android.content.Context;

import com.ixvavex.Configure;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.RoomExtendInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public enum Agora {
    /**
     * The only instance; every method here, and the mode objects, reach the session through
     * Agora.inst.
     */
    inst;
    public static final String TAG = "Agora";
    /**
     * Set once by init; a non-null value is what makes later init calls return without doing
     * anything.
     */
    private Context _context = null;
    public Activity _activity = null;
    public boolean _isLogined;
    public boolean _isLogining;
    public boolean _isJoinedRoom;
    public boolean _isJoiningRoom;
    /**
     * Stays 0 until the private joinRoom stores the requested id, and leaveRoom and logout set it
     * back to 0.
     */
    public int _roomID;
    public static final String APP_ID = "YOUR_AGORA_APP_ID";
    public boolean _startAudioMixing = false;

    public static final String ATTR_KEY_USERINFO = "userinfo";

    public static final String kIMMsgContentType = "cType";

    public static final String kIMKaraUserID = "uid";
    public static final String kIMKaraRoomID = "roomId";

    public static final String kIMMessageType = "type";
    public static final String kIMMessageID = "msgId";
    public static final String kIMMessageData = "msg";

    public static final String kIMTimestamp = "time";



    public static final int AudioMixingStateStopped = 0;
    public static final int AudioMixingStatePlaying = 1;
    public static final int AudioMixingStatePaused = 3;
    public static final int AudioMixingStateFailed = 4;

    /**
     * _agoraRtm, _agoraChn and _agoraRtc are all given Zego.inst, so login, room and audio calls
     * reach the same object through different fields.
     */
    Zego _agoraRtm = null;
    Zego _agoraChn = null;
    Zego _agoraRtc = null;
    public KtvRoomInfo _roomInfo;
    public static RoomExtendInfo roomExtendInfo;

    /**
     * Presence list used by isUserInRoom and isRoomOwnerInRoom; it is filled by the join callbacks
     * and emptied whenever the room is left, fails or logs out.
     */
    public MicUsers _onlineQueue;
    /**
     * Keyed by uid in insertion order, so getOnlineUsers lists users in the order they first
     * arrived; mOnlineNobleUsers holds the subset that shows a noble level above 0.
     */
    private final LinkedHashMap<Integer, UserInfo> mOnlineUsers = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, UserInfo> mOnlineNobleUsers = new LinkedHashMap<>();
    public Delegate _delegate = null;
    /**
     * Room attributes as last reported to onRoomAttrUpdated, keyed by attribute name.
     */
    HashMap<String, Object> _roomAttrDict;
    HashMap<String, Object> _userData;
    /**
     * Filled by join callbacks and user attribute results; no method here clears it, so nicknames
     * outlive leaveRoom and logout.
     */
    private HashMap<Integer, String> _userNicks = new HashMap<>();
    /**
     * Chosen in joinKTV, joinFM or joinCHAT; the mic-queue, on-mic and leave calls are passed to
     * it, so it must be set before they run.
     */
    public AgoraMode _mode;
    public int musicState = 0;//默认状态为停止

    public int my_uid() {
        return Configure.ins().getLastUid();
    }

    public int roomID() {
        return _roomID;
    }

    public String roomStrID() {
        // For example, room 1024 gives "1024"; the string is what onJoinRoomSuccess passes to the
        // mode as the channel name.
        return String.format("%d", roomID());
    }

    public void setDelegate(Delegate delegate) {
        _delegate = delegate;
    }

    /**
     * Must run before login or joinRoom, since they use the engine and the collections created
     * here; a second call returns early and keeps the first context.
     */
    public void init(Context context) {
        if (_context != null) {
            return;
        }
        _context = context;
        _activity = new Activity();
        _roomAttrDict = new HashMap<>();
        _roomID = 0;
        _isLogined = false;
        _isLogining = false;
        _isJoinedRoom = false;
        _isJoiningRoom = false;
        _onlineQueue = new MicUsers();
        _userData = new HashMap<>();

        initRtmSDK();
        initRtcSDK();

        AgoraFM.initInst().init();
        AgoraKTV.initInst().init();
        AgoraCHAT.initInst().init();
    }


    public void initRtmSDK() {
        if (_agoraRtm != null) {
            return;
        }
        _agoraRtm = Zego.inst;
    }

    public void initRtcSDK() {
        if (_agoraRtc != null) {
            return;
        }
        _agoraRtc = Zego.inst;

    }

    public Zego theAgoraKit() {
        return _agoraRtc;
    }

    public String my_str_uid() {
        return String.format("%d", my_uid());
    }

    public boolean isRoomOwner() {
        // False when no room has been joined, because _roomInfo is still null.
        return _roomInfo != null && _roomInfo.roomOwnerId == my_uid();
    }

    /**
     * Returns false, without calling the engine, if a login is already done or in progress. The
     * answer comes later through onLoginSuccess or onLoginFailed, and both of them clear
     * _isLogining.
     */
    public boolean login() {
        LogUtils.d(TAG,"login()--_isLogined "+_isLogined+"/_isLogining "+_isLogining);
        if (_isLogined || _isLogining) {
            return false;
        }
        _isLogining = true;
        my_str_uid();
        _agoraRtm.login();
        return true;
    }

    public void logout() {
        // Does nothing while a login is only pending, so a logout cannot cut off a login that has
        // not completed.
        if (!_isLogined) {
            return;
        }
        _isLogined = false;
        _isLogining = false;
        _agoraRtm.logout();
        // roomExtendInfo is static and is cleared here along with the instance fields; the online
        // caches are left for onLogout to clear.
        _roomInfo = null;
        roomExtendInfo = null;
        _roomID = 0;
    }

    /**
     * Ignores a null room or an id of 0 or below. The mode string is matched without regard to
     * case: "ktv" and "fm" pick those modes, and any other value, null included, picks the chat
     * mode. _roomInfo and _mode are set before the login check in the private joinRoom, so they
     * stay set even when the join is refused.
     */
    public void joinRoom(KtvRoomInfo ktvRoomInfo, KtvLiveFragment fragment) {
        if (ktvRoomInfo == null || ktvRoomInfo.id <= 0) {
            return;
        }
        LogUtils.e("Agora", "joinRoom " + ktvRoomInfo.id);
        _roomInfo = ktvRoomInfo;
        if ("ktv".equalsIgnoreCase(ktvRoomInfo.mode))
            joinKTV(ktvRoomInfo.id, fragment);
        else if ("fm".equalsIgnoreCase(ktvRoomInfo.mode))
            joinFM(ktvRoomInfo.id, fragment);
        else
            joinCHAT(ktvRoomInfo.id, fragment);

    }

    private boolean joinKTV(int roomID, KtvLiveFragment fragment) {
        _mode = AgoraKTV.mode;
        _mode.setRoomView(fragment);
        GoogleAnalyticsManager.getInstance().gaSendViewHit("進入K歌房");
        return joinRoom(roomID);
    }

    private boolean joinFM(int roomID, KtvLiveFragment fragment) {
        _mode = AgoraFM.mode;
        _mode.setRoomView(fragment);
        GoogleAnalyticsManager.getInstance().gaSendViewHit("進入電臺房");
        return joinRoom(roomID);
    }

    private boolean joinCHAT(int roomID, KtvLiveFragment fragment) {
        _mode = AgoraCHAT.mode;
        // Falls back to AgoraCHAT.inst when AgoraCHAT.mode is null; the KTV and FM paths have no
        // such fallback.
        if (_mode == null) {
            _mode = AgoraCHAT.inst;
        }
        _mode.setRoomView(fragment);
        GoogleAnalyticsManager.getInstance().gaSendViewHit("進入語聊房");
        return joinRoom(roomID);
    }

    /**
     * Returns false without touching the engine unless logged in; otherwise it marks the join as
     * pending, and onJoinRoomSuccess or onJoinRoomFailed later settles it.
     */
    private boolean joinRoom(int room) {
        if (!_isLogined) {
            return false;
        }
        _roomID = room;
        _isJoiningRoom = true;
        _agoraChn = Zego.inst;
        _agoraChn.loginRoom(_context, room);
        return true;
    }

    /**
     * Leaves the engine room only while a join is still pending, then always tries logout, which
     * itself does nothing unless logged in.
     */
    public void cancelJoinRoom() {
        if (_isJoiningRoom) {
            _agoraChn.leaveRoom();
        }
        _isJoiningRoom = false;
        logout();
    }

    public void leaveRoom() {
        // Only acts once onJoinRoomSuccess has run; a pending join has to go through
        // cancelJoinRoom.
        if (!_isJoinedRoom) {
            return;
        }

        _agoraChn.leaveRoom();
        // The mode is told after the engine. _roomInfo, _roomAttrDict and the nickname map are
        // kept, while the presence caches below are emptied.
        _mode.leaveRoom();

        _isJoinedRoom = false;
        _isJoiningRoom = false;
        _roomID = 0;

        // clear cache
        _onlineQueue.clear();
        mOnlineUsers.clear();
        mOnlineNobleUsers.clear();
        _userData.clear();
        GoogleAnalyticsManager.getInstance().gaSendViewHit("離開房間");
    }

    public void allowJoinMicQueue(boolean allow) {
        _mode.allowJoinMicQueue(allow);
    }

    public boolean IsAllowJoinMicQueue() {
        return _mode.IsAllowJoinMicQueue();
    }

    /**
     * cType must not be null because it is unboxed for the comparison. For cType 38 the message
     * goes out only through sendEnterRoomMessage, which skips the joined check, so it reaches the
     * room before onJoinRoomSuccess.
     */
    public void sendRoomMessage(String str, Integer cType, Integer time) {
        HashMap<String, Object> dict = new HashMap<>(4);
        dict.put(kIMKaraUserID, my_uid());
        dict.put(kIMMsgContentType, cType);
        dict.put(kIMMessageData, str);
        dict.put(kIMTimestamp, System.currentTimeMillis());
        // The message carries four keys, uid, cType, msg and time. Because they come from a
        // HashMap, their order in the JSON text is not fixed.
        String json = dict2json(dict);
        if (cType == 38) {
            sendEnterRoomMessage(json, cType);
        } else {
            sendRoomMessage(json, cType);
        }
    }


    public void sendRoomMessage(String msg, int cType) {
        // Quietly drops messages until onJoinRoomSuccess has set _isJoinedRoom.
        if (!_isJoinedRoom) {
            return;
        }
        _agoraChn.sendRoomMessage(msg, cType);
    }

    public void sendEnterRoomMessage(String msg, int cType) {
        // Skips the joined check, so it can send while the join is still pending.
        _agoraChn.sendRoomMessage(msg, cType);
    }

    //房管管理
    public void sendRoomManageMessage(Integer cType, Integer toUid, Integer managerUid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", _roomID);
            jsonObject.put("toUid", toUid);
            jsonObject.put("managerUid", managerUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The management JSON becomes the msg string inside the outer message, so receivers get it
        // as a JSON string nested in a JSON object.
        sendRoomMessage(jsonObject.toString(), cType, (int) System.currentTimeMillis());
    }


    public void onLoginSuccess(int uid) {
        LogUtils.e(TAG, "onLoginSuccess");
        // Flags are set before the delegate runs, so a delegate that calls joinRoom from
        // onLoginSuccess passes the login check.
        _isLogined = true;
        _isLogining = false;
        if (_delegate != null) {
            _delegate.onLoginSuccess();
        }
    }

    public void onLoginFailed(int errorCode) {
        LogUtils.e(TAG, TextUtil.format("onLoginFailed error code:%d", errorCode));
        _isLogined = false;
        _isLogining = false;
        if (_delegate != null) {
            _delegate.onLoginFailed(errorCode);
        }
    }

    /**
     * Resets the login flags and the presence caches, but keeps _roomInfo, _roomID and the
     * nicknames.
     */
    public void onLogout(int errorCode) {
        LogUtils.e(TAG, TextUtil.format("onLogout error code:%d", errorCode));
        _isLogined = false;
        _isLogining = false;
        _onlineQueue.clear();
        mOnlineUsers.clear();
        mOnlineNobleUsers.clear();
        _userData.clear();
    }

    public void onJoinRoomSuccess(int iRoomId) {
        LogUtils.e(TAG, "onJoinRoomSuccess");
        // Flags are set first, so a delegate or mode that sends room messages during these
        // callbacks gets past the joined check in sendRoomMessage.
        _isJoinedRoom = true;
        _isJoiningRoom = false;
        _mode.onRtcConnected();
        _mode.onJoinChannelSuccess(inst.roomStrID(), 0, 0);
        if (_delegate != null) {
            _delegate.onJoinRoomSuccess(iRoomId);
        }
        GoogleAnalyticsManager.getInstance().gaSendEvent("房间", "=====onJoinRoomSuccess=====");
    }

    public void onJoinRoomFailed(int iRoomId, int code) {
        LogUtils.e(TAG, "onJoinRoomFailed" + code);

        // Clears the caches but leaves _roomID at the requested id until leaveRoom or logout.
        _isJoinedRoom = false;
        _isJoiningRoom = false;

        _userData.clear();
        _onlineQueue.clear();

        mOnlineUsers.clear();
        mOnlineNobleUsers.clear();

        if (_delegate != null) {
            _delegate.onJoinRoomFailed(iRoomId, code);
        }

        GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====onJoinRoomFailed [code: %d]=====", code));
    }


    public void onLeaveRoom(int iRoomId, int code) {
        _isJoinedRoom = false;
        _isJoiningRoom = false;
        _userData.clear();
        _onlineQueue.clear();
        mOnlineUsers.clear();
        mOnlineNobleUsers.clear();
        if (_delegate != null) {
            _delegate.onLeaveRoom(iRoomId);
        }

        GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====onLeaveRoom [code: %d]=====", code));
    }

    public void onRoomUserCountUpdated(int count) {
        LogUtils.e(TAG, "onMemberCountUpdated" + count);

        if (_delegate != null) {
            _delegate.onUpdateOnlineCount(count);
        }
    }

    /**
     * Expects _roomInfo to be set, since the owner check reads it. When the joining user is the
     * owner, ON_OWNER_STATUS_CHANGED is posted with no payload on the default EventBus.
     */
    public void onUserJoinRoom(UserInfo user) {
        addOnlineUsers(user);
        _userNicks.put(user.getUid(), user.getNick());
        _onlineQueue.addUser(user.getUid(), user.getNick(), System.currentTimeMillis());
        if (user.getUid() == _roomInfo.roomOwnerId)
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_OWNER_STATUS_CHANGED, null));
        if (_delegate != null) {
            _delegate.onUserJoinRoom(user);
        }
        GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====onUserJoinRoom====="));
    }

    public void onUserLeavedRoom(Integer uid) {
        LogUtils.e(TAG, "onUserLeavedRoom");
        _onlineQueue.removeUser(uid);
        removeOnlineUsers(uid);
        if (uid == _roomInfo.roomOwnerId)
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_OWNER_STATUS_CHANGED, null));
        if (_delegate != null) {
            _delegate.onUserLeavedRoom(uid);
        }
        GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====onUserLeavedRoom====="));
    }


    /**
     * Does the same per-user bookkeeping as onUserJoinRoom for a whole list, but calls no
     * delegate. An owner event is posted each time a listed user matches the owner id.
     */
    public void onRoomUserList(List<UserInfo> users) {
        for (UserInfo user : users) {
            addOnlineUsers(user);
            _userNicks.put(user.getUid(), user.getNick());
            _onlineQueue.addUser(user.getUid(), user.getNick(), System.currentTimeMillis());
            if (user.getUid() == _roomInfo.roomOwnerId)
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_OWNER_STATUS_CHANGED, null));
        }
    }

    /**
     * Returns null for null, empty or unparsable text, so callers must check the result before
     * reading it.
     */
    public static JSONObject json2dict(String json) {
        JSONObject jsonObject = null;
        if (json != null && json.length() != 0) {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public static String dict2json(HashMap<String, Object> hashMap) {
        return new JSONObject(hashMap).toString();
    }

    public void onRoomAttrUpdated(int roomId, String name, String value, String cmd) {
        name.toLowerCase();
        cmd.toLowerCase();
        HashMap<String, Object> before = (HashMap<String, Object>) _roomAttrDict.clone();
        // "del" is matched without regard to case and removes the name; any other cmd stores or
        // overwrites the value. The delegate gets the strings as they came in.
        if (cmd.equalsIgnoreCase("del")) {
            _roomAttrDict.remove(name);
        } else {
            _roomAttrDict.put(name, value);
        }
        if (_delegate != null) {
            _delegate.onRoomAttrUpdated(roomId, name, value, cmd);
        }
    }

    /**
     * The sender uid is not passed on, and the delegate gets the message before the content type.
     */
    public void onReceiveRoomMessage(int uid, int cType, String recvedMessage) {
        if (_delegate != null) {
            _delegate.onReceiveRoomMessage(recvedMessage, cType);
        }
    }

    public void onUserAttrResult(Integer uid, String name, String value) {

        // Only the "userinfo" attribute is handled. The nickname map is keyed by the payload's
        // userid, which optInt turns into 0 when absent. The mic queue entry is found by the uid
        // argument, and a missing nickname becomes "" through optString.
        if (name.equalsIgnoreCase(ATTR_KEY_USERINFO)) {
            JSONObject userinfo = json2dict(value);
            if (userinfo != null && userinfo.length() > 0) {
                String nickname = userinfo.optString("nickname");
                _userNicks.put(userinfo.optInt("userid"), nickname);
                _onlineQueue.updateUserNickname(uid, nickname);
                EventBus.getDefault().post(new EventData(ShowEvent.ON_ROOM_USER_ATTR_RESULT, userinfo));
            }
        }
    }


    public void fetchUserInfo() {

        if (AgoraCHAT.inst != null) {
            AgoraCHAT.inst.refreshOnMicUser();
        }

    }

    /**
     * Returns "" for uids never seen, never null.
     */
    public String nicknameOfUID(Integer uid) {
        if (_userNicks.containsKey(uid)) {
            return _userNicks.get(uid);
        } else {
            return "";
        }
    }

    public Zego theAgoraRtc() {
        return _agoraRtc;
    }

    /**
     * Sends the level to the engine only. getMusicVolume reads the saved setting, so the two can
     * differ until resetAudioParams or a mixing start applies the saved value.
     */
    public void setMusicVolume(int volume) {
        _agoraRtc.setMusicVolume(volume);
    }

    public int getMusicVolume() {
        return Configure.ins().getKtvMusicVolume();
    }

    public void setVoiceVolume(int volume) {
        theAgoraRtc().setVoiceVolume(volume);
    }

    public int getVoiceVolume() {
        return Configure.ins().getKtvVoiceVolume();
    }

    /**
     * Unlike the volume setters, this both saves the setting and applies it. getEarBackVolume
     * reads the engine, not the saved value.
     */
    public void setEnableEarBack(boolean enable) {
        Configure.ins().setEnableEarBack(enable);
        theAgoraRtc().setEnableEarBack(enable);
    }

    public boolean getEnableEarBack() {
        return Configure.ins().getEnableEarBack();
    }

    public void setEarBackVolume(int volume) {
        theAgoraRtc().setEarBackVolume(volume);
    }

    public int getEarBackVolume() {
        return theAgoraRtc().getEarBackVolume();
    }

    public void mutePlayoutVolume(boolean mute) {
        // Playout goes to 0 when muted and back to a fixed 100 otherwise, not to any earlier
        // level.
        theAgoraRtc().setPlayoutVolume(mute ? 0 : 100);
    }

    public void muteLocalAudioStream(boolean bMute) {
        theAgoraRtc().muteLocalAudioStream(bMute);
    }

    public void muteAllRemoteAudioStreams(boolean bMute) {
        theAgoraRtc().muteAllRemoteAudioStreams(bMute);
    }

    public void muteRemoteAudioStream(Integer uid, boolean mute) {
    }


    /**
     * Any running mix is stopped first, even when the start is then refused because the local user
     * is not on the mic. After starting, it applies the saved music volume and unmutes the local
     * stream, so the mix can be heard.
     */
    public void startPlayMixingMusic(String musicPath, int loopback) {
        if (_startAudioMixing)
            stopMixingMusic();
        if (!inst._mode.isUserInMic(Configure.ins().getLastUid()))
            return;
        _startAudioMixing = true;
        _agoraRtc.startAudioMixing(musicPath, loopback, false, 1);
        setMusicVolume(getMusicVolume());
        _agoraRtc.muteLocalAudioStream(false);
        GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====startPlayMixingMusic=====musicPath: %s", musicPath));
    }

    /**
     * Same steps as the two-argument form, with the mixing flag and the start position passed on
     * to the engine.
     */
    public void startPlayMixingMusic(String musicPath, int loopback, boolean mixedByAudioMixing, long startPos) {
        if (_startAudioMixing)
            stopMixingMusic();
        if (!inst._mode.isUserInMic(Configure.ins().getLastUid()))
            return;
        _startAudioMixing = true;
        _agoraRtc.startAudioMixing(musicPath, loopback, false, 1, mixedByAudioMixing, startPos);
        setMusicVolume(getMusicVolume());
        _agoraRtc.muteLocalAudioStream(false);
        GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====startPlayMixingMusic=====musicPath: %s", musicPath));
    }

    public void stopMixingMusic() {
        // Sets musicState back to AudioMixingStateStopped (0) whatever state the engine last
        // reported.
        Agora.inst.musicState = 0;
        _agoraRtc.stopMixingMusic();
        _startAudioMixing = false;
        GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====stopMixingMusic====="));
    }

    /**
     * Broadcaster and audience differ only in whether the engine pushes local audio.
     */
    public void setClientRoleBroadcaster() {
        _agoraRtc.startPushAudio(true);
    }

    public void setClientRoleAudience() {
        _agoraRtc.startPushAudio(false);
    }

    //重置音量、耳返、混响及变声参数
    public void resetAudioParams() {
        // The local variable is the same enum constant as this, so these calls act on this
        // session.
        Agora inst = Agora.inst;
        inst.setMusicVolume(Configure.ins().getKtvMusicVolume());
        inst.setVoiceVolume(Configure.ins().getKtvVoiceVolume());
        // When ear-back is saved as enabled, it is switched on again and its saved volume applied;
        // otherwise it is switched off. Reverb and voice changer are then set from their saved
        // values.
        if (inst.getEnableEarBack()) {
            inst.setEnableEarBack(true);
            inst.setEarBackVolume(Configure.ins().getEarBackVolume());
        } else
            inst.setEnableEarBack(false);
        _agoraRtc.setVoiceReverb(Configure.ins().getReverbPreset());
        _agoraRtc.setVoiceChanger((int) Configure.ins().getVoiceChanger());
    }

    public boolean isRoomOwnerInRoom() {
        // Checks the mic queue, not mOnlineUsers, for the owner, and expects _roomInfo to be set.
        MicUserInfo u = _onlineQueue.find((int) _roomInfo.roomOwnerId);
        return u != null;
    }

    public boolean isRoomOwnerInMic() {
        return _mode.isRoomOwnerInMic();
    }

    public boolean isUserInMic(int userid) {
        return _mode.isUserInMic(userid);
    }

    public boolean isUserInRoom(int userid) {
        MicUserInfo u = _onlineQueue.find(userid);
        return u != null;
    }

    public boolean isGreaterMinutes() {
        return AgoraKTV.inst.isGreaterMinutes();
    }

    public void onMusicState(int state) {
        // Stores the raw state, presumably one of the AudioMixingState constants, without checking
        // it.
        musicState = state;
    }

    public int getMusicState() {
        return musicState;
    }

    /**
     * Callbacks are made only when a delegate has been set with setDelegate, and only after this
     * class has updated its own flags and caches.
     */
    public interface Delegate {

        void onJoinRoomFailed(int iRoomId, int code);

        void onJoinRoomSuccess(int iRoomId);

        void onLeaveRoom(int iRoomId);

        void onLoginFailed(int error);

        void onLoginSuccess();

        void onLogout(int i);

        void onReceiveRoomMessage(String str, int cmd);

        void onRoomAttrUpdated(int roomId, String name, String value, String cmd);

        void onRoomUserList(List<Integer> list);

        void onUpdateOnlineCount(int count);

        void onUserJoinRoom(UserInfo user);

        void onUserLeavedRoom(int uid);
    }

    public List<UserInfo> getOnlineUsers() {
        // Returns a copy in arrival order, so callers can change the list without touching the
        // cache.
        return new ArrayList<>(mOnlineUsers.values());
    }

    public List<UserInfo> getOnlineNobleUsers() {
        return new ArrayList<>(mOnlineNobleUsers.values());
    }

    public UserInfo getUserInfo(int uid) {
        return mOnlineUsers.get(uid);
    }

    /**
     * Replaces only mOnlineUsers and leaves the noble map as it is.
     */
    public void setOnlineUsers(List<UserInfo> users) {
        mOnlineUsers.clear();
        for (UserInfo user : users) {
            mOnlineUsers.put(user.getUid(), user);
        }
    }

    public void addOnlineUsers(UserInfo user) {
        // A uid already present is overwritten in place and keeps its position in the list; the
        // noble map gets the user only when a noble level above 0 is shown.
        MiniUserMgr.get().updateDataByMicQueue(user);
        mOnlineUsers.put(user.getUid(), user);
        if ((user.isShowedNoble() && user.getNobleLevel() > 0)) {
            mOnlineNobleUsers.put(user.getUid(), user);
        }
    }

    /**
     * Does nothing for uids not in mOnlineUsers; the role is stored as its decimal string, for
     * example 2 becomes "2".
     */
    public void setCurrentRoomRole(int uid, int role) {

        UserInfo user = mOnlineUsers.get(uid);
        if (user != null) {
            user.setCurrentRoomRole(String.valueOf(role));
            mOnlineUsers.put(uid, user);
            if ((user.isShowedNoble() && user.getNobleLevel() > 0)) {
                mOnlineNobleUsers.put(uid, user);
            }
        }
    }

    public void removeOnlineUsers(int uid) {
        // Removes the uid from both maps, so the counts below drop together.
        mOnlineUsers.remove(uid);
        mOnlineNobleUsers.remove(uid);
    }

    public int getOnlineUserLength() {
        return mOnlineUsers.size();
    }

    public int getOnlineNobleUserLength() {
        return mOnlineNobleUsers.size();
    }
}
