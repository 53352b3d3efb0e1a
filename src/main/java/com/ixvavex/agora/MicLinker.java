/*
 * Keeps one websocket session for a room's mic channel. connect() builds the socket from the room
 * info's wss address. onSocketOpen stops the retry timer, sends login, starts the heartbeat timer
 * and posts onMicConnected to the main thread. Each incoming message is re-posted to the main
 * looper and dispatched by its type field, both to the abstract callbacks a subclass implements
 * and to Agora.inst. The three connection flags, both timers and _retry are shared state:
 * connect() arms the retry, while disconnect() and onSocketClose disarm it.
 */
package com.ixvavex.agora;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.ixvavex.Configure;
import com.ixvavex.base64.Base64;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.HappyTimer;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;
import com.websocket.WebSocket2;
import com.websocket.WebSocketClientListener;

import de.greenrobot.event.EventBus;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

public abstract class MicLinker implements WebSocketClientListener {

    public static final int RESULT_OK = 200;

    /**
     * Server result codes; onSocketMessage2 tests the login reply against the literal 200 and
     * hands every code unchanged to onMicLoginResult or onSwitchMusicRep.
     */
    public static final  int RESULT_NO_LOGIN     = 304;
    public static final  int RESULT_HAD_LOGINED  = 305;
    public static final int RESULT_NO_JOIN             = 4005;
    public static final int RESULT_HAD_JOINED          = 4006;
    public static final int RESULT_MIC_BUSY            = 4007;
    public static final int RESULT_MIC_NUMBER_ERROR    = 4008;
    public static final int RESULT_UID_ERROR           = 4009;
    public static final int RESULT_CHANNEL_ERROR       = 4010;

    /**
     * Built by initSocket and set back to null by disconnect() and reconnect(); it also stays null
     * when the room info has no usable wss address.
     */
    private WebSocket2 mWebSocket;


    /**
     * isConnecting covers the span from connect() to onSocketOpen; isConnected is set only in
     * onSocketOpen and gates sendData; isLogined turns true only on an on_login_rep with code 200.
     */
    private boolean isConnected = false;
    private boolean isConnecting = false;
    private boolean isLogined = false;

    /**
     * Kept so that reconnect() can call connect() again with the same room and login() can send it
     * as channel.
     */
    private Integer mRoomID = 0;
    private boolean mNoSwitchMusic;

    public boolean isNoSwitchMusic() {
        return mNoSwitchMusic;
    }

    public boolean isConnecting(){
        return isConnecting;
    }
    public boolean isConnected(){
        return isConnected;
    }
    public boolean isLogined(){
        return isLogined;
    }


    /**
     * True after an on_no_joining with turn 1 or an on_mic_users with no_joining 1; callbacks
     * receive its inverse as allow.
     */
    public boolean _noJoiningByManager = false;

    private final int DEFAULT_BEAT_COUNT = 3;

    private int beatCount;
    private boolean beatComplete = false;

    /**
     * Started by connect() and stopped on open, close or disconnect; when it fires, onConnTimer
     * reconnects only while _retry is set and no session is open.
     */
    private final HappyTimer _connTimer = new HappyTimer(3000,
                                                         (long interval, int count, int tag) -> {
                                                             onConnTimer();
                                                         });

    private final HappyTimer _beatTimer = new HappyTimer(10000, new HappyTimer.OnCallback() {

        @Override public void onCallback(long interval, int count, int tag) {
            // beatCount is cleared by initSocket and by each on_beat_rep, and is incremented once
            // per tick. With no replies at all, the ticks see 0, 1, 2 and 3, so the fifth tick is
            // the first to call onMicDisconnected. It is called again on every later tick until a
            // reply arrives.
            if(!beatComplete && beatCount > DEFAULT_BEAT_COUNT) {
                onMicDisconnected();
            }
            beatComplete = false;
            beatCount++;
            onBeatTimer();
        }
    });


    /**
     * Returns early while a session is pending or open. disconnect() runs first and clears _retry,
     * so _retry is set afterwards. If initSocket leaves no socket (no room info, or an empty or
     * unparseable address), isConnecting falls back to false, but the retry timer is still
     * started.
     */
    public void connect(Integer roomID) {
        if(isConnecting || isConnected) return;
        LogUtils.e("MicLiner", "connect...");

        mRoomID = roomID;

        disconnect();
        initSocket();
        isConnecting = true;

        if(mWebSocket!=null) {
            mWebSocket.connect();
        }else {
            isConnecting = false;
        }

        _connTimer.start();
        _retry = true;

    }

