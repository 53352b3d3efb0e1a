package com.ixvavex.model.mode_v;

import com.google.gson.annotations.SerializedName;

/**
 * A room on the hot rank: zero-based rank (negative when not on the list), room id, name, cover
 * and hot score.
 */
public class RoomRankEntity {
    @SerializedName("rank")
    private int rank;
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("hot")
    private long hot;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public long getHot() {
        return hot;
    }
}
