/*
 * Keeps a room-cover WebSocket session alive for a set of room ids and turns its pushed messages
 * into typed callbacks on the main thread. The constructor wires everything and connects at once.
 * When the socket opens, a delayed login sends the user credentials and room list, and a heartbeat
 * timer starts; each heartbeat tick sends a keep-alive and restarts a countdown that closes the
 * socket if it runs out. Incoming login replies and room messages are parsed into mic-change, gift
 * or red-packet objects. Any message type other than 1, 2 or 3 is dropped. A static tag records
 * which linker logged in last, and resume uses it to decide whether to log in again.
 */
package com.ixvavex.agora;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvavex.AppApplication;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.media.RoomCoverSimpleGift;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.HappyCountdown;
import com.ixvavex.util.HappyTimer;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.Objects;

/**
 * Callers should call destroy when finished, so the socket, pending posts and timer are released;
 * pause and resume follow the host's visibility.
 */
public class RoomCoverLinker {
    private final String mTag;
    private final Handler mHandler;
    private final RoomCoverWebSocketClient mSocketClient;
    private final int[] mRoomIds;
    private OnMessageReceivedCall mOnMessageReceivedCall;
    /**
     * Closes the socket only if it is not restarted in time; only heartbeat ticks restart it, so
     * the socket stays open only while heartbeats keep firing.
     */
    private final HappyCountdown mCloseSocketCountdown;
    private final HappyTimer mKeepHeartbeatTimer;

    private RoomCoverWebSocketClient getSocketClient() {
        return mSocketClient;
    }

    public RoomCoverLinker(String tag, int... roomIds) {
        mTag = tag;
        mHandler = new Handler(Looper.getMainLooper());
        mRoomIds = roomIds;
        String wsHttpHost = AppApplication.get().getConfig().getRoomCover().getHost();
        mSocketClient = new RoomCoverWebSocketClient(wsHttpHost, mTag);
        mCloseSocketCountdown = new HappyCountdown(15_000L, mSocketClient::close);//15秒内未重新计时则关闭socket
        // Each tick sends a body-less keep-alive and then pushes the close countdown back.
        mKeepHeartbeatTimer = new HappyTimer(SEND_KEEP_HEARTBEAT, (tick, dt, originalTick) -> {
            send("keep_alive_req");
            mCloseSocketCountdown.restart();
        });
        //open
        mSocketClient.setOnOpenListener(() -> {
            postDelayed(this::login, 188L);
            mKeepHeartbeatTimer.restart();
        });
        //message
        mSocketClient.setOnMessageReceivedListener(this::onMessageReceived);
        //connect
        mSocketClient.connect();
    }

    /**
     * Also records this linker's tag in the static sCurrentLoginTag, which resume compares against
     * to skip a second login.
     */
    private void login() {
        JsonObject params = new JsonObject();
        params.addProperty("user_id", ConfigureUtil.getUserId());
        params.addProperty("token", ConfigureUtil.getToken());
        JsonArray roomIds = new JsonArray();
        for (int roomId : mRoomIds) {
            roomIds.add(roomId);
        }
        params.add("room_id_list", roomIds);
        send("login_req", params);
        sCurrentLoginTag = mTag;
    }

    /**
     * A login reply carries a backlog: its body holds a msg_list array of message bodies, and each
     * one goes through the same path as a live on_room_msg. Any other cmd, including keep-alive
     * replies, is ignored.
     */
    private void onMessageReceived(String cmd, String body) {
        if ("login_resp".equals(cmd)) {//login
            JSONObjectParser bodyParser = JSON.parse(body);
            JSONArrayParser msgList = bodyParser.getJSONArray("msg_list");
            for (int i = 0; i < msgList.length(); i++) {
                String msgBody = msgList.getString(i);
                onMessageReceivedByBody(msgBody);
            }
        } else if ("on_room_msg".equals(cmd)) {
            onMessageReceivedByBody(body);
        }
    }

