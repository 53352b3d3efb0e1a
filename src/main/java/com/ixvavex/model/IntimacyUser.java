/*
 * Holds a Gson-mapped, read-only user record with id, nickname, avatar, sex, signature and a long
 * score. getNick returns the value of the "nickname" key. Absent keys leave null or 0.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

/**
 * 亲密度用户
 */
public class IntimacyUser {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("sex")
    private int sex;
    @SerializedName("sign")
    private String sign;
    @SerializedName("score")
    private long score;

    public int getUserId() {
        return userId;
    }

    public String getNick() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public long getScore() {
        return score;
    }
}
