/*
 * Reports accompaniment and user-work events to analytics through a single lazily created
 * instance. Each method picks an event name and category from the IxvaVexAnalytics constants and
 * passes them with a value to GoogleAnalyticsManager.gaSendEvent. It then writes the same triple
 * to the debug log through logMsg. Count-style events send a long of 1, while timing and search
 * events send their value as a string.
 */
package com.ixvavex.util;

import com.ixvavex.googleGCM.GoogleAnalyticsManager;

public class IxvaVexAnalyticsHelper {

    private static final String TAG = IxvaVexAnalyticsHelper.class.getName();
    /**
     * volatile lets the double-checked locking in getInstance hand out a fully built instance to
     * other threads.
     */
    private static volatile IxvaVexAnalyticsHelper mHelper;
    private GoogleAnalyticsManager manager;
    public static IxvaVexAnalyticsHelper getInstance() {

        // The first check skips the lock once the instance exists. The second stops two threads
        // that both saw null from each creating one.
        if (mHelper == null) {
            synchronized (IxvaVexAnalyticsHelper.class) {
                if (mHelper == null) {
                    mHelper = new IxvaVexAnalyticsHelper();
                }
            }
        }

        return mHelper;

    }

    private IxvaVexAnalyticsHelper() {

        manager = GoogleAnalyticsManager.getInstance();
    }

    public void downloadAccompanyTime(String svo, int time) {

        String firstName = IxvaVexAnalytics.Accompany.NAME;
        // The svo value is substituted into the category template, so each value gets its own
        // category.
        String secondName = String.format(IxvaVexAnalytics.Accompany.Category.ACCOMPANY_DOWNLOAD_WAITING_TIME, svo);

        manager.gaSendEvent(firstName,secondName,String.valueOf(time));

        logMsg(firstName, secondName, time);
    }

    /**
     * 伴奏下载状态
     */
    public void downloadAccompanyStatus(boolean isSucess) {

        String firstName = IxvaVexAnalytics.Accompany.NAME;
        String secondName ;
        if (isSucess) {
            secondName = IxvaVexAnalytics.Accompany.Category.ACCOMPANY_DOWNLOAD_SUCCESS;
        } else {
            secondName = IxvaVexAnalytics.Accompany.Category.ACCOMPANY_DOWNLOAD_FAITURE;
        }
        int times = 1;
        // The long overload is used to send a count of 1 per call.
        manager.gaSendEvent(firstName, secondName, (long) times);

        logMsg(firstName, secondName, times);
    }

    /**
     * 回放失败
     */
    public void playWorksFaiture() {
        String firstName = IxvaVexAnalytics.UserWorks.NAME;
        String secondName = IxvaVexAnalytics.UserWorks.Category.USER_SONG_PLAY_FAITURE;
        int times = 1;
        manager.gaSendEvent(firstName, secondName, (long) times);

        logMsg(firstName, secondName, times);
    }

    /**
     * 缓冲时间
     */
    public void workWaitingTime(long time) {
        String firstName = IxvaVexAnalytics.UserWorks.NAME;
        String secondName = IxvaVexAnalytics.UserWorks.Category.USER_WORK_PREPERING_TIME;
        int times = 1;
        // The event carries the time, but the log line records the count of 1 instead.
        manager.gaSendEvent(firstName, secondName, String.valueOf(time));

        logMsg(firstName, secondName, times);
    }

    public void accompanySearch(String keyword) {
        String firstName = IxvaVexAnalytics.Accompany.NAME;
        String secondName = IxvaVexAnalytics.Accompany.Category.ACCOMPANY_SEARCH;
        // The keyword is sent as given, including null or empty values.
        manager.gaSendEvent(firstName, secondName, keyword);
        logMsg(firstName, secondName, keyword);
    }


    private void logMsg(String firstName, String secondName, Object arguments) {

        // The arguments object is formatted with %s, so numbers and strings both appear in their
        // String.valueOf form.
        String log = String.format("FirstName : %s , SecondName : %s , Args :  %s", firstName, secondName, arguments);
        LogUtils.d(TAG, log);
    }

}
