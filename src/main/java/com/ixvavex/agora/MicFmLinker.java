/*
 * Runs a live-broadcast mic session on the connection handled by the MicLinker base class.
 * Outgoing requests (go live, stop, ask to join, accept, reject, hang up) are built as small JSON
 * strings and passed to the inherited sendData. Incoming server events arrive through
 * onReceiveMethod and are routed by method name to matching callbacks on the AgoraFM in _delegate.
 * Connection and login events are forwarded the same way. The forwarding methods dereference
 * _delegate without a null check, so it must be assigned before the base class delivers any event.
 */
package com.ixvavex.agora;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class MicFmLinker extends MicLinker {
    /**
     * Starts null, so it must be set before the first inbound event reaches any of the forwarding
     * overrides below.
     */
    public AgoraFM _delegate = null;

    public void startLive() {
        sendData("{\"type\":\"live\"}");
    }

    public void stopLive() {
        sendData("{\"type\":\"stop\"}");
    }

    public void requestJoin() {
        sendData("{\"type\":\"join\"}");
    }

    public void acceptJoin(Integer uid) {
        // The boxed uid is formatted with %d straight into the JSON text; for example, uid 42
        // yields {"type":"accept", "uid":42}, and rejectJoin and hangup build their messages the
        // same way.
        sendData(String.format("{\"type\":\"accept\", \"uid\":%d}", uid));
    }

    public void rejectJoin(Integer uid) {
        sendData(String.format("{\"type\":\"reject\",\"uid\":%d}", uid));
    }

    public void hangup(Integer uid) {
        sendData(String.format("{\"type\":\"hangup\",\"uid\":%d}", uid));
    }

    @Override
    public int getport() {
        return 9152;
    }

    /**
     * Builds the list from the keys of the "data" object and ignores their values; for example,
     * {"data":{"17":…,"42":…}} gives two entries with uid 17 and 42 and nicknames "17" and "42". A
     * missing or empty "data" object returns an empty list.
     */
    public ArrayList<MicUserInfo> parseMicUserList(JSONObject obj) {
        ArrayList<MicUserInfo> lst = new ArrayList<MicUserInfo>();
        JSONObject users = obj.optJSONObject("data");
        if (users != null && users.length() > 0) {
            Iterator<String> iterator = users.keys();
            while (iterator.hasNext()) {
                String uid_string = iterator.next();
                MicUserInfo mui = new MicUserInfo();
                // Integer.valueOf throws NumberFormatException if a key is not a decimal integer,
                // and that aborts the whole parse.
                mui.uid = Integer.valueOf(uid_string);
                mui.nickname = String.format("%d", mui.uid);
                lst.add(mui);
            }
        }
        return lst;
    }

    @Override
    public void onMicConnected() {
        this._delegate.onMicConnected();
    }

    @Override
    public void onMicDisconnected() {
        this._delegate.onMicDisconnected();
    }

    @Override
    public void onMicLoginResult(int code, String message) {
        this._delegate.onMicLoginResult(code, message);
    }

    public void onNoJoiningBy(int uid, int by) {
        this._delegate.onNoJoiningBy(uid, by);
    }

    @Override
    public void onReceiveMethod(String method, JSONObject obj) {
        // Method names match case-insensitively. Reply events with no branch, and unknown names,
        // are dropped silently.
        if (method.equalsIgnoreCase("on_mic_users")) {
            ArrayList<MicUserInfo> lst = parseMicUserList(obj);
            _delegate.onMicUserList(lst);
        } else if (method.equalsIgnoreCase("on_live_rep")) {
            // optInt yields 0 and optString yields "" when a field is absent, so the delegate
            // always gets a value even for a bare reply.
            _delegate.onStartLiveRep(obj.optInt("code"), obj.optString("message"));
        } else if (method.equalsIgnoreCase("on_stop_rep")) {
            _delegate.onStopLiveRep(obj.optInt("code"), obj.optString("message"));
        } else if (method.equalsIgnoreCase("on_live_start")) {
            _delegate.onAnchorLiveStart(obj.optInt("uid"));
        } else if (method.equalsIgnoreCase("on_live_stop")) {
            _delegate.onAnchorLiveStop(obj.optInt("uid"));
        } else if (method.equalsIgnoreCase("on_hangup_rep") || method.equalsIgnoreCase("on_join_rep")) {
            // do nothing
        } else if (method.equalsIgnoreCase("on_user_request")) {
            _delegate.onUserRequestJoin(obj.optInt("uid"));
        } else if (method.equalsIgnoreCase("on_accept_rep")) {
            // do nothing
        } else if (method.equalsIgnoreCase("on_join_accept")) {
            _delegate.onAcceptUserJoin(obj.optInt("uid"));
        } else if (method.equalsIgnoreCase("on_reject_rep")) {
            // do nothing
        } else if (method.equalsIgnoreCase("on_join_reject")) {
            _delegate.onRejectUserJoin(obj.optInt("uid"));
        } else if (method.equalsIgnoreCase("on_user_hangup")) {
            _delegate.onUserHangup(obj.optInt("uid"));
        } else if (method.equalsIgnoreCase("on_users_hangup")) {
            // Uses the same key-based parse as on_mic_users, so the hung-up users arrive with
            // uid-only nicknames.
            ArrayList<MicUserInfo> lst = parseMicUserList(obj);
            _delegate.onUsersHangup(lst);
        }
    }

    /**
     * These four overrides are empty, so this linker does not pass allow-join or music-switch
     * events to its delegate.
     */
    @Override
    public void onAllowJoinMic(int uid, boolean allow) {
    }

    @Override
    public void onMusicSwitch(int uid, MicMusicData data) {
    }

    @Override
    public void onNoSwitchMusic(int uid, boolean turn) {
    }

    @Override
    public void onSwitchMusicRep(int code, String message) {
    }
}
