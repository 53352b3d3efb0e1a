/*
 * Holds one family returned by a search, filled by Gson from the serialized names and read only
 * through getters, with no setters. Absent numeric keys leave 0 and absent strings leave null.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class FamilyInfoSearch {

    @SerializedName("family_id")
    private int familyId;

    @SerializedName("own_user_id")
    private int ownUserId;

    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    @SerializedName("group_notice")
    private String groupNotice;

    @SerializedName("cover")
    private String cover;

    @SerializedName("member_number")
    private int memberNumber;

    /**
     * Reported as it is beside member_number; nothing here checks one against the other.
     */
    @SerializedName("member_limit")
    private int memberLimit;

    public int getFamilyId() {
        return familyId;
    }

    public int getOwnUserId() {
        return ownUserId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public String getCover() {
        return cover;
    }

    public int getMemberNumber() {
        return memberNumber;
    }

    public int getMemberLimit() {
        return memberLimit;
    }
}
