/*
 * Remembers, per user, the time the apply hint was last shown, in milliseconds since the epoch.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.AppApplication;

/**
 * Ktv 收录申请提示相关的shared prefs
 */
public final class KTVPresenterApplyHintPrefs {

    private final SharedPreferences mSharedPrefs;

    public KTVPresenterApplyHintPrefs(int userId) {
        mSharedPrefs = AppApplication.getContext().getSharedPreferences("ktv_presenter_apply_hint_" + userId, Context.MODE_PRIVATE);
    }

    public void setShowTimeByCurrent() {
        mSharedPrefs.edit().putLong("show_apply_time", System.currentTimeMillis()).apply();
    }

    public long getLastShowTime() {
        // Returns 0 when setShowTimeByCurrent was never called for this user.
        return mSharedPrefs.getLong("show_apply_time", 0);
    }

}
