/*
 * Handles list responses nested one level deeper: handleData first selects the object named by
 * jsonName, then parses the array inside it as the parent does. A missing object is passed on as
 * null.
 */
package com.http.volley.handler;

import com.ixvavex.template.IJsonToObject;

import org.json.JSONObject;

public class SimpleListParseHandler2 extends SimpleListParseHandler {

	private String jsonName;

	public SimpleListParseHandler2(Class<? extends IJsonToObject> clazz,
			String arrayName, String jsonName) {
		super(clazz, arrayName);
		this.jsonName = jsonName;
	}

	@Override
	protected Object handleData(JSONObject jsonObject) {
		return super.handleData(jsonObject.optJSONObject(jsonName));
	}
}
