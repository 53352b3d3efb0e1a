/*
 * Gson model of one user who visited a profile page: id, nickname, sex, avatar, visit time,
 * relation flags, remark, and nested VIP and noble info. The nested entries are optional, so the
 * level getters turn a missing entry into a default instead of passing a null on.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.VipInfoEntry;

/**
 * 访问空间的用户返回的数据
 */
public class UserPageVisitor {

    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_nickname")
    private String userNickname;
    @SerializedName("sex")
    private int userSex;
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("create_time")
    private long createTime;
    /**
     * The four relation flags map to camelCase JSON keys, unlike the snake_case keys of the other
     * fields.
     */
    @SerializedName("isFan")
    private boolean isFan;
    @SerializedName("isFocus")
    private boolean isFocus;
    @SerializedName("isFuzzy")
    private boolean isFuzzy;
    @SerializedName("isFriend")
    private boolean isFriend;
    @SerializedName("vip_info")
    private VipInfoEntry vipInfo;
    @SerializedName("remarks")
    private String remarks;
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
     * Both level getters return 0 when the nested info is absent.
     */
    public int getVipLevel() {
        return null != vipInfo ? vipInfo.getVipLevel() : 0;
    }

    public int getNobleLevel() {
        return null != nobleInfo ? nobleInfo.getLevel() : 0;
    }

    /**
     * Missing noble info counts as hidden, so this is false only when the entry exists and reports
     * itself not hidden.
     */
    public boolean isHiddenNoble() {
        return null == nobleInfo || nobleInfo.isHidden();
    }
}
