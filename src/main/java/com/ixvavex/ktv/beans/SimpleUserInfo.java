/*
 * Basic user profile of id, nickname, avatar, follow flag and VIP flag, filled from a JSON object
 * through toObject. equals and hashCode both use all five fields, so two instances match only when
 * every field matches, which lets them serve as keys in hash-based collections.
 */
package com.ixvavex.ktv.beans;

import com.ixvavex.template.IJsonToObject;

import java.util.Objects;

import org.json.JSONObject;

public class SimpleUserInfo implements IJsonToObject{

    /**
     * JSON keys read by toObject; note that the VIP flag comes from the key isVIP.
     */
    private static final String UID = "uid";
    private static final String NICK = "nick";
    private static final String AVATAR = "avatar";
    private static final String FOCUS = "focus";
    private static final String VIP = "isVIP";

    public int uid;
    public String nick;
    public String avatar;
    public boolean focus;
    public boolean isVip;
    public SimpleUserInfo() {

    }

    /**
     * The focus and VIP flags are left false.
     */
    public SimpleUserInfo(int uid, String nick, String avatar) {
        this.uid = uid;
        this.nick = nick;
        this.avatar = avatar;
    }


    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isFocus() {
        return focus;
    }

    public boolean isVip() {
        return isVip;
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


    @Override
    public void toObject(JSONObject jsonObject) {
        // A missing key gives 0, an empty string or false rather than throwing, so a partial
        // object still parses.
        uid   = jsonObject.optInt(UID);
        nick  = jsonObject.optString(NICK);
        focus = jsonObject.optBoolean(FOCUS);
        isVip = jsonObject.optBoolean(VIP);
        avatar = jsonObject.optString(AVATAR);
    }

    @Override
    public String toString() {
        // Only uid and nick are printed, so two users that are not equal may still print the same
        // text.
        return "SimpleUserInfo{" + "uid=" + uid + ", nick='" + nick + '\'' + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleUserInfo)) return false;
        SimpleUserInfo that = (SimpleUserInfo) o;
        return getUid() == that.getUid()
                && isFocus()  == that.isFocus()
                && isVip() == that.isVip() &&
                Objects.equals(getNick(), that.getNick()) &&
                Objects.equals(getAvatar(),
                                that.getAvatar());
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so equal objects hash alike; the fields are public and
        // mutable, so changing one after the object is put in a HashSet or HashMap means it can no
        // longer be found there.
        return Objects.hash(getUid(), getNick(), getAvatar(), isFocus(), isVip());
    }
}
