/*
 * Keeps per-user flags and timestamps in SharedPreferences that decide whether newcomer-task UI
 * elements appear. setNewcomerTaskShowed(true) starts a time window and clears the daily marker.
 * Inside that window, isNewcomerTaskShowing reports true at most once per calendar day, and
 * setCurrentDayShow records each day's display. The room-tab icon flag expires seven days after it
 * was last set.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.AppApplication;
import com.ixvavex.utils.ObjUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class NewcomerTaskPrefs {

    private final SharedPreferences mSharedPrefs;
    private final SimpleDateFormat mCurrentDayKey;

    public NewcomerTaskPrefs(int userId) {
        // The file name includes userId, so each user keeps separate state.
        mSharedPrefs = AppApplication.getContext().getSharedPreferences("ixvavex_newcomer_task_" + userId, Context.MODE_PRIVATE);
        mCurrentDayKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    }

    public boolean isFollowListShowing() {
        return mSharedPrefs.getBoolean("is_follow_list_showing", false);
    }

    public void setFollowListShowed(boolean showed) {
        mSharedPrefs.edit().putBoolean("is_follow_list_showing", showed).apply();
    }

    /**
     * 新手任务是否显示了
     *
     * @return true->显示了 false->还没有显示
     */
    public boolean isNewcomerTaskShowing() {
        final boolean isShowing = mSharedPrefs.getBoolean("is_newcomer_task_showing", false);

        if (isShowing) {
            // A missing value reads as 0, which makes the elapsed time huge, so the window check
            // below fails.
            final long firstTime = mSharedPrefs.getLong("first_time", 0);
            final long currentTime = System.currentTimeMillis();

            // 3.3 天
            long allDay = 285120000L;

            if (currentTime - firstTime < allDay) {
                final long currentDayShowTime = mSharedPrefs.getLong("newcomer_task_show_time", 0);

                // No show has been recorded since the window began, so the task is due.
                if (currentDayShowTime == 0) {
                    return true;
                }

                // True only when today's yyyyMMdd string, in the default time zone, differs from
                // that of the last show. For example, a show at 23:59 allows another two minutes
                // later.
                return ObjUtil.unequals(mCurrentDayKey.format(System.currentTimeMillis()), mCurrentDayKey.format(currentDayShowTime));
            }
        }

        return false;
    }

    public void setNewcomerTaskShowed(boolean showed) {
        mSharedPrefs.edit().putBoolean("is_newcomer_task_showing", showed).apply();

        if (showed) {
            // Restarts the window and clears the daily marker, so the next check returns true.
            mSharedPrefs.edit().putLong("first_time", System.currentTimeMillis()).apply();
            mSharedPrefs.edit().remove("newcomer_task_show_time").apply();
        }
    }

    public void setCurrentDayShow() {
        mSharedPrefs.edit().putLong("newcomer_task_show_time", System.currentTimeMillis()).apply();
    }

    public void setShowNewcomerTaskRoomTabIcon(boolean isShow) {
        mSharedPrefs.edit()
                .putBoolean("room_tab_is_show_newcomer_task", isShow)
                .putLong("room_tab_is_show_newcomer_task_time", System.currentTimeMillis())
                .apply();
    }

    public boolean isShowNewcomerTaskRoomTabIcon() {
        boolean isShow = mSharedPrefs.getBoolean("room_tab_is_show_newcomer_task", false);

        if (isShow) {
            long showTime = mSharedPrefs.getLong("room_tab_is_show_newcomer_task_time", 0);
            // Seven days is 604800000 ms, which fits in int arithmetic. A zero timestamp counts as
            // expired.
            return showTime > 0 && System.currentTimeMillis() - showTime < 7 * 24 * 60 * 60 * 1000;
        }

        return false;
    }

}
