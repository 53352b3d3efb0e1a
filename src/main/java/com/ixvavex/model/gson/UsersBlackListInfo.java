/*
 * Holds one blacklisted user as Gson reads it from JSON, mapping user_id to uid and nickname to
 * name.
 */
package com.ixvavex.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * A user on the current user's blacklist.
 */
public class UsersBlackListInfo {
    @SerializedName("user_id")
    private int uid;
    @SerializedName("nickname")
    private String name;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
