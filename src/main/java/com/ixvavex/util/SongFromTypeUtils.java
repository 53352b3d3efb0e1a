/*
 * Tags song-list screens with where the user came from and turns that tag into a screen title and
 * into load-event ids. putFromType and getFromType keep the integer in an Intent extra;
 * getTitleWithFromType picks a title resource and a format suffix per type, while the two event
 * mappers and isSongsummaryData map the same integer to ShowEvent constants or a flag. Unknown
 * types fall back to the history title, -1 events and false.
 */
package com.ixvavex.util;

import android.content.Context;
import android.content.Intent;

import com.ixvavex.R;
import com.ixvavex.event.ShowEvent;

public class SongFromTypeUtils {

    /**
     * Source codes stored in the Intent; they are the switch keys below, so changing one changes
     * which title and events an Intent carrying it maps to.
     */
    public static final int FROM_TYPE_NORMAL = 0;
    public static final int FROM_TYPE_USER_INFO = 1;
    public static final int FROM_TYPE_MV = 2;
    public static final int FROM_TYPE_WEEK_SONG = 3;
    public static final int FROM_TYPE_HOT_SONG = 4;
    public static final int FROM_TYPE_NEW_SONG = 5;
    public static final int FROM_TYPE_SHARE = 6;
    public static final int FROM_TYPE_JUDGE_SONG = 7;
    /** 签约歌曲, 需要跳转到mv **/
    public static final int FROM_TYPE_JUDEG_SONG_WITH_JUMP_MV = 8;
    public static final int FROM_TYPE_COLLECTION = 9;
    public static final int FROM_TYPE_HOME = 10;
    public static final int FROM_TYPE_SONG_RANK = 11;
    public static final int FROM_TYPE_CHORUS_SONG_RANK = 12;
    public static final int FROM_TYPE_MY_UPLOAD = 13;
    public static final int FROM_TYPE_MY_CHORUS = 14;

    private static final String KEY_FROM_TYPE = "FromType";

    /**
     * Chooses how the title is built: title plus the count suffix, title plus the alternate
     * suffix, or the keyword alone.
     */
    private static final int FORMAT_TYPE_DEFAULT = 0;
    private static final int FORMAT_TYPE_NO_RECOMMEND = 1;
    private static final int FORMAT_TYPE_SONGNAME = 2;


    public static void putFromType(Intent intent, int fromType) {
        intent.putExtra(KEY_FROM_TYPE, fromType);
    }

    /**
     * A null Intent and one without the extra both yield FROM_TYPE_NORMAL, so callers always get a
     * usable code.
     */
    public static int getFromType(Intent intent) {
        if(intent != null && intent.hasExtra(KEY_FROM_TYPE)) {
            return intent.getIntExtra(KEY_FROM_TYPE, FROM_TYPE_NORMAL);
        } else {
            return FROM_TYPE_NORMAL;
        }
    }

    /**
     * Static scratch value set at the start of every getTitleWithFromType call, so a value from
     * one call is never carried into the next.
     */
    private static int handleType;

    /**
     * Returns the title for a song list; recommendNum fills the format placeholder and keyword is
     * used only for FROM_TYPE_JUDEG_SONG_WITH_JUMP_MV.
     */
    public static String getTitleWithFromType(Context context, int fromType, int recommendNum, String keyword) {
        handleType = FORMAT_TYPE_DEFAULT;
        String strGoTo = null;
        int typeTitleId;
        switch (fromType) {

            case FROM_TYPE_NORMAL:
                handleType = FORMAT_TYPE_NO_RECOMMEND;
                typeTitleId = R.string.history;
                break;

            case FROM_TYPE_USER_INFO:
                typeTitleId = R.string.personal_song;
                break;

            case FROM_TYPE_MV:
                typeTitleId = R.string.mv_song;
                break;

            case FROM_TYPE_WEEK_SONG:
                typeTitleId = R.string.week_song;
                break;

            case FROM_TYPE_HOT_SONG:
                typeTitleId = R.string.hot_song;
                break;

            case FROM_TYPE_NEW_SONG:
                typeTitleId = R.string.new_song;
                break;

            case FROM_TYPE_SHARE:
                typeTitleId = R.string.share_song;
                break;

            case FROM_TYPE_JUDGE_SONG:
                typeTitleId = R.string.judge_song;
                break;

            case FROM_TYPE_JUDEG_SONG_WITH_JUMP_MV:
                handleType = FORMAT_TYPE_SONGNAME;
                // No title resource is read in the song-name branch, so this 0 is never looked up.
                typeTitleId = 0;
                break;

            case FROM_TYPE_COLLECTION:
                typeTitleId = R.string.collection_song;
                break;

            case FROM_TYPE_HOME:
                typeTitleId = R.string.home_song;
                break;

            case FROM_TYPE_SONG_RANK:
                typeTitleId = R.string.all_tw_rank;
                break;

            case FROM_TYPE_CHORUS_SONG_RANK:
                typeTitleId = R.string.chorus_song_rank;
                break;

            case FROM_TYPE_MY_UPLOAD:
                handleType = FORMAT_TYPE_NO_RECOMMEND;
                typeTitleId = R.string.my_upload;
                break;
            case FROM_TYPE_MY_CHORUS:
                handleType = FORMAT_TYPE_NO_RECOMMEND;
                typeTitleId = R.string.title_my_chorus;
                break;

            // Any unlisted code is treated like FROM_TYPE_NORMAL: history title with the second
            // suffix.
            default:
                handleType = FORMAT_TYPE_NO_RECOMMEND;
                typeTitleId = R.string.history;
                break;
        }

        if (handleType == FORMAT_TYPE_DEFAULT) {
            // Title and suffix are joined first and then formatted, so the placeholder must sit in
            // the suffix resource; e.g. a hot-song list with recommendNum 12 formats the hot_song
            // text plus song_list_from_type with 12.
            strGoTo = String.format(context.getResources().getString(typeTitleId) + context.getResources().getString(R.string.song_list_from_type), recommendNum);
        } else if (handleType == FORMAT_TYPE_NO_RECOMMEND) {
            strGoTo = String.format(context.getResources().getString(typeTitleId) + context.getResources().getString(R.string.song_list_from_type2), recommendNum);
        } else if (handleType == FORMAT_TYPE_SONGNAME) {
            // Returns whatever keyword was passed, null included.
            strGoTo = keyword;
        }
        return strGoTo;
    }

