/*
 * Holds a Gson-mapped application record with its id, the applicant's id and nickname, a status,
 * and pass and create times. status is the only field with a setter, so it can be updated in place
 * while the other values stay as received.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

/**
 * 申请主播用户
 */
public class KTVPresenterApplyUser {
    @SerializedName("id")
    private int id;
    /**
     * The applicant's id comes from apply_user_id, while id above is the record's own id.
     */
    @SerializedName("apply_user_id")
    private int userId;
    @SerializedName("apply_user_nickname")
    private String userNick;
    @SerializedName("status")
    private int status;
    @SerializedName("pass_time")
    private long passTime;
    @SerializedName("create_time")
    private long createTime;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public int getStatus() {
        return status;
    }

    public long getPassTime() {
        return passTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Changes only the local status value; passTime is left as received.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
