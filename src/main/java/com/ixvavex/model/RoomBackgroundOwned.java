/*
 * Represents a room background the user holds, parsed by Gson, or a locally chosen image. A parsed
 * entry carries an id, an image and an expiry. obtainSelect instead builds an entry with the
 * sentinel id and a local path, so callers should check the id before choosing between image and
 * path. The use flag is stored as an int but read and written as a boolean.
 */
package com.ixvavex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoomBackgroundOwned {
    /**
     * Sentinel id that obtainSelect gives to entries built from a local path.
     */
    public static final int ID_SELECT_LOCAL = -1;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("is_use")
    private int isUse;
    @SerializedName("expiration_time")
    private long expirationTime;
    @SerializedName("renew_commodity_id")
    private int renewCommodityId;
    /**
     * Has no SerializedName, so Gson maps it to a key named path under default naming. Expose
     * matters only if Gson is set to exclude fields without that annotation.
     */
    @Expose
    private String path;

    public static RoomBackgroundOwned obtainSelect(String path) {
        RoomBackgroundOwned rbo = new RoomBackgroundOwned();
        rbo.id = RoomBackgroundOwned.ID_SELECT_LOCAL;
        rbo.path = path;
        return rbo;
    }

    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isUse() {
        return 1 == isUse;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public int getRenewCommodityId() {
        return renewCommodityId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String p) {
        path = p;
    }

    /**
     * Writes 1 for true and 0 for false, so isUse, which tests for 1, reads back the value that
     * was set.
     */
    public void setUse(boolean use) {
        isUse = use ? 1 : 0;
    }
}