    /**
     * Resets all three flags and detaches this object as the socket's listener before closing it.
     * The reference is dropped even if close() throws. Stopping both timers and clearing _retry
     * means no retry follows.
     */
    public void disconnect() {
        LogUtils.e("MicLiner", "disconnect!");

        isLogined = false;
        isConnecting = false;
        isConnected = false;

        // Without a socket, there is nothing to close, but the timers and _retry are still cleared.
        if(mWebSocket==null) {
            _connTimer.stop();
            _beatTimer.stop();
            _retry = false;
            return;
        }

        try {
            mWebSocket.setListener(null);
            mWebSocket.close();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            mWebSocket = null;
        }

        _connTimer.stop();
        _beatTimer.stop();
        _retry = false;

    }

    /**
     * Returns false when there is no open session. A send that throws is treated as a lost link:
     * onSocketClose tears the socket down and posts onMicDisconnected.
     */
    public boolean sendData(String s) {
        if (isConnected && mWebSocket!=null) {
            try {
                mWebSocket.send(s);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                onSocketClose(-1, "Not yet connected!", false);
                return false;
            }
        }
        else {
            LogUtils.e("WebSocket", "can't send anything");
            return false;
        }
    }

    public boolean sendData(JsonObject jsonObject) {
        return sendData(jsonObject.toString());
    }

