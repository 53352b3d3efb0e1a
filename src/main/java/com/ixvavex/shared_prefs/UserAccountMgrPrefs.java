/*
 * Saves signed-in account records as JSON strings, one key per user id, in a single file. The file
 * name depends on the app's debug HTTP flag. put and remove add or drop one account, and get
 * parses one back. getList collects every account key and orders the records by login time.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.AppApplication;
import com.ixvavex.model.LoginUserMgr;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserAccountMgrPrefs {

    private final SharedPreferences mSharedPrefs;

    public UserAccountMgrPrefs() {
        // The debug flag selects a different file, so accounts saved in one mode do not appear in
        // the other.
        String prefsName = AppApplication.get().isDebugHttp() ?
                "happy_loong_uu_pp_aa_god_super_debug" : "happy_loong_uu_pp_aa_god_super";
        mSharedPrefs = AppApplication.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void put(LoginUserMgr mgr) {
        mSharedPrefs.edit().putString("happy_user_id_" + mgr.getUserId(), JSON.toJson(mgr)).apply();
    }

    public void remove(int userId) {
        mSharedPrefs.edit().remove("happy_user_id_" + userId).apply();
    }

    public boolean contains(int userId) {
        return mSharedPrefs.contains("happy_user_id_" + userId);
    }

    @NonNull
    public List<LoginUserMgr> getList() {
        List<LoginUserMgr> tempList = new ArrayList<>();
        for (String key : mSharedPrefs.getAll().keySet()) {
            // Only keys with the account prefix are parsed; any other key in the file is ignored.
            if (!key.startsWith("happy_user_id_")) {
                continue;
            }
            String mgrString = mSharedPrefs.getString(key, null);
            if (TextUtil.isNotEmpty(mgrString)) {
                tempList.add(JSON.parse(mgrString, LoginUserMgr.class));
            }
        }

        // mgr1 is compared against mgr, which reverses ObjUtil.compare's order on login time.
        Collections.sort(tempList, (mgr, mgr1) ->
                ObjUtil.compare(mgr1.getLoginTime(), mgr.getLoginTime()));

        return tempList;
    }

    @Nullable
    public LoginUserMgr get(int userId) {
        // A missing user hands JSON.parse an empty string, and the result is marked nullable.
        return JSON.parse(mSharedPrefs.getString("happy_user_id_" + userId, ""), LoginUserMgr.class);
    }
}
