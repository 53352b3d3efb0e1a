/*
 * Holds a Gson-mapped, read-only game entry with type, game type, name, icon, price type, price,
 * URL and a raw parameter string. Absent keys leave null or 0.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

/**
 * 营供的游戏
 */
public class KTVGame {
    /**
     * type and game_type are separate JSON keys and are returned by separate getters.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("game_type")
    private int gameType;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("price_type")
    private int priceType;
    @SerializedName("price")
    private int price;
    @SerializedName("url")
    private String url;
    /**
     * The "parameter" value is kept as an unparsed string; getWindowAttrJson returns it unchanged
     * for the caller to parse.
     */
    @SerializedName("parameter")
    private String windowAttrJson;

    public int getGameType() {
        return gameType;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getUrl() {
        return url;
    }

    public String getWindowAttrJson() {
        return windowAttrJson;
    }
}
