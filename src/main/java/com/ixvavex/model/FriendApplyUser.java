/*
 * Holds one friend request as Gson maps it: the applicant's id, nickname, avatar and sex, a
 * status, an application time, a reason and an expiry flag. Status is the only field callers can
 * change.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class FriendApplyUser {

    /**
     * 用户ID
     */
    @SerializedName("uid")
    private int userId;

    /**
     * 用户昵称
     */
    @SerializedName("nickname")
    private String nickname;

    /**
     * 用户头像链接
     */
    @SerializedName("avatar")
    private String avatar;

    /**
     * 性别
     */
    @SerializedName("sex")
    private int sex;

    /**
     * 状态
     */
    @SerializedName("status")
    private int status;

    /**
     * 申请时间
     */
    @SerializedName("apply_time")
    private long applyTime;

    /**
     * 申请原因
     */
    @SerializedName("reason")
    private String reason;

    /**
     * 是否过期，1，过期
     */
    @SerializedName("expired")
    private int expired;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Only the value 1 counts as expired; 0, an absent key or any other number reads as not
     * expired.
     */
    public boolean isExpired() {
        return expired == 1;
    }

    /**
     * Returns this, so a status change can be chained with other calls.
     */
    public FriendApplyUser setStatus(int status) {
        this.status = status;
        return this;
    }
}
