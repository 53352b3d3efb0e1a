/*
 * A user entry filled from JSON or from an Android Parcel. setJson and toObject both read uid,
 * nick, sign, head and isAccept from the object. writeToParcel and the Parcel constructor
 * round-trip those same five fields.
 */
package com.ixvavex.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.template.IJsonToObject;

import org.json.JSONObject;

public class InviteInfo implements Parcelable, IJsonToObject {

    public int uid;
    public String nick;
    public boolean isUid;//查询的是uid 还是呢称

    public boolean isAccept;

    public String sign;

    public String head;

    public InviteInfo() {

    }

    public InviteInfo(JSONObject jsonObject) {

        setJson(jsonObject);
    }

    public void setJson(JSONObject jsonObject) {

        // The opt getters do not throw on missing keys: an absent uid gives 0, absent strings give
        // an empty string and an absent isFan gives false; a null jsonObject throws
        // NullPointerException.
        uid = jsonObject.optInt("uid");
        nick = jsonObject.optString("nickname");
        sign = jsonObject.optString("sign");
        head = jsonObject.optString("head");

        isAccept = jsonObject.optBoolean("isFan");
    }

    @Override
    public void toObject(JSONObject jsonObject) {

        setJson(jsonObject);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field; isAccept travels as
        // one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeInt(this.uid);
        dest.writeString(this.nick);
        dest.writeByte(isAccept ? (byte) 1 : (byte) 0);
        dest.writeString(this.sign);
        dest.writeString(this.head);
    }

    protected InviteInfo(Parcel in) {
        this.uid = in.readInt();
        this.nick = in.readString();
        this.isAccept = in.readByte() != 0;
        this.sign = in.readString();
        this.head = in.readString();
    }

    public static final Parcelable.Creator<InviteInfo> CREATOR = new Parcelable.Creator<InviteInfo>() {
        @Override
        public InviteInfo createFromParcel(Parcel source) {
            return new InviteInfo(source);
        }

        @Override
        public InviteInfo[] newArray(int size) {
            return new InviteInfo[size];
        }
    };
}
