/*
 * Carries a song recommendation for a newcomer, filled by Gson from a JSON object whose keys map
 * to fields through SerializedName. Every field is read-only after parsing except uuid, which
 * setUUID can assign.
 */
package com.torvinor.im;

import com.google.gson.annotations.SerializedName;

public class NewcomerSongRecommendMsg {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_nickname")
    private String userNick;
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("sex")
    private int sex;
    /**
     * song_id is parsed as a long, while user_id and sex are ints.
     */
    @SerializedName("song_id")
    private long songId;
    @SerializedName("song_name")
    private String songName;
    @SerializedName("uuid")
    private String uuid;

    public int getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getSex() {
        return sex;
    }

    public long getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }
}
