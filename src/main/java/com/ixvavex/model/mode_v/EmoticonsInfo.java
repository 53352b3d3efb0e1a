/*
 * Holds five text fields describing one emoticon and moves them across Android components as a
 * Parcel. The Parcel constructor rebuilds what writeToParcel wrote, in the same field order.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

public class EmoticonsInfo implements Parcelable {

    private String emoticon_group_id;
    private String emoticon_id;
    private String emoticon_name;
    private String emoticon_type;
    private String emoticon_url;

    public EmoticonsInfo() {
        super();
    }

    /**
     * The order must match writeToParcel: group id, id, name, type, url. Every field is a String,
     * so a misordered read fails silently instead of throwing.
     */
    protected EmoticonsInfo(Parcel in) {
        emoticon_group_id = in.readString();
        emoticon_id = in.readString();
        emoticon_name = in.readString();
        emoticon_type = in.readString();
        emoticon_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emoticon_group_id);
        dest.writeString(emoticon_id);
        dest.writeString(emoticon_name);
        dest.writeString(emoticon_type);
        dest.writeString(emoticon_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<EmoticonsInfo> CREATOR = new Creator<EmoticonsInfo>() {
        @Override
        public EmoticonsInfo createFromParcel(Parcel in) {
            return new EmoticonsInfo(in);
        }

        @Override
        public EmoticonsInfo[] newArray(int size) {
            return new EmoticonsInfo[size];
        }
    };

    public String getEmoticon_group_id() {
        return emoticon_group_id;
    }

    public void setEmoticon_group_id(String emoticon_group_id) {
        this.emoticon_group_id = emoticon_group_id;
    }

    public String getEmoticon_id() {
        return emoticon_id;
    }

    public void setEmoticon_id(String emoticon_id) {
        this.emoticon_id = emoticon_id;
    }

    public String getEmoticon_name() {
        return emoticon_name;
    }

    public void setEmoticon_name(String emoticon_name) {
        this.emoticon_name = emoticon_name;
    }

    public String getEmoticon_type() {
        return emoticon_type;
    }

    public void setEmoticon_type(String emoticon_type) {
        this.emoticon_type = emoticon_type;
    }

    public String getEmoticon_url() {
        return emoticon_url;
    }

    public void setEmoticon_url(String emoticon_url) {
        this.emoticon_url = emoticon_url;
    }
}
