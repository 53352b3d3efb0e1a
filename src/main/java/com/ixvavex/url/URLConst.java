/*
 * Holds the app's server endpoint strings. Several are String.format templates whose %s and %d
 * placeholders must be filled in order with arguments of matching type.
 */
package com.ixvavex.url;

public class URLConst {
    public static final String IMAGE_DOMAIN_URL_1 = "http://songapp.example/image/tool/";
    public static final String BASE = "http://api.songapp.example";
    public static final String BASE_API = "http://api.songapp.example";
    public static final String API = "http://api.songapp.example/?param=";
    public static final String IM_DOMAIN = "gateway.songapp.example";
    public static final String DOMAIN = "http://songapp.example";
    /**
     * %d needs an integer user id, e.g. 42 gives uid=42.
     */
    public static final String IMAGE_PATH = "http://api.songapp.example/userimg.php?uid=%d";
    /**
     * The music id is appended directly after "id=".
     */
    public static final String MUSIC_IMAGE_PATH = "http://api.songapp.example/musicimg.php?id=";

    /**
     * Fill with the OS string first, then the token.
     */
    public static final String PLATFORM_FOLLOW = DOMAIN+"/app/follow/?os=%s&token=%s"; // 指定其他平台追蹤網頁連結

    public static final String PRIVACY_URL = DOMAIN+"/privacy.html";   // 指定連結

    public static final String RECHARGE = DOMAIN+"/app/pay/?param=%s";
    /**
     * Three %s placeholders, in order: os, token, uuid.
     */
    public static final String LEVEL_URL = DOMAIN+"/app/level/index.php?os=%s&token=%s&uuid=%s";  // 等級大廳

    public static final String REQUEST_JUDGE_URL = DOMAIN+"/app/joinJudge/index.php";  // 裁判申請

    public static final String RESET_PASSWORD = DOMAIN+"/app/findpwd/";  // 重置會員密碼

    public static final String PAGE_WEALTH = DOMAIN+"/app/normal_webviews/views/wealth.html";  //財富排行
    public static final String PAGE_PORPULARITY = DOMAIN+"/app/normal_webviews/views/porpularity.html";  //人氣排行

    public static final String FAMILY_LEVEL = DOMAIN+"/app/normal_webviews/views/level.html";

    public static final String KROOM_RANK = DOMAIN+"/app/normal_webviews/views/kroom_rank.html";   //限時互動排行
    public static final String GOLD_GIVE_HELP = DOMAIN+"/app/bundle/?token=%s";   //金币赠送技巧
    /**
     * Uses https and is not built from DOMAIN. %d takes the integer room id and %s the share id.
     */
    public static  final  String  KTV_SHARE_ROOM="https://songapp.example/room.php?id=%d&shareId=%s";//ktv房间分享链接
    public static  final  String  TEACHING_URL=DOMAIN+"/app/faq/";//帮助教学页面
    /**
     * Placeholders in order: token string, integer uid, vendor, model.
     */
    public static  final  String  SEARCH_FEEDBACK_URL=DOMAIN+"/app/searchFeedback/index.php?token=%s&uid=%d&vendor=%s&model=%s"; //搜索意见反馈
}
