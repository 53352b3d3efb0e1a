/*
 * Uploads one or more local image files, together with a command parameter, as a multipart POST to
 * a fixed base URL. The result goes to the optional OnUploadListener as a status and text: 0 with
 * the server's "head" value on success, 1 with its "message", -3 for a bad response or protocol
 * error, -2 for a connect timeout and -1 for anything else. upload runs synchronously from doTask,
 * and abort may cancel it from another thread through the shared volatile request.
 */
package com.ixvavex.task;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.template.OnUploadListener;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.LogUtils;
import com.task.Task;

import java.io.File;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UploadPhotoTask extends Task {
	private static final String TAG = UploadUserInfoTask.class.getSimpleName();
	/**
	 * Local file paths; paths that do not exist are skipped without notice.
	 */
	private List<String> lists;
	private String cmd;
	private String name;
	/**
	 * Must be set before the task runs; when null, the outcome is only visible through the return
	 * value of upload.
	 */
	private OnUploadListener mListener;
	private String mUrl = HURL.$.BASE;
	
	public UploadPhotoTask(List<String> lists,String cmd,String name) {
		super(TaskConst.UPLOAD_PHOTO);
		this.lists = lists;
		this.cmd = cmd;
		this.name = name;
		
	}
	
	@Override
	protected void doTask() {
		upload();
	}
	/**
	 * Volatile so that abort, called from another thread, sees the request while upload is
	 * executing; it is cleared before each upload and again after a normal finish.
	 */
	volatile HttpPost httpPost = null;
	public String upload(){
		HttpClient  client = new DefaultHttpClient();
		HttpResponse response = null;
		HttpEntity entity = null;
		httpPost = null;
		String result= null;
		Context context = AppApplication.getContext();
		
		try {
			URLParam  iparam = new URLParam();
			iparam.addParam("cmd", cmd);
			// The command is packed by URLParam into one encoded string, sent as the "param" part.
			String param = iparam.outputBase64Encode(true,true);
			StringBody paramBody = new StringBody(param);
			
			
			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);  //为请求创建一个实体
			multipartEntity.addPart("param", paramBody);
			//构造上传的文件
			
			for (int i = 0; i < lists.size(); i++) {
				File  uploadFile = new File(lists.get(i));
				if (uploadFile.exists()){
					FileBody fileBody = new FileBody(uploadFile,"image/jpeg");
					// With several paths the part names carry the list index: name "img" and two
					// paths give img0 and img1, while a single path uses "img" alone. Because i
					// also counts skipped files, a missing first file leaves img1 without img0.
					multipartEntity.addPart(lists.size()>1?name+i:name, fileBody);
				}
			}
			httpPost =  new HttpPost(mUrl);
			httpPost.setEntity(multipartEntity);
			//下面是请求
			response = FirebasePerfHttpClient.execute(client, httpPost);  //执行请求
			
			if (null != response){
				int stateCode = response.getStatusLine().getStatusCode();
				entity = response.getEntity();
				// On a non-200 status or an empty body the listener gets a server error and null
				// is returned.
				if (stateCode == HttpStatus.SC_OK && entity != null){
					result = EntityUtils.toString(entity);
					LogUtils.e(TAG, "result=>" + result);

					JSONObject  obj = new JSONObject(result);
					// optInt returns 0 when "code" is missing, so such a reply counts as success.
					int code = obj.optInt("code");
					
					if(code==0){
						
						if (mListener!=null) {
							mListener.onUploaded(0,obj.optString("head"));
						}
					}else{
						if (mListener!=null) {
							mListener.onUploaded(1,obj.optString("message"));
						}
					}
				}else{
					if (mListener!=null) {
						mListener.onUploaded(-3,context.getResources().getString(R.string.server_exception));
					}
				}
			}
			
		}catch (ClientProtocolException e) {
			e.printStackTrace();
			if (mListener!=null) {
				mListener.onUploaded(-3,context.getResources().getString(R.string.server_exception));
			}
			
			
		}catch (ConnectTimeoutException e) {
			e.printStackTrace();
			if (mListener!=null) {
				mListener.onUploaded(-2,context.getResources().getString(R.string.upload_timeout));
			}
			
			
		}catch (Exception e){
			e.printStackTrace();
			if (mListener!=null) {
				mListener.onUploaded(-1,context.getResources().getString(R.string.unknown_exception));
			}
		
			
		} finally {
			if (null != client.getConnectionManager()){
				client.getConnectionManager().shutdown();
			}
		}
		
		httpPost = null;
		// Non-null whenever a 200 body was read, even if its code was non-zero or the JSON failed
		// to parse.
		return result;
		
	}
	
	public void setOnUploadListner(OnUploadListener mListener){
		this.mListener = mListener;
		
	}
	public void abort(){
		// Reads the volatile field once, so a reset to null between the check and the call cannot
		// cause a NullPointerException.
		HttpPost post = httpPost;
		if(post!=null)post.abort();
	}
	
	
	
}
