/*
 * Defines the int codes used as the type of ShowEvent objects, and a mutable holder for one code
 * with up to two untyped values, data and arg1. The codes fall in a 2000–2118 block and a
 * 10119–13451 block. Senders pick a code and fill data or arg1. Receivers switch on type and cast
 * the payload themselves, because the class ties no payload class to any code. Every value
 * declared here is distinct, so all of them can sit together as case labels in one switch.
 */
package com.ixvavex.event;

public class ShowEvent {

    /**
     * Leaves type at 0, which matches none of the codes below since all are at least 2000; a
     * switch on type reaches only its default branch until type is set.
     */
    public ShowEvent() {
    }

    public static final int ON_KTV_TURN = 2084;
    public static final int ON_KTV_SING_BEGIN = 2085;
    public static final int ON_KTV_JOIN_ROOM_STATUS = 2086;
    public static final int ON_KTV_LEAVE_ROOM = 2087;
    public static final int ON_KTV_SEND_GIFT_SUCCESS = 2089;
    /**
     * Declared after 2089 although its value is 2088; declaration order here does not follow
     * numeric order, so scan the whole class before taking a number.
     */
    public static final int ON_KTV_CHOOSE_SONG_COMPELETE = 2088;
    public static final int ON_KTV_LIST_CHANGED = 2090;
    public static final int ON_CONNECT_CHANGED = 2091;
    public static final int ON_KTV_USER_INFO_CARD_AT = 2092;
    public static final int ON_KTV_WANT_ACTION_UP = 2093;
    public static final int ON_KTV_OFFLINE_CMD = 2094;
    public static final int ON_KTV_QUIT_ROOM_CMD = 2095;
    public static final int ON_KTV_BANNED = 2096;
    public static final int ON_KTV_OFF_SOUND = 2097;
    public static final int ON_KTV_ON_SOUND = 2098;
    public static final int ON_KTV_SEND_RED_ENVELOPES = 2099;
    public static final int ON_KTV_ROOM_INFO_EDIT_SUCCESS = 2100;
    public static final int ON_CALLBACK_PSECOND = 2101;
    public static final int ON_KTV_QUEUE_CHANGED = 2103;
    public static final int ON_KTV_STATUS_CHANGED = 2104;
    public static final int ON_KTV_BG_CHANGED = 2105;
    public static final int ON_KTV_PWD_CHANGED = 2106;
    public static final int ON_KTV_PWD_CHANGE_FAILED = 2107;
    public static final int ON_KTV_DEL_SUCCESS = 2108;
    public static final int ON_KTV_DEL_FAILED = 2109;
    public static final int ON_WALLET_INFO_REFRESH = 2110;
    /**
     * B_ names in this class take ShowEvent values: this one is 2111, while ClientEvent's B_ codes
     * stay within 1000–1073.
     */
    public static final int B_START_TIME_CORRECT = 2111;
    public static final int ON_LANGUAGE_CHANGED = 2112;
    public static final int ON_PEER_MESSAGE = 2113;
    public static final int REFRESH_ROOM_INFO = 2114;
    public static final int ON_KTV_ON_KICK_OUT = 2115;
    public static final int ON_JUDGE_COUNT = 2117;

    /**
     * Start of a second run in the 2000 range, declared out of numeric order (2011 before 2009 and
     * 2000); together the two runs still hold no repeated value.
     */
    public static final int ON_VOICE_VOLUME = 2011;
    /**
     * Separate from ON_KTV_SING_BEGIN (2085); a handler for one code does not run for the other.
     */
    public static final int ON_SING_BEGIN = 2009;
    public static final int ON_SING_END = 2010;
    public static final int ON_MUSIC_VOLUME = 2012;
    public static final int ON_GIFT_USERS_CHANGED = 2000;
    public static final int ON_LOGIN_BEGIN = 2001;
    public static final int ON_LOGIN_RESULT = 2002;
    public static final int ON_MUSIC_READY = 2003;
    public static final int ON_REVER_CHANGED = 2004;
    public static final int ON_REVER_OPTION = 2005;
    public static final int CHOSEN_SONG_DOWNLOADED = 2006;
    public static final int DAILY_DATA_OVER = 2007;
    public static final int ON_HEADSET_CONNECTED = 2008;
    public static final int ON_MUSIC_TONE = 2013;
    public static final int B_CHAT_LIST_CHANGED = 2015;
    public static final int B_LOAD_CHAT_HIS_OVER = 2014;
    public static final int B_CHAT_COME = 2016;
    public static final int B_CHAT_LIST_VALIDATE = 2018;
    public static final int ON_OWNER_STATUS_CHANGED = 2019;

