/*
 * Keeps one static tracker that holds a "UID_<uid>" category. setUserInfo records it only while
 * Configure's report counter stays at or under 14, adding one to the counter on each recorded
 * call. The int sendAction overloads resolve string resources and call the two-string version,
 * which has an empty body, so no action is sent.
 */
package com.ixvavex.manager;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.util.LogUtils;

public class UserActionTracker {

    public static final String TAG =  "UserActionTracker";

    protected static UserActionTracker g_tracker = new UserActionTracker();

    protected GoogleAnalyticsManager.TrackerName _trackerName;
    protected String _uidCategory ;

    /**
     * The check uses >, so calls go through while the stored count is 14 or less; from 15 on,
     * setUserInfo returns without changing the counter or the uid.
     */
    private static final int THRESHODE_DAY = 14;

    public UserActionTracker() {
        _trackerName = GoogleAnalyticsManager.TrackerName.ACTION_TRACKER;
    }

    public static void setUserInfo(int uid) {

        int count= Configure.ins().getGaReportCount();
        LogUtils.d(TAG, "threshode:%d|%d",THRESHODE_DAY,count);
        if(count > THRESHODE_DAY) {
            return;
        }
        Configure.ins().addGaReportCount();
        g_tracker._uidCategory = "UID_" + uid;
    }

    public static void sendAction(int category, String label) {
        // The category is a string resource id resolved through the application context.
        sendAction(AppApplication.getContext().getString(category), label);
    }

    public static void sendAction(String category, String label) {
    }

    public static void sendAction(String category, String label, int remark) {
        // The remark resource text is joined to the label with an underscore: label "play" and
        // remark text "x" give "play_x".
        sendAction(category,label + "_" + AppApplication.getContext().getString(remark));
    }

}
