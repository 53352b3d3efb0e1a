/*
 * Uploads a whole file as one multipart/form-data POST over HttpURLConnection. It writes the file
 * part, an optional "param" part and the closing boundary by hand, then reads one response line.
 * init sets the target and resets state; upload runs on the caller's thread and always ends in
 * release, which closes the connection, streams and file. Progress is kept in mCurrent and mTotal
 * and passed to the listener after each 1 KiB chunk. cancel sets a volatile flag that the copy
 * loop checks, and disconnects on a new thread so that a blocked write or read fails.
 */
package com.http;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvavex.template.OnProgressListener;
import com.ixvavex.util.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpConnectionUploader implements HttpUploader {
    //发送边界
    private static final String boundary = "******";
    private static final String begin = "--" + boundary;
    private static final String end = "\r\n";
    private static final String twoHyphens = "--";

    private String uploadUrl;
    private String params;
    private String uri;
    private String fileName;
    public String result = "";

    private volatile boolean bCancel = false;
    /**
     * Bytes sent so far, held below the total as computed in writeFileData; read through
     * getCurrent.
     */
    private long mCurrent;
    private long mTotal;
    private OnProgressListener<Long, Long> mOnProgressListener = null;

    private URL url = null;
    private HttpURLConnection httpURLConnection = null;
    private DataOutputStream dos = null;
    private FileInputStream fis = null;
    private InputStream is = null;
    private InputStreamReader isr = null;
    private BufferedReader br = null;

    @Override
    public boolean init(String uploadUrl, String filePath, String fieldName, String params, OnProgressListener<Long, Long> listener) {
        this.uploadUrl = uploadUrl;
        this.uri = filePath;
        this.params = params;
        this.fileName = fieldName;
        result = "{\"code\":-1}";
        mOnProgressListener = listener;
        bCancel = false;
        return true;
    }

    @Override
    public void cancel() {
        // Cleared so that a cancel which ends in an exception inside upload returns an empty
        // string instead of the code -1 default.
        result = "";
        bCancel = true;
        if (httpURLConnection != null) {
            // Disconnect runs on its own thread, so cancel does not block its caller on network
            // teardown.
            new Thread() {
                public void run() {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

	public boolean isCancel(){
		return bCancel;
	}

    @Override
    public String upload() {
        LogUtils.i("upload start");
        String picPath = uri;
        try {
            url = new URL(uploadUrl);
            httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            int chunkSize = 8192;
            httpURLConnection.setChunkedStreamingMode(chunkSize);    //分块上传, 每块8192字节

            httpURLConnection.setDoInput(true);  //允许输入流
            httpURLConnection.setDoOutput(true);  //允许输出流
            httpURLConnection.setUseCaches(false);  //不允许使用缓存
            httpURLConnection.setConnectTimeout(10_000);//设置超时的毫秒数
            httpURLConnection.setRequestMethod("POST");  //请求方式
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");  //维持长连接
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            //DataOutputStream流
            dos = new DataOutputStream(httpURLConnection.getOutputStream());

            mCurrent = 0;
            // Provisional value only; writeFileData overwrites mTotal before any progress is
            // reported.
            mTotal = new File(fileName).length();
            //得到文件名
            String fileNameByPath = picPath.substring(picPath.lastIndexOf("/")+1);
            writeFileData(dos, begin, fileName, fileNameByPath, "application/octet-stream", picPath);
            // A cancel during the copy stops before the param part and the closing boundary;
            // upload returns null, and finally still runs release.
            if(bCancel) {
                LogUtils.i("上传取消1");
                return null;
            }


            if(!bCancel) {
                writeStringData(dos, begin, "param", params);

                dos.writeBytes(twoHyphens + boundary + twoHyphens + end);  //数据结束标志
                dos.flush(); //强制刷新以上所有数据

                is = httpURLConnection.getInputStream(); //读取服务器返回的信息
                isr = new InputStreamReader(is, "utf-8");//设置编码格式
                br = new BufferedReader(isr);
                // The status code is not examined; the first line the server sends becomes the
                // result.
                result = br.readLine();
            } else {
                LogUtils.i("上传取消2");
                return null;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            e.printStackTrace();
        } finally {
            release();
        }

        return result;
    }

    public long getCurrent() {
        return mCurrent;
    }

    public long getTotal() {
        return mTotal;
    }

    private void writeStringData(DataOutputStream os, String start, String name, String params) throws Exception {
        if (params == null || params.length() == 0) {
            return;
        }
        os.writeBytes(start + end);
        os.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + end);
        os.writeBytes(end);
        // Unlike the header lines, the value is encoded as UTF-8, so non-ASCII params keep their
        // characters.
        os.write((params + end).getBytes("UTF-8"));
    }

    private void writeFileData(DataOutputStream dos, String start, String name, String filename,
                               String type, String path) throws Exception {
        dos.writeBytes(start + end);
        dos.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + filename + "\"" + end).getBytes("UTF-8"));
        dos.writeBytes("Content-Type: " + type + end);
        dos.writeBytes(end);

        fis = new FileInputStream(path);
        byte[] buffer = new byte[1024];
        int count = -1;
        // available() of the freshly opened stream serves as the byte total for progress.
        final int total = fis.available();
        mTotal = total;
        int current = 0;
        // bCancel is checked before each read, so a cancel stops the copy within one 1 KiB buffer.
        while (!bCancel && (count = fis.read(buffer)) != -1) {
            dos.write(buffer, 0, count);
            current += count;
            // Progress never reports 100% here: once current reaches the total it is held at 99%,
            // e.g. 990 for a 1,000-byte file.
            if(current >= total) {
                current = (int)(total * 0.99);
            }
            mCurrent = current;
            if (mOnProgressListener != null) {
                mOnProgressListener.onProgress((long)current, (long)total);
            }
        }

        // fis is also closed in release; closing a FileInputStream a second time has no effect.
        fis.close();
        dos.writeBytes(end);
    }

    private void release() {
        url = null;
        if (httpURLConnection != null) {
            try {
                httpURLConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        httpURLConnection = null;

        if (dos != null) {
            try {
                dos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dos = null;

        if (fis != null) {
            try {
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        fis = null;

        //服务器返回的响应信息

        if (br != null) {
            try {
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        is = null;
        isr = null;
        br = null;
    }
}
