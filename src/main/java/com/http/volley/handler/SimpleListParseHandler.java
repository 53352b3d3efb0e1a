/*
 * Parses a list response by handing the whole reply, the array name and the target class to
 * DataParseUtils.onPageDataParseNoNotify, and returns any exception as a ResponseError. It also
 * defines a listener that turns raw response text into JSON; the default listener returns null for
 * malformed text.
 */
package com.http.volley.handler;

import com.ixvavex.template.IJsonToObject;
import com.ixvavex.util.DataParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleListParseHandler extends ParseDataHandler {

	private String arrayName;
	private Class<? extends IJsonToObject> clazz;
	
	public SimpleListParseHandler(Class<? extends IJsonToObject> clazz, String arrayName) {
		this.clazz = clazz;
		this.arrayName = arrayName;
	}

	@Override
	protected Object handleData(JSONObject jsonObject) {
		
		try {
			return DataParseUtils.onPageDataParseNoNotify(
					jsonObject, arrayName, clazz);
		} catch (Exception e) {
			return buildExceptionError(e);
		}
	}
	
	
	public interface OnGenerateJSONListener {
		public JSONObject buildJSON(String resp);
	}
	
	public static class SimpleJSONGenerater implements OnGenerateJSONListener {

		@Override
		public JSONObject buildJSON(String resp) {
			try {
				return new JSONObject(resp);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

}
