/*
 * Runs one Google Play in-app purchase of a gift-pack product inside a headless fragment. The
 * static start attaches the fragment with a product id and the caller's callbacks. onCreate
 * registers a billing listener on the shared BillingUtil singleton and asks the app backend to
 * create an order, and a successful order opens the Play purchase flow. The inner listener
 * confirms the purchase token with the backend and reports the diamonds balance or an error code
 * through OnCallback, and every outcome ends with finish removing the fragment. onDestroy then
 * detaches the listener and tears down BillingUtil.
 */
package com.valtatix.billing;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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

public class ValtaTixByNGPFragment extends Fragment {
    /**
     * The three callbacks are set straight on the fields by the static start, not through the
     * arguments Bundle, and each may be null, so every use checks for null first.
     */
    private HappyValtaTix.OnCallback mOnCallback;
    private HappyValtaTix.OnEventCall mOnEventCall;
    private HappyValtaTix.OnGooglePageOpen mOnGooglePageOpen;
    /**
     * Set from the backend response in start before the purchase launches; onPurchaseSuccess sends
     * it back with mProductId when confirming, while onRecheck uses the purchase's own ids
     * instead.
     */
    private String mOrderId;
    private String mProductId;
    private OnBillingListenerImpl mOnBillingListener;

    static void start(FragmentManager fm, HappyValtaTix builder) {
        // The tag includes the current time, so repeated starts add separate fragments instead of
        // sharing one tag.
        String tag = "google_billing_ngp_fragment_" + System.currentTimeMillis();

        ValtaTixByNGPFragment rechargeGoogleFragment = new ValtaTixByNGPFragment();

        Bundle bundle = new Bundle();
        bundle.putString("google_product_id", builder.getProductId());
        rechargeGoogleFragment.setArguments(bundle);
        // The callbacks are assigned before the add is committed, so they are already in place
        // when onCreate runs the private start.
        rechargeGoogleFragment.mOnGooglePageOpen = builder.getOnGooglePageOpen();
        rechargeGoogleFragment.mOnCallback = builder.getCallback();
        rechargeGoogleFragment.mOnEventCall = builder.getEventCall();
        // commitAllowingStateLoss lets the add go ahead even after the host has saved its state.
        fm.beginTransaction().add(rechargeGoogleFragment, tag).commitAllowingStateLoss();
    }

    int getCurrentUserId() {
        return ConfigureUtil.getUserId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BundleGet bundleGet = new BundleGet(getArguments());
        final String productId = bundleGet.getString("google_product_id");
        mOnBillingListener = new OnBillingListenerImpl();
        // The listener is registered and the client is built before the order request, so
        // callbacks from the purchase launched later reach mOnBillingListener.
        BillingUtil.getInstance()
                .addOnBillingListener(getActivity(), mOnBillingListener)
                .build(getActivity());
        // This is a static setter, so the flag applies to BillingUtil as a whole, not just to this
        // fragment.
        BillingUtil.setIsAutoAcknowledgePurchase(true);
        start(productId);
    }


    private void start(String productId) {
        // On an empty product id only a toast is shown; no callback fires and finish is not called
        // here.
        if (TextUtil.isEmpty(productId)){
            BaseApp.get().showToast(R.string.billing_id_empty);
            return;
        }
        SongDataMgr3.with(this).createNewcomerGiftPacketOrderByGiftPack(productId).call(res -> {
            if (res.isSuccessful()) {
                callbackEvent("儲值操作", "google 内购app後臺創建訂單成功");
                JSONObjectParser dataObj = res.getJSONParser();
                mOrderId = dataObj.getString("order_id");
                // The user id (as account) and the backend order id are given to BillingUtil
                // before purchaseInApp, so both are set when the purchase starts.
                BillingUtil.getInstance().setAccount(String.valueOf(getCurrentUserId()));
                BillingUtil.getInstance().setOrderSn(mOrderId);
                // Falls back to the requested id when the response lacks product_id, e.g. a
                // response without that key keeps the argument value.
                mProductId = dataObj.getString("product_id", productId);
                BillingUtil.getInstance().purchaseInApp(getActivity(), mProductId);
                if (mOnGooglePageOpen != null){
                    mOnGooglePageOpen.onGooglePageOpen();
                }
            } else {
                callbackEvent("儲值操作", "google 内购app後臺創建訂單失敗");
                if (mOnCallback != null) {
                    mOnCallback.onFailure(new HappyValtaTix.ErrorData(res.getCode(), res.getMsg()));
                }
                // Removing the fragment leads to onDestroy, which unregisters the listener.
                finish();
            }
        });

    }

    private void callbackEvent(String event, String msg) {
        // Every event this class sends uses the same category string; they are dropped silently
        // when no OnEventCall was given.
        if (mOnEventCall != null){
            mOnEventCall.onEvent(event, msg);
        }
    }

    private void finish() {
        // The isAdded check keeps getParentFragmentManager from throwing when the fragment is
        // already detached, e.g. when two failure paths both call finish.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed both by activity and by instance before BillingUtil is torn down
        // with the host activity.
        BillingUtil.getInstance().removeOnBillingListener(getActivity());
        BillingUtil.getInstance().removeOnBillingListener(mOnBillingListener);
        BillingUtil.getInstance().onDestroy(requireActivity());
    }



