/*
 * Holds one visitor of a work as parsed by Gson: identity, the fan, friend, follow and fuzzy
 * flags, a creation time, remarks, and optional VIP and noble entries whose levels are read
 * through null-safe getters.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.VipInfoEntry;

/**
 * 作品浏览者信息
 */
public class WorkVisitor {

    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_nickname")
    private String userNickname;
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("sex")
    private int userSex;
    @SerializedName("isFan")
    private boolean isFan;
    @SerializedName("isFuzzy")
    private boolean isFuzzy;
    @SerializedName("isFriend")
    private boolean isFriend;
    @SerializedName("isFocus")
    private boolean isFocus;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("vip_info")
    private VipInfoEntry vipInfo;
    @SerializedName("noble_info")
    private NobleInfoEntry nobleInfo;

    public int getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    /**
     * Returned exactly as the create_time key holds it; no unit conversion happens here.
     */
    public long getCreateTime() {
        return createTime;
    }

    public boolean isFan() {
        return isFan;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public boolean isFuzzy() {
        return isFuzzy;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * A missing VIP entry reads as level 0.
     */
    public int getVipLevel() {
        return vipInfo != null ? vipInfo.getVipLevel() : 0;
    }

    public int getNobleLevel() {
        return nobleInfo != null ? nobleInfo.getLevel() : 0;
    }

    /**
     * A visitor with no noble entry counts as hidden, so this is true both when nobleInfo is null
     * and when the entry reports itself hidden.
     */
    public boolean isHiddenNoble() {
        return nobleInfo == null || nobleInfo.isHidden();
    }
}
