/*
 * Collects the singer and song fields needed to share one song, built from a SongSummary by
 * obtain. They are offered as getters, as JSON through toJson, and as a share link keyed by
 * songId.
 */
package com.ixvavex.model.mode_v;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.SongSummary;
import com.ixvavex.utils.json.JSON;

import java.io.Serializable;

/**
 * 分享指定歌曲
 */
public class ShareSong implements Serializable {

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

    public static ShareSong obtain(SongSummary songSummary) {

        ShareSong shareSong = new ShareSong();

        // A null summary is accepted: the result keeps ids of 0 and null strings, so getShareUrl
        // would end in id=0.
        if (songSummary != null) {
            shareSong.singerId = songSummary.singerID;
            shareSong.singerName = songSummary.singerNick;
            shareSong.songName = songSummary.songName;
            shareSong.songId = songSummary.songID;
            // The song image is taken from the singer image field, singerImg.
            shareSong.songImage = songSummary.singerImg;

        }

        return shareSong;
    }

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

        return "http://share.example/song?id=" + songId ;
    }

    public String toJson() {
        return JSON.toJson(this);
    }
}
