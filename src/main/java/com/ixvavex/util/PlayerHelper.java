/*
 * Starts songs on the application's shared player engine and opens WorkActivity to show them. Both
 * playMusic methods first ask isSongPlaying whether the engine's current entry already has the
 * song's id; if it does, they only open the screen. Otherwise they build a new Playlist, open it
 * on the engine, and either play it (audio) or stop the engine and put a "play" flag on the intent
 * (video). getPlaylist and addSong build the same wrapped order but filter each song by its
 * showType and the viewer's relation to a uid.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.ixvavex.AppApplication;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.im.utils.ContactManager;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.media.PlayerEngine;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.PlaylistEntry;
import com.ixvavex.model.SongSummary;
import com.ixvavex.template.ISongSummary;

import java.util.List;

/**
 * 播放器工具类
 */

public class PlayerHelper {

    /**
     * Returns true only when the engine has a current entry with this id. In that case a non-null
     * songSummary is first passed to the current entry's info through init, so callers can refresh
     * the playing entry's data.
     */
    public static boolean isSongPlaying(long SongID, SongSummary songSummary) {

        PlayerEngine eng =  AppApplication.getContext().getMediaStore().getPlayerEngineInterface();
        PlaylistEntry playlistEntry =  eng.getCurPlaylistEntry();
        if (playlistEntry != null) {
            SongSummary info = playlistEntry.getSongSummary();
            if (info.songID == SongID) {
                if (songSummary != null) {
                    info.init(songSummary);
                }
                return true;
            }
        }
        return false;
    }


    public static boolean isSongPlaying(long SongID) {
        return isSongPlaying(SongID, null);
    }


    /**
     * Returns without doing anything when NetWorkUtil.isCanPlay rejects the current activity. The
     * list is reordered from index: index..end first, then 0..index-1. For 5 songs and index 3 the
     * order is 3,4,0,1,2, so the chosen song comes first. index must be within 0..size.
     */
    public static void playMusic(SongSummary songSummary, Context context, List<SongSummary> list, int index, int fromType) {

        // 网络环境不满足
        if (!NetWorkUtil.isCanPlay(ActivityManager.getInstance().currentActivity())) {
            return;
        }

        Intent intent = new Intent(context, WorkActivity.class);

        // A song that is already current only reopens the screen. The passed summary is pushed
        // into the playing entry first.
        if (isSongPlaying(songSummary.songID, songSummary)) {
            context.startActivity(intent);
            return;
        }

        AppApplication app = AppApplication.getContext();
        app.getMediaStore().setMyCurrentMedia(null);

        Playlist playList = new Playlist();

        int count = list.size();
        for (int i = index; i < count; i++) {
            SongSummary entry = list.get(i);
            playList.addSongSummary(entry);
        }

        for (int i = 0; i < index; i++) {
            SongSummary entry = list.get(i);
            playList.addSongSummary(entry);
        }


        PlayerEngine eng = app.getMediaStore().getPlayerEngineInterface();
        eng.openPlaylist(playList);
        app.setDefaultInfo(eng);

        intent.putExtra("info", songSummary);

        // Video entries leave the engine stopped and set play=true on the intent. Audio starts on
        // the engine at once.
        if (songSummary.isVedio) {
            eng.stop();
            intent.putExtra("play", true);
        } else {
            eng.play();
        }

        SongFromTypeUtils.putFromType(intent, fromType);
        context.startActivity(intent);

    }


    /**
     * Uses the same wrapped order as playMusic, but each element goes through addSong. Null or
     * filtered songs are dropped, so the result can be shorter than the list or empty, but it is
     * never null.
     */
    @NonNull
    public static Playlist getPlaylist(int uid, int index, List<? extends ISongSummary> list) {
        Playlist playList = new Playlist();

        int count = list.size();
        for (int i = index; i < count; i++) {
            addSong(list, playList, uid, i);
        }

        for (int i = 0; i < index; i++) {
            addSong(list, playList, uid, i);
        }
        return playList;
    }

    /**
     * Skips element i when its summary is null, or when showType 1 is set and uid is not the
     * logged-in user, or when showType 2 is set and uid is not a contact. Any other showType is
     * added.
     */
    public static void addSong(List<? extends ISongSummary> list, Playlist playList, int uid, int i) {
        boolean isFriend = ContactManager.getInstance().containsUid(uid);
        UserInfoManager manager = UserInfoManager.getInstance();
        SongSummary entry = list.get(i).getSongSummary();
        if (entry == null) {
            return;
        }
        //不是演唱者不显示
        if (entry.showType == 1 && uid != manager.getMyUid()) {
            return;
        }
        //是好友
        if (entry.showType == 2 && !isFriend) {
            return;
        }
        playList.addSongSummary(entry);
    }

    /**
     * Single-song variant that takes its context from the current activity and does no network
     * check. An entry with an empty or null url opens WorkActivity with only the songId extra and
     * leaves the engine untouched.
     */
    public static void playMusic(SongSummary entry) {
        Activity activity = ActivityManager.getInstance().currentActivity();
        Intent intent = new Intent(activity, WorkActivity.class);
        if (isSongPlaying(entry.songID)) {
            activity.startActivity(intent);
            return;
        }
        if (entry.url == null || entry.url.length() == 0) {
            intent.putExtra("songId", entry.songID);
            activity.startActivity(intent);
            return;
        }
        Playlist playList = new Playlist();

        playList.addSongSummary(entry);

        PlayerEngine eng = AppApplication.getContext().getMediaStore().getPlayerEngineInterface();
        eng.openPlaylist(playList);

        intent.putExtra("info", entry);
        if (entry.isVedio) {
            intent.putExtra("play", true);
            eng.stop();
        } else {
            eng.play();
        }
        activity.startActivity(intent);
    }
}
