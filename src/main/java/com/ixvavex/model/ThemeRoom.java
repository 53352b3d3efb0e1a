/*
 * Models a purchasable room background theme read from a Gson payload, and also builds a local
 * default theme through obtainDef. Integer flags from the payload (is_use, is_time_limit) become
 * booleans by comparing them with 1. Ownership is inferred from a positive expiration time.
 * getCacheKeyId derives a key from the id and the resource pack link, and setResourcePack attaches
 * a downloaded pack only when its themeId matches this theme's id. Equality and hashing use the id
 * alone.
 */
package com.ixvavex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.R;
import com.ixvavex.preferences.ThemeRoomPrefs;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.TextUtil;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * 才艺房房间背景主题
 */
public class ThemeRoom implements Serializable {
    public static final int ID_DEF_THEME = 0; //默认主题id
    @SerializedName("id") private int id;
    @SerializedName("name") private String name;//主题名
    @SerializedName("cover") private String cover;//封面图片
    @SerializedName("preview_image") private String previewImage;//预览图片
    @SerializedName("resource_pack_link") private String resourcePackLink;
    @SerializedName("price") private int price;
    @SerializedName("day") private int day;    //可使用的天数
    @SerializedName("use_time") private long useTime;
    @SerializedName("is_use") private int isUse;//是否正在使用
    @SerializedName("time_limit_start_time") private long buyLimitStartTime;//达成购买的时间限制条件开始时间
    @SerializedName("time_limit_end_time") private long buyLimitEndTime;//达成购买的时间限制条件结束时间
    @SerializedName("expiration_time") private long expirationTime;//明确到期时间
    @SerializedName("is_time_limit") private int isTimeLimit;
    @Expose @Nullable private ThemeRoomPrefs.ResourcePack resourcePack;

    /**
     * Builds the default theme without setting id, so id stays ID_DEF_THEME (0) and isDefTheme
     * returns true; the cover doubles as the preview image.
     */
    public static ThemeRoom obtainDef(boolean isUse, String cover) {
        ThemeRoom def = new ThemeRoom();
        def.name = TextUtil.getString(R.string.default_desc);
        def.isUse = isUse ? 1 : 0;
        def.cover = cover;
        def.previewImage = cover;
        // 当前时间起 999 天后到期
        def.expirationTime = System.currentTimeMillis() / 1000 + 86313600L;
        return def;
    }

    public int getId() {
        return id;
    }

    /**
     * For a positive id with a link, the key is the id, an underscore and the file name without
     * its extension: id 5 with link a/b/pack.zip gives start 4 and end 8, so the key is 5_pack. A
     * non-positive id returns only the id, for example 0 for the default theme.
     */
    public String getCacheKeyId() {
        if (id > 0) {
            if (TextUtil.isNotEmpty(resourcePackLink)) {
                // Without a "." after the last "/", the whole last path segment is used.
                int start = resourcePackLink.lastIndexOf("/") + 1;
                int end = resourcePackLink.lastIndexOf(".");
                if (end < start) {
                    end = resourcePackLink.length();
                }
                return id + "_" + resourcePackLink.substring(start, end);
            }
            return id + "_" + MD5Tools.md5Decode32(resourcePackLink);
        }
        return String.valueOf(id);
    }

    public boolean isDefTheme() {
        return this.id == ID_DEF_THEME;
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

    public boolean isUse() {
        return 1 == isUse;
    }

    /**
     * Any positive expiration time counts as owned; the value is not compared with the current
     * time here.
     */
    public boolean isPurchased() {
        return expirationTime > 0;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public void setUse(boolean use) {
        this.isUse = use ? 1 : 0;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public boolean isTimeLimit() {
        return 1 == this.isTimeLimit;
    }

    public long getBuyLimitStartTime() {
        return buyLimitStartTime;
    }

    public long getBuyLimitEndTime() {
        return buyLimitEndTime;
    }

    public int getBuyLimit() {
        return 0;
    }

    @Nullable
    public ThemeRoomPrefs.ResourcePack getResourcePack() {
        return resourcePack;
    }

    /**
     * A null pack, or one whose themeId differs from this id, is ignored, so this setter can't
     * clear the field and never stores another theme's pack.
     */
    public void setResourcePack(@Nullable ThemeRoomPrefs.ResourcePack resourcePack) {
        if (resourcePack != null && resourcePack.themeId == this.id) {
            this.resourcePack = resourcePack;
        }
    }

    /**
     * Only the id is compared, so two payloads for the same theme are equal even if their price,
     * flags or expiration differ; hashCode hashes the same id to stay consistent with this.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ThemeRoom) {
            ThemeRoom theme = (ThemeRoom) obj;
            return getId() == theme.getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }
}