    /**
     * 格式化来源，从首页、点歌页、房间点歌等地方，统计点歌的来源
     */
    public static int getBeforeEventTypeWithFromType(int fromType) {
        // Only seven source types have a before-load event; all others, including NORMAL, SHARE,
        // the judge types, both ranks, uploads and chorus, return -1, which callers can test for.
        int eventType = -1;
        switch (fromType) {
            case FROM_TYPE_USER_INFO:
                eventType = ShowEvent.ON_LOAD_USER_PRODUCTION_LIST_BEFORE;
                break;
            case FROM_TYPE_MV:
                eventType = ShowEvent.ON_LOAD_MV_SONG_LIST_BEFORE;
                break;
            case FROM_TYPE_WEEK_SONG:
                eventType = ShowEvent.ON_LOAD_WEEK_SONG_LIST_BEFORE;
                break;
            case FROM_TYPE_HOT_SONG:
                eventType = ShowEvent.ON_LOAD_HOT_SONG_LIST_BEFORE;
                break;
            case FROM_TYPE_NEW_SONG:
                eventType = ShowEvent.ON_LOAD_NEW_SONG_LIST_BEFORE;
                break;
            case FROM_TYPE_COLLECTION:
                eventType = ShowEvent.ON_LOAD_COLLECTION_LIST_BEFORE;
                break;
            case FROM_TYPE_HOME:
                eventType = ShowEvent.ON_LOAD_HOME_LIST_BEFORE;
                break;
        }
        return eventType;
    }

    /**
     * Mirrors getBeforeEventTypeWithFromType with the matching AFTER constants, over exactly the
     * same seven types.
     */
    public static int getAfterEventTypeWithFromType(int fromType) {
        int eventType = -1;
        switch (fromType) {
            case FROM_TYPE_USER_INFO:
                eventType = ShowEvent.ON_LOAD_USER_PRODUCTION_LIST_AFTER;
                break;
            case FROM_TYPE_MV:
                eventType = ShowEvent.ON_LOAD_MV_SONG_LIST_AFTER;
                break;
            case FROM_TYPE_WEEK_SONG:
                eventType = ShowEvent.ON_LOAD_WEEK_SONG_LIST_AFTER;
                break;
            case FROM_TYPE_HOT_SONG:
                eventType = ShowEvent.ON_LOAD_HOT_SONG_LIST_AFTER;
                break;
            case FROM_TYPE_NEW_SONG:
                eventType = ShowEvent.ON_LOAD_NEW_SONG_LIST_AFTER;
                break;
            case FROM_TYPE_COLLECTION:
                eventType = ShowEvent.ON_LOAD_COLLECTION_LIST_AFTER;
                break;
            case FROM_TYPE_HOME:
                eventType = ShowEvent.ON_LOAD_HOME_LIST_AFTER;
                break;
        }
        return eventType;
    }

    /**
     * True only for FROM_TYPE_HOME.
     */
    public static boolean isSongsummaryData(int fromType) {
        switch(fromType) {
            case FROM_TYPE_HOME:
                return true;
        }

        return false;
    }
}
