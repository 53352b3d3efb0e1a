/*
 * Gson-mapped result of a newcomer sign-in: the rewards granted, a lottery link, a room id with
 * cover images, and a double flag.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewcomerSignSuccessful implements Serializable{

    @SerializedName("rewards_list")
    private List<NewcomerSignReward> rewards;
    @SerializedName("lottery_url")
    private String lotteryUrl;
    @SerializedName("room_id")
    private int roomId;
    @SerializedName("room_cover_list")
    private List<String> roomCovers;
    @SerializedName("is_double")
    private int isDouble;

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept, so later
     * changes to it persist.
     */
    public List<NewcomerSignReward> getRewards() {
        if (rewards == null) {
            rewards = new ArrayList<>();
        }
        return rewards;
    }

    public String getLotteryUrl() {
        return lotteryUrl;
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * Unlike getRewards, this may return null.
     */
    public List<String> getRoomCovers() {
        return roomCovers;
    }

    /**
     * Only 1 counts as true; 0 or any other number gives false.
     */
    public boolean isDouble() {
        return isDouble == 1;
    }
}
