/*
 * Holds one work on a user's home page, read from JSON by Gson, with nested singer, vip and noble
 * details. The getters flatten these nested objects and fall back to 0, an empty string or hidden
 * when one is missing, so callers never touch Singer directly. dataType and weeklyStarUser have no
 * @SerializedName. They are set locally through setters that return this, so calls can be chained.
 */
package com.ixvavex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.VipInfoEntry;

import java.util.List;

/**
 * 主页-作品
 */
public class HomeWork {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("singer_info")
    private Singer singer;
    @SerializedName("is_chorus")
    private int isChorus;
    @SerializedName("song_type")
    private int songType;
    @SerializedName("listen_count")
    private int listenCount;
    @SerializedName("score")
    private int score;
    @SerializedName("vip_info")
    private VipInfoEntry vipInfo;
    @SerializedName("noble_info")
    private NobleInfoEntry nobleInfo;
    /**
     * Public, so it can be read directly as well as through getIconLists; it is null when
     * icon_lists is absent.
     */
    @SerializedName("icon_lists")
    public List<String> iconLists;
    @SerializedName("competition_zone_icon")
    private String competitionZoneIcon;
    @SerializedName("cover")
    private String cover;

    @Expose
    private int dataType;
    @Expose
    private WeeklyStarUser weeklyStarUser;


    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns 0 when singer_info was absent.
     */
    public int getSingerId() {
        if (singer != null) {
            return singer.userId;
        }
        return 0;
    }

    /**
     * Returns an empty string rather than null when singer_info was absent; getSingerAvatar below
     * does the same.
     */
    public String getSingerName() {
        if (singer != null) {
            return singer.nickname;
        }
        return "";
    }

    public String getSingerAvatar() {
        if (singer != null) {
            return singer.avatar;
        }
        return "";
    }

    /**
     * Only the value 1 counts as chorus; 0, 2 or a missing key all give false.
     */
    public boolean isChorus() {
        return isChorus == 1;
    }

    public int getSongType() {
        return songType;
    }

    public int getListenCount() {
        return listenCount;
    }

    public int getScore() {
        return score;
    }

    /**
     * The stored level counts only when isVip() is true; for example, an entry with level 3 that
     * is not VIP gives 0.
     */
    public int getVipLevel() {
        return vipInfo != null && vipInfo.isVip() ? vipInfo.getVipLevel() : 0;
    }

    public int getNobleLevel() {
        return nobleInfo != null ? nobleInfo.getLevel() : 0;
    }

    /**
     * A missing noble_info counts as hidden, so this returns true when there is no noble data.
     */
    public boolean isHiddenNoble() {
        return nobleInfo == null || nobleInfo.isHidden();
    }

    public List<String> getIconLists() {
        return iconLists;
    }

    public String getCompetitionZoneIcon() {
        return competitionZoneIcon;
    }

    public HomeWork setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public int getDataType() {
        return dataType;
    }

    public HomeWork setWeeklyStarUser(WeeklyStarUser weeklyStarUser) {
        this.weeklyStarUser = weeklyStarUser;
        return this;
    }

    public WeeklyStarUser getWeeklyStarUser() {
        return weeklyStarUser;
    }

    /**
     * Carries a weekly-star user's details, attached to a HomeWork through setWeeklyStarUser.
     */
    public static class WeeklyStarUser {
        @SerializedName("user_id")
        private int userId;
        @SerializedName("user_avatar")
        private String userAvatar;
        @SerializedName("user_nickname")
        private String userNick;
        @SerializedName("vip_info")
        private VipInfoEntry vipInfo;
        @SerializedName("noble_info")
        private NobleInfoEntry nobleInfo;
        @SerializedName("score")
        private long score;

        public int getUserId() {
            return userId;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserNick() {
            return userNick;
        }

        public VipInfoEntry getVipInfo() {
            return vipInfo;
        }

        public NobleInfoEntry getNobleInfo() {
            return nobleInfo;
        }

        public long getScore() {
            return score;
        }

        /**
         * Unlike HomeWork.getVipLevel, this does not check isVip() and returns the stored level
         * whenever vipInfo exists.
         */
        public int getVipLevel() {
            return vipInfo != null ? vipInfo.getVipLevel() : 0;
        }

        public int getNobleLevel() {
            return nobleInfo != null ? nobleInfo.getLevel() : 0;
        }

        /**
         * As in HomeWork, a missing nobleInfo is treated as hidden.
         */
        public boolean isHiddenNoble() {
            return nobleInfo == null || nobleInfo.isHidden();
        }
    }

    /**
     * Has no getters; HomeWork reads its private fields directly, which Java allows for a nested
     * class.
     */
    static class Singer {
        @SerializedName("user_id")
        private int userId;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;

    }
}
