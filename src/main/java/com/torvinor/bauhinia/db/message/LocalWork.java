/*
 * Builds a shared-local-song message from a local track. obtain copies the track's details, with
 * the current user as singer, and serializes them under share_local_song, together with a fresh
 * uuid, into raw. Once the song's cloud URL is known, setSongUrlAndRaw rebuilds raw with it, while
 * setSongUrl alone updates only the field.
 */
package com.torvinor.bauhinia.db.message;

import com.torvinor.bauhinia.model.LocalWorkBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.ConfigureUtil;

import java.util.UUID;

public class LocalWork extends MessageContent {

    @SerializedName("listen_singer_uid")
    private int singerId;               // 演唱者ID
    @SerializedName("listen_singer_name")
    private String singerName;          // 演唱者昵称
    @SerializedName("listen_song_name")
    private String songName;            // 歌曲名称
    @SerializedName("listen_song_img")
    private String songImage;           // 歌曲封面
    @SerializedName("listen_song_id")
    private int songId;                 // 歌曲ID
    @SerializedName("song_url")
    private String songUrl;             // 歌曲云端地址
    @SerializedName("local_song_url")
    private String localSongUrl;        // 歌曲路径

    /**
     * Private so instances come only from obtain, which fills raw and uuid.
     */
    private LocalWork() {}

    public static LocalWork obtain(LocalWorkBean localWorkBean) {
        LocalWork work = new LocalWork();
        // The singer id is the configured user's id from ConfigureUtil, not a value from the bean.
        work.singerId = ConfigureUtil.getUserId();
        work.singerName = localWorkBean.getArtist();
        work.songName = localWorkBean.getName();
        work.songImage = localWorkBean.getIcon();
        work.songId = localWorkBean.getId();
        work.localSongUrl = localWorkBean.getPath();
        JsonObject rootObj = new JsonObject();
        JsonObject localSongObj = new JsonObject();
        localSongObj.addProperty("listen_singer_uid", work.singerId);
        localSongObj.addProperty("listen_singer_name", work.singerName);
        localSongObj.addProperty("listen_song_name", work.songName);
        localSongObj.addProperty("listen_song_img", work.songImage);
        localSongObj.addProperty("listen_song_id", work.songId);
        // songUrl has not been set at this point, so song_url carries no cloud address yet.
        localSongObj.addProperty("song_url", work.songUrl);
        localSongObj.addProperty("local_song_url", work.localSongUrl);
        rootObj.add("share_local_song", localSongObj);
        // Each call draws a new random uuid and writes it both into the JSON and into the uuid
        // field, so the two match.
        String uuid = UUID.randomUUID().toString();
        rootObj.addProperty("uuid", uuid);
        work.uuid = uuid;
        work.raw = rootObj.toString();
        return work;
    }

    /**
     * Rebuilds the whole payload from the current fields with the given URL. A new uuid is
     * generated, replacing the one from obtain, so anything keyed on the earlier uuid will not
     * match this message.
     */
    public void setSongUrlAndRaw(String songUrl) {
        this.songUrl = songUrl;
        JsonObject rootObj = new JsonObject();
        JsonObject localSongObj = new JsonObject();
        localSongObj.addProperty("listen_singer_uid", singerId);
        localSongObj.addProperty("listen_singer_name", singerName);
        localSongObj.addProperty("listen_song_name", songName);
        localSongObj.addProperty("listen_song_img", songImage);
        localSongObj.addProperty("listen_song_id", songId);
        localSongObj.addProperty("song_url", this.songUrl);
        localSongObj.addProperty("local_song_url", localSongUrl);
        rootObj.add("share_local_song", localSongObj);
        String uuid = UUID.randomUUID().toString();
        rootObj.addProperty("uuid", uuid);
        this.uuid = uuid;
        this.raw = rootObj.toString();
    }

    public int getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongImage() {
        return songImage;
    }

    public int getSongId() {
        return songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public String getLocalSongUrl() {
        return localSongUrl;
    }

    /**
     * Changes only the field and returns this for chaining; raw still holds the previous song_url
     * until setSongUrlAndRaw runs.
     */
    public LocalWork setSongUrl(String songUrl) {
        this.songUrl = songUrl;
        return this;
    }

    /**
     * Identifies the content as SHARE_LOCAL_SONG.
     */
    @Override
    public MessageType getType() {
        return MessageType.SHARE_LOCAL_SONG;
    }
}
