package com.valtatix.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.ixvavex.util.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs Google Play in-app billing through one shared BillingClient and passes everything Play
 * reports to the registered OnBillingListeners. It grants nothing itself: a purchase reaches the
 * listeners only when Play reports it, and the app's server confirms it from there.
 *
 * <p>Use: addOnBillingListener(activity, listener).build(activity) connects and, once connected,
 * queries the product ids given to setSkus and reports purchases still owned (onRecheck);
 * setAccount and setOrderSn, then purchaseInApp, run a purchase; consumeAsync finishes it;
 * onDestroy(activity) unregisters the activity's listeners and closes the client when none is
 * left. All calls and callbacks run on the main thread.
 */
public class BillingUtil {
    private static final String TAG = "BillingUtil";

    /**
     * The billing step a failure or error belongs to.
     */
    public enum BillingListenerTag {
        SETUP,
        QUERY,
        PURCHASE,
        ACKNOWLEDGE,
        COMSUME
    }

    /**
     * Receives the purchases Play still holds as owned (bought, not consumed).
     */
    public interface OnQueryPurchasesListener {
        void onQueryPurchases(List<Purchase> purchases);
    }

    private static final BillingUtil INSTANCE = new BillingUtil();

    private static String[] sInAppSkus = new String[0];
    private static String[] sSubsSkus = new String[0];
    private static boolean sIsAutoAcknowledgePurchase = false;

    private Context mContext;
    private BillingClient mBillingClient;

    /**
     * Details of every product Play has described so far, by product id.
     */
    private final Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();

    private final List<ListenerEntry> mListeners = new ArrayList<>();

    /**
     * Tag of the activity that started the latest operation; its listeners get isSelf = true.
     */
    private String mCurrentTag;

    private String mAccount;
    private String mOrderSn;

    /**
     * Calls made while the client was not connected, run once it is.
     */
    private final List<Runnable> mPendingActions = new ArrayList<>();

    private static class ListenerEntry {
        final String activityTag;
        final OnBillingListener listener;

        ListenerEntry(String activityTag, OnBillingListener listener) {
            this.activityTag = activityTag;
            this.listener = listener;
        }
    }

    private interface ListenerCall {
        void call(OnBillingListener listener, boolean isSelf);
    }

    private BillingUtil() {
    }

    public static BillingUtil getInstance() {
        return INSTANCE;
    }

    /**
     * When on, a purchase that a listener of the purchasing activity accepts (onPurchaseSuccess or
     * onRecheck returning true) is acknowledged to Play.
     */
    public static void setIsAutoAcknowledgePurchase(boolean isAutoAcknowledgePurchase) {
        sIsAutoAcknowledgePurchase = isAutoAcknowledgePurchase;
    }

    /**
     * Sets the product ids whose details are queried; null slots and empty ids are skipped. When
     * the client is already connected they are queried at once.
     */
    public static void setSkus(String[] inAppSkus, String[] subsSkus) {
        sInAppSkus = filterSkus(inAppSkus);
        sSubsSkus = filterSkus(subsSkus);
        BillingUtil util = getInstance();
        if (util.isReady()) {
            util.querySkuDetails(BillingClient.SkuType.INAPP, sInAppSkus);
            util.querySkuDetails(BillingClient.SkuType.SUBS, sSubsSkus);
        }
    }

    private static String[] filterSkus(String[] skus) {
        List<String> result = new ArrayList<>();
        if (skus != null) {
            for (String sku : skus) {
                if (!TextUtils.isEmpty(sku)) {
                    result.add(sku);
                }
            }
        }
        return result.toArray(new String[0]);
    }

    public BillingUtil addOnBillingListener(Activity activity, OnBillingListener listener) {
        if (listener != null) {
            for (ListenerEntry entry : mListeners) {
                if (entry.listener == listener) {
                    return this;
                }
            }
            mListeners.add(new ListenerEntry(tagOf(activity), listener));
        }
        return this;
    }

    public void removeOnBillingListener(Activity activity) {
        String tag = tagOf(activity);
        for (int i = mListeners.size() - 1; i >= 0; i--) {
            if (mListeners.get(i).activityTag.equals(tag)) {
                mListeners.remove(i);
            }
        }
    }

    public void removeOnBillingListener(OnBillingListener listener) {
        for (int i = mListeners.size() - 1; i >= 0; i--) {
            if (mListeners.get(i).listener == listener) {
                mListeners.remove(i);
            }
        }
    }

    /**
     * Makes activity the current one and connects. If the client is already connected, the new
     * listeners get onSetupSuccess and the product and purchase queries run again.
     */
    public BillingUtil build(Activity activity) {
        mCurrentTag = tagOf(activity);
        if (!ensureClient(activity)) {
            return this;
        }
        if (mBillingClient.isReady()) {
            onConnected();
        } else {
            startConnection(activity);
        }
        return this;
    }

