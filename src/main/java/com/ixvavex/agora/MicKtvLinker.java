/*
 * Connects a karaoke mic queue to a server by turning user and manager actions into small JSON
 * command strings passed to the inherited sendData, and by routing incoming server events back to
 * an AgoraKTV delegate. Outgoing commands are built with Gson JsonObject, String.format or
 * StringMap, and each one carries a "type" field naming the action. Incoming traffic reaches the
 * overridden MicLinker hooks and onReceiveMethod, which matches the method name and pulls fields
 * out of the JSON payload. The _delegate field is the only state shared between the two
 * directions, and every incoming event is dropped while it is null.
 */
package com.ixvavex.agora;

import android.util.Log;

import com.google.gson.JsonObject;
import com.ixvavex.base64.Base64;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class MicKtvLinker extends MicLinker {
    /**
     * Receiver for every incoming event; it has to be assigned before the connection delivers
     * anything, because events that arrive while it is null are discarded.
     */
    public AgoraKTV _delegate = null;

    /**
     * The music text is spliced in without quoting, so the caller must pass a complete JSON value;
     * for example, passing {"id":5} sends {"type":"join","music":{"id":5}}.
     */
    public void joinQueue(String musicjson) {
        sendData(String.format("{\"type\":\"join\",\"music\":%s}", musicjson));
    }

    /**
     * Only the grab-solo path adds "is_chorus":1 and embeds music as a Gson element; otherwise the
     * request is the same as the plain string overload, with music.toJsonString() spliced in.
     */
    public void joinQueue(MicMusicData music, boolean is_grab_solo) {
        if (is_grab_solo) {
            JsonObject object = new JsonObject();
            object.addProperty("type", "join");
            object.addProperty("is_chorus", 1);
            object.add("music", music.toJson());
            sendData(object.toString());

        } else {
            sendData(String.format("{\"type\":\"join\",\"music\":%s}", music.toJsonString()));
        }
    }

    public void joinChorus(int singer_uid) {
        JsonObject object = new JsonObject();
        object.addProperty("type", "join_chorus");
        object.addProperty("singer_uid", singer_uid);
        sendData(object);
    }


    /**
     * Sends no leave_reason field; turnOff relies on this overload.
     */
    public void leaveQueue() {
        sendData("{\"type\":\"leave\"}");
    }

    /**
     * For example, a reason of 3 is sent as {"type":"leave","leave_reason":3}.
     */
    public void leaveQueue(int leave_reason) {
        //{leave_reason:退麦原因字段，type：字符串类型},leave_reason:int类型
        JsonObject object = new JsonObject();
        object.addProperty("type", "leave");
        object.addProperty("leave_reason", leave_reason);
        sendData(object.toString());
    }


    public void leaveChorus(int singer_uid) {
        JsonObject object = new JsonObject();
        object.addProperty("type", "leave_chorus");
        object.addProperty("singer_uid", singer_uid);
        sendData(object);
    }

    /**
     * Same payload shape as leaveChorus, but with a different type value, so the server can tell
     * that a manager removed the singer's chorus partner rather than the partner leaving.
     */
    public void kickOutChorus(int singer_uid) {
        JsonObject object = new JsonObject();
        object.addProperty("type", "kickout_chorus");
        object.addProperty("singer_uid", singer_uid);
        sendData(object);
    }

    public void turnOff() {
        leaveQueue();
    }

    /**
     * Values are formatted with %d, so they go out as bare JSON numbers in the order uid, from,
     * to.
     */
    public void managerMove(Integer uid, Integer from, Integer to) {
        sendData(String.format("{\"type\":\"move\",\"uid\":%d,\"from\":%d,\"to\":%d}", uid, from, to));
    }

    public void managerFreeze() {
        sendData("{\"type\":\"freeze\"}");
    }

    public void managerMelt() {
        sendData("{\"type\":\"melt\"}");
    }

    public void managerKickout(Integer uid) {
        sendData(String.format("{\"type\":\"kickout\",\"uid\":%d}", uid));
    }

    //{"type":"no_switch_music","turn":1}
    public void setNotSwitchMusic(boolean turn) {
        // The boolean goes out as an int because the server expects 1 or 0, as the example above
        // shows.
        sendData(String.format(Locale.getDefault(), "{\"type\":\"no_switch_music\",\"turn\":%d}", turn ? 1 : 0));
    }

    /**
     * 申请上展板
     */
    public void joinPresenterMic() {
        StringMap map = new StringMap();
        map.put("type", "join_presenter_mic");
        sendData(map.toJson());
    }

    /**
     * 拉人上展板
     */
    public void pullJoinPresenterMic(int uid) {
        // The target uid is added beside the type so the server knows whom to pull onto the
        // presenter mic.
        StringMap map = new StringMap();
        map.put("type", "pull_user_join_presenter_mic");
        map.put("uid", uid);
        sendData(map.toJson());
    }

    /**
     * 下展板
     */
    public void leavePresenterMic() {
        StringMap map = new StringMap();
        map.put("type", "leave_presenter_mic");
        sendData(map.toJson());
    }

    /**
     * 踢人下展板
     */
    public void kickOutPresenterMic(int uid) {
        StringMap map = new StringMap();
        map.put("type", "kickout_presenter_mic");
        map.put("uid", uid);
        sendData(map.toJson());
    }

    /**
     * Reads the "data" array in order and returns one MicUserInfo per element, so an empty array
     * gives an empty list. A missing name falls back to the uid as text; for example, {"uid":7}
     * gets the nickname "7". is_chorus counts as true only when it equals 1, and chorus_user_id
     * defaults to 0.
     */
    public ArrayList<MicUserInfo> parseMicUserList(JSONObject org) {
        ArrayList<MicUserInfo> micUserInfos = new ArrayList<>();

        JSONObjectParser obj = JSON.parse(org);
        JSONArrayParser users = obj.getJSONArray("data");
        for (int i = 0; i < users.length(); i++) {
            JSONObjectParser objectParser = users.getJSONObject(i);
            MicUserInfo mui = new MicUserInfo();
            mui.uid = objectParser.getInt("uid");
            mui.nickname = objectParser.getString("name", String.valueOf(mui.uid));
            mui.isChorus = objectParser.getInt("is_chorus", 0) == 1;
            mui.chorusUserId = objectParser.getInt("chorus_user_id", 0);
            // The music field is read as a string and handed to the MicMusicData constructor for
            // its own parsing.
            mui.musicData = new MicMusicData(objectParser.getString("music"));
            micUserInfos.add(mui);
        }
        return micUserInfos;
    }

    @Override
    public void onMicConnected() {
        if (_delegate != null)
            this._delegate.onMicConnected();
    }

    @Override
    public void onMicDisconnected() {
        if (_delegate != null)
            this._delegate.onMicDisconnected();
    }

    @Override
    public void onMicLoginResult(int code, String message) {
        // Only code 200 reaches the delegate. Failure codes and the message are not forwarded.
        if (code == 200) {
            if (_delegate != null) {
                _delegate.onMicLoginSuccess();
            }
        }
    }


    @Override
    public void onAllowJoinMic(int uid, boolean allow) {
        if (_delegate != null) {
            _delegate.onAllowJoinMic(uid, allow);
        }
    }

    @Override
    public void onNoSwitchMusic(int uid, boolean turn) {
        if (_delegate != null) {
            _delegate.onNoSwitchMusic(uid, turn);
        }
    }

    @Override
    public void onMusicSwitch(int uid, MicMusicData data) {
        if (_delegate != null) {
            _delegate.onMusicSwitch(uid, data);
        }
    }

    @Override
    public void onSwitchMusicRep(int code, String message) {
        if (_delegate != null) {
            _delegate.onSwitchMusicRep(code, message);
        }
    }

    @Override
    public void onReceiveMethod(String method, JSONObject obj) {
        // Events that arrive while no delegate is set are lost, not queued.
        if (_delegate == null) return;

        // Names are compared case-insensitively, and the first matching branch wins.
        if (method.equalsIgnoreCase("on_mic_users")) {
            ArrayList<MicUserInfo> lst = parseMicUserList(obj);
            _delegate.onMicUserList(lst);
        } else if (method.equalsIgnoreCase("on_join_rep")) {
            int code = obj.optInt("code");
            // When the server sends no message, a fixed fallback text is passed along. A missing
            // code reads as 0.
            String message = obj.optString("message", "上麥失敗");
            _delegate.onJoinRep(code, message);
        } else if (method.equalsIgnoreCase("on_user_join")) {
            MicMusicData musicdata = new MicMusicData();
            musicdata.updateFromJsonString(obj.optString("music"));
            // The is_chorus flag is honoured only while the delegate reports chorus mode. Outside
            // chorus mode the join is always reported as solo.
            if ((_delegate.isChorusMode())) {
                boolean is_grad_solo = obj.optInt("is_chorus", 0) == 1;
                _delegate.onUserJoined(obj.optInt("uid"), musicdata, is_grad_solo);
            } else {
                _delegate.onUserJoined(obj.optInt("uid"), musicdata, false);
            }
        } else if (method.equalsIgnoreCase("on_leave_rep")) {
            int code = obj.optInt("code");
            _delegate.onLeaveRep(code);
        } else if (method.equalsIgnoreCase("on_user_leave")) {
            _delegate.onUserLeaved(obj.optInt("uid"));
        } else if (method.equalsIgnoreCase("on_turn_start")) {
            MicMusicData musicdata = new MicMusicData();
            musicdata.updateFromJsonString(obj.optString("music"));
            int uid = obj.optInt("uid");
            // Outside chorus mode both the flag and the chorus partner are forced to false and 0,
            // whatever the payload holds.
            if ((_delegate.isChorusMode())) {
                boolean is_grad_solo = obj.optInt("is_chorus", 0) == 1;
                int chorusUid = obj.optInt("chorus_user_id");
                _delegate.onTurnStart(uid, musicdata, is_grad_solo, chorusUid);
            } else {
                _delegate.onTurnStart(uid, musicdata, false, 0);
            }
        } else if (method.equalsIgnoreCase("on_turn_off")) {
            _delegate.onTurnOff(obj.optInt("uid"));
        } else if (method.equalsIgnoreCase("on_move_rep")) {
            // do nothing
        } else if (method.equalsIgnoreCase("on_user_move")) {
            _delegate.onUserMove(obj.optInt("uid"), obj.optInt("from"), obj.optInt("to"));
        } else if (method.equalsIgnoreCase("on_kickout_rep")) {
            // do nothing
        } else if (method.equalsIgnoreCase("on_user_kickout")) {
            _delegate.onUserKickout(obj.optInt("uid"), obj.optInt("by"));
        } else if (method.equalsIgnoreCase("on_freeze_rep")) {
            // do nothing
        } else if (method.equalsIgnoreCase("on_mic_freeze")) {
            _delegate.onMicFreezeBy(obj.optInt("by"));
        } else if (method.equalsIgnoreCase("on_melt_rep")) {
            // do nothing
        } else if (method.equalsIgnoreCase("on_mic_melt")) {
            _delegate.onMicMeltBy(obj.optInt("by"));
        } else if (method.equalsIgnoreCase("on_countdown_rep")) {
            // do nothing
        } else if (method.equalsIgnoreCase("on_mic_countdown")) {

            // The count and music position sit inside a nested "data" object, not at the top level
            // of the payload.
            JSONObject data = obj.optJSONObject("data");

            int count = data.optInt("count");
            int musicPosition = data.optInt("music_pos");
            _delegate.onMicCountdown(count, musicPosition);

        } else if (method.equalsIgnoreCase("on_room_msg_to_user")) {//点亮金币监听
            int uid = obj.optInt("uid");
            // The "msg" field is Base64 text. It is decoded as UTF-8 and then parsed as JSON,
            // which holds the cType and the inner msg.text.
            JSONObjectParser msgObj = JSON.parse(Base64.decode(obj.optString("msg", ""), "UTF-8"));
            int ctype = msgObj.getInt("cType");
            // Only cType 24 is forwarded, and it passes the outer uid with the inner text. Any
            // other cType is ignored silently.
            switch (ctype) {
                case 24: {  //贵族返回金币消息
                    String text = msgObj.getJSONObject("msg").getString("text");
                    long time = msgObj.getLong("time");
                    int cuid = msgObj.getInt("uid");
                    _delegate.onNobleGiftsReturnCoinMsg(uid, text);
                }
                break;
            }

        }else if (method.equalsIgnoreCase("on_room_bullet_screen_msg")) {//弹幕消息监听
            int uid = obj.optInt("uid");
            int room = obj.optInt("room_id");
            // Decoded the same way as the room message above. Here only cType 20 is forwarded,
            // with the outer uid and the inner text and time.
            JSONObjectParser msgObj = JSON.parse(Base64.decode(obj.optString("msg", ""), "UTF-8"));

            int ctype = msgObj.getInt("cType");
            switch (ctype) {
                case 20: {  //弹幕消息
                    long time = msgObj.getLong("time");
                    String text = msgObj.getJSONObject("msg").getString("text");
                    _delegate.onRoomBulletScreenMsg(uid, text, time);
                }
                break;
            }
        } else if (method.equalsIgnoreCase("on_presenter_mic_update")) { //判断展板麦状态
            int uid = obj.optInt("uid");
            // A value of -1 stands in when the payload has no stream_resource_mode.
            int stream_resource_mode = obj.optInt("stream_resource_mode", -1);
            // The mode is stored on the delegate before the update event is delivered, so the
            // handler already sees the new mode.
            _delegate.setZegoStreamResourceMode(stream_resource_mode);
            _delegate.onPresenterMicUpdate(uid);
        } else if (method.equalsIgnoreCase("on_join_presenter_mic_rep")) { //申请上上展板监听
            int code = obj.optInt("code");
            _delegate.onJoinPresenterMicRep(code);
        } else if (method.equalsIgnoreCase("on_join_presenter_mic")) { //上
            int uid = obj.optInt("uid");
            int stream_resource_mode = obj.optInt("stream_resource_mode", -1);
            _delegate.setZegoStreamResourceMode(stream_resource_mode);
            _delegate.onJoinPresenterMic(uid);
        } else if (method.equalsIgnoreCase("on_leave_presenter_mic_rep")) { //申请下上展板监听
            int code = obj.optInt("code");
            _delegate.onLeavePresenterMicRep(code);
        } else if (method.equalsIgnoreCase("on_leave_presenter_mic")) { //下
            int uid = obj.optInt("uid");
            _delegate.onLeavePresenterMic(uid);
        } else if (method.equalsIgnoreCase("on_pull_user_join_presenter_mic_rep")) { //拉人上展板返回
            int code = obj.optInt("code");
            _delegate.onPullUserJoinPresenterMicRep(code);
        } else if (method.equalsIgnoreCase("on_pull_user_join_presenter_mic")) {
            int uid = obj.optInt("uid");
            int byUid = obj.optInt("by_uid");
            int stream_resource_mode = obj.optInt("stream_resource_mode", -1);
            // As with the other presenter join events, the stream mode is set before the callback
            // fires.
            _delegate.setZegoStreamResourceMode(stream_resource_mode);
            _delegate.onPullUserJoinPresenterMic(uid, byUid);
        } else if (method.equalsIgnoreCase("on_kickout_presenter_mic_rep")) { //踢人下展板监听
            int code = obj.optInt("code");
            _delegate.onKickOutPresenterRep(code);
        } else if (method.equalsIgnoreCase("on_kickout_presenter_mic")) {
            int uid = obj.optInt("uid");
            _delegate.onKickOutPresenterMic(uid);
        } else if (method.equalsIgnoreCase("on_apply_presenter_msg")) {  //收到申请上展板消息
            int uid = obj.optInt("uid");
            _delegate.onApplyPresenter(uid);
        } else if (method.equalsIgnoreCase("on_pass_presenter_apply_msg")) {  //收到通过上展板申请消息
            int uid = obj.optInt("uid");
            int byUid = obj.optInt("by_uid");
            String byNickname = obj.optString("by_nickname");
            _delegate.onPassPresenterApply(uid, byUid, byNickname);
        } else if (method.equalsIgnoreCase("on_remove_presenter_msg")) {  //删除展板麦消息
            int uid = obj.optInt("uid");
            int byUid = obj.optInt("by_uid");
            String byNickname = obj.optString("by_nickname");
            _delegate.onRemovePresenter(uid, byUid, byNickname);
        } else if (method.equalsIgnoreCase("on_set_presenter_mic_switch_msg")) {//开启关闭展板麦
            int uid = obj.optInt("uid");
            int switch_status = obj.optInt("switch_status");
            _delegate.onPresenterMicStatus(uid, switch_status == 1);//1为开启
        } else if (method.equalsIgnoreCase("on_presenter_mic_update")) {
            // do nothing
        } else if (method.equalsIgnoreCase("on_join_chorus_rep")) {
            // A missing code reads as 0, the same value that optInt would return without the
            // explicit default.
            int error = obj.optInt("code", 0);
            _delegate.onJoinChorusRep(error);
        } else if (method.equalsIgnoreCase("on_join_chorus")) {//join 合唱上麦
            int singerUid = obj.optInt("singer_uid");
            int uid = obj.optInt("uid");
            _delegate.onJoinChorus(singerUid, uid);
        } else if (method.equalsIgnoreCase("on_leave_chorus_rep")) {
            int error = obj.optInt("code");
            _delegate.onLeaveChorusRep(error);
        } else if (method.equalsIgnoreCase("on_leave_chorus")) {//leav合唱下麦
            int singerUid = obj.optInt("singer_uid");
            int uid = obj.optInt("uid");
            // This is the voluntary leave, so the third argument is false. Kicked partners arrive
            // through on_kickout_chorus instead.
            _delegate.onLeaveChorus(singerUid, uid, false);
        } else if (method.equalsIgnoreCase("on_kickout_chorus")) {//踢掉合唱的人
            int singerUid = obj.optInt("singer_uid");//主唱uid
            int uid = obj.optInt("uid");//被踢uid
            _delegate.onKickOutChorus(singerUid, uid);
        } else {
            // Unmatched method names are logged through both Log.d and LogUtils and are otherwise
            // ignored.
            Log.d("HappyKtv", "onReceiveMethod: " + method);
            LogUtils.w("unkown method=>%s", method);
        }
    }

    @Override
    public int getport() {
        return 9153;
    }

}
