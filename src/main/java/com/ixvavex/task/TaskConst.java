/*
 * Holds the integer task ids that task classes pass to their base constructor; for instance
 * UploadPhotoTask uses UPLOAD_PHOTO, UploadUserInfoTask uses UPLOAD_USER_INFO and UserInfoTask
 * uses USER_INFO_TASK. Every id except QUESTION_PUSH_MESSAGE (10400) lies between 4001 and 4124.
 * Declaration order does not follow numeric order: GET_SONG_INFO (4057) is declared before
 * SEARCH_MELODY (4056), and the 4083–4088 block sits at the very end. Before adding an id, search
 * the whole class for the value rather than reading only the last line. The class holds only
 * constants and keeps no state.
 */
package com.ixvavex.task;

/**
 * 任务常量值
 */
public class TaskConst {
    //服务器恢复指令
    public static final int QUESTION_PUSH_MESSAGE = 10400;
    //获取新年发财通用接口：
    public static final int EVENT_NEW_YEAR = 4081;
    /**
     * Paired with EVENT_NEW_YEAR directly above as 4081 and 4082. The next value, 4083, is
     * declared near the end as ADD_FOCUS_BY_UIDS, so the 408x range is split across the class.
     */
    public static final int EVENT_NEW_YEAR_VOTE = 4082;//元旦投票
    //登录时一次性任务
    //账号登录
    public static final int HTTP_LOGIN_HT = 4001;
    //登录facebook服务器
    public static final int HTTP_LOGIN_FB = 4002;
    //主界面Banner请求
    public static final int GET_HOME_BANNER = 4003;
    //获取自己详细资料
    public static final int GET_USER_INFO = 4004;
    //获取FaceInfo 截图
    public static final int LOAD_FACEINFO_TASK = 4005;
    //获取用户详细信息
    public static final int USER_INFO_TASK = 4006;
    //上传错误信息
    public static final int UPLOAD_ERR_RESULT = 4007;
    //上传运行日志
    public static final int UPLOAD_RUNTIME_RESULT = 4008;
    //上传反馈结果
    public static final int UPLOAD_FEEDBACK_RESULT = 4009;

    //保存地区信息
    public static final int SAVE_AREA_INFO_TASK = 4010;
    //获取歌单列表
    public static final int GET_SONG_LIST = 4011;
    //获取更多推荐歌单
    public static final int GET_MORE_REC_SONGS = 4012;
    //获取热门歌曲推荐
    public static final int GET_HOT_SONG_MORE = 4013;
    //获取推荐列表
    public static final int GET_RECOM_LIST = 4014;
    //获取旋律搜索列表
    public static final int MELODY_SEARCH = 4015;
    //旋律联想
    public static final int MELODY_LENOVO = 4016;
    //获取日榜
    public static final int GET_DAILY_DATA = 4017;
    //获取用户的参赛作品
    public static final int GET_USER_WORKS = 4018;
    //保存聊天记录
    public static final int SAVE_CHAT_RECORD = 4019;
    //获取聊天记录
    public static final int LOAD_CHAT_RECORD = 4020;
    //保存聊天会话列表
    public static final int SAVE_CHAT_LIST = 4021;
    //发送消息
    public static final int SEND_MSG = 4022;
    //修改用户信息
    public static final int UPLOAD_USER_INFO = 4023;
    //添加关注
    public static final int ADD_FOCUS = 4024;
    //取消关注
    public static final int CANCEL_FOCUS = 4025;
    //检测用户是否关注
    public static final int CHECK_FOCUS = 4026;
    //增加评论数据
    public static final int ADD_COMMENT = 4027;
    //获取评论列表
    public static final int LIST_COMMENT = 4028;
    //检测用户是否点赞
    public static final int PRAISE_STATUS = 4029;
    //点赞
    public static final int ADD_PRAISE = 4030;
    //上传图片任务
    public static final int UPLOAD_PHOTO = 4031;
    //获取关注列表
    public static final int GET_FOCUS_LIST = 4032;
    //获取粉丝列表
    public static final int GET_FANS_LIST = 4033;
    //加载好友请求缓存
    public static final int LOAD_CACHE_CONTACT = 4034;
    //上传当前位置
    public static final int REPORT_LOCATION = 4035;
    //获取周界人
    public static final int NEARBY_PEOPLE = 4036;
    //获取照片墙
    public static final int GET_PHOTO_WALL = 4037;
    //删除一张照片墙
    public static final int DEL_PHOTO_WALL = 4038;
    //获取自己的关注歌手列表
    public static final int GET_ARTIST_LIST = 4039;
    //增加歌曲唱的次数
    public static final int ADD_SING_COUNT = 4040;
    //获取用户好友的动态
    public static final int GET_FRIEND_DYNAMIC = 4041;
    //搜索用户
    public static final int SEARCH_USER = 4042;
    //增加演唱次数
    public static final int ADD_CONCERT_COUNT = 4043;
    //通过歌手搜索歌曲
    public static final int SEARCH_BY_ARTIST = 4044;
    //获取下载最多的歌曲
    public static final int GET_HOTTEST_SONGS = 4045;
    //获取好友列表
    public static final int GET_FRIEND_LIST = 4046;
    //查询排行榜
    public static final int GET_RANK = 4047;
    //请求自动登录账号
    public static final int GET_AUTO_ACCOUNT = 4048;
    //检测平台权限
    public static final int CHECK_PLATFORM_PRIVILEGE = 4049;
    //获取平台好友列表
    public static final int GET_PLATFORM_FRIEND = 4050;
    //分享动态给好友或者群
    public static final int SHARE_DYNAMIC = 4051;
    //获取ktv热门列表
    public static final int GET_KTV_HOT = 4052;
    //获取ktv关注列表
    public static final int GET_KTV_FOCUS = 4053;
    //获取ktv我的发布列表
    public static final int GET_KTV_MINE = 4054;
    //获取歌曲信息
    public static final int GET_SONG_INFO = 4057;
    //查询歌曲
    public static final int SEARCH_MELODY = 4056;
    //删除单首歌
    public static final int DEL_SONG = 4058;
    //获取新歌列表
    public static final int GET_NEW_LIST = 4059;
    //获取点赞人
    public static final int GET_PRAISE_PEOPLE = 4060;
    //通过uid获取用户简要信息
    public static final int GET_SIMPLE_USER_INFO_BY_IDS = 4061;
    //获取发现栏目插件列表
    public static final int GET_DISCOVER_PLUGIN_LIST = 4062;
    //上报上传结果
    public static final int REPORT_UPLOAD = 4064;
    //获取好友参与的清单
    public static final int GET_HT_FRINEDS_JOIN = 4065;
    //注册任务
    public static final int REGISTER = 4066;
    //重置密码
    public static final int RESET_PASSWORD = 4067;
    //获取赛事赛程记录歌曲
    public static final int GET_EVENT_SONGS = 4068;
    //评分某首歌
    public static final int JUDGE_EVENT_SONG = 4069;
    //删除赛程记录的某首歌
    public static final int DEL_SONG_LIST = 4070;
    //获取合唱排行榜
    public static final int GET_CHORUS_RANK = 4071;
    //获取合唱歌曲排行榜
    public static final int GET_CHORUS_MELODY_RANK = 4072;
    //获取收藏歌曲的列表信息
    public static final int GET_COLLECT_LIST = 4073;
    //获取收藏歌曲的收藏状态
    public static final int GET_COLLECT_STATUS = 4074;
    //收藏歌曲
    public static final int GET_COLLECT_ADD = 4075;
    //取消收藏歌曲
    public static final int GET_COLLECT_DEL = 4076;
    //删除评论
    public static final int GET_COMMENT_DEL = 4077;
    //编辑歌曲描述
    public static final int EDIT_SONG_DESC = 4078;
    //更改观看动态的状态
    public static final int NOTICE_CHANGE = 4079;
    //获取系统消息列表
    public static final int NOTICE_LIST = 4080;


