/*
 * Carries the cover image string and the open-icon string parsed by Gson. It also supplies a
 * built-in fallback whose paths point into the app's bundled assets.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class RedEnvelopeCover {
    @SerializedName("cover")
    private String cover;
    @SerializedName("open_icon")
    private String openIcon;

    /**
     * Builds a fresh instance on each call, so a caller can keep it without sharing it. Both paths
     * are fixed asset locations, not values read from JSON.
     */
    public static RedEnvelopeCover def() {
        RedEnvelopeCover redEnvelopeCover = new RedEnvelopeCover();
        redEnvelopeCover.cover = "///android_asset/mipmap/red_envelopes/def_background.png";
        redEnvelopeCover.openIcon = "///android_asset/mipmap/red_envelopes/def_open_icon.png";
        return redEnvelopeCover;
    }

    public String getCover() {
        return cover;
    }

    public String getOpenIcon() {
        return openIcon;
    }
}
