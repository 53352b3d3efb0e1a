/*
 * Holds a song ranking notice for a competition zone, parsed from JSON by obtain. The ranked
 * song's details sit in a nested "song_info" object, next to the zone id, ranking period type and
 * notice text. Getters for the song details check the nested object for null and return 0 or null
 * when it is missing.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.json.JSON;

public class SongCompetitionZoneSongRankMsg extends MessageContent {

    /**
     * 当前排行 歌曲信息
     */
    @SerializedName("song_info")
    private SongInfo songInfo;

    /**
     * 排行版界面关联id
     */
    @SerializedName("competition_zone_id")
    private int competitionZoneId;

    /**
     * 排行版类型
     */
    @SerializedName("time_type")
    private String timeType;

    /**
     * 排行通知文案
     */
    @SerializedName("text")
    private String text;

    @Override
    public MessageType getType() {
        return MessageType.SONG_COMPETITION_ZONE_SONG_RANK;
    }

    /**
     * 信息数据
     */
    private static class SongInfo {
        //歌曲id
        @SerializedName("id")
        private long id;

        //歌曲名
        @SerializedName("name")
        private String name;

        //歌曲图标
        @SerializedName("icon")
        private String icon;

        //歌手id
        @SerializedName("user_id")
        private int singerUserId;

        //歌手昵称
        @SerializedName("user_nickname")
        private String singerNick;
    }

    /**
     * The string getters below fall back to null rather than an empty string, so callers must
     * handle null names and covers.
     */
    public long getSongId() {
        return songInfo != null ? songInfo.id : 0;
    }

    public String getSongName() {
        return songInfo != null ? songInfo.name : null;
    }

    public String getSongCover() {
        return songInfo != null ? songInfo.icon : null;
    }

    public int getSingerUserId() {
        return songInfo != null ? songInfo.singerUserId : 0;
    }

    public String getSingerNick() {
        return songInfo != null ? songInfo.singerNick : null;
    }

    public int getCompetitionZoneId() {
        return competitionZoneId;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getText() {
        return text;
    }

    /**
     * Parses json into the fields, including the nested song info, then stores raw and uuid as
     * given. json and raw are passed separately and are not checked against each other.
     */
    public static SongCompetitionZoneSongRankMsg obtain(String raw, String uuid, String json) {
        SongCompetitionZoneSongRankMsg songCompetitionZoneSongRankMsg = JSON.parse(json,SongCompetitionZoneSongRankMsg.class);
        songCompetitionZoneSongRankMsg.setRaw(raw);
        songCompetitionZoneSongRankMsg.setUUID(uuid);
        return songCompetitionZoneSongRankMsg;
    }


}
