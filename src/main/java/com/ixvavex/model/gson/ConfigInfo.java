/*
 * Holds the app configuration that Gson parses from a server reply, grouped into nested
 * Serializable sections so the whole object can be serialized together. Getters for object
 * sections and the SVGA array create an empty value when the reply left it null and store it, so
 * callers never receive null for them. obtainDef builds a default instance up front. Integer flags
 * are read as set only when they equal 1, and nested sections read their own keys in the same way.
 */
package com.ixvavex.model.gson;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.Configure;
import com.ixvavex.utils.TextUtil;

import java.io.Serializable;

public class ConfigInfo implements Serializable {

    @SerializedName("gobelieve")
    private Gobelieve gobelieve;
    /**
     * Strings from tool_svga_list; getSvgaList turns a missing list into an empty array.
     */
    @SerializedName("tool_svga_list")
    private String[] svgaList;
    @SerializedName("user_configure")
    private UserConfigure userConfigure;
    @SerializedName("zego_info")
    private ZegoInfo zegoInfo;
    @SerializedName("pay_info")
    private PayConfigInfo payConfigInfo;
    /**
     * Integer flags such as this one count as set only when exactly 1. An absent key leaves 0,
     * which reads as not hidden or not set.
     */
    @SerializedName("fb_login_hidden")
    private int fbLoginHidden;
    @SerializedName("fb_login_type")
    private int fbLoginType;
    @SerializedName("is_hidden_room_desc")
    private int hiddenRoomNotice;
    /**
     * Read through getLocalAccountMaxCount, which turns 0 or less into 1.
     */
    @SerializedName("local_account_max_count")
    private int localAccountMaxCount;
    @SerializedName("roomcover")
    private RoomCover roomCover;
    @SerializedName("noble_config")
    private NobleConfig nobleConfig;
    @SerializedName("is_hidden_task_center")
    private int hiddenTaskCenterTag;
    @SerializedName("is_hidden_personal_achievement")
    private int hiddenPersonalAchievementTag;
    @SerializedName("is_hidden_level_growth")
    private int hiddenLevelGrowthTag;
    @SerializedName("is_hidden_activity_center")
    private int hiddenActivityCenterTag;
    @SerializedName("is_hidden_leisure_games")
    private int hiddenLeisureGamesTag;
    @SerializedName("is_hidden_honor_certificate_wall")
    private int hiddenHonorCertificateWallTag;
    @SerializedName("song_hidden")
    private int songHidden;


    @SerializedName("points_mall_hidden")//积分商场入口
    private int pointsMallHidden;
    @SerializedName("vip_privilege_level_config")
    private VipPrivilegeLevelConfig vipPrivilegeLevelConfig;


    /**
     * Fills every object section except nobleConfig, which getNobleConfig creates on first use.
     * svgaList starts empty, and the VIP section takes its own defaults of 9.
     */
    public static ConfigInfo obtainDef() {
        ConfigInfo configInfo = new ConfigInfo();
        configInfo.gobelieve = new Gobelieve();
        configInfo.svgaList = new String[0];
        configInfo.userConfigure = new UserConfigure();
        configInfo.zegoInfo = new ZegoInfo();
        configInfo.payConfigInfo = new PayConfigInfo();
        configInfo.vipPrivilegeLevelConfig = VipPrivilegeLevelConfig.obtainDef();
        configInfo.roomCover = new RoomCover();
        return configInfo;
    }

    /**
     * Each section getter below stores the object it creates, so later calls return the same
     * instance and changes made to it stay in this config.
     */
    public Gobelieve getGobelieve() {
        if (gobelieve == null) {
            gobelieve = new Gobelieve();
        }
        return gobelieve;
    }

    public String[] getSvgaList() {
        if (svgaList == null) {
            svgaList = new String[0];
        }
        return svgaList;
    }

    public UserConfigure getUserConfigure() {
        if (userConfigure == null) {
            userConfigure = new UserConfigure();
        }
        return userConfigure;
    }

    public ZegoInfo getZego() {
        if (zegoInfo == null) {
            zegoInfo = new ZegoInfo();
        }
        return zegoInfo;
    }

    public PayConfigInfo getPayConfig() {
        if (payConfigInfo == null) {
            payConfigInfo = new PayConfigInfo();
        }
        return payConfigInfo;
    }

    public NobleConfig getNobleConfig() {
        if (nobleConfig == null) {
            nobleConfig = new NobleConfig();
        }
        return nobleConfig;
    }

    /**
     * Unlike the other section getters, this one falls back to obtainDef's values of 9 rather than
     * an empty object whose values would be 0.
     */
    public VipPrivilegeLevelConfig getVipPrivilegeLevelConfig() {
        if (vipPrivilegeLevelConfig == null) {
            vipPrivilegeLevelConfig = VipPrivilegeLevelConfig.obtainDef();
        }
        return vipPrivilegeLevelConfig;
    }

    public RoomCover getRoomCover() {
        if (roomCover == null) {
            roomCover = new RoomCover();
        }
        return roomCover;
    }

    public boolean isHiddenFbLogin() {
        return fbLoginHidden == 1;
    }

