package com.ixvavex.model.mode_v;

import com.google.gson.annotations.SerializedName;

/**
 * The accompaniment (melody) a scoring is about: song name, artist and cover icon.
 */
public class MelodyEntry {
    @SerializedName("name")
    private String songName;
    @SerializedName("artist")
    private String artist;
    @SerializedName("icon")
    private String icon;

    public String getSongName() {
        return songName;
    }

    public String getArtist() {
        return artist;
    }

    public String getIcon() {
        return icon;
    }
}
