/*
 * Holds a user record with id, nickname and avatar, filled either by Gson or by the three-argument
 * constructor when built locally. There are no setters, so values are fixed once the object is
 * created.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

/**
 * 已同意主播用户
 */
public class KTVPresenterAgreedUser {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_nickname")
    private String userNick;
    @SerializedName("user_avatar")
    private String userAvatar;

    /**
     * Declared explicitly because adding the three-argument constructor removes the implicit
     * no-arg one; Gson uses a no-arg constructor when one exists.
     */
    public KTVPresenterAgreedUser() {

    }

    public KTVPresenterAgreedUser(int userId, String userNick, String userAvatar) {
        this.userId = userId;
        this.userNick = userNick;
        this.userAvatar = userAvatar;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
