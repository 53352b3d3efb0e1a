package com.ixvavex.ktv.beans;

import com.ixvavex.template.IJsonToObject;

import org.json.JSONObject;

/**
 * One chat line of a KTV room. type 0 is a normal line for the public screen, 1 a line also
 * shown as a barrage. It travels as the JSON toString writes.
 */
public class KtvMsgInfo implements IJsonToObject {

    private int uid;
    private String nick;
    private String msg;
    private int type;

    public KtvMsgInfo() {
    }

    public KtvMsgInfo(JSONObject jsonObject) {
        toObject(jsonObject);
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void toObject(JSONObject jsonObject) {
        uid = jsonObject.optInt("uid");
        nick = jsonObject.optString("nick");
        msg = jsonObject.optString("msg");
        type = jsonObject.optInt("type");
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("nick", nick);
            jsonObject.put("msg", msg);
            jsonObject.put("type", type);
        } catch (Exception ignored) {
        }
        return jsonObject.toString();
    }
}
