/*
 * Bundles a user's rank position, avatar, level texts, honor text and gap value. It is built by
 * the eight-argument constructor or rebuilt from a Parcel through CREATOR, and writeToParcel and
 * the Parcel constructor share one nine-value order.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.family.net.utils.IJsonFormat;

import org.json.JSONObject;

public class UserRankTitleInfo implements Parcelable, IJsonFormat{
    /**
     * Parameters do not map to same-named fields: rank goes to id, picUrl to avatar, current_level
     * to title, next_level to subTitle, nickname to name, user_honor to content and gapValue to
     * total. levelUpdateContent is not set here and stays null until it is assigned.
     */
    public UserRankTitleInfo(int rank, String picUrl, int level, String nickname, String user_honor, String current_level, String next_level, int gapValue) {
        this.avatar =picUrl;
        this.title =current_level;
        this.subTitle = next_level;
        this.level = level;
        this.id = rank;
        this.name = nickname;
        this.content = user_honor;
        this.total = gapValue;
    }

    public String avatar;
    public String title;
    public String subTitle;
    public int level;
    public int id;
    public String name;
    public String content;
    public int total;
    public String levelUpdateContent;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeInt(this.level);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeInt(this.total);
        // levelUpdateContent is written last even when null; writeString accepts null and
        // readString returns it as null.
        dest.writeString(this.levelUpdateContent);
    }

    public UserRankTitleInfo() {
    }

    protected UserRankTitleInfo(Parcel in) {
        this.avatar = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.level = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.content = in.readString();
        this.total = in.readInt();
        this.levelUpdateContent = in.readString();
    }

    public static final Parcelable.Creator<UserRankTitleInfo> CREATOR = new Parcelable.Creator<UserRankTitleInfo>() {
        @Override
        public UserRankTitleInfo createFromParcel(Parcel source) {
            return new UserRankTitleInfo(source);
        }

        @Override
        public UserRankTitleInfo[] newArray(int size) {
            return new UserRankTitleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void jsonToObject(JSONObject json) {

    }

    @Override
    public String toJsonString() {
        return null;
    }
}
