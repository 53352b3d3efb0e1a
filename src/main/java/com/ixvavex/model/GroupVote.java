/*
 * Holds a Gson-mapped summary of one group vote together with its option list. It is filled either
 * by Gson or by obtain, which copies every value field by field. getOptionList replaces a null
 * list with an empty ArrayList stored on the object, so callers can iterate and add without null
 * checks. Whether the user has voted is derived from voteOptionId, not stored as a separate flag.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 群投票
 */
public class GroupVote {
    @SerializedName("id")
    private int id;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("close_time")
    private long closeTime;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("result_type")
    private int resultType;
    @SerializedName("vote_option_id")
    private int voteOptionId;
    @SerializedName("option_list")
    private List<GroupVoteOption> optionList;
    @SerializedName("total_vote_number")
    private int totalVoteNumber;

    /**
     * Stores optionList by reference, not as a copy, so later changes to the caller's list show
     * through getOptionList.
     */
    public static GroupVote obtain(int id,
                                   int userId,
                                   String title,
                                   String desc,
                                   long endTime,
                                   long closeTime,
                                   long createTime,
                                   int resultType,
                                   int voteOptionId,
                                   int totalVoteNumber,
                                   List<GroupVoteOption> optionList) {
        GroupVote groupVote = new GroupVote();
        groupVote.id = id;
        groupVote.userId = userId;
        groupVote.title = title;
        groupVote.desc = desc;
        groupVote.endTime = endTime;
        groupVote.closeTime = closeTime;
        groupVote.createTime = createTime;
        groupVote.resultType = resultType;
        groupVote.voteOptionId = voteOptionId;
        groupVote.totalVoteNumber = totalVoteNumber;
        groupVote.optionList = optionList;
        return groupVote;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getResultType() {
        return resultType;
    }

    public int getVoteOptionId() {
        return voteOptionId;
    }

    /**
     * True only for a positive option id; both 0 (what Gson leaves when vote_option_id is absent)
     * and negative values count as not voted.
     */
    public boolean isVoted() {
        return voteOptionId > 0;
    }

    /**
     * Returns the total_vote_number value as received; it is not summed from the options' counts.
     */
    public int getTotalVoteNum() {
        return totalVoteNumber;
    }

    public List<GroupVoteOption> getOptionList() {
        // The empty list is kept in the field, so items added to the returned list stay on this
        // object.
        if (optionList == null){
            optionList = new ArrayList<>();
        }
        return optionList;
    }
}
