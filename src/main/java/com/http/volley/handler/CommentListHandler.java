/*
 * Turns a parsed JSON response into a CommentList built from its "data" object, and returns null
 * when no JSON is given.
 */
package com.http.volley.handler;

import com.ixvavex.model.CommentList;

import org.json.JSONObject;

public class CommentListHandler extends ParseDataHandler {

	@Override
	protected Object handleData(JSONObject jo) {
		if(jo == null) return null;
		return new CommentList(jo.optJSONObject("data"));
	}
}
