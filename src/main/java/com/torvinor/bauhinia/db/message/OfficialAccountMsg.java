/*
 * Holds an official-account text link: word is the display text and link is its address. Both are
 * filled only from the "word" and "link" JSON keys, since there is no factory or setter here.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.annotations.SerializedName;

/**
 * 公众号文本链接消息：链接文案与链接地址
 */
public class OfficialAccountMsg extends MessageContent {

    @SerializedName("word")
    private String word;

    @SerializedName("link")
    private String link;

    @Override
    public MessageType getType() {
        return MessageType.OFFICIAL_ACCOUNT_DATA;
    }

    public String getWord() {
        return word;
    }

    public String getLink() {
        return link;
    }


}
