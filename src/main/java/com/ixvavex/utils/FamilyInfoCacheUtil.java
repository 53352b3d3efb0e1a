/*
 * Caches a family member's avatar and name in a private SharedPreferences file, one pair of
 * entries per id, and returns an empty string on reads when nothing is stored. The int overloads
 * convert the id with String.valueOf, so put(12, ...) and getName("12") share the same entries.
 */
package com.ixvavex.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.BaseApp;

public class FamilyInfoCacheUtil {
    private static final String SP_NAME = "family_info_cache";

    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_NAME = "name";

    private FamilyInfoCacheUtil() {}

    /**
     * Keys are the id followed by the field name, e.g. id 12 gives "12avatar" and "12name". Both
     * are written in one edit, and apply updates memory at once and writes to disk in the
     * background. A null id becomes the prefix "null".
     */
    public static void put(String id, String avatar, String name) {
        Application app = BaseApp.get();
        SharedPreferences sp = app.getBaseContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        sp.edit()
                .putString(id + KEY_AVATAR, avatar)
                .putString(id + KEY_NAME, name)
                .apply();
    }

    public static void put(int id, String avatar, String name) {
        put(String.valueOf(id), avatar, name);
    }

    public static String getAvatar(String id) {
        Application app = BaseApp.get();
        SharedPreferences sp = app.getBaseContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(id + KEY_AVATAR, "");
    }

    public static String getAvatar(int id) {
        return getAvatar(String.valueOf(id));
    }

    public static String getName(String id) {
        Application app = BaseApp.get();
        SharedPreferences sp = app.getBaseContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(id + KEY_NAME, "");
    }

    public static String getName(int id) {
        return getName(String.valueOf(id));
    }
}