    /**
     * Connects the client unless it is connected or connecting.
     */
    public void startConnection(Activity activity) {
        if (activity != null) {
            mCurrentTag = tagOf(activity);
        }
        if (!ensureClient(activity)) {
            return;
        }
        int state = mBillingClient.getConnectionState();
        if (state == BillingClient.ConnectionState.CONNECTED
                || state == BillingClient.ConnectionState.CONNECTING) {
            return;
        }
        LogUtils.d(TAG, "startConnection");
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                final int code = billingResult.getResponseCode();
                if (code == BillingClient.BillingResponseCode.OK) {
                    onConnected();
                    List<Runnable> pending = new ArrayList<>(mPendingActions);
                    mPendingActions.clear();
                    for (Runnable action : pending) {
                        action.run();
                    }
                } else {
                    LogUtils.e(TAG, "setup failed: " + code + " " + billingResult.getDebugMessage());
                    mPendingActions.clear();
                    notifyListeners((listener, isSelf) -> listener.onFail(BillingListenerTag.SETUP, code, isSelf));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtils.e(TAG, "service disconnected");
                notifyListeners((listener, isSelf) -> listener.onBillingServiceDisconnected());
            }
        });
    }

    /**
     * Launches the Play purchase screen for an in-app product. The account and order number set
     * before travel with the purchase as its obfuscated account and profile ids, and are used for
     * this purchase only. Without a connection the purchase waits for one. Play's answer arrives
     * through onPurchaseSuccess or onFail with PURCHASE.
     */
    public void purchaseInApp(final Activity activity, final String skuId) {
        mCurrentTag = tagOf(activity);
        if (!isReady()) {
            runWhenConnected(activity, () -> purchaseInApp(activity, skuId), BillingListenerTag.PURCHASE);
            return;
        }
        SkuDetails details = mSkuDetailsMap.get(skuId);
        if (details != null) {
            launchBillingFlow(activity, details);
            return;
        }
        // Not described yet: ask Play for this product first.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(skuId))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.querySkuDetailsAsync(params, (billingResult, list) -> {
            final int code = billingResult.getResponseCode();
            if (code != BillingClient.BillingResponseCode.OK) {
                notifyListeners((listener, isSelf) -> listener.onFail(BillingListenerTag.QUERY, code, isSelf));
                return;
            }
            SkuDetails found = null;
            if (list != null) {
                for (SkuDetails item : list) {
                    mSkuDetailsMap.put(item.getSku(), item);
                    if (item.getSku().equals(skuId)) {
                        found = item;
                    }
                }
            }
            if (found == null) {
                LogUtils.e(TAG, "no details for " + skuId);
                notifyListeners((listener, isSelf) -> listener.onError(BillingListenerTag.PURCHASE, isSelf));
            } else {
                launchBillingFlow(activity, found);
            }
        });
    }

    private void launchBillingFlow(Activity activity, SkuDetails details) {
        if (!isReady()) {
            notifyListeners((listener, isSelf) -> listener.onError(BillingListenerTag.PURCHASE, isSelf));
            return;
        }
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setSkuDetails(details);
        if (!TextUtils.isEmpty(mAccount)) {
            builder.setObfuscatedAccountId(encodeId(mAccount));
        }
        if (!TextUtils.isEmpty(mOrderSn)) {
            builder.setObfuscatedProfileId(encodeId(mOrderSn));
        }
        mAccount = null;
        mOrderSn = null;
        BillingResult result = mBillingClient.launchBillingFlow(activity, builder.build());
        final int code = result.getResponseCode();
        if (code != BillingClient.BillingResponseCode.OK) {
            notifyListeners((listener, isSelf) -> listener.onFail(BillingListenerTag.PURCHASE, code, isSelf));
        }
    }

    /**
     * Consumes the purchase with this token, so its product can be bought again.
     */
    public void consumeAsync(final Activity activity, final String purchaseToken) {
        if (activity != null) {
            mCurrentTag = tagOf(activity);
        }
        if (TextUtils.isEmpty(purchaseToken)) {
            notifyListeners((listener, isSelf) -> listener.onError(BillingListenerTag.COMSUME, isSelf));
            return;
        }
        if (!isReady()) {
            runWhenConnected(activity, () -> consumeAsync(activity, purchaseToken), BillingListenerTag.COMSUME);
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        mBillingClient.consumeAsync(params, (billingResult, token) -> {
            final int code = billingResult.getResponseCode();
            if (code == BillingClient.BillingResponseCode.OK) {
                notifyListeners((listener, isSelf) -> listener.onConsumeSuccess(token, isSelf));
            } else {
                notifyListeners((listener, isSelf) -> listener.onFail(BillingListenerTag.COMSUME, code, isSelf));
            }
        });
    }

    /**
     * Consumes every owned in-app purchase of this product.
     */
    public void consumeAsyncInApp(final Activity activity, final String sku) {
        queryOwned(activity, BillingClient.SkuType.INAPP, purchases -> {
            boolean found = false;
            for (Purchase purchase : purchases) {
                if (purchase.getSkus().contains(sku)) {
                    found = true;
                    consumeAsync(activity, purchase.getPurchaseToken());
                }
            }
            if (!found) {
                notifyListeners((listener, isSelf) -> listener.onError(BillingListenerTag.COMSUME, isSelf));
            }
        });
    }

    /**
     * Hands the owned in-app purchases to the callback: an empty list when Play has none or
     * answers with an error (the listeners then get onFail with QUERY). Without a connection the
     * query waits for it; if it cannot be made the listeners get onFail with SETUP and the
     * callback is not called.
     */
    public void queryPurchasesInApp(Activity activity, OnQueryPurchasesListener callback) {
        queryOwned(activity, BillingClient.SkuType.INAPP, callback);
    }

    private void queryOwned(final Activity activity, final String skuType, final OnQueryPurchasesListener callback) {
        if (activity != null) {
            mCurrentTag = tagOf(activity);
        }
        if (!isReady()) {
            runWhenConnected(activity, () -> queryOwned(activity, skuType, callback), BillingListenerTag.QUERY);
            return;
        }
        mBillingClient.queryPurchasesAsync(skuType, (billingResult, list) -> {
            final int code = billingResult.getResponseCode();
            List<Purchase> purchases = new ArrayList<>();
            if (code == BillingClient.BillingResponseCode.OK) {
                if (list != null) {
                    purchases.addAll(list);
                }
            } else {
                notifyListeners((listener, isSelf) -> listener.onFail(BillingListenerTag.QUERY, code, isSelf));
            }
            if (callback != null) {
                callback.onQueryPurchases(purchases);
            }
        });
    }

    /**
     * Number of active subscriptions Play reports for the user: 0 for none, -1 when the client is
     * not connected or the query fails.
     */
    public int getPurchasesSizeSubs(Activity activity) {
        if (activity != null) {
            mCurrentTag = tagOf(activity);
        }
        if (!isReady()) {
            return -1;
        }
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return -1;
        }
        int size = 0;
        if (result.getPurchasesList() != null) {
            for (Purchase purchase : result.getPurchasesList()) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * Sets the account (user id) sent with the next purchase.
     */
    public void setAccount(String account) {
        mAccount = account;
    }

    /**
     * Sets the server order number sent with the next purchase.
     */
    public void setOrderSn(String orderSn) {
        mOrderSn = orderSn;
    }

    /**
     * Reads back a value that setAccount or setOrderSn sent with a purchase, from the purchase's
     * obfuscated account or profile id. Returns "" for null or empty input, and the input itself
     * when it is not in the encoded form.
     */
    public String getAccount(String obfuscatedId) {
        if (TextUtils.isEmpty(obfuscatedId)) {
            return "";
        }
        try {
            byte[] bytes = Base64.decode(obfuscatedId, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return obfuscatedId;
        }
    }

    /**
     * Unregisters the activity's listeners. When no listener is left, the connection is closed.
     */
    public void onDestroy(Activity activity) {
        String tag = tagOf(activity);
        removeOnBillingListener(activity);
        if (tag.equals(mCurrentTag)) {
            mCurrentTag = null;
        }
        if (mListeners.isEmpty() && mBillingClient != null) {
            LogUtils.d(TAG, "endConnection");
            mBillingClient.endConnection();
            mBillingClient = null;
            mPendingActions.clear();
        }
    }

    /**
     * Runs action once the client is connected, connecting it first. Without a context to create
     * the client the listeners get onError with tag.
     */
    private void runWhenConnected(Activity activity, Runnable action, final BillingListenerTag tag) {
        if (!ensureClient(activity)) {
            notifyListeners((listener, isSelf) -> listener.onError(tag, isSelf));
            return;
        }
        mPendingActions.add(action);
        startConnection(activity);
    }

    private boolean isReady() {
        return mBillingClient != null && mBillingClient.isReady();
    }

    /**
     * Creates the client if there is none or the last one was closed. Returns false when there is
     * no context to create it with.
     */
    private boolean ensureClient(Activity activity) {
        if (activity != null) {
            mContext = activity.getApplicationContext();
        }
        if (mBillingClient != null
                && mBillingClient.getConnectionState() != BillingClient.ConnectionState.CLOSED) {
            return true;
        }
        if (mContext == null) {
            return false;
        }
        mBillingClient = BillingClient.newBuilder(mContext)
                .setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        return true;
    }

    private void onConnected() {
        LogUtils.d(TAG, "connected");
        notifyListeners((listener, isSelf) -> listener.onSetupSuccess(isSelf));
        querySkuDetails(BillingClient.SkuType.INAPP, sInAppSkus);
        querySkuDetails(BillingClient.SkuType.SUBS, sSubsSkus);
        recheckOwned(BillingClient.SkuType.INAPP);
    }

    private void querySkuDetails(final String skuType, String[] skus) {
        if (!isReady() || skus == null || skus.length == 0) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(new ArrayList<>(Arrays.asList(skus)))
                .setType(skuType)
                .build();
        mBillingClient.querySkuDetailsAsync(params, (billingResult, list) -> {
            final int code = billingResult.getResponseCode();
            if (code == BillingClient.BillingResponseCode.OK) {
                final List<SkuDetails> details = list == null ? new ArrayList<>() : list;
                for (SkuDetails item : details) {
                    mSkuDetailsMap.put(item.getSku(), item);
                }
                notifyListeners((listener, isSelf) -> listener.onQuerySuccess(skuType, details, isSelf));
            } else {
                notifyListeners((listener, isSelf) -> listener.onFail(BillingListenerTag.QUERY, code, isSelf));
            }
        });
    }

    /**
     * Reports each purchase Play still holds as owned through onRecheck.
     */
    private void recheckOwned(final String skuType) {
        mBillingClient.queryPurchasesAsync(skuType, (billingResult, list) -> {
            final int code = billingResult.getResponseCode();
            if (code != BillingClient.BillingResponseCode.OK) {
                notifyListeners((listener, isSelf) -> listener.onFail(BillingListenerTag.QUERY, code, isSelf));
                return;
            }
            if (list == null) {
                return;
            }
            for (final Purchase purchase : list) {
                final boolean[] accepted = {false};
                notifyListeners((listener, isSelf) -> {
                    boolean handled = listener.onRecheck(skuType, purchase, isSelf);
                    if (isSelf && handled) {
                        accepted[0] = true;
                    }
                });
                if (accepted[0]) {
                    acknowledgeIfNeeded(purchase);
                }
            }
        });
    }

    private final PurchasesUpdatedListener mPurchasesUpdatedListener = (billingResult, purchases) -> {
        final int code = billingResult.getResponseCode();
        if (code != BillingClient.BillingResponseCode.OK) {
            LogUtils.e(TAG, "purchase failed: " + code + " " + billingResult.getDebugMessage());
            notifyListeners((listener, isSelf) -> listener.onFail(BillingListenerTag.PURCHASE, code, isSelf));
            return;
        }
        if (purchases == null) {
            return;
        }
        for (final Purchase purchase : purchases) {
            final boolean[] accepted = {false};
            notifyListeners((listener, isSelf) -> {
                boolean handled = listener.onPurchaseSuccess(purchase, isSelf);
                if (isSelf && handled) {
                    accepted[0] = true;
                }
            });
            if (accepted[0]) {
                acknowledgeIfNeeded(purchase);
            }
        }
    };

    /**
     * Acknowledges a completed purchase when auto-acknowledge is on and Play has not recorded an
     * acknowledgement yet. Pending purchases are left alone.
     */
    private void acknowledgeIfNeeded(Purchase purchase) {
        if (!sIsAutoAcknowledgePurchase || !isReady()
                || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                || purchase.isAcknowledged()) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        mBillingClient.acknowledgePurchase(params, billingResult -> {
            final int code = billingResult.getResponseCode();
            if (code == BillingClient.BillingResponseCode.OK) {
                notifyListeners((listener, isSelf) -> listener.onAcknowledgePurchaseSuccess(isSelf));
            } else {
                notifyListeners((listener, isSelf) -> listener.onFail(BillingListenerTag.ACKNOWLEDGE, code, isSelf));
            }
        });
    }

    /**
     * Calls every listener, over a copy of the list so a listener may unregister while called.
     */
    private void notifyListeners(ListenerCall call) {
        List<ListenerEntry> entries = new ArrayList<>(mListeners);
        for (ListenerEntry entry : entries) {
            call.call(entry.listener, entry.activityTag.equals(mCurrentTag));
        }
    }

    private static String encodeId(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String tagOf(Activity activity) {
        if (activity == null) {
            return "";
        }
        return activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }
}
