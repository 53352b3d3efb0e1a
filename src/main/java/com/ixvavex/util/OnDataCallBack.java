/*
 * Reports a request's result or its error, each with the response headers.
 */
package com.ixvavex.util;

import com.http.volley.ResponseError;

import java.util.Map;

public interface OnDataCallBack {

    void success(String params, Object result, Map<String, String> headerMap);


    void faiture(String message, ResponseError error, Map<String, String> headerMap);


}
