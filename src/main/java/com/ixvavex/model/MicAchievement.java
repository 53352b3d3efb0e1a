/*
 * Gson model of a singer's mic-session achievements. It holds the user's own profile, melody info,
 * gift totals, a ranking of admirers and a list of new fans, each nested in its own small static
 * class with getters only. Fields missing from the JSON keep Java defaults: 0 for counts, null for
 * objects and lists.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MicAchievement {


    /**
     * Maps the "melody_info" object: a name and an icon string.
     */
    public static class MelodyInfoBean {
        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * One entry of "adore_rank_list": a user id, that user's total, and an avatar.
     */
    public static class UserAdore {

        @SerializedName("user_id")
        private int userId;
        @SerializedName("total")
        private int total;
        @SerializedName("avatar")
        private String avatar;

        public int getUserId() {
            return userId;
        }

        public int getTotal() {
            return total;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * Maps "user_info", the achieving user's own nickname and avatar; it has no id field.
     */
    public static class UserSelf {
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

    }

    /**
     * One entry of "new_fans_lists": just an id and an avatar.
     */
    public static class UserFans {
        @SerializedName("user_id")
        private int userId;
        @SerializedName("avatar")
        private String avatar;

        public int getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    @SerializedName("user_info")
    private UserSelf userInfo;

    @SerializedName("melody_info")
    private MelodyInfoBean melodyInfo;

    /**
     * Gift-related figures come straight from the JSON as ints; no totals are computed here.
     */
    @SerializedName("send_gift_user_num")
    private int sendGiftUserNum;
    @SerializedName("diamond_gain_gift_value")
    private int diamondGainGiftValue;
    @SerializedName("coin_gain_gift_value")
    private int coinGainGiftValue;

    /**
     * Both lists are null, not empty, when their keys are absent, so callers must check before
     * iterating.
     */
    @SerializedName("adore_rank_list")
    private List<UserAdore> adoreRankList;
    @SerializedName("new_fans_lists")
    private List<UserFans> newFansLists;

    public UserSelf getUserInfo() {
        return userInfo;
    }

    public MelodyInfoBean getMelodyInfo() {
        return melodyInfo;
    }

    public int getSendGiftUserNum() {
        return sendGiftUserNum;
    }

    public int getDiamondGainGiftValue() {
        return diamondGainGiftValue;
    }

    public int getCoinGainGiftValue() {
        return coinGainGiftValue;
    }

    public List<UserAdore> getAdoreRankList() {
        return adoreRankList;
    }

    public List<UserFans> getNewFansLists() {
        return newFansLists;
    }


}
