/*
 * Holds one theme the user owns, mapped by Gson from id, name, cover, preview_image,
 * resource_pack_link and expiration_time. The getters only read these values, and no setters
 * exist, so an instance reflects the parsed JSON and stays unchanged afterwards.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThemeMy implements Serializable {

    @SerializedName("id")
    private             int     id;

    @SerializedName("name")
    private             String  name;

    @SerializedName("cover")
    private             String  cover;

    @SerializedName("preview_image")
    private             String  previewImage;

    /**
     * Filled from resource_pack_link, the same key ThemeCompat maps to resourcePackLink.
     */
    @SerializedName("resource_pack_link")
    private             String  resPackLink;

    @SerializedName("expiration_time")
    private             long    expirationTime;


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getResPackLink() {
        return resPackLink;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

}
