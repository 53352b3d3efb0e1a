/*
 * Tracks, per user, the day each new-user gift pack was last shown and whether the packs are
 * completed. Times are stored under keys prefixed with the pack id, so pack 3 uses 3_time_millis.
 * They are compared as yyyy-MM-dd strings in the default time zone.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.AppApplication;
import com.ixvavex.utils.ObjUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class NewGiftPackPrefs {

    private final SharedPreferences mSharedPrefs;

    public NewGiftPackPrefs(int userId) {
        mSharedPrefs = AppApplication.getContext().getSharedPreferences("new_gift_pack_" + userId, Context.MODE_PRIVATE);
    }

    /**
     * 设置新人礼包已展示
     */
    public void setShowTime(int giftPackId, long time) {
        mSharedPrefs.edit().putLong(giftPackId + "_time_millis", time).apply();
    }

    /**
     * 今日是否展示了
     */
    public boolean isTodayShowing(int giftPackId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // True when the stored day for this pack is not today, which includes a pack that was
        // never shown.
        return ObjUtil.unequals(format.format(mSharedPrefs.getLong(giftPackId + "_time_millis", 0)),
                format.format(System.currentTimeMillis()));
    }

    /**
     * 新人礼包是否完成
     */
    public boolean isComplete() {
        // The completion flag is a single value for all of the user's packs, unlike the per-pack
        // times.
        return mSharedPrefs.getBoolean("complete", false);
    }

    /**
     * 设置新人礼包完成
     */
    public void setComplete() {
        mSharedPrefs.edit().putBoolean("complete", true).apply();
    }

}
