/*
 * Represents a gift message that can be built two ways: parsed from a received JSON payload, or
 * assembled from individual values. In the second case the class writes the raw JSON envelope and
 * a fresh UUID itself. Both factories leave the object carrying raw text and a uuid next to the
 * gift fields, which are then only read through getters. The @SerializedName keys on the fields
 * are the same keys the builder writes into the inner object, so the parsed and built forms share
 * one key set.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.json.JSON;

import java.util.UUID;

public class MessageGift extends MessageContent {

    @SerializedName("senderName")
    private String senderName;
    @SerializedName("senderId")
    private int senderId;
    @SerializedName("config_md5")
    private String configMd5;
    @SerializedName("giftId")
    private int giftId;
    @SerializedName("type")
    private int type;
    @SerializedName("effect_type")
    private int effectType;
    @SerializedName("effect_url")
    private String effectUrl;
    @SerializedName("effect_margin_top_ios")
    private String effectMarginTopIos;
    @SerializedName("effect_mode_ios")
    private String effectModeIos;
    @SerializedName("qty")
    private int qty;
    @SerializedName("icon")
    private String icon;
    @SerializedName("receiverId")
    private int receiverId;
    @SerializedName("receiverName")
    private String receiverName;
    @SerializedName("name")
    private String name;
    @SerializedName("effect_margin_top_android")
    private String effectMarginTopAndroid;
    @SerializedName("effect_mode_android")
    private String effectModeAndroid;

    /**
     * Parses json into the gift fields, then attaches raw and uuid as given. json and raw are
     * separate arguments, so the caller decides which text becomes the stored raw payload, and
     * nothing here checks that the two agree.
     */
    public static MessageGift obtain(String raw, String uuid, String json) {
        MessageGift giftMsg = JSON.parse(json, MessageGift.class);
        giftMsg.setRaw(raw);
        giftMsg.setUUID(uuid);
        return giftMsg;
    }

    /**
     * Copies each argument into the matching field, then writes the same values into raw, so a
     * locally created gift needs no parse step and its fields and raw text start out matching.
     */
    public static MessageGift obtain(String senderName, int senderId, String configMd5, int giftId, int type, int effectType, String effectUrl, String effectMarginTopIos, String effectModeIos, int qty, String icon, int receiverId, String receiverName, String name, String effectMarginTopAndroid, String effectModeAndroid) {
        MessageGift giftMsg = new MessageGift();
        giftMsg.senderName = senderName;
        giftMsg.senderId = senderId;
        giftMsg.configMd5 = configMd5;
        giftMsg.giftId = giftId;
        giftMsg.type = type;
        giftMsg.effectType = effectType;
        giftMsg.effectUrl = effectUrl;
        giftMsg.effectMarginTopIos = effectMarginTopIos;
        giftMsg.effectModeIos = effectModeIos;
        giftMsg.qty = qty;
        giftMsg.icon = icon;
        giftMsg.receiverId = receiverId;
        giftMsg.receiverName = receiverName;
        giftMsg.name = name;
        giftMsg.effectMarginTopAndroid = effectMarginTopAndroid;
        giftMsg.effectModeAndroid = effectModeAndroid;

        // The raw payload nests the gift values under "im_gift" beside a top-level "uuid", e.g.
        // {"im_gift":{"senderName":...,"qty":3,...},"uuid":"..."}. The inner keys repeat the field
        // annotations exactly, including the snake_case ones.
        JsonObject object = new JsonObject();
        JsonObject gift = new JsonObject();
        gift.addProperty("senderName", senderName);
        gift.addProperty("senderId", senderId);
        gift.addProperty("config_md5", configMd5);
        gift.addProperty("giftId", giftId);
        gift.addProperty("type", type);
        gift.addProperty("effect_type", effectType);
        gift.addProperty("effect_url", effectUrl);
        gift.addProperty("effect_margin_top_ios", effectMarginTopIos);
        gift.addProperty("effect_mode_ios", effectModeIos);
        gift.addProperty("qty", qty);
        gift.addProperty("icon", icon);
        gift.addProperty("receiverId", receiverId);
        gift.addProperty("receiverName", receiverName);
        gift.addProperty("name", name);
        gift.addProperty("effect_margin_top_android", effectMarginTopAndroid);
        gift.addProperty("effect_mode_android", effectModeAndroid);
        object.add("im_gift", gift);
        // One random UUID is generated and used twice, inside raw and through setUUID, so the
        // stored id and the id in the payload match for a built gift.
        String uuid = UUID.randomUUID().toString();
        object.addProperty("uuid", uuid);
        giftMsg.setRaw(object.toString());
        giftMsg.setUUID(uuid);
        return giftMsg;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getConfigMd5() {
        return configMd5;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getEffectType() {
        return effectType;
    }

    public String getEffectUrl() {
        return effectUrl;
    }

    public String getEffectMarginTopIos() {
        return effectMarginTopIos;
    }

    public String getEffectModeIos() {
        return effectModeIos;
    }

    public int getQty() {
        return qty;
    }

    public String getIcon() {
        return icon;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getName() {
        return name;
    }

    public String getEffectMarginTopAndroid() {
        return effectMarginTopAndroid;
    }

    public String getEffectModeAndroid() {
        return effectModeAndroid;
    }

    /**
     * Exposes the gift's own "type" value under a different name because getType is already taken
     * by the override that reports the message kind.
     */
    public int getGiftType() {
        return type;
    }

    /**
     * Every instance reports IM_GIFT whatever the numeric type field holds.
     */
    @Override
    public MessageType getType() {
        return MessageType.IM_GIFT;
    }
}
