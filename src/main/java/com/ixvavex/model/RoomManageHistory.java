/*
 * One room management log entry from Gson: a creation time as a long and a message string, both
 * read-only.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class RoomManageHistory {
    @SerializedName("create_time")
    private long   createTime;
    @SerializedName("msg")
    private String message;

    public long   getCreateTime() { return createTime; }
    public String getMessage   () { return message;    }
}
