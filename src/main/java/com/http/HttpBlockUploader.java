/*
 * Uploads one block of a file as a multipart/form-data POST and reports the outcome to the
 * FileBlockUploader that owns it. uploadAsync runs upload on FileUploadManager.EXECUTOR and
 * retries after a one-second pause until TRY_COUNT attempts have thrown; it calls onException only
 * when the attempts run out and the upload was not cancelled. upload writes the file part through
 * writeFileData, then the "param" text part and the closing boundary. It then reads one response
 * line as JSON, records it in the owner's stateDatas and calls onEnd. The connection, streams and
 * file handle are held in fields so that release can close them from any exit, and cancel sets a
 * volatile flag that the copy loop and upload check between steps.
 */
package com.http;

import android.os.Handler;
import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvavex.model.UploadData;
import com.ixvavex.model.UploadStateData;
import com.ixvavex.util.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class HttpBlockUploader {
    /**
     * Owner that receives progress through append, the result through onEnd and failures through
     * onException; upload also writes into its stateDatas list.
     */
    private FileBlockUploader blockUploader;
    //发送边界
    private static final String boundary = "******";
    /**
     * Every part opens with "--" plus the boundary; the closing marker written in upload adds "--"
     * after the boundary as well.
     */
    private static final String begin = "--" + boundary;
    /**
     * CRLF, the line ending that multipart needs between header lines and before each body.
     */
    private static final String end = "\r\n";
    private final static String twoHyphens = "--";

    private UploadData data;
    private URL url = null;
    private HttpURLConnection httpURLConnection = null;
    private DataOutputStream dos = null;
    private InputStream is = null;
    private InputStreamReader isr = null;
    private BufferedReader br = null;
    private RandomAccessFile raf = null;

    /**
     * Volatile because cancel runs on another thread while the executor thread reads the flag
     * between writes.
     */
    private volatile boolean bCancel = false;
    /**
     * Set by uploadAsync; cancel uses it to interrupt the running task.
     */
    private Future<?> future;

    /**
     * Counts failed attempts and is never reset, so one instance gets at most TRY_COUNT tries in
     * total, even across several uploadAsync calls.
     */
    private int retryNum = 0;
    /**
     * Bytes of this block already reported through append, so appendProgress sends only the
     * increase.
     */
    private long appendedLength = 0;
    private final static int TRY_COUNT = 2;

    /**
     * Preset to a JSON object with code -1, so anyone reading it sees a failure code until a
     * response line replaces it.
     */
    public String result = "";
    private Handler handler;

    public HttpBlockUploader(UploadData data, FileBlockUploader blockUploader) {
        this.handler = new Handler();
        this.blockUploader = blockUploader;
        this.data = data;
        result = "{\"code\":-1}";
    }

    public void uploadAsync() {
        future = FileUploadManager.EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                // The loop ends on success, on cancel, or after TRY_COUNT exceptions; with
                // TRY_COUNT 2 a block is sent at most twice.
                while (retryNum < TRY_COUNT) {
                    try {
                        if (bCancel) {
                            LogUtils.i("线程：" + Thread.currentThread() + " 取消 ");
                            break;
                        }
                        upload();
                        break;
                    } catch (Exception e) {
                        // Closes the half-used connection and file first, so the next attempt
                        // opens everything afresh.
                        release();
                        retryNum++;
                        if (retryNum >= TRY_COUNT) {
                            // After a cancel, the interrupted streams throw; those exceptions are
                            // not reported as failures.
                            if (!bCancel)
                                blockUploader.onException(data.blockIndex, e);
                        }
                        // One-second pause before the next try; it also runs after the last
                        // failure, just before the loop ends.
                        SystemClock.sleep(1000);
                    }

                }
            }
        });
    }

    public void cancel() {
        bCancel = true;

        if (future != null) {
            if (!future.isCancelled()) {
                // Passing true interrupts the executor thread, which can break a blocking write or
                // read so that the loop then sees bCancel.
                future.cancel(true);
            }
        }
    }

    public String upload() throws Exception {
        url = new URL(data.url);
        httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

        int chunkSize = 8192;
        // Chunked streaming sends the body without a known total length and without buffering it
        // all in memory.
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

        //得到文件数据
        writeFileData(dos);
        // Ends the file part's body before the next boundary line.
        dos.writeBytes(end);
        dos.flush();

        // writeFileData returns early on cancel; stopping here keeps the truncated block from
        // being completed and sent as a full request.
        if (bCancel) {
            LogUtils.i("线程：" + Thread.currentThread() + " 取消1 ");
            release();
            return null;
        }

        LogUtils.d(data.fileName + "_" + data.blockIndex + " param " + data.params);
        // writeStringData writes nothing when params is null or empty, so the body may hold only
        // the file part.
        writeStringData(dos, begin, "param", data.params);

        dos.writeBytes(twoHyphens + boundary + twoHyphens + end);  //数据结束标志
        dos.flush(); //强制刷新以上所有数据

        is = httpURLConnection.getInputStream(); //读取服务器返回的信息
        isr = new InputStreamReader(is, "utf-8");//设置编码格式
        br = new BufferedReader(isr);
        if (bCancel) {
            LogUtils.i("线程：" + Thread.currentThread() + " 取消2 ");
            release();
            return null;
        }
        // Only the first response line is read; if it is not a JSON object, the JSONObject
        // constructor throws and the attempt counts as failed.
        result = br.readLine();

        LogUtils.d(data.fileName + "_" + data.blockIndex + " result " + result);
        HttpJsonResponse r = new HttpJsonResponse(new JSONObject(result));
        // stateDatas is 0-based, so the size check keeps blockIndex - 1 in range. The state
        // becomes STATE_SUCCESS on success and STATE_FAIL otherwise.
        if (blockUploader.stateDatas != null && blockUploader.stateDatas.size() >= data.blockIndex) {
            UploadStateData stateData = blockUploader.stateDatas.get(data.blockIndex - 1);
            stateData.state = r.isSuccess() ? UploadStateData.STATE_SUCCESS : UploadStateData.STATE_FAIL;
            stateData.result = result;
        }

        // onEnd gets the same 0-based index as stateDatas, while data.blockIndex is 1-based; for
        // example, block 3 is reported as index 2.
        blockUploader.onEnd(data.blockIndex - 1, r.isSuccess(), result);
        // The connection and file are released on success too, before the executor thread moves
        // on.
        release();
        return result;
    }

    /**
     * Writes one text form field; writeBytes sends only the low eight bits of each char of the
     * value.
     */
    private void writeStringData(DataOutputStream os, String start, String name, String params) throws Exception {
        if (params == null || params.length() == 0) {
            return;
        }
        os.writeBytes(start + end);
        os.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + end);
        os.writeBytes(end);
        os.writeBytes(params + end);
    }

    public void writeFileData(DataOutputStream dos) throws IOException {
        dos.writeBytes(begin + end);
        // This header is written as UTF-8 bytes, so a non-ASCII fileName keeps its characters,
        // unlike the writeBytes lines.
        dos.write(("Content-Disposition: form-data; name=\"song\"; " +
                "filename=\"" + data.fileName + "\"" + end).getBytes("UTF-8"));
        dos.writeBytes("Content-Type: application/octet-stream" + end);
        dos.writeBytes(end);

        final int MAX_BUFFER_SIZE = 1024;
        byte[] buffer = new byte[MAX_BUFFER_SIZE];

        // The stride is the file length divided by blockCount, and block N (1-based) starts at
        // stride times N-1; for a 10,000-byte file in 4 blocks, block 3 starts at 5,000.
        raf = new RandomAccessFile(data.filePath, "r");
        long fileLen = raf.length();
        long offset = fileLen / data.blockCount;
        raf.seek(offset * (data.blockIndex - 1));
        LogUtils.d("线程：" + Thread.currentThread() + " 开始上传 " + data.fileName + "_" + data.blockIndex + " start " + (offset * (data.blockIndex - 1)) + " blockSize " + data.blockSize);
        long readLength = 0;
        long written = 0;
        int len;
        // 读取文件
        while (data.blockSize - readLength >= MAX_BUFFER_SIZE) {
            len = raf.read(buffer, 0, MAX_BUFFER_SIZE);
            readLength += MAX_BUFFER_SIZE;
            dos.write(buffer, 0, len);
            written += len;
            appendProgress(written);
            // Checked after each buffer; returning leaves the block partly written, and upload
            // then stops on bCancel.
            if (bCancel) {
                LogUtils.i("线程：" + Thread.currentThread() + " 取消0 " + data.fileName + "_" + data.blockIndex + " readLength " + readLength);
                return;
            }
        }
        // The rest is smaller than the buffer, so the cast to int fits.
        if (readLength < data.blockSize) {
            len = raf.read(buffer, 0, (int) (data.blockSize - readLength));
            readLength += len;
            dos.write(buffer, 0, len);
            written += len;
            appendProgress(written);
        }
        LogUtils.d("线程：" + Thread.currentThread() + " 上传完毕 " + data.fileName + "_" + data.blockIndex + " readLength " + readLength);
    }

    /**
     * Reports only the growth since the last report. appendedLength survives retries, so bytes
     * resent by a second attempt are not counted again until written passes the earlier total.
     */
    private void appendProgress(long written) {
        if (written > appendedLength) {
            blockUploader.append((int) (written - appendedLength));
            appendedLength = written;
        }
    }

    /**
     * Each close is guarded and its exception printed, and each field is set to null, so release
     * can run several times, including from the retry catch, without throwing.
     */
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

        if (raf != null) {
            try {
                raf.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        raf = null;

        //服务器返回的响应信息
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        is = null;
        isr = null;
        br = null;
    }
}
