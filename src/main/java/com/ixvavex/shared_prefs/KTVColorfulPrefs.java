/*
 * Holds one integer colorful id in a preferences file, accessed through an instance cached for the
 * last user id from Configure.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;

public final class KTVColorfulPrefs {

    private static KTVColorfulPrefs sCurrentInstance;

    private final SharedPreferences mSharedPrefs;
    private final int mCurrentUserId;

    private KTVColorfulPrefs(int currentUserId) {
        this.mCurrentUserId = currentUserId;
        this.mSharedPrefs = AppApplication.getContext().getSharedPreferences("ktv_colorful_prefs", Context.MODE_PRIVATE);
    }

    public static KTVColorfulPrefs get() {
        final int userId = Configure.ins().getLastUid();

        // A new instance is made whenever the last user id changes. The file name has no user id
        // in it, so every instance reads and writes the same value.
        if (sCurrentInstance == null || sCurrentInstance.mCurrentUserId != userId) {
            sCurrentInstance = new KTVColorfulPrefs(userId);
        }

        return sCurrentInstance;
    }

    public int getId() {
        // Returns 0 when nothing was saved.
        return mSharedPrefs.getInt("colorful_id", 0);
    }

    public void setId(int id) {
        mSharedPrefs.edit().putInt("colorful_id", id).apply();
    }

}
