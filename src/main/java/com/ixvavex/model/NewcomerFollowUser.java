/*
 * Holds a suggested user to follow for newcomers, with a local followed flag that the UI can
 * toggle.
 */
package com.ixvavex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewcomerFollowUser {



    @SerializedName("user_id")
    private int userId;

    @SerializedName("avatar")
    private String avatar;


    @SerializedName("nickname")
    private String nick;

    @SerializedName("text")
    private String text;

    /**
     * Unlike the other fields, it has no SerializedName key; setFollowed changes it after parsing.
     */
    @Expose
    private boolean isFollowed;

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public int getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getText() {
        return text;
    }
}
