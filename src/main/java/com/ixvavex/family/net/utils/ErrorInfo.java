/*
 * Plain mutable holder for a failed call: each field has a getter and setter with no checks, so
 * any field not set stays 0 or null. OnResponseListener.onFaiture receives it.
 */
package com.ixvavex.family.net.utils;

import java.util.Map;

/**
 * A failed request: an error code and message, with the url, path and params it was sent with.
 */
public class ErrorInfo
{
    private int code;
    private String message;
    private String url;
    private String path;
    /**
     * Read these with HtParamParser to recover the cmd or page of the call that failed.
     */
    private Map<String,String> params;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // The url and params are left out, so a logged error shows only code, message and path.
        return "ErrorInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
