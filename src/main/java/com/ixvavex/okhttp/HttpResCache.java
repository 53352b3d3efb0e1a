/*
 * Pairs a cached HttpRes with the cache file's modified time; each getHttpRes call marks that same
 * response instance as cached before returning it.
 */
package com.ixvavex.okhttp;

/**
 * 缓存Model
 */

public class HttpResCache {
    private final HttpRes httpRes;
    private final long time;

    public HttpResCache(HttpRes httpRes, long time) {
        this.httpRes = httpRes;
        this.time = time;
    }

    /** 获取缓存文件保存的数据 **/
    public HttpRes getHttpRes() {
        httpRes.setCache(true);
        return httpRes;
    }

    /** 获取缓存文件的最后修改时间(缓存时间) **/
    public long getTime() {
        return time;
    }




}
