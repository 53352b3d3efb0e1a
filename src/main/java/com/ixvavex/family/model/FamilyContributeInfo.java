/*
 * Carries one user's contribution record in a family: uid, nickname, three level values, a
 * contribution amount and a position. Instances come from server JSON through jsonToObject or from
 * a Parcel through CREATOR. writeToParcel and the Parcel constructor must keep the same
 * seven-field order, because a Parcel stores values without names and a shifted field would read
 * another field's value.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.family.net.utils.IJsonFormat;

import org.json.JSONObject;

public class FamilyContributeInfo implements Parcelable, IJsonFormat{

    public int uid;
    public String nickname;
    public int level;
    public int popularityLevel;
    public int wealthLevel;
    public int contribute;
    public int position;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.nickname);
        dest.writeInt(this.level);
        dest.writeInt(this.popularityLevel);
        dest.writeInt(this.wealthLevel);
        dest.writeInt(this.contribute);
        dest.writeInt(this.position);
    }

    public FamilyContributeInfo() {
    }

    protected FamilyContributeInfo(Parcel in) {
        this.uid = in.readInt();
        this.nickname = in.readString();
        this.level = in.readInt();
        this.popularityLevel = in.readInt();
        this.wealthLevel = in.readInt();
        this.contribute = in.readInt();
        this.position = in.readInt();
    }

    public static final Parcelable.Creator<FamilyContributeInfo> CREATOR = new Parcelable.Creator<FamilyContributeInfo>() {
        @Override
        public FamilyContributeInfo createFromParcel(Parcel source) {
            return new FamilyContributeInfo(source);
        }

        @Override
        public FamilyContributeInfo[] newArray(int size) {
            return new FamilyContributeInfo[size];
        }
    };

    @Override
    public void jsonToObject(JSONObject json) {
        // Keys are read by name with opt getters, so an absent key leaves 0 rather than raising
        // JSONException; for example, a payload without contribute gives contribute 0.
        uid = json.optInt("uid");
        nickname = json.optString("nickname");
        level = json.optInt("level");
        popularityLevel = json.optInt("popularityLevel");
        wealthLevel = json.optInt("wealthLevel");
        contribute = json.optInt("contribute");
        position = json.optInt("position");
    }

    @Override
    public String toJsonString() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
