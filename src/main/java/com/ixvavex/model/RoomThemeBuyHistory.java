/*
 * Records one purchase of a room theme as parsed by Gson: the theme's name and cover, its price
 * and duration, the buyer and the time. All fields are read-only through getters; a missing key
 * leaves a number at zero and a string null.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class RoomThemeBuyHistory {
    @SerializedName("theme_name")
    private String themeName;

    @SerializedName("theme_cover")
    private String themeCover;

    /**
     * Price and day are raw ints; unlike RoomBackground, this class builds no display string from
     * them.
     */
    @SerializedName("price")
    private int price;

    @SerializedName("day")
    private int day;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("user_avatar")
    private String userAvatar;

    @SerializedName("user_nickname")
    private String userNick;

    @SerializedName("time")
    private long time;

    public String getThemeName() {
        return themeName;
    }

    public String getThemeCover() {
        return themeCover;
    }

    public int getPrice() {
        return price;
    }

    public int getDay() {
        return day;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNick() {
        return userNick;
    }

    public long getTime() {
        return time;
    }
}
