/*
 * Carries a link to a comment on a song work, naming the commenting user, the singer, the song and
 * the comment text. newLink builds one: it nests all eight values under a "comment" key, adds a
 * random uuid at the top level, saves the JSON string as raw and copies the values into the public
 * fields, so raw and fields describe the same comment.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

public class CommentWorkLink extends MessageContent {
    public String comment_user_uid;
    public String comment_user_name;

    public String comment_singer_uid;
    public String comment_singer_name;

    public String comment_song_name;
    public String comment_song_img;
    public String comment_song_id;
    public String comment_content;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_COMMENT_WORK_LINK;
    }

    /**
     * Parameter order matters: all eight are Strings, so swapping two still compiles yet puts
     * values under the wrong JSON keys and fields; the order here matches the key order written
     * below.
     */
    public static CommentWorkLink newLink(String comment_user_uid, String comment_user_name, String comment_singer_uid, String comment_singer_name, String comment_song_name, String comment_song_img, String comment_song_id, String comment_content) {
        CommentWorkLink link = new CommentWorkLink();
        String uuid = UUID.randomUUID().toString();
        JsonObject jb = new JsonObject();
        JsonObject commentWork = new JsonObject();
        commentWork.addProperty("comment_user_uid", comment_user_uid);
        commentWork.addProperty("comment_user_name", comment_user_name);
        commentWork.addProperty("comment_singer_uid", comment_singer_uid);
        commentWork.addProperty("comment_singer_name", comment_singer_name);
        commentWork.addProperty("comment_song_name", comment_song_name);
        commentWork.addProperty("comment_song_img", comment_song_img);
        commentWork.addProperty("comment_song_id", comment_song_id);
        commentWork.addProperty("comment_content", comment_content);
        jb.add("comment", commentWork);
        jb.addProperty("uuid", uuid);
        link.raw = jb.toString();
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
}
