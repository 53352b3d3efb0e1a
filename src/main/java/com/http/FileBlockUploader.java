/*
 * Uploads one local file to the API server in a fixed number of blocks and saves which blocks have
 * succeeded, so an interrupted upload can resume. upload() registers the path in a static map,
 * then prepare() restores or creates the saved UploadInfo, fetches an auth token on a worker
 * thread if none is stored, and startUpload() launches one HttpBlockUploader per unfinished block.
 * Block threads report back through append() and onEnd(), which share one lock; once every block
 * is done, mergeMvPiece() asks the server to join the pieces. Listener callbacks go through a
 * Handler, and each final callback clears the listener so only one of them fires.
 */
package com.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.model.UploadData;
import com.ixvavex.model.UploadStateData;
import com.ixvavex.model.gson.UploadInfo;
import com.ixvavex.template.OnUploadStateListener;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class FileBlockUploader {
    private static final int ON_PROGRESS = 0; // 进度回调
    private static final int ON_SUCCESS = 1;
    private static final int ON_FAIL = 2;
    private static final int GET_AUTH = 3;
    //用于保存上传状态信息
    public static String PREFERENCE_NAME = "com_ixvavex_blockuploader_preferences";

    //上传的id
    private static Map<String, Integer> idMap = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * Shared by all instances. Each first upload() of a path takes the next value, so ids start at
     * 1 and -1 stays free to mean a missing file.
     */
    private static int idCounter = 0;

    //是否取消
    public boolean canceled = false;

    private Context context;
    private SharedPreferences preferences;
    private UploadInfo uploadInfo;

    private OnUploadStateListener listener;//进度监听器
    /**
     * Block threads write it through append() under the lock, and the progress callback reads it.
     */
    private long uploadSize = 0; //上传文件的已传大小
    private long fileLength = 0; //上传文件的总大小
    /**
     * Holds one entry per block, in block order; prepare() or initInfo() fills it and clear()
     * empties it.
     */
    public List<UploadStateData> stateDatas = new ArrayList<>(); //文件状态列表
    /**
     * Keyed by the 0-based block index; onEnd() removes a block's entry when that block succeeds.
     */
    public SparseArray<HttpBlockUploader> taskList = new SparseArray<>(); //文件块上传列表
    private String filePath; //文件路径
    private int blockCount; //分块数
    /**
     * Guards uploadSize, taskList and the saved record while several block threads run at once.
     */
    private ReentrantLock lock = new ReentrantLock(); //上传锁

    /**
     * Nothing starts here; upload() must be called. The preferences file holds one saved entry per
     * file path.
     */
    public FileBlockUploader(Context context, String filePath, int blockCount) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        this.filePath = filePath;
        this.blockCount = blockCount;
    }

    /**
     * http数据包返回结果
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Handler(Callback) with no Looper binds to the thread that constructs this object, so
            // that thread needs a looper, and every listener callback runs on it.
            switch (msg.what) {
                case ON_PROGRESS:
                    if (null != listener) {
                        listener.onProgress(uploadSize, fileLength);
                    }
                    break;
                case ON_SUCCESS:
                    if (null != listener) {
                        listener.onSuccess((String) msg.obj);
                        // Clearing the listener keeps later progress ticks or failure messages
                        // from reaching it after success.
                        listener = null;
                    }
                    break;
                case ON_FAIL:
                    if (listener != null) {
                        listener.onFail(msg.arg1, (String) msg.obj);
                        listener = null;
                    }
                    break;
                // Comes either from getAuthUrl() with the raw response in obj, or from prepare()
                // with no obj when a token was already saved.
                case GET_AUTH:
                    LogUtils.d("uploadMvAuth " + uploadInfo.auth);
                    if (TextUtil.isEmpty(uploadInfo.auth)) {
                        // 获取拒绝
                        TipHelper.showShort(AppApplication.getContext().getString(R.string.file_upload_auth_error) + (String) msg.obj);
                        if (listener != null) {
                            listener.onFail(-1, (String) msg.obj);
                            listener = null;
                        }
                        // Stops the timer and the tasks and unregisters the path, so a later
                        // upload() can try again.
                        clear();
                    } else {
                        //否则正常上传
                        startUpload();
                    }
                    break;
            }
            return true;
        }
    });

    private Timer timer = null;
    /**
     * Runs on the Timer thread, so it only posts a message; the listener then sees progress on the
     * handler thread every 500 ms.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(ON_PROGRESS);
        }
    };

    /**
     * 准备上传
     */
    private void prepare() {
        // Present only if an earlier attempt for this path neither finished nor had its saved
        // record removed.
        String str = preferences.getString(filePath, null);
        if (TextUtil.isNotEmpty(str)) {
            try {
                uploadInfo = new Gson().fromJson(str, UploadInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When a saved record with blocks exists, its blockCount replaces the one given to the
            // constructor; an unparseable or blockless record starts fresh.
            if (null != uploadInfo && uploadInfo.blockCount > 0) {
                for (int i = 0; i < uploadInfo.blockCount; i++) {
                    if (uploadInfo.isSuccesses.get(i)) {
                        // STATE_SUCCESS marks a block already sent and STATE_DOWNLOADING marks one still pending.
                        stateDatas.add(new UploadStateData(UploadStateData.STATE_SUCCESS, null));
                    } else {
                        stateDatas.add(new UploadStateData(UploadStateData.STATE_DOWNLOADING, null));
                    }
                }
            } else {
                initInfo();
            }
        } else {
            initInfo();
        }
        LogUtils.i("uploadInfo " + uploadInfo);
        // With every block already done, full progress is reported and the merge runs on a new
        // thread, because it blocks on HTTP. An empty success list also counts as all done.
        if (checkSuccess()) {
            uploadSize = fileLength;
            handler.sendEmptyMessage(ON_PROGRESS);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mergeMvPiece();
                }
            }).start();
        } else {
            // With no saved token the server is asked for one; otherwise control goes straight to
            // the GET_AUTH branch, which starts the block uploads.
            if (TextUtil.isEmpty(uploadInfo.auth)) {
                getAuthUrl();
            } else {
                handler.sendEmptyMessage(GET_AUTH);
            }
        }
    }

    /**
     * Marks every block pending and saves the record at once, so it exists before any block
     * reports back.
     */
    private void initInfo() {
        uploadInfo = new UploadInfo();
        uploadInfo.blockCount = blockCount;
        for (int i = 0; i < blockCount; i++) {
            uploadInfo.isSuccesses.add(false);
            stateDatas.add(new UploadStateData(UploadStateData.STATE_DOWNLOADING, null));
        }
        SharedPreferences.Editor e = preferences.edit();
        e.putString(filePath, uploadInfo.toString());
        e.commit();
    }

    /**
     * 获取上传地址
     */
    private void getAuthUrl() {
        new Thread() {
            @Override
            public void run() {
                URLParam params = new URLParam();
                params.addParam("cmd", "song.getUploadMvAuth");
                params.addParam("total", uploadInfo.blockCount);
                // For "a/b/clip.mp4" this gives "mp4"; a path with no dot gives the whole path,
                // since lastIndexOf returns -1.
                String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
                params.addParam("ext", ext);
                String url = HURL.$.API;
                String str = params.outputBase64Encode(true, true);
                String result = "";
                // If the POST throws, result stays empty, no token is stored and the GET_AUTH
                // branch reports failure.
                try {
                    result = HttpUtil.readContentFromPost(url, str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.d("song.getUploadMvAuth_result : " + result);
                HttpJsonResponse response = new HttpJsonResponse(result);

                if (response.isSuccess()) {
                    if (response.has("data")) {
                        JSONObject data = response.optJSONObject("data");
                        uploadInfo.auth = data.optString("auth");
                        // The record is saved only when a token came back.
                        if (TextUtil.isNotEmpty(uploadInfo.auth)) {
                            SharedPreferences.Editor e = preferences.edit();
                            e.putString(filePath, uploadInfo.toString());
                            e.commit();
                        }
                    }
                }
                // Sent on every outcome so the handler decides between failing and starting.
                handler.sendMessage(handler.obtainMessage(GET_AUTH, result));
            }
        }.start();
    }

    /**
     * If the path is already uploading, the existing id is returned, onExists gets the current
     * block states and the listener is not replaced. It returns -1 when the file does not exist.
     */
    public int upload(OnUploadStateListener listener) {
        Integer id = idMap.get(filePath);
        if (null == id) {
            File uploadFile = new File(filePath);
            if (uploadFile.exists()) {
                fileLength = uploadFile.length();
                this.listener = listener;
                idMap.put(filePath, ++idCounter);
                prepare();
                return idCounter;
            } else {
                return -1;
            }
        } else {
            if (listener != null) {
                listener.onExists(stateDatas);
            }
            return id;
        }
    }

    /**
     * 分块准备上传
     */
    private void startUpload() {
        // For a 10-byte file in 3 blocks, blocks 0 and 1 get 3 bytes and the last gets 10 - 3 * 2
        // = 4.
        long blockSize = fileLength / uploadInfo.blockCount;
        int index = 0;
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        while (index < uploadInfo.blockCount) {
            // item is 0-based and index is now 1-based: data.blockIndex gets the 1-based value,
            // while the "current" parameter and the taskList key use the 0-based one.
            int item = index++;
            if (index == uploadInfo.blockCount) {
                blockSize = fileLength - blockSize * item;
            }
            // The size check covers a saved list shorter than blockCount.
            if (uploadInfo.isSuccesses.size() > item && uploadInfo.isSuccesses.get(item)) {
                //跳过已上传成功的
                uploadSize += blockSize;
                LogUtils.i("跳过 " + index);
                continue;
            }
            UploadData data = new UploadData();
            data.url = HURL.$.API;
            data.blockCount = uploadInfo.blockCount;
            data.blockIndex = index;
            data.filePath = filePath;
            data.blockSize = blockSize;
            data.fileName = fileName;
            URLParam params = new URLParam();
            params.addParam("cmd", "song.uploadMvByPiece");
            params.addParam("current", item);
            params.addParam("auth", uploadInfo.auth);
            data.params = params.outputBase64Encode(true, true);
            HttpBlockUploader task = new HttpBlockUploader(data, this);
            // Block threads that have already started may be removing entries in onEnd() at the
            // same time.
            lock.lock();
            try {
                taskList.put(item, task);
            } finally {
                lock.unlock();
            }
            task.uploadAsync();
        }
        // The timer is created once per run; clear() cancels it and sets it back to null.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 0, 500);
        }
    }

    /**
     * 块上传是否全部成功
     */
    private boolean checkSuccess() {
        boolean allSuccess = true;
        for (boolean isSuccess : uploadInfo.isSuccesses) {
            allSuccess &= isSuccess;
        }
        return allSuccess;
    }

    /**
     * 清除正在上传的列表
     */
    private void clear() {
        // taskList entries are cancelled here but not removed.
        idMap.remove(filePath);
        stateDatas.clear();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        for (int i = 0; i < taskList.size(); i++) {
            HttpBlockUploader task = taskList.valueAt(i);
            task.cancel();
        }
    }

    /**
     * 取消该文件上传
     */
    public void cancel() {
        clear();
        // The flag makes onCancel fire only once and also stops onEnd() from reporting block
        // failures after cancelling.
        if (!canceled) {
            canceled = true;
            if (listener != null) {
                listener.onCancel();
                listener = null;
            }
        }
    }

    /**
     * 累加已上传的大小，由各分块上传线程调用
     */
    public void append(long size) {
        // Called at the same time by several block threads; the lock makes the long addition
        // atomic.
        lock.lock();
        try {
            uploadSize += size;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * http上传结束
     */
    public void onEnd(int index, boolean isSuccess, String result) {
        // Runs on whichever thread reports the block; the lock processes one result at a time, so
        // the saved record and taskList stay consistent.
        lock.lock();
        try {
            //记录上传结果，方便断点续传.在列表设置为true
            if (isSuccess) {
                // index is used both as a position in isSuccesses and as a taskList key, so it
                // must be the 0-based block index.
                uploadInfo.isSuccesses.set(index, true);
                SharedPreferences.Editor e = preferences.edit();
                e.putString(filePath, uploadInfo.toString());//记录成功上传的文件的内容
                e.commit();
                taskList.remove(index);
                // 全部块上传完成后, 发送合并请求
                if (uploadSize >= fileLength && taskList.size() == 0) {
                    mergeMvPiece();
                }
            } else if (!canceled) {
                Response response = new Response(result);
                // For these two response codes the saved progress is dropped so that a retry
                // starts over; for any other failure it is kept for resuming.
                if (response.getCode() == 204009 || response.getCode() == 204010) {
                    cleanInfo();
                }
                Message msg = new Message();
                msg.what = ON_FAIL;
                msg.obj = result;
                msg.arg1 = index;
                handler.sendMessage(msg);
                // A single failed block stops the whole upload.
                clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 合并MV片段
     */
    private void mergeMvPiece() {
        // Blocks on HTTP, which is why its callers are the new thread in prepare() and the block
        // thread in onEnd() rather than the handler thread.
        URLParam params = new URLParam();
        params.addParam("cmd", "song.mergeMvPiece");
        params.addParam("auth", uploadInfo.auth);
        String str = params.outputBase64Encode(true, true);
        String url = HURL.$.API;
        try {
            String result = HttpUtil.readContentFromPost(url, str);
            LogUtils.d("MvMergePiece result " + result);
            Response response = new Response(result);
            // The saved record is removed as soon as the server answers, whether the merge
            // succeeded or not.
            cleanInfo();
            if (response.isSuccess()) {
                handler.sendMessage(handler.obtainMessage(ON_SUCCESS, result));
            } else {
                Message msg = new Message();
                msg.what = ON_FAIL;
                msg.obj = result;
                msg.arg1 = -1;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            onException(-1, e);
        }
        // Runs after success, a failure reply, or an exception.
        clear();
    }

    private void cleanInfo() {
        SharedPreferences.Editor e = preferences.edit();
        e.remove(filePath);
        e.commit();
    }

    /**
     * http上传异常
     */
    public void onException(final int index, final Exception e) {
        // Posted so the listener gets the exception on the handler thread; a FileNotFoundException
        // also drops the saved progress for this path.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (e != null && e instanceof FileNotFoundException) {
                    cleanInfo();
                }
                clear();
                if (listener != null) {
                    listener.onException(index, e);
                    listener = null;
                }
            }
        });

    }

    public OnUploadStateListener getListener() {
        return listener;
    }

    /**
     * Returns this so calls can be chained; the new listener receives the next callback.
     */
    public FileBlockUploader setListener(OnUploadStateListener listener) {
        this.listener = listener;
        return this;
    }
}
