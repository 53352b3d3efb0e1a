/*
 * Holds the user level read from the user_level JSON key.
 */
package com.ixvavex.model.users.info;

import com.google.gson.annotations.SerializedName;

public class UserLevel {
    @SerializedName("user_level")
    private int level;

    public int getLevel() {
        return level;
    }
}
