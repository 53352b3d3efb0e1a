/*
 * Runs one discount in-app purchase as a fragment with no view. The static start adds it with the
 * product id in its arguments and the caller's callbacks in fields. onCreate registers a billing
 * listener and asks the backend to create an order, and only a successful order leads to
 * purchaseInApp on the shared BillingUtil instance. Billing results then reach the inner listener,
 * which asks the backend to confirm the order with the purchase token and reports the outcome
 * through the callback. mOrderId and mProductId link the order step to the confirm step, and the
 * paths that end the flow call finish.
 */
package com.valtatix.billing;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ixvavex.BaseApp;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.preferences.CoinDiamondsPrefs;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.wigets.AlertDialogBuilder;

import java.util.List;

public class ValtaTixByDiscountFragment extends Fragment {

    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private OnBillingListenerImpl mOnBillingListener;
    /**
     * These three callbacks are set by start on this instance and are not stored in the arguments,
     * so every use checks them for null.
     */
    private HappyValtaTix.OnGooglePageOpen mOnGooglePageOpen;
    private HappyValtaTix.OnCallback mOnCallback;
    private HappyValtaTix.OnEventCall mOnEventCall;
    /**
     * mOrderId comes from the backend order response. mProductId is the response's product_id, or
     * the requested id if the response has none, and both are reused by the confirm request in
     * onPurchaseSuccess.
     */
    private String mOrderId, mProductId;

    /**
     * The tag carries the current time in milliseconds, so calls made in different milliseconds
     * add separate fragments. commitAllowingStateLoss lets the add go through even after the
     * activity's state has been saved.
     */
    static void start(FragmentManager fragmentManager, HappyValtaTix donate) {

        String fTag = "google_billing_ngp_fragment_" + System.currentTimeMillis();
        ValtaTixByDiscountFragment oFragment = new ValtaTixByDiscountFragment();
        Bundle oBundle = new Bundle();
        oBundle.putString("google_product_id", donate.getProductId());
        oFragment.setArguments(oBundle);
        oFragment.mOnGooglePageOpen = donate.getOnGooglePageOpen();
        oFragment.mOnCallback = donate.getCallback();
        oFragment.mOnEventCall = donate.getEventCall();
        fragmentManager.beginTransaction().add(oFragment, fTag).commitAllowingStateLoss();
    }

    int getCurrentUserId(){
        return ConfigureUtil.getUserId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the id that start stored under the same key.
        String productId = new BundleGet(getArguments()).getString("google_product_id");
        mOnBillingListener = new OnBillingListenerImpl();
        // The listener is added before build, so setup results from build can already reach it.
        BillingUtil.getInstance().addOnBillingListener(getActivity(), mOnBillingListener).build(getActivity());

        BillingUtil.setIsAutoAcknowledgePurchase(true);
        start(productId);
    }

    private void start(String productId) {
        // With an empty id the method only shows a toast and returns without calling finish, so
        // the fragment stays added.
        if (TextUtil.isEmpty(productId)) {
            BaseApp.get().showToast(R.string.billing_id_empty);
            return;
        }
        // The backend order is created first, and the purchase flow only opens inside the success
        // branch of this response.
        com.ixvavex.okhttp.SongDataMgr3.with(this).createDiscountGooglePayOrder(productId).call(httpRes -> {
            if (httpRes.isSuccessful()) {
                callbackEvent("儲值操作","google 内购app後臺創建訂單成功");
                JSONObjectParser jsonParser = httpRes.getJSONParser();
                // 保存資料
                mOrderId = jsonParser.getString("order_id");
                // The account and order number are set on the billing singleton before
                // purchaseInApp is called.
                BillingUtil.getInstance().setAccount(String.valueOf(getCurrentUserId()));
                BillingUtil.getInstance().setOrderSn(mOrderId);
                // For example, a response without product_id falls back to the id from the
                // arguments.
                mProductId = jsonParser.getString("product_id", productId);
                BillingUtil.getInstance().purchaseInApp(getActivity(), mProductId);

                if (mOnGooglePageOpen != null)
                    mOnGooglePageOpen.onGooglePageOpen();

            } else {
                // On an order failure, the backend's code and message go to the caller, then the
                // fragment removes itself.
                callbackEvent("儲值操作","google 内购app後臺創建訂單失敗");
                if (mOnCallback != null)
                    mOnCallback.onFailure(new HappyValtaTix.ErrorData(httpRes.getCode(), httpRes.getMsg()));
                finish();
            }
        });

    }

    private void callbackEvent(String eventType,String eventMsg){
        if (mOnEventCall != null) {
            mOnEventCall.onEvent(eventType,eventMsg);
        }
    }

    /**
     * The isAdded guard skips the removal when the fragment is no longer attached, for example
     * when a later callback follows an earlier finish.
     */
    private void finish() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(ValtaTixByDiscountFragment.this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes listeners by activity and by instance, then tears down billing. requireActivity
        // throws IllegalStateException if the fragment is already detached from its activity.
        BillingUtil.getInstance().removeOnBillingListener(getActivity());
        BillingUtil.getInstance().removeOnBillingListener(mOnBillingListener);
        BillingUtil.getInstance().onDestroy(requireActivity());
    }

