/*
 * One entry in a ranking list, filled from JSON by Gson. The level getters read nested blocks:
 * vip, singer and noble levels fall back to 0 when their block is missing, while designation-based
 * levels fall back to 1. The designation and user-level objects are created with
 * ObjUtil.newInstance on first access and kept. The avatar is not read from JSON; it is built from
 * the user id.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.model.users.info.SingerLevel;
import com.ixvavex.model.users.info.UserLevel;
import com.ixvavex.url.HURL;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

public class LoveRank {

    @SerializedName("user_id")
    private int userId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_sex")
    private int userSex;

    @SerializedName("total")
    private long total;

    @SerializedName("user_designation")
    private Designation userDesignation;

    @SerializedName("vip_info")
    private VipInfoEntry vipInfoEntry;

    @SerializedName("level_info")
    private UserLevel userLevelInfo;

    @SerializedName("singer_level_info")
    private SingerLevel singerLevel;

    @SerializedName("noble_info")
    private NobleInfoEntry nobleInfoEntry;

    /**
     * Gson can use this no-arg constructor when it creates entries.
     */
    public LoveRank() {

    }

    public VipInfoEntry getVipInfoEntry() {
        return vipInfoEntry;
    }

    public int getVipLevel() {
        return vipInfoEntry != null ? vipInfoEntry.getVipLevel() : 0;
    }

    public void setVipInfoEntry(VipInfoEntry vipInfoEntry) {
        this.vipInfoEntry = vipInfoEntry;
    }

    /**
     * If "level_info" was missing, the object is created once and cached, so later calls return
     * the same instance.
     */
    public UserLevel getUserLevelInfo() {
        if (userLevelInfo == null) {
            userLevelInfo = ObjUtil.newInstance(UserLevel.class);
        }
        return userLevelInfo;
    }

    public void setUserLevelInfo(UserLevel userLevelInfo) {
        this.userLevelInfo = userLevelInfo;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserSex() {
        return userSex;
    }

    /**
     * The URL comes from the HURL.$.IMAGE_PATH template formatted with userId, so it changes only
     * when the id changes.
     */
    public String getUserAvatar() {
        return TextUtil.format(HURL.$.IMAGE_PATH, userId);
    }

    public long getTotal() {
        return total;
    }

    /**
     * Same create-once-and-cache fallback as getUserLevelInfo(), used by both designation-level
     * getters below.
     */
    public Designation getUserDesignation() {
        if (userDesignation == null) {
            userDesignation = ObjUtil.newInstance(Designation.class);
        }
        return userDesignation;
    }

    /**
     * Any exception from creating or reading the designation is swallowed and gives 1, not the 0
     * that the other level getters use.
     */
    public int getPopularityLevel() {
        try {
            return getUserDesignation().getPopularityLevel();
        } catch (Exception e) {
        }
        return 1;
    }

    public int getWealthLevel() {
        try {
            return getUserDesignation().getWealthLevel();
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * A missing "singer_level_info" gives 0.
     */
    public int getSingerLevel() {
        return singerLevel != null ? singerLevel.getLevel() : 0;
    }

    public NobleInfoEntry getNobleInfo() {
        return nobleInfoEntry;
    }

    public int getNobleLevel() {
        return nobleInfoEntry != null ? nobleInfoEntry.getLevel() : 0;
    }

}
