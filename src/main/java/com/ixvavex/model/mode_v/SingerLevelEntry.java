/*
 * Wraps the singer's current level from JSON and parcels it as a single int.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SingerLevelEntry implements Parcelable {
	@SerializedName("current_level")
	private int level;

	public SingerLevelEntry() {

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.level);
	}

	/**
	 * Reads back the one int writeToParcel writes.
	 */
	protected SingerLevelEntry(Parcel in) {
		this.level = in.readInt();
	}

	/**
	 * Returns this so the level can be set while building, as in new
	 * SingerLevelEntry().setLevel(3).
	 */
	public SingerLevelEntry setLevel(int level) {
		this.level = level;
		return this;
	}

	public int getLevel() {
		return level;
	}

	public static final Creator<SingerLevelEntry> CREATOR = new Creator<SingerLevelEntry>() {
		@Override
		public SingerLevelEntry createFromParcel(Parcel source) {
			return new SingerLevelEntry(source);
		}

		@Override
		public SingerLevelEntry[] newArray(int size) {
			return new SingerLevelEntry[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
