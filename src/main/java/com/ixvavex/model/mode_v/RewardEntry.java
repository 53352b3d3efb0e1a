/*
 * Holds one reward item, a content text and an icon string, filled from JSON by Gson through the
 * serialized names and passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the two strings in one fixed order, and CREATOR rebuilds instances from
 * that stream.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RewardEntry implements Parcelable {
	@SerializedName("content")
	private String content;
	@SerializedName("icon")
	private String icon;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.content);
		dest.writeString(this.icon);
	}

	public RewardEntry() {
	}

	/**
	 * Must read in the order writeToParcel wrote, content then icon; swapping the lines would put
	 * the icon text into content.
	 */
	protected RewardEntry(Parcel in) {
		this.content = in.readString();
		this.icon = in.readString();
	}

	public static final Creator<RewardEntry> CREATOR = new Creator<RewardEntry>() {
		@Override
		public RewardEntry createFromParcel(Parcel source) {
			return new RewardEntry(source);
		}

		@Override
		public RewardEntry[] newArray(int size) {
			return new RewardEntry[size];
		}
	};
}
