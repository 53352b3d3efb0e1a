/*
 * A Volley request that POSTs a body the caller has already form-encoded. It marks that body as
 * form data and parses the reply as a JSON object, which goes to the listener or, if parsing
 * fails, to the error listener.
 */
package com.ixvavex.model.datasource;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST to the API with a form-encoded body ("a=1&amp;b=2") and a JSON object as the answer.
 */
public class HtJsonObjectRequest extends JsonRequest<JSONObject> {

    public HtJsonObjectRequest(String url, String formBody, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        // JsonRequest only turns formBody into bytes in PROTOCOL_CHARSET, so the caller must join
        // and escape the pairs first.
        super(Request.Method.POST, url, formBody, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        // Replaces JsonRequest's JSON content type, because the body is form data.
        return "application/x-www-form-urlencoded; charset=" + PROTOCOL_CHARSET;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset named in the response's Content-Type header, or PROTOCOL_CHARSET
            // when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // An unknown charset, malformed JSON, or a top-level array instead of an object all
            // become a ParseError for the error listener.
            return Response.error(new ParseError(e));
        }
    }
}
