/*
 * Parses a successful response by creating a fresh instance of the given class and filling it from
 * the whole JSON reply. newInstance needs an accessible no-argument constructor, and any failure
 * becomes a ResponseError.
 */
package com.http.volley.handler;

import com.ixvavex.template.IJsonToObject;

import org.json.JSONObject;

public class SimpleObjParseHandler extends ParseDataHandler {

	private Class<? extends IJsonToObject> clazz;
	
	public SimpleObjParseHandler(Class<? extends IJsonToObject> clazz) {
		this.clazz = clazz;
	}

	@Override
	protected Object handleData(JSONObject jsonObject) {
		try {
			IJsonToObject object = clazz.newInstance();
			object.toObject(jsonObject);
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			return buildExceptionError(e);
		}
	}
	
}
