/*
 * Holds a Gson-mapped, read-only record of a past group vote. It carries the title, the vote
 * count, the end, create, close and delete times, and the ids of the users who closed or deleted
 * it. Any key absent from the JSON leaves its field at 0 or null.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class GroupVoteHistory {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("close_time")
    private long closeTime;
    @SerializedName("close_user_id")
    private int closeUserId;
    @SerializedName("delete_time")
    private long deleteTime;
    @SerializedName("delete_user_id")
    private int deleteUserId;
    /**
     * The JSON key vote_number is read into a field named voteNum.
     */
    @SerializedName("vote_number")
    private int voteNum;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public int getCloseUserId() {
        return closeUserId;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public int getDeleteUserId() {
        return deleteUserId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCreateTime() {
        return createTime;
    }
}
