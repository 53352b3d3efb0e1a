package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

/**
 * One purchase of a room background with the buyer, as listed in the room's buy history.
 * {@code time} is the purchase time in seconds.
 */
public class RoomBackgroundBuyHistory {
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private int price;
    @SerializedName("day")
    private int day;
    @SerializedName("time")
    private long time;
    @SerializedName("user_nickname")
    private String userNick;
    @SerializedName("user_avatar")
    private String userAvatar;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }

    public int getDay() {
        return day;
    }

    public long getTime() {
        return time;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
