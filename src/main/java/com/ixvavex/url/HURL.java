/*
 * Builds the app's web and API address strings from a base host and one of a short list of
 * API-host prefixes. Config holds that host and the prefix index as static state. init and
 * setNextHost replace the shared $ instance whenever either value changes. Every instance field is
 * computed once, at construction, from the Config values current at that moment. Callers should
 * therefore read addresses through $ each time rather than keep an instance, and several addresses
 * gain a test or version path segment when the base host equals the debug host name.
 */
package com.ixvavex.url;

public final class HURL {

    public interface Const {
        String BASE_HOST_NAME_DEBUG = "songroom-test.example";
        String BASE_HOST_NAME_RELEASE = "songroom.example";
        /**
         * setNextHost tries these in order. The chosen prefix is placed directly before the base
         * host, so each entry ends with a dot to form a subdomain.
         */
        String[] STANDBY_HOSTS = {"http://api.", "http://api2."};
    }

    public static final class Config {
        /**
         * Starts at the release host, so the $ built when HURL is first initialized uses it until
         * init is called with a different host.
         */
        private static String sBaseHost = Const.BASE_HOST_NAME_RELEASE;

        /**
         * Index into STANDBY_HOSTS that stays within 0 to length minus 1, because only setNextHost
         * raises it and only init resets it to 0.
         */
        private static int sStandbyIndex = 0;

        private Config() {
        }

        /**
         * Passing the host already in use does nothing, so the current fallback index and instance
         * are kept. A different host resets the index to the first prefix and rebuilds $.
         */
        public static void init(String baseHost) {
            if (!sBaseHost.equals(baseHost)) {
                // 切换域名，就认为是回到了首选
                sStandbyIndex = 0;
                sBaseHost = baseHost;

                // This must come after both assignments, because the new instance reads sBaseHost
                // and sStandbyIndex in its field initializers.
                $ = new HURL();
            }
        }

        /**
         * Moves to the next fallback prefix and returns true, or returns false once the last one
         * is in use. With two prefixes, the first call moves the index from 0 to 1 and returns
         * true, and the second returns false. The index never wraps; only init with a different
         * host resets it.
         */
        public static boolean setNextHost() {
            if (sStandbyIndex < Const.STANDBY_HOSTS.length - 1) {
                sStandbyIndex++;
                $ = new HURL();
                return true;
            }
            return false;
        }

        static String getBaseHost() {
            return sBaseHost;
        }

        /**
         * Returns the prefix for the current index, which stays in range because of the bounds
         * kept in setNextHost and init.
         */
        static String getApiHost() {
            return Const.STANDBY_HOSTS[sStandbyIndex];
        }
    }

    private HURL() {
    }

    /**
     * Public and non-final so Config can replace it. A reference saved earlier keeps the addresses
     * of the old host and prefix.
     */
    public static HURL $ = new HURL();


    /**
     * Field initializers run top to bottom, so BASE_HOST must be declared before HTTP_HOST, BASE
     * and every field that calls isDebugHttp, or those would read null.
     */
    public final String BASE_HOST = Config.getBaseHost();
    public final String HTTP_HOST = "http://" + BASE_HOST;
    public final String BASE = Config.getApiHost() + BASE_HOST;
    public final String API = BASE + "/?param=";
    /**
     * Format template: callers fill the %d with a numeric user id through String.format.
     */
    public final String IMAGE_PATH = BASE + "/userimg.php?uid=%d";
    public final String MUSIC_IMAGE_PATH = BASE + "/musicimg.php?id=";

    /**
     * Built on HTTP_HOST rather than BASE, so it uses the plain base host and ignores the fallback
     * prefix.
     */
    public final String DRESSUP_URL = HTTP_HOST + "/app/dressup";


    //认证证书
    public String certificateWall(int userId) {
        // The host is fixed in the literal. Only the extra /test segment depends on whether this
        // instance was built for the debug host.
        return isDebugHttp()
                ? "http://songroom.example/app/certificateWall/test?currentUid=" + userId
                : "http://songroom.example/app/certificateWall?currentUid=" + userId;
    }

    //徽章墙
    public String badgeWall(int userId) {
        return isDebugHttp()
                ? "http://songroom.example/app/badgeWall/test?currentUid=" + userId
                : "http://songroom.example/app/badgeWall?currentUid=" + userId;
    }

    //智奏举报
    public String reportMelodyQuestion(int melodyId) {
        return isDebugHttp()
                ? "http://songroom.example/app/reportMelodyQuestion/test?melodyId=" + melodyId
                : "http://songroom.example/app/reportMelodyQuestion?melodyId=" + melodyId;
    }