    /**
     * True only when fb_login_type is 1; any other value, including a missing key, gives false.
     */
    public boolean facebookLoginByWeb() {
        return fbLoginType == 1;
    }

    public boolean showRoomNotice() {
        // False when the is_hidden_room_desc key is 1.
        return hiddenRoomNotice != 1;
    }

    public boolean isHiddenTaskCenter() {
        return hiddenTaskCenterTag == 1;
    }

    public boolean isHiddenPersonalAchievement() {
        return hiddenPersonalAchievementTag == 1;
    }

    public boolean isHiddenLevelGrowth() {
        return hiddenLevelGrowthTag == 1;
    }

    public boolean isHiddenActivityCenter() {
        return hiddenActivityCenterTag == 1;
    }

    public boolean isHiddenLeisureGames() {
        return hiddenLeisureGamesTag == 1;
    }

    public boolean isHiddenHonorCertificateWall() {
        return hiddenHonorCertificateWallTag == 1;
    }

    public boolean isPointsMallHidden() {
        return pointsMallHidden == 1;
    }

    /**
     * Guarantees at least 1: a missing key (0) or -2 gives 1, while 3 stays 3.
     */
    public int getLocalAccountMaxCount() {
        return localAccountMaxCount <= 0 ? 1 : localAccountMaxCount;
    }

    /**
     * Fields stay null when the reply omits them, including in the empty instance that
     * getGobelieve creates.
     */
    public static class Gobelieve implements Serializable {

        @SerializedName("host")
        private String host;
        @SerializedName("api")
        private String api;
        @SerializedName("upload_img_url")
        private String uploadImageUrl;

        public String getHost() {
            return host;
        }

        public String getApi() {
            return api;
        }

        public String getUploadImageUrl() {
            return uploadImageUrl;
        }
    }

    public static class ZegoInfo implements Serializable {
        @SerializedName("app_id")
        private String appId;
        @SerializedName("app_sign")
        private String appSign;

        public String getAppId() {
            return appId;
        }

        public String getAppSign() {
            return appSign;
        }
    }

    public static class UserConfigure implements Serializable {

        @SerializedName("tab_index")
        private String tabIndex;
        @SerializedName("show_function")
        private String showFunction; // 1 自录刷错玩法（老版玩法）默认1

        /**
         * Normalises before storing: an empty value or one above 4 becomes "0", so "7" gives "0"
         * and "3" stays "3". The result is also saved through Configure so that getTabIndex can
         * read it back.
         */
        public void setTabIndex(String tabIndex) {
            this.tabIndex = TextUtil.isEmpty(tabIndex)||Integer.parseInt(tabIndex)>4 ? "0" : tabIndex; //tabIndex异常进行修尾（最多到5个Tab页）
            Configure.ins().saveTabIndex(this.tabIndex);
        }

        public void setShowFunction(String showFunction) {
            this.showFunction = showFunction;
        }

        /**
         * The value returned is the one Configure holds, which setTabIndex writes; the field ends
         * up holding that same value.
         */
        public String getTabIndex() {
            if(TextUtil.isEmpty(tabIndex)){
                tabIndex = "0";
            }else{
                if(Integer.parseInt(tabIndex)>4){//tabIndex异常进行修尾（最多到5个Tab页）
                    tabIndex = "0";
                }
            }
            tabIndex = Configure.ins().getTabIndex();
            return tabIndex;
        }

        /**
         * A missing or empty show_function counts as "1" and gives true. Otherwise only "1" itself
         * is true, so "0" gives false.
         */
        public boolean isShowFunction() {
            return "1".equals(TextUtil.isEmpty(showFunction) ? "1" : showFunction);
        }
    }

    public static class PayConfigInfo implements Serializable {
        @SerializedName("type")
        private String type;
        @SerializedName("web_url")
        private String webUrl;
        /**
         * Gson reads is_compulsory as a JSON boolean into this field; if the key is absent, the
         * field stays false.
         */
        @SerializedName("is_compulsory")
        private boolean isCompulsory;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public boolean isCompulsory() {
            return isCompulsory;
        }

        public void setCompulsory(boolean compulsory) {
            isCompulsory = compulsory;
        }
    }

    /**
     * Has no defaults: in the empty instance that getRoomCover creates, showCountMax is 0 and host
     * is null.
     */
    public static class RoomCover implements Serializable {
        @SerializedName("show_room_info_in_outside_count")
        private int showCountMax;
        @SerializedName("host")
        private String host;

        public String getHost() {
            return this.host;
        }
        public int getShowCountMax() {
            return showCountMax;
        }
    }

    public static class NobleConfig implements Serializable {
        @SerializedName("level_config")
        private LevelImageInfo levelImageInfo;
        @SerializedName("is_hidden_red_envelope_cover_setting")
        private int hiddenRedEnvelopeCoverSetting;

        public boolean isHiddenRedEnvelopeCoverSetting() {
            return hiddenRedEnvelopeCoverSetting == 1;
        }

