/*
 * Holds one entry of a room ranking as parsed by Gson, with nested designation, singer, VIP,
 * noble, level and head-wear objects. The getters flatten those objects into plain values and fall
 * back to 0 or false when an object is missing, so callers need no null checks. Two getters
 * differ: without level_info the user level is looked up through MiniUserMgr, and a missing noble
 * object reads as hidden. Rank is the only field a caller can change after parsing.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.model.users.info.SingerLevel;
import com.ixvavex.utils.CastUtil;

public class RoomRankUser {
    @SerializedName("user_id")
    private int       userId;
    @SerializedName("nickname")
    private String    userNick;
    @SerializedName("avatar")
    private String    userAvatar;
    @SerializedName("sex")
    private int       sex;
    @SerializedName("designation")
    private Designation designation;
    @SerializedName("singer_level_info")
    private SingerLevel singerLevel;
    @SerializedName("vip_info")
    private VipInfoEntry vipInfo;
    @SerializedName("noble_info")
    private NobleInfoEntry nobleInfoEntry;
    @SerializedName("level_info")
    private UserNormalLevelInfo userNormalLevelInfo;
    @SerializedName("head_wear_info")
    private HeadWearInfoEntry headWearInfo;
    @SerializedName("score")
    private long score;
    @SerializedName("rank")
    private int rank;

    public int getUserId()     { return userId;     }
    public String getUserNick  () { return userNick;   }
    public String getUserAvatar() { return userAvatar; }
    public int getSex() { return sex; }

    /**
     * Popularity and wealth levels both come from the same designation object; if it is absent,
     * each returns 0.
     */
    public int getPopularityLevel() {
        return (null != designation) ? designation.getPopularityLevel() : 0;
    }
    public int getWealthLevel() {
        return (null != designation) ? designation.getWealthLevel() : 0;
    }
    public int getSingerLevel() {
        return (null != singerLevel) ? singerLevel.getLevel() : 0;
    }

    /**
     * When level_info is present, its string level is turned into an int by CastUtil. Without it,
     * the level comes from the user MiniUserMgr returns for this userId, so the result then
     * depends on that manager's state rather than on this record.
     */
    public int getUserLevel() {
        return null == userNormalLevelInfo ? MiniUserMgr.get().getNonNullUser(userId).getUserLevel() : CastUtil.parseInt(userNormalLevelInfo.getUser_level());
    }

    public boolean isVip() {
        return vipInfo != null && vipInfo.isVip();
    }

    public int getVipLevel() {
        return vipInfo != null ? vipInfo.getVipLevel() : 0;
    }

    public int getNobleLevel() {
        return nobleInfoEntry != null ? nobleInfoEntry.getLevel() : 0;
    }

    /**
     * Unlike the other fallbacks, this defaults to true, so an entry without noble_info counts as
     * hidden.
     */
    public boolean isHiddenNoble() {
        return nobleInfoEntry != null ? nobleInfoEntry.isHidden() : true;
    }

    public long getScore() { return score; }
    public int getRank()   { return rank;  }

    /**
     * Overwrites the rank read from JSON, and later calls to getRank return the new value.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public HeadWearInfoEntry getHeadWearInfo() {
        return headWearInfo;
    }
}
