/*
 * Holds the user set as the worship target for custom gifting, along with two hide flags and a tag
 * id. The flags travel as the integers 1 or 0 and are exposed as booleans.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 个人自定义送礼被膜拜信息
 */
public class WorshipUserInfo {

    @SerializedName("worship_user_id")
    private int worshipUserId;

    @SerializedName("worship_user_nickname")
    private String worshipUserNickname;

    @SerializedName("worship_user_avatar")
    private String worshipUserAvatar;


    /**
     * Only the value 1 reads as hidden; 0, 2 or any other number reads as shown.
     */
    @SerializedName("is_hidden_worship_user")
    private int isHiddenWorshipUser;

    @SerializedName("is_hidden_worship_rank_list")
    private int isHiddenWorshipList;

    @SerializedName("worship_user_tag_id")
    private int worshipUserTagId;

    public int getWorshipUserId() {
        return worshipUserId;
    }

    public String getWorshipUserNickname() {
        return worshipUserNickname;
    }

    public String getWorshipUserAvatar() {
        return worshipUserAvatar;
    }

    public boolean isHiddenWorshipUser() {
        return isHiddenWorshipUser == 1;
    }

    public boolean isHiddenWorshipList() {
        return isHiddenWorshipList == 1;
    }

    public int getWorshipUserTagId() {
        return worshipUserTagId;
    }

    public void setHiddenWorshipUser(boolean hiddenWorshipUser) {
        // Writes 1 for true and 0 for false, matching what isHiddenWorshipUser tests.
        isHiddenWorshipUser = hiddenWorshipUser?1:0;
    }

    public void setHiddenWorshipList(boolean hiddenWorshipList) {
        isHiddenWorshipList = hiddenWorshipList?1:0;
    }

    public void setWorshipUserTagId(int worshipUserTagId) {
        this.worshipUserTagId = worshipUserTagId;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }

        if(obj instanceof WorshipUserInfo){
            WorshipUserInfo info = (WorshipUserInfo)obj;
            // The list-hidden flag is not compared, so two records that differ only there are
            // equal.
            return getWorshipUserId() == info.getWorshipUserId()
                    && isHiddenWorshipUser == info.isHiddenWorshipUser
                    && getWorshipUserTagId() == info.getWorshipUserTagId()
                    && Objects.equals(getWorshipUserNickname(),info.getWorshipUserNickname())
                    && Objects.equals(getWorshipUserAvatar(), info.getWorshipUserAvatar());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects always get equal
        // hashes.
        return Objects.hash(getWorshipUserId(),getWorshipUserNickname(),getWorshipUserAvatar(),isHiddenWorshipUser,getWorshipUserTagId());
    }
}
