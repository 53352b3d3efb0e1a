/*
 * Holds a group-vote message decoded from a raw JSON string. The constructor reads each keyed
 * value through JSONObjectParser into fields, and the getters expose them. isVoted is derived from
 * the option id and isDeleted from the delete time. The nested Option type describes one choice,
 * and getType tags the content as SEND_GROUP_VOTE_MSG.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.List;

/**
 * 发起投票
 */
public final class GroupVoteSendMessage extends MessageContent {

    @SerializedName(value = "id")
    private final int id;

    @SerializedName(value = "user_id")
    private final int userId;              //发起人id

    @SerializedName(value = "user_nickname")
    private String userNick;

    @SerializedName(value = "user_avatar")
    private String userAvatar;

    @SerializedName(value = "title")
    private final String title;

    @SerializedName(value = "desc")
    private final String desc;             //投票描述

    @SerializedName(value = "end_time")
    private final long endTime;            //投票结束时间

    @SerializedName(value = "close_time")
    private final long closeTime;            //关闭时间

    @SerializedName(value = "create_time")
    private final long createTime;            //创建时间


    @SerializedName(value = "result_type")
    private final int resultType;          //投票结果类型

    @SerializedName(value = "vote_option_id")
    private final int voteOptionId;            //被投票的选项id

    @SerializedName(value = "delete_time")
    private long deleteTime;              //删除时间

    @SerializedName(value = "total_vote_number")
    private final int totalVoteNumber;     //投票总人数

    @SerializedName(value = "option_list")
    private final List<Option> optionList;  //选项列表


    /**
     * Expects raw to be a JSON object carrying every key read below; each value is copied once
     * into the fields, and most of them are final and cannot change afterward. The uuid comes from
     * the caller, not from the JSON.
     */
    public GroupVoteSendMessage(String raw, String uuid){
        JSONObjectParser object = JSON.parse(raw);
        this.id = object.getInt("id");
        this.userId = object.getInt("user_id");
        this.userNick = object.getString("user_nickname");
        this.userAvatar = object.getString("user_avatar");
        this.deleteTime = object.getLong("delete_time");
        this.title = object.getString("title");
        this.desc = object.getString("desc");
        this.endTime = object.getLong("end_time");
        this.closeTime = object.getLong("close_time");
        this.createTime = object.getLong("create_time");
        this.resultType = object.getInt("result_type");
        this.voteOptionId = object.getInt("vote_option_id");
        this.totalVoteNumber = object.getInt("total_vote_number");
        // Each element of option_list becomes an Option instance, decoded through getList with the
        // Option class.
        this.optionList = object.getList("option_list",Option.class);
        this.uuid = uuid;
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
     * A positive option id counts as voted: vote_option_id 0 gives false, 3 gives true.
     */
    public boolean isVoted() {
        return voteOptionId > 0;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public int getTotalVoteNumber() {
        return totalVoteNumber;
    }

    /**
     * Returns the same total as getTotalVoteNumber.
     */
    public int getTotalVoteNum(){
        return totalVoteNumber;
    }

    public List<Option> getOptionList() {
        return optionList;
    }

    /**
     * Any positive delete_time marks the vote deleted; 0 means it was never deleted.
     */
    public boolean isDeleted() {
        return deleteTime > 0;
    }

    /**
     * One vote choice with its text and the number of votes it received; its fields are filled
     * only by deserialization, as it has no setters or constructor of its own.
     */
    public static class Option {
        /**
         * Gson fills this from vote_id, or from id when that key is used instead.
         */
        @SerializedName(value = "vote_id",alternate = "id")
        private int id;

        @SerializedName(value = "option_text")
        private String optionText;

        @SerializedName(value = "vote_number")
        private int voteNumber;

        public int getId() {
            return id;
        }

        public String getOptionText() {
            return optionText;
        }

        public int getVoteNum() {
            return voteNumber;
        }
    }

    /**
     * Lets callers dispatch on the message kind without checking the class.
     */
    @Override
    public MessageType getType() {
        return MessageType.SEND_GROUP_VOTE_MSG;
    }
}
