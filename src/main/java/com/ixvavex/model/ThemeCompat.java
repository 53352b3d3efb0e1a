/*
 * Describes a theme offered to the user, with its price, duration, vip and noble level
 * requirements, whether it is in use and when it expires, mapped by Gson from the server keys.
 * obtainDef builds the default theme locally, and setUse and setExpirationTime let callers update
 * selection and ownership after parsing. isPurchased reads ownership only from a positive
 * expiration time.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThemeCompat implements Serializable {

    /**
     * A fresh instance has id 0, so the theme made by obtainDef carries this id without assigning
     * it.
     */
    public static final int ID_DEF_THEME = 0; // 默认主题

    @SerializedName("id")
    private             int     id;

    @SerializedName("name")
    private             String  name;

    @SerializedName("cover")
    private             String  cover;

    @SerializedName("preview_image")
    private             String  previewImage;

    @SerializedName("resource_pack_link")
    private             String  resourcePackLink;

    @SerializedName("price")
    private             int     price;

    @SerializedName("day")
    private             int     day;

    @SerializedName("noble_level")
    private             int     nobleLevel;

    @SerializedName("vip_level")
    private             int     vipLevel;

    @SerializedName("is_use")
    private             int     isUse;

    @SerializedName("expiration_time")
    private             long    expirationTime;


    /**
     * Builds the default theme with an expiration 999 days from now in seconds (999 * 24 * 3600 =
     * 86,313,600 seconds added), so isPurchased reports true for it.
     */
    public static ThemeCompat obtainDef(boolean use) {
        ThemeCompat que = new ThemeCompat();
        que.isUse = use ? 1 : 0;
        que.expirationTime = System.currentTimeMillis() / 1000 + 999 * 24 * 3600;
        return que;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getResourcePackLink() {
        return resourcePackLink;
    }

    public int getPrice() {
        return price;
    }

    public int getDay() {
        return day;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * Only the value 1 counts as in use.
     */
    public boolean isUse() {
        return isUse == 1;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    /**
     * Any positive expiration time counts as owned; 0 from a missing key means not purchased.
     */
    public boolean isPurchased() {
        return  expirationTime > 0;
    }

    public void setUse(boolean use) {
        this.isUse = use ? 1 : 0;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }
}
