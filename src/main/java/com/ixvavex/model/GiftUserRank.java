/*
 * Holds one row of a gift ranking as Gson maps it: the user's id, nickname and avatar, a quantity
 * and a rank. All fields are read-only through getters, and nothing here orders rows or checks
 * rank against quantity.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class GiftUserRank {

    /**
     * User ID
     */
    @SerializedName("user_id")
    private int userId;

    /**
     * User Nickname
     */
    @SerializedName("user_nickname")
    private String userNickname;

    /**
     * User avatar (link)
     */
    @SerializedName("user_avatar")
    private String userAvatar;

    /**
     * Count
     */
    @SerializedName("qty")
    private int qty;

    /**
     * Rank
     */
    @SerializedName("rank")
    private int rank;

    public int getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getQty() {
        return qty;
    }

    public int getRank() {
        return rank;
    }
}
