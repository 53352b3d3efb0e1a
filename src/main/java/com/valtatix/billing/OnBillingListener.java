package com.valtatix.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Receives what the Play Billing client reports through BillingUtil. A listener is registered
 * for an activity (BillingUtil.addOnBillingListener); the last argument of each callback, isSelf,
 * is true when that activity is the one that started the operation being reported, so a screen
 * can tell its own purchase from one started elsewhere. Every method does nothing by default.
 */
public abstract class OnBillingListener {

    /**
     * Names the listener in BillingUtil's log.
     */
    protected String tag;

    /**
     * The client connected to Play.
     */
    public void onSetupSuccess(boolean isSelf) {
    }

    /**
     * Product details arrived for the ids given to BillingUtil.setSkus.
     *
     * @param skuType {@link com.android.billingclient.api.BillingClient.SkuType#INAPP} or SUBS
     */
    public void onQuerySuccess(String skuType, List<SkuDetails> details, boolean isSelf) {
    }

    /**
     * Play reported a purchase made through the purchase flow. Returning true takes it as
     * handled: with auto-acknowledge on (BillingUtil.setIsAutoAcknowledgePurchase), BillingUtil
     * then acknowledges it. Returning false leaves it unacknowledged.
     */
    public boolean onPurchaseSuccess(Purchase purchase, boolean isSelf) {
        return false;
    }

    /**
     * A purchase still owned (not consumed) was found when the client connected, for example
     * one whose confirmation never finished. The return value works as in onPurchaseSuccess.
     *
     * @param skuType the type of the query that found it
     */
    public boolean onRecheck(String skuType, Purchase purchase, boolean isSelf) {
        return false;
    }

    public void onAcknowledgePurchaseSuccess(boolean isSelf) {
    }

    /**
     * A purchase was consumed, so its product can be bought again.
     */
    public void onConsumeSuccess(String purchaseToken, boolean isSelf) {
    }

    /**
     * The connection to Play was lost; BillingUtil.startConnection connects again.
     */
    public void onBillingServiceDisconnected() {
    }

    /**
     * Play answered the step named by tag with a code other than OK.
     *
     * @param responseCode a {@link com.android.billingclient.api.BillingClient.BillingResponseCode}
     */
    public void onFail(BillingUtil.BillingListenerTag tag, int responseCode, boolean isSelf) {
    }

    /**
     * The step named by tag could not be run: the client is not connected, or a product id has
     * no details from Play.
     */
    public void onError(BillingUtil.BillingListenerTag tag, boolean isSelf) {
    }
}
