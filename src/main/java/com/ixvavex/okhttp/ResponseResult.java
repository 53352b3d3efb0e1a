/*
 * Turns an OkHttp Response into a code, a message, a data string and the raw body text. A
 * successful response with a body is parsed as a JSON object. The code and message come from its
 * fields when present, otherwise from the HTTP status. The data is the "data" field, or else the
 * rest of the object after code and message are removed. If the body cannot be parsed, the HTTP
 * status, HTTP message and raw body are used. A failed or bodiless response gets an empty
 * bodyString and data "{}".
 */
package com.ixvavex.okhttp;

import com.ixvavex.utils.CastUtil;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

final class ResponseResult {
    final String data;
    final String bodyString;
    final int code;
    final String msg;

    public ResponseResult(Response response) throws IOException {
        String bodyString = "{}";
        String msg = null;
        int code;
        String data = "{}";
        ResponseBody body = response.body();
        if (response.isSuccessful() && body != null) {
            // Reads and consumes the body stream, so this is the only place the body text is
            // obtained.
            bodyString = body.string();
            try {
                JSONObject jsonObject = new JSONObject(bodyString);
                if (jsonObject.has("code")) {
                    // The key is removed so it does not reappear in data when there is no "data"
                    // field. For example, {"code":0,"msg":"ok","x":1} gives code 0, msg "ok" and
                    // data {"x":1}.
                    Object obj = jsonObject.remove("code");
                    if (obj != null) {
                        code = CastUtil.parseInt(obj.toString());
                    } else {
                        code = jsonObject.getInt("code");
                    }
                } else {
                    code = response.code();
                }
                if (jsonObject.has("msg")) {
                    Object obj = jsonObject.remove("msg");
                    if (obj != null) {
                        msg = obj.toString();
                    } else {
                        msg = jsonObject.getString("msg");
                    }
                } else if (jsonObject.has("message")) {
                    Object obj = jsonObject.remove("message");
                    if (obj != null) {
                        msg = obj.toString();
                    } else {
                        msg = jsonObject.getString("message");
                    }
                } else {
                    // With no message field, codes 0 and 200 read as "Success"; for example
                    // {"code":200,"list":[]} gives msg "Success".
                    if (code == 0 || code == 200) {
                        msg = "Success";
                    } else {
                        msg = response.message();
                    }
                }

                if (jsonObject.has("data")) {
                    // When the key exists, data is that field's string form; the other remaining
                    // fields are not included.
                    data = jsonObject.getString("data");
                } else {
                    data = jsonObject.toString();
                }
            } catch (Exception e) {
                // Reached when the body is not a JSON object, for example a JSON array or HTML. In
                // that case data is the raw body text.
                code = response.code();
                msg = response.message();
                data = bodyString;
            }
        } else {
            // bodyString is empty here while data keeps its "{}" default.
            bodyString = "";
            code = response.code();
            msg = response.message();
        }
        this.bodyString = bodyString;
        this.code = code;
        this.msg = msg;
        this.data = data;

    }


}
