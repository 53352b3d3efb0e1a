/*
 * Holds a Gson-mapped, read-only reward entry with a type string, id, count, icon, price and name.
 * Every value comes from a reward_-prefixed JSON key, and absent keys leave null or 0.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class GuideSongReward {
    @SerializedName("reward_type")
    private String type;
    @SerializedName("reward_id")
    private int id;
    @SerializedName("reward_num")
    private int num;
    @SerializedName("reward_icon")
    private String icon;
    @SerializedName("reward_price")
    private int price;
    @SerializedName("reward_name")
    private String name;

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getIcon() {
        return icon;
    }

    public int getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }
}
