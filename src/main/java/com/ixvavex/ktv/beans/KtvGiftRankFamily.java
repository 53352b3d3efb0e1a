/*
 * Holds one family's rank, score, name and icon in a gift ranking. Gson can map it from family_id
 * and the other keys, or the five-argument constructor can build it directly.
 */
package com.ixvavex.ktv.beans;

import com.google.gson.annotations.SerializedName;

public class KtvGiftRankFamily {

    public KtvGiftRankFamily(int family_id, String icon, String name, long score, int rank) {
        this.family_id = family_id;
        this.icon = icon;
        this.name = name;
        this.score = score;
        this.rank = rank;
    }

    @SerializedName("family_id")
    private int family_id;
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("score")
    private long score;
    @SerializedName("rank")
    private int rank;

    /**
     * No-argument constructor for Gson; the fields keep their defaults until Gson fills them.
     */
    public KtvGiftRankFamily() {
    }

    public int getFamilyId() {
        return family_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public long getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }
}
