/*
 * Holds one row of a gift ranking as Gson fills it: rank, score, the user's identity, and nested
 * designation, headwear, level, VIP, noble and singer-level objects. The fields have no setters
 * and are only read back through getters. The VIP, noble and singer level getters turn a missing
 * nested object into 0 instead of returning null. Designation, headwear and level info are
 * returned as they are and are null when their key was absent.
 */
package com.ixvavex.ktv.beans;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.Designation;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.SingerLevelEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;

public class KtvGiftRank{
    @SerializedName("rank")
    private int rank;
    @SerializedName("user_id")
    private int userId;

    @SerializedName("user_avatar")
    private String userAvatar;

    @SerializedName("user_nickname")
    private String userNickname;

    @SerializedName("sex")
    private String sex;

    @SerializedName("designation")
    private Designation designation;

    @SerializedName("head_wear_info")
    private HeadWearInfoEntry headWearInfo;

    @SerializedName("level_info")
    private UserNormalLevelInfo levelInfo;

    @SerializedName("vip_info")
    private VipInfoEntry vipInfo;

    @SerializedName("noble_info")
    private NobleInfoEntry nobleInfoEntry;

    @SerializedName("singer_level_info")
    private SingerLevelEntry singerLevelEntry;

    /**
     * Ranking score, kept as a long.
     */
    @SerializedName("score")
    private long score;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return userNickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getSex() {
        return sex;
    }

    public Designation getDesignation() {
        return designation;
    }

    public HeadWearInfoEntry getHeadWearInfo() {
        return headWearInfo;
    }

    public UserNormalLevelInfo getLevelInfo() {
        return levelInfo;
    }

    public int getVipLevel() {
        return vipInfo != null ? vipInfo.getVipLevel() : 0;
    }

    public int getNobleLevel(){
        return nobleInfoEntry != null ? nobleInfoEntry.getLevel() : 0;
    }

    public int getSingerLevel(){
        return singerLevelEntry != null ? singerLevelEntry.getLevel() : 0;
    }

    /**
     * Treats a missing noble object as hidden, so a row without noble_info reports true, as does
     * one whose noble entry is marked hidden.
     */
    public boolean isHiddenNoble(){
        return nobleInfoEntry == null || nobleInfoEntry.isHidden();
    }

    public long getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }
}
