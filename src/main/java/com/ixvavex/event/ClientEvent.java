/*
 * Defines int event codes plus a small mutable holder that pairs one code with an untyped payload
 * and an optional tag. A sender builds a ClientEvent with one of the codes below as type, and a
 * receiver reads type to decide what data and tag hold. Nothing here ties a code to a payload
 * class, so each receiver does its own casting. All codes here are distinct and lie between 1000
 * and 1073, below every ShowEvent code, so the two sets cannot collide when compared in one place.
 */
package com.ixvavex.event;

/**
 * The codes are compile-time int constants, so they can be case labels in a switch over type; two
 * equal values would fail to compile there as duplicate labels.
 */
public class ClientEvent {

    public static final int R_LOGIN_SUCESS = 1000;//登陆成功

    public static final int R_LOGIN_FAILED = 1001;//登陆失败

    public static final int B_TEXT_CHART = 1002;

    public static final int B_JOIN_CHANNEL = 1003;

    public static final int B_GEET_GIFT_LIST = 1004;

    public static final int B_USER_JOIN = 1005;

    public static final int B_USER_LEAVE = 1006;

    public static final int B_JOIN_CHANN_FAILED = 1007;

    public static final int B_ENABLE_TEXT = 1008;//允许发言

    public static final int B_DISABLE_TEXT = 1009;//不允许发言

    public static final int B_ADD_MINAGER = 1010;

    public static final int B_REMOVE_MANAGER = 1011;

    public static final int B_NOTIFY_TEXT = 1012;

    public static final int B_ROOM_CONNECT_BROKEN = 1013;

    public static final int B_LINK_CLOSE = 1014;//本地connect断链

    public static final int B_NETWORK_CHANGE = 1015;//网络切换

    /**
     * Carries the same note as B_NETWORK_CHANGE but is a separate code, 1016 against 1015; a
     * receiver that matches only one of them will not see events built with the other.
     */
    public static final int B_NET_STATE_CHANGE = 1016;//网络切换

    public static final int B_KICK_OFF_CHANNEL = 1017;//踢下线

    public static final int R_MY_AVATAR_UPLOADED = 1018;

    public static final int B_MY_INFO_UPDATE = 1019;

    public static final int R_SET_USER_INFO = 1020;

    public static final int B_KICKOFF = 1022;//多终端踢

    public static final int B_LOGIN_BROKEN = 1023;//登陆服务断链

    public static final int B_ROOM_RECONNECTING = 1024;

    public static final int B_ROOM_RECONNECTED = 1025;

    public static final int B_LOGIN_TRY_RECONNECT = 1026;//尝试重连入口

    public static final int B_LOGIN_RECONNECTED = 1027;//登陆服务重连成功

    public static final int B_NEW_VERSION_FOUND = 1028;//发现新版本

    public static final int B_UI_SHOW_MAINFRAME_LOADING = 1029;//显示loading

    public static final int B_MAINFRAME_LOADING_CANCEL = 1030;//取消loading

    public static final int B_SERVICES_CONNECTED = 1031;//底层连接连接ok

    public static final int B_ENTER_CHAT = 1032;

    public static final int B_EXIT_CHAT = 1033;

    public static final int B_EXIT_GIFT_CHAT = 1034;

    public static final int B_MY_INFO_UPDATE_ERROR = 1035;

    public static final int B_SONG_FILE_DELETE = 1036;//本局歌曲手动删除

    public static final int B_CHECK_FILE_OVER = 1037;//文件检测完成事件

    public static final int B_UPLOAD_USER_OVER = 1038;//歌曲上传完成事件

    public static final int B_ADD_FOCUS_OVER = 1039;//加关注事件

    public static final int B_CANCEL_FOCUS_OVER = 1040;//取消关注

    public static final int B_CHECK_FOCUS_OVER = 1041;//检查关注情况

    public static final int B_ADD_COMMENT_OVER = 1042;//增加评论

    public static final int B_CHECK_PRAISE_STATUS = 1043;//询问点赞情况

    public static final int B_ADD_PRAISE_OVER = 1044;//点赞操作

    public static final int B_UPLOAD_AVATAR_OVER = 1045;//头像上传成功

    public static final int B_UPDATE_FOCUS_LIST = 1046;//更新关注列表

    public static final int B_SEND_COMMENT = 1047;//发表评论

    public static final int B_GET_MELODY_OVER = 1048;//获取旋律结束

    public static final int B_GET_SONG_OVER = 1049;//获取歌曲结束

    public static final int B_DEL_SONG = 1050;//删除歌曲

    public static final int B_SONG_CHANGED = 1051;//准备播放下一首歌

    public static final int B_VEDIO_SIZE_CHANGED = 1052;

    public static final int B_UPDATE_FRIENDS = 1053;

    public static final int B_JUDGE_SONG = 1054;

    public static final int B_PERMISSION_SUCCESS = 1055;

    public static final int B_DEL_SONG_LIST = 1056;

    public static final int B_CHECK_FAVORITE_OVER = 1057;

    public static final int B_DEL_COMMENT = 1058;

    public static final int B_EDIT_SONG = 1059;

    public static final int B_UPLOAD_RETRY = 1060;

    public static final int B_UPLOAD_SUCCESS = 1061;

    public static final int B_UPLOAD_FAIL = 1062;

    public static final int B_UPLOAD_CANCEL = 1063;

    public static final int B_CHECK_HAS_UPLOADING = 1066;

    public static final int B_UPDATA_ORTHER = 1067;
    /**
     * 升学重修
     */
    public static final int SENIOR_RESETTING = 1068;
    /**
     * Valued 1073 yet declared before 1065, 1071 and 1072, so declaration order is not numeric
     * order; check a new value against every constant, not just the last one.
     */
    public static final int B_UPLOAD_MUSIC_LABEL = 1073;

    public static final int B_ON_RECOMMEND_DIALOG_DISSMIS = 1065;

    public static final int CLEAR_CACHE_MSG = 1071;

    public static final int COLLECT_CHANGE = 1072;

    /**
     * Public and mutable with no checks, so it can hold a value that matches none of the codes
     * above.
     */
    public int type;
    public Object data;
    /**
     * Set only by the three-argument constructor; the two-argument form leaves it null, so readers
     * must allow for null.
     */
    public Object tag;

    public ClientEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public ClientEvent(int type, Object data, Object tag) {
        this.type = type;
        this.data = data;
        this.tag = tag;
    }

    public void chatChanged() {

    }
}
