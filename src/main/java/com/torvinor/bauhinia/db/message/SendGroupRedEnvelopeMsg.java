/*
 * Wraps a group red-envelope message whose details arrive under the "red_envelope_data" key,
 * exposing them through getters that fall back to defaults when the nested data is absent. Each
 * getter reads through the nested RedEnvelopeData and, for the sender, its UserInfo, so a missing
 * object at either level yields 0 or an empty value instead of an exception. Equality and hashing
 * key on the envelope id, with the group id also compared when both sides are messages.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.ObjUtil;

/**
 * 发送群红包消息
 */
public class SendGroupRedEnvelopeMsg extends MessageContent {

    public static final String SEND_GROUP_RED_ENVELOPE = "sendGroupRedEnvelopeMsg";

    /**
     * Null when the key is missing from the parsed data, which is why every getter guards its
     * access.
     */
    @SerializedName("red_envelope_data")
    private RedEnvelopeData groupRedEnvelopeMsg;

    @Override
    public MessageType getType() {
        return MessageType.SEND_GROUP_RED_ENVELOPE;
    }

    public int getSendUserId() {
        // A null envelope or null user info throws here and is caught, so the method falls through
        // to 0.
        try {return groupRedEnvelopeMsg.userInfo.userId;} catch (NullPointerException e) {} return 0;
    }

    public String getSendNickname() {
        try {return groupRedEnvelopeMsg.userInfo.nickname;} catch (NullPointerException e) {} return "";
    }

    public String getRedEnvelopeId() {
        // Returns "0" only when the envelope data is missing; if the data exists but has no id,
        // null is returned as is.
        try {return groupRedEnvelopeMsg.id;} catch (NullPointerException e) {} return "0";
    }

    public long getGroupId() {
        try {return groupRedEnvelopeMsg.groupId;} catch (NullPointerException e) {} return 0;
    }


    public int getQty() {
        try {return groupRedEnvelopeMsg.qty;} catch (NullPointerException e) {} return 0;
    }


    public int getCoins() {
        try {return groupRedEnvelopeMsg.coins;} catch (NullPointerException e) {} return 0;
    }

    public String getRemark() {
        try {return groupRedEnvelopeMsg.remark;} catch (NullPointerException e) {} return "";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SendGroupRedEnvelopeMsg) {
            SendGroupRedEnvelopeMsg msg = (SendGroupRedEnvelopeMsg) o;
            // Two messages match when both the group id and the envelope id agree; two messages
            // with no data both compare as 0 and "0" and so match.
            return getGroupId() == msg.getGroupId() && ObjUtil.equals(getRedEnvelopeId(), msg.getRedEnvelopeId());
        } else if (o instanceof String) {
            // A bare string is compared against the envelope id alone, with no group check.
            return ObjUtil.equals(getRedEnvelopeId(), (String) o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        String id = getRedEnvelopeId();
        // Only the id is hashed, which keeps equal messages, which always share an id, in the same
        // bucket; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    private static class UserInfo {
        //用户id
        @SerializedName("user_id")
        private int userId;

        //昵称
        @SerializedName("nickname")
        private String nickname;
    }

    /**
     * 红包中的数据
     */
    private static class RedEnvelopeData {
        //红包ID
        @SerializedName("id")
        private String id;

        //群ID
        @SerializedName("group_id")
        private long groupId;

        //红包数量
        @SerializedName("qty")
        private int qty;

        //总金额
        @SerializedName("coins")
        private int coins;

        //红包备注言
        @SerializedName("remark")
        private String remark;

        //发送者
        @SerializedName("user_info")
        private UserInfo userInfo;
    }
}
