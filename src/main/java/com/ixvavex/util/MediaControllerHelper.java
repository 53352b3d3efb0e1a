/*
 * Pauses playback on the app's two media stores: the one from getMediaStoreMusic and the one from
 * getMediaStore. It also feeds song lists into the playlist of the main store's player engine. A
 * boolean isChorus picks the store through getMediaStore. pauseOtherMusic sets needPause on one
 * store and clears it on the other. Both pause methods post ShowEvent messages on the default
 * EventBus.
 */
package com.ixvavex.util;

import com.ixvavex.AppApplication;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.media.PlayerEngine;
import com.ixvavex.model.MediaStore;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.player.AdvancedPlayer;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 音频操作辅助类
 */

public class MediaControllerHelper {
    /**
     * Pauses the current player of the store chosen by isChorus, sets needPause true on that store
     * and false on the other one. A null store or player means nothing is paused or flagged.
     * Example: with isChorus false, the main store's player is paused, needPause is cleared on the
     * music store, and ON_PLAY_TYPE_CHANGE is posted with true.
     */
    public static void pauseOtherMusic(boolean isChorus) {
        MediaStore mediaStore = getMediaStore(isChorus);
        if (mediaStore != null) {
            AdvancedPlayer player = mediaStore.getCurrentPlayer();
            if (player != null) {
                mediaStore.setNeedPause(true);
                player.getPlayerControl().pause();

                MediaStore otherStoreStore = getMediaStore(!isChorus);
                if (otherStoreStore != null) {
                    otherStoreStore.setNeedPause(false);
                }

                if (isChorus) {
                    LogUtils.e("PlayerService", "暂停精曲播放");
                } else {
                    LogUtils.e("PlayerService", "暂停其他播放");
                }
            } else {
                LogUtils.e("PlayerService", "Player is Empty");
            }
        }

        // Posted on every call, even when nothing was paused, and it carries the opposite of
        // isChorus.
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_PLAY_TYPE_CHANGE, !isChorus));
    }

    /**
     * 暂停所有音频播放
     *
     * @param saveInfo 是否发送暂停事件
     */
    public static void pauseAllPlayer(boolean saveInfo) {
        // Each store is checked on its own, so a missing store or player on one side still lets
        // the other side be paused.
        MediaStore mediaStore = getMediaStore(false);
        if (mediaStore != null) {
            AdvancedPlayer player = mediaStore.getCurrentPlayer();
            if (player != null) {
                player.getPlayerControl().pause();
            }
        }
        MediaStore musicMediaStore = getMediaStore(true);
        if (musicMediaStore != null) {
            AdvancedPlayer musicPlayer = musicMediaStore.getCurrentPlayer();
            if (musicPlayer != null) {
                musicPlayer.getPlayerControl().pause();
            }
        }
        // Posted with a null payload, only after both pause attempts and only when saveInfo is
        // true.
        if (saveInfo) {
            EventBus.getDefault().post(new ShowEvent(2061, null));
        }
    }

    /**
     * 通知控制中心在条件下会同步歌单信息
     */
    public static<T> void notifyPlayerEngine(List<T> songs){
        LogUtils.e("Chat","notifyPlayerEngine");
        // Always the main store, never the music store, so songs reach only its engine's playlist;
        // a null store or engine ends the call without adding anything.
        MediaStore store= AppApplication.get().getMediaStore();
        if(store==null){ return;}
        PlayerEngine playerEngine=store.getPlayerEngineInterface();
        if(playerEngine==null){ return;}
        if(songs!=null && songs.size()>0){
            int len=songs.size();
            for(int i=0;i<len;i++){
                SongSummary songSummary = null;
                T item=songs.get(i);
                // Null items and items that are neither SongSummary nor WorkInfo leave songSummary
                // null and are skipped, as is a WorkInfo whose songSummary field is null.
                if(item instanceof SongSummary){
                    songSummary=(SongSummary)item;
                }else if(item instanceof WorkInfo){
                    songSummary=((WorkInfo) item).songSummary;
                }
               // A null playlist skips only this item; the loop goes on and calls getPlaylist
               // again for the next one, adding items in list order.
               if(songSummary!=null && playerEngine.getPlaylist()!=null){
                   playerEngine.getPlaylist().addSongSummary(songSummary);
               }
            }
        }
    }
    /**
     * Maps true to the music store and false to the main store; either can come back null, and
     * every caller checks for that.
     */
    private static MediaStore getMediaStore(boolean isChorus) {
        MediaStore mediaStore;
        if (isChorus) {
            mediaStore = AppApplication.get().getMediaStoreMusic();
        } else {
            mediaStore = AppApplication.get().getMediaStore();
        }
        return mediaStore;
    }
}
