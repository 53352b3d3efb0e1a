/*
 * Immutable pair of a gift id and a quantity, both fixed at construction and stored without range
 * checks.
 */
package com.ixvavex.event;

public final class UpdateGiftQtyEvent {
    private final int giftId;
    private final int giftQty;

    public UpdateGiftQtyEvent(int giftId, int giftQty) {
        this.giftId = giftId;
        this.giftQty = giftQty;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftQty() {
        return giftQty;
    }

}
