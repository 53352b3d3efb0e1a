package com.ixvavex.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * A gift pack offered to new users at a discount: its id, icon, description, price and original
 * price in diamonds.
 */
public class GiftInfoNewcomer {
    @SerializedName("id")
    private int id;
    @SerializedName("icon")
    private String icon;
    @SerializedName("description")
    private String description;
    @SerializedName("price")
    private int price;
    @SerializedName("origin_price")
    private int originPrice;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public int getPrice() {
        return price;
    }

    public int getOriginPrice() {
        return originPrice;
    }
}
