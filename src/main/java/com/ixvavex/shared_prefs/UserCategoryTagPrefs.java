/*
 * Decides whether a user-category tag prompt should still appear for a given uid, using two flags
 * kept in a file per uid.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.AppApplication;

public class UserCategoryTagPrefs {
    private final SharedPreferences mSharedPrefs;

    public UserCategoryTagPrefs(int uid) {
        mSharedPrefs = AppApplication.getContext().getSharedPreferences(
                "user_category_tag_" + uid, Context.MODE_PRIVATE
        );
    }

    public boolean isShow() {
        boolean isSet = mSharedPrefs.getBoolean("is_set", false);
        // Once setSet has run, the prompt stays hidden whatever is_showed holds. Otherwise it
        // shows until setShowed is called.
        if (isSet) return false;

        boolean isShowed = mSharedPrefs.getBoolean("is_showed", false);
        return !isShowed;
    }

    /**
     * 标记已显示
     */
    public void setShowed() {
        mSharedPrefs.edit().putBoolean("is_showed", true).apply();
    }

    /**
     * 标记已设置标签
     */
    public void setSet() {
        mSharedPrefs.edit().putBoolean("is_set", true).apply();
    }
}
