/*
 * Runs one Google Play in-app purchase paid out in diamonds from a fragment with no view: the
 * static start adds it to a FragmentManager, onCreate registers a listener with BillingUtil, and
 * the private start asks the app server for an order before launching the Play purchase.
 * BillingUtil then drives OnBillingListenerImpl, and a purchased result is sent back to the server
 * for confirmation. The diamond count from that reply goes to OnCallback.onSuccess, while failures
 * arrive as ErrorData through OnCallback.onFailure and progress messages go through OnEventCall.
 * The result handlers end with finish, which removes the fragment so that onDestroy unregisters
 * the listener and tears BillingUtil down.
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

public class ValtaTixByDiamondFragment extends Fragment {

    /**
     * Created in onCreate and registered with BillingUtil there; onDestroy removes this same
     * instance.
     */
    private OnBillingListenerImpl mOnBillingListener;

    /**
     * Order number returned by the server as "order_sn" in start, and sent back when
     * onPurchaseSuccess confirms the order.
     */
    private String mOrderId;
    /**
     * Product id taken from the server's "app_id" field, falling back to the requested product;
     * the same id is passed to purchaseInApp and to confirmation.
     */
    private String mProductId;
    /**
     * Read from the "happy_activity_id" argument in onCreate and sent with both the create and the
     * confirm requests.
     */
    private int mActivityId;

    private HappyValtaTix.OnEventCall mOnEventCall;

    private HappyValtaTix.OnCallback mOnCallback;

    private HappyValtaTix.OnGooglePageOpen mOnGooglePageOpen;

    /**
     * Only the product id and activity id travel in the argument Bundle; the three callbacks are
     * assigned straight to fields of the new instance. The tag carries the current time in
     * milliseconds, so each call adds a separate fragment under its own tag.
     * commitAllowingStateLoss lets the add go through even after the host's state has been saved.
     */
    static void start(FragmentManager fragmentManager, HappyValtaTix happyValtaTix){
        final String TAG = "google_billing_diamond_fragment_" + System.currentTimeMillis();
        ValtaTixByDiamondFragment fragment = new ValtaTixByDiamondFragment();
        Bundle args = new Bundle();
        args.putString("google_product_id", happyValtaTix.getProductId());
        args.putInt("happy_activity_id", happyValtaTix.getActivityId());
        fragment.setArguments(args);
        fragment.mOnGooglePageOpen = happyValtaTix.getOnGooglePageOpen();
        fragment.mOnCallback = happyValtaTix.getCallback();
        fragment.mOnEventCall = happyValtaTix.getEventCall();
        fragmentManager.beginTransaction()
                .add(fragment, TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Supplies the account string that start hands to BillingUtil before launching the purchase.
     */
    int getCurrentUserId(){
        return ConfigureUtil.getUserId();
    }

    private class OnBillingListenerImpl extends OnBillingListener {
        /**
         * Starting at 3 and checked with >= 0, this lets the listener reconnect on the disconnects
         * seen at counts 3, 2, 1 and 0, so four reconnects in all; the fifth disconnect reports a
         * timeout failure instead.
         */
        private int mConnectRetryCount = 3;

        public OnBillingListenerImpl(){
            tag= "google_billing_by_diamond";
        }

        @Override
        public void onSetupSuccess(boolean readyPurchase) {
            super.onSetupSuccess(readyPurchase);
            callbackEvent("儲值操作", "google 內購初始化成功");
        }

        @Override
        public void onQuerySuccess(String inAppType, List<SkuDetails> mSkuDetailsList, boolean readyPurchaseModel) {
            super.onQuerySuccess(inAppType, mSkuDetailsList, readyPurchaseModel);
            callbackEvent("儲值操作", "google 內購查詢商品成功");
        }

        @Override
        public boolean onPurchaseSuccess(Purchase mPurchase, boolean readyPurchaseModel) {
            callbackEvent("儲值操作", "google 內購购买商品成功");
            // A purchase that is not in the PURCHASED state, or that arrives with
            // readyPurchaseModel false, is treated as failed and the flow ends before any server
            // confirmation.
            if(!readyPurchaseModel || mPurchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED){
                if(mOnCallback != null)
                    mOnCallback.onFailure(new HappyValtaTix.ErrorData(-181262, R.string.billing_err_hint));
                finish();
                return false;
            }

            final String token = mPurchase.getPurchaseToken();
            // Confirmation is asynchronous with up to 5 retries; onSuccess or onFailure and finish
            // run in its callback, so this method returns true before the outcome is known.
            SongDataMgr3.with(ValtaTixByDiamondFragment.this)
                    .confirmGoogleOrderByDiamond(mActivityId, mOrderId, mProductId, token)
                    .setErrorRetry(ErrorRetry.obtain(5))
                    .call(res -> {
                        if (res.isSuccessful()) {
                            JSONObjectParser data = res.getJSONParser();
                            // The "diamonds" value from the confirm reply is what the caller
                            // receives through onSuccess.
                            long diamond = data.getLong("diamonds");
                            callbackEvent("儲值操作", "google 内购app後臺確認訂單成功，儲值成功");
                            if(mOnCallback != null)
                                mOnCallback.onSuccess(diamond);
                            finish();
                        } else {
                            callbackEvent("儲值操作", String.format("google 内购app後臺確認訂單失敗，儲值失敗[code: %s]", res.getCode()));
                            if(mOnCallback != null)
                                mOnCallback.onFailure(new HappyValtaTix.ErrorData(res.getCode(), res.getMsg()));
                            finish();
                        }
                    });

            return true;
        }

        @Override
        public boolean onRecheck(String orderId, Purchase mPurchase, boolean readyPurchaseModel) {
            // Unlike onPurchaseSuccess, the confirm request here takes the order id, the first SKU
            // and the token from the Purchase itself, not from mOrderId and mProductId, so it does
            // not depend on start having filled those fields. This request also carries an alert
            // dialog built with the top-up failure message.
            if(readyPurchaseModel && mPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                //真正购买成功
                SongDataMgr3.with(ValtaTixByDiamondFragment.this)
                        .confirmGoogleOrderByDiamond(mActivityId, mPurchase.getOrderId(), CollectionUtil.peekFistNot(mPurchase.getSkus()), mPurchase.getPurchaseToken())
                        .setErrorRetry(ErrorRetry.obtain(5))
                        .alertDialog(new AlertDialogBuilder(true)
                            .setTitle(R.string.billing_alert_title_tips)
                            .setMessage(R.string.billing_top_up_order_fail_tip))
                        .call(res -> {
                            if (res.isSuccessful()) {
                                //补充订单成功
                                JSONObjectParser data = res.getJSONParser();
                                long diamond = data.getLong("diamonds");
                                callbackEvent("儲值操作", "google 内购app後臺確認訂單成功，儲值成功");
                                if(mOnCallback != null)
                                    mOnCallback.onSuccess(diamond);
                                finish();
                            } else {
                                //停止结算流程的子所有后续业务
                                callbackEvent("儲值操作", String.format("google 内购app後臺確認訂單失敗，儲值失敗[code: %s]", res.getCode()));
                                if(mOnCallback != null)
                                    mOnCallback.onFailure(new HappyValtaTix.ErrorData(res.getCode(),res.getMsg()));
                                finish();
                            }
                        });
                return true;
            } else {
                //真实没有成功 , 停止结算流程的子所有后续业务
                if(mOnCallback != null)
                    mOnCallback.onFailure(new HappyValtaTix.ErrorData(-11273, R.string.billing_wallet_unPay_fail_tip));
                finish();
                return false;
            }
        }

        @Override
        public void onAcknowledgePurchaseSuccess(boolean readyPurchaseModel) {
            // Only logs an event; acknowledging is switched on through
            // setIsAutoAcknowledgePurchase in onCreate.
            super.onAcknowledgePurchaseSuccess(readyPurchaseModel);
            callbackEvent("儲值操作", "google 內購確認购买商品成功");
        }

        @Override
        public void onBillingServiceDisconnected() {
            super.onBillingServiceDisconnected();
            callbackEvent("儲值操作", "google 內購与服务器连接断开");
            // A reconnect is started against the host activity each time, and the counter drops
            // only after that call.
            if(mConnectRetryCount >= 0) {
                //需要手动重新链接
                BillingUtil.getInstance().startConnection(ValtaTixByDiamondFragment.this.getActivity());
                mConnectRetryCount--;
            } else {
                if(mOnCallback != null)
                    mOnCallback.onFailure(new HappyValtaTix.ErrorData(-1, R.string.billing_err_google_connect_timeout));
                finish();
            }
        }

        @Override
        public void onConsumeSuccess(String msg, boolean readyPurchaseModel) {
            super.onConsumeSuccess(msg, readyPurchaseModel);

        }

        @Override
        public void onFail(BillingUtil.BillingListenerTag tag, @BillingClient.BillingResponseCode int responseCode, boolean readyPurchaseModel) {
            super.onFail(tag, responseCode, readyPurchaseModel);

            // An OK code returns early, so no failure callback or finish happens for it.
            if(responseCode == BillingClient.BillingResponseCode.OK) return;
            // The first switch only writes logs and events. DEVELOPER_ERROR writes a log but no
            // event, and ERROR writes its log only when the tag passes ObjUtil.unequals against
            // PURCHASE. In the default branch a COMSUME tag gets its own log and event, and any
            // other tag logs its name with the numeric code.
            switch (responseCode){
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-用户按上一步或取消对话框");
                    callbackEvent("儲值操作", "google 內購用户按上一步或取消对话框");
                    break;
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-网络连接断开");
                    callbackEvent("儲值操作", "google 內購网络连接断开");
                    break;
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-所请求的类型不支持 Billing API 版本(支付环境问题)");
                    callbackEvent("儲值操作", "google 內購所请求的类型不支持 Billing API 版本(支付环境问题)");
                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-请求的商品已不再出售");
                    callbackEvent("儲值操作", "google 內購请求的商品已不再出售");
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-提供给 API 的参数无效。此错误也可能说明未在 Google Play 中针对应用内购买结算正确签署或设置应用，或者应用在其清单中不具备所需的权限");
                    break;
                case BillingClient.BillingResponseCode.ERROR:
                    if(ObjUtil.unequals(tag, BillingUtil.BillingListenerTag.PURCHASE))
                        UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-API 操作期间出现严重错误");
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-未能购买，因为已经拥有此商品");
                    callbackEvent("儲值操作", "google 內購未能购买，因为已经拥有此商品");
                    break;
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-未能消费，因为尚未拥有此商品");
                    callbackEvent("儲值操作", "google 內購未能消费，因为尚未拥有此商品");
                    break;
                default:
                    if(tag.equals(BillingUtil.BillingListenerTag.COMSUME)){
                        UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-商品消費失敗");
                        callbackEvent("儲值操作", "google 商品消費失敗");
                    } else {
                        UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-其他问题 " + tag.name() + "(" + responseCode + ")");
                    }
            }

            if(mOnCallback != null) {
                String msg;
                // The second switch turns the same codes into the message the caller receives. Any
                // code not listed becomes "Google," plus the tag name; for example, a code outside
                // these cases with tag QUERY yields "Google,QUERY". The response code itself
                // becomes the ErrorData code.
                switch (responseCode){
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
                    case BillingClient.BillingResponseCode.ERROR:
                        msg = "操作期間出現錯誤";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        msg = "未能購買,您已擁有此商品";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        msg = "未能消費,您未擁有此商品";
                        break;
                    default:
                        msg = "Google," + tag.name();
                        break;
                }
                mOnCallback.onFailure(new HappyValtaTix.ErrorData(responseCode, msg));
            }
            // Every non-OK code ends the flow here, whether or not a callback is set.
            finish();
        }

        @Override
        public void onError(BillingUtil.BillingListenerTag tag, boolean readyPurchaseModel) {
            super.onError(tag, readyPurchaseModel);

            // The failure is reported before the event, with code -2 and a message built from the
            // tag name. Only SETUP, QUERY and COMSUME also produce an event; other tags report the
            // failure and finish without one.
            if(mOnCallback != null)
                mOnCallback.onFailure(new HappyValtaTix.ErrorData(-2, "Google," + tag.name()));

            if(tag.equals(BillingUtil.BillingListenerTag.SETUP)) {
                callbackEvent("儲值操作", "google 内购初始失败");
            } else if(tag.equals(BillingUtil.BillingListenerTag.QUERY)){
                callbackEvent("儲值操作", "google 内购查詢失败");
            } else if(tag.equals(BillingUtil.BillingListenerTag.COMSUME)){
                callbackEvent("儲值操作", "google 内购消費失败");
            }

            finish();
        }
    }

    /**
     * All progress messages go through here with the same event label, and are dropped when no
     * OnEventCall was supplied.
     */
    private void callbackEvent(String event, String msg){
        if(mOnEventCall != null)
            mOnEventCall.onEvent(event, msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化
        BundleGet bundleGet = new BundleGet(getArguments());
        String product = bundleGet.getString("google_product_id");
        // The activity id is stored in a field for the server calls, while the product id stays
        // local and is handed to start.
        mActivityId = bundleGet.getInt("happy_activity_id");

        mOnBillingListener = new OnBillingListenerImpl();
        // The listener is added and BillingUtil is built before start runs, so the listener is in
        // place before the purchase is launched from the order reply.
        BillingUtil.getInstance()
                .addOnBillingListener(getActivity(), mOnBillingListener)
                .build(getActivity());

        // This is a static setting on BillingUtil, so it applies to BillingUtil as a whole and not
        // to this fragment alone.
        BillingUtil.setIsAutoAcknowledgePurchase(true);

        start(product);

    }

    private void start(String product){

        // With an empty product id only a toast is shown; no order is created and no callback
        // runs.
        if(TextUtil.isEmpty(product)){
            BaseApp.get().showToast(R.string.billing_id_empty);
            return;
        }

        //1. 平臺方建立订单
        SongDataMgr3.with(this).createGooglePlayOrderByDiamond(mActivityId, product).call(res -> {
            if(res.isSuccessful()){
                callbackEvent("儲值操作", "google 内购app後臺創建訂單成功");
                JSONObjectParser data = res.getJSONParser();
                mOrderId = data.getString("order_sn");//订单号
                // The account and order number are set on BillingUtil before purchaseInApp so that
                // the purchase is launched with them already in place.
                BillingUtil.getInstance().setAccount(String.valueOf(getCurrentUserId()));
                BillingUtil.getInstance().setOrderSn(mOrderId);
                mProductId = data.getString("app_id", product);//商品ID
                //2. 调用支付
                BillingUtil.getInstance().purchaseInApp(getActivity(), mProductId);
                // The page-open callback runs right after purchaseInApp is called, without waiting
                // for any billing result.
                if(mOnGooglePageOpen != null)
                    mOnGooglePageOpen.onGooglePageOpen();
            } else {
                callbackEvent("儲值操作", "google 内购app後臺創建訂單失敗");
                if(mOnCallback != null)
                    mOnCallback.onFailure(new HappyValtaTix.ErrorData(res.getCode(), res.getMsg()));
                // A failed order creation reports the server's code and message and ends the flow
                // before any Play purchase is started.
                finish();
            }
        });


    }

    /**
     * Result callbacks can arrive after the fragment has been detached; the isAdded check skips
     * getParentFragmentManager, which throws once the fragment has no manager. This makes repeated
     * calls harmless.
     */
    private void finish(){
        if(isAdded())
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //销毁
        BillingUtil.getInstance().removeOnBillingListener(getActivity());
        BillingUtil.getInstance().removeOnBillingListener(mOnBillingListener);
        BillingUtil.getInstance().onDestroy(requireActivity());
    }
}
