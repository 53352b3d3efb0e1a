/*
 * Carries a generic template card; newLink nests title, sub_title, sub_content, url and icon under
 * "general_template", adds a random top-level uuid, stores the JSON as raw and mirrors the values
 * into the public fields.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

public class GeneralTemplateLink extends MessageContent {
    public String title;
    public String sub_title;
    public String sub_content;
    public String url;
    public String icon;

    @Override
    public MessageType getType() {
        return MessageType.GENERAL_TEMPLATE;
    }

    /**
     * The url is kept as the given text, unlike EnterRoomLink which converts an int; getType
     * always reports GENERAL_TEMPLATE whatever the content.
     */
    public static GeneralTemplateLink newLink(String title, String sub_title, String sub_content, String url, String icon) {
        GeneralTemplateLink link = new GeneralTemplateLink();
        String uuid = UUID.randomUUID().toString();
        JsonObject jb = new JsonObject();
        JsonObject generalTemplate = new JsonObject();
        generalTemplate.addProperty("title", title);
        generalTemplate.addProperty("sub_title", sub_title);
        generalTemplate.addProperty("sub_content", sub_content);
        generalTemplate.addProperty("url", url);
        generalTemplate.addProperty("icon", icon);
        jb.add("general_template", generalTemplate);
        jb.addProperty("uuid", uuid);
        link.raw = jb.toString();
        link.title = title;
        link.sub_title = sub_title;
        link.sub_content = sub_content;
        link.url = url;
        link.icon = icon;
        link.uuid = uuid;
        return link;

    }
}
