/*
 * Process-wide store of songs waiting to be played, reached through the single eager INSTANCE:
 * song lists, per-list songs keyed by list id, judge songs and collect songs. For the three plain
 * lists a set method replaces the held data and an append method adds to it, and null input clears
 * on set and does nothing on append. Getters return new ArrayList copies, so callers can change
 * the returned lists without touching the store, though the elements themselves are shared.
 */
package com.ixvavex.util;

import androidx.collection.LongSparseArray;

import com.ixvavex.model.CollectSong;
import com.ixvavex.model.SongList;
import com.ixvavex.model.SongListSong;
import com.ixvavex.model.gson.JudgeSongInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 身份：待播放的音乐播放用全局维持数据
 */
public final class AppMusicWaitPlayList {
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final AppMusicWaitPlayList INSTANCE = new AppMusicWaitPlayList();

    public static AppMusicWaitPlayList get() {
        return INSTANCE;
    }

    private final List<SongList> mSongLists = new ArrayList<>();
    /**
     * Maps a song list id to its songs; unlike the other fields, these lists are the caller's own
     * objects.
     */
    private final LongSparseArray<List<SongListSong>> mSongListSongsMap = new LongSparseArray<>();
    private final List<JudgeSongInfo> mJudgeSongs = new ArrayList<>();
    private final List<CollectSong> mCollectSongs = new ArrayList<>();

    private AppMusicWaitPlayList() {
    }

    /**
     * 设置歌单列表
     */
    public void setSongLists(List<SongList> songLists) {
        mSongLists.clear();
        if (songLists != null) mSongLists.addAll(songLists);
    }

    /**
     * 添加歌单列表
     */
    public void appendSongLists(List<SongList> songLists) {
        if (songLists != null) mSongLists.addAll(songLists);
    }

    /**
     * 设置指定歌单列表的歌曲
     *
     * @param songListId 歌单ID
     * @param songs      歌曲列表
     */
    public void setSongListSongs(long songListId, List<SongListSong> songs) {
        // The caller's list is stored as is, not copied, so later appends to this id add into that
        // same list object; a null list is stored as well.
        mSongListSongsMap.put(songListId, songs);
    }

    /**
     * 添加指定歌单列表的歌曲
     *
     * @param songListId 歌单ID
     * @param songs      歌曲列表
     */
    public void appendSongListSongs(long songListId, List<SongListSong> songs) {
        // When an entry exists, songs must be non-null because it is passed to addAll; otherwise
        // songs itself becomes the entry.
        List<SongListSong> list = mSongListSongsMap.get(songListId);
        if (list != null)
            list.addAll(songs);
        else
            mSongListSongsMap.put(songListId, songs);
    }

    public void setJudgeSongs(List<JudgeSongInfo> songs) {
        mJudgeSongs.clear();
        if (songs != null) mJudgeSongs.addAll(songs);
    }

    public void appendJudgeSongs(List<JudgeSongInfo> songs) {
        if (songs != null) mJudgeSongs.addAll(songs);
    }

    public void setCollectSongs(List<CollectSong> songs) {
        mCollectSongs.clear();
        if (songs != null) mCollectSongs.addAll(songs);
    }

    public void appendCollectSongs(List<CollectSong> songs) {
        if (songs != null) mCollectSongs.addAll(songs);
    }

    /**
     * 获取待播放的歌单列表
     *
     * @return 待播放的歌单列表
     */
    public List<SongList> getSongLists() {
        return new ArrayList<>(mSongLists);
    }

    /**
     * 获取歌单
     *
     * @param songListId 歌单ID
     * @return 对应的歌单，未找到时为 null
     */
    public SongList getSongList(long songListId) {
        // Linear search that returns the first list whose id matches, so with duplicate ids the
        // earlier one wins.
        for (SongList songList : mSongLists) {
            if (songList.getId() == songListId) {
                return songList;
            }
        }
        return null;
    }

    /**
     * 获取待播放的指定歌单列表中的歌曲
     *
     * @param songListId 歌单ID
     * @return 待播放的歌单列表中的歌曲
     */
    public List<SongListSong> getSongListSongs(long songListId) {
        List<SongListSong> songs = new ArrayList<>();

        // A missing id, or one stored with null, yields an empty list rather than null.
        List<SongListSong> songListSongs = mSongListSongsMap.get(songListId);
        if (songListSongs!=null)
            songs.addAll(songListSongs);

        return songs;
    }

    /**
     * 获取待播放的待唱歌曲列表
     *
     * @return 待播放的待唱歌曲列表
     */
    public List<JudgeSongInfo> getJudgeSongs() {
        return new ArrayList<>(mJudgeSongs);
    }

    /**
     * 获取待播放的待收藏歌曲列表
     *
     * @return 待播放的待收藏歌曲列表
     */
    public List<CollectSong> getCollectSongs() {
        return new ArrayList<>(mCollectSongs);
    }
}