    public static final int ON_IM_LOGIN_BEGIN = 2020;
    public static final int ON_IM_LOGIN_SUCCESS = 2021;
    public static final int ON_IM_LOGIN_FAILED = 2022;
    public static final int ON_IM_RECONNECTINGD = 2023;
    public static final int ON_IM_DISCONNECT = 2024;
    public static final int ON_IM_CHAT_MESSAGE = 2025;
    public static final int ON_IM_HALO_MESSAGE = 2026;

    public static final int ON_LOGIN_BY_GUEST = 2028;//游客登录

    public static final int ON_NEW_VERSION = 2027;
    public static final int ON_IM_CHAT_CHNAGE = 2029;

    public static final int ON_TOKEN_TIMEOUT = 2031;
    public static final int ON_TOKEN_ERROR = 2032;
    public static final int B_FEED_STATUS_CHANGED = 2030;

    public static final int B_MUSIC_START = 2033;
    public static final int B_MUSIC_STOP = 2034;
    public static final int ON_DISCOVER_PLUGIN_LIST = 2035;

    public static final int B_REFRESH_FRAGMENT = 2036;
    public static final int B_REFRESH_SUB_FRAGMENT = 2037;
    public static final int B_SEND_PLAY_MS = 2038;
    public static final int B_SKIP_MUSIC_OVER = 2039;
    public static final int B_STOP_RECORD = 2040;

    public static final int ON_IM_HAVE_DATA = 2041;
    public static final int ON_RECORD_LAST_TIME_CHANGE = 2042;
    public static final int ON_MORE_DIALOG_VIEW_STATE_CHANGE = 2043;
    public static final int ON_SONG_END_HANDLE = 2044;
    public static final int ON_SONG_CHANGE_HANDLE = 2045;
    public static final int ON_SONG_PLAY_MODE_CHANGE = 2046;
    public static final int ON_REFRESH_JUDGE_SONG_LIST = 2047;
    public static final int ON_JUDGE_SONG_LIST_REFRESHED = 2048;
    public static final int ON_SONG_PALYING_INDEX_CHANGE = 2049;
    public static final int ON_SONG_CHANGE_NEXT = 2050;
    public static final int ON_SONG_CHANGE_PREVIOUS = 2051;
    public static final int ON_SONG_CHANGE_TO_TARGET = 2052;
    public static final int ON_JUDGE_SONG_MUSIC_START = 2053;
    public static final int ON_JUDGE_SONG_MUSIC_STOP = 2054;
    public static final int ON_PLAY_TYPE_CHANGE = 2055;
    public static final int ON_CURRENT_PLAYER_ENABLED = 2056;
    public static final int ON_USER_FOCUS_STATE_CHANGE = 2059;
    public static final int ON_FEED_MODE_CHANGED = 2058;
    public static final int ON_STOP_MUSIC_SERVICE = 2060;
    public static final int ON_CANCEL_NOTIFICATION = 2061;
    public static final int ON_LOAD_HOME_LIST_BEFORE = 2062;
    public static final int ON_LOAD_HOME_LIST_AFTER = 2063;
    public static final int ON_LOAD_COMPELETE_NOTIFY_UI_UPDATE = 2064;
    public static final int ON_LOAD_USER_PRODUCTION_LIST_BEFORE = 2065;
    public static final int ON_LOAD_USER_PRODUCTION_LIST_AFTER = 2066;
    /**
     * For the WEEK, MV, HOT, NEW and COLLECTION lists the _BEFORE code is one higher than its
     * _AFTER code (2068 against 2067 here), while for HOME and USER_PRODUCTION above _BEFORE is
     * lower (2062 against 2063). Code that compares these values by size must not assume BEFORE is
     * the smaller.
     */
    public static final int ON_LOAD_WEEK_SONG_LIST_BEFORE = 2068;
    public static final int ON_LOAD_WEEK_SONG_LIST_AFTER = 2067;
    public static final int ON_LOAD_MV_SONG_LIST_BEFORE = 2070;
    public static final int ON_LOAD_MV_SONG_LIST_AFTER = 2069;
    public static final int ON_LOAD_HOT_SONG_LIST_BEFORE = 2072;
    public static final int ON_LOAD_HOT_SONG_LIST_AFTER = 2071;
    public static final int ON_LOAD_NEW_SONG_LIST_BEFORE = 2074;
    public static final int ON_LOAD_NEW_SONG_LIST_AFTER = 2073;
    public static final int ON_LOAD_COLLECTION_LIST_BEFORE = 2076;
    public static final int ON_LOAD_COLLECTION_LIST_AFTER = 2075;
    public static final int ON_UPDATE_CAN_RESUME_STATE = 2077;
    public static final int ON_UPDATE_JUDEGE_STATE = 2078;
    public static final int ON_UPLOAD_FILE_PROGRESS_CALL_BACK = 2079;
    public static final int ON_REFRESH_JUDGE_COMMENT_COUNT = 2080;
    public static final int ON_REFRESH_GIFT_GIVING_PEOPLE_LIST = 2081;
    public static final int ON_START_SEND_GIFT_ANIM = 2082;
    public static final int ON_RECEIVER_NUMBER_INPUT = 2083;
    /**
     * 2116 and 2118 belong numerically to the KTV block at the top, between 2115 and 2117 and just
     * after 2117, even though they are declared here.
     */
    public static final int ON_KTV_SINGER_FOCUS = 2116;
    public static final int ON_JUDGE_STRING = 2118;

