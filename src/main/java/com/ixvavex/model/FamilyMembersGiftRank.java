/*
 * Holds one family's entry in a gift ranking, filled by Gson from the serialized names, with a
 * score and basic family details.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class FamilyMembersGiftRank {

    @SerializedName("family_id")
    private int familyId;

    @SerializedName("name")
    private String name;

    @SerializedName("cover")
    private String cover;

    @SerializedName("desc")
    private String desc;

    /**
     * Kept as a String, unlike the int member_number in FamilyInfoSearch.
     */
    @SerializedName("member_number")
    private String member_number;

    @SerializedName("score")
    private int score;

    public int getFamilyId() {
        return familyId;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getMember_number() {
        return member_number;
    }

    public int getScore() {
        return score;
    }
}
