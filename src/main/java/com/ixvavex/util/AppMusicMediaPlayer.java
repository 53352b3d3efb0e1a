/*
 * Declares the contract of a music player: playback control (start, pause, stop, seek, release),
 * the current song with its position and duration, a play list with a play mode, and add/remove
 * pairs for listeners of progress, play state, play mode, play count and song changes. Callers
 * obtain an instance through the static get(), which returns whatever
 * AppMusicMediaPlayerImpl.get() gives. Callers can therefore depend on this interface rather than
 * on the implementing class.
 */
package com.ixvavex.util;

import com.ixvavex.model.SongPlayer;
import com.ixvavex.utils.MediaPlayerWrapper;

import java.util.List;

public interface AppMusicMediaPlayer {


    /**
     * 获取播放器实例
     */
    static AppMusicMediaPlayer get() {

        // Delegates directly to the implementing class; this method adds no caching or checks of
        // its own.
        return AppMusicMediaPlayerImpl.get();
    }


    /**
     * 获取当前是否处于播放状态
     */
    boolean isPlaying();

    /**
     * 开始播放
     */
    void start();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 释放播放器
     */
    void release();

    /**
     * 获取当前播放到的歌曲位置
     */
    int getCurrentPlayingPosition();

    /**
     * 获取当前的歌曲
     */
    SongPlayer getCurrentSongPlayer();

    /**
     * 跳转到指定位置播放
     *
     * @param restTime 需要跳转到的时间点
     */
    boolean seekTo(int restTime, boolean keepPlaying);

    /**
     * 跳转到指定位置播放
     *
     * @param restTime 需要跳转到的时间点
     */
    boolean seekTo(int restTime);

    /**
     * 添加播放进度的监听
     *
     * @param onProgressListener 进度的监听
     */
    void addOnPlayingProgressListener(MediaPlayerWrapper.OnProgressListener onProgressListener);


    /**
     * 注销播放进度的监听
     *
     * @param onProgressListener 进度的监听
     */
    void removeOnPlayingProgressListener(MediaPlayerWrapper.OnProgressListener onProgressListener);

    /**
     * 清除通知
     */
    void clearNotification();


    // 播放状态之监听
    interface OnPlayStateChange {
        // 开始播放
        int STATE_START = 1;
        // 暂停播放
        int STATE_PAUSE = 2;
        // 停止播放
        int STATE_STOP = 3;

        /**
         * state is meant to be compared against the STATE_ constants declared above (1, 2 or 3).
         */
        void OnPlayState(int state);
    }

    void addOnPlayStateChange(OnPlayStateChange onPlayStateChange);

    void removeOnPlayStateChange(OnPlayStateChange onPlayStateChange);


    // 音乐播放模式切换之监听
    interface OnPlayModeChange {
        /**
         * mode is a plain int of the same type taken by setPlayMode and returned by getPlayMode;
         * this interface declares no constants for it.
         */
        void onPlayModeChange(int mode);
    }

    void addPlayModeChange(OnPlayModeChange onPlayModeChange);

    void removePlayModeChange(OnPlayModeChange onPlayModeChange);


    interface OnPlayerCountChange {
        /**
         * Reports a play count together with the id of the song it belongs to.
         */
        void onPlayerCountChange(long songId, int playerCount);
    }

    /**
     * Despite the plural name, each call takes a single listener.
     */
    void addOnPlayerCountChanges(OnPlayerCountChange onPlayerCountChanges);

    void removeOnPlayerCountChanges(OnPlayerCountChange onPlayerCountChanges);


    void setPlayMode(int mode);

    int getPlayMode();


    /**
     * The wildcard lets callers pass a list of any SongPlayer subtype without converting it first.
     */
    void updatePlaySongs(List<? extends SongPlayer> ssongs);

    boolean isDestroyed();

    /**
     * set play song list
     *
     * @param playlistId     存储列表的标识
     * @param playSongs
     * @param focusIndexInId
     */
    void setPlaySongs(int playlistId, List<? extends SongPlayer> playSongs, int focusIndexInId);


    /**
     * @param removeSongIds 需要移除的歌曲ID
     */
    void removePlaySongs(long[] removeSongIds);


    SongPlayer prev();

    SongPlayer next();

    void setPlaySong(SongPlayer song);

    int getPlaySongListId();


    int getCurrentPlayingDuration();

    interface OnPlayingNewSongListener {
        /**
         * Passes the new song plus two list indexes, the one before the switch and the one after.
         */
        void onPlayingNewSong(SongPlayer newSong, int lastSongIndex, int newSongIndex);
    }

    void addOnPlayingNewSongListener(OnPlayingNewSongListener onPlayingNewSongListener);

    void removeOnPlayingNewSongListener(OnPlayingNewSongListener onPlayingNewSongListener);
}
