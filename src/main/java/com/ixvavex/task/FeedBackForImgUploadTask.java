/*
 * Sends user feedback text with any attached images to the server as one multipart POST and
 * reports the result to an OnUploadListener. Each upload call builds a fresh URLParam holding the
 * account, app version and device details, a local timestamp and the text. It then attaches every
 * image path whose file exists and posts to the base URL. The in-flight request is kept in the
 * volatile httpPost so abort can cancel it from another thread, and finally clears it again.
 */
package com.ixvavex.task;

import android.content.Context;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.template.OnUploadListener;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.LogUtils;
import com.task.Task;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FeedBackForImgUploadTask extends Task{

    private static final String TAG = FeedBackForImgUploadTask.class.getSimpleName();

    /**
     * Passed to the listener with a fixed message when the HTTP status is not 200 or the response
     * has no body.
     */
    private final int ERR_CODE=245022;
    private OnUploadListener mListener;

    private String content; //內容
    private List<String> imgs; //圖片路徑
    /**
     * imgs may be null or empty, in which case only the text parameters are sent.
     */
    public FeedBackForImgUploadTask(int idx,String content, List<String> imgs) {
        super(idx);
        this.imgs=imgs;
        this.content=content;
    }

    @Override
    protected void doTask() {
        this.upload();
    }


    volatile HttpPost httpPost = null;

    public String upload() {
        // No connection or read timeout is set on this client, so its default parameters apply.
        HttpClient client = new DefaultHttpClient();

        httpPost = null;
        String result = null;
        Context context = AppApplication.getContext();
        try {

            long now=System.currentTimeMillis();
            // The timestamp uses the device's default time zone and locale, so the same instant
            // can be labelled differently on different devices.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String timeLabel = format.format(new Date(now));
            URLParam urlParam = new URLParam();
            urlParam.addParam("cmd", "upload.uploadFeedback");
            urlParam.addParam("account", Configure.ins().getLastUid());
            urlParam.addParam("version_name", AppApplication.get().getVersionName());
            urlParam.addParam("version_code", AppApplication.get().getVersionCode().toString());
            urlParam.addParam("os", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
            urlParam.addParam("vendor", Build.MANUFACTURER);
            urlParam.addParam("model", Build.MODEL);
            urlParam.addParam("cpu", Build.CPU_ABI);
            urlParam.addParam("log_time",timeLabel);
            urlParam.addParam("log_content",content);
            urlParam.addParam("log_type","feedback");

            // The whole parameter set travels as a single encoded string in the param part, with
            // images as separate parts.
            String param_str = urlParam.outputBase64Encode(true, true);
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            entity.addPart("param", new StringBody(param_str));

            //添加圖片
            if(imgs !=null &&!imgs.isEmpty()) {
                for(int i=0; i< imgs.size(); i++) {
                    File file = new File(imgs.get(i));
                    if (file.exists()) {
                        FileBody fileBody = new FileBody(file, "image/jpeg");
                        // Part names depend on the list size, not on how many files exist. One
                        // path gives "photo". Three paths with the second file missing give
                        // "photo0" and "photo2". Two paths with one missing still give a single
                        // indexed name.
                        if(imgs.size()>1)
                            entity.addPart("photo" + i, fileBody);
                        else
                            entity.addPart("photo", fileBody);
                    }
                }
            }

            httpPost = new HttpPost(HURL.$.BASE);
            httpPost.setEntity(entity);
            HttpResponse response = FirebasePerfHttpClient.execute(client, httpPost);
            if (response != null) {
                int code = response.getStatusLine().getStatusCode();

                HttpEntity resEntity = response.getEntity();

                if (code == 200 && resEntity != null) {
                    // result holds the body text before parsing, so a non-JSON body is returned
                    // even though the listener then gets -1 from the generic catch.
                    result = EntityUtils.toString(resEntity);
                    LogUtils.e(TAG,"result=>" + result);
                    JSONObject json = new JSONObject(result);
                    json.put("taskName", getTaskName());
                    // A missing or zero code field counts as success through optInt. Any other
                    // value reaches the listener as 1, with the parsed body.
                    if(json.optInt("code") == 0) {
                        if (mListener != null) {
                            mListener.onUploaded(0, json);
                        }
                    }else{
                        if (mListener != null) {
                            mListener.onUploaded(1, json);
                        }
                    }
                }else{
                    if (mListener != null) {
                        mListener.onUploaded(ERR_CODE, "圖片上傳失敗");
                    }
                }
            }

        } catch (ClientProtocolException e) {
            // Failures map to negative codes: -3 for protocol errors, -2 for a connect timeout and
            // -1 for anything else, including read timeouts and unparsable bodies.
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
            // The client is created per call, so shutting down its connection manager frees every
            // connection this upload opened.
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
        // The field is read once so that finally clearing it between the check and the call cannot
        // cause a NullPointerException. Aborting makes execute throw into one of the catch clauses
        // above. A call while idle does nothing.
        HttpPost post = httpPost;
        if (post != null) {
            post.abort();
        }
    }


}
