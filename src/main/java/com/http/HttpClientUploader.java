/*
 * Uploads a whole file as one multipart POST with Apache HttpClient: an optional "param" text part
 * and a file part whose body reports progress through FileBodyWithProgress. init must run first;
 * it stores the URL, path, part name, params and listener, and resets the cancel flag and the
 * default result. upload blocks until the response arrives and returns the body only for status
 * 200; for any other status, or on an exception, it returns the default JSON with code -1. cancel
 * aborts the stored request from another thread.
 */
package com.http;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixvavex.template.OnProgressListener;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpClientUploader implements HttpUploader {

    private String uploadUrl;
    private String params;
    private String uri;
    private String fileName;

    private long fileSize = 0;
    public String result = "";
    private volatile boolean bCancel = false;
    /**
     * Volatile and assigned only after the entity is set, so cancel on another thread sees either
     * null or a complete request to abort.
     */
    private volatile HttpPost mHttpPost = null;

    private OnProgressListener<Long, Long> mOnProgressListener = null;

    @Override
    public boolean init(String uploadUrl, String filePath, String fieldName, String params, OnProgressListener<Long, Long> listener) {
        this.uploadUrl = uploadUrl;
        this.uri = filePath;
        this.params = params;
        // fieldName becomes the multipart part name for the file, not the file's own name.
        this.fileName = fieldName;
        result = "{\"code\":-1}";
        mOnProgressListener = listener;
        bCancel = false;
        return true;
    }

    @Override
    public void cancel() {
        bCancel = true;
        // Copied to a local so that the null check and abort act on the same request.
        HttpPost post = mHttpPost;
        if (post != null) {
            post.abort();
        }
    }

    @Override
    public boolean isCancel() {
        return bCancel;
    }

    @Override
    public String upload() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = null;
        MultipartEntity multipartEntity = null;
        try {
            multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            if (params != null && params.length() > 0) {  //避免出现空指针异常
                multipartEntity.addPart("param", new StringBody(params, Charset.forName("UTF-8")));
            }

            File file = new File(uri);
            fileSize = file.length();

            FileBodyWithProgress fbwp = new FileBodyWithProgress(file, mOnProgressListener);
            multipartEntity.addPart(fileName, fbwp);

            httpPost = new HttpPost(uploadUrl);
            httpPost.setEntity(multipartEntity);
            mHttpPost = httpPost;
            // A cancel that arrives before this point returns the default result without
            // connecting. A later cancel aborts the running execute, which throws and ends in one
            // of the catch blocks.
            if (bCancel) {
                return result;
            }

            HttpResponse response = FirebasePerfHttpClient.execute(httpClient, httpPost);
            if (response != null) {
                int code = response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity();
                // Any other status keeps the default result, and the entity is not read.
                if (code == 200) {
                    if (entity != null) {
                        result = EntityUtils.toString(entity);
                    }
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each upload builds its own client, so its connection manager is shut down here on
            // every exit path.
            if (httpClient != null && httpClient.getConnectionManager() != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return result;
    }
}
