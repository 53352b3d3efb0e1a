/*
 * Builds one IJsonToObject per element of the JSON array found under a key.
 */
package com.ixvavex.util;

import com.ixvavex.template.IJsonToObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParseUtils {
	public static ArrayList<IJsonToObject> onPageDataParseNoNotify(JSONObject obj,String objKey,Class<? extends IJsonToObject> claz) throws Exception {
		// A missing key, or one that does not hold an array, yields null rather than an empty
		// list.
		JSONArray arr =  obj.optJSONArray(objKey);
		if(arr==null)
			return null;
		int count = arr.length();
		ArrayList<IJsonToObject> list = new ArrayList<IJsonToObject>();
		JSONObject itemObj ;
		for(int i=0;i<count;i++){
			itemObj = arr.optJSONObject(i);
			// Needs an accessible no-argument constructor; a non-object element reaches toObject
			// as null.
			IJsonToObject item = claz.newInstance();
			item.toObject(itemObj);
			list.add(item);
		}

		return list;
	}



}
