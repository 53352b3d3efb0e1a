/*
 * Describes one selectable cover, read from JSON through Gson and readable only through getters.
 * It is Serializable, so it can be passed with Java serialization. obtainDef yields a placeholder
 * whose id is the default constant while every other field stays null or zero.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedEnvelopesCover implements Serializable {
    /**
     * Id that marks the default cover. It equals the int default, so a parsed entry with no id
     * also reads as the default.
     */
    public static final int ID_COVER_DEF = 0;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("corner_icon")
    private String cornerIcon;
    @SerializedName("send_cover")
    private String sendCover;
    @SerializedName("cover")
    private String cover;
    @SerializedName("open_icon")
    private String openIcon;
    @SerializedName("noble_level")
    private int nobleLevel;
    @SerializedName("vip_level")
    private int vipLevel;

    /**
     * Sets only the id. Callers should test getId against ID_COVER_DEF rather than the image
     * strings, which are null here.
     */
    public static RedEnvelopesCover obtainDef() {
        RedEnvelopesCover cover = new RedEnvelopesCover();
        cover.id = ID_COVER_DEF;
        return cover;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCornerIcon() {
        return cornerIcon;
    }

    public String getSendCover() {
        return sendCover;
    }

    public String getCover() {
        return cover;
    }

    public String getOpenIcon() {
        return openIcon;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
