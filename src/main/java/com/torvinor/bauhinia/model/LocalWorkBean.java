/*
 * Carries one locally stored work, such as a recording with its song name, artist, file paths,
 * volumes, pitch, reverb and score, as parsed by Gson. The class has no setters and no constructor
 * logic. Every value therefore comes from Gson's reflection or stays at the Java default of 0,
 * false or null. Each serialized name equals its field name, so renaming a field keeps stored JSON
 * readable only while its annotation still gives the old key.
 */
package com.torvinor.bauhinia.model;

import com.google.gson.annotations.SerializedName;

public class LocalWorkBean {

	public String getArtist() {
		return artist;
	}

	public int getDuration() {
		return duration;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getFrom() {
		return from;
	}

	public int getHeadsetOn() {
		return headsetOn;
	}

	public int getId() {
		return id;
	}

	public boolean isCreateChorus() {
		return isCreateChorus;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public String getLyricCutPath() {
		return lyricCutPath;
	}

	public int getMusicPitch() {
		return musicPitch;
	}

	public int getMusicVolume() {
		return musicVolume;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public int getPercent() {
		return percent;
	}

	public int getPreludeSecond() {
		return preludeSecond;
	}

	public int getPublishStatus() {
		return publishStatus;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public int getRecordModel() {
		return recordModel;
	}

	public int getRecordScore() {
		return recordScore;
	}

	public int getRecordVolume() {
		return recordVolume;
	}

	public int getReverbType() {
		return reverbType;
	}

	public int getStartTime() {
		return startTime;
	}

	public int getState() {
		return state;
	}

	@SerializedName("id")
	private int id;
	@SerializedName("publishStatus")
	private int publishStatus;
	/**
	 * Gson expects a JSON boolean for this key; a missing key leaves the field false.
	 */
	@SerializedName("isCreateChorus")
	private boolean isCreateChorus;
	@SerializedName("from")
	private int from;
	@SerializedName("name")
	private String name;
	@SerializedName("duration")
	private int duration;
	@SerializedName("artist")
	private String artist;
	@SerializedName("percent")
	private int percent;
	@SerializedName("state")
	private int state;
	@SerializedName("reverbType")
	private int reverbType;
	@SerializedName("headsetOn")
	private int headsetOn;
	@SerializedName("startTime")
	private int startTime;
	/**
	 * endTime is a long while startTime is an int, so code that compares or subtracts the two
	 * widens startTime to long.
	 */
	@SerializedName("endTime")
	private long endTime;
	@SerializedName("isExpand")
	private boolean isExpand;
	@SerializedName("musicVolume")
	private int musicVolume;
	@SerializedName("recordVolume")
	private int recordVolume;
	@SerializedName("recordModel")
	private int recordModel;
	@SerializedName("path")
	private String path;
	@SerializedName("recordDate")
	private String recordDate;
	@SerializedName("recordScore")
	private int recordScore;
	@SerializedName("musicPitch")
	private int musicPitch;
	@SerializedName("lyricCutPath")
	private String lyricCutPath;
	/**
	 * icon and preludeSecond sit apart from the other fields but parse the same way; icon's getter
	 * comes last in the class.
	 */
	@SerializedName("icon")
	private String icon;

	@SerializedName("preludeSecond")
	private int preludeSecond;

	public String getIcon() {
		return icon;
	}
}
