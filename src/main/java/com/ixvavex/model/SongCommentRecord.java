/*
 * Maps one comment on a sung work, as received in JSON, onto private fields. When the class is
 * deserialized with Gson, Gson fills these fields by reflection using the @SerializedName keys.
 * Only getters are exposed, so an instance cannot be changed through its own methods after it is
 * built. Keys missing from the JSON leave their fields at 0 or null.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class SongCommentRecord {

    // {
    // "comment_content": "谢谢",
    // "comment_id": 1234233423423,
    // "comment_user_avatar": "头象地址",
    // "comment_user_id": 12345,
    // "comment_user_nickname": "评论用户昵称",
    // "song_icon":"歌曲封面",
    // "song_id": 1234,
    // "song_name": "歌曲名",
    // "time": 1234344355446,
    // "to_comment_id": 0, // 被回复的评论id
    // "to_user_id": 12345 // 被回复的用户id
    // "user_id":						用户id
    // "user_nickname":				用户昵称
    // },

    @SerializedName("song_id") private int songId;
    @SerializedName("song_name") private String songName;
    @SerializedName("comment_user_id") private int commentUserId;
    @SerializedName("comment_user_nickname") private String commentUserNickname;
    @SerializedName("comment_content") private String commentContent;
    @SerializedName("time") private long time;
    /**
     * The user_id and user_nickname keys go into singerUserId and singerUserNickname. These are
     * separate from comment_user_id and comment_user_nickname, so getSingerUserId and
     * getCommentUserId read different keys.
     */
    @SerializedName("user_id") private int singerUserId;
    @SerializedName("user_nickname") private String singerUserNickname;
    /**
     * Declared as long rather than int because the sample id 1234233423423 is above the int
     * maximum of 2147483647. The time key and its sample value need long for the same reason.
     */
    @SerializedName("comment_id") private long commentId;
    @SerializedName("comment_user_avatar") private String commentUserAvatar;
    @SerializedName("song_icon") private String songIcon;
    @SerializedName("to_comment_id") private long toCommentId;
    @SerializedName("to_user_id") private int toUserId;

    public int getCommentUserId() {
        return commentUserId;
    }

    public String getCommentUserNickname() {
        return commentUserNickname;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public int getSingerUserId() {
        return singerUserId;
    }

    public String getSingerUserNickname() {
        return singerUserNickname;
    }

    public long getTime() {
        return time;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getCommentUserAvatar() {
        return commentUserAvatar;
    }

    public String getSongIcon() {
        return songIcon;
    }

    public long getToCommentId() {
        return toCommentId;
    }

    public int getToUserId() {
        return toUserId;
    }

}
