/*
 * Song message holding a user id, nickname and song name, built from a JSON string through
 * toObject and turned back into JSON by toString. Both directions use the same three keys, uid,
 * nick and song_name, so the output of toString can be parsed back into the same field values.
 */
package com.ixvavex.ktv.beans;

import com.ixvavex.template.IJsonToObject;

import org.json.JSONObject;

public class KtvSongMsg implements IJsonToObject {

    private int uid;
    private String nick;
    private String song_name;
    public KtvSongMsg() {

    }

    /**
     * A malformed string is caught and its stack trace printed, so the object is left with uid 0
     * and null strings instead of the constructor throwing.
     */
    public KtvSongMsg(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            toObject(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSongName() {
        return song_name;
    }
    public void setSongName(String song_name) {
        this.song_name = song_name;
    }

    @Override
    public void toObject(JSONObject jsonObject) {
        // The opt lookups give 0 or an empty string for a missing key rather than throwing.
        uid = jsonObject.optInt("uid");
        nick = jsonObject.optString("nick");
        song_name = jsonObject.optString("song_name");
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        // Put failures are swallowed, and with org.json a null nick or song name leaves that key
        // out of the output.
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("nick", nick);
            jsonObject.put("song_name", song_name);
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }
}
