/*
 * Remembers, for the current user, when an alert about another user was last shown, and counts it
 * as shown for one day after that. get() hands out one instance per uid, and each instance is
 * bound to its own file.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.LongSparseArray;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;

import java.util.concurrent.TimeUnit;

public final class SongUploadNoticeAddAlertPrefs {
    private static final LongSparseArray<SongUploadNoticeAddAlertPrefs> sInstances = new LongSparseArray<>();

    private final SharedPreferences mSharedPreferences;

    private SongUploadNoticeAddAlertPrefs(int lastUid) {
        mSharedPreferences = AppApplication.getContext().getSharedPreferences(
                lastUid + "_song_upload_notice_add_alert", Context.MODE_PRIVATE
        );
    }

    public static SongUploadNoticeAddAlertPrefs get() {
        int lastUid = Configure.ins().getLastUid();
        SongUploadNoticeAddAlertPrefs temp = sInstances.get(lastUid);
        if (temp == null) {
            temp = new SongUploadNoticeAddAlertPrefs(lastUid);
            sInstances.put(lastUid, temp);
        }
        return temp;
    }

    public boolean isShowed(int addedUid) {
        long showTime = mSharedPreferences.getLong("alert_show_user_time_" + addedUid, 0);
        // Example: a showing 2 hours ago gives 7,200,000 ms, below 86,400,000, so the result is
        // true. A missing key or a stored 0 gives a gap far above one day, so the result is false.
        return System.currentTimeMillis() - showTime < TimeUnit.DAYS.toMillis(1);
    }

    public void setShowed(int addedUid, boolean showed) {
        // Passing false stores 0, which isShowed then reads as not shown.
        mSharedPreferences.edit().putLong(
                "alert_show_user_time_" + addedUid, showed ? System.currentTimeMillis() : 0
        ).apply();
    }
}
