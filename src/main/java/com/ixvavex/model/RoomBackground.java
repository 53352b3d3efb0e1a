/*
 * Gson model of a purchasable room background, exposed read-only through getters. Besides the raw
 * values, it derives two views: getPriceDesc formats price and duration for display, and
 * isFlashSale turns the integer flag into a boolean.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class RoomBackground {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private int price;
    @SerializedName("day")
    private int day;
    @SerializedName("is_flash_sale")
    private int isFlashSale;
    @SerializedName("flash_sale_start_time")
    private long flashSaleStartTime;
    @SerializedName("flash_sale_end_time")
    private long flashSaleEndTime;
    @SerializedName("expiration_time")
    private long expirationTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }

    public int getDay() {
        return day;
    }

    /**
     * A positive price joins price, unit, slash, day count and day mark; for example, price 30 and
     * day 7 give "30鑽/7天". A price of zero or below returns the fixed free label and ignores day.
     */
    public String getPriceDesc() {
        if (getPrice() > 0) {
            return getPrice() + "鑽/" + getDay() + "天";
        } else {
            return "免費";
        }
    }

    /**
     * Only the exact value 1 counts as a flash sale; zero, a missing key or any other number reads
     * as false.
     */
    public boolean isFlashSale() {
        return 1 == isFlashSale;
    }

    public long getFlashSaleStartTime() {
        return flashSaleStartTime;
    }

    public long getFlashSaleEndTime() {
        return flashSaleEndTime;
    }

    public long getExpirationTime() {
        return expirationTime;
    }
}
