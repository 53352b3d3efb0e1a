package com.ixvavex.util;

import android.app.Activity;

import com.valtatix.billing.HappyValtaTix;

/**
 * Buys a Google Play product for an activity (event) of the app and reports the end of the
 * purchase. The purchase itself runs through {@link HappyValtaTix}.
 */
public class BillingBuyUtil {

    /**
     * End of a purchase.
     */
    public interface BuyCompleteListener {
        void buyFail(String msg);

        void buyComplete(String info);
    }

    private final Activity mActivity;
    private BuyCompleteListener mBuyCompleteListener;

    private BillingBuyUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * @return a purchase helper bound to the activity
     */
    public static BillingBuyUtil getInstance(Activity activity) {
        return new BillingBuyUtil(activity);
    }

    public void setBuyCompleteListener(BuyCompleteListener listener) {
        mBuyCompleteListener = listener;
    }

    /**
     * Starts the purchase of the product for the activity.
     *
     * @param activityType 1 for the roulette activity, any other value for diamond packs
     */
    public void createBuyTask(int activityId, int activityType, String skuId) {
        new HappyValtaTix(mActivity)
                .setProductId(skuId)
                .setActivityId(activityId)
                .setType(activityType == 1 ? HappyValtaTix.TYPE_ROULETTE : HappyValtaTix.TYPE_DIAMOND)
                .setOnCallback(new HappyValtaTix.OnCallback() {
                    @Override
                    public void onSuccess(long result) {
                        if (mBuyCompleteListener != null) {
                            mBuyCompleteListener.buyComplete(String.valueOf(result));
                        }
                    }

                    @Override
                    public void onFailure(HappyValtaTix.ErrorData errorData) {
                        if (mBuyCompleteListener != null) {
                            mBuyCompleteListener.buyFail(String.valueOf(errorData));
                        }
                    }
                })
                .build();
    }
}
