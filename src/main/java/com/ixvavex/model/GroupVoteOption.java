/*
 * Holds one option of a group vote: its id, text and vote count. It is built by Gson or by obtain.
 * Because option lists hold references, setVoteNum changes the count seen by any GroupVote or
 * GroupVoteDetail holding this object.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

/**
 * 群投票
 */
public class GroupVoteOption {
    @SerializedName("id")
    private int id;
    @SerializedName("option_text")
    private String optionText;
    @SerializedName("vote_number")
    private int voteNumber;


    /**
     * Static factory that copies the three values as given, with no validation.
     */
    public static GroupVoteOption obtain(int id,
                                         String optionText,
                                         int voteNum) {
        GroupVoteOption groupVoteOption = new GroupVoteOption();
        groupVoteOption.id = id;
        groupVoteOption.optionText = optionText;
        groupVoteOption.voteNumber = voteNum;
        return groupVoteOption;
    }

    public int getId() {
        return id;
    }

    public String getOptionText() {
        return optionText;
    }

    public int getVoteNum() {
        return voteNumber;
    }

    /**
     * Updates only this option's count; the parent vote's total must be changed separately.
     */
    public void setVoteNum(int voteNum) {
        this.voteNumber = voteNum;
    }


}
