/*
 * Holds a song-centred feed item parsed from JSON, covering the song, its uploader, counts, gift
 * senders and topics. It differs from the other moment model in its field set and key names. Apart
 * from the top flag, every value is read-only after parsing. The pinned state is stored as the
 * JSON's 0/1 int and exposed as a boolean.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Uses flat user fields such as user_id and user_avatar instead of nested badge objects.
 */
public class Moments2 {
    /**
     * Uses a long for the song id, whereas user ids here are int.
     */
    @SerializedName("song_id")
    private long songId;

    @SerializedName("name")
    private String songName;

    @SerializedName("cover")
    private String songCover;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("user_nickname")
    private String userNickname;

    @SerializedName("user_avatar")
    private String userAvatar;

    @SerializedName("desc")
    private String desc;

    @SerializedName("original_artist")
    private String originalArtist;

    @SerializedName("song_type")
    private int songType;

    @SerializedName("praise_num")
    private int praiseNum;

    @SerializedName("comment_num")
    private int commentNum;

    /**
     * Gift senders listed with an id and avatar only. The total count comes separately from
     * send_gift_user_num.
     */
    @SerializedName("send_gift_user_lists")
    private List<SendGiftUserLists> sendGiftUsers;

    /**
     * Server-reported total of gift senders, which may exceed the length of sendGiftUsers.
     */
    @SerializedName("send_gift_user_num")
    private int sendGiftUserNum;

    @SerializedName("topic_lists")
    private List<Topic> topics;

    /**
     * Returned by getTime without conversion. Its unit is whatever the time key carries.
     */
    @SerializedName("time")
    private long time;

    /**
     * 是否置顶 0否 1是
     */
    @SerializedName("is_top")
    private int isTop;

    /**
     * 图标列表
     */
    @SerializedName("icon_lists")
    public List<String> iconLists;

    /**
     * 竞区图标
     */
    @SerializedName("competition_zone_icon")
    private String competitionZoneIcon;

    /**
     * 竞唱排行信息
     */
    @SerializedName("competition_zone_best_rank_info")
    private String competitionZoneBestRankInfo;


    public long getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongCover() {
        return songCover;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getDesc() {
        return desc;
    }

    public String getOriginalArtist() {
        return originalArtist;
    }

    public int getSongType() {
        return songType;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public List<SendGiftUserLists> getSendGiftUsers() {
        return sendGiftUsers;
    }

    public int getSendGiftUserNum() {
        return sendGiftUserNum;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public long getTime() {
        return time;
    }

    /**
     * Only the value 1 counts as pinned; 0, 2 or a missing key all give false.
     */
    public boolean isTop() {
        return isTop == 1;
    }

    /**
     * Writes 1 or 0 back into the int field, so the stored form keeps matching the JSON convention
     * read by isTop.
     */
    public void setTop(boolean top) {
        isTop = top ? 1 : 0;
    }

    public List<String> getIconLists() {
        return iconLists;
    }

    public String getCompetitionZoneIcon() {
        return competitionZoneIcon;
    }

    public String getCompetitionZoneBestRankInfo() {
        return competitionZoneBestRankInfo;
    }

    /**
     * One gift sender with only a user id and an avatar string.
     */
    public static class SendGiftUserLists{
        @SerializedName("user_id")
        private int userId;

        @SerializedName("avatar")
        private String avatar;

        public int getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }
    }

}
