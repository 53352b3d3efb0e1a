package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user's song list: name, description, cover and how many songs it holds. {@code newCreated}
 * is local state, set on a list the user has just created.
 */
public class SongList implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("cover")
    private String cover;
    @SerializedName("song_count")
    private int songCount;

    private boolean newCreated;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getSongCount() {
        return songCount;
    }

    public boolean isNewCreated() {
        return newCreated;
    }

    public void setNewCreated(boolean newCreated) {
        this.newCreated = newCreated;
    }
}
