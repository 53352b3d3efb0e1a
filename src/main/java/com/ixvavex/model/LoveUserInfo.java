/*
 * Describes a linked "love" user as Gson reads it from JSON. The two hidden flags are kept as the
 * server's 1/0 ints and exposed as booleans in both directions. equals and hashCode compare the
 * identifying and display fields, so instances can be matched in collections.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class LoveUserInfo {

    @SerializedName("love_user_id")
    private int loveUserId;

    @SerializedName("love_user_nickname")
    private String loveUserNickname;

    @SerializedName("love_user_avatar")
    private String loveUserAvatar;

    /**
     * Stored as int so Gson maps the JSON value directly; the boolean accessors treat only 1 as
     * true.
     */
    @SerializedName("is_hidden_love_user")
    private int isHiddenLoveUser;

    @SerializedName("is_hidden_love_rank_list")
    private int isHiddenLoveList;

    @SerializedName("love_user_tag_id")
    private int loveUserTagId;

    public LoveUserInfo() {
    }

    public int getLoveUserId() {
        return loveUserId;
    }

    public String getLoveUserNickname() {
        return loveUserNickname;
    }

    public String getLoveUserAvatar() {
        return loveUserAvatar;
    }

    public boolean isHiddenLoveUser() {
        return isHiddenLoveUser == 1;
    }

    public boolean isHiddenLoveList() {
        return isHiddenLoveList == 1;
    }

    public int getLoveUserTagId() {
        return loveUserTagId;
    }

    /**
     * Writes back 1 or 0, so isHiddenLoveUser() returns what was set.
     */
    public void setHiddenLoveUser(boolean hidden){
        isHiddenLoveUser = hidden?1:0;
    }

    public void setHiddenLoveList(boolean hiddenLoveList){
        this.isHiddenLoveList = hiddenLoveList?1:0;
    }

    public void setLoveUserTagId(int loveUserTagId){
        this.loveUserTagId = loveUserTagId;
    }

    /**
     * Compares id, hidden-user flag, tag id, nickname and avatar. The hidden-list flag is not
     * compared, so two entries that differ only there are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(obj instanceof LoveUserInfo){
            LoveUserInfo t = (LoveUserInfo) obj;
            return  getLoveUserId() == t.getLoveUserId() &&
                    isHiddenLoveUser == t.isHiddenLoveUser &&
                    getLoveUserTagId() == t.getLoveUserTagId()&&
                    Objects.equals(getLoveUserNickname(),t.getLoveUserNickname()) &&
                    Objects.equals(getLoveUserAvatar(),t.getLoveUserAvatar());
        }
        return false;
    }

    /**
     * Hashes the same five values that equals compares, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getLoveUserId(),getLoveUserNickname(),
                getLoveUserAvatar(), isHiddenLoveUser,getLoveUserTagId());
    }
}
