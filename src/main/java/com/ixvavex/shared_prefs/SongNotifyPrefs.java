/*
 * Keeps three per-user flags for song hint visibility in one shared file. The flags cover
 * comments, praise and received gifts. Users are told apart by putting Configure's last uid in
 * front of each key, and that uid is read again on every call.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;

public final class SongNotifyPrefs {
    private SongNotifyPrefs() {
    }

    @Nullable
    private static SharedPreferences sSharedPreferences;

    /**
     * Opens the file on first use and keeps it in the static field for later calls.
     */
    private static SharedPreferences get() {
        if (sSharedPreferences == null) {
            sSharedPreferences = AppApplication.getContext().getSharedPreferences(
                    "song_notify", Context.MODE_PRIVATE
            );
        }
        return sSharedPreferences;
    }

    public static boolean getSongCommentHintVisibility() {
        // Example: uid 1001 reads the key "1001_song_comment_record_visibility"; if that key is
        // not stored, the result is false.
        return get().getBoolean(Configure.ins().getLastUid() + "_song_comment_record_visibility", false);
    }

    /**
     * The key must be built exactly as in the matching getter, or the stored flag would never be
     * found.
     */
    public static void putSongCommentHintVisibility(boolean visible) {
        get().edit().putBoolean(Configure.ins().getLastUid() + "_song_comment_record_visibility", visible).apply();
    }

    public static boolean getSongPraiseHintVisibility() {
        return get().getBoolean(Configure.ins().getLastUid() + "_song_praise_record_visibility", false);
    }

    public static void putSongPraiseHintVisibility(boolean visible) {
        get().edit().putBoolean(Configure.ins().getLastUid() + "_song_praise_record_visibility", visible).apply();
    }

    public static boolean getSongReceiveGiftHintVisibility() {
        return get().getBoolean(Configure.ins().getLastUid() + "_song_receive_gift_record_visibility", false);
    }

    public static void putSongReceiveGiftHintVisibility(boolean visible) {
        get().edit().putBoolean(Configure.ins().getLastUid() + "_song_receive_gift_record_visibility", visible).apply();
    }


}
