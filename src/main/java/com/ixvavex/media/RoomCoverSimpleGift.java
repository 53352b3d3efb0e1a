package com.ixvavex.media;

import com.google.gson.annotations.SerializedName;

/**
 * The gift named in a room-cover gift message ("gift_info"): id, name and icon URL.
 */
public class RoomCoverSimpleGift {

    @SerializedName(value = "gift_id", alternate = {"id"})
    private int id;

    @SerializedName(value = "gift_name", alternate = {"name"})
    private String name;

    @SerializedName(value = "gift_icon", alternate = {"icon"})
    private String icon;

    public RoomCoverSimpleGift() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
