/*
 * Gives static access to one app-wide preferences file, opened on first use and kept in a static
 * field. Reads go through typed getters with caller-supplied defaults. Writes go through edit(),
 * so the caller must call apply or commit on the returned editor for a change to be saved.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.AppApplication;

import java.util.Set;

/**
 * 通用的存储工具类
 */
public final class NormalPrefs {

    private static SharedPreferences sSharedPreferences;

    private NormalPrefs() {

    }

    private static SharedPreferences get() {
        if (sSharedPreferences == null) {
            sSharedPreferences = AppApplication.getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        }

        return sSharedPreferences;
    }

    /**
     * Each call returns a new editor, and the puts chained on it are saved together when it is
     * applied.
     */
    public static SharedPreferences.Editor edit() {
        return get().edit();
    }

    public static String getString(String key, String defValue) {
        return get().getString(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValues) {
        return get().getStringSet(key, defValues);
    }

    public static int getInt(String key, int defValue) {
        return get().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return get().getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return get().getFloat(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get().getBoolean(key, defValue);
    }

    public static boolean contains(String key) {
        return get().contains(key);
    }

}
