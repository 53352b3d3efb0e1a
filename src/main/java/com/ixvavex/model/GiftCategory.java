/*
 * Names one gift category. Gson maps it from server JSON, or the two factory methods make it
 * locally with fixed negative ids and names from string resources.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.R;
import com.ixvavex.utils.TextUtil;

public class GiftCategory {

    public static final int CATEGORY_BACKPACK = -8;
    public static final int CATEGORY_NEWCOMER = -9;

    /**
     * Sets the id to -8 and takes the name from a string resource; each call returns a new object
     * with the same values.
     */
    public static GiftCategory obtainBackpack(){
        GiftCategory category = new GiftCategory();
        category.categoryId = CATEGORY_BACKPACK;
        category.name = TextUtil.getString(R.string.gift_backpack);
        return category;
    }

    /**
     * Works the same way as obtainBackpack, with id -9 and its own string resource.
     */
    public static GiftCategory obtainNewcomer(){
        GiftCategory category = new GiftCategory();
        category.categoryId = CATEGORY_NEWCOMER;
        category.name = TextUtil.getString(R.string.newcomer_gift);
        return category;
    }


    /**
     * Category ID
     */
    @SerializedName("category_id")
    private int categoryId;

    /**
     * gift category name
     */
    @SerializedName("name")
    private String name;

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
