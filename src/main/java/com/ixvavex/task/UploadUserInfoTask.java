/*
 * Sends the user's profile edits as a user.editInfo command in a single multipart "param" part
 * posted to the base URL. upload builds the parameters from the UserInfo and returns the raw
 * response body on HTTP 200, or null otherwise. doTask then hands that string and the same
 * UserInfo object to the OnUploadUserListener, if one is set.
 */
package com.ixvavex.task;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixvavex.model.UserInfo;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.LogUtils;
import com.task.Task;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadUserInfoTask extends Task {
	private static final String TAG = UploadUserInfoTask.class.getSimpleName();
	private UserInfo mUserInfo;
	private OnUploadUserListener mListener;
	public UploadUserInfoTask(UserInfo userInfo) {
		super(TaskConst.UPLOAD_USER_INFO);
		this.mUserInfo = userInfo;
		
	}
	
	@Override
	protected void doTask() {
		String result = upload();
		// Called with a null result on any failure, so the listener must treat null as a failed
		// edit.
		if(null!=mListener){
			mListener.onUploaded(result, mUserInfo);
		}
	}
	
	
	public String upload(){

		HttpClient  client = new DefaultHttpClient();
		HttpResponse response = null;
		HttpEntity entity = null;
		String url = HURL.$.BASE;
		String result = null;
		
		// A null mUserInfo throws a NullPointerException at the first getter; the catch below
		// handles it and upload returns null.
		try {
			URLParam  iparam = new URLParam();
			iparam.addParam("cmd", "user.editInfo");
			if(mUserInfo.getNick()!=null){
				// Nickname and signature are URL-encoded as UTF-8 before being added. Sex is
				// always sent.
				String nickname=URLEncoder.encode(mUserInfo.getNick(),"utf-8");
				iparam.addParam("nickname",nickname);
			}
			iparam.addParam("sex", String.valueOf(mUserInfo.getSex()));
			if(mUserInfo.getBirthday()!=null){
				// Milliseconds are truncated to whole seconds, so 1500000000999 ms is sent as
				// 1500000000.
				iparam.addParam("birthday", String.valueOf(mUserInfo.getBirthday().getTime()/1000));
			}
			String attacheAreaCode = mUserInfo.getAreaCode();
			// An empty string or "0" counts as no area, so the field is omitted rather than sent.
			if(attacheAreaCode!=null&&attacheAreaCode.length()>0 && !attacheAreaCode.equals("0")){
				iparam.addParam("area", mUserInfo.getAreaCode());
			}
			if(mUserInfo.getSign()!=null){
				iparam.addParam("sign",URLEncoder.encode(mUserInfo.getSign(),"utf-8"));
			}

			String param = iparam.outputBase64Encode(true,true);
			StringBody paramBody = new StringBody(param);
			
			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);  //为请求创建一个实体
			multipartEntity.addPart("param", paramBody);
			
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(multipartEntity);
			//下面是请求
			response = FirebasePerfHttpClient.execute(client, httpPost);  //执行请求
			
			if (null != response){
				int stateCode = response.getStatusLine().getStatusCode();
				entity = response.getEntity();
				if (stateCode == HttpStatus.SC_OK && entity != null){
					result = EntityUtils.toString(entity);
					LogUtils.e(TAG, "result=>" + result);
					
				}
			}
			
		}catch (ClientProtocolException e) {
			e.printStackTrace();
		}catch (ConnectTimeoutException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		} finally {
			// Runs even after an exception and releases the connections of this call's own client.
			if (null != client.getConnectionManager())
				client.getConnectionManager().shutdown();
		}
		
		return result;
		
	}
	public void setOnUploadUserListener(OnUploadUserListener mListener){
		this.mListener = mListener;
		
	}
	
	/**
	 * Receives the response body, or null, together with the UserInfo that was submitted.
	 */
	public interface OnUploadUserListener{
		public void onUploaded(String result,UserInfo userInfo);
	}
	
	
}
