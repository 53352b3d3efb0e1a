/*
 * Parses a successful response into a SongInfo built from its data object, which is null when that
 * key is absent.
 */
package com.http.volley.handler;

import com.ixvavex.model.SongInfo;

import org.json.JSONObject;

public class MelodyInfoHandler extends ParseDataHandler {

	@Override
	protected Object handleData(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		return new SongInfo(jsonObject.optJSONObject("data"));
	}

}
