/*
 * Gson model of one song in a competition-zone ranking. It holds the song id, name and cover, the
 * singer, chorus flag, song type, listen count, VIP and noble info, a rank score and the rank
 * itself. Singer fields come from a nested singer_info object.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.VipInfoEntry;

public class CompetitionZoneSongRank {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("cover")
    private String cover;

    /**
     * Can be absent, and the three singer getters then return 0 or an empty string.
     */
    @SerializedName("singer_info")
    private SingerInfo singerInfo;

    @SerializedName("is_chorus")
    private int isChorus;

    @SerializedName("song_type")
    private int songType;

    @SerializedName("listen_count")
    private int listenCount;

    @SerializedName("vip_info")
    private VipInfoEntry vipInfo;

    @SerializedName("noble_info")
    private NobleInfoEntry nobleInfo;

    @SerializedName("rank_score")
    private int rankScore;

    @SerializedName("rank")
    private int rank;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getSingerId() {
        return singerInfo != null ? singerInfo.userId : 0;
    }

    public String getSingerNick() {
        return singerInfo != null ? singerInfo.nickname : "";
    }

    public String getSingerAvatar() {
        return singerInfo != null ? singerInfo.avatar : "";
    }

    /**
     * Only the integer 1 counts as a chorus.
     */
    public boolean isChorus() {
        return isChorus == 1;
    }

    public int getSongType() {
        return songType;
    }

    public int getListenCount() {
        return listenCount;
    }

    /**
     * Returned as parsed, so it is null when the key was missing; unlike the singer getters, it
     * has no fallback.
     */
    public VipInfoEntry getVipInfo() {
        return vipInfo;
    }

    public NobleInfoEntry getNobleInfo() {
        return nobleInfo;
    }

    public int getRankScore() {
        return rankScore;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Private, so callers reach singer data only through the getters above.
     */
    private static class SingerInfo {
        @SerializedName("user_id")
        private int userId;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("avatar")
        private String avatar;
    }
}
