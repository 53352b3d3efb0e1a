/*
 * Parses one gift message from a JSON string into sender, receiver, gift and effect fields, all
 * inside the constructor. Receivers come from the comma-separated receiverIds and receiverNames
 * when these give a usable list, and otherwise from the single receiverId and receiverName. The
 * joining getters turn the receiver arrays back into strings. Most fields are final; only the gift
 * count can change after parsing.
 */
package com.ixvavex.ktv.beans;

import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

// 赠送礼物消息数据解析

public class KtvGiftInfo {

    private final int senderUserId;

    private final String senderUserNick;

    private final int senderVipLevel;

    private int[] receiverUserIds;

    private String[] receiverUserNicks;

    private final int giftId;

    private final String giftName;

    private final int gitType;

    private final String giftIcon;

    private int giftCount;

    private final String giftConfigMd5;

    private final int effectType;
    private final String effectGiftUrl;
    private final String effectMode;
    private final String effectMarginTop;

    public KtvGiftInfo(String ktv_gift) {


        JSONObjectParser jsonParser = JSON.parse(ktv_gift);

        this.senderUserId = jsonParser.getInt("uid");
        this.senderUserNick = jsonParser.getString("name");

        // The sender's VIP level is read from a nested object under senderVipLevel, not from the
        // top level.
        JSONObjectParser szjsonParser = jsonParser.getJSONObject("senderVipLevel");

        this.senderVipLevel = szjsonParser.getInt("vip_level");

        if (jsonParser.has("receiverIds")) {
            receiverUserIds = TextUtil.splitInts(jsonParser.getString("receiverIds"), ",");
            if (jsonParser.has("receiverNames")) {
                receiverUserNicks = TextUtil.split(jsonParser.getString("receiverNames"), ",");
            } else {
                // Without receiverNames the id string itself stands in for the names, so ids
                // "12,34" also give the names "12" and "34".
                receiverUserNicks = TextUtil.split(jsonParser.getString("receiverIds"), ",");
            }
        } else {
            receiverUserIds = null;
        }

        // Falls back to the single-receiver keys when the parsed id list is missing, empty or
        // holds only a 0; a list such as [12, 34] is kept.
        if (receiverUserIds == null || receiverUserIds.length == 0 || (receiverUserIds.length == 1 && receiverUserIds[0] == 0)){
            receiverUserIds = new int[]{jsonParser.getInt("receiverId")};
            receiverUserNicks = new String[]{jsonParser.getString("receiverName")};
        }

        this.giftId = jsonParser.getInt("giftId");
        // The gift name comes from the nick key.
        this.giftName = jsonParser.getString("nick");
        this.gitType = jsonParser.getInt("type");
        this.giftIcon = jsonParser.getString("icon");
        this.giftCount = jsonParser.getInt("count");

        this.giftConfigMd5 = jsonParser.getString("config_md5");


        this.effectType = jsonParser.getInt("effect_type");
        this.effectGiftUrl = jsonParser.getString("effect_url");

        // Effect placement values are kept as the raw strings found under the Android-specific
        // keys.
        this.effectMode = jsonParser.getString("effect_mode_android");
        this.effectMarginTop = jsonParser.getString("effect_margin_top_android");
    }

    public int getSenderUserId() {
        return senderUserId;
    }

    public String getSenderUserNick() {
        return senderUserNick;
    }

    public int getSenderVipLevel() {
        return senderVipLevel;
    }

    public int[] getReceiverUserIds() {
        return receiverUserIds;
    }

    /**
     * Joins ids with underscores: [12, 34] gives "12_34".
     */
    public String getReceiverUserIdsString() {
        StringBuilder userIds = new StringBuilder();
        for (int id : receiverUserIds) {
            if (userIds.length() > 0)
                userIds.append("_");
            userIds.append(id);
        }
        return userIds.toString();
    }

    public String[] getReceiverUserNicks() {
        return receiverUserNicks;
    }

    /**
     * Joins names with commas, the separator the input used.
     */
    public String getReceiverUserNicksString() {
        StringBuilder receiverUserNicks = new StringBuilder();
        for (String nick : this.receiverUserNicks) {
            if (receiverUserNicks.length() > 0)
                receiverUserNicks.append(",");
            receiverUserNicks.append(nick);
        }
        return receiverUserNicks.toString();
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGitType() {
        return gitType;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftConfigMd5() {
        return giftConfigMd5;
    }

    public String getEffectGiftUrl() {
        return effectGiftUrl;
    }

    public int getEffectType() {
        return effectType;
    }

    /**
     * True only for effect types 2 and 3 that also have a non-empty effect URL; type 2 with an
     * empty URL returns false.
     */
    public boolean isEffectType() {
        return (effectType == 2 || effectType == 3) && TextUtil.isNotEmpty(effectGiftUrl);
    }

    public String getEffectMode() {
        return effectMode;
    }

    public String getEffectMarginTop() {
        return effectMarginTop;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
