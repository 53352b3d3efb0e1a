/*
 * Holds a show flag for an IM bubble together with the bubble it refers to, mapped from JSON and
 * carried as a Parcelable. The flag stays a raw string, and isShow turns it into a boolean. The
 * nested BubbleInfoEntry is written after the flag and read back in that same order.
 */
package com.ixvavex.model.mode_v.bubblen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImBubbleInfoEntry implements Parcelable {
    @SerializedName("show")
    private String show;
    @SerializedName("bubble_info")
    private BubbleInfoEntry bubbleInfoEntry;

    protected ImBubbleInfoEntry(Parcel in) {
        show = in.readString();
        // Uses BubbleInfoEntry's class loader so the nested CREATOR can be found; a null written
        // earlier comes back as null.
        bubbleInfoEntry = in.readParcelable(BubbleInfoEntry.class.getClassLoader());
    }

    public ImBubbleInfoEntry() {
    }

    /**
     * True only for exactly "1"; "0", "true", an empty string or null all give false.
     */
    public boolean isShow() {
        return "1".equals(show);
    }

    public void setShow(String show) {
        this.show = show;
    }

    public BubbleInfoEntry getBubbleInfoEntry() {
        return bubbleInfoEntry;
    }

    public void setBubbleInfoEntry(BubbleInfoEntry bubbleInfoEntry) {
        this.bubbleInfoEntry = bubbleInfoEntry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(show);
        // Accepts null, so an entry without bubble_info round-trips with a null bubbleInfoEntry.
        dest.writeParcelable(bubbleInfoEntry, flags);
    }

    public static final Creator<ImBubbleInfoEntry> CREATOR = new Creator<ImBubbleInfoEntry>() {
        @Override
        public ImBubbleInfoEntry createFromParcel(Parcel in) {
            return new ImBubbleInfoEntry(in);
        }

        @Override
        public ImBubbleInfoEntry[] newArray(int size) {
            return new ImBubbleInfoEntry[size];
        }
    };
}
