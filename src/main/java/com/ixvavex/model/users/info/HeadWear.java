/*
 * Read-only headwear item data from JSON: the prop id, the effect URL and the config_md5 value,
 * with no derived logic.
 */
package com.ixvavex.model.users.info;

import com.google.gson.annotations.SerializedName;

// 头饰
public class HeadWear {
    @SerializedName("props_id")
    private int propsId;

    @SerializedName("effect_url")
    private String effectUrl;

    @SerializedName("config_md5")
    private String configMd5;

    public String getEffectUrl() {
        return effectUrl;
    }

    public int getPropsId() {
        return propsId;
    }

    public String getConfigMd5() {
        return configMd5;
    }
}
