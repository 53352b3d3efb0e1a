/*
 * Scoring settings from JSON: a flag plus two integer values, with the flag exposed as a boolean.
 * All three are parcelled as ints in field order, and CREATOR rebuilds the object from them.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScoreEntry implements Parcelable {
	@SerializedName("is_score")
	private int isScore;
	@SerializedName("lyrics_sync")
	private int lyricsSync;
	@SerializedName("melody_quality")
	private int melodyQuality;

	/**
	 * Any nonzero stored value counts as true, so a JSON value of 2 reads as scoring on.
	 */
	public boolean isScore() {
		return isScore != 0;
	}

	/**
	 * Stores only 1 or 0, so a value set through here is normalized even if the JSON held another
	 * number.
	 */
	public void setIsScore(boolean isScore) {
		this.isScore = isScore ? 1 : 0;
	}

	public int getLyricsSync() {
		return lyricsSync;
	}

	public void setLyricsSync(int lyricsSync) {
		this.lyricsSync = lyricsSync;
	}

	public int getMelodyQuality() {
		return melodyQuality;
	}

	public void setMelodyQuality(int melodyQuality) {
		this.melodyQuality = melodyQuality;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.isScore);
		dest.writeInt(this.lyricsSync);
		dest.writeInt(this.melodyQuality);
	}

	public ScoreEntry() {
	}

	/**
	 * Reads the ints in the order writeToParcel wrote them; the two methods must change together.
	 */
	protected ScoreEntry(Parcel in) {
		this.isScore = in.readInt();
		this.lyricsSync = in.readInt();
		this.melodyQuality = in.readInt();
	}

	public static final Creator<ScoreEntry> CREATOR = new Creator<ScoreEntry>() {
		@Override
		public ScoreEntry createFromParcel(Parcel source) {
			return new ScoreEntry(source);
		}

		@Override
		public ScoreEntry[] newArray(int size) {
			return new ScoreEntry[size];
		}
	};
}
