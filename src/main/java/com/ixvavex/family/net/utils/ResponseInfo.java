/*
 * Wraps one network response: its status code, raw body text, path, url, the request parameters
 * and a Gson instance, and reads values out of the body on demand. Nothing is parsed up front.
 * Each body getter parses result again, so it always sees the latest setResult. Nested values are
 * reached by a key path: each key but the last selects a member whose text is parsed again as a
 * JSON object, and the last key is read with a typed org.json opt method or handed to Gson. An
 * empty or null result makes every body getter return null or the caller's default.
 */
package com.ixvavex.family.net.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseInfo
{
    /**
     * Public static but not final, so any class can reassign these shared values.
     */
    public static int INVALIDE_EMPTY = -1;
    public static int REQUEST_SUCCESS = 200;
    private int code;
    private String result;
    private String path;
    private String url;
    /**
     * Used by getList, getObject and both get overloads; setGson swaps it for those calls.
     */
    private Gson mGson = new Gson();
    /**
     * Parameters of the request this response answers; FamilyManagerPresenter reads "cmd" and
     * other entries from it to route the result to a handler.
     */
    private Map<String,String> params;


    public void setGson(Gson gson) {
        mGson = gson;
    }

    /**
     * Builds a parameterized List<T> type from clzss, since a plain Class cannot carry the element
     * type. With keys, the array text is found first through getString, so keys "data","list" on
     * {"data":{"list":[...]}} deserialize only that array.
     */
    public <T> List<T> getList(Class<T> clzss, String... keys){
        if(!TextUtils.isEmpty(result)){
            if(keys == null || keys.length == 0){
                return mGson.fromJson(result, TypeToken.getParameterized(List.class, clzss).getType());
            }
            return mGson.fromJson(getString(keys), TypeToken.getParameterized(List.class, clzss).getType());
        }
        return null;
    }

    public <T> T getObject(Class<T> clzss, String... keys){
        if(!TextUtils.isEmpty(result)){
            if(keys == null || keys.length == 0){
                return mGson.fromJson(result, clzss);
            }
            return mGson.fromJson(getString(keys), clzss);
        }
        return null;
    }

    /**
     * Walks the key path one level at a time: each step parses temp as an object and replaces it
     * with the member's text, so an object member comes back as JSON text for the next step.
     * Example: {"data":{"name":"a"}} with "data","name" gives {"name":"a"}, then "a". A missing
     * key yields an empty string. If a step fails to parse, the trace is printed and temp keeps
     * its old text for the next key.
     */
    public String getString(String... keys){
        if(!TextUtils.isEmpty(result)){
            String key = null;
            String temp = result;
            if(keys == null || keys.length == 0){
                return temp;
            }
            int len = keys.length;
            for(int i=0;i<len;i++){
                key = keys[i];
                try {
                    temp = new JSONObject(temp).optString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return temp;
        }
        return null;
    }

    /**
     * With one key it reads the root object through getJSONObject(). With more keys, every key but
     * the last is walked as in getString and the last is read with optInt. def comes back for an
     * empty result, no keys, an empty intermediate string or a parse failure; for example
     * getInt(-1, "data", "age") on {"data":{}} returns -1.
     */
    public int getInt(int def, String... keys){
        if(!TextUtils.isEmpty(result)){
            if(keys != null && keys.length > 0){
                if(keys.length == 1){
                    JSONObject obj = getJSONObject();
                    return obj == null ? def : obj.optInt(keys[0], def);
                }

                String key = null;
                String temp = result;
                int len = keys.length - 1;
                for(int i=0;i<len;i++){
                    key = keys[i];
                    try {
                        temp = new JSONObject(temp).optString(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(!TextUtils.isEmpty(temp)){
                    try {
                        return new JSONObject(temp).optInt(keys[keys.length - 1], def);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return def;
    }

    /**
     * Same path and fallbacks as getInt, reading the last key with optDouble.
     */
    public double getDouble(double def, String... keys){
        if(!TextUtils.isEmpty(result)){
            if(keys != null && keys.length > 0){
                if(keys.length == 1){
                    JSONObject obj = getJSONObject();
                    return obj == null ? def : obj.optDouble(keys[0], def);
                }

                String key = null;
                String temp = result;
                int len = keys.length - 1;
                for(int i=0;i<len;i++){
                    key = keys[i];
                    try {
                        temp = new JSONObject(temp).optString(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(!TextUtils.isEmpty(temp)){
                    try {
                        return new JSONObject(temp).optDouble(keys[keys.length - 1], def);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return def;
    }

    /**
     * Same path and fallbacks as getInt, reading the last key with optLong.
     */
    public long getLong(long def, String... keys) {
        if(!TextUtils.isEmpty(result)){
            if(keys != null && keys.length > 0){
                if(keys.length == 1){
                    JSONObject obj = getJSONObject();
                    return obj == null ? def : obj.optLong(keys[0], def);
                }

                String key = null;
                String temp = result;
                int len = keys.length - 1;
                for(int i=0;i<len;i++){
                    key = keys[i];
                    try {
                        temp = new JSONObject(temp).optString(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(!TextUtils.isEmpty(temp)){
                    try {
                        return new JSONObject(temp).optLong(keys[keys.length - 1], def);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return def;
    }

    /**
     * With no keys the whole body must be a JSON array; with one key the array is a member of the
     * root object; longer paths walk the leading keys as text first. Null stands for every
     * failure, including a member that is absent or not an array.
     */
    public JSONArray getJSONArray(String... keys){
        if(!TextUtils.isEmpty(result)){
            if(keys == null || keys.length <= 0 ){
                try {
                    return new JSONArray(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
            if(keys.length == 1){
                JSONObject obj = getJSONObject();
                return obj == null ? null : obj.optJSONArray(keys[0]);
            }

            String key = null;
            String temp = result;
            int len = keys.length - 1;
            for(int i=0;i<len;i++){
                key = keys[i];
                try {
                    temp = new JSONObject(temp).optString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(temp)){
                try {
                    return new JSONObject(temp).optJSONArray(keys[keys.length - 1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * With no keys the whole body is parsed as an object; otherwise the last key must name an
     * object member. The single-key branches of getInt, getDouble, getLong and getJSONArray call
     * this with no keys and turn its null into their default or null.
     */
    public JSONObject getJSONObject(String... keys){
        if(!TextUtils.isEmpty(result)){
            if(keys == null || keys.length <= 0 ){
                try {
                    return new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
            if(keys.length == 1){
                try {
                    return new JSONObject(result).optJSONObject(keys[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            String key = null;
            String temp = result;
            int len = keys.length - 1;
            for(int i=0;i<len;i++){
                key = keys[i];
                try {
                    temp = new JSONObject(temp).optString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(temp)){
                try {
                    return new JSONObject(temp).optJSONObject(keys[keys.length - 1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Maps the whole body with Gson and takes no key path; the Type overload accepts generic types
     * such as one built by TypeToken.
     */
    public <T> T get(Class<T> clzss){
        if(!TextUtils.isEmpty(result)){
            return mGson.fromJson(result, clzss);
        }
        return null;
    }

    public<T>  T get(Type type){
        if(!TextUtils.isEmpty(result)){
            return mGson.fromJson(result, type);
        }
        return null;
    }

    public int code(){
        return code;
    }

    public String getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Returns 0 when params is null, the name is absent, or the value is not an integer, such as
     * "abc" or a null mapping, both rejected by parseInt with NumberFormatException.
     */
    public int getIntWithParams(String name) {
        int value = 0;
        if(params != null && params.containsKey(name)){
            try{
                value = Integer.parseInt(params.get(name));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Null both when the name is absent and when it maps to null.
     */
    public String getStrWithParams(String name) {
        String value = null;
        if(params != null && params.containsKey(name)){
            value = params.get(name);
        }
        return value;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
