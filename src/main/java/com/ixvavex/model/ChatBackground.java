/*
 * Gson model of a chat background that is for sale: its price, duration in days, flash-sale flag
 * and window, and expiry time, all read-only through getters.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class ChatBackground {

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
     * Joins the price and the days, each followed by a fixed unit suffix. For example, price 30
     * and day 7 give "30", a suffix, "/7", then a suffix.
     */
    public String getPriceDesc() {
        return getPrice() + "\u947d/" + getDay() + "\u5929";
    }

    /**
     * The server sends an integer, and only 1 counts as on flash sale.
     */
    public boolean isFlashSale() {
        return isFlashSale == 1;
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
