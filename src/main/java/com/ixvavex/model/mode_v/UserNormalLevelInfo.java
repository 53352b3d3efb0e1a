/*
 * Holds a user level string that can be filled three ways: by Gson through the serialized name, by
 * the JSONObject constructor through jsonToObject, or from a Parcel. Each path ends in the same
 * single field, which getUser_level and setUser_level read and write directly.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.json.IJsonFormat;

import org.json.JSONObject;

public class UserNormalLevelInfo implements IJsonFormat, Parcelable{
	@SerializedName("user_level")
	private String user_level;

	public String getUser_level() {
		return user_level;
	}

	public void setUser_level(String user_level) {
		this.user_level = user_level;
	}

	public UserNormalLevelInfo() {
		super();
	}

	public UserNormalLevelInfo(JSONObject jo) {
		super();
		jsonToObject(jo);
	}

	protected UserNormalLevelInfo(Parcel in) {
		user_level = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(user_level);
	}

	@Override
	public void jsonToObject(JSONObject jo) {
		// A null or empty object leaves the current level untouched.
		if (jo == null || jo.length() == 0) {
			return;
		}
		// optString gives an empty string rather than null when the key is missing.
		user_level = jo.optString("user_level");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UserNormalLevelInfo> CREATOR = new Creator<UserNormalLevelInfo>() {
		@Override
		public UserNormalLevelInfo createFromParcel(Parcel in) {
			return new UserNormalLevelInfo(in);
		}

		@Override
		public UserNormalLevelInfo[] newArray(int size) {
			return new UserNormalLevelInfo[size];
		}
	};

	@Override
	public String toJsonString() {
		return null;
	}
}
