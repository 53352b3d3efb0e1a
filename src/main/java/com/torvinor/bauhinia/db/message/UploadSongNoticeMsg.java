/*
 * Holds an upload-song notice whose private fields are exposed only through getters. The
 * SerializedName annotations map the JSON keys id, name, icon, user_id, user_nickname and
 * song_type onto them when Gson deserializes.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.annotations.SerializedName;

public class UploadSongNoticeMsg extends MessageContent {

    /**
     * The JSON id is read into a long, while user_id and song_type are ints.
     */
    @SerializedName(value = "id")
    private long songId;
    @SerializedName(value = "name")
    private String songName;
    @SerializedName(value = "icon")
    private String icon;
    @SerializedName(value = "user_id")
    private int userId;
    @SerializedName(value = "user_nickname")
    private String userNickname;
    @SerializedName(value = "song_type")
    private int songType;

    public long getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getIcon() {
        return icon;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Returns the field bound to the user_nickname key.
     */
    public String getUserNick() {
        return userNickname;
    }

    public int getSongType() {
        return songType;
    }

    @Override
    public MessageType getType() {
        return MessageType.UPLOAD_SONG_NOTICE;
    }
}
