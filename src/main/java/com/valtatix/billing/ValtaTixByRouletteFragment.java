/*
 * Runs a one-shot Google Play in-app purchase for a newcomer diamond roulette product inside a
 * fragment with no view. The static start adds the fragment. onCreate registers a billing listener
 * and asks the app backend to create an order. On success, the order number and account are handed
 * to BillingUtil and the Play purchase flow is launched. When Play reports the purchase, the order
 * id, product id and purchase token go back to the backend for confirmation, and the diamond count
 * is returned through the OnCallback. Every terminal outcome ends with finish(), which removes the
 * fragment, and onDestroy then unregisters the listener and tears down BillingUtil.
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
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.wigets.AlertDialogBuilder;

import java.util.List;

public class ValtaTixByRouletteFragment extends Fragment {

    /**
     * Backend order number ("order_sn") stored when order creation succeeds; onPurchaseSuccess
     * sends it back when confirming, so it is null until that response arrives.
     */
    private String mOrderId;
    /**
     * Product id actually purchased: the backend's "app_id" if present, otherwise the id that was
     * requested.
     */
    private String mProductId;
    private HappyValtaTix.OnCallback mOnCallback;
    private HappyValtaTix.OnEventCall mOnEventCall;
    private HappyValtaTix.OnGooglePageOpen mOnGooglePageOpen;

    /**
     * Only the product id goes through the arguments Bundle; the three callbacks are copied
     * straight onto the instance fields. The tag has the current time appended, so each call adds
     * a separate fragment instead of matching an existing tag.
     */
    static void start(FragmentManager fm, HappyValtaTix happyBilling) {
        String fragmentTag = "google_billing_roulette_fragment_" + System.currentTimeMillis();
        ValtaTixByRouletteFragment fragment = new ValtaTixByRouletteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("google_product_id", happyBilling.getProductId());
        fragment.setArguments(bundle);
        fragment.mOnGooglePageOpen = happyBilling.getOnGooglePageOpen();
        fragment.mOnCallback = happyBilling.getCallback();
        fragment.mOnEventCall = happyBilling.getEventCall();
        fm.beginTransaction().add(fragment, fragmentTag).commitAllowingStateLoss();
    }

    /**
     * Created in onCreate and removed from BillingUtil in onDestroy; the same instance must be
     * passed to both calls.
     */
    private OnBillingListenerImpl mOnBillingListener;

    /**
     * Converted to a String in start() and set as the BillingUtil account before the purchase is
     * launched.
     */
    int getCurrentUserId() {
        return ConfigureUtil.getUserId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String productId = new BundleGet(getArguments()).getString("google_product_id");
        mOnBillingListener = new OnBillingListenerImpl();
        // The listener is registered before build(getActivity()), so callbacks from setup and
        // connection reach OnBillingListenerImpl.
        BillingUtil.getInstance()
                .addOnBillingListener(getActivity(), mOnBillingListener).build(getActivity());
        BillingUtil.setIsAutoAcknowledgePurchase(true);
        // Order creation starts right away in onCreate; the Play flow itself only begins once the
        // backend responds.
        start(productId);
    }

    /**
     * An empty id shows a toast and returns without any backend call. Otherwise the backend
     * creates the order, and on success the account and order number are set on BillingUtil before
     * purchaseInApp runs, then the page-open callback fires. On failure the backend code and
     * message go to onFailure and the fragment is removed.
     */
    private void start(String inAppProductID) {
        if (TextUtil.isEmpty(inAppProductID)) {
            BaseApp.get().showToast(R.string.billing_id_empty);
            return;
        }
        SongDataMgr3.with(this).createNewcomerDiamondRoulette(inAppProductID).call(response -> {
            if(response.isSuccessful()){
                callbackEvent("儲值操作","google 内购app後臺創建訂單成功");
                JSONObjectParser parser = response.getJSONParser();
                mOrderId = parser.getString("order_sn");
                BillingUtil.getInstance().setAccount(String.valueOf(getCurrentUserId()));
                BillingUtil.getInstance().setOrderSn(mOrderId);
                // Example: if the response has no "app_id", parser falls back to inAppProductID,
                // so mProductId equals the requested id.
                mProductId = parser.getString("app_id", inAppProductID);
                BillingUtil.getInstance().purchaseInApp(getActivity(), mProductId);
                if(null != mOnGooglePageOpen){
                    mOnGooglePageOpen.onGooglePageOpen();
                }
            }else{
                callbackEvent("儲值操作","google 内购app後臺創建訂單失敗");
                if(null != mOnCallback) mOnCallback.onFailure(new HappyValtaTix.ErrorData(response.getCode(),response.getMsg()));
                finish();
            }
        });
    }

    /**
     * Bridges BillingUtil events to this fragment: most events emit a tracking event through
     * callbackEvent, and failures and backend confirmations end in one OnCallback call followed by
     * finish().
     */
    private class OnBillingListenerImpl extends OnBillingListener {

        public OnBillingListenerImpl(){
            this.tag = "google_billing_by_diamond";
        }

        /**
         * Starts at 3 and the check below is >= 0, so reconnects happen at counts 3, 2, 1 and 0.
         * That gives four reconnect attempts, and the fifth disconnect reports the timeout.
         */
        private int mConnectRetryCount = 3;

        @Override
        public void onSetupSuccess(boolean b) {
            super.onSetupSuccess(b);
            callbackEvent("儲值操作","google 內購初始化成功");
        }

        @Override
        public void onQuerySuccess(String productId, List<SkuDetails> list, boolean b) {
            super.onQuerySuccess(productId, list, b);
            callbackEvent("儲值操作","google 內購查詢商品成功");
        }

        /**
         * Confirms with the backend only when the flag is set and the state is PURCHASED, using
         * mOrderId and mProductId saved by start(). It returns true once confirmation is
         * dispatched; any other case reports a fixed error code and returns false. The diamond
         * count is read from the "diamonds" field of a successful confirmation.
         */
        @Override
        public boolean onPurchaseSuccess(Purchase purchase, boolean isConfirmOrderPortalPurchase) {
            callbackEvent("儲值操作","google 內購购买商品成功");
            if (isConfirmOrderPortalPurchase && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                String purchaseToken = purchase.getPurchaseToken();
                SongDataMgr3.with(ValtaTixByRouletteFragment.this)
                        .confirmNewcomerDiamondRoulette(mOrderId, mProductId, purchaseToken)
                        .setErrorRetry(ErrorRetry.obtain(5))
                        .call(response -> {
                    if (response.isSuccessful()) {
                        long diamonds = response.getJSONParser().getLong("diamonds");
                        callbackEvent("儲值操作","google 内购app後臺確認訂單成功，儲值成功");
                        if(null != mOnCallback) mOnCallback.onSuccess(diamonds);
                        finish();
                    } else {
                        callbackEvent("儲值操作", String.format("google 内购app後臺確認訂單失敗，儲值失敗[code: %s]", response.getCode()));
                        if(null != mOnCallback) mOnCallback.onFailure(new HappyValtaTix.ErrorData(response.getCode(), response.getMsg()));
                        finish();
                    }
                });
                return true;
            } else {
                if(null != mOnCallback) mOnCallback.onFailure(new HappyValtaTix.ErrorData(-181262, R.string.billing_err_hint));
                finish();
            }
            return false;
        }

        /**
         * Same confirmation as onPurchaseSuccess, but the order id and product come from the
         * Purchase object itself rather than from this session's fields. It takes the first
         * non-empty sku via peekFistNot and attaches an alert dialog to the request.
         */
        @Override
        public boolean onRecheck(String s, Purchase purchase, boolean isConfirmOrderPortalPurchase) {
            if (isConfirmOrderPortalPurchase && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                String orderId = purchase.getOrderId();
                String inAppProductID = CollectionUtil.peekFistNot(purchase.getSkus());
                String purchaseToken = purchase.getPurchaseToken();
                SongDataMgr3.with(ValtaTixByRouletteFragment.this)
                        .confirmNewcomerDiamondRoulette(orderId, inAppProductID, purchaseToken)
                        .setErrorRetry(ErrorRetry.obtain(5))
                        .alertDialog(new AlertDialogBuilder(true)
                                .setTitle(R.string.billing_alert_title_tips)
                                .setMessage(R.string.billing_top_up_order_fail_tip))
                        .call(response -> {
                    if (response.isSuccessful()) {
                        long diamonds = response.getJSONParser().getLong("diamonds");
                        callbackEvent("儲值操作","google 内购app後臺確認訂單成功，儲值成功");
                        if(null != mOnCallback) mOnCallback.onSuccess(diamonds);
                        finish();
                    } else {
                        callbackEvent("儲值操作", String.format("google 内购app後臺確認訂單失敗，儲值失敗[code: %s]", response.getCode()));
                        if(null != mOnCallback) mOnCallback.onFailure(new HappyValtaTix.ErrorData(response.getCode(), response.getMsg()));
                        finish();
                    }
                });
                return true;
            } else {
                // Uses a different error code and message from the non-PURCHASED branch of
                // onPurchaseSuccess, so the two paths can be told apart.
                if(null != mOnCallback) mOnCallback.onFailure(new HappyValtaTix.ErrorData(-11273, R.string.billing_wallet_unPay_fail_tip));
                finish();
            }
            return false;
        }

        @Override
        public void onAcknowledgePurchaseSuccess(boolean b) {
            super.onAcknowledgePurchaseSuccess(b);
            callbackEvent("儲值操作","google 內購確認购买商品成功");
        }

        /**
         * Each disconnect emits an event and either reconnects or, once retries are spent, reports
         * code -1 with the timeout string and removes the fragment.
         */
        @Override
        public void onBillingServiceDisconnected() {
            super.onBillingServiceDisconnected();
            callbackEvent("儲值操作","google 內購与服务器连接断开");
            // Reconnect a limited number of times before reporting a timeout
            if (mConnectRetryCount >= 0) {
                BillingUtil.getInstance().startConnection(getActivity());
                mConnectRetryCount--;
            } else {
                if(null != mOnCallback) mOnCallback.onFailure(new HappyValtaTix.ErrorData(-1, R.string.billing_err_google_connect_timeout));
                finish();
            }
        }

        @Override
        public void onConsumeSuccess(String s, boolean b) {
            super.onConsumeSuccess(s, b);
        }

        /**
         * Two passes over resultCode: the first writes an upload log and, for some codes, a
         * tracking event; the second picks the user-facing message. OK returns early with no
         * callback and no finish. Example: USER_CANCELED logs, emits an event, sends
         * onFailure(USER_CANCELED, the cancel text) and finishes.
         */
        @Override
        public void onFail(BillingUtil.BillingListenerTag tag, int resultCode, boolean isServer) {
            super.onFail(tag, resultCode, isServer);
            if (resultCode == BillingClient.BillingResponseCode.OK) {
                return;
            }
            else if (resultCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-用户按上一步或取消对话框");
                callbackEvent("儲值操作","google 內購用户按上一步或取消对话框");
            }
            else if (resultCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-网络连接断开");
                callbackEvent("儲值操作","google 內購网络连接断开");
            }
            else if (resultCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-所请求的类型不支持 Billing API 版本(支付环境问题)");
                callbackEvent("儲值操作","google 內購所请求的类型不支持 Billing API 版本(支付环境问题)");
            }
            else if (resultCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-请求的商品已不再出售");
                callbackEvent("儲值操作","google 內購请求的商品已不再出售");
            }
            else if (resultCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                // DEVELOPER_ERROR is logged only; no tracking event is emitted.
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-提供给 API 的参数无效。此错误也可能说明未在 Google Play 中针对应用内购买结算正确签署或设置应用，或者应用在其清单中不具备所需的权限");
            }
            else if (resultCode == BillingClient.BillingResponseCode.ERROR) {
                // An ERROR reported with the PURCHASE tag is not logged here, but it still gets
                // the generic error message below.
                if (ObjUtil.unequals(tag, BillingUtil.BillingListenerTag.PURCHASE)) {
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-API 操作期间出现严重错误");
                }
            }
            else if (resultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-未能购买，因为已经拥有此商品");
                callbackEvent("儲值操作","google 內購未能购买，因为已经拥有此商品");
            }
            else if (resultCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-未能消费，因为尚未拥有此商品");
                callbackEvent("儲值操作","google 內購未能消费，因为尚未拥有此商品");
            }
            else {
                // Codes not listed above are split by tag: a consume failure gets its own log and
                // event; anything else logs the tag name and raw code.
                if (tag.equals(BillingUtil.BillingListenerTag.COMSUME)) {
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-商品消費失敗");
                    callbackEvent("儲值操作","google 商品消費失敗");
                } else {
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-其他问题 " + tag.name() + "(" + resultCode + ")");
                }
            }

            if(null != mOnCallback){
                String msg;
                switch (resultCode){
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        msg = "您已取消";
                        break;
                    case BillingClient.BillingResponseCode.ERROR:
                        msg = "操作期間出現錯誤";
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        msg = "網路已斷開";
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        msg = "參數有誤";
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        msg = "請檢視您的支付環境";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        msg = "此商品已停止出售";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        msg = "未能購買,您已擁有此商品";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        msg = "未能消費,您未擁有此商品";
                        break;
                        default:
                            // For unmapped codes the message carries only the tag name, while the
                            // numeric code still travels in ErrorData.
                            msg = "Google,"+tag.name();
                            break;
                }
                mOnCallback.onFailure(new HappyValtaTix.ErrorData(resultCode, msg));
            }
            finish();
        }

        /**
         * Always reports code -2 with the tag name before emitting a tag-specific event; tags
         * other than SETUP, QUERY and COMSUME emit no event but still finish.
         */
        @Override
        public void onError(BillingUtil.BillingListenerTag tag, boolean isServer) {
            super.onError(tag, isServer);
            if(null != mOnCallback){
                mOnCallback.onFailure(new HappyValtaTix.ErrorData(-2,"Google,"+tag.name()));
            }
            if (tag.equals(BillingUtil.BillingListenerTag.SETUP)) {
                callbackEvent("儲值操作","google 内购初始失败");
            }
            else if (tag.equals(BillingUtil.BillingListenerTag.QUERY)) {
                callbackEvent("儲值操作","google 内购查詢失败");
            }
            else if (tag.equals(BillingUtil.BillingListenerTag.COMSUME)) {
                callbackEvent("儲值操作","google 内购消費失败");
            }
            finish();
        }
    }

    /**
     * The isAdded() check keeps repeated or late terminal callbacks from removing a fragment that
     * is already detached. Removal is committed allowing state loss, so it runs even after the
     * activity has saved its state.
     */
    private void finish(){
        if(isAdded()){
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the activity and the listener instance are unregistered before
        // BillingUtil.onDestroy. requireActivity() throws if the fragment is no longer attached at
        // this point.
        BillingUtil.getInstance().removeOnBillingListener(getActivity());
        BillingUtil.getInstance().removeOnBillingListener(mOnBillingListener);
        BillingUtil.getInstance().onDestroy(requireActivity());
    }

    /**
     * No-op when no OnEventCall was supplied; every tracking event in this class passes through
     * here.
     */
    private void callbackEvent(String name,String eventName){
        if(null != mOnEventCall) mOnEventCall.onEvent(name,eventName);
    }
}
