/*
 * Holds one pending request to join a family. It is filled from a server JSON object through
 * jsonToObject, or rebuilt from a Parcel through CREATOR, and list code reads it through the
 * IFamilyApplyInfo getters. The Parcel constructor reads applyId, uid, nick and time in exactly
 * the order writeToParcel writes them, so any new field must go in the same position on both
 * sides.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.family.net.utils.IJsonFormat;
import com.ixvavex.util.ImageUtil;

import org.json.JSONObject;

public class FamilyApplyInfo implements Parcelable, IJsonFormat, IFamilyApplyInfo{
    public int applyId;
    public int uid;
    public String nick;
    public long time;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.applyId);
        dest.writeInt(this.uid);
        dest.writeString(this.nick);
        dest.writeLong(this.time);
    }

    public FamilyApplyInfo() {
    }

    protected FamilyApplyInfo(Parcel in) {
        this.applyId = in.readInt();
        this.uid = in.readInt();
        this.nick = in.readString();
        this.time = in.readLong();
    }

    public static final Parcelable.Creator<FamilyApplyInfo> CREATOR = new Parcelable.Creator<FamilyApplyInfo>() {
        @Override
        public FamilyApplyInfo createFromParcel(Parcel source) {
            return new FamilyApplyInfo(source);
        }

        @Override
        public FamilyApplyInfo[] newArray(int size) {
            return new FamilyApplyInfo[size];
        }
    };

    @Override
    public void jsonToObject(JSONObject json) {
        // optInt and optLong give 0 for a missing key instead of throwing, so a partial payload
        // still yields an object.
        applyId = json.optInt("applyId");
        uid = json.optInt("uid");
        nick = json.optString("nick");
        time = json.optLong("time");
    }

    @Override
    public String toJsonString() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getId() {
        return applyId;
    }

    @Override
    public String getAvatar() {
        // The avatar is not read from JSON; it is built from uid on every call, so it follows any
        // change to uid.
        return ImageUtil.getAvatarUrlById(uid,true);
    }

    @Override
    public String getName() {
        return nick;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public int getUid() {
        return uid;
    }
}
