/*
 * Records, per user, when the discount gift pack dialog was shown, so callers can limit it to once
 * per calendar day. Days are compared as yyyy-MM-dd strings in the default locale and time zone,
 * so two timestamps count as the same day when they format alike. The wallet check also reads the
 * time saved by setShowedFirst, so it stays false on the day of the first display.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.AppApplication;
import com.ixvavex.utils.ObjUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DiscountGiftPackPrefs {

    private final SharedPreferences mSharedPrefs;

    public DiscountGiftPackPrefs(int userId) {
        mSharedPrefs = AppApplication.getContext().getSharedPreferences("discount_gift_pack_" + userId, Context.MODE_PRIVATE);
    }

    /**
     * Stores false under the flag together with the current time, which getFirstShowTime and
     * isTodayWalletShowing read.
     */
    public void setShowedFirst() {
        mSharedPrefs.edit().putBoolean("main_showed_first", false)
                .putLong("first_day_show_time", System.currentTimeMillis())
                .apply();
    }

    /**
     * True until setShowedFirst has been called for this user.
     */
    public boolean isShowedFirst(){
        return mSharedPrefs.getBoolean("main_showed_first", true);
    }

    /**
     * 上次首次展示时间，如果今日首次展示时间和上次首次展示时间一致，就当作显示过了
     */
    public long getFirstShowTime() {
        return mSharedPrefs.getLong("first_day_show_time", 0);
    }

    /**
     * 设置当日首次展示时间
     * @param time
     */
    public void setShowTime(long time) {
        mSharedPrefs.edit().putLong("time_millis", time).apply();
    }

    /**
     * 今日是否展示了
     */
    public boolean isTodayShowing() {
        // Returns true when the stored day differs from today. With nothing stored, time 0 formats
        // as a long-past date, so the result is true.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return ObjUtil.unequals(format.format(mSharedPrefs.getLong("time_millis", 0)),
                format.format(System.currentTimeMillis()));
    }

    /**
     * 设置当前天只显示一次
     */
    public void setWalletShowTime(long time) {
        mSharedPrefs.edit().putLong("wallet_time_millis", time).apply();
    }

    /**
     * 当前钱包充值后的当日是否显示了，当前时间不能是上次首次登录的当天
     */
    public boolean isTodayWalletShowing() {
        // True only when the wallet time is not today and the first-show time is not today either.
        long lastFirstTime = getFirstShowTime();
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return ObjUtil.unequals(format.format(mSharedPrefs.getLong("wallet_time_millis", 0)),
                format.format(currentTime)) && ObjUtil.unequals(format.format(lastFirstTime), format.format(currentTime));
    }


    //今日弹窗是否只弹窗一次
    public boolean isComplete() {
        return mSharedPrefs.getBoolean("is_complete", false);
    }

    public void setComplete() {
        mSharedPrefs.edit().putBoolean("is_complete", true).apply();
    }

}
