/*
 * Stores the current theme's look for the current user. This covers the theme id, bottom-nav
 * button image pairs, nav and action bar backgrounds, title colors and extra heights. get() keeps
 * one instance per uid, each over its own "theme_prefs_<uid>" file. String setters store a value
 * when TextUtil.isNotEmpty accepts it and remove the key otherwise, so the matching getters return
 * null for that field. Color strings are kept as text and parsed on read, falling back to the
 * caller's default. clear() wipes every key in the file.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.SparseArray;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.utils.TextUtil;

public final class ThemePrefs {
    /**
     * Keyed by uid. An entry is created on the first request for that uid and is never removed
     * here.
     */
    private static final SparseArray<ThemePrefs> sInstances = new SparseArray<>();

    private final SharedPreferences mSharedPrefs;

    public static ThemePrefs get() {
        int lastUid = Configure.ins().getLastUid();
        ThemePrefs temp = sInstances.get(lastUid);
        if (temp == null) {
            // The second lookup runs under the class lock. Two threads that both missed take the
            // lock in turn, and the later one finds and returns the instance the earlier one
            // stored.
            synchronized (ThemePrefs.class) {
                temp = sInstances.get(lastUid);
                if (temp == null) {
                    temp = new ThemePrefs(lastUid);
                    sInstances.put(lastUid, temp);
                }
            }
        }
        return temp;
    }

    private ThemePrefs(int uid) {
        // Example: uid 1001 opens the file "theme_prefs_1001".
        mSharedPrefs = AppApplication.get().getSharedPreferences(
                "theme_prefs_" + uid, Context.MODE_PRIVATE
        );
    }

    /**
     * 设置当前主题id
     */
    public void setCurrentThemeId(int themeId) {
        mSharedPrefs.edit().putInt("theme_id", themeId).apply();
    }

    /**
     * 获取主题id
     */
    public int getCurrentThemeId() {
        // 0 means no id is stored, either because none was ever set or because clear wiped it.
        return mSharedPrefs.getInt("theme_id", 0);
    }

    /**
     * 设置首页按钮
     */
    public void setNavHomeButton(String normalUrl, String selectedUrl) {
        // When TextUtil.isNotEmpty rejects a url, its key is removed instead of stored, so
        // getNavHomeButton then returns null in that slot.
        if (TextUtil.isNotEmpty(normalUrl)) {
            // Each key is written by its own edit and apply. The normal and selected urls are
            // handled independently, so one can be stored while the other is removed.
            mSharedPrefs.edit().putString("nav_home_normal", normalUrl).apply();
        } else {
            mSharedPrefs.edit().remove("nav_home_normal").apply();
        }
        if (TextUtil.isNotEmpty(selectedUrl)) {
            mSharedPrefs.edit().putString("nav_home_selected", selectedUrl).apply();
        } else {
            mSharedPrefs.edit().remove("nav_home_selected").apply();
        }
    }

    /**
     * 获取首页按钮（未选中，选中）
     */
    public String[] getNavHomeButton() {
        String normal = mSharedPrefs.getString("nav_home_normal", null);
        String selected = mSharedPrefs.getString("nav_home_selected", null);
        // Index 0 holds the unselected url and index 1 the selected one, and either slot can be
        // null.
        return new String[]{normal, selected};
    }

    /**
     * 设置聊天室按钮
     */
    public void setNavRoomButton(String normalUrl, String selectedUrl) {
        // Uses the same store-or-remove rule as the home button, applied to the room button pair.
        if (TextUtil.isNotEmpty(normalUrl)) {
            mSharedPrefs.edit().putString("nav_room_normal", normalUrl).apply();
        } else {
            mSharedPrefs.edit().remove("nav_room_normal").apply();
        }
        if (TextUtil.isNotEmpty(selectedUrl)) {
            mSharedPrefs.edit().putString("nav_room_selected", selectedUrl).apply();
        } else {
            mSharedPrefs.edit().remove("nav_room_selected").apply();
        }
    }

    /**
     * 获取聊天室按钮（未选中，选中）
     */
    public String[] getNavRoomButton() {
        // Uses the same two-slot layout, normal then selected, with null where a url is unset.
        String normal = mSharedPrefs.getString("nav_room_normal", null);
        String selected = mSharedPrefs.getString("nav_room_selected", null);
        return new String[]{normal, selected};
    }

    /**
     * 设置音乐按钮
     */
    public void setNavMusicButton(String normalUrl, String selectedUrl) {
        // Uses the same store-or-remove rule, applied to the music button pair.
        if (TextUtil.isNotEmpty(normalUrl)) {
            mSharedPrefs.edit().putString("nav_music_normal", normalUrl).apply();
        } else {
            mSharedPrefs.edit().remove("nav_music_normal").apply();
        }
        if (TextUtil.isNotEmpty(selectedUrl)) {
            mSharedPrefs.edit().putString("nav_music_selected", selectedUrl).apply();
        } else {
            mSharedPrefs.edit().remove("nav_music_selected").apply();
        }
    }

    /**
     * 获取音乐按钮（未选中，选中）
     */
    public String[] getNavMusicButton() {
        // Returns normal then selected, with null for any url that is not stored.
        String normal = mSharedPrefs.getString("nav_music_normal", null);
        String selected = mSharedPrefs.getString("nav_music_selected", null);
        return new String[]{normal, selected};
    }

    /**
     * 设置消息按钮
     */
    public void setNavMsgButton(String normalUrl, String selectedUrl) {
        // Uses the same store-or-remove rule, applied to the message button pair.
        if (TextUtil.isNotEmpty(normalUrl)) {
            mSharedPrefs.edit().putString("nav_msg_normal", normalUrl).apply();
        } else {
            mSharedPrefs.edit().remove("nav_msg_normal").apply();
        }
        if (TextUtil.isNotEmpty(selectedUrl)) {
            mSharedPrefs.edit().putString("nav_msg_selected", selectedUrl).apply();
        } else {
            mSharedPrefs.edit().remove("nav_msg_selected").apply();
        }
    }

    /**
     * 获取消息按钮（未选中，选中）
     */
    public String[] getNavMsgButton() {
        // Returns normal then selected, with null for any url that is not stored.
        String normal = mSharedPrefs.getString("nav_msg_normal", null);
        String selected = mSharedPrefs.getString("nav_msg_selected", null);
        return new String[]{normal, selected};
    }

    /**
     * 设置我的按钮
     */
    public void setNavMeButton(String normalUrl, String selectedUrl) {
        // Uses the same store-or-remove rule, applied to the "me" button pair.
        if (TextUtil.isNotEmpty(normalUrl)) {
            mSharedPrefs.edit().putString("nav_me_normal", normalUrl).apply();
        } else {
            mSharedPrefs.edit().remove("nav_me_normal").apply();
        }
        if (TextUtil.isNotEmpty(selectedUrl)) {
            mSharedPrefs.edit().putString("nav_me_selected", selectedUrl).apply();
        } else {
            mSharedPrefs.edit().remove("nav_me_selected").apply();
        }
    }

    /**
     * 获取我的按钮（未选中，选中）
     */
    public String[] getNavMeButton() {
        // Returns normal then selected, with null for any url that is not stored.
        String normal = mSharedPrefs.getString("nav_me_normal", null);
        String selected = mSharedPrefs.getString("nav_me_selected", null);
        return new String[]{normal, selected};
    }

    /**
     * 设置 bottom nav 背景
     */
    public void setNavBackground(String backgroundUrl) {
        // A rejected url removes the key, so getNavBackground returns null instead of an earlier
        // image.
        if (TextUtil.isNotEmpty(backgroundUrl)) {
            mSharedPrefs.edit().putString("nav_background", backgroundUrl).apply();
        } else {
            mSharedPrefs.edit().remove("nav_background").apply();
        }
    }

    public String getNavBackground() {
        return mSharedPrefs.getString("nav_background", null);
    }

    /**
     * 设置 actionbar 背景
     */
    public void setActionBarBackground(String url) {
        // Uses the same store-or-remove rule, applied to the action bar background.
        if (TextUtil.isNotEmpty(url)) {
            mSharedPrefs.edit().putString("action_bar_background", url).apply();
        } else {
            mSharedPrefs.edit().remove("action_bar_background").apply();
        }
    }

    public String getActionBarBackground() {
        return mSharedPrefs.getString("action_bar_background", null);
    }

    /**
     * 设置底部导航未选中字体颜色
     */
    public void setNavTitleColor(String color) {
        // The color string is stored as given and only checked when it is read. A value that fails
        // to parse stays stored until it is replaced or cleared.
        if (TextUtil.isNotEmpty(color)) {
            mSharedPrefs.edit().putString("nav_title_color", color).apply();
        } else {
            mSharedPrefs.edit().remove("nav_title_color").apply();
        }
    }

    /**
     * 获取底部导航未选中字体颜色
     *
     * @param defaultColor 默认颜色
     */
    public int getNavTitleColor(int defaultColor) {
        try {
            // A missing key passes null to Color.parseColor, which throws, and so does a string it
            // does not recognize. Both are caught here and return defaultColor. Example: "#FF8800"
            // parses to 0xFFFF8800, with full alpha added.
            return Color.parseColor(mSharedPrefs.getString("nav_title_color", null));
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * 设置底部导航选中字体颜色
     */
    public void setNavTitleSelectColor(String color) {
        // Uses the same store-or-remove rule for the selected title color.
        if (TextUtil.isNotEmpty(color)) {
            mSharedPrefs.edit().putString("nav_title_select_color", color).apply();
        } else {
            mSharedPrefs.edit().remove("nav_title_select_color").apply();
        }
    }

    /**
     * 获取底部导航选中字体颜色
     *
     * @param defaultColor 默认颜色
     */
    public int getNavTitleSelectColor(int defaultColor) {
        try {
            // Uses the same fallback as getNavTitleColor: a missing or unparsable value returns
            // defaultColor.
            return Color.parseColor(mSharedPrefs.getString("nav_title_select_color", null));
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * 设置底部主题超出高度
     */
    public void setNavExceedHeight(int height) {
        // The height is stored as given, with no check on its range.
        mSharedPrefs.edit().putInt("nav_exceed_height", height).apply();
    }

    /**
     * 获取底部主题超出高度
     */
    public int getNavExceedHeight() {
        // Returns 0 when no height was ever set or after clear.
        return mSharedPrefs.getInt("nav_exceed_height", 0);
    }

    /**
     * 设置首页顶部title未选中字体颜色
     */
    public void setHomeActionbarTitleColor(String color) {
        // Uses the same store-or-remove rule for the home action bar title color.
        if (TextUtil.isNotEmpty(color)) {
            mSharedPrefs.edit().putString("home_actionbar_title_color", color).apply();
        } else {
            mSharedPrefs.edit().remove("home_actionbar_title_color").apply();
        }
    }

    /**
     * 获取首页顶部title未选中字体颜色
     *
     * @param defaultColor 默认颜色
     */
    public int getHomeActionbarTitleColor(int defaultColor) {
        try {
            // A missing or unparsable value returns defaultColor through the catch.
            return Color.parseColor(mSharedPrefs.getString("home_actionbar_title_color", null));
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * 设置首页顶部title选中字体颜色
     */
    public void setHomeActionbarTitleSelectColor(String color) {
        // Uses the same store-or-remove rule for the selected home action bar title color.
        if (TextUtil.isNotEmpty(color)) {
            mSharedPrefs.edit().putString("home_actionbar_title_select_color", color).apply();
        } else {
            mSharedPrefs.edit().remove("home_actionbar_title_select_color").apply();
        }
    }

    /**
     * 获取首页顶部title选中字体颜色
     *
     * @param defaultColor 默认颜色
     */
    public int getHomeActionbarTitleSelectColor(int defaultColor) {
        try {
            // A missing or unparsable value returns defaultColor through the catch.
            return Color.parseColor(mSharedPrefs.getString("home_actionbar_title_select_color", null));
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * 设置首页顶部主题超出高度
     */
    public void setHomeActionbarExceedHeight(int height) {
        mSharedPrefs.edit().putInt("home_actionbar_exceed_height", height).apply();
    }

    /**
     * 获取首页顶部主题超出高度
     */
    public int getHomeActionbarExceedHeight() {
        // Returns 0 when no height was ever set or after clear.
        return mSharedPrefs.getInt("home_actionbar_exceed_height", 0);
    }

    /**
     * 清除主题
     */
    public void clear() {
        // Removes every key in this user's file, the theme id included, so every getter returns
        // its default afterwards.
        mSharedPrefs.edit().clear().apply();
    }
}
