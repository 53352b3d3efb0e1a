/*
 * Wraps the payload of a group red envelope being opened. A nested object under
 * "red_envelope_data" holds sender, opener and coin amount, and the getters read through it. Every
 * getter returns a default, 0 or an empty string, when that nested object is absent.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.annotations.SerializedName;

/**
 * 打开群红包消息
 */
public class OpenGroupRedEnvelopeMsg extends MessageContent {

    public static final String OPEN_GROUP_RED_ENVELOPE_MSG = "openGroupRedEnvelopeMsg";

    @SerializedName("red_envelope_data")
    private RedEnvelopeData redEnvelopeData;

    @Override
    public MessageType getType() {
        return MessageType.OPEN_GROUP_RED_ENVELOPE_MSG;
    }

    public int getSendUserId() {
        // Dereferencing a null redEnvelopeData throws NullPointerException, which is caught so the
        // method falls through to return 0. If the object is present but a key is missing, the
        // field's default is returned instead.
        try {return redEnvelopeData.sendUserId;} catch (NullPointerException e) {} return 0;
    }

    public String getSendUserNickname() {
        // The "" default only covers a missing nested object; if the object exists but lacks the
        // nickname, null is returned.
        try {return redEnvelopeData.sendUserNickname;} catch (NullPointerException e) {} return "";
    }

    public int getOpenUserId() {
        try {return redEnvelopeData.openUserId;} catch (NullPointerException e) {} return 0;
    }

    public String getOpenUserNickname() {
        try {return redEnvelopeData.openUserNickname;} catch (NullPointerException e) {} return "";
    }

    public long getCoins() {
        try {return redEnvelopeData.coins;} catch (NullPointerException e) {} return 0;
    }

    /**
     * 红包中的数据
     */
    private static class RedEnvelopeData {
        //发红包的用户ID
        @SerializedName("send_user_id")
        private int sendUserId;

        //发红包的用户昵称
        @SerializedName("send_user_nickname")
        private String sendUserNickname;

        //打开红包的用户ID
        @SerializedName("open_user_id")
        private int openUserId;

        //打开红包的用户昵称
        @SerializedName("open_user_nickname")
        private String openUserNickname;

        //抢到的金额
        @SerializedName("coins")
        private long coins;
    }
}
