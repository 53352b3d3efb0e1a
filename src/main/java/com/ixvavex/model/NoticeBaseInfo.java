/*
 * Base notice built from a JSON object, with empty-string and zero defaults.
 */
package com.ixvavex.model;

import org.json.JSONObject;

public class NoticeBaseInfo {

    public int type = 0;
    public int subType = 0;
    public int toUid = 0;
    public int fromUid = 0;
    public String fromNick = "";
    public String text = "";
    public long notifyTime;
    public long commentId;

    public NoticeBaseInfo(){}

    public NoticeBaseInfo(JSONObject info) {
        // A null input leaves every field at its default.
        if (info == null) return;

        toUid = info.optInt("toUid");
        fromUid = info.optInt("fromUid");
        fromNick = info.optString("fromNick");
        text = info.optString("text");
        type = info.optInt("type");
        subType = info.optInt("subType");
        // Read as an int and then widened, so the time is limited to int range.
        notifyTime = info.optInt("time");
        // Without the key, commentId stays 0.
        if (info.has("commentId")) {
            commentId = info.optLong("commentId");
        }
    }
}
