/*
 * Gson model holding the name and icon of a room's first-recharge reward; both strings stay null
 * if their keys are missing.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class RoomFirstRechargeReward {
    @SerializedName("reward_name")
    private String rewardName;

    @SerializedName("reward_icon")
    private String rewardIcon;

    public String getRewardName() {
        return rewardName;
    }
    public String getRewardIcon() {
        return rewardIcon;
    }
}
