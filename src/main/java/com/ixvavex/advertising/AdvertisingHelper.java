/*
 * Wraps one rewarded video ad behind a single shared instance returned by getInstance.
 * createRewardedAd starts the mobile ads SDK and obtains the ad object. loadRewardedAd requests an
 * ad and forwards each ad event to the caller's callback. rewardedVideoAdShow shows a loaded ad
 * and caps views per user per day at MAX_REWARDED_COUNT. Calls must run in the order create, load,
 * show, because load and show only log and return while the ad object is still null. The daily
 * count is kept in Configure under the last user id, next to the time of the last counted view.
 */
package com.ixvavex.advertising;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TimeUtil;
import com.ixvavex.util.TipHelper;

/**
 * 广告唯一从这个类进出
 */
public class AdvertisingHelper {
    private static final String TAG = "AdvertisingHelper";

    /**
     * App id and ad unit id, passed to MobileAds.initialize and loadAd.
     */
    interface Config {
        String REWARDED_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
        String REWARDED_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    }
    /**
     * Eagerly built shared instance; each builder-style method returns this field rather than
     * this, so chaining from a separately constructed object continues on the shared one.
     */
    private static AdvertisingHelper advertisingHelper = new AdvertisingHelper();
    /**
     * Null until the first createRewardedAd; after that it is never replaced.
     */
    private RewardedVideoAd mRewardedVideoAd;

    private final int MAX_REWARDED_COUNT = 3;
    /**
     * Taken from the context on every createRewardedAd and used only to read the tip string; a
     * context that is not an Activity makes the cast throw ClassCastException.
     */
    private Activity activity;

    public AdvertisingHelper() {  }

    public static AdvertisingHelper getInstance() {
        return advertisingHelper;
    }

    /**
     * SDK initialization runs on every call, but the ad object is fetched only the first time, so
     * a later context does not replace it.
     */
    public AdvertisingHelper createRewardedAd(Context context) {
        this.activity = (Activity)context;
        // 初始化移动广告 SDK。
        MobileAds.initialize(context, Config.REWARDED_APP_ID);
        if (mRewardedVideoAd == null) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        }
        return advertisingHelper;
    }

    /**
     * Either null precondition logs and returns without requesting anything; otherwise it starts
     * the load and installs a listener that logs and then forwards each of the eight events
     * one-to-one.
     */
    public AdvertisingHelper loadRewardedAd(RewardedAdLoadCallback adLoadCallback) {
        if (mRewardedVideoAd == null) {
            LogUtils.e(TAG, "RewardedVideoAd is null");
            return advertisingHelper;
        }

        if (adLoadCallback == null) {
            LogUtils.e(TAG, "RewardedAdLoadCallback is null");
            return advertisingHelper;
        }

        //创建广告请求。
        AdRequest adRequest = new AdRequest.Builder().build();
        // 加载激励广告
        mRewardedVideoAd.loadAd(Config.REWARDED_ID, adRequest);
        // The listener is set on each call, so only the callback from the most recent
        // loadRewardedAd receives events.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.e(TAG, "Called when a rewarded video ad is loaded.");
                adLoadCallback.onRewardedVideoAdLoaded();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                LogUtils.e(TAG, "Called when a rewarded video ad opens a overlay that covers the screen.");
                adLoadCallback.onRewardedVideoAdOpened();
            }

            @Override
            public void onRewardedVideoStarted() {
                LogUtils.e(TAG, "Called when a rewarded video ad starts to play.");
                adLoadCallback.onRewardedVideoStarted();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                LogUtils.e(TAG, "Called when a rewarded video ad is closed.");
                adLoadCallback.onRewardedVideoAdClosed();
            }

            /**
             * 用户获取了奖励。
             */
            @Override
            public void onRewarded(RewardItem rewardItem) {
                LogUtils.e(TAG, "Called when a rewarded video ad has triggered a reward.");
                adLoadCallback.onRewarded(rewardItem);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                LogUtils.e(TAG, "Called when a rewarded video ad leaves the application (e.g., to go to the browser).");
                adLoadCallback.onRewardedVideoAdLeftApplication();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int code) {
                LogUtils.e(TAG, "Called when a rewarded video ad request failed.");
                // The SDK error code is passed on unchanged.
                adLoadCallback.onRewardedVideoAdFailedToLoad(code);
            }

            @Override
            public void onRewardedVideoCompleted() {
                LogUtils.e(TAG, "Called when a rewarded video ad completes playing.");
                adLoadCallback.onRewardedVideoCompleted();
            }
        });

        return advertisingHelper;
    }

    /**
     * 显示激励视频广告
     */
    public void rewardedVideoAdShow() {
        // No ad object means nothing is counted or shown.
        if (mRewardedVideoAd == null) {
            LogUtils.e(TAG, "RewardedVideoAd is null");
            return;
        }

        // An ad that has not finished loading is skipped silently, with no count change and no
        // tip. For example, last counted time yesterday with count 3 stores 1 and shows; today
        // with count 2 stores 3 and shows; today with count 3 shows the tip instead.
        if (mRewardedVideoAd.isLoaded()) {
            // The first view on a later day than the last counted one starts the count again at 1.
            if (!TimeUtil.isToday(Configure.ins().getReadRewardedTime())) {
                Configure.ins().saveReadRewardedCount(String.valueOf(Configure.ins().getLastUid()), 1);
            } else {
                int count = Configure.ins().getReadRewardedCount(String.valueOf(Configure.ins().getLastUid()));
                // A stored count of 3 or more shows the tip and stops here.
                if (count >= MAX_REWARDED_COUNT) {
                    TipHelper.showShort(activity.getString(R.string.adv_rewarded_tips_read_count, String.valueOf(MAX_REWARDED_COUNT)));
                    return;
                }
                Configure.ins().saveReadRewardedCount(String.valueOf(Configure.ins().getLastUid()), count + 1);
            }
            // Saved only on views that pass the cap, so the time always marks the last counted
            // view.
            Configure.ins().saveReadRewardedTime(TimeUtil.now());
            mRewardedVideoAd.show();
        }
    }

    /**
     * 激励广告回调接口
     */
    public interface RewardedAdLoadCallback {
        /**
         * Each method matches the listener event of the same name and is called right after that
         * event is logged.
         */
        void onRewardedVideoAdLoaded();
        void onRewardedVideoAdOpened();
        void onRewardedVideoStarted();
        void onRewardedVideoAdClosed();
        /**
         * 用户获取了奖励。
         */
        void onRewarded(RewardItem rewardItem);
        void onRewardedVideoAdLeftApplication();
        void onRewardedVideoAdFailedToLoad(int code);
        void onRewardedVideoCompleted();
    }
}
