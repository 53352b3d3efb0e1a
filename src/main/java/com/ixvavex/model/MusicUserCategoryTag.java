/*
 * Holds one music category tag from JSON together with a toggleable "is set" flag.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class MusicUserCategoryTag {

    @SerializedName("tag_id")
    private int tagId;

    @SerializedName("name")
    private String name;

    @SerializedName("is_set")
    private int isSet;

    public int getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    /**
     * Only 1 counts as set; any other value reads false.
     */
    public boolean isSet() {
        return isSet == 1;
    }

    public void setSet(boolean set) {
        isSet = set ? 1 : 0;
    }

    /**
     * Equality uses tag id and name only, ignoring isSet, so toggling a tag does not change
     * whether it matches an existing entry in a list or set.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(obj instanceof MusicUserCategoryTag){
            MusicUserCategoryTag that = (MusicUserCategoryTag) obj;
            return this.getTagId() == that.getTagId() && Objects.equals(this.getName(), that.getName());
        }
        return false;
    }

    /**
     * Hashes the same two fields that equals compares, which keeps hashed collections consistent
     * with it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getTagId(),getName());
    }
}
