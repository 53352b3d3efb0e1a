/*
 * Client for a mic-seat chat service. It sends join, leave, switch, lock, unlock, move and kickout
 * commands as small JSON strings through the inherited sendData. Incoming events arrive in
 * onReceiveMethod by method name, are unpacked from their JSON payload, and are forwarded to an
 * AgoraCHAT handler. Connection and login callbacks are forwarded the same way, while the
 * music-related and allow-join callbacks from MicLinker are ignored. Two helpers turn seat maps
 * and lock maps keyed by seat number into lists.
 */
package com.ixvavex.agora;

import com.ixvavex.base64.Base64;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class MicChatLinker extends MicLinker {

    /**
     * Named status codes. This class itself never compares against them; reply codes are passed to
     * the handler as they are.
     */
    public static final int RESULT_OK = 200;
    public static final int RESULT_NO_LOGIN = 304;
    public static final int RESULT_HAD_LOGINED = 305;
    public static final int RESULT_NO_JOIN = 4005;
    public static final int RESULT_HAD_JOINED = 4006;
    public static final int RESULT_MIC_BUSY = 4007;
    public static final int RESULT_MIC_NUMBER_ERROR = 4008;
    public static final int RESULT_UID_ERROR = 4009;
    public static final int RESULT_CHANNEL_ERROR = 4010;

    /**
     * Must be set for any event to reach the application. While it is null, incoming events are
     * still parsed but their results are dropped.
     */
    public AgoraCHAT handler = null;

    public void join(Integer number)
    {
        // The seat number goes into the JSON text through %d, so joining seat 3 sends
        // {"type":"join","number":3}.
        sendData(String.format("{\"type\":\"join\",\"number\":%d}", number));
    }

    public void leave()
    {
        sendData(String.format("{\"type\":\"leave\"}"));
    }

    public void switchTo(Integer number)
    {
        sendData(String.format("{\"type\":\"switch\",\"number\":%d}", number));
    }

    public void managerLock(Integer number)
    {
        sendData(String.format("{\"type\":\"lock\",\"number\":%d}", number));
    }

    public void managerUnlock(Integer number)
    {
        sendData(String.format("{\"type\":\"unlock\",\"number\":%d}", number));
    }

    public void managerMove(Integer fromNumber, Integer toNumber)
    {
        // A move carries two seat numbers, from and to, instead of the single number used by the
        // other manager commands.
        sendData(String.format("{\"type\":\"move\",\"from\":%d,\"to\":%d}", fromNumber, toNumber));
    }

    public void managerKickout(Integer number)
    {
        sendData(String.format("{\"type\":\"kickout\",\"number\":%d}", number));
    }

    @Override
    public int getport() {
        return 9151;
    }

    @Override
    public void onMicConnected() {
        if (handler != null) {
            handler.onMicConnected();
        }
    }

    @Override
    public void onMicDisconnected() {
        if (handler != null) {
            handler.onMicDisconnected();
        }
    }

    @Override
    public void onMicLoginResult(int statusCode, String result) {
        if (handler != null) {
            handler.onMicLoginResult(statusCode, result);
        }
    }

    @Override
    public void onAllowJoinMic(int number, boolean allow) {

    }

    @Override
    public void onReceiveMethod(String method, JSONObject data) {

        // Names are matched ignoring case, and an unrecognised method name falls through every
        // branch with no effect. The optInt and optString calls from org.json return 0 or an empty
        // string for missing fields, so absent data is never reported as an error.
        if (method.equalsIgnoreCase("on_join_rep")) {
            if (handler != null) {
                handler.onMicJoinRep(data.optInt("code"),data.optString("message"));
            }
        } else if (method.equalsIgnoreCase("on_leave_rep")) {
            if (handler != null) {
                handler.onMicLeaveRep(data.optInt("code"),data.optString("message"));
            }
        }
        else if (method.equalsIgnoreCase("on_mic_users")) {
            // The seat map sits under the nested "data" key. A missing or non-object value yields
            // an empty list rather than null.
            JSONObject jMicUsers = data.optJSONObject("data");
            ArrayList<MicUserInfo> users = parseMicUsers(jMicUsers);
            if (handler != null) {
                handler.onMicUserList(users);
            }
        }
        else if (method.equalsIgnoreCase("on_user_join")) {
            if (handler != null) {
                handler.onMicUserJoined(data.optInt("uid"), data.optInt("number"));
            }
        }
        else if (method.equalsIgnoreCase("on_user_leave")) {
            if (handler != null) {
                handler.onMicUserLeaved(data.optInt("uid"), data.optInt("number"));
            }
        }

        else if (method.equalsIgnoreCase("on_switch_rep")) {
            if (handler != null) {
                handler.onMicSwitchRep(data.optInt("code"),data.optString("message"));
            }
        }
        else if (method.equalsIgnoreCase("on_user_switch")) {
            if (handler != null) {
                handler.onMicUserSwitch(data.optInt("uid"),data.optInt("from"), data.optInt("to"));
            }
        }

        else if (method.equalsIgnoreCase("on_lock_rep")) {
            if (handler != null) {
                handler.onMicLockRep(data.optInt("code"),data.optString("message"));
            }
        }
        else if (method.equalsIgnoreCase("on_mic_lock")) {
            if (handler != null) {
                handler.onMicLockByManager(data.optInt("by"),data.optInt("number"));
            }
        }


        else if (method.equalsIgnoreCase("on_unlock_rep")) {
            if (handler != null) {
                handler.onMicUnlockRep(data.optInt("code"),data.optString("message"));
            }
        }
        else if (method.equalsIgnoreCase("on_mic_unlock")) {
            if (handler != null) {
                handler.onMicUnlockByManager(data.optInt("by"),data.optInt("number"));
            }
        }
        else if (method.equalsIgnoreCase("on_lock_mics")) {
            JSONObject jLockMics = data.optJSONObject("data");
            ArrayList<Integer> lockers = parseMicLockList(jLockMics);
            if (handler != null) {
                handler.onMicLockList(lockers);
            }
        }


        else if (method.equalsIgnoreCase("on_move_rep")) {
            if (handler != null) {
                handler.onMicMoveRep(data.optInt("code"),data.optString("message"));
            }
        }
        else if (method.equalsIgnoreCase("on_mic_move")) {
            if (handler != null) {
                handler.onMicMoveByManager(data.optInt("by"),data.optInt("from"),data.optInt("to"));
            }
        }

        else if (method.equalsIgnoreCase("on_mic_switch")) {
            if (handler != null) {
                // A manager swap reports both users: uid moves from one seat to the other, and
                // uid2 is the second user involved.
                handler.onMicSwitchByManager(data.optInt("by"),data.optInt("uid"),data.optInt("from"),data.optInt("to"), data.optInt("uid2"));
            }
        }

        else if (method.equalsIgnoreCase("on_kickout_rep")) {
            if (handler != null) {
                handler.onMicKickoutRep(data.optInt("code"),data.optString("message"));
            }
        }
        else if (method.equalsIgnoreCase("on_user_kickout")) {
            if (handler != null) {
                handler.onMicKickoutByManager(data.optInt("by"),data.optInt("uid"),data.optInt("number"));
            }
        }
        else if (method.equalsIgnoreCase("on_room_msg_to_user")) {

            // The uid forwarded to the handler comes from the outer event, not from the decoded
            // message body.
            int uid = data.optInt("uid", 0);
            String content = data.optString("msg", "");
            // The "msg" field holds Base64 text. Once decoded as UTF-8, it is itself a JSON
            // document carrying a numeric cType.
            content = Base64.decode(content, "UTF-8");
            JSONObjectParser top = JSON.parse(content);
            int cType = top.getInt("cType");
            // Only cType 24 is forwarded as a noble-gift return message; other types are ignored.
            if (cType == 24) {
                JSONObjectParser jMsg = top.getJSONObject("msg");
                String text = jMsg.getString("text");
                top.getLong("time");
                top.getInt("uid");

                if (handler != null) {
                    handler.onNobleGiftsReturnCoinMsg(uid,text);
                }
            }

        }
        else if (method.equalsIgnoreCase("on_room_bullet_screen_msg")) {
            int uid = data.optInt("uid", 0);
            data.optInt("room_id", 0);
            String content = data.optString("msg", "");
            content = Base64.decode(content, "UTF-8");
            JSONObjectParser top = JSON.parse(content);
            int cType = top.getInt("cType");
            // Only cType 20 is forwarded as a bullet-screen message, together with the time taken
            // from the decoded body.
            if (cType == 20) {
                long time = top.getLong("time");
                JSONObjectParser jMsg = top.getJSONObject("msg");
                String text = jMsg.getString("text");
                if (handler != null) {
                    handler.onRoomBulletScreenMsg(uid,text,time);
                }
            }

        }

    }

    @Override
    public void onSwitchMusicRep(int code, String message) {

    }

    @Override
    public void onMusicSwitch(int number, MicMusicData mmd) {

    }

    @Override
    public void onNoSwitchMusic(int number, boolean noswitch) {

    }


    /**
     * Each key is a seat number and each value a uid, so {"3":"1024"} gives number 3, uid 1024 and
     * nickname "1024". A key or value that is not an integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    public ArrayList<MicUserInfo> parseMicUsers(JSONObject _micUsers)
    {
        ArrayList<MicUserInfo> micUserList = new ArrayList<MicUserInfo>();
        if (_micUsers == null) {
            return micUserList;
        }
        int usersCount = _micUsers.length();
        if(usersCount > 0){
            Iterator<String> sIterator = _micUsers.keys();
            while(sIterator.hasNext()){
                // 获得key
                String key = sIterator.next();
                // 根据key获取value
                String value = _micUsers.optString(key);
                MicUserInfo mui = new MicUserInfo();
                mui.uid = Integer.valueOf(value);
                // No real nickname is available here, so the uid printed as text takes its place.
                mui.nickname = String.format("%d", mui.uid);
                mui.number = Integer.valueOf(key);
                micUserList.add(mui);
            }
        }

        return micUserList;
    }

    /**
     * Only the keys, which are seat numbers, are used; the values are ignored. So {"2":1,"5":1}
     * gives [2, 5], and a null or empty object gives an empty list.
     */
    public ArrayList<Integer> parseMicLockList(JSONObject _micLocks)
    {
        ArrayList<Integer> lockList = new ArrayList<Integer>();
        if (_micLocks == null) {
            return lockList;
        }
        int usersCount = _micLocks.length();
        if(usersCount > 0){
            Iterator<String> sIterator = _micLocks.keys();
            while(sIterator.hasNext()){
                // 获得key
                String key = sIterator.next();
                lockList.add(Integer.valueOf(key));
            }
        }

        return lockList;
    }

}
