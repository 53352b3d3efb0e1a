/*
 * Wraps a single SongSummary so that a playlist entry can be passed either by Java serialization
 * or as a Parcelable; the parcel form nests the summary with writeParcelable.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PlaylistEntry implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;
    private SongSummary track;

    public PlaylistEntry() {
    }

    public SongSummary getSongSummary() {
        return track;
    }

    public void setSongSummary(SongSummary sm) {
        track = sm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.track, flags);
    }

    protected PlaylistEntry(Parcel in) {
        // Uses SongSummary's class loader so the nested parcelable can be instantiated when read;
        // a summary that was null when written reads back as null.
        this.track = in.readParcelable(SongSummary.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlaylistEntry> CREATOR = new Parcelable.Creator<PlaylistEntry>() {
        @Override
        public PlaylistEntry createFromParcel(Parcel source) {
            return new PlaylistEntry(source);
        }

        @Override
        public PlaylistEntry[] newArray(int size) {
            return new PlaylistEntry[size];
        }
    };
}
