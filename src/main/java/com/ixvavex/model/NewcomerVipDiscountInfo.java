/*
 * Gson model for the newcomer VIP discount offer: a flag, icon, description, background image and
 * activity id.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.TextUtil;

public class NewcomerVipDiscountInfo {

    @SerializedName("is_have_newcomer_discount")
    private int isHaveNewcomerDiscount;
    @SerializedName("icon")
    private String icon;
    @SerializedName("description")
    private String description;
    @SerializedName("background_image")
    private String background;
    @SerializedName("activity_id")
    private int activityId;


    public boolean isHaveNewcomerDiscount() {
        return isHaveNewcomerDiscount == 1;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getBackground() {
        return background;
    }

    public int getActivityId(){
        return activityId;
    }

    /**
     * True only when every field is at its default: flag 0, all three strings empty per TextUtil,
     * and activityId 0. A flag of 2 with nothing else is not empty, yet isHaveNewcomerDiscount
     * still returns false.
     */
    public boolean isEmpty() {
        return isHaveNewcomerDiscount == 0
                && TextUtil.isEmpty(icon)
                && TextUtil.isEmpty(description)
                && TextUtil.isEmpty(background)
                && activityId == 0;
    }
}
