/*
 * Represents one member row of a family: uid, nick, role position, contribution, popularity level
 * and title, and join time. It is filled from JSON by jsonToObject or from a Parcel through
 * CREATOR. The isCreateor, isManager and isMember predicates classify the position code against
 * the TYPE constants.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.family.net.utils.IJsonFormat;

import org.json.JSONObject;

public class FamilyMemberInfo implements Parcelable, IJsonFormat{
    /**
     * Role codes for position; no predicate tests TYPE_GUEST, and a payload without position reads
     * as 0, which isMember treats as an ordinary member.
     */
    public static final int TYPE_GUEST = -1;
    public static final int TYPE_CREATEOR = 1;
    public static final int TYPE_MANAGER = 2;
    public static final int TYPE_MEMBER = 0;

    public int uid;
    public String nick;
    public int position;
    public int contribution;
    public int popularityLevel;
    public String popularityTitle;
    public long joinTime;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.nick);
        dest.writeInt(this.position);
        dest.writeInt(this.contribution);
        // joinTime is written before popularityLevel, out of declaration order; the Parcel
        // constructor follows the same order, and both must change together.
        dest.writeLong(this.joinTime);
        dest.writeInt(this.popularityLevel);
        dest.writeString(this.popularityTitle);
    }

    public FamilyMemberInfo() {
    }

    protected FamilyMemberInfo(Parcel in) {
        this.uid = in.readInt();
        this.nick = in.readString();
        this.position = in.readInt();
        this.contribution = in.readInt();
        this.joinTime = in.readLong();
        this.popularityLevel = in.readInt();
        this.popularityTitle = in.readString();
    }

    public static final Parcelable.Creator<FamilyMemberInfo> CREATOR = new Parcelable.Creator<FamilyMemberInfo>() {
        @Override
        public FamilyMemberInfo createFromParcel(Parcel source) {
            return new FamilyMemberInfo(source);
        }

        @Override
        public FamilyMemberInfo[] newArray(int size) {
            return new FamilyMemberInfo[size];
        }
    };

    @Override
    public void jsonToObject(JSONObject json) {
        uid = json.optInt("uid");
        nick = json.optString("nick");
        position = json.optInt("position");
        contribution = json.optInt("contribution");
        joinTime = json.optLong("joinTime");
        popularityLevel = json.optInt("popularityLevel");
        popularityTitle = json.optString("popularityTitle");
    }

    @Override
    public String toJsonString() {
        return null;
    }

    /**
     * Each predicate is an exact comparison, so at most one of the three is true for a given
     * position, and all three are false for -1 or any unknown code.
     */
    public boolean isCreateor(){
        return position==TYPE_CREATEOR;
    }
    public boolean isManager(){
        return position==TYPE_MANAGER;
    }
    public boolean isMember(){
        return position==TYPE_MEMBER;
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
