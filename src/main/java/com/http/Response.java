/*
 * Wraps an HTTP reply body, parsing it once at construction into a JSON object, a status code and
 * an optional message. Accessors then pull strings, objects, arrays, beans or typed lists out of
 * named or dotted fields through the private helper class. When the body is not a JSON object, jo
 * stays null and code is -1, so field accessors return null while the array accessor falls back to
 * parsing the whole body. A string-keyed bundle lets callers attach extra objects that never come
 * from the body.
 */
package com.http;

import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response {

	public String result;
	
	/**
	 * Filled only by addBundle, never from the body.
	 */
	private final Map<String, Object> bundle = new HashMap<String, Object>();
	
	public JSONObject jo;
	
	/**
	 * Stays -1 when the body is empty, is not a JSON object, or has no integer "code" field.
	 */
	public int code;
	
	private static final String DATA = "data";
	
	private static final String CODE = "code";
	public String errMsg;
	
	public static final int SUCCESS = 0;
	
	public Response(String result) {
		this.result = result;
		if (TextUtil.isNotEmpty(result)) {
			try {
				// For {"code":0,"message":"ok"} this gives code 0 and errMsg "ok"; a top-level
				// array such as [1,2] throws here, leaving jo null and code -1.
				jo = new JSONObject(result);
				code = jo.optInt(CODE, -1);
				if (jo!=null) {
					if (jo.has("message")) {
						errMsg = jo.optString("message");
					}
				}
			} catch (Exception e) {
				code = -1;
			}	
		} else {
			code = -1;
		}
		
	}
	
	/**
	 * Same extraction as the string constructor, with the raw text rebuilt by toString; a null
	 * argument leaves result and jo null and code -1.
	 */
	public Response(JSONObject jo) {
		if (jo != null) {
			this.result = jo.toString();
			try {
				this.jo = jo;
				code = jo.optInt(CODE, -1);
				if (this.jo!=null) {
					if (this.jo.has("message")) {
						errMsg = this.jo.optString("message");
					}
				}
			} catch (Exception e) {
				code = -1;
			}	
		} else {
			code = -1;
		}
		
	}
	
	public void addBundle(String key, Object o) {
		bundle.put(key, o);
	}
	
	public String getResult() {
		return result;
	}
	
	/**
	 * Unchecked cast: a missing key gives null, and a value of another type fails with
	 * ClassCastException only where the caller assigns it.
	 */
	public <T> T getBundle(String k)   {
		return (T)bundle.get(k);
	}
	
	public JSONObject getJson() {
		return jo;
	}
	
	/**
	 * Succeeds only when the whole body is a top-level array; otherwise the trace is printed and
	 * null returned.
	 */
	public JSONArray getJSONArrayFromResult() {
		JSONArray ret = null;
		try {
			ret = new JSONArray(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public <T> T getBeanFromResult(Class<T> clazz) {
		return JSON.parse(result, clazz);
	}
	
	/**
	 * When the body did not parse as an object, the field name is ignored and the whole body is
	 * tried as an array.
	 */
	public JSONArray getJSONArrayFrom(String filed) {
		if (jo != null) {
			return JSONUtil.getJSONArray(jo, filed);
		}
		return getJSONArrayFromResult();
	}
	
	public JSONArray getJSONArrayFromData() {
		return getJSONArrayFrom(DATA);
	}
	
	public JSONObject getJSONFrom(String filed) {
		if (jo != null) {
			return JSONUtil.getJSONObject(jo, filed);
		}
		return null;
	}
	
	public JSONObject getJSONFromData() {
		return getJSONFrom(DATA);
	}
	
	public String getData() {
		return JSONUtil.getString(jo, DATA);
	}
	
	public <T> T getBeanFrom(Class<T> clazz, String field) {
		String json = JSONUtil.getString(jo, field);
		return JSON.parse(json, clazz);
	}
	
	public <T> T getBeanFromData(Class<T> clazz) {
		return getBeanFrom(clazz, DATA);
	}
	public <T> List<T> getListFrom(final Class<T> clazz, String field) {
		if (jo != null) {
			String json = JSONUtil.getString(jo, field);
			// Element types are erased at run time, so a hand-built ParameterizedType for
			// ArrayList of clazz tells the JSON parser what each element becomes.
			ParameterizedType type = new ParameterizedType(){  
		         public Type getRawType(){  
		             return ArrayList.class;  
		        }  
		        public Type[] getActualTypeArguments(){  
		             return new Type[]{clazz};  
		         }  
		         public Type getOwnerType(){  
		             return null;  
		         }   
		    };  
			return (List<T>) JSON.parse(json, type);
		}
		return null;
	}
	
	public <T> List<T> getListFromData(Class<T> clazz) {
		return getListFrom(clazz, DATA);
	}
	/**
	 * Replaces only the raw text; jo, code and errMsg keep their values from construction, while
	 * getResult, getJSONArrayFromResult and getBeanFromResult see the new text.
	 */
	public void setResult(String result) {
		this.result = result;
	}

	private static class JSONUtil {
	    // dotted fields walk nested objects; a missing dotted path gives "", a missing plain field gives null
	    public static String getString(JSONObject jo, String field) {
	        String str = "";
	        if(null == jo)
	            return null;
	        try{
	            // For "data.user.name" the loop descends into data, then user, then reads name; if
	            // data or user is not an object, getJSONObject throws, the catch swallows it, and
	            // str keeps its initial "".
	            if(field.contains(".")){
	                String[] keys = field.split("\\.");
	                JSONObject tmp = jo;
	                boolean found = true;
	                for(int i = 0; i < keys.length; i++){
	                    String key = keys[i];
	                    if(tmp.has(key)){
	                        if(i == keys.length - 1)
	                            str = tmp.optString(key, "");
	                        else
	                            tmp = tmp.getJSONObject(key);
	                    }else {
	                        found = false;
	                        break;
	                    }
	                }
	                if(!found)
	                    str = "";
	            }else
	                str = jo.has(field) ? jo.optString(field, "") : null;
	            // A value whose text is "null" is reported as empty, matching a missing dotted
	            // path.
	            if(null != str && str.equals("null"))
	                str = "";
	        }catch(JSONException e){
	        }
	        return str;
	    }

	    /**
	     * Gives null for a null object, an empty field, a missing key at any level or a non-object
	     * value, since each failure breaks the loop or is caught.
	     */
	    public static JSONObject getJSONObject(JSONObject jo, String field) {
	        if(null != jo &&
	                !TextUtil.isEmpty(field)) {
	            try {

	                if(field.contains(".")){
	                    String[] keys = field.split("\\.");
	                    JSONObject tmp = jo;
	                    boolean found = true;
	                    JSONObject tmpJSON = null;
	                    try {
	                        for(int i = 0; i < keys.length; i++){
	                            String key = keys[i];
	                            if(tmp.has(key)){
	                                if(i == keys.length - 1)
	                                    tmpJSON = tmp.getJSONObject(key);
	                                else
	                                    tmp = tmp.getJSONObject(key);
	                            }else {
	                                found = false;
	                                break;
	                            }
	                        }
	                    }catch(Exception e){
	                        found = false;
	                    }
	                    if(found){
	                        if(null != tmpJSON)
	                            return tmpJSON;
	                        else
	                            return null;
	                    }else {
	                        return null;
	                    }

	                }else{
	                    JSONObject tmpObj = null;
	                    if(jo.has(field))
	                        tmpObj = jo.getJSONObject(field);
	                    if(null != tmpObj)
	                        return tmpObj;
	                    else
	                        return null;
	                }
	            }catch(Exception e){
	            }
	        }
	        return null;
	    }

	    /**
	     * A missing plain field gives a new empty array, but a missing key on a dotted path gives
	     * null; a value of the wrong type throws inside the try and also gives null.
	     */
	    public static JSONArray getJSONArray(JSONObject jo, String fieldName) {

	        if(null == jo || TextUtil.isEmpty(fieldName))
	            return null;

	        try{
	            if(fieldName.contains(".")){
	                String[] paths = fieldName.split("\\.");
	                JSONObject tmp = jo;
	                JSONArray result = null;
	                for(int i = 0; i < paths.length; i++){
	                    String key = paths[i];
	                    if(tmp.has(key)){
	                        if(i == paths.length - 1)
	                            result = tmp.getJSONArray(key);
	                        else
	                            tmp = tmp.getJSONObject(key);
	                    }
	                    else
	                        return null;
	                }
	                if(null != result)
	                    return result;
	                else
	                    return new JSONArray();
	            }else{
	                JSONArray result = null;
	                if(jo.has(fieldName))
	                    result = jo.getJSONArray(fieldName);
	                if(null != result)
	                    return result;
	                else
	                    return new JSONArray();
	            }
	        }catch(Exception e){
	        }
	        return null;
	    }
	}
	
	/**
	 * A response built from empty or non-object text never passes, because its code is -1.
	 */
	public Boolean isSuccess() {
		return code == 0 || code == 200;
	}
	
	public int getCode() {
		return code;
	}
}
