/*
 * Reads an image from a local file path, re-encodes it as full-quality JPEG and Base64-encodes the
 * bytes. It then posts them with a JSON parameter string as a URL-encoded form to the task's URL.
 * doTask runs the upload on the calling thread, stores the HTTP status in _retCode and the parsed
 * JSON reply in _data, then fires the inherited callback.
 */
package com.ixvavex.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixvavex.util.LogUtils;
import com.task.HttpJsonTask;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 上传头像任务
 */
public class UploadIconTask extends HttpJsonTask {

	/**
	 * Local file path given to BitmapFactory.decodeFile; when null, the upload returns at once.
	 */
	private String uri;
	/**
	 * Sent unchanged as the "param" form field.
	 */
	private String param;
	/***
	 * @param param json
	 */
	public UploadIconTask(int taskID, String url,String uri, String param) {
		super(taskID, url);
		this.uri = uri;
		this.param = param;
	}

	@Override
	public void cancelTask() {
		super.cancelTask();
	}

	@Override
	public void doTask() {
		// Stays -1 unless a response arrives, and a 200 whose body cannot be read as JSON is also
		// reported as -1. A null uri, an unreadable file or an I/O failure
		// therefore reach the callback as -1 with null data.
		_retCode = -1;
		_data = uploadImage();
		fireCallback();
	}

	private JSONObject uploadImage() {
		if (null==uri) {
			return null;
		}
		try {
			HttpPost httpPost = new HttpPost(_strUrl);

			DefaultHttpClient httpClient = new DefaultHttpClient();
			Bitmap bitmap = BitmapFactory.decodeFile(uri);
	        ByteArrayOutputStream os = new ByteArrayOutputStream();// 新建一个字节数组输出流
	        // Quality 100 keeps maximum JPEG quality, so the Base64 "head" field grows to about
	        // four thirds of the compressed size. If decodeFile returned null, this call throws
	        // and the outer catch returns null.
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);// 压缩位图
	        os.flush();
	        os.close();
	        String encodeString = Base64.encodeToString(os.toByteArray(), 
	        		Base64.DEFAULT);
	     
			List<NameValuePair> params = new ArrayList<NameValuePair>(2);
			params.add(new BasicNameValuePair("param", param));

			params.add(new BasicNameValuePair("head", encodeString));

			httpPost.setEntity(new UrlEncodedFormEntity(params));

			HttpResponse response;
			try {
				// Finally, execute
				response = FirebasePerfHttpClient.execute(httpClient, httpPost);
				// Replaces the -1 set in doTask, so a non-200 reply reaches the callback with its
				// real status and null data.
				_retCode = response.getStatusLine().getStatusCode();
				if (_retCode == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();

					String result = EntityUtils.toString(entity);
					LogUtils.d("HttpJsonTask", "up:" + result);
					JSONObject data = new JSONObject(result);
					bitmap.recycle();
					return data;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Covers failures in execute, in reading the body and in JSON parsing.
				_retCode = -1;
				bitmap.recycle();
			} finally {
				// Runs on every exit from the inner try, including the early return of parsed
				// data.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		return null;
	}
}