    /**
     * Start of the 10400 block, declared downward from 10414 to 10407 and then 10415; later
     * entries in this block run up to 10454, so check new codes against all of them.
     */
    public static final int ADDVERTISING_DATAS_CHECK = 10414;//广告位数据检查
    public static final int GIFT_PEOPLE_DATA_INFO_CHANGE = 10413;
    public static final int ON_EQ_BAND_GAIN_CHANGED = 10411;
    public static final int RED_ENVELOPE_HISTRORY = 10410;
    public static final int MESSAGE_UN_READ = 10409;//未读消息
    public static final int SEND_ENVELOPE_MSG_FOR_MY = 10408;
    public static final int MUSIC_DEL = 10407;
    public static final int SCORING_RESULT = 10415;

    public static final int UPDATE_ROOM_DESC_NOT = 10454;

    //停止子播放器
    public static final int PLAYER_ACTION_STOP = 10501;
    //暂停子播放器
    public static final int PLAYER_ACTION_PAUSE = 10502;
    //重播子播放器
    public static final int PLAYER_ACTION_RESTART = 10503;
    //播放器静音
    public static final int PLAYER_ACTION_SOUND_OFF = 10504;
    //播放器音量设置
    public static final int PLAYER_ACTION_SOUND_SET = 10505;
    //我的歌曲点歌前缀
    public static final int My_MUSIC_CHOOSED = 10506;
    //播放小部件 开始 结束 该变播放小部件状态
    public static final int PLAY_WIDGET_START = 10507;
    //播放小部件 开始 结束 该变播放小部件状态
    public static final int PLAY_WIDGET_STOP = 10508;
    /**
     * Resumes the 10400 block after the 10501–10508 codes above; entries here are grouped by name,
     * not by value.
     */
    public static final int TAB_SWITCH_SONG = 10416;
    //频道列表
    public static final int TAB_SWITCH_ROOMS = 10417;

    /**
     * 10412 fills the single gap between 10411 and 10413 declared earlier.
     */
    public static final int MAIN_ACTIVITY_SWITCH_SONG = 10412;
    //房间更新礼物列表
    public static final int ROOM_UPDATA_GIFTLIST = 10200;
    //点歌歌曲准备完成分发
    public static final int ROOM_MUSIC_CHOOSED = 10201;
    //一键全选歌曲的倒计时结束
    public static final int ROOM_COUNTDOWN_OVER = 10202;
    //一键全选歌曲的倒计时结束后合唱开始
    public static final int ROOM_JOIN_CHORUS = 10203;
    //麦克风锁定状态变化
    public static final int ON_MIC_LOCK_CHANGED = 10301;
    //用户进入房间
    public static final int ON_ROOM_USER_JOIN_ROOM = 10119;
    //用户上麦
    public static final int ON_ROOM_USER_JOIN_MIC = 10120;
    //用户下麦
    public static final int ON_ROOM_USER_LEAVE_MIC = 10121;
    //上行对麦变化
    public static final int ON_ROOM_USER_SWITCH_MIC = 10122;
    //用户属性结果
    public static final int ON_ROOM_USER_ATTR_RESULT = 10123;
    //打印消息
    public static final int ON_PRINT_MESSAGE = 10124;

