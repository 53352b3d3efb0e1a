/*
 * Carries one finished HTTP exchange: the request method, address, headers, params, body and tag,
 * plus the server's code, message and data string. Every field except isCache is fixed at
 * construction; isCache changes only through the package-private setCache, which
 * HttpResCache.getHttpRes calls. Being Serializable lets HttpResCacheUtil write whole instances to
 * disk, and the parse helpers hand the data string to JSON or org.json when asked. toString builds
 * a multi-line log with pretty-printed JSON data.
 */
package com.ixvavex.okhttp;

import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求的响应结果
 *
 */
public final class HttpRes implements Serializable {

    private final String requestMethod;
    /** 请求地址 **/
    private final String cmd;
    /** 请求头(header) **/
    private final LinkedHashMap<String, String> headers;
    /** 请求参数列表 **/
    private final LinkedHashMap<String, String> params;
    /** 请求体 **/
    private final String requestBody;
    /**
     * An opaque integer copied from the constructor and only read back through getTag and
     * toString.
     */
    private final int tag;
    /** 原始数据响应报文内容 **/
    private final String responseBody;
    /** 服务器响应代码 **/
    private final int code;
    /** 消息内容,错误提示内容 **/
    private final String msg;
    /** 数据内容 **/
    private final String data;

    /**
     * This field is neither final nor transient, so its current value is serialized along with the
     * rest of the object.
     */
    private boolean isCache;

