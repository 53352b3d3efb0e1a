/*
 * Splits a URL string once, in the constructor, into the part before the first "?", its last path
 * segment and an ArrayMap of query name/value pairs; the typed getters then read from that map.
 * Values are stored raw, without percent-decoding.
 */
package com.ixvavex.model;

import androidx.collection.ArrayMap;

import com.ixvavex.utils.CastUtil;

/**
 * 解析URL
 */
public final class URLParse {

    private final String url;
    private final String lastPathSegment;
    private final ArrayMap<String, String> params;

    public URLParse(String origUrl) {
        if (null == origUrl) origUrl = "";
        int i = origUrl.indexOf("?");
        // A "?" at index 0 is not treated as a separator, so the whole string becomes the url and
        // no parameters are parsed.
        this.url = origUrl.substring(0, i > 0 ? i : origUrl.length());
        this.lastPathSegment = this.url.substring(this.url.lastIndexOf("/") + 1);
        this.params = new ArrayMap<>();
        String name, value, tmp;
        if (i > 0) {
            StringBuilder sb = new StringBuilder(origUrl.substring(i + 1));
            // Each pass consumes one "&"-separated pair: for h/p/list?a=1&b&=2 only a=1 is kept,
            // because b has no "=" and =2 has an empty name; a repeated name keeps its last value.
            while (sb.length() > 0) {
                i = sb.indexOf("&");
                if (i >= 0) {
                    tmp = sb.substring(0, i);
                    sb.delete(0, i + 1);
                } else {
                    tmp = sb.toString();
                    sb.delete(0, sb.length());
                }
                i = tmp.indexOf("=");
                if (i > 0) {
                    name = tmp.substring(0, i);
                    value = tmp.substring(i + 1);
                    params.put(name, value);
                }
            }
        }
    }

    public String getUrl() {
        return url;
    }

    public String getLastPathSegment() {
        return lastPathSegment;
    }

    public int getParamsLength() {
        return params.size();
    }

    /**
     * Returns the internal map itself, so changes made through it affect every later lookup.
     */
    public ArrayMap<String, String> getParams() {
        return params;
    }

    public boolean containsParameter(String name) {
        return params.containsKey(name);
    }

    public String getStringParameter(String name) {
        return params.get(name);
    }

    /**
     * A missing name parses the string "0"; the result for a present but non-numeric value is
     * decided by CastUtil.
     */
    public int getIntParameter(String name) {
        return CastUtil.parseInt(params.getOrDefault(name, "0"));
    }

    public boolean getBooleanParameter(String name) {
        return CastUtil.parseBoolean(params.getOrDefault(name, "false"));
    }

    public float getFloatParameter(String name) {
        return CastUtil.parseFloat(params.getOrDefault(name, "0"));
    }

    public Long getLongParameter(String name) {
        return CastUtil.parseLong(params.getOrDefault(name, "0"));
    }

}
