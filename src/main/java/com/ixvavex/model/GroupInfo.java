/*
 * Holds a group's name, notice, avatar, owner and member counts as Gson maps them from snake_case
 * keys. Fields have getters only, so an instance changes only when it is parsed again.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class GroupInfo {

    /**
     * Group Name
     */
    @SerializedName("group_name")
    private String groupName;

    /**
     * Group Notice
     */
    @SerializedName("group_notice")
    private String groupNotice;

    /**
     * Avatar
     */
    @SerializedName("group_avatar")
    private String groupAvatar;

    /**
     * Group owner ID
     */
    @SerializedName("owner_id")
    private int ownerId;

    /**
     * Group owner name
     */
    @SerializedName("owner_nickname")
    private String ownerNickname;

    /**
     *  Group Owner Avatar
     */
    @SerializedName("owner_avatar")
    private String ownerAvatar;

    /**
     * Member Limit
     */
    @SerializedName("member_limit")
    private int memberLimit;

    /**
     * Member Count
     */
    @SerializedName("member_num")
    private int memberNum;

    /**
     * Gson leaves an absent string null and an absent number 0.
     */
    public String getGroupName() {
        return groupName;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    /**
     * memberLimit and memberNum are read separately; nothing here keeps memberNum at or below the
     * limit.
     */
    public int getMemberLimit() {
        return memberLimit;
    }

    public int getMemberNum() {
        return memberNum;
    }
}
