package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

/**
 * A song category shown on the discovery page: name, icon and the link it opens.
 */
public class SongTab {
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
