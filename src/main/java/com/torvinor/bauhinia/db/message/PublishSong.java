/*
 * Carries a published-song notice read from JSON: moment id, song id, user name and description.
 * The values are exposed read-only, and there is no factory here.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.annotations.SerializedName;

public class PublishSong extends MessageContent {
    @SerializedName("moment_id")
    private int momentId;

    /**
     * songId is a long, unlike the int momentId; narrowing it when passing it on can lose values.
     */
    @SerializedName("song_id")
    private long songId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("desc")
    private String desc;

    @Override
    public MessageType getType() {
        return MessageType.PUBLISH_SONG;
    }

    public String getUserName() {
        return userName;
    }

    public String getDesc() {
        return desc;
    }

    public int getMomentId() {
        return momentId;
    }

    public long getSongId() {
        return songId;
    }
}
