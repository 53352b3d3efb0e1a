/*
 * Holds one song-list entry read from JSON through Gson's field-name annotations, and exposes it
 * through the SongPlayer getters. Compared with another SongListSong, equality checks every field,
 * including the nested singer data. Compared with any other SongPlayer, it checks only the song id
 * and the singer's user id. Hashing uses the song id alone, which both kinds of comparison require
 * to match.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SongListSong implements SongPlayer {

    @SerializedName("music")
    private String music;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("is_disable")
    private int isDisable;
    @SerializedName("sing_count")
    private int singCount;
    @SerializedName("singer_info")
    private SingerInfo singerInfo;
    @SerializedName("song_id")
    private long songId;

    @Override
    public long getSongId() {
        return songId;
    }

    @Override
    public String getSongName() {
        return name;
    }

    @Override
    public String getPlayUrl() {
        return music;
    }

    @Override
    public String getSongCover() {
        return icon;
    }

    public String getMusic() {
        return music;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isDisable() {
        return isDisable == 1;
    }

    @Override
    public int getSingCount() {
        return singCount;
    }

    /**
     * Both singer getters expect singer_info to have been in the JSON; without it singerInfo is
     * null and the field access throws.
     */
    @Override
    public int getSingerUserId() {
        return singerInfo.userId;
    }

    @Override
    public String getSingerNick() {
        return singerInfo.nickname;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof SongListSong) {
            SongListSong other = (SongListSong) obj;
            // isDisable is compared as the raw int here, so entries holding 0 and 2 differ even
            // though both report enabled.
            return getSongId() == other.getSongId()
                    && isDisable == other.isDisable
                    && getSingCount() == other.getSingCount()
                    && Objects.equals(getMusic(), other.getMusic())
                    && Objects.equals(getName(), other.getName())
                    && Objects.equals(getIcon(), other.getIcon())
                    && Objects.equals(singerInfo, other.singerInfo);
        } else if (obj instanceof SongPlayer) {
            SongPlayer other = (SongPlayer) obj;
            // This calls getSingerUserId only when singer_info is present, so an entry without it
            // never matches a non-SongListSong player.
            return getSongId() == other.getSongId() && singerInfo != null
                    && getSingerUserId() == other.getSingerUserId();
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Only the song id is hashed, because both equals branches demand equal ids, so any two
        // equal objects share a hash.
        return Objects.hash(getSongId());
    }

    /**
     * Nested singer_info object, compared by user id and nickname together.
     */
    private static class SingerInfo {
        @SerializedName("user_id")
        private int userId;
        @SerializedName("nickname")
        private String nickname;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof SingerInfo)) return false;
            SingerInfo other = (SingerInfo) obj;
            return userId == other.userId && Objects.equals(nickname, other.nickname);
        }

        @Override
        public int hashCode() {
            return Objects.hash(userId, nickname);
        }
    }
}
