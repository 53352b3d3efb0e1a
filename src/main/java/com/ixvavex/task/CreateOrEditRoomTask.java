/*
 * Sends a create-or-edit room request to the server as one multipart POST and reports the outcome
 * to an OnUploadListener. Parameters come either from a key/value varargs constructor, which fills
 * urlParam at once, or from the field constructor, whose fields upload turns into urlParam when it
 * runs. upload runs on the thread that calls doTask and calls the listener on that same thread. It
 * also returns the raw response text. While the request is in flight it sits in the volatile
 * httpPost, so abort can cancel it from another thread.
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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CreateOrEditRoomTask extends Task{

    private static final String TAG = CreateOrEditRoomTask.class.getSimpleName();
    /**
     * Filled by a varargs constructor or by upload itself. Once it is set, upload ignores the
     * named fields below.
     */
    private URLParam urlParam;
    private OnUploadListener mListener;

    private String path ;
    private String cmd;
    private String name;
    private String mode;
    private String desc;
    private String pwd;
    private String permission;
    private String roomId;
    private String homeDisplay;

    /**
     * Only stores the values; upload builds urlParam from them when it runs.
     */
    public CreateOrEditRoomTask(int idx, String path, String cmd, String name, String mode, String desc, String pwd,
            String permission, String roomId, String homeDisplay) {
        super(idx);
        this.path = path;
        this.cmd = cmd;
        this.name = name;
        this.mode = mode;
        this.desc = desc;
        this.pwd = pwd;
        this.permission = permission;
        this.roomId = roomId;
        this.homeDisplay = homeDisplay;
    }

    /**
     * Reads params as alternating keys and values, so ("cmd","a","name","b") gives SIZE 2 and two
     * entries, and an odd trailing element is dropped. With null or empty params it returns before
     * setting path, so upload builds urlParam from unset fields and sends no icon.
     */
    public CreateOrEditRoomTask(String path, String... params) {
        if (params == null || params.length == 0) {
            return;
        }
        this.path = path;
        urlParam = new URLParam();
        final int SIZE = params.length / 2;
        for (int i = 0; i < SIZE; i++) {
            String key = params[2 * i];
            String value = params[2 * i + 1];
            urlParam.addParam(key, value);
        }
    }


    /**
     * Pairs params exactly like the constructor above, but path stays unset, so no icon part is
     * ever sent.
     */
    public CreateOrEditRoomTask(String... params) {
        if (params == null || params.length == 0) {
            return;
        }
        urlParam = new URLParam();
        final int SIZE = params.length / 2;
        for (int i = 0; i < SIZE; i++) {
            String key = params[2 * i];
            String value = params[2 * i + 1];
            urlParam.addParam(key, value);
        }
    }

    @Override
    protected void doTask() {
        this.upload();
    }


    /**
     * Volatile because abort reads it from another thread. It is null whenever no request is in
     * flight.
     */
    volatile HttpPost httpPost = null;

    public String upload() {
        HttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        // Both limits are 120000 ms, two minutes. A connect timeout reaches the
        // ConnectTimeoutException clause (-2). A read timeout is a
        // java.net.SocketTimeoutException, so it falls to the generic clause (-1).
        HttpConnectionParams.setConnectionTimeout(params, 120000);
        HttpConnectionParams.setSoTimeout(params, 120000);

        httpPost = null;
        String result = null;
        Context context = AppApplication.getContext();
        try {

            // The fields are used only when no constructor filled urlParam. The map is kept, so a
            // second upload call on the same task reuses it.
            if(urlParam == null){
                urlParam = new URLParam();
                urlParam.addParam(
                        "cmd", this.cmd);
                urlParam.addParam(
                        "mode", this.mode);
                urlParam.addParam(
                        "name", this.name);
                urlParam.addParam(
                        "desc", this.desc);
                urlParam.addParam(
                        "pwd", this.pwd);

                urlParam.addParam(
                        "home_display", this.homeDisplay);
                urlParam.addParam(
                        "permission", this.permission);
                // A request with an empty or null roomId carries no id key at all.
                if(TextUtil.isNotEmpty(roomId)) {
                    urlParam.addParam(
                            "id", this.roomId);
                }
            }

            String param_str = urlParam.outputBase64Encode(true,true);
            MultipartEntity entity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);
            entity.addPart("param", new StringBody(param_str));

            // The icon is optional: an empty path or a missing file sends only the param part. The
            // file is labelled image/jpeg whatever its real type.
            if(TextUtil.isNotEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    FileBody fileBody = new FileBody(file, "image/jpeg");
                    entity.addPart("icon", fileBody);
                }
            }

            httpPost = new HttpPost(HURL.$.BASE);
            httpPost.setEntity(entity);
            HttpResponse response = FirebasePerfHttpClient.execute(client, httpPost);
            if (response != null) {
                int code = response.getStatusLine().getStatusCode();

                HttpEntity resEntity = response.getEntity();

                // A non-200 status or a missing body reaches the listener as a server error, and
                // upload then returns null.
                if (code == 200 && resEntity != null) {
                    // result is set before the JSON is parsed, so a body that is not JSON is still
                    // returned while the listener gets -1 from the generic catch.
                    result = EntityUtils.toString(resEntity);
                    LogUtils.e(TAG,"result=>" + result);
                    JSONObject json = new JSONObject(result);
                    json.put("taskName", getTaskName());
                    // A missing or zero code field counts as success, because optInt gives 0.
                    // Otherwise the listener gets the HTTP status, which is always 200 on this
                    // branch, together with the parsed body.
                    if(json.optInt("code") == 0) {
                        if (mListener != null) {
                            mListener.onUploaded(0, json);
                        }
                    }else{
                        if (mListener != null) {
                            mListener.onUploaded(code, json);
                        }
                    }
                }else{
                    if (mListener != null) {
                        mListener.onUploaded(-3, context.getResources().getString(R.string.server_exception));
                    }
                }
            }

        } catch (ClientProtocolException e) {
            // Failures map to negative codes: -3 for protocol errors, -2 for a connect timeout and
            // -1 for anything else.
            e.printStackTrace();
            if (mListener != null) {
                mListener.onUploaded(-3, context.getResources().getString(R.string.server_exception));
            }

        } catch (ConnectTimeoutException e1) {
            e1.printStackTrace();
            if (mListener != null) {
                mListener.onUploaded(-2, context.getResources().getString(R.string.upload_timeout));
            }
        }catch (Exception e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onUploaded(-1, context.getResources().getString(R.string.unknown_exception));
            }
        } finally {
            // Each upload creates its own client, so shutting down its connection manager releases
            // every connection it opened.
            if (client.getConnectionManager() != null) {
                client.getConnectionManager().shutdown();
            }
            httpPost = null;
        }
        return result;
    }

    public void setOnUploadListner(OnUploadListener listner) {
        this.mListener = listner;
    }

    public void abort() {
        // The field is copied first so that finally clearing it between the check and the call
        // cannot cause a NullPointerException. Aborting makes execute throw, which lands in one of
        // the catch clauses. A call while idle does nothing.
        HttpPost post = httpPost;
        if (post != null) {
            post.abort();
        }
    }


}
