package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A topic works and moments can be filed under.
 */
public class Topic implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("is_hot")
    private int isHot;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The server sends the flag as an int; only 1 counts as hot.
     */
    public boolean isHot() {
        return isHot == 1;
    }
}
