/*
 * Holds a Gson-mapped group list response: the groups themselves, plus settings for creating a
 * group (default avatars, a limit number and a description). The nested GroupInfo carries each
 * group's fields. Its obtainVipGroup factory builds a group locally, with no server response, and
 * takes the owner from Configure's last uid. Getters return the stored references unchanged, so a
 * key missing from the JSON leaves an object field null and a number field 0.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.Configure;

import java.util.List;

public class GroupList {
    /**
     * Gson leaves this null when the group_list key is absent, so callers must check before
     * iterating.
     */
    @SerializedName("group_list")
    private List<GroupInfo> groupList;
    //默认创建群头像
    @SerializedName("default_group_avatars")
    private List<String> defaultAvatars;
    @SerializedName("create_group_limit_num")
    private int createLimitNum;
    @SerializedName("create_group_desc")
    private String createDesc;

    public List<GroupInfo> getGroupList() {
        return groupList;
    }

    public int getCreateLimitNum() {
        return createLimitNum;
    }

    public List<String> getDefaultAvatars() {
        return defaultAvatars;
    }

    public String getCreateDesc() {
        return createDesc;
    }

    /**
     * Each group's data is read from JSON by Gson, or built by obtainVipGroup; only name, member
     * count and avatar can be changed afterwards.
     */
    public static class GroupInfo {

        //创建一个由当前用户拥有的50人群
        public static GroupInfo obtainVipGroup(long groupId, String groupName, String avatar) {
            // Sets member limit 50, one member and groupType 1, so getConversationGroupType
            // returns 2 for a group built here.
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.groupId = groupId;
            groupInfo.groupName = groupName;
            groupInfo.groupAvatar = avatar;
            groupInfo.memberLimit = 50;
            groupInfo.memberNum = 1;
            groupInfo.groupType = 1;
            // The owner is whatever uid Configure last recorded, so a valid uid must be stored
            // there before this factory is called.
            groupInfo.owner = Configure.ins().getLastUid();
            return groupInfo;
        }

        @SerializedName("group_id")
        private long groupId;
        @SerializedName("group_name")
        private String groupName;
        @SerializedName("member_limit")
        private int memberLimit;
        @SerializedName("member_num")
        private int memberNum;
        @SerializedName("group_avatar")
        private String groupAvatar;
        @SerializedName("group_type")
        private int groupType;
        /**
         * 公告
         */
        @SerializedName("group_notice")
        private String groupNotice;

        public long getGroupId() {
            return groupId;
        }

        public String getGroupNotice() {
            return groupNotice;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public int getMemberLimit() {
            return memberLimit;
        }

        public int getGroupType() {
            return groupType;
        }

        /**
         * This is still part of the Gson mapping even though it is declared after the getters; the
         * JSON key is "owner".
         */
        @SerializedName("owner")
        private int owner;

        public int getOwner() {
            return owner;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getMemberNum() {
            return memberNum;
        }

        /**
         * Maps groupType to a conversation type. For example, 1 gives 2, while any other value
         * gives 5, including the 0 Gson leaves when group_type is missing.
         */
        public int getConversationGroupType() {
            if (groupType == 1){
                return 2;
            }else {
                return 5;
            }
        }

        /**
         * Each setter returns this, so calls can be chained, as in
         * info.setGroupName(n).setMemberNum(3).
         */
        public GroupInfo setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public GroupInfo setMemberNum(int memberNum) {
            this.memberNum = memberNum;
            return this;
        }

        public GroupInfo setGroupAvatar(String groupAvatar) {
            this.groupAvatar = groupAvatar;
            return this;
        }
    }


}
