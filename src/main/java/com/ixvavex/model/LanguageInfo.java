/*
 * Holds language settings built from a JSONObject: a key, a short key, a display name, a header
 * value and other strings. If the object is null or has no keys, every field, id included, stays
 * null.
 */
package com.ixvavex.model;

import org.json.JSONObject;

public class LanguageInfo {
    public String key;
    public String shortkey;
    public String showname;
    public String httpheader;
    public String geetest;
    public String launcher;
    /**
     * Boxed Integer, so it stays null, not 0, when the constructor skips parsing.
     */
    public Integer id;

    public LanguageInfo(JSONObject jo) {
        if (jo != null && jo.length() != 0) {
            // The id is read from the key "idl"; if that key is missing from a non-empty object,
            // optInt gives 0.
            id = jo.optInt("idl");
            key = jo.optString("key");
            shortkey = jo.optString("shortkey");
            showname = jo.optString("showname");
            httpheader = jo.optString("httpheader");
            geetest = jo.optString("geetest");
            launcher = jo.optString("launcher");
        }
    }
}
