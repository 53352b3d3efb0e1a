/*
 * Builds the data for sharing a melody from a SongInfo and exposes it to the sharing code,
 * including a share link built from the id. obtain sets the fields and there are no setters.
 */
package com.ixvavex.model.mode_v;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.R;
import com.ixvavex.model.SongInfo;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.io.Serializable;

/**
 * 分享歌单
 */
public class ShareMelody implements Serializable {

    @SerializedName("melody_id")
    private int id;

    @SerializedName("melody_name")
    private String name;

    @SerializedName("melody_artist_name")
    private String artist;

    @SerializedName("melody_img")
    private String image;


    public static ShareMelody obtain(SongInfo songInfo) {

        ShareMelody shareMelody = new ShareMelody();
        // melodyId is passed before id to ObjUtil.firstGreaterThan0, which decides the id used in
        // the share link.
        shareMelody.id = ObjUtil.firstGreaterThan0(songInfo.melodyId, songInfo.id);
        shareMelody.name = songInfo.name;
        // TextUtil.firstNotEmpty gets songInfo.artist first and the R.string.noting text as the
        // fallback.
        shareMelody.artist = TextUtil.firstNotEmpty(songInfo.artist, TextUtil.getString(R.string.noting));
        shareMelody.image = songInfo.icon;

        return shareMelody;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getImage() {
        return image;
    }

    /**
     * Appends the numeric id to a fixed base; an id of 0 still yields a link ending in id=0.
     */
    public String getShareUrl() {

        return "http://share.example/melody?id=" + id ;
    }
}
