/*
 * Gson model of one blacklist entry. Its equality and hash use only uid, so two entries for the
 * same user match in lists and sets even when name, time or blackListType differ.
 */
package com.ixvavex.model.gson;

import com.google.gson.annotations.SerializedName;

public class BlackListInfo {

    public final static int TYPE_CANCEL = 1;
    public final static int TYPE_BLACK_LIST = 2;
    public int blackListType = TYPE_CANCEL;
    @SerializedName("user_id")
    public int uid;
    @SerializedName("nickname")
    public String name;
    public String sign;
    public String time;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BlackListInfo that = (BlackListInfo) o;

        return uid == that.uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }

}
