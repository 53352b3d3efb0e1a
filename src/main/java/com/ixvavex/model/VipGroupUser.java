/*
 * Holds a user record that Gson fills from JSON, or that obtain builds from a UserInfo or a bare
 * uid. The level and VIP getters prefer the nested level_info and vip_info objects when they are
 * present, and fall back to the flat level and isVIP fields. Equality and hashing use only uid, so
 * instances with the same uid match in sets and maps whatever their other fields hold.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.mode_v.DesignationBean;
import com.ixvavex.model.mode_v.SingerLevelEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;

public class VipGroupUser {
    @SerializedName("uid")
    private int uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("sex")
    private int sex;
    /**
     * Gson accepts either the "avatar" key or the "head" key for this field.
     */
    @SerializedName(value = "avatar", alternate = "head")
    private String avatar;
    @SerializedName("designation")
    private DesignationBean designation;
    @SerializedName("level_info")
    private UserNormalLevelInfo levelInfo;
    @SerializedName("level")
    private String userLevel;
    @SerializedName("isVIP")
    private boolean isVIP;
    @SerializedName("vip_info")
    private VipInfoEntry vipInfo;
    @SerializedName("singer_level_info")
    private SingerLevelEntry singerLevelEntry;

    /**
     * Only uid is set here. Because equals and hashCode use only uid, this instance matches any
     * full record with the same uid.
     */
    public static VipGroupUser obtain(int uid) {
        VipGroupUser user = new VipGroupUser();
        user.uid = uid;
        return user;
    }


    public static VipGroupUser obtain(UserInfo info) {
        VipGroupUser user = new VipGroupUser();
        user.uid = info.getUid();
        user.nickname = info.getNick();
        user.sex = info.getSex();
        user.avatar = info.getAvatarUrl();
        user.designation = info.designation;
        user.levelInfo = info.getUserNormalLevelInfo();
        user.vipInfo = info.getVipInfoEntry();
        user.singerLevelEntry = info.getSingerLevelEntry();
        // The numeric level is stored as text, so a level of 12 becomes "12".
        user.userLevel = String.valueOf(info.getUserLevel());
        // This dereferences the VIP entry, so a UserInfo with a null entry throws
        // NullPointerException here.
        user.isVIP = info.getVipInfoEntry().isVip();
        return user;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public DesignationBean getDesignation() {
        return designation;
    }

    public UserNormalLevelInfo getLevelInfo() {
        return levelInfo;
    }

    public String getUserLevel() {
        // The nested level_info value wins whenever that object exists; the flat "level" field is
        // read only when it is null.
        if (levelInfo != null) {
            return levelInfo.getUser_level();
        }
        return userLevel;
    }

    public boolean isVIP() {
        if (vipInfo != null) {
            return vipInfo.isVip();
        }
        return isVIP;
    }

    public int getVipLevel() {
        // With no vip_info object this returns 0, whatever the flat isVIP flag says.
        return vipInfo != null ? vipInfo.getVipLevel() : 0;
    }

    public int getSingerLevel() {
        return singerLevelEntry != null ? singerLevelEntry.getLevel() : 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VipGroupUser vipGroupUser = (VipGroupUser) o;
        // Nickname, level and VIP data are ignored, so stale and fresh copies of the same user are
        // equal.
        return uid == vipGroupUser.uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }
}