    private class OnBillingListenerImpl extends OnBillingListener{
        /**
         * Because the check is >= 0, the values 3, 2, 1 and 0 each allow a reconnect, so the fifth
         * disconnect fails with code -1.
         */
        private int mConnectRetryCount = 3;
        public OnBillingListenerImpl (){
            // tag is inherited from OnBillingListener and names this listener inside BillingUtil.
            tag = "google_billing_by_ngp";
        }
        @Override
        public void onSetupSuccess(boolean flag) {
            super.onSetupSuccess(flag);
            callbackEvent("儲值操作", "google 內購初始化成功");
        }

        @Override
        public void onQuerySuccess(String tip, List<SkuDetails> skuDetailsList, boolean isSuccess) {
            super.onQuerySuccess(tip, skuDetailsList, isSuccess);
            callbackEvent("儲值操作", "google 內購查詢商品成功");
        }

        @Override
        public boolean onPurchaseSuccess(Purchase purchase, boolean isBillingByMobGameSideFinish) {
            callbackEvent("儲值操作", "google 內購购买商品成功");
            // Confirmation is sent only when the flag is set and the state is PURCHASED; any other
            // state (for example PENDING) falls through to the -181262 failure. The method returns
            // true only when a confirmation request was sent.
            if (isBillingByMobGameSideFinish && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                String mToken = purchase.getPurchaseToken();
                // The confirmation pairs the order id created in start with the purchase token, so
                // the backend can match this Play purchase to its own order.
                SongDataMgr3.with(ValtaTixByNGPFragment.this).confirmNewcomerGiftPacketOrderByGiftPack(mOrderId, mProductId, mToken).setErrorRetry(ErrorRetry.obtain(5)).call(res -> {
                    if (res.isSuccessful()) {
                        callbackEvent("儲值操作", "google 内购app後臺確認訂單成功，儲值成功");
                        if (mOnCallback != null) {
                            CoinDiamondsPrefs coinDiamondsPrefs = CoinDiamondsPrefs.get();
                            // The reported amount is the diamonds value in CoinDiamondsPrefs when
                            // the callback runs, not a value read from res.
                            long amount = coinDiamondsPrefs.getDiamonds();
                            mOnCallback.onSuccess(amount);
                        }
                        finish();
                    } else {
                        callbackEvent("儲值操作", String.format("google 内购app後臺確認訂單失敗，儲值失敗[code: %s]", res.getCode()));
                        if (mOnCallback != null) {
                            mOnCallback.onFailure(new HappyValtaTix.ErrorData(res.getCode(), res.getMsg()));
                        }
                        finish();
                    }
                });
                return true;
            }
            if (mOnCallback != null) {
                mOnCallback.onFailure(new HappyValtaTix.ErrorData(-181262, R.string.billing_err_hint));
            }
            finish();
            return false;
        }

        @Override
        public boolean onRecheck(String from, Purchase purchase, boolean isBillingByMobGameSideFinish) {
            // Unlike onPurchaseSuccess, this path does not use mOrderId: it sends the purchase's
            // own order id and its first SKU from peekFistNot, shows an alert dialog while the
            // request runs, and fails with -11273 when the purchase isn't confirmable.
            if (isBillingByMobGameSideFinish && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                SongDataMgr3.with(ValtaTixByNGPFragment.this).confirmNewcomerGiftPacketOrderByGiftPack(purchase.getOrderId(), CollectionUtil.peekFistNot(purchase.getSkus()), purchase.getPurchaseToken())
                        .setErrorRetry(ErrorRetry.obtain(5)).alertDialog(new AlertDialogBuilder(true).setTitle(R.string.billing_alert_title_tips).setMessage(R.string.billing_top_up_order_fail_tip)).call(res -> {
                    if (res.isSuccessful()) {
                        callbackEvent("儲值操作", "google 内购app後臺確認訂單成功，儲值成功");
                        if (mOnCallback != null) {
                            CoinDiamondsPrefs coinDiamondsPrefs = CoinDiamondsPrefs.get();
                            long amount = coinDiamondsPrefs.getDiamonds();
                            mOnCallback.onSuccess(amount);
                        }
                        finish();
                    } else {
                        callbackEvent("儲值操作", String.format("google 内购app後臺確認訂單失敗，儲值失敗[code: %s]", res.getCode()));
                        if (mOnCallback != null) {
                            mOnCallback.onFailure(new HappyValtaTix.ErrorData(res.getCode(), res.getMsg()));
                        }
                        finish();
                    }
                });
                return true;
            }
            if (mOnCallback != null) {
                mOnCallback.onFailure(new HappyValtaTix.ErrorData(-11273, R.string.billing_wallet_unPay_fail_tip));
            }
            finish();
            return false;
        }