    /**
     * Parsing runs on the socket's thread; callbacks are posted to the main-looper handler so
     * listeners run on the main thread. A mic change is posted even when the singer is null, while
     * gift and red-packet messages are dropped if any user they need fails to parse.
     */
    private void onMessageReceivedByBody(String body) {
        JSONObjectParser bodyParser = JSON.parse(body);
        int msgType = bodyParser.getInt("msg_type");
        long time = bodyParser.getLong("time");
        int roomId = bodyParser.getInt("room_id");
        JSONObjectParser content = bodyParser.getJSONObject("body");
        if (msgType == 1) {
            //麦序变化
            UserInfo singerUser = parseUserInfo(content.getString("singing_user_info"));
            MicMusicData current = content.get("singing_music_info", MicMusicData.class);
            MicMusicData next = content.get("next_music_info", MicMusicData.class);
            if (mOnMessageReceivedCall != null) {
                post(() -> mOnMessageReceivedCall.onMicChange(new Msg.MicChangeMsg(roomId, time, singerUser, current, next)));
            }
        } else if (msgType == 2) {
            //礼物通知
            UserInfo send = parseUserInfo(content.getString("send_user_info"));
            UserInfo recv = parseUserInfo(content.getString("recv_user_info"));
            RoomCoverSimpleGift giftInfo = content.getNonNull("gift_info", RoomCoverSimpleGift.class);
            int giftNum = content.getInt("gift_num");
            if (mOnMessageReceivedCall != null && send != null && recv != null) {
                post(() -> mOnMessageReceivedCall.onGiftNotify(new Msg.GiftNotifyMsg(roomId, time, send, recv, giftInfo, giftNum)));
            }
        } else if (msgType == 3) {
            //领取红包
            UserInfo user = parseUserInfo(content.getString("user_info"));
            if (mOnMessageReceivedCall != null && user != null) {
                post(() -> mOnMessageReceivedCall.onRedPacketNotify(new Msg.RedPacketNotifyMsg(roomId, time, user)));
            }
        }
    }

    /**
     * Returns null when user_id is zero or negative. A cached user from MiniUserMgr wins;
     * otherwise an empty user is filled from the fields that are present. For example,
     * {"user_id":42,"nickname":"x"} with no cached entry gives obtainEmpty(42) with nick "x" and
     * no avatar or sex set.
     */
    private UserInfo parseUserInfo(String userInfoJson) {
        JSONObjectParser json = JSON.parse(userInfoJson);
        int uid = json.getInt("user_id");
        if (uid > 0) {
            UserInfo user = MiniUserMgr.get().getUser(uid);
            if (user != null) {
                return user;
            } else {//使用模拟用户信息
                user = UserInfo.obtainEmpty(uid);
                if (json.has("nickname")) {
                    // The default of the uid as text applies when the key exists but getString
                    // cannot supply a value.
                    user.setNick(json.getString("nickname", String.valueOf(uid)));
                }
                if (json.has("avatar")) {
                    user.setAvatarUrl(json.getString("avatar"));
                }
                if (json.has("sex")) {
                    user.setSex(json.getInt("sex"));
                }
                return user;
            }
        }
        return null;
    }

    private void send(String cmd) {
        send(cmd, null);
    }

    /**
     * A null body from send(cmd) reaches the client's Object overload, which omits the body field
     * when the converted text is empty.
     */
    private void send(String cmd, Object body) {
        getSocketClient().send(cmd, body);
    }

    private Handler getHandler() {
        return mHandler;
    }

    private void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    private void postDelayed(Runnable runnable, long delayByMillis) {
        getHandler().postDelayed(runnable, delayByMillis);
    }

    public void setOnMessageReceivedCall(OnMessageReceivedCall onMessageReceivedCall) {
        this.mOnMessageReceivedCall = onMessageReceivedCall;
    }

    /**
     * release
     */
    public void destroy() {
        getSocketClient().close();
        mHandler.removeCallbacksAndMessages(null);
        mKeepHeartbeatTimer.destroy();
    }

    /**
     * The socket stays open while paused; with no heartbeat ticks, nothing restarts the close
     * countdown.
     */
    public void pause() {
        if (mKeepHeartbeatTimer.isTiming()) {
            mKeepHeartbeatTimer.pause();
        }
    }

    /**
     * If the socket is open and this linker made the last login, only the heartbeat is restarted.
     * Otherwise this linker logs in again. A socket that never connected is connected; one that is
     * closing or closed is reconnected, and the open listener then logs in.
     */
    public void resume() {
        if (getSocketClient().isOpen()) {
            if (ObjUtil.equals(sCurrentLoginTag, mTag)) {
                mKeepHeartbeatTimer.restart(true);
            } else {
                login();
                mKeepHeartbeatTimer.restart();
            }
        } else if (getSocketClient().isDisconnected()) {
            getSocketClient().connect();
        } else {
            getSocketClient().reconnect();
        }
    }

