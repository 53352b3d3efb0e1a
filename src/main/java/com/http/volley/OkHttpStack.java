/*
 * Plugs OkHttp into Volley's HurlStack by overriding createConnection, so each request's
 * HttpURLConnection comes from an OkUrlFactory built over the stored client.
 */
package com.http.volley;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

@Deprecated
public class OkHttpStack extends HurlStack {

	/**
	 * Used for every connection; the no-argument constructor creates a default client.
	 */
	private OkHttpClient client;

	public OkHttpStack() {
		this(new OkHttpClient());
	}

	public OkHttpStack(OkHttpClient client) {
		this.client = client;
	}

	@Override
	protected HttpURLConnection createConnection(URL url) throws IOException {
		return new OkUrlFactory(client).open(url);
	}

}