    private class OnBillingListenerImpl extends OnBillingListener {
        /**
         * Reconnect attempts are made while this is 3, 2, 1 and 0, so four reconnects happen. The
         * fifth disconnect sees -1 and reports the timeout.
         */
        private int mConnectRetryCount = 3;
        public OnBillingListenerImpl() {
            tag = "google_billing_by_discount";
        }

        @Override
        public void onSetupSuccess(boolean isPending) {
            super.onSetupSuccess(isPending);
            callbackEvent("儲值操作","google 內購初始化成功");
        }

        @Override
        public void onQuerySuccess(String type, List<SkuDetails> list, boolean isPending) {
            super.onQuerySuccess(type, list, isPending);
            callbackEvent("儲值操作","google 內購查詢商品成功");
        }

        @Override
        public boolean onPurchaseSuccess(Purchase purchase, boolean verifyValid) {
            callbackEvent("儲值操作","google 內購购买商品成功");
            // Both the verification flag and the PURCHASED state are required. A pending purchase,
            // for example, takes the failure branch.
            if (verifyValid && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // The purchase token is passed as the developerPayload argument of the confirm
                // request.
                String developerPayload = purchase.getPurchaseToken();
                SongDataMgr3.with(ValtaTixByDiscountFragment.this)
                        .confirmDiscountGooglePayOrder(mOrderId, mProductId, developerPayload)
                        .setErrorRetry(ErrorRetry.obtain(5))
                        .call(httpRes -> {
                            if (httpRes.isSuccessful()) {
                                callbackEvent("儲值操作","google 内购app後臺確認訂單成功，儲值成功");
                                if (mOnCallback != null) {
                                    // The value passed to onSuccess is whatever CoinDiamondsPrefs
                                    // holds when the response arrives.
                                    long diamonds = CoinDiamondsPrefs.get().getDiamonds();
                                    mOnCallback.onSuccess(diamonds);
                                }
                                finish();
                            } else {
                                callbackEvent("儲值操作",
                                        String.format("google 内购app後臺確認訂單失敗，儲值失敗[code: %s]", httpRes.getCode()));
                                if (mOnCallback != null)
                                    mOnCallback.onFailure(new HappyValtaTix.ErrorData(httpRes.getCode(), httpRes.getMsg()));
                                finish();
                            }
                        });

                return true;
            } else {
                // This failure reports a fixed code together with a string resource, not a backend
                // message.
                if (mOnCallback != null) {
                    mOnCallback.onFailure(new HappyValtaTix.ErrorData(-181262,
                            R.string.billing_err_hint));
                }
                finish();
            }
            return false;
        }


        @Override
        public boolean onRecheck(String orderId, Purchase oRecord, boolean verifyValid) {
            // Unlike onPurchaseSuccess, this path takes the order id and the SKU from the Purchase
            // record itself. So it does not depend on mOrderId or mProductId having been set by
            // this instance.
            if (verifyValid && oRecord.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // The first entry of the record's SKU list is used as the product id.
                String SkuId = CollectionUtil.peekFistNot(oRecord.getSkus());
                String developerPayload = oRecord.getPurchaseToken();

                SongDataMgr3.with(ValtaTixByDiscountFragment.this)
                        .confirmDiscountGooglePayOrder(oRecord.getOrderId(), SkuId, developerPayload)
                        .setErrorRetry(ErrorRetry.obtain(5))
                        .alertDialog(new AlertDialogBuilder(true).setTitle(R.string.billing_alert_title_tips)
                                .setMessage(R.string.billing_top_up_order_fail_tip))
                        .call(httpRes -> {//确认订单
                            if (httpRes.isSuccessful()) {
                                callbackEvent("儲值操作","google 内购app後臺確認訂單成功，儲值成功");
                                if (mOnCallback != null) {
                                    long diamonds = CoinDiamondsPrefs.get().getDiamonds();
                                    mOnCallback.onSuccess(diamonds);
                                }
                                finish();
                            } else {
                                callbackEvent("儲值操作",
                                        String.format("google 内购app後臺確認訂單失敗，儲值失敗[code: %s]", httpRes.getCode()));
                                if (mOnCallback != null)
                                    mOnCallback.onFailure(new HappyValtaTix.ErrorData(httpRes.getCode(), httpRes.getMsg()));
                                finish();
                            }
                        });

                return true;
            } else {
                // The non-purchased case here uses code -11273 and a different string resource
                // than onPurchaseSuccess.
                if (mOnCallback != null)
                    mOnCallback.onFailure(new HappyValtaTix.ErrorData(-11273,
                            R.string.billing_wallet_unPay_fail_tip));

                finish();
            }
            return false;
        }

        @Override
        public void onAcknowledgePurchaseSuccess(boolean isValid) {
            super.onAcknowledgePurchaseSuccess(isValid);
            callbackEvent("儲值操作","google 內購確認购买商品成功");
        }