        /**
         * Maps a noble level to its image set. A level below 1, or no level_config, gives a fresh
         * blank ImagePath. Levels 1 to 5 pick their own entry, and any level above 5 uses level6,
         * so 9 returns level6's images.
         */
        public ImagePath getImagePath(int level) {
            if (levelImageInfo == null || level < 1) return ImagePath.obtain();
            ImagePath imagePath;
            if (level == 1) {
                imagePath = levelImageInfo.level1;
            } else if (level == 2) {
                imagePath = levelImageInfo.level2;
            } else if (level == 3) {
                imagePath = levelImageInfo.level3;
            } else if (level == 4) {
                imagePath = levelImageInfo.level4;
            } else if (level == 5) {
                imagePath = levelImageInfo.level5;
            } else {
                imagePath = levelImageInfo.level6;
            }
            // A level whose entry the reply left out also falls back to a blank ImagePath, so
            // callers never get null from this method.
            if (imagePath == null) return ImagePath.obtain();
            return imagePath;
        }

        /**
         * Keyed by the level numbers "1" to "6" used as JSON property names.
         */
        public static class LevelImageInfo implements Serializable {

            @SerializedName("1")
            private ImagePath level1;
            @SerializedName("2")
            private ImagePath level2;
            @SerializedName("3")
            private ImagePath level3;
            @SerializedName("4")
            private ImagePath level4;
            @SerializedName("5")
            private ImagePath level5;
            @SerializedName("6")
            private ImagePath level6;
        }

        public static class ImagePath implements Serializable {
            @SerializedName("on_mic_icon")
            private String onMic;
            @SerializedName("send_gift_bg_image")
            private String sendGiftBg;
            @SerializedName("into_room_banner_image")
            private String intoRoomBanner;
            @SerializedName("level_mini_icon")
            private String levelMini;
            @SerializedName("song_border_image")
            private String songBorder;
            @SerializedName("bullet_chat_bg_image")
            private String bulletChatBg;
            @SerializedName("level_badge_icon")
            private String levelBadge;
            @SerializedName("send_gift_bg_large_image")
            private String sendGiftBgLarge;

            /**
             * Fallback returned by getImagePath, built anew on each call, with its text fields
             * filled with empty strings as set below.
             */
            static ImagePath obtain() {
                ImagePath imagePath = new ImagePath();
                imagePath.onMic = "";
                imagePath.sendGiftBg = "";
                imagePath.intoRoomBanner = "";
                imagePath.levelMini = "";
                imagePath.songBorder = "";
                imagePath.bulletChatBg = "";
                return imagePath;
            }

            public String getOnMic() {
                return onMic;
            }

            public String getSendGiftBg() {
                return sendGiftBg;
            }

            public String getIntoRoomBanner() {
                return intoRoomBanner;
            }

            public String getLevelMini() {
                return levelMini;
            }

            public String getSongBorder() {
                return songBorder;
            }

            public String getBulletChatBg() {
                return bulletChatBg;
            }

            public String getLevelBadge() {
                return levelBadge;
            }

            public String getSendGiftBgLarge() {
                return sendGiftBgLarge;
            }
        }
    }

    /**
     * Seven integer values read from the VIP privilege section of the reply. Only getters exist,
     * so the values are set only by Gson or obtainDef.
     */
    public static class VipPrivilegeLevelConfig implements Serializable {

        @SerializedName("set_song_top")
        private int setSongTop;
        @SerializedName("cancel_song_top")
        private int cancelSongTop;
        @SerializedName("comment")
        private int comment;
        @SerializedName("edit_song_backgroup")
        private int editSongBackground;
        @SerializedName("visit_home_page_record")
        private int visitHomePageRecord;
        @SerializedName("visit_song_record")
        private int visitSongRecord;
        @SerializedName("recover_song")
        private int recoverSong;


        /**
         * Default with every value set to 9, used by ConfigInfo.obtainDef and by the getter when
         * vip_privilege_level_config is absent. A parsed section that omits a single key keeps 0
         * for it, not 9.
         */
        private static VipPrivilegeLevelConfig obtainDef() {
            VipPrivilegeLevelConfig vipPrivilegeLevelConfig = new VipPrivilegeLevelConfig();
            vipPrivilegeLevelConfig.setSongTop = 9;
            vipPrivilegeLevelConfig.cancelSongTop = 9;
            vipPrivilegeLevelConfig.comment = 9;
            vipPrivilegeLevelConfig.editSongBackground = 9;
            vipPrivilegeLevelConfig.visitHomePageRecord = 9;
            vipPrivilegeLevelConfig.visitSongRecord = 9;
            vipPrivilegeLevelConfig.recoverSong = 9;
            return vipPrivilegeLevelConfig;
        }

        public int getSetSongTop() {
            return setSongTop;
        }

        public int getCancelSongTop() {
            return cancelSongTop;
        }

        public int getComment() {
            return comment;
        }

        public int getEditSongBackground() {
            return editSongBackground;
        }

        public int getVisitHomePageRecord() {
            return visitHomePageRecord;
        }

        public int getVisitSongRecord() {
            return visitSongRecord;
        }

        public int getRecoverSong() {
            return recoverSong;
        }
    }
}
