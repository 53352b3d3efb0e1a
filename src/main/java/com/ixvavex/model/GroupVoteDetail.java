/*
 * Holds the Gson-mapped full view of one group vote. It has the fields of GroupVote plus the
 * creator's nickname and avatar and a delete time. There is no factory: instances come only from
 * deserialization and are then updated in place through setters for the chosen option, the total
 * count, the close time and the delete time. getOptionList replaces a null list with an empty
 * ArrayList on first read.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 群投票
 */
public class GroupVoteDetail {
    @SerializedName("id")
    private int id;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_nickname")
    private String userNick;
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("close_time")
    private long closeTime;
    @SerializedName("delete_time")
    private long deleteTime;
    @SerializedName("result_type")
    private int resultType;
    @SerializedName("vote_option_id")
    private int voteOptionId;
    @SerializedName("option_list")
    private List<GroupVoteOption> optionList;
    @SerializedName("total_vote_number")
    private int totalVoteNumber;


    public int getId() {
        return id;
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

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getResultType() {
        return resultType;
    }

    public List<GroupVoteOption> getOptionList() {
        if (optionList == null) {
            optionList = new ArrayList<>();
        }
        return optionList;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getTotalVoteNum() {
        return totalVoteNumber;
    }

    public int getVoteOptionId() {
        return voteOptionId;
    }

    /**
     * A positive voteOptionId means voted, so calling setVoteOptionId(0) makes this false again.
     */
    public boolean isVoted() {
        return voteOptionId > 0;
    }

    public void setVoteOptionId(int voteOptionId) {
        this.voteOptionId = voteOptionId;
    }

    /**
     * Changes only the total; each option's count in optionList stays as it was and has to be
     * updated on that GroupVoteOption.
     */
    public void setTotalVoteNum(int totalVoteNumber) {
        this.totalVoteNumber = totalVoteNumber;
    }

    /**
     * Unlike the two void setters above, these return this so close and delete times can be set in
     * one chain.
     */
    public GroupVoteDetail setCloseTime(long closeTime) {
        this.closeTime = closeTime;
        return this;
    }

    public GroupVoteDetail setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
        return this;
    }
}