    /**
     * Sends targetUid under the query key currentUid, and switches to the /test path on the debug
     * host like the other builders.
     */
    public String intimacy(int targetUid) {
        return isDebugHttp()
                ? "http://songroom.example/app/intimacy/test?currentUid=" + targetUid
                : "http://songroom.example/app/intimacy?currentUid=" + targetUid;
    }

    /**
     * Compares this instance's own BASE_HOST, not Config's current host, so the answer always
     * matches the addresses built in the same instance. Field initializers below also call it
     * during construction, which works only because BASE_HOST is initialized above them.
     */
    public boolean isDebugHttp() {
        return BASE_HOST.equals(Const.BASE_HOST_NAME_DEBUG);
    }

    //积分商城
    public final String INTEGRAL_MALL = "http://songroom.example/app/pointsMall" + (isDebugHttp() ? "/test/" : "");
    //房间排行帮助
    public final String ROOM_RANK_HEPLER = HTTP_HOST + "/app/rules/hotroom";
    //亲友间通用帮助
    public final String HEPLER_URL = HTTP_HOST + "/app/staticpage/betweenfamily/index.html";
    //创建家族
    public final String CREATE_FAMILY = HTTP_HOST + "/app/family/create/";
    //主页麦位周星魅力榜
    public final String HOME_CHARM_RANK = HTTP_HOST + "/app/weekstar/v2/charm.php";
    //主页麦位周星财富榜
    public final String HOME_WEALTH_RANK = HTTP_HOST + "/app/weekstar/v2/wealth.php";


    // IM域名
    public final String IM_DOMAIN = "gateway.songroom.example";


    //关注跳转
    public final String PLATFORM_FOLLOW = "http://songroom.example/app/follow/?os=%s&token=%s";
    //等级说明
    public final String LEVEL_URL = "http://songroom.example/app/level/index.php?os=%s&token=%s&uuid=%s";
    //新手教程
    public final String TEACHING_URL = "http://songroom.example/app/faq/";
    //搜索反馈
    public final String SEARCH_FEEDBACK_URL = "http://songroom.example/app/searchFeedback/index.php?token=%s&uid=%d&vendor=%s&model=%s";
    //重置密码
    public final String RESET_PASSWORD = "http://songroom.example/app/findpwd/";

    //用户协议
    public final String AGREEMENT_URL = "http://songroom.example/agreement.html";
    //隐私协议
    public final String PRIVACY_URL = "http://songroom.example/privacy.html";
    //交友公约
    public final String GREEN_RULES_URL = "https://songroom.example/app/rules";
    //投票榜链接
    public final String REQUEST_JUDGE_URL = "http://songroom.example/app/judges";
    //投票榜帮助链接
    public final String REQUEST_JUDGE_HELPER_URL = "http://songroom.example/app/judges?c=help";


    //金币赠送帮助
    public final String GOLD_GIVE_HELP = "http://songroom.example/app/bundle/?token=%s";
    /**
     * Format template taking a numeric room id for %d and a share id string for %s.
     */
    public final String KTV_SHARE_ROOM = "https://songroom.example/room.php?id=%d&shareId=%s";

    /**
     * Format template whose single %s receives the caller's param value.
     */
    public final String RECHARGE = "http://songroom.example/app/pay/?param=%s";

    /**
     * Fixed-host static page with no debug switch, unlike the builders above that append a test
     * segment.
     */
    public final String PAGE_PORPULARITY =
            "http://songroom.example/app/normal_webviews/views/porpularity.html";

    public final String PAGE_WEALTH =
            "http://songroom.example/app/normal_webviews/views/wealth.html";
    public final String FAMILY_LEVEL =
            "http://songroom.example/app/normal_webviews/views/level.html";
    public final String KROOM_RANK =
            "http://songroom.example/app/normal_webviews/views/kroom_rank.html";
    public final String MOBILE_MYCARD_PAGE =
            "http://songroom.example/mycard/mobile/";
    public final String KTV_BOX_RULE = "http://songroom.example/app/boxRule/";
    /**
     * Uses https while the neighbouring reset and password pages use http, so the scheme differs
     * between the two reset addresses.
     */
    public final String RESET_PASSWORD_2 = "https://songroom.example/app/resetPassword/";
    public final String SETTING_ID_PWD = "http://songroom.example/app/settingPassword/";

    public final String USER_HIGHLIGHT = "http://songroom.example/app/highlight";
    //金币兑换接口
    public final String GOLD_EXCHANGE = "http://songroom.example/app/getcoin";

