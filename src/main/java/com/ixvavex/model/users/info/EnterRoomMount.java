/*
 * Read-only data for the room-entry mount item, deserialized from snake_case JSON keys; the string
 * fields are returned exactly as received.
 */
package com.ixvavex.model.users.info;

import com.google.gson.annotations.SerializedName;

// 进房座驾
public class EnterRoomMount {
    @SerializedName("props_id")
    private int propsId;

    @SerializedName("show")
    private int show;

    @SerializedName("effect_url")
    private String effectUrl;

    @SerializedName("tips_bg_icon")
    private String tipsBgIcon;

    @SerializedName("name_color")
    private String nameColor;

    @SerializedName("des_color")
    private String desColor;

    @SerializedName("config_md5")
    private String configMd5;

    public int getPropsId() {
        return propsId;
    }

    public boolean isShow() {
        // Only the value 1 counts as shown; 0, 2 or a missing key, which leaves the field at 0,
        // all give false.
        return show == 1;
    }

    public String getEffectUrl() {
        return effectUrl;
    }

    public String getTipsBgIcon() {
        return tipsBgIcon;
    }

    public String getNameColor() {
        return nameColor;
    }

    public String getDesColor() {
        return desColor;
    }

    public String getConfigMd5() {
        return configMd5;
    }
}
