/*
 * Holds one row of a worship ranking read by Gson: user identity, a long total, and nested level,
 * designation, VIP, noble and singer entries. Missing designation and user-level objects are
 * created on first access and kept, so later calls see the same instance, while other missing
 * entries read as level 0. The avatar is not stored but built from the user id.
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

public class WorshipRank {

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
    @SerializedName("level_info")
    private UserLevel userLevelInfo;
    @SerializedName("vip_info")
    private VipInfoEntry vipInfoEntry;
    @SerializedName("noble_info")
    private NobleInfoEntry nobleInfoEntry;
    @SerializedName("singer_level_info")
    private SingerLevel singerLevel;

    public VipInfoEntry getVipInfoEntry() {
        return vipInfoEntry;
    }

    public int getVipLevel() {
        return vipInfoEntry != null ? vipInfoEntry.getVipLevel() : 0;
    }

    public void setVipInfoEntry(VipInfoEntry vipInfoEntry) {
        this.vipInfoEntry = vipInfoEntry;
    }

    public UserLevel getUserLevelInfo() {
        if (userLevelInfo == null) {
            // ObjUtil.newInstance supplies the empty object, which is stored so later calls return
            // it instead of making another.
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

    public long getTotal() {
        return total;
    }

    public String getUserAvatar() {
        // The avatar URL comes from formatting HURL.$.IMAGE_PATH with the user id, so it changes
        // only with userId.
        return TextUtil.format(HURL.$.IMAGE_PATH, userId);
    }

    public Designation getUserDesignation() {
        if (userDesignation == null) {
            userDesignation = ObjUtil.newInstance(Designation.class);
        }
        return userDesignation;
    }

    /**
     * Unlike the singer, VIP and noble getters, a failure here gives 1 rather than 0.
     */
    public int getPopularityLevel() {
        try {
            return getUserDesignation().getPopularityLevel();
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Any exception while reading the wealth level falls back to 1 as well.
     */
    public int getWealthLevel() {
        try {
            return getUserDesignation().getWealthLevel();
        } catch (Exception e) {
            return 1;
        }
    }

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
