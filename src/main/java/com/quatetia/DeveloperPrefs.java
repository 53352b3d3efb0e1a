/*
 * Stores developer-mode settings in a private SharedPreferences file through the single enum
 * constant. It holds an on/off switch, the end time of a verification lockout, a host string, and
 * several UI toggles. Each getter reads its key with a fixed default. Each setter writes with
 * apply(), except setOpen, which uses commit() so that its return value can report the write.
 */
package com.quatetia;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.AppApplication;

public enum DeveloperPrefs {
    instance;

    /**
     * This is loaded when the enum constant is first used, so AppApplication.get() must already
     * return a usable context by then.
     */
    private SharedPreferences mSharedPreferences = AppApplication.get().getSharedPreferences("abc_developer_prefs", Context.MODE_PRIVATE);

    public boolean isOpen() {
        return mSharedPreferences.getBoolean("is_open_v2", false);
    }

    /**
     * Returns false both when the switch is already on and when the synchronous commit fails. It
     * returns true only when a fresh switch-on was written.
     */
    public boolean setOpen() {
        if (isOpen()) {
            return false;
        }
        return mSharedPreferences.edit().putBoolean("is_open_v2", true).commit();
    }

    /**
     * This is the epoch-millisecond time at which the gesture lockout ends. The default 0 means no
     * lockout has been recorded.
     */
    public long getVerifyTimeCloseEnd() {
        return mSharedPreferences.getLong("verify_time_close_end", 0);
    }

    public void setVerifyTimeCloseEnd(long end) {
        mSharedPreferences.edit().putLong("verify_time_close_end", end).apply();
    }

    public void setClose() {
        mSharedPreferences.edit().putBoolean("is_open_v2", false).apply();
    }

    public String getHost() {
        return mSharedPreferences.getString("base_host", "service-host.example");
    }

    public void setHost(String host) {
        mSharedPreferences.edit().putString("base_host", host).apply();
    }

    public boolean isFastLoginConfig() {
        return mSharedPreferences.getBoolean("is_fast_login_config", true);
    }

    public void setFastLoginConfig(boolean is){
        mSharedPreferences.edit().putBoolean("is_fast_login_config", is).apply();
    }

    public boolean isHideAutoDialog() {
        return mSharedPreferences.getBoolean("is_hide_auto_dialog", false);
    }

    public void setHideAutoDialog(boolean value) {
        mSharedPreferences.edit().putBoolean("is_hide_auto_dialog", value).apply();
    }
    /**
     * A value of -1 means no index is saved. setHomeTabIndex removes the key for negative values,
     * so this default comes back.
     */
    public int getHomeTabIndex() {
        return mSharedPreferences.getInt("home_tab_index", -1);
    }

    public void setHomeTabIndex(int value) {
        if(value>=0){
            mSharedPreferences.edit().putInt("home_tab_index", value).apply();
        }else{
            mSharedPreferences.edit().remove("home_tab_index").apply();
        }
    }


    public boolean isClickingUserInfoAvatar() {
        return mSharedPreferences.getBoolean("is_clicking_user_info_avatar", false);
    }

    public void setClickingUserInfoAvatar(boolean value) {
        mSharedPreferences.edit().putBoolean("is_clicking_user_info_avatar", value).apply();
    }


    public boolean isDefSystemPhotoPicker() {
        return mSharedPreferences.getBoolean("is_def_system_photo_picker", false);
    }

    public void setDefSystemPhotoPicker(boolean value) {
        mSharedPreferences.edit().putBoolean("is_def_system_photo_picker", value).apply();
    }


}
