/*
 * Builds a message for a comment on a song. newLink stores the eight comment values in public
 * fields and also writes them, with a fresh UUID, into the raw JSON text. The public fields and
 * raw are set once in newLink and are not kept in step afterwards, so assigning a public field
 * later leaves raw unchanged.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

public class RecommendedLink extends MessageContent {

    /**
     * 评论用户Uid
     */
    public String comment_user_uid;
    /**
     * 评论用户名
     */
    public String comment_user_name;
    /**
     * 演唱者Uid
     */
    public String comment_singer_uid;
    /**
     * 演唱者名字
     */
    public String comment_singer_name;
    /**
     * 歌曲名字
     */
    public String comment_song_name;
    /**
     * 歌曲图片
     */
    public String comment_song_img;
    /**
     * 歌曲id
     */
    public String comment_song_id;
    /**
     * 评论内容
     */
    public String comment_content;

    public static RecommendedLink newLink(String comment_user_uid, String comment_user_name, String comment_singer_uid, String comment_singer_name, String comment_song_name, String comment_song_img, String comment_song_id, String comment_content) {
        RecommendedLink link = new RecommendedLink();
        String uuid = UUID.randomUUID().toString();

        // raw has the shape {"comment":{eight keys named exactly like the fields},"uuid":...}. The
        // uuid inside raw and the uuid field come from the same generated value.
        JsonObject object = new JsonObject();
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_user_uid", comment_user_uid);
        comment.addProperty("comment_user_name", comment_user_name);
        comment.addProperty("comment_singer_uid", comment_singer_uid);
        comment.addProperty("comment_singer_name", comment_singer_name);
        comment.addProperty("comment_song_name", comment_song_name);
        comment.addProperty("comment_song_img", comment_song_img);
        comment.addProperty("comment_song_id", comment_song_id);
        comment.addProperty("comment_content", comment_content);
        object.add("comment", comment);
        object.addProperty("uuid", uuid);

        // raw and uuid are assigned directly to the fields inherited from MessageContent rather
        // than through setters.
        link.raw = object.toString();
        link.comment_user_uid = comment_user_uid;
        link.comment_user_name = comment_user_name;
        link.comment_singer_uid = comment_singer_uid;
        link.comment_singer_name = comment_singer_name;
        link.comment_song_name = comment_song_name;
        link.comment_song_img = comment_song_img;
        link.comment_song_id = comment_song_id;
        link.comment_content = comment_content;
        link.uuid = uuid;
        return link;
    }

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_RECOMMENDED_WORK_LINK;
    }
}
