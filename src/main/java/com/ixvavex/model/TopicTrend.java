/*
 * Gson model for one song entry in a topic feed. It holds the song's identity, type, name, cover
 * and description, the uploader's id, nickname and avatar, the praise and comment counts, a time
 * value, and the users who sent gifts. It is read-only after parsing. Each field is filled from
 * the JSON key named in its annotation and keeps its Java default when that key is absent.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicTrend {

    @SerializedName("song_id")
    private long songId;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_nickname")
    private String userNickname;
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("song_type")
    private int songType;
    @SerializedName("name")
    private String songName;
    @SerializedName("desc")
    private String desc;
    @SerializedName("cover")
    private String songCover;
    @SerializedName("original_artist")
    private String originalArtist;
    @SerializedName("praise_num")
    private int praiseNum;
    @SerializedName("comment_num")
    private int commentNum;
    @SerializedName("time")
    private long time;
    /**
     * The gift sender total comes from its own JSON key and is not counted from the list below, so
     * the two are not tied together.
     */
    @SerializedName("send_gift_user_num")
    private int sendGiftUserNum;
    @SerializedName("send_gift_user_lists")
    private List<SendGiftUserLists> sendGiftUserLists;
    public long getSongId() {
        return songId;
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

    public String getSongName() {
        return songName;
    }

    public String getDesc() {
        return desc;
    }

    public String getSongCover() {
        return songCover;
    }

    public String getOriginalArtist() {
        return originalArtist;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Returns the parsed list as is, which is null when the key is missing.
     */
    public List<SendGiftUserLists> getSendGiftUserLists() {
        return sendGiftUserLists;
    }

    public int getSendGiftUserNum() {
        return sendGiftUserNum;
    }

    public int getSongType() {
        return songType;
    }

    public long getTime() {
        return time;
    }

    /**
     * One gift sender entry, holding only a user id and an avatar URL.
     */
    public static class SendGiftUserLists {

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
