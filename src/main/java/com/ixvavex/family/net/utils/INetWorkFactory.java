package com.ixvavex.family.net.utils;

import java.util.Map;

/**
 * Sends one request and reports its outcome to the listener. httpMethod is 0 for GET, 1 for POST
 * and 2 for DELETE; path names the call and is echoed back in the result.
 */
public interface INetWorkFactory {

    /**
     * Sends the request in the background; the listener is called when it finishes.
     */
    void asyncExecute(int httpMethod, String url, String path, Map<String, String> headers, Map<String, String> query, Map<String, String> params, Map<String, FileInfo> files, OnResponseListener callback);

    /**
     * Sends the request on the calling thread and calls the listener before returning.
     */
    void syncExecute(int httpMethod, String url, String path, Map<String, String> headers, Map<String, String> query, Map<String, String> params, OnResponseListener callback);
}
