/*
 * Runs one in-app purchase inside a headless fragment. start adds the fragment, and onCreate
 * registers a listener with the BillingUtil singleton and asks the app backend to create an order.
 * On success it launches the Play purchase for the product the backend returns. Listener callbacks
 * report progress through the optional event callback, confirm PURCHASED purchases with the
 * backend, and pass either the diamond balance or an error to the caller's callback. The order and
 * product ids move from the order step to the confirmation step through fields, and the failure
 * and success paths shown end in finish, which removes the fragment so onDestroy can detach the
 * listener and tear down billing.
 */
package com.valtatix.billing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ValtaTixByNVDFragment extends Fragment {
    private HappyValtaTix.OnGooglePageOpen mOnGooglePageOpen;
    private HappyValtaTix.OnCallback mOnCallback;
    /**
     * Filled from the create-order response and sent back to the backend when the purchase is
     * confirmed.
     */
    private String mOrderId;
    /**
     * The product the backend confirmed, which falls back to the requested id, so the confirmation
     * uses the same id that was launched.
     */
    private String mProductId;
    private HappyValtaTix.OnEventCall mOnEventCall;
    private OnBillingListenerImpl mOnBillingListener;

    /**
     * Adds the fragment with no view, so it exists only to receive lifecycle and billing
     * callbacks. Only the product id goes into the arguments. The callbacks are copied into plain
     * fields, so a fragment that the system recreates from saved state has null callbacks, and
     * every use checks for that.
     */
    static void start(@NonNull FragmentManager fm, HappyValtaTix happyValtaTix) {
        // The timestamp suffix gives each purchase its own tag, so a second purchase does not find
        // or replace a fragment that is still running.
        String tag = "google_billing_nvd_fragment_" + System.currentTimeMillis();
        ValtaTixByNVDFragment fragment = new ValtaTixByNVDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("google_product_id", happyValtaTix.getProductId());
        fragment.setArguments(bundle);

        fragment.mOnGooglePageOpen = happyValtaTix.getOnGooglePageOpen();
        fragment.mOnCallback = happyValtaTix.getCallback();
        fragment.mOnEventCall = happyValtaTix.getEventCall();

        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // where a plain commit would throw.
        fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Passed to BillingUtil as the account string before the purchase launches.
     */
    int getCurrentUserId() {
        return ConfigureUtil.getUserId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BundleGet bundleGet = new BundleGet(getArguments());
        String googleProductId = bundleGet.getString("google_product_id");

        // The listener is kept in a field so onDestroy can remove this exact instance again.
        mOnBillingListener = new OnBillingListenerImpl();
        //支付功能初始化
        BillingUtil.getInstance().addOnBillingListener(getActivity(), mOnBillingListener)
                .build(getActivity());
        // Set before the order is created, so the purchase launched later is acknowledged
        // automatically.
        BillingUtil.setIsAutoAcknowledgePurchase(true);

        // Order creation starts right after listener registration. The Play purchase is launched
        // only from the backend response.
        start(googleProductId);
    }

    private void start(String productId) {
        // With an empty id no order is created and nothing calls finish, so the fragment stays
        // added until its host destroys it.
        if (TextUtil.isEmpty(productId)) {
            BaseApp.get().showToast(R.string.billing_id_empty);
            return;
        }
        SongDataMgr3.with(this)
                .createVipNewcomerDiscountOrder(productId)
                .call(res -> {
                    if (res.isSuccessful()) {
                        callbackEvent("儲值操作", "google 内购app後臺創建訂單成功");
                        JSONObjectParser jsonObjectParser = res.getJSONParser();
                        mOrderId = jsonObjectParser.getString("order_id");
                        // Account and order number are set on the singleton before purchaseInApp,
                        // so the purchase it launches carries this order.
                        BillingUtil.getInstance().setAccount(String.valueOf(getCurrentUserId()));
                        BillingUtil.getInstance().setOrderSn(mOrderId);
                        // If the response lacks product_id, the requested id is used. For example,
                        // a request for "p1" with no product_id in the reply launches "p1".
                        mProductId = jsonObjectParser.getString("product_id", productId);
                        BillingUtil.getInstance().purchaseInApp(getActivity(), mProductId);

                        if (mOnGooglePageOpen != null) {
                            mOnGooglePageOpen.onGooglePageOpen();
                        }
                    } else {
                        callbackEvent("儲值操作", "google 内购app後臺創建訂單失敗");
                        if (mOnCallback != null) {
                            mOnCallback.onFailure(new HappyValtaTix.ErrorData(res.getCode(), res.getMsg()));
                        }
                        // A failed order creation ends the flow at once, because no purchase was
                        // launched.
                        finish();
                    }
                });
    }

    /**
     * Forwards a progress event only when the caller supplied an event listener. Otherwise the
     * event is dropped.
     */
    private void callbackEvent(String eventName, String eventMsg) {
        if (mOnEventCall != null) {
            mOnEventCall.onEvent(eventName, eventMsg);
        }
    }

    private void finish() {
        // isAdded guards getParentFragmentManager, which throws once the fragment is no longer
        // attached.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener is removed twice, once by activity and once by instance, before the billing
        // client for the activity is destroyed.
        BillingUtil.getInstance().removeOnBillingListener(getActivity());
        BillingUtil.getInstance().removeOnBillingListener(mOnBillingListener);
        BillingUtil.getInstance().onDestroy(requireActivity());
    }

    /**
     * Turns BillingUtil callbacks into event reports, backend confirmation, and one final success
     * or failure call to the caller, each followed by finish.
     */
    private class OnBillingListenerImpl extends OnBillingListener {
        /**
         * Reconnect budget. The check below allows counts 3, 2, 1 and 0, so four disconnects
         * reconnect and the fifth reports a timeout.
         */
        private int mConnectRetryCount = 3;

        public OnBillingListenerImpl() {
            // Sets the tag field inherited from OnBillingListener to a fixed value for this
            // listener.
            tag = "google_billing_by_ngp";
        }

        @Override
        public void onSetupSuccess(boolean re) {
            super.onSetupSuccess(re);
            callbackEvent("儲值操作", "google 內購初始化成功");
        }

        @Override
        public void onQuerySuccess(String type, List<SkuDetails> result, boolean re) {
            super.onQuerySuccess(type, result, re);
            callbackEvent("儲值操作", "google 內購查詢商品成功");
        }

        @Override
        public boolean onPurchaseSuccess(Purchase purchase, boolean re) {
            callbackEvent("儲值操作", "google 內購购买商品成功");
            // Only a PURCHASED state is confirmed with the backend. Any other state, or re false,
            // reports error -181262 and ends the flow.
            if (re && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                String purchaseToken = purchase.getPurchaseToken();
                // Confirms with the order id and product id kept from start, plus the Play token,
                // and attaches ErrorRetry.obtain(5) to the request.
                SongDataMgr3.with(ValtaTixByNVDFragment.this)
                        .confirmVipNewcomerDiscountOrder(mOrderId, mProductId, purchaseToken)
                        .setErrorRetry(ErrorRetry.obtain(5))
                        .call(res -> {
                            if (res.isSuccessful()) {
                                callbackEvent("儲值操作", "google 内购app後臺確認訂單成功，儲值成功");
                                if (mOnCallback != null) {
                                    JSONObjectParser jsonObjectParser = res.getJSONParser();
                                    // A value of -1 means the reply had no diamonds field. The
                                    // stored balance is reported then. Otherwise the new value is
                                    // saved first, so a reply of 120 stores 120 and reports 120.
                                    long diamonds = jsonObjectParser.getLong("diamonds", -1);
                                    if (diamonds == -1) {
                                        diamonds = CoinDiamondsPrefs.get().getDiamonds();
                                    } else {
                                        CoinDiamondsPrefs.get().setDiamonds(diamonds);
                                    }
                                    mOnCallback.onSuccess(diamonds);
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
                // Returns true when confirmation has been handed to the backend. The result
                // callbacks call finish later.
                return true;
            }

            if (mOnCallback != null) {
                mOnCallback.onFailure(new HappyValtaTix.ErrorData(-181262, R.string.billing_err_hint));
            }
            finish();
            return false;
        }

        @Override
        public boolean onRecheck(String productId, Purchase purchase, boolean re) {
            // Re-confirms a purchase using the Play purchase's own order id and its first sku
            // instead of the fields. This lets it work for a purchase this fragment did not start.
            if (re && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // This request also carries an alert dialog with a failure tip, on top of the same
                // retry setting.
                SongDataMgr3.with(ValtaTixByNVDFragment.this)
                        .confirmVipNewcomerDiscountOrder(purchase.getOrderId(), CollectionUtil.peekFistNot(purchase.getSkus()), purchase.getPurchaseToken())
                        .setErrorRetry(ErrorRetry.obtain(5))
                        .alertDialog(new AlertDialogBuilder(true)
                                .setTitle(R.string.billing_alert_title_tips)
                                .setMessage(R.string.billing_top_up_order_fail_tip)
                        ).call(res -> {
                    if (res.isSuccessful()) {
                        callbackEvent("儲值操作", "google 内购app後臺確認訂單成功，儲值成功");
                        if (mOnCallback != null) {
                            JSONObjectParser jsonObjectParser = res.getJSONParser();
                            long diamonds = jsonObjectParser.getLong("diamonds", -1);
                            // Same diamond rule as in onPurchaseSuccess: -1 falls back to the
                            // stored balance, and any other value is saved and reported.
                            if (diamonds == -1) {
                                diamonds = CoinDiamondsPrefs.get().getDiamonds();
                            } else {
                                CoinDiamondsPrefs.get().setDiamonds(diamonds);
                            }
                            mOnCallback.onSuccess(diamonds);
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
                // A purchase that is not PURCHASED, or re false, reports -11273 with the
                // unpaid-wallet tip and ends the flow.
                mOnCallback.onFailure(new HappyValtaTix.ErrorData(-11273, R.string.billing_wallet_unPay_fail_tip));
            }
            finish();
            return false;
        }

        @Override
        public void onAcknowledgePurchaseSuccess(boolean re) {
            super.onAcknowledgePurchaseSuccess(re);
            callbackEvent("儲值操作", "google 內購確認购买商品成功");
        }

        @Override
        public void onBillingServiceDisconnected() {
            super.onBillingServiceDisconnected();
            callbackEvent("儲值操作", "google 內購与服务器连接断开");
            // Each disconnect restarts the connection while the budget is non-negative, then
            // decrements it. Once it drops below zero, a connection timeout is reported and the
            // fragment is removed.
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
        public void onConsumeSuccess(String productId, boolean re) {
            super.onConsumeSuccess(productId, re);
        }

        @Override
        public void onFail(BillingUtil.BillingListenerTag tag, int responseCode, boolean re) {
            super.onFail(tag, responseCode, re);

            // OK is not treated as a failure. It returns before any callback or finish, so the
            // flow keeps going.
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                return;
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-用户按上一步或取消对话框");
                callbackEvent("儲值操作", "google 內購用户按上一步或取消对话框");
            } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-网络连接断开");
                callbackEvent("儲值操作", "google 內購网络连接断开");
            } else if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-所请求的类型不支持 Billing API 版本(支付环境问题)");
                callbackEvent("儲值操作", "google 內購所请求的类型不支持 Billing API 版本(支付环境问题)");
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-请求的商品已不再出售");
                callbackEvent("儲值操作", "google 內購请求的商品已不再出售");
            } else if (responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-提供给 API 的参数无效。此错误也可能说明未在 Google Play 中针对应用内购买结算正确签署或设置应用，或者应用在其清单中不具备所需的权限");
            } else if (responseCode == BillingClient.BillingResponseCode.ERROR) {
                // A generic ERROR is logged only when it did not come from the purchase step. It
                // still falls through to the failure callback below.
                if (ObjUtil.unequals(tag, BillingUtil.BillingListenerTag.PURCHASE)) {
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-API 操作期间出现严重错误");
                }
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-未能购买，因为已经拥有此商品");
                callbackEvent("儲值操作", "google 內購未能购买，因为已经拥有此商品");
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-未能消费，因为尚未拥有此商品");
                callbackEvent("儲值操作", "google 內購未能消费，因为尚未拥有此商品");
            } else {
                // Unlisted codes log a consume failure for the COMSUME tag. For any other tag they
                // log the tag name and code, for example "PURCHASE(7)".
                if (tag.equals(BillingUtil.BillingListenerTag.COMSUME)) {
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-商品消費失敗");
                    callbackEvent("儲值操作", "google 商品消費失敗");
                } else {
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-其他问题 " + tag.name() + "(" + responseCode + ")");
                }
            }

            // Every non-OK code reaches this point, including DEVELOPER_ERROR, which sent no
            // progress event, and reports the raw response code with a user-facing message.
            if (mOnCallback != null) {
                String msg;
                switch (responseCode) {
                    case BillingClient.BillingResponseCode.ERROR:
                        msg = "操作期間出現錯誤";
                        break;
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        msg = "您已取消";
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        msg = "網路已斷開";
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        msg = "請檢視您的支付環境";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        msg = "此商品已停止出售";
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        msg = "參數有誤";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        msg = "未能購買,您已擁有此商品";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        msg = "未能消費,您未擁有此商品";
                        break;
                    // Any code without its own message is reported as "Google," followed by the
                    // tag name.
                    default:
                        msg = "Google," + tag.name();
                        break;
                }
                mOnCallback.onFailure(new HappyValtaTix.ErrorData(responseCode, msg));
            }
            finish();
        }

        @Override
        public void onError(BillingUtil.BillingListenerTag tag, boolean re) {
            super.onError(tag, re);
            // Errors report code -2 first. A progress event follows only for the SETUP, QUERY and
            // COMSUME tags, and the flow then ends for every tag.
            if (mOnCallback != null) {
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
