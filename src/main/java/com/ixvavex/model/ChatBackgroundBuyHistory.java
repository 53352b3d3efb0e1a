package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

/**
 * One purchase of a chat background, as listed in the buy history. {@code time} is the purchase
 * time in seconds.
 */
public class ChatBackgroundBuyHistory {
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
}
