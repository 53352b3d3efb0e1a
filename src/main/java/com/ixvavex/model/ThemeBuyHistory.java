/*
 * Holds one theme purchase record, mapped by Gson from theme_name, theme_cover, price, day and
 * time, with getters only. Nothing here sets the fields, so each value is whatever the parsed JSON
 * held, or 0 or null for a missing key.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class ThemeBuyHistory {

    @SerializedName("theme_name")
    private String themeName;
    @SerializedName("theme_cover")
    private String themeCover;

    @SerializedName("price")
    private int price;
    @SerializedName("day")
    private int day;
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

    public long getTime() {
        return time;
    }
}