        @Override
        public void onAcknowledgePurchaseSuccess(boolean flag) {
            super.onAcknowledgePurchaseSuccess(flag);
            callbackEvent("儲值操作", "google 內購確認购买商品成功");
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Each disconnect reports an event before deciding whether to reconnect or to give up.
            super.onBillingServiceDisconnected();
            callbackEvent("儲值操作", "google 內購与服务器连接断开");
            if (mConnectRetryCount >= 0) {
                BillingUtil.getInstance().startConnection(getActivity());
                mConnectRetryCount--;
            } else {
                if (mOnCallback != null) {
                    mOnCallback.onFailure(new HappyValtaTix.ErrorData(-1, R.string.billing_err_google_connect_timeout));
                }
                finish();
            }
        }

        @Override
        public void onConsumeSuccess(String tip, boolean isAcknowledgePurchase) {
            // Adds nothing to the parent behaviour; consuming the item needs no step from this
            // fragment.
            super.onConsumeSuccess(tip, isAcknowledgePurchase);
        }

        // errorId is a Google Play billing response code (1..8 handled explicitly)
        @Override
        public void onFail(BillingUtil.BillingListenerTag tag, int errorId, boolean isBillingSdkSideFinish) {
            super.onFail(tag, errorId, isBillingSdkSideFinish);
            // Code 0 returns with no callback and no finish, so the fragment stays attached.
            if (errorId == 0) {
                return;
            }
            if (errorId == 1) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-用户按上一步或取消对话框");
                callbackEvent("儲值操作", "google 內購用户按上一步或取消对话框");
            } else if (errorId == 2) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-网络连接断开");
                callbackEvent("儲值操作", "google 內購网络连接断开");
            } else if (errorId == 3) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-所请求的类型不支持 Billing API 版本(支付环境问题)");
                callbackEvent("儲值操作", "google 內購所请求的类型不支持 Billing API 版本(支付环境问题)");
            } else if (errorId == 4) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-请求的商品已不再出售");
                callbackEvent("儲值操作", "google 內購请求的商品已不再出售");
            } else if (errorId == 5) {
                // Code 5 is logged but sends no event; code 6 is logged only when the tag isn't
                // PURCHASE and never sends an event.
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-提供给 API 的参数无效。此错误也可能说明未在 Google Play 中针对应用内购买结算正确签署或设置应用，或者应用在其清单中不具备所需的权限");
            } else if (errorId == 6) {
                if (ObjUtil.unequals(tag, BillingUtil.BillingListenerTag.PURCHASE)) {
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-API 操作期间出现严重错误");
                }
            } else if (errorId == 7) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-未能购买，因为已经拥有此商品");
                callbackEvent("儲值操作", "google 內購未能购买，因为已经拥有此商品");
            } else if (errorId == 8) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-未能消费，因为尚未拥有此商品");
                callbackEvent("儲值操作", "google 內購未能消费，因为尚未拥有此商品");
            } else if (tag.equals(BillingUtil.BillingListenerTag.COMSUME)) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-商品消費失敗");
                callbackEvent("儲值操作", "google 商品消費失敗");
            } else {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-其他问题 " + tag.name() + "(" + errorId + ")");
            }
            if (mOnCallback != null) {
                // The code goes to the caller unchanged; unlisted codes get "Google," plus the tag
                // name, e.g. code -1 with tag SETUP gives "Google,SETUP".
                int code = errorId;
                String message;
                switch (code) {
                    case 1:
                        message = "您已取消";
                        break;
                    case 2:
                        message = "網路已斷開";
                        break;
                    case 3:
                        message = "請檢視您的支付環境";
                        break;
                    case 4:
                        message = "此商品已停止出售";
                        break;
                    case 5:
                        message = "參數有誤";
                        break;
                    case 6:
                        message = "操作期間出現錯誤";
                        break;
                    case 7:
                        message = "未能購買,您已擁有此商品";
                        break;
                    case 8:
                        message = "未能消費,您未擁有此商品";
                        break;
                    default:
                        message = "Google," + tag.name();
                        break;
                }
                mOnCallback.onFailure(new HappyValtaTix.ErrorData(code, message));

            }
            // Every nonzero code ends the purchase, so the caller receives exactly one onFailure
            // here when a callback was given.
            finish();
        }

        @Override
        public void onError(BillingUtil.BillingListenerTag tag, boolean isBillingSdkSideFinish) {
            super.onError(tag, isBillingSdkSideFinish);
            if (mOnCallback != null) {
                // onError always reports code -2 and sends the failure before the event; only the
                // SETUP, QUERY and COMSUME tags produce an event, but every tag ends with finish.
                mOnCallback.onFailure(new HappyValtaTix.ErrorData(-2, "Google," + tag.name()));
            }
            if (tag.equals(BillingUtil.BillingListenerTag.SETUP)) {
                callbackEvent("儲值操作", "google 内购初始失败");
            } else if (tag.equals(BillingUtil.BillingListenerTag.QUERY)) {
                callbackEvent("儲值操作", "google 内购查詢失败");
            } else if (tag.equals(BillingUtil.BillingListenerTag.COMSUME)) {
                callbackEvent("儲值操作", "google 内购消費失败");
            }
            finish();

        }

    }
}
