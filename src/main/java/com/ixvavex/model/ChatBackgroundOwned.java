/*
 * A chat background the user owns. Gson reads it from the server, or it is made locally from a
 * picked local image (obtainSelect) or from known values (obtain). equals and hashCode cover the
 * same six fields.
 */
package com.ixvavex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ChatBackgroundOwned {

    /**
     * Marker value for expirationTime; nothing in this class checks it.
     */
    public static final long EXP_TIME_PERMANENT = -1L; //permanent

    /**
     * The id that obtainSelect gives, so a local image can be told apart from a server background.
     */
    public static final int ID_SELECT_LOCAL = -1; //local image selected

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("renew_commodity_id")
    private int renewCommodityId;

    @SerializedName("expiration_time")
    private long expirationTime;

    /**
     * Not mapped to a server key; it is set through obtainSelect or setPath.
     */
    @Expose
    private String path;

    /**
     * Sets only id and path; name and image stay null and the times stay 0.
     */
    public static ChatBackgroundOwned obtainSelect(String path) {
        ChatBackgroundOwned obj = new ChatBackgroundOwned();
        obj.id = ID_SELECT_LOCAL;
        obj.path = path;
        return obj;
    }

    public static ChatBackgroundOwned obtain(int id, String name, String image, long expTime) {
        ChatBackgroundOwned obj = new ChatBackgroundOwned();
        obj.id = id;
        obj.name = name;
        obj.image = image;
        obj.expirationTime = expTime;
        return obj;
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

    public long getExpirationTime() {
        return expirationTime;
    }

    public int getRenewCommodityId() {
        return renewCommodityId;
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Two objects match only when id, expiry, renew commodity id, name, image and path all match.
     * Strings are compared with Objects.equals, so two nulls count as equal.
     */
    @Override
    public boolean equals(Object otherObj) {
        if (this == otherObj) {
            return true;
        }
        if (otherObj instanceof ChatBackgroundOwned) {
            ChatBackgroundOwned copy = (ChatBackgroundOwned)otherObj;
            return  (!(getId() != copy.getId()
                    || getExpirationTime() != copy.getExpirationTime()
                    || getRenewCommodityId() != copy.getRenewCommodityId()
                    || !Objects.equals(getName(), copy.getName())
                    || !Objects.equals(getImage(), copy.getImage())
                    || !Objects.equals(getPath(), copy.getPath())));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getName(), getImage(), getExpirationTime(), getRenewCommodityId(), getPath());
    }
}
