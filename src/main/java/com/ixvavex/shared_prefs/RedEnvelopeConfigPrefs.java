/*
 * Stores the red-envelope sending rules for the current user. put writes the four fields of a
 * RedEnvelopeConfig, and the static getters read them back one key at a time. Each user id has its
 * own preferences file, found through get(). get() reads Configure's last uid on every call, so
 * reads and writes follow whichever user is current at that moment.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.LongSparseArray;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.ktv.beans.RedEnvelopeConfig;

public final class RedEnvelopeConfigPrefs {
    private RedEnvelopeConfigPrefs() {
    }

    /**
     * Caches one SharedPreferences per uid, so each user's file is opened through the Context once
     * and then reused.
     */
    private static final LongSparseArray<SharedPreferences> sSharedPrefsMap = new LongSparseArray<>();

    private static SharedPreferences get() {
        SharedPreferences prefs = sSharedPrefsMap.get(Configure.ins().getLastUid());
        if (prefs == null) {
            int lastUid = Configure.ins().getLastUid();
            prefs = AppApplication.getContext().getSharedPreferences(
                    lastUid + "_red_envelopes", Context.MODE_PRIVATE
            );
            sSharedPrefsMap.put(lastUid, prefs);
        }
        return prefs;
    }

    /**
     * All four values go through one editor and one apply, so they are written together rather
     * than as four separate writes.
     */
    public static void put(RedEnvelopeConfig redEnvelopeConfig) {
        get().edit()
                .putBoolean("is_disable_send", redEnvelopeConfig.isDisableSend())
                .putBoolean("is_disable_remark", redEnvelopeConfig.isDisableRemark())
                .putInt("min_total_currency_qty", redEnvelopeConfig.getMinTotalCurrencyQty())
                .putInt("min_avg_currency_qty", redEnvelopeConfig.getMinAvgCurrencyQty())
                .apply();
    }

    /**
     * 是否禁止发送
     */
    public static boolean isDisableSend() {
        // Before any put, both flags read false and both minimum quantities read 0.
        return get().getBoolean("is_disable_send", false);
    }

    /**
     * 是否禁止填写备注
     */
    public static boolean isDisableRemark() {
        return get().getBoolean("is_disable_remark", false);
    }

    /**
     * 最低总发送金额
     */
    public static int getMinTotalCurrencyQty() {
        return get().getInt("min_total_currency_qty", 0);
    }

    /**
     * 最低人均发送
     */
    public static int getMinAvgCurrencyQty() {
        return get().getInt("min_avg_currency_qty", 0);
    }
}
