/*
 * Wealth level and the wealth key's value, stored as exp, read from JSON.
 */
package com.ixvavex.model.users.info;

import com.google.gson.annotations.SerializedName;

public class Wealth {
    @SerializedName("wealth")
    private long exp;
    @SerializedName("wealthLevel")
    private int level;

    public long getExp() {
        return exp;
    }

    public int getLevel() {
        return level;
    }
}
