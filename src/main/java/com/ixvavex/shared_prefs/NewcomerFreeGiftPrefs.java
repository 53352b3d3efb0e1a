/*
 * Counts newcomer free gifts per user per day, with one integer for each day, keyed by the
 * yyyyMMdd date in the default time zone.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.AppApplication;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 新手免费礼物，按天记录赠送次数
 */
public final class NewcomerFreeGiftPrefs {

    private final SimpleDateFormat mCurrentDayKey;
    private final SharedPreferences mSharedPrefs;

    public NewcomerFreeGiftPrefs(int userId) {
        mSharedPrefs = AppApplication.getContext().getSharedPreferences("ktv_newcomer_gift_" + userId, Context.MODE_PRIVATE);
        mCurrentDayKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    }

    public boolean isFirst() {
        // True only while the file has no entries, so it turns false after the first
        // addCurrentDayCount.
        return mSharedPrefs.getAll().isEmpty();
    }

    public int getCurrentDayCount() {
        return mSharedPrefs.getInt(mCurrentDayKey.format(System.currentTimeMillis()), 0);
    }

    public void addCurrentDayCount() {
        // A new day gets a new key that starts from 0, and the keys of earlier days are kept.
        mSharedPrefs.edit().putInt(mCurrentDayKey.format(System.currentTimeMillis()), getCurrentDayCount() + 1).apply();
    }

}