    /**
     * Message value types handed to OnMessageReceivedCall. Their equals compares users by uid and
     * gifts or music by id rather than by object identity.
     */
    public static class Msg {
        public static class RedPacketNotifyMsg implements CoverMsg {
            public final int roomId;
            public final long time;
            public final UserInfo send;

            private RedPacketNotifyMsg(int roomId, long time, UserInfo send) {
                this.roomId = roomId;
                this.time = time;
                this.send = send;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) return true;
                else if (obj instanceof RedPacketNotifyMsg) {
                    RedPacketNotifyMsg li = (RedPacketNotifyMsg) obj;
                    return this.roomId == li.roomId && this.time == li.time &&
                            (this.send == li.send || this.send.getUid() == li.send.getUid());
                }
                return false;
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.roomId, this.time, this.send);
            }
        }

        public static class GiftNotifyMsg implements CoverMsg {
            public final int roomId;
            public final long time;
            public final UserInfo send;
            public final UserInfo recv;
            public final RoomCoverSimpleGift giftInfo;
            public final int giftNum;

            private GiftNotifyMsg(int roomId, long time, UserInfo send, UserInfo recv, RoomCoverSimpleGift giftInfo, int giftNum) {
                this.roomId = roomId;
                this.time = time;
                this.send = send;
                this.recv = recv;
                this.giftInfo = giftInfo;
                this.giftNum = giftNum;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) return true;
                else if (obj instanceof GiftNotifyMsg) {
                    GiftNotifyMsg li = (GiftNotifyMsg) obj;
                    return this.roomId == li.roomId && this.time == li.time && this.giftNum == li.giftNum &&
                            (this.send == li.send || this.send.getUid() == li.send.getUid()) &&
                            (this.recv == li.recv || this.recv.getUid() == li.recv.getUid()) &&
                            (this.giftInfo == li.giftInfo || this.giftInfo.getId() == li.giftInfo.getId());
                }
                return false;
            }

            @Override
            public int hashCode() {
                return Objects.hash(roomId, time, send, recv, giftInfo, giftNum);
            }
        }

        public static class MicChangeMsg implements CoverMsg {
            public final int roomId;
            public final long time;
            public final UserInfo singerUser;
            public final MicMusicData current;
            public final MicMusicData next;

            private MicChangeMsg(int roomId, long time, UserInfo singerUser, MicMusicData current, MicMusicData next) {
                this.roomId = roomId;
                this.time = time;
                this.singerUser = singerUser;
                this.current = current;
                this.next = next;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) return true;
                else if (obj instanceof MicChangeMsg) {
                    MicChangeMsg li = (MicChangeMsg) obj;
                    // Unlike the other two types, each nested value may be null here; two nulls
                    // count as equal.
                    return this.roomId == li.roomId && this.time == li.time &&
                            (this.singerUser == li.singerUser || this.singerUser != null && li.singerUser != null && this.singerUser.getUid() == li.singerUser.getUid()) &&
                            (this.current == li.current || this.current != null && li.current != null && this.current.id == li.current.id) &&
                            (this.next == li.next || this.next != null && li.next != null && this.next.id == li.next.id);
                }
                return false;
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.roomId, this.time, this.singerUser, this.current, this.next);
            }

            /**
             * True when there is no singer (null or uid 0) and both music entries are null or
             * report themselves empty.
             */
            public boolean isEmpty() {
                return (singerUser == null || singerUser.getUid() == 0) && (current == null || current.isEmpty()) && (next == null || next.isEmpty());
            }
        }
    }

    /**
     * Marker type shared by the three message classes.
     */
    public interface CoverMsg {

    }

    /**
     * Every callback is invoked on the main thread through the linker's handler.
     */
    public interface OnMessageReceivedCall {
        void onMicChange(Msg.MicChangeMsg msg);

        void onGiftNotify(Msg.GiftNotifyMsg msg);

        void onRedPacketNotify(Msg.RedPacketNotifyMsg msg);
    }

    private static final int SEND_KEEP_HEARTBEAT = 13_500;//向服务端发送心跳的间隔

    /**
     * Static, so it is shared by every linker in the process and holds the tag of whichever one
     * called login last.
     */
    private static String sCurrentLoginTag;
}
