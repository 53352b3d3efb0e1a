/*
 * Sends requests through Volley as string requests and turns each outcome into a callback. A
 * success packs the body into a ResponseInfo with code REQUEST_SUCCESS. Any Volley error becomes
 * an ErrorInfo with code -2 and the error message. Both carry the url, path and the params map
 * that was sent, which lets a listener match a reply to its request.
 */
package com.ixvavex.family.net.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.VolleyHelper;

import java.util.Map;

public class VolleyExecutor implements INetWorkFactory {
    /**
     * Headers and params are the caller's maps; the request is added to VolleyHelper's queue and
     * results arrive only through mCallBack.
     */
    @Override
    public void asyncExecute(int httpMethod, final String url, final String path, final Map<String, String> headers, Map<String, String> query, final Map<String, String> params, Map<String, FileInfo> files, final OnResponseListener mCallBack) {
        StringRequest request = new StringRequest(getMethod(httpMethod), url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                ResponseInfo info = new ResponseInfo();
                info.setUrl(url);
                info.setPath(path);
                info.setCode(ResponseInfo.REQUEST_SUCCESS);
                info.setResult(result);
                info.setParams(params);
                LogUtils.e("Chat", "Success Response : "+result + "\nCode : "+info.code());
                mCallBack.onSuccess(info);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorInfo info = new ErrorInfo();
                info.setCode(-2);
                info.setUrl(url);
                info.setPath(path);
                info.setMessage(error.getMessage());
                info.setParams(params);
                LogUtils.e("Chat", "Error  Response : "+error.getMessage() + "\nCode : "+info.getCode());
                mCallBack.onFaiture(info);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            // Volley uses getParams as the form body of POST requests.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // 10 second initial timeout, up to 3 retries, and a backoff multiplier of 1, so each retry
        // keeps the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 1f));
        VolleyHelper.getRequestQueue().add(request);
    }

    @Override
    public void syncExecute(int httpMethod, String url, String path, Map<String, String> headers, Map<String, String> query, Map<String, String> params, OnResponseListener callback) {

    }

    /**
     * 0, 1 and 2 map to GET, POST and DELETE; any other number falls back to GET.
     */
    private int getMethod(int httpMethod) {
        switch (httpMethod){
            case 0:
                return com.android.volley.Request.Method.GET;
            case 1:
                return com.android.volley.Request.Method.POST;
            case 2:
                return com.android.volley.Request.Method.DELETE;
        }
        return com.android.volley.Request.Method.GET;
    }
}
