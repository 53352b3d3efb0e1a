/*
 * Holds one follow event read from a JSONObject; keys absent from the object get the org.json
 * defaults, 0 for numbers and an empty string for text.
 */
package com.ixvavex.model;

import org.json.JSONObject;

public class FollowInfo {

	public int toUid = 0; // followed target
	public int fromUid = 0; // follower
	public String fromNick = ""; // follower nickname
	public int fromSex = 0; // follower gender
	public int fromArea = 0; // follower area
	public long followTime; // follow time
	public String text;

	public FollowInfo() {

	}

	public FollowInfo(JSONObject obj) {

		// A null object keeps the field initializers, and text then stays null.
		if (obj == null)
			return;
		toUid = obj.optInt("toUid");
		fromUid = obj.optInt("fromUid");
		fromNick = obj.optString("fromNick");
		fromSex = obj.optInt("fromSex");
		fromArea = obj.optInt("fromArea");
		followTime = obj.optLong("followTime");

		text = obj.optString("text");
	}
}
