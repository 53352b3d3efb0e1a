/*
 * Base for response parsers. parseData turns a null reply or a non-zero code into a ResponseError
 * and passes successful replies to the subclass's handleData. Any exception becomes error code -2.
 */
package com.http.volley.handler;

import com.google.gson.Gson;
import com.ixvavex.manager.SongDataMgr2;
import com.http.volley.ResponseError;

import org.json.JSONObject;

public abstract class ParseDataHandler implements SongDataMgr2.OnParseDataListener {

	private static Gson mGson = null;

	public ParseDataHandler() {
		mGson = new Gson();
	}

	@Override
	public Object parseData(JSONObject jsonObject) {
		try {
			if (jsonObject == null) {
				return new ResponseError(-1, "unknown error");
			}
			// A missing code defaults to 1, so a reply without one counts as an error; {"code":0}
			// reaches handleData.
			int code = jsonObject.optInt("code", 1);
			if (code != 0) {
				return new ResponseError(code,
						jsonObject.optString("message"));
			}
			return handleData(jsonObject);
		} catch (Exception e) {
			return buildExceptionError(e);
		}
	}

	protected abstract Object handleData(JSONObject jsonObject);

	protected Gson getGson() {
		return mGson;
	}

	protected ResponseError buildExceptionError(String message) {
		return new ResponseError(-2, message);
	}
	protected ResponseError buildExceptionError(Exception e) {
		return new ResponseError(-2, e.toString());
	}
}