    /**
     * SONG_CHANGE (10421) and SONG_CHANGE_UPDATA (10422) are separate codes; a handler for one
     * will not run for the other.
     */
    public static final int SONG_CHANGE = 10421;

    public static final int SONG_CHANGE_UPDATA = 10422;
    //直播用户信息更新
    public static final int UPDATE_ONLIVE_USERS = 10423;
    //主持人上麦
    public static final int KTV_MIC_STATE_1 = 10424;
    //我的演唱
    public static final int KTV_MIC_STATE_2 = 10425;
    //切歌
    public static final int KTV_MIC_STATE_3 = 10426;
    //不可切歌
    public static final int KTV_NO_SWITCH_MUSIC = 10427;
    //可以切歌
    public static final int KTV_MUSIC_SWITCH = 10428;
    //Moments友友圈更新
    public static final int MOMENTS_FAMILY_UPDATE = 10429;
    //好友列表加载完成
    public static final int ON_FRIEND_LIST_LOADED = 10430;
    //房内直播刷新列表
    public static final int SONG_LIST_REFRESH = 10433;
    public static final int UPDATE_SONG_LIST_INFO = 10434;
    //房间隐藏礼物动画
    public static final int ROOM_HIDE_GIFT_ANIM = 10431;
    //房间隐藏用户进场动画
    public static final int ROOM_HIDE_USER_ENTER_ANIM = 10432;
    public static final int BLACK_EVENT = 10420;
    //返回首页显示主题标签
    public static final int SHOW_HOME_THEME_TIP = 10435;
    //进入房间显示主题名称标签
    public static final int THEME_CHANGE = 10436;
    //房间主题变更
    public static final int ROOM_THEME_CHANGE = 10437;
    /**
     * 10419 and BLACK_EVENT's 10420 sit below SONG_CHANGE's 10421 even though they are declared
     * after it.
     */
    public static final int CHANGE_JOINED_EVENT = 10419;
    //发送Ktv房间内对麦进度信息
    public static final int ROOM_MUSIC_PROGRESS = 10442;

    //歌曲上传通知
    public static final int SONG_UPLOAD_NOTICE = 10450;

    //更新房间背景
    public static final int UPDATE_ROOM_BG_NOT = 10453;

    //上麦对唱消息
    public static final int ON_JOIN_CHORUS = 13429;
    //离开合唱
    public static final int ON_LEAVE_CHORUS = 13430;
    //踢出合唱
    public static final int ON_KICKOUT_CHORUS = 13431;
    //照片选择
    public static final int ON_PHOTO_PICK_DONE = 13435;
    //剪切照片
    public static final int ON_PHOTO_PICK_CROP = 13436;
    /**
     * 奖励签到成功通知
     */
    public static final int NEWCOMER_SIGN_SUCCESSFUL = 10439;

    public static final int NEWCOMER_COMPETE_GUIDE = 10443;//新手任务引导

    /**
     * 10452 sits next to UPDATE_ROOM_BG_NOT (10453) and UPDATE_ROOM_DESC_NOT (10454) by value but
     * is declared apart from both.
     */
    public static final int UPDATE_CHAT_BG_NOT = 10452;

    public static final int WORK_COMMIT = 13451; //作品提交至服务器成功通知

    /**
     * Distinct from ON_ROOM_USER_JOIN_MIC (10120) and from this code's leave counterpart 10441; a
     * handler listening only for 10120 does not receive this one.
     */
    public static final int ON_ROOM_PRESENTER_JOIN_MIC = 10440;//主播上麦通知

    public static final int ON_ROOM_PRESENTER_LEAVE_MIC = 10441;//主播下麦通知

    /**
     * Public and mutable. The int-only constructor leaves data and arg1 null, and the two-argument
     * one leaves arg1 null. Receivers must therefore allow for null in whichever field a code does
     * not fill.
     */
    public int type;
    /**
     * Untyped payload: the receiver casts it according to type, and a wrong cast only fails at the
     * receiver, with ClassCastException.
     */
    public Object data;
    /**
     * Second untyped value, set only by the three-argument constructor.
     */
    public Object arg1;

    /**
     * For codes sent without a payload; data and arg1 stay null.
     */
    public ShowEvent(int type) {
        this.type = type;
    }

    public ShowEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public ShowEvent(int type, Object data, Object arg1) {
        this.type = type;
        this.data = data;
        this.arg1 = arg1;
    }

}
