/*
 * Chat bubble settings deserialized from JSON, with the bubble id and config_md5 nested one level
 * down under bubble_info.
 */
package com.ixvavex.model.users.info;

import com.google.gson.annotations.SerializedName;

public class ImBubble {
    @SerializedName("show")
    private int show;

    @SerializedName("bubble_info")
    private Info info;

    /**
     * Returns the raw show value rather than a boolean, so callers decide how to test it.
     */
    public int getShow() {
        return show;
    }
    public Info getInfo() {
        return info;
    }


    public static class Info {
        @SerializedName("bubble_id")
        private String bubbleId;

        @SerializedName("config_md5")
        private String configMd5;

        public String getBubbleId() {
            return bubbleId;
        }

        public String getConfigMd5() {
            return configMd5;
        }
    }

}
