/*
 * Holds one user's profile, level, coin and diamond counts, vip and noble entries and follow
 * state, filled by Gson from the JSON keys named in its annotations. Fields are read through
 * getters, except fanType, which has the only setter. The vip and noble entries may be absent, and
 * the level getters then fall back to 0. toUserInfo copies part of this data into a new UserInfo
 * for code that works with that type.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;

public class FocusFansUser {

    /**
     * 用户id
     */
    @SerializedName("uid")
    private int userId;

    /**
     * 用户昵称
     */
    @SerializedName("nickname")
    private String nick;

    /**
     * 性别
     */
    @SerializedName("sex")
    private int sex;

    /**
     * 出生日期
     */
    @SerializedName("birthday")
    private long birthday;

    /**
     * 区域
     */
    @SerializedName("area")
    private String area;

    /**
     * 个性签名
     */
    @SerializedName("sign")
    private String sign;

    /**
     * 级别
     */
    @SerializedName("level")
    private int userLevel;

    /**
     * 升级还要某些分数
     */
    @SerializedName("expUp")
    private long expUp;

    /**
     * 经验值
     */
    @SerializedName("experience")
    private int experience;

    /**
     * 金币
     */
    @SerializedName("coin")
    private long coin;

    /**
     * Gson fills this from "diamond"; toUserInfo does not carry it over.
     */
    @SerializedName("diamond")
    private long diamond;

    /**
     * vip到期时间
     */
    @SerializedName("vipEndTime")
    private long vipEndTime;

    /**
     * Supplies the wealth and popularity values that toUserInfo copies.
     */
    @SerializedName("designation")
    private Designation designation;

    /**
     * 是vip
     */
    @SerializedName("isVIP")
    private boolean isVIP;

    /**
     * 用户头像
     */
    @SerializedName("head")
    private String avatar;

    /**
     * 是否关注用户
     */
    @SerializedName("isFan")
    private boolean isFan;

    /**
     * 关注类型
     */
    @SerializedName("fanType")
    private int fanType;

    @SerializedName("vip_info")
    private VipInfoEntry vipInfo;

    @SerializedName("noble_info")
    private NobleInfoEntry nobleInfo;

    public int getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getArea() {
        return area;
    }

    public String getSign() {
        return sign;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public long getExpUp() {
        return expUp;
    }

    public int getExperience() {
        return experience;
    }

    public long getCoin() {
        return coin;
    }

    public long getDiamond() { return diamond; }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public Designation getDesignation() { return designation; }

    public boolean isVIP() {
        return isVIP;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isFan() {
        return isFan;
    }

    public int getFanType() {
        return fanType;
    }

    public VipInfoEntry getVipInfo() {
        return vipInfo;
    }

    public NobleInfoEntry getNobleInfo() {
        return nobleInfo;
    }

    /**
     * Returns 0 when vip_info was absent, so callers need no null check.
     */
    public int getVipLevel() {
        return vipInfo != null ? vipInfo.getVipLevel() : 0;
    }

    /**
     * Uses the same fallback: 0 when noble_info was absent.
     */
    public int getNobleLevel() {
        return nobleInfo != null ? nobleInfo.getLevel() : 0;
    }

    public void setFanType(int fanType) {
        this.fanType = fanType;
    }

    /**
     * Builds a fresh UserInfo on each call. expUp, experience, diamond, vipEndTime, isVIP, isFan
     * and fanType are not copied.
     */
    public UserInfo toUserInfo(){
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(userId);
        userInfo.setNick(nick);
        userInfo.setSex(sex);
        // The birthday long is turned into its decimal text, so 0 becomes "0" rather than an empty
        // string.
        userInfo.setBirthday(String.valueOf(birthday));
        userInfo.setArea(area);
        userInfo.setSign(sign);
        UserNormalLevelInfo normalLevelInfo = new UserNormalLevelInfo();
        // The numeric level is stored as text inside a new UserNormalLevelInfo, so 12 becomes
        // "12".
        normalLevelInfo.setUser_level(String.valueOf(userLevel));
        userInfo.setUserNormalLevelInfo(normalLevelInfo);
        // Wealth and popularity come from the nested designation, not from fields of this class.
        userInfo.wealth = designation.getWealthInfo();
        userInfo.popularity = designation.getPopularity();
        userInfo.setNobleEntry(nobleInfo);
        userInfo.setVipInfoEntry(vipInfo);
        userInfo.setAvatarUrl(avatar);
        userInfo.setCoin(coin);
        return userInfo;
    }

}