    //vip中心
    public final String CENTER_VIP = "http://songroom.example/app/vip_level" + (isDebugHttp() ? "/test" : "");
    //贵族内核
    public final String NOBLE_CORE = "http://songroom.example/app/nobleCore" + (isDebugHttp() ? "/test" : "");
    //任务中心
    public final String TASK_CENTER = "http://songroom.example/app/taskCenter" + (isDebugHttp() ? "/v1" : "");
    //个人成就
    public final String PERSONAL_ACHIEVEMENT = "http://songroom.example/app/personalAchievement" + (isDebugHttp() ? "/test" : "");


    // 活动中心
    public final String ACTIVITY_CENTER = "http://songroom.example/app/activityCenter" + (isDebugHttp() ? "/test" : "") + "/index.php";

    // 等级成长值兑换规则
    public final String LEVEL_GROWTH = "http://songroom.example/app/levelGrowth";

    // 小游戏
    public final String MINI_GAME = "http://songroom.example/app/game";

    // 智奏申请
    public final String MELODY_APPLY = "http://songroom.example/app/melodyApply" + (isDebugHttp() ? "/test" : "");

    // Facebook 登录
    public final String LOGIN_BY_FB = "https://songroom.example/app/loginFB/h5/index.html";

    // 歌曲的价格详情
    public final String SONG_LEVEL = "http://songroom.example/app/song_level" + (isDebugHttp() ? "/v1" : "");
    // banner加载地址&分享出去的地址+主页
    public final String BANNER_MINI_HOME = "http://songroom.example/app/mini/" + (isDebugHttp() ? "test/?" : "?") + "from=home";
    // banner加载地址&分享出去的地址+主页房间
    public final String BANNER_MINI_HOME_ROOM = "http://songroom.example/app/mini/" + (isDebugHttp() ? "test/?" : "?") + "from=home_room";
    // banner加载地址&分享出去的地址+房间页
    public final String BANNER_MINI_ROOM = "http://songroom.example/app/mini/" + (isDebugHttp() ? "test/?" : "?") + "from=room&roomid=%d";
    // banner加载地址&分享出去的地址+歌曲页
    public final String BANNER_MINI_SONGINFO = "http://songroom.example/app/mini/" + (isDebugHttp() ? "test/?" : "?") + "from=song&songid=%d";
    // banner加载地址&分享出去的地址+群聊页
    public final String BANNER_MINI_GROUP = "http://songroom.example/app/mini/" + (isDebugHttp() ? "test/?" : "?") + "from=groupsmsg&groupid=%d";
    //banner加载地址&分享出去的地址+私聊页
    public final String BANNER_MINI_PERSON = "http://songroom.example/app/mini/" + (isDebugHttp() ? "test/?" : "?") + "from=person";
    // 官方账号跳转
    public final String OFFICIAL_ACCOUNT_JUMP = "http://songroom.example/app/officialAccountJump/index.php?officialId=";

    // 歌曲推荐卡
    public final String SONG_HOT_CARD = "http://songroom.example/app/recommendationCard" + (isDebugHttp() ? "/test/" : "/") + "index.php?song_id=";
    // 唱歌行为代入教程
    public final String SINGING_TUTORIAL = "http://songroom.example/app/singingTutorial" + (isDebugHttp() ? "/test/" : "/") + "index.php";
    // 设置红包封面
    public final String CHANGE_RED_ENVELOPE_COVER = "https://songroom.example/app/changeRedEnvelopeCover";
    // 主持人排麦规则
    public final String HOST_MAI_RULE = "http://songroom.example/app/hostMaiRule/index.php";
    //新手任务说明
    public final String NEWCOMER_TASK = "http://songroom.example/app/task/v4" + (isDebugHttp() ? "/test/" : "/") + "index.php";
    // 麦霸规则
    public final String KROOM_MAIBA_RULE = "http://songroom.example/app/rules/maiba.php";
    // 荣誉值热度值规则
    public final String KROOM_HONOR_HEAT_RULE = "http://songroom.example/app/rules/honorHeat.php";
    // 周星财富榜
    public final String WEEK_STAR_WEALTH = "http://songroom.example/app/weekstar/v2" + (isDebugHttp() ? "/test/" : "/") + "wealth.php";
    // 周星魅力榜
    public final String WEEK_STAR_CHARM = "http://songroom.example/app/weekstar/v2" + (isDebugHttp() ? "/test/" : "/") + "charm.php";
    //注销账号
    public final String UNREGISTER_ACCOUNT="http://songroom.example/app/cancelAccount";


}
