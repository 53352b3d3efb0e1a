/*
 * Carries the HTTP method for a Volley request as a Request.Method constant, and defaults to GET
 * when none is given.
 */
package com.http.volley;

import com.android.volley.Request;

public class RequestParams {
	
	private int method;
	
	

	public RequestParams(int method) {
		super();
		this.method = method;
	}

	public RequestParams() {
		this.method = Request.Method.GET;
	}

	public int getRequestMethod() {
		return this.method;
	}

	public void setRequestMethod(int method) {
		this.method = method;
	}

}
