/*
 * A zone read from JSON by Gson (competition_zone_id, name) that can also be passed through a
 * Parcel, with equality based on the id alone.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A competition zone that works are ranked in.
 */
public class Area2 implements Parcelable {
    @SerializedName("competition_zone_id")
    private int id;
    @SerializedName("name")
    private String name;

    public Area2(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads in the same order writeToParcel writes, id then name, so the two methods must change
     * together.
     */
    protected Area2(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Zones are the same when their ids are.
     */
    @Override
    public boolean equals(Object o) {
        // The name is ignored, so two zones with the same id and different names are equal.
        return o instanceof Area2 && ((Area2) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which keeps it consistent with equals.
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Area2> CREATOR = new Creator<Area2>() {
        @Override
        public Area2 createFromParcel(Parcel source) {
            return new Area2(source);
        }

        @Override
        public Area2[] newArray(int size) {
            return new Area2[size];
        }
    };
}