    public HttpRes(String requestMethod, String cmd, LinkedHashMap<String, String> headers, LinkedHashMap<String, String> params,
                   String requestBody, int tag, String responseBody, int code, String msg, String data) {
        this.requestMethod = requestMethod;
        this.cmd = cmd;
        this.headers = headers;
        this.params = params;
        this.requestBody = requestBody;
        this.tag = tag;
        this.responseBody = responseBody;
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    /**
     * 请求命令（地址）
     */
    public String getCmd() {
        return cmd;
    }

    /**
     * 获取请求Header
     */
    public LinkedHashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * 获取请求参数
     */
    public LinkedHashMap<String, String> getParams() {
        return params;
    }

    /**
     * 获取参数值
     */
    public String getParam(String name) {
        return params.get(name);
    }

    public int getIntParam(String name) {
        return CastUtil.parseInt(params.get(name));
    }

    public int getIntParam(String name, int defaultValue) {
        return CastUtil.parseInt(params.get(name), defaultValue);
    }

    public long getLongParam(String name) {
        return CastUtil.parseLong(params.get(name));
    }

    public long getLongParam(String name, long defaultValue) {
        return CastUtil.parseLong(params.get(name), defaultValue);
    }

    /**
     * 请求体
     */
    public String getRequestBody() {
        return requestBody;
    }

    public int getTag() {
        return tag;
    }

    /**
     * 获取响应报文
     */
    public String getResponseBody() {
        return responseBody;
    }

    /**
     * 数据请求是否成功
     */
    public boolean isSuccessful() {
        // Only 0 and 200 count as success; any other value, including 201 or 204, makes
        // isUnsuccessful true.
        return code == 0 || code == 200;
    }

    public boolean isUnsuccessful() {
        return !isSuccessful();
    }


    /**
     * 服务器响应代码(0或200表示成功)
     */
    public int getCode() {
        return code;
    }

    /**
     * 消息内容
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 失败时带code码的提示
     */
    public String getToast() {
        if (isSuccessful()) {
            return msg;
        } else {
            // For example, msg "timeout" with code 504 gives "timeout(504)", and a null msg prints
            // as "null(504)".
            return msg + "(" + code + ")";
        }
    }

    public boolean isCache() {
        return isCache;
    }

    /**
     * 是否读的本地缓存
     */
    void setCache(boolean cache) {
        isCache = cache;
    }

    /**
     * 获取请求后响应的数据
     */
    public String getData() {
        return data;
    }

    /**
     * 解析数据的类
     */
    public <T> T parseClass(Class<T> cls) {
        return JSON.parse(data, cls);
    }

    /**
     * 解析数组的类
     */
    public <T> List<T> parseArray(Class<T> cls) {
        return JSON.arrayParse(data, cls);
    }

    /**
     * 获取JSONObject解析器
     */
    public JSONObjectParser getJSONParser() {
        return JSON.parse(data);
    }

    /**
     * 获取JSONArray解析器
     */
    public JSONArrayParser getJSONArrayParser() {
        return JSON.arrayParse(data);
    }

    /**
     * 转 JSONObject
     */
    public JSONObject toJSONObject() {
        // Data that is not a JSON object yields an empty JSONObject instead of an exception, so
        // callers cannot tell bad data from {}.
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * 转 JSONArray
     */
    public JSONArray toJSONArray() {
        try {
            return new JSONArray(data);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The comparison is case-sensitive: only the exact string "post" prints the Post label,
        // and "POST" falls through to Cmd.
        if ("post".equals(requestMethod)) {
            sb.append("Post: ");
        }else {
            sb.append("Cmd: ");
        }
        sb.append(cmd).append("\n");

        if (TextUtil.isNotEmpty(requestBody)) {
            sb.append("Body: ").append(requestBody).append("\n");
        }

        if (!headers.isEmpty()) {
            // Replaces every brace in the map's text with a bracket, turning {a=1, b=2} into [a=1,
            // b=2]; braces inside values are replaced too.
            sb.append("Headers: ").append(headers.toString().replace("{", "[").replace("}", "]")).append("\n");
        }

        if (!params.isEmpty()) {
            sb.append("Params: ").append(params.toString().replace("{", "[").replace("}", "]")).append("\n");
        }

        sb.append("code: ").append(code).append("\nmsg: ").append(msg).append("\ntag: ").append(tag).append("\n");

        // Empty data prints as null, and the literal {} and [] are printed as they are before any
        // JSON parsing is tried.
        if (TextUtil.isEmpty(data)) {
            sb.append("\ndata").append(isCache ? "(缓存数据)" : "").append(": null");
        }else if ("{}".equals(data)) {
            sb.append("\ndata").append(isCache ? "(缓存数据)" : "").append(": {}");
        }else if ("[]".equals(data)) {
            sb.append("\ndata").append(isCache ? "(缓存数据)" : "").append(": []");
        }else if (data.startsWith("{") && data.endsWith("}")) {
            sb.append("\ndata").append(isCache ? "(缓存数据)" : "").append(": \n");
            // If parsing fails, the data label written above stays but nothing follows it, since
            // the exception is swallowed.
            try {
                String logs = new JSONObject(data).toString(4).replace("\\/\\/", "//").replace("\\/", "/");
                // 逐行追加
                while (true) {
                    // indexOf returns -1 when no newline is left, giving i = 0 and ending the
                    // loop; a newline as the last character gives i equal to the length, which
                    // also ends the loop, and the remainder is then appended whole.
                    int i = logs.indexOf("\n") + 1;
                    if (i <= 0 || i >= logs.length()) {
                        break;
                    }
                    sb.append(logs.substring(0, i));
                    logs = logs.substring(i);
                }
                sb.append(logs);
            } catch (JSONException e) {
            }


        }else if (data.startsWith("[") && data.endsWith("]")) {
            sb.append("\ndata").append(isCache ? "(缓存数据)" : "").append(": \n");
            try {
                // Uses the same formatting as the object branch, applied to an array.
                String logs = new JSONArray(data).toString(4).replace("\\/\\/", "//").replace("\\/", "/");
                // 逐行追加
                while (true) {
                    int i = logs.indexOf("\n") + 1;
                    if (i <= 0 || i >= logs.length()) {
                        break;
                    }
                    sb.append(logs.substring(0, i));
                    logs = logs.substring(i);
                }
                sb.append(logs);
            } catch (JSONException e) {
            }
        }else {
            // Anything not bracketed, such as plain text or a number, is appended raw on the same
            // line as the label.
            sb.append("\ndata").append(isCache ? "(缓存数据)" : "").append(": ").append(data);
        }

        return sb.toString();
    }




}
