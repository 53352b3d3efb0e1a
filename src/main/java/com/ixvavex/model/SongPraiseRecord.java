/*
 * Holds one praise event as parsed by Gson: who praised and their nickname, which song by id and
 * name, and a time value, each left at its default when its key is missing.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class SongPraiseRecord {
    @SerializedName("praise_user_id")
    private int praiseUserId;
    @SerializedName("song_id")
    private int songId;
    @SerializedName("time")
    private long time;
    @SerializedName("praise_user_nickname")
    private String praiseUserNickname;
    @SerializedName("song_name")
    private String songName;

    public int getPraiseUserId() {
        return praiseUserId;
    }

    public String getPraiseUserNickname() {
        return praiseUserNickname;
    }

    public int getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public long getTime() {
        return time;
    }
}
