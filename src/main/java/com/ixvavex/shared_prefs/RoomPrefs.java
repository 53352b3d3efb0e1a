/*
 * Reads and writes per-user room display switches that show or hide messages and animations. Each
 * switch is a boolean key with a getter, and a setter that writes it with apply. The file name
 * takes the last uid when the object is built. An instance therefore stays bound to that user even
 * if Configure's uid changes later.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;

public final class RoomPrefs {

    private static final String PREFS_NAME = "room_pref";
    private final SharedPreferences mSharedPrefs;

    public RoomPrefs() {
        // Example: with last uid 1001 the file is named "room_pref_1001".
        String prefsName = PREFS_NAME + "_" + Configure.ins().getLastUid();
        mSharedPrefs = AppApplication.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * 是否飞屏
     */
    public boolean isEnableFlyHear() {
        // Defaults to true, unlike every other switch here, which reads false until it is set.
        return mSharedPrefs.getBoolean("fly_hear", true);
    }

    public void setEnableFlyHear(boolean enable) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        mSharedPrefs.edit().putBoolean("fly_hear", enable).apply();
    }

    public boolean isHideRedMsg() {
        return mSharedPrefs.getBoolean("hide_red_message", false);
    }

    public void setHideRedMsg(boolean hide) {
        mSharedPrefs.edit().putBoolean("hide_red_message", hide).apply();
    }

    public boolean isHideGoldGiftMsg() {
        return mSharedPrefs.getBoolean("hide_gold_gift_message", false);
    }

    public void setHideGoldGiftMsg(boolean hide) {
        mSharedPrefs.edit().putBoolean("hide_gold_gift_message", hide).apply();
    }

    /**
     * 隐藏麦位成就
     */
    public boolean isHideMicAchievement() {
        return mSharedPrefs.getBoolean("hide_mic_achievement", false);
    }

    public void setHideMicAchievement(boolean hide) {
        mSharedPrefs.edit().putBoolean("hide_mic_achievement", hide).apply();
    }

    /**
     * 隐藏礼物动画
     */
    public boolean isHideGiftAnim() {
        return mSharedPrefs.getBoolean("hide_gift_anim", false);
    }

    public void setHideGiftAnim(boolean hide) {
        mSharedPrefs.edit().putBoolean("hide_gift_anim", hide).apply();
    }

    /**
     * 隐藏用户进场动画
     */
    public boolean isHideUserEnterAnim() {
        return mSharedPrefs.getBoolean("hide_user_enter_anim", false);
    }

    public void setHideUserEnterAnim(boolean hide) {
        mSharedPrefs.edit().putBoolean("hide_user_enter_anim", hide).apply();
    }

    /**
     * 隐藏用户进场消息
     */
    public boolean isHideUserEnterRoomMsg() {
        return mSharedPrefs.getBoolean("hide_user_enter_room_msg", false);
    }

    public void setHideUserEnterRoomMsg(boolean hide) {
        mSharedPrefs.edit().putBoolean("hide_user_enter_room_msg", hide).apply();
    }
}
