package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Represents a shared song message with public fields for the link, title, content, image and
 * singer. Both factories end in the six-argument form, which writes the raw JSON and copies each
 * value onto the fields, so raw and the fields hold the same data.
 */
public class Song extends MessageContent {

    /**
     * 跳转的链接路径
     */
    public String shareUrl;
    /**
     * 分享歌曲标题
     */
    public String shareTitle;
    /**
     * 歌曲内容
     */
    public String shareContent;
    /**
     * 分享歌手歌曲的图片
     */
    public String shareImageUrl;
    /**
     * 歌手名字
     */
    public String shareSinger;

    public static Song newSong(String shareUrl, String shareTitle, String shareContent, String shareImageUrl, String shareSinger) {
        // Generates a random uuid, so each call gives a message with a different identity.
        return newSong(shareUrl, shareTitle, shareContent, shareImageUrl, shareSinger, UUID.randomUUID().toString());
    }

    public static Song newSong(String shareUrl, String shareTitle, String shareContent, String shareImageUrl, String shareSinger,String uuid) {
        Song song = new Song();

        JsonObject object = new JsonObject();
        JsonObject songObj = new JsonObject();
        songObj.addProperty("shareTitle", shareTitle);
        songObj.addProperty("shareContent", shareContent);
        songObj.addProperty("shareImageUrl", shareImageUrl);
        songObj.addProperty("shareSinger", shareSinger);
        songObj.addProperty("shareUrl", shareUrl);
        // The song values are nested under "song", keyed by the same names as the fields, with
        // "uuid" at the top level beside it.
        object.add("song", songObj);
        object.addProperty("uuid", uuid);

        song.raw = object.toString();
        song.shareTitle = shareTitle;
        song.shareContent = shareContent;
        song.shareSinger = shareSinger;
        song.shareUrl = shareUrl;
        song.shareImageUrl = shareImageUrl;
        // The uuid field is set directly, using the same value that was written into raw.
        song.uuid = uuid;
        return song;
    }

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_SONG;
    }
}
