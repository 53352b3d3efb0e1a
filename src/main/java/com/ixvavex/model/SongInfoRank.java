/*
 * Holds one ranked song as parsed by Gson, with singer details nested in SingerInfo and flattened
 * by getters that fall back to 0 or an empty string when singer_info is absent.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class SongInfoRank {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("cover")
    private String cover;
    /**
     * Boxed so a missing chorus_number stays null; isChorusTemplate tests that null, while
     * getChorusNumber maps it to 0.
     */
    @SerializedName("chorus_number")
    private Integer chorusNumber;
    @SerializedName("singer_info")
    private SingerInfo singerInfo;
    @SerializedName("score")
    private int score;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getSingerUserId() {
        return singerInfo != null ? singerInfo.userId : 0;
    }

    /**
     * The fallback covers only a missing singer_info; a present object without nickname or avatar
     * still yields null.
     */
    public String getSingerNick() {
        return singerInfo != null ? singerInfo.nickname : "";
    }

    public String getSingerAvatar() {
        return singerInfo != null ? singerInfo.avatar : "";
    }

    public int getScore() {
        return score;
    }

    public int getChorusNumber() {
        return chorusNumber != null ? chorusNumber : 0;
    }

    public boolean isChorusTemplate() {
        return chorusNumber != null;
    }

    public static class SingerInfo {
        @SerializedName("user_id")
        private int userId;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
    }
}
