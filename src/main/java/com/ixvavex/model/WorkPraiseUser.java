/*
 * Describes a user who liked a work, read by Gson from JSON with designation, user, singer, VIP
 * and noble level objects. The level getters turn each nested object into a plain int and return 0
 * when it is missing.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.model.users.info.SingerLevel;
import com.ixvavex.model.users.info.UserLevel;

/**
 * 作品点赞用户
 */
public class WorkPraiseUser {

    @SerializedName("user_id")
    private int userId;//用户id
    @SerializedName("user_nickname")
    private String userNick;//用户昵称
    @SerializedName("user_sex")
    private int userSex;//用户性别
    @SerializedName("user_designation")
    private Designation designation;
    @SerializedName("level_info")
    private UserLevel userLevel;
    @SerializedName("singer_level_info")
    private SingerLevel singerInfo;
    @SerializedName("vip_info")
    private VipInfoEntry vipInfo;
    @SerializedName("noble_info")
    private NobleInfoEntry nobleInfo;

    public int getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }


    public int getUserSex() {
        return userSex;
    }

    public Designation getDesignation() {
        return designation;
    }

    /**
     * Any exception along the way, such as a missing designation or popularity object, yields
     * level 0 instead of propagating.
     */
    public int getPopularityLevel() {
        try {
            return getDesignation().getPopularity().level;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Same fallback as the popularity level: any failure reading the designation or wealth info
     * gives 0.
     */
    public int getWealthLevel() {
        try {
            return getDesignation().getWealthInfo().level;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns 0 when level_info is absent or null.
     */
    public int getUserLevel() {
        return userLevel != null ? userLevel.getLevel() : 0;
    }


    public SingerLevel getSingerInfo() {
        return singerInfo;
    }

    public int getSingerLevel() {
        return singerInfo != null ? singerInfo.getLevel() : 0;
    }

    public VipInfoEntry getVipInfo() {
        return vipInfo;
    }

    public int getVipLevel() {
        return vipInfo != null ? vipInfo.getVipLevel() : 0;
    }

    public NobleInfoEntry getNobleInfo() {
        return nobleInfo;
    }

    /**
     * 0 also stands for a missing noble entry, so it cannot be told apart from a reported level of
     * 0.
     */
    public int getNobleLevel() {
        return nobleInfo != null ? nobleInfo.getLevel() : 0;
    }
}
