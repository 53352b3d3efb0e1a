/*
 * Red envelope settings that Gson fills from snake_case keys, with the two disable flags stored as
 * integers but read and written as booleans.
 */
package com.ixvavex.ktv.beans;

import com.google.gson.annotations.SerializedName;

public class RedEnvelopeConfig {

    @SerializedName("is_disable_send")
    private int isDisableSend;

    @SerializedName("is_disable_remark")
    private int isDisableRemark;

    @SerializedName("min_total_currency_qty")
    private int minTotalCurrencyQty;

    @SerializedName("min_avg_currency_qty")
    private int minAvgCurrencyQty;

    /**
     * Only the value 1 counts as disabled; 0, 2 or any other number reads as false.
     */
    public boolean isDisableSend() {
        return isDisableSend == 1;
    }

    public boolean isDisableRemark() {
        return isDisableRemark == 1;
    }

    public int getMinTotalCurrencyQty() {
        return minTotalCurrencyQty;
    }

    public int getMinAvgCurrencyQty() {
        return minAvgCurrencyQty;
    }

    /**
     * Stores 1 or 0, so a value set here reads back the same and is serialized as an integer.
     */
    public void setDisableSend(boolean disableSend) {
        isDisableSend = disableSend ? 1 : 0;
    }

    public void setDisableRemark(boolean disableRemark) {
        isDisableRemark = disableRemark ? 1 : 0;
    }

    public void setMinTotalCurrencyQty(int minTotalCurrencyQty) {
        this.minTotalCurrencyQty = minTotalCurrencyQty;
    }

    public void setMinAvgCurrencyQty(int minAvgCurrencyQty) {
        this.minAvgCurrencyQty = minAvgCurrencyQty;
    }
}
