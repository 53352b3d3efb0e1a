/*
 * Collects the settings for one purchase flow in a fluent builder and launches it with build().
 * The constructor decides the host. A FragmentActivity or Fragment gets a billing fragment, chosen
 * by mType, added to its FragmentManager. A plain Activity is kept as a Context, and build() opens
 * HappyValtaTixActivity, which later reads this same builder. The package-private getters let
 * those billing screens read the product id, the activity id and the listeners.
 */
package com.valtatix.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.utils.TextUtil;

/**
 * Google储值建造者类
 *
 */
public class HappyValtaTix {
    /**
     * Each constructor sets exactly one of these three host fields, and build() checks them in the
     * order FragmentActivity, Fragment, Context.
     */
    private final FragmentActivity mFragmentActivity;
    private final Fragment mFragment;
    private final Context mContext;
    private OnGooglePageOpen mOnGooglePageOpen;
    private OnCallback mOnCallback;
    private OnEventCall mOnEventCall;
    private String mProductId;
    private int mActivityId;
    /**
     * Diamond purchase is used unless setType is called.
     */
    private int mType = TYPE_DIAMOND;

    public static final int TYPE_NEW_PACKED = 1;
    public static final int TYPE_DIAMOND = 2;
    public static final int TYPE_DISCOUNT = 3;
    public static final int TYPE_ROULETTE = 4;
    public static final int TYPE_NEW_VIP = 5;

    /**
     * Google页面Open回调
     *
     */
    public interface OnGooglePageOpen {
        void onGooglePageOpen();
    }


    /**
     * 成功或失败回调
     *
     */
    public interface OnCallback {
        void onSuccess(long activityId);

        void onFailure(ErrorData errorData);
    }

    /**
     * 埋点方法接口
     *
     */
    public interface OnEventCall {
        /**
         * 指定事件
         *
         * @param category 事件名字
         * @param label    事件label
         */
        void onEvent(String category, @NonNull String label);
    }

    /**
     * Error passed to OnCallback.onFailure; only code in this package can create one.
     */
    public static class ErrorData {
        private final int code;

        private final String msg;

        ErrorData(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * The string resource is resolved through TextUtil once, when the error is created.
         */
        ErrorData(int code, @StringRes int stringRes) {
            this.code = code;
            this.msg = TextUtil.getString(stringRes);
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        @NonNull
        @Override
        public String toString() {
            // these codes are shown without the numeric suffix
            switch (code) {
                case -181262:
                case -11273:
                case -821:
                    return msg;
                default:
                    // For example, code 5 with msg "Failed" prints "Failed(5)".
                    return msg + "(" + code + ")";
            }
        }
    }

    public HappyValtaTix(FragmentActivity activity) {
        mFragmentActivity = activity;
        mContext = null;
        mFragment = null;
    }

    /**
     * A plain Activity cannot host support fragments, so it is kept as a Context and build() opens
     * HappyValtaTixActivity instead.
     */
    public HappyValtaTix(Activity activity) {
        if (activity instanceof FragmentActivity) {
            mFragmentActivity = (FragmentActivity) activity;
            mContext = null;
        } else {
            mFragmentActivity = null;
            mContext = activity;
        }
        mFragment = null;
    }


    public HappyValtaTix(Fragment fragment) {
        mFragment = fragment;
        mFragmentActivity = null;
        mContext = null;
    }

    /**
     * @param type 类型{@link #TYPE_NEW_PACKED}、{@link #TYPE_DIAMOND}、{@link #TYPE_DISCOUNT}、{@link #TYPE_ROULETTE}、{@link #TYPE_NEW_VIP}
     * @return {@link HappyValtaTix}
     */
    public HappyValtaTix setType(int type) {
        mType = type;
        return this;
    }

    /**
     * @param onGooglePageOpen {@link OnGooglePageOpen}
     * @return {@link HappyValtaTix}
     */
    public HappyValtaTix setOnGooglePageOpen(OnGooglePageOpen onGooglePageOpen) {
        mOnGooglePageOpen = onGooglePageOpen;
        return this;
    }

    /**
     * @param onCallback {@link OnCallback}
     * @return {@link HappyValtaTix}
     */
    public HappyValtaTix setOnCallback(OnCallback onCallback) {
        mOnCallback = onCallback;
        return this;
    }

    /**
     * @param onEventCall {@link OnEventCall}
     * @return {@link HappyValtaTix}
     */
    public HappyValtaTix setOnEventCall(OnEventCall onEventCall) {
        mOnEventCall = onEventCall;
        return this;
    }

    /**
     * @param productId Google商品ID
     * @return {@link HappyValtaTix}
     */
    public HappyValtaTix setProductId(String productId) {
        mProductId = productId;
        return this;
    }

    /**
     * @param activityId 活动ID
     * @return {@link HappyValtaTix}
     */
    public HappyValtaTix setActivityId(int activityId) {
        mActivityId = activityId;
        return this;
    }

    OnGooglePageOpen getOnGooglePageOpen() {
        return mOnGooglePageOpen;
    }

    OnCallback getCallback() {
        return mOnCallback;
    }

    OnEventCall getEventCall() {
        return mOnEventCall;
    }

    String getProductId() {
        return mProductId;
    }

    int getActivityId() {
        return mActivityId;
    }

    public int getType() {
        return mType;
    }

    /**
     * 启动并开始购买流程
     */
    public void build() {
        FragmentManager fragmentManager;
        if (mFragmentActivity != null) {
            fragmentManager = mFragmentActivity.getSupportFragmentManager();
        } else if (mFragment != null) {
            // An added fragment hosts the billing fragment in its child manager, so the billing
            // fragment goes away with it. A fragment not yet added falls back to its activity's
            // manager, and build() does nothing when there is no activity.
            if (mFragment.isAdded()) {
                fragmentManager = mFragment.getChildFragmentManager();
            } else {
                FragmentActivity context = mFragment.getActivity();
                if (context == null) return;
                fragmentManager = context.getSupportFragmentManager();
            }
        } else {
            // Plain-Activity route: HappyValtaTixActivity picks the fragment from the type itself.
            if (mContext != null) {
                HappyValtaTixActivity.start(mContext, this);
            }
            return;
        }
        // A type outside the five constants starts nothing.
        switch (mType) {
            case TYPE_NEW_PACKED:
                ValtaTixByNGPFragment.start(fragmentManager, this);
                break;
            case TYPE_DIAMOND:
                ValtaTixByDiamondFragment.start(fragmentManager, this);
                break;
            case TYPE_DISCOUNT:
                ValtaTixByDiscountFragment.start(fragmentManager, this);
                break;
            case TYPE_ROULETTE:
                ValtaTixByRouletteFragment.start(fragmentManager, this);
                break;
            case TYPE_NEW_VIP:
                ValtaTixByNVDFragment.start(fragmentManager, this);
                break;
        }
    }
}
