package com.ixvavex.model.mode_v;

import com.google.gson.annotations.SerializedName;

/**
 * The level badge shown with a user in room chat: the level as text and which ladder it belongs
 * to ("wealth" or "popularity").
 */
public class UserLevel {
    @SerializedName("level")
    private String level;
    @SerializedName("type")
    private String type;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
