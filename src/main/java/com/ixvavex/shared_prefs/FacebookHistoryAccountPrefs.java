/*
 * Keeps the Facebook accounts that have been saved, each as JSON under its user id, in one of two
 * preference files picked by the debug HTTP flag. Each enum holder opens its file on first use, so
 * the file for the other mode is not opened.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.AppApplication;
import com.ixvavex.model.FBUser;
import com.ixvavex.utils.json.JSON;

import java.util.ArrayList;
import java.util.Set;

public final class FacebookHistoryAccountPrefs {

    private enum DebugSharedPrefsHolder {
        instance;

        private final SharedPreferences sharedPrefs = AppApplication.get().getSharedPreferences("fb_accounts__", Context.MODE_PRIVATE);
    }

    private enum ReleaseSharedPrefsHolder {
        instance;

        private final SharedPreferences sharedPrefs = AppApplication.get().getSharedPreferences("fb_accounts", Context.MODE_PRIVATE);
    }

    private FacebookHistoryAccountPrefs() {

    }

    private static SharedPreferences getSharedPres() {
        if (AppApplication.get().isDebugHttp()) {
            return DebugSharedPrefsHolder.instance.sharedPrefs;
        } else {
            return ReleaseSharedPrefsHolder.instance.sharedPrefs;
        }
    }

    /**
     * Saving an account whose user id is already stored replaces the earlier entry.
     */
    public static void saveFacebookAccount(FBUser fbUser) {
        getSharedPres().edit().putString(String.valueOf(fbUser.getUserId()), JSON.toJson(fbUser)).apply();
    }

    public static ArrayList<FBUser> getFacebookAccount() {
        ArrayList<FBUser> fbUsers = new ArrayList<>();

        SharedPreferences prefs = getSharedPres();
        Set<String> keySet = prefs.getAll().keySet();

        // Accounts come back in the key order of the map returned by getAll, which is not a fixed
        // order.
        for (String key : keySet) {
            String json = prefs.getString(key, "");
            // A value is parsed when it starts with { or ends with }; any other value is skipped.
            if (json.startsWith("{") || json.endsWith("}")) {
                fbUsers.add(JSON.parse(json, FBUser.class));
            }
        }
        return fbUsers;
    }

    public static void remove(int userId) {
        getSharedPres().edit().remove(String.valueOf(userId)).apply();
    }
}
