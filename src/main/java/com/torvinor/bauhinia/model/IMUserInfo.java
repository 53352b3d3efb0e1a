/*
 * Describes a chat user, built either by Gson from JSON or by the obtain factories, and marked
 * Serializable so it can travel as a serialized value.
 */
package com.torvinor.bauhinia.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.BaseApp;

import java.io.Serializable;

public class IMUserInfo implements Serializable {
    @SerializedName("uid")
    private int uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("sex")
    private int sex;
    /**
     * Gson reads the avatar from either the avatar or the head key and writes it back as avatar.
     */
    @SerializedName(value = "avatar", alternate = {"head"})
    private String avatar;

    /**
     * Fallback for when only the uid is known. For uid 42 the nickname is "42" and the avatar is
     * the base API address followed by "/userimg.php?uid=42"; remarks stay null and sex stays 0.
     */
    public static IMUserInfo obtain(int uid) {
        IMUserInfo userInfo = new IMUserInfo();
        userInfo.uid = uid;
        userInfo.nickname = String.valueOf(uid);
        userInfo.avatar = BaseApp.get().getBaseApi() + "/userimg.php?uid=" + uid;

        return userInfo;
    }

    /**
     * Uses the same avatar rule as the uid-only overload, but takes the given nickname.
     */
    public static IMUserInfo obtain(int uid, String nickname) {
        IMUserInfo userInfo = new IMUserInfo();
        userInfo.uid = uid;
        userInfo.nickname = nickname;
        userInfo.avatar = BaseApp.get().getBaseApi() + "/userimg.php?uid=" + uid;

        return userInfo;
    }

    public static IMUserInfo obtain(int uid, String nickname, String remarks, int sex, String avatar) {
        IMUserInfo userInfo = new IMUserInfo();
        userInfo.uid = uid;
        userInfo.nickname = nickname;
        userInfo.remarks = remarks;
        userInfo.sex = sex;
        userInfo.avatar = avatar;

        return userInfo;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }
}
