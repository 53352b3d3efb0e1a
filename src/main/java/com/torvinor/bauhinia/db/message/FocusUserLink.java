/*
 * Carries a followed-user card; newLink nests the user's uid, name, sign and avatar under
 * "focusUser", adds a random uuid at the top level, saves the JSON as raw and mirrors the values
 * into the public fields.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

public class FocusUserLink extends MessageContent {
    public String focus_user_uid;
    public String focus_user_name;
    public String focus_user_sign;
    public String focus_user_avator;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_FOCUS_USER_LINK;
    }

    /**
     * Field, parameter and inner-key names are identical, including the spelling
     * focus_user_avator, so a reader of raw finds each value under the same name as its field.
     */
    public static FocusUserLink newLink(String focus_user_uid, String focus_user_name, String focus_user_sign, String focus_user_avator) {
        FocusUserLink link = new FocusUserLink();
        String uuid = UUID.randomUUID().toString();
        JsonObject jb = new JsonObject();
        JsonObject focusUser = new JsonObject();
        focusUser.addProperty("focus_user_uid", focus_user_uid);
        focusUser.addProperty("focus_user_name", focus_user_name);
        focusUser.addProperty("focus_user_sign", focus_user_sign);
        focusUser.addProperty("focus_user_avator", focus_user_avator);
        jb.add("focusUser", focusUser);
        jb.addProperty("uuid", uuid);
        link.raw = jb.toString();
        link.focus_user_uid = focus_user_uid;
        link.focus_user_name = focus_user_name;
        link.focus_user_sign = focus_user_sign;
        link.focus_user_avator = focus_user_avator;
        link.uuid = uuid;
        return link;

    }
}