    //获取房间创建模式
    public static final int Get_Mode = 4097;
    //收藏房间列表
    public static final int COLLECT_ROOM_LIST = 4097;

    //存储聊天信息
    public static final int SAVE_CHAT_MSG = 4087;
    //加载记录列表
    public static final int LOAD_RECORD_LIST = 4088;
    //兑换金币
    public static final int CONVERT_COIN = 4099;
    //模糊化bitmap
    public static final int CONVER_BLUR_BITMAP = 4089;
    //创建房间
    public static final int CREATE_ROOM = 4090;
    //获取房间类型
    public static final int GET_CREATE_ROOM_MODE = 4091;
    //编辑房间信息
    public static final int EDIT_ROOM = 4092;
    //发送身份验证码
    public static final int SEND_CODE = 4093;
    //验证码验证
    public static final int VERIFY_CODE = 4094;
    //其他登录方式的之后账号注册
    public static final int VERIFY_ACCOUNT = 4095;
    //获取用户房间列表
    public static final int GET_USER_ROOM_LISTS = 4096;
    //通过ID获取房间信息
    public static final int GET_ROOM_DETAIL_BY_ID = 4098;
    //发送手机验证码
    public static final int SEND_VERIFY_CODE_MOBILE = 4100;
    //发送邮箱验证码
    public static final int SEND_VERIFY_CODE = 4101;


    //获取通讯录好友id和昵称信息
    public static final int GET_SIMPLE_USER_INFO = 4107;
    //获取内购产品列表
    public static final int IPASSPAY_COMMODITY_LIST = 4109;
    //创建支付订单
    public static final int IPASSPAY_CREATE_PAY = 4110;
    //获取用户金币数
    public static final int GET_USER_COIN = 4111;
    //获取进入聊天界面推介的要关注的用户
    public static final int LOAD_RECOMMEND_FOLLOW_USERS = 4112;

    //根据用户id列表批量关注列表
    public static final int ADD_FOCUS_BY_USER_IDS = 4113;
    //通过唱歌获取积分
    public static final int SCORE_MELODY = 4114;
    //查询某个用户近期几次打歌评分
    public static final int GET_MELODY_SCORE_DETAIL = 4115;
    //检查用户是否存在
    public static final int CHECK_USER = 4116;
    //将用户拉入黑名单
    public static final int PUT_USER_IN_BLACK = 4117;
    //将用户移除黑名单
    public static final int PUSH_USER_OUT_BLACK = 4118;
    //获取黑名单列表
    public static final int USER_BLACK_LIST = 4119;
    //检查签到状态
    public static final int CHECK_SIGN_IN_STATE = 4120;
    //签到
    public static final int EVENT_SIGN_IN = 4121;
    //检查用户是否参与了活动
    public static final int CHECK_JOIN_STATUS = 4123;
    //检测主播
    public static final int CHECK_HOST = 4124;
    //获取svgaURL
    public static final int GET_SVGA_URL = 4104;
    //分享外链
    public static final int SHARE_LINK = 4105;

    //通过uid批量关注感兴趣的人
    public static final int ADD_FOCUS_BY_UIDS = 4083;
    //删除单个记录
    public static final int DELETE_SINGLE_RECORD = 4084;
    //发送带图片的Im消息
    public static final int SEND_IM_MSG_WITH_IMAGE = 4085;
    //发送多项消息
    public static final int ADD_MULTI_MSG = 4086;
}
