/*
 * Wraps a JSON reply body as a JSONObject and pulls out its status, data and error text once, at
 * construction. Both constructors apply the same rule: only when the object has a "code" key are
 * result, message and errMessage filled; otherwise result stays -1 and both strings stay null.
 * isSuccess then tests result. The opt helpers read other keys with caller defaults, and return
 * the default or null whenever the object is absent or lacks the key.
 */
package com.http;

import android.util.Log;

import com.ixvavex.utils.TextUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonResponse {
    
    /**
     * Stays -1 when the body is empty, cannot be parsed or has no "code" key, so isSuccess returns
     * false in each of those cases.
     */
    public int result = -1; //默认失败
    
    public String message;
    /**
     * Filled from the "message" key, which carries error text, while message takes the "data"
     * value.
     */
    public String errMessage;
    public JSONObject object;
    
    public HttpJsonResponse(String json)
    {
        JSONObject jo = null;
        
        try{
            // Empty input skips parsing and leaves object null; a parse error is printed and also
            // leaves it null, so no exception leaves the constructor.
            if(TextUtil.isNotEmpty(json))
            {
                jo = new JSONObject(json);
            }
            
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        
        this.object = jo;
         if(this.object != null && this.object.has("code")){
            result = object.optInt("code");
            if( this.object.has("data")){
                /**
                 * 以data为主作为消息，当传入空data，表示该请求没有消息返回，非错误
                 * 错误信息使用message字段
                 */
                this.message = object.optString("data");
            }
            if(object.has("message")){
                this.errMessage = object.optString("message");
            }
         }
    }
    
    /**
     * Same extraction as the string constructor, applied to an already parsed object; a null
     * argument leaves result at -1.
     */
    public HttpJsonResponse(JSONObject jo)
    {
        this.object = jo;
        if(this.object != null && this.object.has("code")){
            result = object.optInt("code");
            if( this.object.has("data")){
                /**
                 * 以data为主作为消息，当传入空data，表示该请求没有消息返回，非错误
                 * 错误信息使用message字段
                 */
                this.message = object.optString("data");
            }
            if(object.has("message")){
                this.errMessage = object.optString("message");
            }
         }
    }
    
    /**
     * Both 0 and 200 count as success; for example, {"code":200} gives true and {"code":1} gives
     * false.
     */
    public boolean isSuccess()
    {
        if(result == 0)
        {
            return true;
        }
        if(result == 200)
        {
            return true;
        }
        return false;
    }
    
    public boolean has(String key)
    {
        if(object != null)
        {
            return object.has(key);
        }
        return false;
    }
    


    public int optInt(String key, int defaultV)
    {
        try{
            // The has check is needed because JSONObject.optInt returns 0 for a missing key, which
            // would hide the caller's default; a present but non-numeric value still yields 0
            // rather than defaultV.
            if(object != null && object.has(key))
            {
                return object.optInt(key);
            }
        }catch(Exception e){ }
        
        return defaultV;
    }
    
    public long optLong(String key, long defaultV)
    {
        try{
            if(object != null && object.has(key))
            {
                return object.optLong(key);
            }
        }catch(Exception e){ }
        
        return defaultV;
    }
    
    
    public String optString(String key, String defaultValue)
    {
        try{
            // Present keys go through optString, so a JSON null value comes back as the text
            // "null" rather than defaultValue.
            if(object != null && object.has(key))
            {
                return object.optString(key);
            }
        }catch(Exception e){ }
        
        return defaultValue;
    }
    
    public JSONObject optJSONObject(String key)
    {
        try{
            if(object != null && object.has(key))
            {
                return object.optJSONObject(key);
            }
        }catch(Exception e){ }
        
        return null;
    }
    
    public JSONArray optJSONArray(String key)
    {
        try{
            if(object != null && object.has(key))
            {
                return object.optJSONArray(key);
            }
        }catch(Exception e){ }
        
        return null;
    }

    /**
     * Expects "data" to be an object whose first key holds the list, so {"data":{"items":[1,2]}}
     * returns [1,2]. Returns null when data is missing, is not an object or is empty.
     */
    public JSONArray optDataJSONArray() {
        if (has("data")) {
            JSONObject dataObject = optJSONObject("data");
            if (dataObject != null && dataObject.length() > 0) {
                JSONArray names = dataObject.names();
                if (names.length() > 0) {
                    try {
                        // the array sits under the first key of "data", either as an array or as a JSON string
                        String key = names.get(0).toString();
                        // A value that is not an array is parsed from its string form; text that
                        // is not a JSON array throws JSONException, which is logged, and the
                        // method returns null.
                        JSONArray ret = dataObject.optJSONArray(key);
                        if (ret == null) {
                            String jsonString = dataObject.optString(key);
                            ret = new JSONArray(jsonString);
                        }
                        return ret;
                    } catch (JSONException e) {
                        Log.e("optDataJSONArray", e.getMessage());
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
    
    
    
}
