/*
 * Same layout as ImBubbleInfoEntry, a show flag string and a nested BubbleInfoEntry, mapped from
 * JSON and carried as a Parcelable. getShow also exposes the unconverted flag alongside the
 * boolean check. Parcel order is the flag first, then the nested entry, on both the write and the
 * read side.
 */
package com.ixvavex.model.mode_v.bubblen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomBubbleInfoEntry implements Parcelable {
    @SerializedName("show")
    private String show;
    @SerializedName("bubble_info")
    private BubbleInfoEntry bubbleInfoEntry;

    protected RoomBubbleInfoEntry(Parcel in) {
        show = in.readString();
        // Reads the nested entry with BubbleInfoEntry's class loader; null survives the round
        // trip.
        bubbleInfoEntry = in.readParcelable(BubbleInfoEntry.class.getClassLoader());
    }

    public RoomBubbleInfoEntry() {
    }

    /**
     * Returns the unconverted flag, which may be null or whatever string the payload sent, unlike
     * isShow.
     */
    public String getShow() {
        return show;
    }

    public boolean isShow() {
        // True only for the exact string "1"; null or any other text gives false.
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
        // Written after show, matching the read order in the Parcel constructor; a null entry is
        // allowed.
        dest.writeParcelable(bubbleInfoEntry, flags);
    }

    public static final Creator<RoomBubbleInfoEntry> CREATOR = new Creator<RoomBubbleInfoEntry>() {
        @Override
        public RoomBubbleInfoEntry createFromParcel(Parcel in) {
            return new RoomBubbleInfoEntry(in);
        }

        @Override
        public RoomBubbleInfoEntry[] newArray(int size) {
            return new RoomBubbleInfoEntry[size];
        }
    };

}
