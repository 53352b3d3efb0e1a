/*
 * Holds a user suggested on the discover page, filled by Gson from user_id, nickname and avatar.
 */
package com.ixvavex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscoverUser {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("nickname")
    private String nick;
    @SerializedName("avatar")
    private String avatar;

    /**
     * Has no serialized name, so Gson maps it by field name; setFollowed returns this for
     * chaining.
     */
    @Expose
    private boolean isFollowed;

    public int getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public DiscoverUser setFollowed(boolean followed) {
        isFollowed = followed;
        return this;
    }
}