    private void login() {
        Integer uid = Configure.ins().getLastUid();
        String role;
        // Role values 45, 40 and 30 map to manager and 10 to member; the room owner is admin and
        // everyone else is guest.
        if (Agora.inst.isRoomOwner())
            role = "admin";
        else if (Agora.inst._roomInfo.role == 45 || Agora.inst._roomInfo.role ==40 || Agora.inst._roomInfo.role ==30)
            role = "manager";
        else if (Agora.inst._roomInfo.role == 10)
            role = "member";
        else
            role = "guest";

        // role2 is the value actually sent; a positive officialRole overrides role, so a non-owner
        // with role 10 and officialRole 2 logs in as manager.
        String role2 = Agora.inst.isRoomOwner() ? "admin" : Agora.inst._roomInfo.officialRole > 0?"manager":role;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "login");
        jsonObject.addProperty("uid", uid);
        jsonObject.addProperty("nick", UserInfoManager.getInstance().getMyNickname());
        jsonObject.addProperty("channel", mRoomID);
        jsonObject.addProperty("role", role2);
        jsonObject.addProperty("token", Configure.ins().getLastToken());
        jsonObject.addProperty("official", Agora.inst._roomInfo.officialRole);
        sendData(jsonObject.toString());
    }

    /**
     * Goes through Agora.inst.sendRoomMessage with 1002 and 0 rather than through this socket, and
     * carries only five of the music fields that switchMusic sends.
     */
    public void chooseMusic(MicMusicData musicData) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "choose_music");
        jsonObject.addProperty("uid", Agora.inst.my_uid());

        JsonObject music = new JsonObject();
        music.addProperty("id",       musicData.id);
        music.addProperty("name",     musicData.name);
        music.addProperty("lyric",    musicData.lyric);
        music.addProperty("artist",   musicData.artist);
        music.addProperty("isChorus", musicData.isChorus);

        jsonObject.add("music", music);

        Agora.inst.sendRoomMessage(jsonObject.toString(), 1002, 0);
    }

    public void switchMusic(MicMusicData musicData) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("type", "switch_music");

        JsonObject music = new JsonObject();
        music.addProperty("id",               musicData.id);
        music.addProperty("name",             musicData.name);
        music.addProperty("lyric",  musicData.lyric);
        music.addProperty("artist",           musicData.artist);
        music.addProperty("icon",             musicData.icon);
        music.addProperty("isChorus",         musicData.isChorus);
        music.addProperty("duration",         musicData.duration);
        music.addProperty("path",             musicData.path);
        music.addProperty("channels",         musicData.channels);
        music.addProperty("publishStatus",    musicData.publishStatus);

        jsonObject.add("music", music);

        sendData(jsonObject.toString());
    }

    /**
     * enabled true sends turn 1 and false sends 0, the same values an incoming on_no_joining uses
     * to set _noJoiningByManager.
     */
    public void managerNoJoining(boolean enabled) {
        Integer uid = Configure.ins().getLastUid();

        String s;
        s = "{\"type\":\"no_joining\",\"turn\":%d}";
        s = String.format(s, enabled?1:0);
        sendData(s);
    }


    boolean _retry               = false;

    public void onConnTimer() {
        LogUtils.e("MicLiner", "onConnTimer");

        if (_retry && !isConnected) {
            reconnect();
        }
    }

    /**
     * Closes the old socket itself, then clears the two flags that would otherwise make connect()
     * return early. connect() then runs disconnect(), which also resets isLogined, and finally
     * restarts the retry timer with _retry set.
     */
    public void reconnect() {
        LogUtils.e("MicLiner", "reconnect");

        if(mWebSocket!=null) {
            try {
                mWebSocket.setListener(null);
                mWebSocket.close();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                mWebSocket = null;
            }
        }

        isConnected = false;
        isConnecting = false;
        connect(mRoomID);
    }


    /**
     * The text is sent as Base64 of its UTF-8 bytes, the encoding on_room_msg decodes. A false
     * result means there was no open session or the send failed.
     */
    public boolean sendRoomMessage(String msg) {
        String input = Base64.encode(msg, "UTF-8");

        String s = "{\"type\":\"send_room_msg\",\"msg\":\"%s\"}";
        s = String.format(s, input);
        return sendData(s);
    }

    public boolean sendRoomMessage2(String msg, boolean lostable) {
        String input = Base64.encode(msg, "UTF-8");

        String s = "{\"type\":\"send_room_msg\",\"lostable\":%d,\"msg\":\"%s\"}";
        s = String.format(s, lostable?1:0,input);
        return sendData(s);
    }


    /**
     * Bound to the main looper; message parsing, onMicConnected on open and onMicDisconnected
     * after a close are all posted here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());


    //-----------WebSocketClientListener--------------------------------------------------------

    @Override
    public void onSocketOpen(ServerHandshake handshake) {
        // The flags are set before login() because sendData refuses to send unless isConnected is
        // true. Because onMicConnected is posted rather than called, it runs only after login()
        // has sent its message.
        LogUtils.d("MicLiner", "onSocketOpen-----");
        isConnected = true;
        isConnecting = false;

        _connTimer.stop();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MicLinker.this.onMicConnected();
            }
        });

        login();

        _beatTimer.start();


    }


    /**
     * sendData returns false without sending when no session is open; the reply, on_beat_rep,
     * clears beatCount.
     */
    public void onBeatTimer() {
        LogUtils.e("MicLiner", "onBeatTimer");

        sendData("{\"type\":\"beat\"}");
    }


    @Override
    public void onSocketMessage(String s) {//s是websocket发送过来的消息

        // Posting keeps parsing, state changes and callbacks on the main thread, in arrival order.
        mHandler.post(() -> {
            onSocketMessage2(s);
        });
    }



    @Override
    public void onSocketClose(int i, String s, boolean b) {
        // Reached from the socket and from a failed send in sendData. disconnect() also drops the
        // socket and clears _retry, so this class starts no reconnect after a close.
        LogUtils.e("MicLiner", "onSocketClose");

        isConnected = false;
        isConnecting = false;
        _connTimer.stop();
        _beatTimer.stop();

        disconnect();

        mHandler.post(this::onMicDisconnected);
    }

    @Override
    public void onSocketError(Exception e) {
        LogUtils.e("MicLiner", "onSocketError(): " + e.getMessage());
    }

    public int getport(){
        return 9151;
    }

    /**
     * Every raw message goes onto the EventBus as event ON_PRINT_MESSAGE before parsing, including malformed
     * ones. onReceiveMethod gets every parsed message, whatever its type.
     */
    public void onSocketMessage2(String s) { //s是websocket发送过来的消息

        EventBus.getDefault().post(new EventData(ShowEvent.ON_PRINT_MESSAGE, s));



        JSONObject data;
        try {
            data = new JSONObject(s);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Type matching ignores case; a message with no type matches no branch but still reaches
        // onReceiveMethod.
        String type = data.optString("type");

        if (type.equalsIgnoreCase("on_login_rep")) {
            int code = data.optInt  ("code");
            // Only code 200 marks the session logged in, but every code is still reported.
            if(code==200) {
                isLogined = true;
            }

            onMicLoginResult(data.optInt("code"), data.optString("message"));
        }
        else if(type.equalsIgnoreCase("on_no_joining")) {
            // by defaults to 0 when absent.
            int turn = data.optInt("turn");
            _noJoiningByManager = (turn == 1);

            onAllowJoinMic(data.optInt("by"), !_noJoiningByManager);
        }
        else if(type.equalsIgnoreCase("on_mic_users")) {

            // Each setting is applied only when its key is present, so a snapshot without it keeps
            // the previous value; by is passed as 0.
            if(data.has("no_joining")) {
                int no_joining = data.optInt("no_joining");
                _noJoiningByManager = (no_joining == 1);
                onAllowJoinMic(0, !_noJoiningByManager);
            }

            if(data.has("no_switch_music")) {
                int no_switch_music = data.optInt("no_switch_music", 0);
                mNoSwitchMusic = (no_switch_music == 1);
                onNoSwitchMusic(0, mNoSwitchMusic);
            }

            if(data.has("data")) {
                // Only user entries that carry a music object produce an onMusicSwitch call.
                JSONArrayParser array = JSON.arrayParse(data.optString("data"));
                for(int i=0; i<array.length(); i++) {

                    JSONObjectParser item = array.getJSONObject(i);

                    int uid = item.getInt("uid");

                    if (item.has("music")) {
                        MicMusicData musicData = item.get("music", MicMusicData.class);
                        onMusicSwitch(uid, musicData);
                    }
                }
            }

        }
        else if (type.equalsIgnoreCase("on_room_msg")) {
            Integer uid = data.optInt("uid");
            Integer room_id = data.optInt("room_id");
            // msg is decoded from Base64 as UTF-8. onMicConnected is then called again for every
            // room message.
            String msg = Base64.decode(data.optString("msg"), "UTF-8");

            Agora.inst.onReceiveRoomMessage(room_id, uid, msg);

            onMicConnected();
        }
        else if (type.equalsIgnoreCase("on_user_count")) {
            Integer room_id = data.optInt("room_id");
            Integer count = data.optInt("count");

            Agora.inst.onRoomUserCountUpdated(count);
        }
        else if (type.equalsIgnoreCase("on_room_users")) {
            List<UserInfo> list = new ArrayList<>();

            JSONArrayParser users = JSON.arrayParse(data.optString("users"));
            for(int i=0;i<users.length(); i++){
                JSONObjectParser item = users.getJSONObject(i);
                list.add(new UserInfo(item.toJSONObject()));
            }
            Agora.inst.onRoomUserList(list);
        }
        else if (type.equalsIgnoreCase("on_user_join_room")) {
            UserInfo ui = new UserInfo(data);
            Agora.inst.onUserJoinRoom(ui);
        }
        else if (type.equalsIgnoreCase("on_user_leave_room")) {
            Integer uid = data.optInt("uid");
            Agora.inst.onUserLeavedRoom(uid);
        }
        else if(type.equalsIgnoreCase("on_beat_rep")){
            // Marks the current beat answered and restarts the count of unanswered beats.
            beatComplete = true;
            beatCount = 0;
        }
        else if(type.equalsIgnoreCase("on_no_switch_music")){
            mNoSwitchMusic = data.optInt("turn", 0) == 1;
            onNoSwitchMusic(data.optInt("by"), mNoSwitchMusic);
        }
        else if(type.equalsIgnoreCase("on_switch_music_rep")){
            int code = data.optInt("code");
            String message =  data.optString("message", "Success");
            onSwitchMusicRep(code, message);
        }
        else if(type.equalsIgnoreCase("on_switch_music")) {

        }


        onReceiveMethod(type, data);
    }




    /**
     * onMicConnected and onMicDisconnected can fire several times per session: after each
     * on_room_msg, on each late beat tick, and after a close.
     */
    public abstract void onMicConnected();
    public abstract void onMicDisconnected();
    public abstract void onMicLoginResult(int code, String message);
    public abstract void onAllowJoinMic(int by, boolean allow);
    public abstract void onSwitchMusicRep(int code, String message);
    public abstract void onMusicSwitch(int uid, MicMusicData musicData);
    public abstract void onReceiveMethod(String method, JSONObject data);
    public abstract void onNoSwitchMusic(int by, boolean turn);



    /**
     * Returns without a socket when room info is missing or its wss string is empty or not a valid
     * URI. beatCount is reset so that a new socket starts with no missed beats.
     */
    private void initSocket() {
        if(mWebSocket==null) {
            URI uri;
            try {
                String addr = "";
                if(Agora.inst._roomInfo!=null) {
                    addr = Agora.inst._roomInfo.wss;
                }

                if(TextUtil.isEmpty(addr)) return;

                uri =  new URI(addr);
            } catch (Exception e) {
                return;
            }
            mWebSocket = new WebSocket2(uri);
            mWebSocket.setListener(this);

            isConnected = false;
            isConnecting = false;
            beatCount = 0;
        }
    }
    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * this object; each message it handles runs onConnTimer.
     */
    Handler connTimerHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            onConnTimer();
        }
    };

}
