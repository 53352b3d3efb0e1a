/*
 * Reads the last saved user id and token from the app's private SharedPreferences file named after
 * its package, giving 0 or an empty string when nothing is stored.
 */
package com.ixvavex.utils;

import android.app.Application;
import android.content.Context;

import com.ixvavex.BaseApp;

/**
 * 配置工具类
 *
 */
public final class ConfigureUtil {

    private ConfigureUtil() {
    }

    public static int getUserId() {
        Application app = BaseApp.get();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE)
                .getInt("CONFIG_LAST_UID", 0);
    }

    public static String getToken() {
        Application app = BaseApp.get();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE)
                .getString("CONFIG_LAST_TOKEN", "");
    }
}
