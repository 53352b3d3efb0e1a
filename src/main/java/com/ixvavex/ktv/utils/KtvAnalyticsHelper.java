/*
 * Forwards user activity, connection, loading-time and sharing events to GoogleAnalyticsManager
 * under the single event name KtvAnalytics.NAME, and echoes each one to the debug log. A lazily
 * created shared instance holds the manager and the app version name, both fetched once in the
 * constructor. Each public method makes one gaSendEvent call with a KtvAnalytics.Category
 * constant, then calls logMsg with the same category and the reported value. shareWithType only
 * chooses which sharing method runs.
 */
package com.ixvavex.ktv.utils;

import com.ixvavex.AppApplication;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.util.LogUtils;

public class KtvAnalyticsHelper {

    /**
     * Shared instance, created on the first getInstance call and kept for the life of the class.
     */
    private static KtvAnalyticsHelper mHelper = null;

    private static final String TAG = KtvAnalyticsHelper.class.getName();

    /**
     * Checks for null once without a lock and again inside a lock on the class, so concurrent
     * first callers end up with a single instance and later calls skip the lock.
     */
    public static KtvAnalyticsHelper getInstance() {
        if (mHelper == null) {
            synchronized (KtvAnalyticsHelper.class) {
                if (mHelper == null) {
                    mHelper = new KtvAnalyticsHelper();
                }
            }
        }
        return mHelper;
    }

    private GoogleAnalyticsManager manager;

    private String mVersionName;

    /**
     * Runs on the first getInstance call. AppApplication.get() must already return the application
     * at that point, because the version name is read only here and never refreshed.
     */
    private KtvAnalyticsHelper() {
        manager = GoogleAnalyticsManager.getInstance();
        mVersionName = AppApplication.get().getVersionName();
    }

