/*
 * Room bubble settings from JSON, shaped like ImBubble with a show value and a nested bubble_info
 * object.
 */
package com.ixvavex.model.users.info;

import com.google.gson.annotations.SerializedName;

public class RoomBubble {
    @SerializedName("show")
    private int show;

    @SerializedName("bubble_info")
    private Info info;

    /**
     * Static nested class holding the bubble id and config_md5.
     */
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
