/*
 * A comment or bullet comment on a song, built from a server JSON object or copied between Android
 * components as a Parcelable. It can name the user it replies to and carry VIP info. Identity
 * rests on the comment id, author, reply target and song id.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.utils.json.JSON;

import java.util.Objects;

import org.json.JSONObject;

public class CommentInfo implements Parcelable {
    public long id;
    public int uid;
    public String nick;
    public String icon;
    public long createTime;
    public String content;
    /**
     * Neither read from JSON nor written to the parcel, so it stays 0 unless set directly, yet
     * equality depends on it.
     */
    public long songId;

    /**
     * Not parcelled either, so a parcelled copy starts as false.
     */
    public boolean isShowed;

    public int showTime;//display duration of the bullet comment

    public String toNick;
    public int toUid;
    public String toText;

    private VipInfoEntry vipInfoEntry;

    public VipInfoEntry getVipInfoEntry() {
        return vipInfoEntry;
    }

    public void setVipInfoEntry(VipInfoEntry vipInfoEntry) {
        this.vipInfoEntry = vipInfoEntry;
    }

    public CommentInfo() {
    }

    /**
     * A null object leaves every field at its default. Three JSON keys differ from the field
     * names: "nickname", "createAt" and "head" fill nick, createTime and icon.
     */
    public CommentInfo(JSONObject jsonObj) {
        if(jsonObj == null){
            return;
        }
        id = jsonObj.optLong("id");
        uid = jsonObj.optInt("uid");
        nick = jsonObj.optString("nickname");
        createTime = jsonObj.optLong("createAt");
        content = jsonObj.optString("content");
        icon = jsonObj.optString("head");
        showTime = jsonObj.optInt("showTime");

        toNick = jsonObj.optString("toNick");
        toText = jsonObj.optString("toText");
        toUid = jsonObj.optInt("toUid");

        // Parsed only when the key exists. optString turns an object value into its JSON text,
        // which JSON.parse then maps to VipInfoEntry.
        if (jsonObj.has("vip_info")) {
            vipInfoEntry = JSON.parse(jsonObj.optString("vip_info"), VipInfoEntry.class);
        }
    }

    /**
     * Two comments match on id, uid, toUid and songId, with text and times ignored; hashCode uses
     * the same four fields.
     */
    @Override
    public boolean equals(Object otherObj) {
        if (this == otherObj) {
            return true;
        }
        if (otherObj instanceof CommentInfo) {
            CommentInfo copy = (CommentInfo)otherObj;
            return id == copy.id && uid == copy.uid && toUid == copy.toUid && songId == copy.songId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, uid, toUid,songId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; songId and isShowed are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.uid);
        dest.writeString(this.nick);
        dest.writeLong(this.createTime);
        dest.writeString(this.content);
        dest.writeString(this.icon);
        dest.writeInt(this.showTime);
        dest.writeString(this.toNick);
        dest.writeInt(this.toUid);
        dest.writeString(this.toText);
        dest.writeParcelable(this.vipInfoEntry, flags);
    }

    protected CommentInfo(Parcel in) {
        this.id = in.readLong();
        this.uid = in.readInt();
        this.nick = in.readString();
        this.createTime = in.readLong();
        this.content = in.readString();
        this.icon = in.readString();
        this.showTime = in.readInt();
        this.toNick = in.readString();
        this.toUid = in.readInt();
        this.toText = in.readString();
        // Passes the class loader of VipInfoEntry so the nested Parcelable can be rebuilt; a null
        // entry written above reads back as null.
        this.vipInfoEntry=in.readParcelable(VipInfoEntry.class.getClassLoader());
    }

    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel source) {
            return new CommentInfo(source);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };
}
