package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.family.net.utils.IJsonFormat;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.utils.GsonTools;

import org.json.JSONObject;

/**
 * One row of a wealth rank, filled from JSON or restored from a Parcel. The wealth counterpart of
 * PopularityRankInfo.
 */
public class WealthRankInfo implements Parcelable, IJsonFormat, IRankInfo {

    public int uid;
    public String nick;
    public int value;
    public int level;
    public String title;

    public WealthRankInfo() {
    }

    protected WealthRankInfo(Parcel in) {
        this.uid = in.readInt();
        this.nick = in.readString();
        this.value = in.readInt();
        this.level = in.readInt();
        this.title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.nick);
        dest.writeInt(this.value);
        dest.writeInt(this.level);
        dest.writeString(this.title);
    }

    public static final Parcelable.Creator<WealthRankInfo> CREATOR = new Parcelable.Creator<WealthRankInfo>() {
        @Override
        public WealthRankInfo createFromParcel(Parcel source) {
            return new WealthRankInfo(source);
        }

        @Override
        public WealthRankInfo[] newArray(int size) {
            return new WealthRankInfo[size];
        }
    };

    /**
     * level and title come from the keys "wealthLevel" and "wealthTitle".
     */
    @Override
    public void jsonToObject(JSONObject json) {
        uid = json.optInt("uid");
        nick = json.optString("nick");
        value = json.optInt("value");
        level = json.optInt("wealthLevel");
        title = json.optString("wealthTitle");
    }

    @Override
    public String toJsonString() {
        return GsonTools.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The row id is the user's uid, so the avatar and id always refer to the same user.
     */
    @Override
    public int getId() {
        return uid;
    }

    @Override
    public String getAvatar() {
        return ImageUtil.getAvatarUrlById(uid, true);
    }

    @Override
    public String getName() {
        return nick;
    }

    /**
     * The title is shown as the row's content, and value as its total.
     */
    @Override
    public String getContent() {
        return title;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public int getTotal() {
        return value;
    }
}
