/*
 * Uploads an edit of a family's details as one multipart POST and reports the outcome through an
 * optional listener. A constructor either stores the single fields or builds the request
 * parameters directly from key/value pairs. upload() then sends the Base64-encoded parameters,
 * plus an optional JPEG cover file. The POST being sent is kept in a volatile field so that
 * abort() can cancel it from another thread.
 */
package com.ixvavex.family.task;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.template.OnUploadListener;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;
import com.task.Task;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FamilyInfoEditTask extends Task {
    private String familyId;
    private String path;
    private String cmd;
    private String name;
    private String desc;
    /**
     * Optional; every listener call in upload() is skipped while this is null.
     */
    private OnUploadListener mListener;
    /**
     * When a constructor fills this, upload() sends it as is and the single fields above are not
     * used.
     */
    private URLParam urlParam;
    /**
     * Volatile so that abort(), called from another thread, sees the request that upload() is
     * sending.
     */
    volatile HttpPost httpPost = null;
    private static final String TAG = FamilyInfoEditTask.class.getSimpleName();

    public FamilyInfoEditTask(int taskType, String familyId, String path, String cmd, String name, String desc) {
        super(taskType);
        this.familyId = familyId;
        this.path = path;
        this.cmd = cmd;
        this.name = name;
        this.desc = desc;
    }

    /**
     * Reads the arguments as key, value, key, value; with an odd count the last key has no value
     * and is dropped, e.g. five strings give two pairs.
     */
    public FamilyInfoEditTask(String... param) {
        if (param != null && param.length != 0) {
            int pairCount = param.length / 2;
            this.urlParam = new URLParam();
            for (int i = 0; i < pairCount; i++) {
                int j = i * 2;
                String key = param[j];
                String value = param[j + 1];
                this.urlParam.addParam(key, value);
            }
        }
    }

    public FamilyInfoEditTask(String path, String... param) {
        if (param != null && param.length != 0) {
            this.path = path;
            int pairCount = param.length / 2;
            this.urlParam = new URLParam();
            for (int i = 0; i < pairCount; i++) {
                int j = i * 2;
                String key = param[j];
                String value = param[j + 1];
                this.urlParam.addParam(key, value);
            }
        }
    }

    @Override
    protected void doTask() {
        upload();
    }

    /**
     * Returns the raw body only on HTTP 200, otherwise null. Listener codes: 0 when the server
     * code is 0, 1 for any other server code, -3 on a protocol error, -2 on connect timeout, -1 on
     * anything else. A non-200 reply or a missing body reaches the listener as -3.
     */
    public String upload() {
        // A new client is made on each call and shut down in the finally block, so no connection
        // carries over between uploads.
        HttpClient client = new DefaultHttpClient();
        // Both the connect timeout and the read timeout are 15000 ms. A connect timeout reaches
        // the listener as -2, while a read timeout falls through to the generic -1 branch.
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
        httpPost = null;
        HttpResponse res;
        String result = null;
        Context context = AppApplication.getContext();
        try {
            // Built only once. A later call on the same task reuses these parameters even if the
            // fields have changed.
            if (null == urlParam) {
                urlParam = new URLParam();
                urlParam.addParam("cmd", cmd);
                urlParam.addParam("family_id", familyId);
                urlParam.addParam("name", name);
                urlParam.addParam("desc", desc);
            }
            String param = urlParam.outputBase64Encode(true, true);
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            multipartEntity.addPart("param", new StringBody(param));
            // The cover part is added only when a path is set and the file exists; otherwise the
            // edit goes out as text parameters alone.
            if (TextUtil.isNotEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    multipartEntity.addPart("cover", new FileBody(file, "image/jpeg"));
                }
            }
            httpPost = new HttpPost(HURL.$.BASE);
            httpPost.setEntity(multipartEntity);
            res = FirebasePerfHttpClient.execute(client, httpPost);
            // If execute returns null, no listener call is made and null is returned.
            if (res != null) {
                int statusCode = res.getStatusLine().getStatusCode();
                HttpEntity resEntity = res.getEntity();
                if (statusCode == 200 && resEntity != null) {
                    // result is set before the JSON is parsed. A 200 body that is not valid JSON
                    // still comes back as the return value, while the listener gets -1 from the
                    // generic catch.
                    result = EntityUtils.toString(resEntity);
                    LogUtils.e(TAG, "result=>" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // The task name is added to the reply so that a listener shared by several
                    // tasks can tell them apart.
                    jsonObject.put("taskName", getTaskName());
                    if (jsonObject.optInt("code") == 0) {
                        if (null != mListener) {
                            mListener.onUploaded(0, jsonObject);
                        }
                    } else {
                        if (null != mListener) {
                            mListener.onUploaded(1, jsonObject);
                        }
                    }
                } else {
                    if (null != mListener) {
                        mListener.onUploaded(-3, context.getResources().getString(R.string.server_exception));
                    }
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            if (null != mListener) {
                mListener.onUploaded(-3, context.getResources().getString(R.string.server_exception));
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            if (null != mListener) {
                mListener.onUploaded(-2, context.getResources().getString(R.string.upload_timeout));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != mListener) {
                mListener.onUploaded(-1, context.getResources().getString(R.string.unknown_exception));
            }
        } finally {
            if (null != client.getConnectionManager()) {
                client.getConnectionManager().shutdown();
            }
        }
        httpPost = null;
        return result;
    }

    public void setOnUploadListner(OnUploadListener listner) {
        this.mListener = listner;
    }

    public void abort() {
        // Reads the volatile field once, so the null check and abort() act on the same request
        // even if upload() clears the field meanwhile.
        HttpPost post = httpPost;
        if (post != null) {
            post.abort();
        }
    }
}
