/*
 * Represents a shared web link as message content; newLink fills the five fields, assigns a random
 * UUID and stores a raw JSON copy that nests those fields under share_activity beside the UUID.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class WebLink extends MessageContent {
    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;
    @SerializedName("webTitle")
    private String webTitle;
    /**
     * Serialized under the JSON key desc, which is also the key newLink writes into the raw JSON.
     */
    @SerializedName("desc")
    private String des;
    @SerializedName("cover")
    private String cover;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_WEB_LINK;
    }

    public static WebLink newLink(String url, String title, String webTitle, String des, String cover) {
        WebLink link = new WebLink();
        link.url = url;
        link.title = title;
        link.webTitle = webTitle;
        link.des = des;
        link.cover = cover;
        // Each call makes a new random UUID, so two links with identical fields still differ in
        // uuid and raw.
        link.uuid = UUID.randomUUID().toString();

        String uuid = link.uuid;
        JsonObject obj = new JsonObject();
        JsonObject subObj = new JsonObject();

        subObj.addProperty("title", title);
        subObj.addProperty("webTitle", webTitle);
        subObj.addProperty("desc", des);
        subObj.addProperty("url", url);
        subObj.addProperty("cover", cover);

        // The raw layout is {"share_activity":{title, webTitle, desc, url, cover},"uuid":...}, and
        // the inner keys match the SerializedName keys above.
        obj.add("share_activity", subObj);
        obj.addProperty("uuid", uuid);

        link.raw = obj.toString();

        return link;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getDes() {
        return des;
    }

    public String getCover() {
        return cover;
    }
}
