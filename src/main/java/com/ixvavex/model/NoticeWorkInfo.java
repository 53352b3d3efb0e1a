/*
 * Notice about a song work, built from a JSON object; text values pass through replaceChat.
 */
package com.ixvavex.model;

import com.ixvavex.utils.TextUtil;

import org.json.JSONObject;

public class NoticeWorkInfo {

    public int toUid = 0;
    public int fromUid = 0;
    public String fromNick = "";
    public long songId = 0;
    public String songName = "";
    public String songOriginalSinger = "";
    public String text = "";
    public long time;
    public String songPhoto;
    public long commentId;

    public NoticeWorkInfo() {
    }

    public NoticeWorkInfo(JSONObject info) {
        if (info == null) return;

        try {
            // Re-parses the input's string form, so reads happen on a separate copy of the
            // caller's object.
            JSONObject object = new JSONObject(info.toString());
            toUid = object.optInt("toUid");
            fromUid = object.optInt("fromUid");
            fromNick = replaceChat(object.optString("fromNick"));
            // songId and time are read with optInt, so they are limited to int range before being
            // widened to long.
            songId = object.optInt("songId");
            songName = replaceChat(object.optString("songTitle"));
            songOriginalSinger = replaceChat(object.optString("originalArtist"));
            text = replaceChat(object.optString("text"));
            time = object.optInt("time");
            songPhoto = replaceChat(object.optString("songPhoto"));
            if (object.has("commentId")) {
                commentId = object.optLong("commentId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps each tab for a backspace character; values TextUtil considers empty are returned
     * unchanged.
     */
    private String replaceChat(String value){
        if(TextUtil.isEmpty(value)){
            return value;
        }
        return value.replace("\t", "\b");
    }
}
