/*
 * Contract for converting an object to a JSON string and back from a JSONObject.
 */
package com.ixvavex.model.json;

import org.json.JSONObject;

public interface IJsonFormat {
	String toJsonString();
	void jsonToObject(JSONObject jo);
}
