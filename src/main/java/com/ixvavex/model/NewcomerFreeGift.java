/*
 * Holds the newcomer free-gift state from JSON: owned and claimable quantities, a 0/1 show flag,
 * and the id of the nested gift.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class NewcomerFreeGift {


    @SerializedName("user_gift_qty")
    private int userGiftQty;

    @SerializedName("can_receive_gift_qty")
    private int canReceiveGiftQty;

    @SerializedName("is_show")
    private int isShow;

    @SerializedName("gift_info")
    private giftInfo giftInfo;

    /**
     * Negative input is clamped, so -3 is stored as 0. The parsed JSON value is not clamped.
     */
    public void setUserGiftQty(int userGiftQty) {
        this.userGiftQty = Math.max(userGiftQty, 0);
    }

    /**
     * No clamp here, unlike setUserGiftQty.
     */
    public void setCanReceiveGiftQty(int canReceiveGiftQty) {
        this.canReceiveGiftQty = canReceiveGiftQty;
    }

    /**
     * Stores 1 or 0 so that isShow, which tests == 1, reads it back correctly.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow ? 1 : 0;
    }

    public int getUserGiftQty() {
        return userGiftQty;
    }

    public int getCanReceiveGiftQty() {
        return canReceiveGiftQty;
    }

    public boolean isShow() {
        return isShow == 1;
    }

    /**
     * A missing gift_info object gives 0 instead of failing on null.
     */
    public int getGiftId() {
        return giftInfo == null ? 0 : giftInfo.getGiftId();
    }

    /**
     * Private nested type whose only use is to read gift_id out of gift_info.
     */
    private static class giftInfo {
        @SerializedName("gift_id")
        private int giftId;

        public int getGiftId() {
            return giftId;
        }
    }
}
