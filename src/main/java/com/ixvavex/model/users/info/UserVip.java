/*
 * VIP level read from vip_level.
 */
package com.ixvavex.model.users.info;

import com.google.gson.annotations.SerializedName;

public class UserVip {
    @SerializedName("vip_level")
    private int level;

    public int getLevel(){
        return level;
    }

    /**
     * Positive levels are VIP; a missing key leaves 0, which is not.
     */
    public boolean isVip(){
        return level>0;
    }
}
