/*
 * Carries share content between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel stores no field
 * names. Adding a field means changing both, and CREATOR remains the entry point for rebuilding an
 * instance.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfo implements Parcelable {
    public String title;
    public String url;
    public String content;
    public String imgUrl;
    public SongSummary songData;
    public Object data;
    public long shareTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.content);
        dest.writeString(this.imgUrl);
        // SongSummary must itself be Parcelable; a null reference is written and read back as
        // null.
        dest.writeParcelable(this.songData, flags);
        // writeValue accepts only types that Parcel can write, so any other object in data makes
        // this call throw at runtime.
        dest.writeValue(this.data);
        dest.writeLong(this.shareTime);
    }

    public ShareInfo() {
    }

    /**
     * Reads each field in the order it was written; a mismatch would shift every later value.
     */
    protected ShareInfo(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.content = in.readString();
        this.imgUrl = in.readString();
        this.songData = in.readParcelable(SongSummary.class.getClassLoader());
        this.data = in.readValue(Object.class.getClassLoader());
        this.shareTime = in.readLong();
    }

    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