    /**
     * The counting events pass 1L as the value and log 1, so each call counts as one occurrence.
     */
    public void addHeart() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.ADD_HEART, 1L);
        logMsg(KtvAnalytics.Category.ADD_HEART, 1);
    }

    public void browseOnLineUser() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.BROWSE_ONLINE_USER, 1L);
        logMsg(KtvAnalytics.Category.BROWSE_ONLINE_USER, 1);
    }

    public void userFocus() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.USER_FOCUS, 1L);
        logMsg(KtvAnalytics.Category.USER_FOCUS, 1);
    }

    /**
     * Unlike the counting events, the gift count itself is the event value, so sending 5 gifts
     * reports 5 rather than 1.
     */
    public void sendGiftNum(int giftNum) {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SEND_GIFT_NUM, giftNum);
        logMsg(KtvAnalytics.Category.SEND_GIFT_NUM, giftNum);
    }

    /**
     * The gold amount is a double, so it is sent and logged as its String.valueOf text instead of
     * as a numeric value; for example, 12.5 becomes "12.5".
     */
    public void sendGiftGold(double gold) {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SEND_GIFT_GOLD, String.valueOf(gold));
        logMsg(KtvAnalytics.Category.SEND_GIFT_GOLD, String.valueOf(gold));
    }

    public void sendGiftFaiture() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SEND_GIFT_FAITURE, 1L);
        logMsg(KtvAnalytics.Category.SEND_GIFT_FAITURE, 1);
    }

    public void openUserInfoCard() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.OPEN_USER_INFO_CARD, 1L);
        logMsg(KtvAnalytics.Category.OPEN_USER_INFO_CARD, 1);
    }

    /**
     * The version name goes between the category and the count, which selects the gaSendEvent
     * overload that takes an extra string. Only the connection-loss and join-failure events carry
     * it.
     */
    public void onPipeClose() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.ON_PIPE_CLOSE, mVersionName, 1L);
        logMsg(KtvAnalytics.Category.ON_PIPE_CLOSE, 1);
    }

    public void onPipeReconnectFailed() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.ON_PIPE_RECONNECT_FAILED, mVersionName, 1L);
        logMsg(KtvAnalytics.Category.ON_PIPE_RECONNECT_FAILED, 1);
    }

    /**
     * Analytics receives the raw USER_AT category with no user name, and only the debug log
     * formats userName into it. String.format ignores the extra argument if the category has no
     * format specifier.
     */
    public void at(String userName) {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.USER_AT, 1L);
        logMsg(String.format(KtvAnalytics.Category.USER_AT, userName), 1);
    }

    public void sendMessage() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.USER_SEND_MESSAGE, 1L);
        logMsg(KtvAnalytics.Category.USER_SEND_MESSAGE, 1);
    }

    public void defaultSing() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SONG_DEFAULT_SING, 1L);
        logMsg(KtvAnalytics.Category.SONG_DEFAULT_SING, 1);
    }

    public void waitingMicroPhoneSuccess() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SONG_WAITING_MICROPHONE_SUCCESS, 1L);
        logMsg(KtvAnalytics.Category.SONG_WAITING_MICROPHONE_SUCCESS, 1);
    }

    /**
     * This follows the same split as at: the song name appears only in the log line and never in
     * the analytics event.
     */
    public void switchSong(String songName) {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.CLICK_SWITCH_SONG, 1L);
        logMsg(String.format(KtvAnalytics.Category.CLICK_SWITCH_SONG, songName), 1);
    }

    public void songActionUp() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SONG_ACTION_UP, 1L);
        logMsg(KtvAnalytics.Category.SONG_ACTION_UP, 1);
    }

    /**
     * The duration is sent as text in the string slot with a count of 1, and logged as the raw
     * long. For 350, the event carries "350" and the log shows Args : 350. The unit is whatever
     * the caller measured.
     */
    public void lyricLoadingTime(long time) {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SONG_LYRIC_LOAD_WAITING_TIME, String.valueOf(time), 1L);
        logMsg(KtvAnalytics.Category.SONG_LYRIC_LOAD_WAITING_TIME, time);
    }

    /**
     * Picks one of two categories from the flag, and both branches report a count of 1.
     */
    public void lyricLoadStatus(boolean isSuccess) {
        if (isSuccess) {
            manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SONG_LYRIC_LOAD_SUCCESS, 1L);
            logMsg(KtvAnalytics.Category.SONG_LYRIC_LOAD_SUCCESS, 1);
        } else {
            manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SONG_LYRIC_LOAD_FAITURE, 1L);
            logMsg(KtvAnalytics.Category.SONG_LYRIC_LOAD_FAITURE, 1);
        }
    }

    public void roomDisconnect() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.ROOM_DISCONECT, mVersionName, 1L);
        logMsg(KtvAnalytics.Category.ROOM_DISCONECT, 1);
    }

    public void joinRoomWaitingTime(long time) {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.JOIN_ROOM_WAITING_TIME, String.valueOf(time), 1L);
        logMsg(KtvAnalytics.Category.JOIN_ROOM_WAITING_TIME, time);
    }

    /**
     * Only the failure branch attaches mVersionName; success is sent without it.
     */
    public void joinRoomStatus(boolean isSuccess) {
        if (isSuccess) {
            manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.JOIN_ROOM_SUCCESS, 1L);
            logMsg(KtvAnalytics.Category.JOIN_ROOM_SUCCESS, 1);
        } else {
            manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.JOIN_ROOM_FAITURE, mVersionName, 1L);
            logMsg(KtvAnalytics.Category.JOIN_ROOM_FAITURE, 1);
        }
    }

    public void roomListLoadingTime(long time) {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.ROOM_LIST_LOADING_TIME, String.valueOf(time), 1L);
        logMsg(KtvAnalytics.Category.ROOM_LIST_LOADING_TIME, time);
    }

    public void shareToWechat() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SHARE_TO_WECHAT, 1L);
        logMsg(KtvAnalytics.Category.SHARE_TO_WECHAT, 1);
    }

    public void shareToWechatMoment() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SHARE_TO_WECHAT_MOMENT, 1L);
        logMsg(KtvAnalytics.Category.SHARE_TO_WECHAT_MOMENT, 1);
    }

    public void shareToFaceBook() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SHARE_TO_FB, 1L);
        logMsg(KtvAnalytics.Category.SHARE_TO_FB, 1);
    }

    public void shareToLine() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SHARE_TO_LINE, 1L);
        logMsg(KtvAnalytics.Category.SHARE_TO_LINE, 1);
    }

    public void copyLink() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.COPY_LINK, 1L);
        logMsg(KtvAnalytics.Category.COPY_LINK, 1);
    }

    public void shareToTwitter() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SHARE_TO_TWITTER, 1L);
        logMsg(KtvAnalytics.Category.SHARE_TO_TWITTER, 1);
    }

    public void shareToRcMoment() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SHARE_TO_HT_MOMENT, 1L);
        logMsg(KtvAnalytics.Category.SHARE_TO_HT_MOMENT, 1);
    }

    public void shareToRcFriend() {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.SHARE_TO_HT_FRIEND, 1L);
        logMsg(KtvAnalytics.Category.SHARE_TO_HT_FRIEND, 1);
    }

    /**
     * Maps each ShareType constant to its own sharing method, and all eight constants have a case.
     * HT_FRIEND and HT_MOMENT route to shareToRcFriend and shareToRcMoment. A null type throws
     * NullPointerException at the switch.
     */
    public void shareWithType(ShareType type) {
        switch (type) {
            case FACEBOOK:
                shareToFaceBook();
                break;
            case LINE:
                shareToLine();
                break;
            case WECHAT:
                shareToWechat();
                break;
            case WECHAT_MOMENT:
                shareToWechatMoment();
                break;
            case COPY_LINK:
                copyLink();
                break;
            case HT_FRIEND:
                shareToRcFriend();
                break;
            case HT_MOMENT:
                shareToRcMoment();
                break;
            case TWITTER:
                shareToTwitter();
                break;
        }
    }

    /**
     * Success and failure go to separate categories and are each counted once, in the same way as
     * lyricLoadStatus.
     */
    public void accompanyDownloadStatus(boolean isSuccess) {
        if (isSuccess) {
            manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.ACCOMPANY_DOWNLOAD_SUCCESS, 1L);
            logMsg(KtvAnalytics.Category.ACCOMPANY_DOWNLOAD_SUCCESS, 1);
        } else {
            manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.ACCOMPANY_DOWNLOAD_FAITURE, 1L);
            logMsg(KtvAnalytics.Category.ACCOMPANY_DOWNLOAD_FAITURE, 1);
        }
    }

    public void accompanyDownloadTime(long time) {
        manager.gaSendEvent(KtvAnalytics.NAME, KtvAnalytics.Category.ACCOMPANY_DOWNLOAD_WAITING_TIME, String.valueOf(time), 1L);
        logMsg(KtvAnalytics.Category.ACCOMPANY_DOWNLOAD_WAITING_TIME, time);
    }

    public enum ShareType {
        WECHAT, WECHAT_MOMENT,
        FACEBOOK, LINE, HT_FRIEND,
        HT_MOMENT,
        TWITTER, COPY_LINK;
    }

    /**
     * Writes a debug line tagged with the class name. For copyLink, the text is "Name :" followed
     * by the COPY_LINK category, then ", Args : 1". Taking Object lets ints, longs and strings all
     * go through %s.
     */
    private void logMsg(String name, Object args) {
        LogUtils.d(TAG, String.format("Name : %s , Args : %s", name, args));
    }

}
