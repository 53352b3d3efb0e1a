/*
 * Shared app-wide values: delays, text limits, room modes, permission codes, cache and intent keys
 * and user role levels, plus three static helpers that forward nick filtering, live-room launch
 * and join-ban keys to other utilities.
 */
package com.ixvavex.util;

import android.content.Context;

import com.ixvavex.R;
import com.ixvavex.utils.TextUtil;

public interface Constants {

    int SEND_IQ_DELAY_TIME = 5 * 1000;
    float MIN_MARKED_PERCENT = 0.5f;
    int MARKED_COLOR = 0xc3ff7a7a;
    int WAIT_MAX_TIME = 10;
    int AUDIO_NOTIFICATION_PERIOD = 1764;
    String SINGRECORDDATA = "SingRecordData";
    String FRAGMENT_START_TIME = "startTime";
    String FRAGMENT_END_TIME = "endTime";
    String VIEWPAGER_SCROLL = "scroll";
    String RESET_TYPE_EMAIL = "email";
    String RESET_TYPE_MOBILE = "mobile";
    String RESET_PASSWORD = "reset_password";
    String MODE_CHAT = "chat";
    String MODE_FM = "fm";
    String MODE_KTV = "ktv";
    String KTV_RECORD_FILE_NAME = "ktv_record.m4a";
    int KTV_DISABLE_TIME_WITH_SING_ACTION_UP_MINUTE = 5;
    int KTV_DISABLE_TIME_WITH_JOIN_ROOM_MINUTE = 5;
    int KTV_DISABLE_TIME_WITH_BANNED = 5;

    int CONNECTION_TIME_OUT = 30 * 1000;
    int SIGN_LIMIT_TOTAL = 80;
    int NICK_LIMIT_TOTAL = 20;
    int PERMIT_ALL = 0;
    int PERMIT_PWD = 1;
    int PERMIT_PRIVATE = 2;
    int PERMIT_MEMBERS = 3;
    /**
     * Unlike the other fields, this array is not a compile-time constant, so it is built from
     * string resources when the interface is first initialized; resources must be readable by
     * then, and the labels keep the locale of that first load.
     */
    String[] ROOM_LIMITS = { TextUtil.getString(R.string.room_limits_all), TextUtil.getString(R.string.room_limits_by_pwd),
            TextUtil.getString(R.string.room_limits_only_manager)};
    String RECORD_TYPE = "record_type";
    /**
     * Record types are the strings "0" and "1", so compare them with equals rather than as
     * numbers.
     */
    String RECORD_TYPE_FROM_RECORDING_STUDIO = "0";
    String RECORD_TYPE_from_ROOM = "1";
    int USER_IS_VOLUNTEER = 10;
    int USER_IS_MANAGER = 40;
    int MAX_LEVEL = 99;
    int VOLUNTEER_ROOM_ID = 100;
    int VOLUNTEER_ROOM_LIMITED_TIME = 30;


    int MAX_SEND_IQ_NUM = 50;

    /**
     * Drops line breaks so a nick shows on one line; null or empty gives "".
     */
    static String filterNick(String nick) {
        return TextUtil.Nicks.wrap(nick);
    }

    /**
     * Opens the live room with the given id; see ActivityUtil.startKtvLiveActivity.
     */
    static void startKtvLiveActivity(Context context, int roomId) {
        ActivityUtil.startKtvLiveActivity(context, roomId);
    }

    /**
     * Cache key that bars the current user from joining the room; see
     * RoomUtil.obtainDisableJoinRoomKey.
     */
    static String getKtvDisableJoinRoomKey(int roomId) {
        return RoomUtil.obtainDisableJoinRoomKey(roomId);
    }
}
