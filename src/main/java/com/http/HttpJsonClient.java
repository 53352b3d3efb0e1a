/*
 * Sends GET requests or form-encoded POST requests with Apache HttpClient and parses the response
 * body as a JSON object. It returns null when no status-200 body arrives or the body is not JSON.
 * Each request first cancels the one stored in _httpUriRequest, so one instance handles one
 * request at a time. getRetCode then gives the last status, or a negative code after an exception.
 * getUriJsonRequest sends with 3-second connect and read timeouts and retries until it gets status
 * 200 or has made four attempts.
 */
package com.http;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixvavex.base64.Base64;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpJsonClient {
	public static final String TAG="HttpJsonClient";
	
	public static final String POST="POST";
	public static final String GET="GET";
	public static final boolean DEBUG_LOG = true;

	/**
	 * Both timeouts are in milliseconds.
	 */
	private final int CONNECTION_TIMEOUT = 3000;
	private final int SO_TIMEOUT = 3000;
	
	String _url;
	HttpUriRequest _httpUriRequest;
	/**
	 * HTTP status of the last attempt; -9999 after an exception; 0 before any request or after
	 * cancel.
	 */
	int _retCode;
	
	public void cancel() {
		if (_httpUriRequest != null) {
			// Aborting from another thread makes the running execute throw, which
			// getUriJsonRequest records as -9999.
			_httpUriRequest.abort();
			_httpUriRequest = null;
		}
		_url = null;
		_retCode = 0;
	}
	
	public int getRetCode() {
		return _retCode;
	}
	
	public JSONObject rqJsonData(String httpReq, String metType, String param)
	{
		// Any method other than POST, compared case-insensitively, is sent as GET, and param is
		// then ignored.
		if(metType.equalsIgnoreCase(POST))
		{
			return postJsonData(httpReq,param);
		}
		else
		{
			return getJsonData(httpReq);
		}
	}	
	
	/**
	 * 公用的httpget json请求方法
	 * 
	 * @param httpReq
	 *            get请求
	 * @return 请求返回的json对象
	 */
	public JSONObject rqJsonData(String httpReq)
	{
		return getJsonData(httpReq);
	}

	protected JSONObject getJsonData(String httpReq) {
		cancel();
		
		_url = httpReq;
		_retCode = 0;
		_httpUriRequest = new HttpGet(httpReq);
		
		return getUriJsonRequest();
	}
	
	protected JSONObject postJsonData(String httpReq, String param) {
		if (TextUtil.isEmpty(httpReq)) {
			LogUtils.e("postJsonData","request url is null!");
			return null;
		}
		
		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		// Three form fields: cmd taken from the decoded param, param as given, and mask, which is
		// param with a fixed suffix appended.
		NameValuePair httpParam_1 = new BasicNameValuePair("cmd",getCmd(param));
		NameValuePair httpParam_2 = new BasicNameValuePair("param",param);
		NameValuePair httpParam_3 = new BasicNameValuePair("mask",param+"YOUR_MASK_SALT");
		
		httpParams.add(httpParam_1);
		httpParams.add(httpParam_2);
		httpParams.add(httpParam_3);
		
		cancel();
		
		_url = httpReq;
		_retCode = 0;
		_httpUriRequest = new HttpPost(httpReq);
		
		// If the entity cannot be built, the exception is only logged and the POST is still sent
		// without a body.
		try {
			((HttpPost)_httpUriRequest).setEntity(new UrlEncodedFormEntity(httpParams, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			ExceptionLogUtil.logException(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return getUriJsonRequest();
	}
	
	/**
	 * The decoded param must contain "cmd=" with a later "&". For example, "a=1&cmd=login&b=2"
	 * yields "login". If no "&" follows, the rest is used; with no "cmd=", the result is empty.
	 */
	private String getCmd(String param)
	{
		String decodereq=Base64.decode(param, "UTF-8").trim();
		int id=decodereq.indexOf("cmd=");
		if (id < 0) return "";
		String cmd=decodereq.substring(id+4);
		int index=cmd.indexOf("&");
		if (index >= 0) cmd=cmd.substring(0,index);
		return cmd;
	}
	private JSONObject getUriJsonRequest() {
		String sResult = "";
		HttpClient httpRqClient = new DefaultHttpClient();
		
		//设置连接超时和 Socket 超时(3000)
		httpRqClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
		httpRqClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
		
 		int time_counts=0;
		// The do-while sends at least once and repeats while the status is not 200 and time_counts
		// is at most 3, so up to four attempts; e.g. two 500 responses and then a 200 take three.
		do
		{
			time_counts++;
			try {				
				_retCode = -9;
				HttpResponse response = FirebasePerfHttpClient.execute(httpRqClient, _httpUriRequest);
				_retCode = response.getStatusLine().getStatusCode();

				// Bodies of other statuses are left unread; sResult holds the body from a 200 and
				// stays empty otherwise.
				if (_retCode == 200) {
					HttpEntity entity = response.getEntity();
					sResult = EntityUtils.toString(entity);
				}

			} catch (Exception e) {
				_retCode = -9999;
				ExceptionLogUtil.logException(e);
			}

		}while(_retCode!=200&&time_counts<=3);
		// The same client serves every retry, so it is shut down only after the loop.
		httpRqClient.getConnectionManager().shutdown();
		
		if (DEBUG_LOG) LogUtils.d(TAG,"httpRequest:%s,retCode:%d,data:%s", _url, _retCode, sResult);
		// An empty body, or one that is not a JSON object, yields null, the same as a failed
		// request.
		if (!TextUtil.isEmpty(sResult)) {
			try {
				return new JSONObject(sResult);
			} catch (Exception ex) {
				return null;
			}
		} else {
			return null;
		}
	}

}
