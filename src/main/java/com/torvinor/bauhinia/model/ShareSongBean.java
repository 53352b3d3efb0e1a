/*
 * Holds a shared song's singer and song details read from JSON, and can turn itself back into JSON
 * or into a share link.
 */
package com.torvinor.bauhinia.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.json.JSON;

public class ShareSongBean {
    @SerializedName("singer_id")
    private long singerId;
    @SerializedName("singer_name")
    private String singerName;
    @SerializedName("song_name")
    private String songName;
    @SerializedName("song_id")
    private long songId;
    @SerializedName("song_image")
    private String songImage;

    public long getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongName() {
        return songName;
    }

    public long getSongId() {
        return songId;
    }

    public String getSongImage() {
        return songImage;
    }

    public String getShareUrl() {
        return "http://share.example/song?id=" + songId;
    }

    /**
     * Passes this object to the project's JSON helper and returns the resulting string.
     */
    public String toJson() {
        return JSON.toJson(this);
    }
}