        @Override
        public void onBillingServiceDisconnected() {
            super.onBillingServiceDisconnected();
            callbackEvent("儲值操作","google 內購与服务器连接断开");
            // The counter is checked before it is decremented, which is why 0 still allows one
            // more reconnect.
            if (mConnectRetryCount >= 0) {
                BillingUtil.getInstance().startConnection(getActivity());
                mConnectRetryCount--;
            } else {
                if (mOnCallback != null) {
                    mOnCallback.onFailure(new HappyValtaTix.ErrorData(-1,
                            R.string.billing_err_google_connect_timeout));
                }

                finish();
            }
        }

        @Override
        public void onConsumeSuccess(String token, boolean isValid) {
            // Nothing beyond the superclass handling is done after a consume succeeds.
            super.onConsumeSuccess(token, isValid);

        }

        @Override
        public void onFail(BillingUtil.BillingListenerTag billingListenerTag, int code, boolean isNeedRetry) {
            super.onFail(billingListenerTag, code, isNeedRetry);

            // OK returns before the callback and finish, so this fragment treats that code as no
            // failure.
            if (code == BillingClient.BillingResponseCode.OK) {
                return;
            } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-用户按上一步或取消对话框");
                callbackEvent("儲值操作","google 內購用户按上一步或取消对话框");
            } else if (code == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-网络连接断开");
                callbackEvent("儲值操作","google 內購网络连接断开");
            } else if (code == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-所请求的类型不支持 Billing API 版本(支付环境问题)");
                callbackEvent("儲值操作","google 內購所请求的类型不支持 Billing API 版本(支付环境问题)");
            } else if (code == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-请求的商品已不再出售");
                callbackEvent("儲值操作","google 內購请求的商品已不再出售");
            } else if (code == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-提供给 API 的参数无效。此错误也可能说明未在 Google Play 中针对应用内购买结算正确签署或设置应用，或者应用在其清单中不具备所需的权限");
            } else if (code == BillingClient.BillingResponseCode.ERROR) {
                // ERROR is logged only when the tag is not PURCHASE, but the failure is still
                // reported to the callback below.
                if (ObjUtil.unequals(billingListenerTag, BillingUtil.BillingListenerTag.PURCHASE))
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-API 操作期间出现严重错误");
            } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-未能购买，因为已经拥有此商品");
                callbackEvent("儲值操作","google 內購未能购买，因为已经拥有此商品");
            } else if (code == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-未能消费，因为尚未拥有此商品");
                callbackEvent("儲值操作","google 內購未能消费，因为尚未拥有此商品");
            } else {

                // For codes not listed above, a COMSUME tag gets its own log line and event. Other
                // tags log the tag name and the code, for example "QUERY(5)" for code 5.
                if (billingListenerTag.equals(BillingUtil.BillingListenerTag.COMSUME)) {
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-商品消費失敗");

                    callbackEvent("儲值操作","google 商品消費失敗");
                } else {
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-其他问题 " + billingListenerTag.name() + "(" + code + ")");
                }
            }
            // A second pass maps the same code to the tip shown to the user. A code not listed
            // falls to the default, for example "Google,QUERY".
            if (mOnCallback != null) {
                String tip = "";
                switch (code) {
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        tip = "您已取消";
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        tip = "網路已斷開";
                        break;

                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        tip = "請檢視您的支付環境";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        tip = "此商品已停止出售";
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        tip = "參數有誤";
                        break;
                    case BillingClient.BillingResponseCode.ERROR:
                        tip = "操作期間出現錯誤";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        tip = "未能購買,您已擁有此商品";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        tip = "未能消費,您未擁有此商品";
                        break;

                    default:
                        tip = "Google," + billingListenerTag.name();
                        break;
                }
                mOnCallback.onFailure(new HappyValtaTix.ErrorData(code, tip));
            }
            // Every code except OK ends the flow here, whether or not a callback is set.
            finish();
        }

        @Override
        public void onError(BillingUtil.BillingListenerTag tag, boolean isNeedRetry) {
            super.onError(tag, isNeedRetry);

            // onError always reports code -2 with the tag name before any tag-specific event.
            if (mOnCallback != null)
                mOnCallback.onFailure(new HappyValtaTix.ErrorData(-2, "Google," +
                        tag.name()));


            // Only SETUP, QUERY and COMSUME send an event. Any other tag, such as PURCHASE, goes
            // straight to finish.
            if (tag.equals(BillingUtil.BillingListenerTag.SETUP)) {
                callbackEvent("儲值操作","google 内购初始失败");
            } else if (tag.equals(BillingUtil.BillingListenerTag.QUERY)) {
                callbackEvent("儲值操作","google 内购查詢失败");
            } else if (tag.equals(BillingUtil.BillingListenerTag.COMSUME)) {
                callbackEvent("儲值操作","google 内购消費失败");
            }

            finish();
        }
    }
}
