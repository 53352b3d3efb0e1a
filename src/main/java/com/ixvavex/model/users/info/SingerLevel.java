/*
 * Holds the singer level read from the current_level JSON key.
 */
package com.ixvavex.model.users.info;

import com.google.gson.annotations.SerializedName;

// 歌者等级
public class SingerLevel {
    @SerializedName("current_level")
    private int level;

    public int getLevel() {
        return level;
    }
}
