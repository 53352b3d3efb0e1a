/*
 * Gson model for a registration reward: an icon string and a count, read-only after parsing, with
 * num left at zero when its key is absent.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class RegisterReward {
    @SerializedName("reward_icon")
    private String icon;
    @SerializedName("reward_num")
    private int    num;

    public String getIcon() { return icon; }
    public int    getNum () { return num; }
}
