/*
 * Stores notification settings for the last logged-in user, in a preferences file named from that
 * user id, with opened files cached per id in a static map. put copies all seven flags from a
 * NoticeConfig in one write and records the time in last_modified. Each setter writes one flag
 * without touching that time. Every getter defaults to true when its flag was never written.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.LongSparseArray;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.model.NoticeConfig;

public final class NoticeConfigPrefs {

    private static final LongSparseArray<SharedPreferences> sSharedPrefsMap = new LongSparseArray<>();

    /**
     * The user id is read twice, and the file is cached under the second value. For uid 7 the file
     * is 7_notice_config.
     */
    public static SharedPreferences get() {
        SharedPreferences prefs = sSharedPrefsMap.get(Configure.ins().getLastUid());

        if (prefs == null) {
            int uid = Configure.ins().getLastUid();
            prefs = AppApplication.getContext().getSharedPreferences(uid + "_notice_config", Context.MODE_PRIVATE);
            sSharedPrefsMap.put(uid, prefs);
        }

        return prefs;
    }

    /**
     * A null config writes nothing and leaves last_modified unchanged.
     */
    public static void put(NoticeConfig config) {
        if (config == null) {
            return;
        }
        get().edit().putBoolean("top_msg_on_mic_close", config.isTopMsgOnMicClose())
                .putBoolean("top_msg_in_room_close", config.isTopMsgInRoomClose())
                .putBoolean("top_msg_all_close", config.isTopMsgAllClose())
                .putBoolean("notice_focus", config.isNoticeFocus())
                .putBoolean("notice_comment", config.isNoticeComment())
                .putBoolean("notice_praise", config.isNoticePraise())
                .putBoolean("notice_gift", config.isNoticeGift())
                .putLong("last_modified", System.currentTimeMillis())
                .apply();
    }

    /**
     * Returns 0 when put has never run for this user; the single-flag setters do not update this
     * value.
     */
    public static long lastModified() {
        return get().getLong("last_modified", 0);
    }

    /**
     * Saves one flag in its own write, so calling several setters makes several separate saves.
     */
    public static void setTopMsgOnMicClose(boolean needNotify) {
        get().edit().putBoolean("top_msg_on_mic_close", needNotify).apply();
    }

    public static boolean isTopMsgOnMicClose() {
        return get().getBoolean("top_msg_on_mic_close", true);
    }

    public static void setTopMsgInRoomClose(boolean needNotify) {
        get().edit().putBoolean("top_msg_in_room_close", needNotify).apply();
    }

    public static boolean isTopMsgInRoomClose() {
        return get().getBoolean("top_msg_in_room_close", true);
    }

    public static void setTopMsgAllClose(boolean needNotify) {
        get().edit().putBoolean("top_msg_all_close", needNotify).apply();
    }

    public static boolean isTopMsgAllClose() {
        // Defaults to true, like every flag here, so a new user reads all of them as set.
        return get().getBoolean("top_msg_all_close", true);
    }

    public static void setNoticeFocus(boolean needNotify) {
        get().edit().putBoolean("notice_focus", needNotify).apply();
    }

    public static boolean isNoticeFocus() {
        return get().getBoolean("notice_focus", true);
    }

    public static void setNoticeComment(boolean needNotify) {
        get().edit().putBoolean("notice_comment", needNotify).apply();
    }

    public static boolean isNoticeComment() {
        return get().getBoolean("notice_comment", true);
    }

    public static void setNoticePraise(boolean needNotify) {
        get().edit().putBoolean("notice_praise", needNotify).apply();
    }

    public static boolean isNoticePraise() {
        return get().getBoolean("notice_praise", true);
    }

    public static void setNoticeGift(boolean needNotify) {
        get().edit().putBoolean("notice_gift", needNotify).apply();
    }

    public static boolean isNoticeGift() {
        return get().getBoolean("notice_gift", true);
    }

}
