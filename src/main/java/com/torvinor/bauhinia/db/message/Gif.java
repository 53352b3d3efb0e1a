/*
 * Holds a GIF sticker message; newGif sets the five sticker fields, then builds JSON with them
 * nested under "emoticons_info" plus a random top-level uuid and stores it as raw, while the
 * fields' SerializedName keys match the keys of that inner object.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * 自定义消息类型（GIF表情）
 */
public class Gif extends MessageContent {

    @SerializedName("emoticon_group_id")
    private String groupId; // 表情组ID

    @SerializedName("emoticon_id")
    private String id;

    @SerializedName("emoticon_name")
    private String name;

    @SerializedName("emoticon_type")
    private String type;

    @SerializedName("emoticon_url")
    private String url;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_GIF;
    }


    /**
     * Fields are assigned before the JSON is built, but both read the same parameters, so either
     * order gives the same result; the uuid is shared by raw and the uuid field.
     */
    public static Gif newGif(String groupId, String id, String name, String type, String url) {
        Gif gif = new Gif();
        gif.groupId = groupId;
        gif.id = id;
        gif.name = name;
        gif.type = type;
        gif.url = url;

        String uuid = UUID.randomUUID().toString();
        JsonObject jb = new JsonObject();
        JsonObject obj = new JsonObject();
        obj.addProperty("emoticon_group_id", groupId);
        obj.addProperty("emoticon_id", id);
        obj.addProperty("emoticon_name", name);
        obj.addProperty("emoticon_type", type);
        obj.addProperty("emoticon_url", url);
        jb.add("emoticons_info", obj);
        jb.addProperty("uuid", uuid);
        gif.raw = jb.toString();
        gif.uuid = uuid;
        return gif;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
