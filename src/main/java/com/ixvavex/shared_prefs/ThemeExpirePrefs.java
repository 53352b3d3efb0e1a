/*
 * Holds the theme id and name saved when a theme expires, so the theme can be reset later. There
 * is one instance per user id, each with its own file. setTheme writes both values together.
 * getTheme returns them, or null when neither is usable. clear removes them.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.utils.TextUtil;

/**
 * 主题过期后缓存的主题，用于重置
 */
public final class ThemeExpirePrefs {
    private static final SparseArray<ThemeExpirePrefs> sInstances = new SparseArray<>();

    private final SharedPreferences mSharedPrefs;

    public static ThemeExpirePrefs get() {
        int lastUid = Configure.ins().getLastUid();
        ThemeExpirePrefs temp = sInstances.get(lastUid);
        if (temp == null) {
            // On a miss, the lookup is repeated under the class lock. If another thread created
            // the instance for this uid in the meantime, that instance is reused instead of being
            // replaced.
            synchronized (ThemeExpirePrefs.class) {
                temp = sInstances.get(lastUid);
                if (temp == null) {
                    temp = new ThemeExpirePrefs(lastUid);
                    sInstances.put(lastUid, temp);
                }
            }
        }
        return temp;
    }

    private ThemeExpirePrefs(int uid) {
        mSharedPrefs = AppApplication.get().getSharedPreferences(
                "theme_expire_prefs_" + uid, Context.MODE_PRIVATE
        );
    }

    /**
     * 缓存过期主题
     */
    public void setTheme(int themeId, String themeName) {
        mSharedPrefs.edit()
                .putInt("theme_id", themeId)
                .putString("theme_name", themeName)
                .apply();
    }

    /**
     * 获取过期主题
     */
    @Nullable
    public SimpleThemeInfo getTheme() {
        // Both reads fall back to defaults, 0 for the id and "" for the name, when nothing is
        // stored.
        int themeId = mSharedPrefs.getInt("theme_id", 0);
        String themeName = mSharedPrefs.getString("theme_name", "");

        // Returns null only when the id is not positive and TextUtil.isNotEmpty is false for the
        // name. Example: id 0 with the name "Blue" still yields an object holding id 0.
        if (themeId <= 0 && !TextUtil.isNotEmpty(themeName)) {
            return null;
        } else {
            return new SimpleThemeInfo(themeId, themeName);
        }
    }

    public void clear() {
        mSharedPrefs.edit().clear().apply();
    }

    public static class SimpleThemeInfo {
        private final int themeId;
        private final String themeName;

        public SimpleThemeInfo(int themeId, String themeName) {
            this.themeId = themeId;
            this.themeName = themeName;
        }

        public int getThemeId() {
            return themeId;
        }

        public String getThemeName() {
            return themeName;
        }

    }
}
