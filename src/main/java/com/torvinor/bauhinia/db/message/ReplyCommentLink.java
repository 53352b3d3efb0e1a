/*
 * Builds a message for a reply to a comment on a song. newLink copies the eight reply values into
 * public fields and into the raw JSON, nested under "reply" beside a freshly generated uuid. raw
 * is a snapshot taken in newLink, so later writes to the public fields do not reach it.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

public class ReplyCommentLink extends MessageContent {

    /**
     * 回复用户Uid
     */
    public String reply_user_uid;
    /**
     * 回复用户名
     */
    public String reply_user_name;
    /**
     * 演唱者Uid
     */
    public String reply_singer_uid;
    /**
     * 演唱者名字
     */
    public String reply_singer_name;
    /**
     * 歌曲名字
     */
    public String reply_song_name;
    /**
     * 歌曲图片
     */
    public String reply_song_img;
    /**
     * 歌曲id
     */
    public String reply_song_id;
    /**
     * 回复内容
     */
    public String reply_content;

    /**
     * Here the song id parameter comes before the song image, the reverse of
     * RecommendedLink.newLink. Both are Strings, so a swapped call still compiles and stores the
     * values under the other's keys.
     */
    public static ReplyCommentLink newLink(String reply_user_uid, String reply_user_name, String reply_singer_uid, String reply_singer_name, String reply_song_name, String reply_song_id, String reply_song_img, String reply_content) {
        ReplyCommentLink link = new ReplyCommentLink();
        String uuid = UUID.randomUUID().toString();

        JsonObject object = new JsonObject();
        JsonObject comment = new JsonObject();
        comment.addProperty("reply_user_uid", reply_user_uid);
        comment.addProperty("reply_user_name", reply_user_name);
        comment.addProperty("reply_singer_uid", reply_singer_uid);
        comment.addProperty("reply_singer_name", reply_singer_name);
        comment.addProperty("reply_song_name", reply_song_name);
        comment.addProperty("reply_song_id", reply_song_id);
        comment.addProperty("reply_song_img", reply_song_img);
        comment.addProperty("reply_content", reply_content);
        object.add("reply", comment);
        object.addProperty("uuid", uuid);

        link.raw = object.toString();
        link.reply_user_uid = reply_user_uid;
        link.reply_user_name = reply_user_name;
        link.reply_singer_uid = reply_singer_uid;
        link.reply_singer_name = reply_singer_name;
        link.reply_song_name = reply_song_name;
        link.reply_song_id = reply_song_id;
        link.reply_song_img = reply_song_img;
        link.reply_content = reply_content;
        // The same UUID string goes into raw and into the uuid field, so the two ids match.
        link.uuid = uuid;
        return link;
    }

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_REPLY_COMMENT_LINK;
    }
}
