/*
 * Publishes one recorded song or MV at a time as a started service. ACTION_START takes the
 * UploadDesc and SingRecordData extras, caches or restores the description in shared preferences,
 * builds the request parameters and starts the upload. ACTION_STOP cancels the work and resets
 * every field, and ACTION_CHECK_UPLOADING reports the current status. An audio record goes to an
 * UploadThread that posts the file and parameters together. An MV record first sends its file
 * through FileUploadManager to get a fileAuth, then posts the parameters alone. Progress and
 * outcome reach other components through EventNotify, EventBus ClientEvents, the uploading list in
 * Configure and the bound MyBinder.
 */
package com.ixvavex.service;

import android.app.Activity;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.database.DbHelper;
import com.database.table.LocalSongTable;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.IMMsgIdGenerator;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UploadDesc;
import com.ixvavex.model.UploadStateData;
import com.ixvavex.model.UserInfo;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.template.OnProgressListener;
import com.ixvavex.template.OnUploadStateListener;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.util.IdGenerateHelper;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.LyricUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.http.FileUploadManager;
import com.http.HttpConnectionUploader;
import com.http.HttpJsonResponse;
import com.http.HttpUploader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service is its own progress listener: both UploadThread and the MV file-upload callback feed
 * onProgress, which turns byte counts into a percentage.
 */
public class UploadService extends Service implements OnProgressListener<Long, Long> {
    public final static String ACTION_START = "start";
    public final static String ACTION_STOP = "stop";
    public final static String KEY_MUSIC_ID = "music_id";

    public final static String ACTION_CHECK_UPLOADING = "check_uploading";

    private MyBinder binder = new MyBinder();
    /**
     * Set in upload from bit 0 of recordModel, so odd recordModel values take the MV path.
     */
    private boolean mIsMvMode = false;
    private SingRecordData singRecordData = null;
    /**
     * Becomes non-empty once the MV file step succeeds. Only ACTION_STOP clears it, so an MV retry
     * after a failed data step skips sending the file again.
     */
    private String mMvFileAuth = "";

    private UploadThread uploadThread = null;

    /**
     * Guards onUploadCompletion so a finished upload is processed only once.
     */
    private boolean bUploaded = false;
    private boolean bCancel = false;

    /**
     * The FileUploadManager task id, or -1 when no file-upload task is pending.
     */
    private int mUploadID = -1;
    /**
     * Holds the MV parameters between the file step and the data step, because onSuccess must add
     * fileAuth before doUploadSongMvData encodes them.
     */
    private URLParam mCurUrlParam = null;//暂存参数,接口调用使用
    private UploadDesc uploadDesc = null; //上传描述

    private final static String SP_CACHE = "upload_cache";
    private static final String KEY_SING_DESC = "sing_desc";
    /**
     * While true, ACTION_START is ignored. onUploadMvFileError and ACTION_STOP clear it.
     */
    private boolean isUploading = false;
    private int progress;
    private int uploadStatus = 3;//失败状态
    public class MyBinder extends Binder {
        /**
         * 获取进度
         */
        public int getProgress() {
            // Holds the last percentage computed in onProgress, which is at most 99, and reads 0
            // after ACTION_STOP.
            return progress;
        }

        public boolean isUploading() {
            return isUploading;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android passes a null intent when it restarts a sticky service, so there is then nothing
        // to upload.
        if (null == intent) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();
        LogUtils.d("action : " + action);
        if (ACTION_START.equals(action)) {
            // A second start while busy is dropped, extras included.
            if (isUploading) {
                LogUtils.d("uploading");
                return super.onStartCommand(intent, flags, startId);
            }
            LogUtils.d("start Upload");
            uploadDesc = (UploadDesc) intent.getSerializableExtra("uploadDesc");
            singRecordData = intent.getParcelableExtra("singRecordData");
            // When both extras arrive, the description is stored under a key built from the
            // record's musicID and path. A later start that carries only the record can then
            // restore it.
            if (uploadDesc != null && singRecordData != null) {
                SharedPreferences sharedPreferences = getSharedPreferences(SP_CACHE, MODE_PRIVATE);
                sharedPreferences.edit().putString(KEY_SING_DESC + "_" + generateKey(), JSON.toJson(uploadDesc)).commit();
            } else if (uploadDesc == null && singRecordData != null) {
                SharedPreferences sharedPreferences = getSharedPreferences(SP_CACHE, MODE_PRIVATE);
                String cacheJson = sharedPreferences.getString(KEY_SING_DESC + "_" + generateKey(), null);
                if (cacheJson != null)
                    uploadDesc = JSON.parse(cacheJson, UploadDesc.class);
            }
            // Status 1 marks the record as in progress. The failure path sets 2 and ACTION_STOP
            // sets 3.
            if (uploadDesc != null && singRecordData != null) {
                    singRecordData.uploadStatus = 1;
                    upload(uploadDesc);
            } else {
                //存储发布信息出错 或者读取发布信息出错
                TipHelper.showLong(R.string.error);
            }
        } else if (action.equals(ACTION_STOP)) {
            LogUtils.i("Action_Stop");
            if (null != uploadThread) {
                uploadThread.over();
            }
            LogUtils.e("UploadId : " + mUploadID);
            // The record is marked 3, saved and reported with event 1063 only when a
            // FileUploadManager task is pending. Stopping during the UploadThread phase only ends
            // the thread.
            if (mUploadID >= 0) {
                FileUploadManager.inst().cancel(mUploadID);
                mUploadID = -1;
                singRecordData.uploadStatus = 3;
                Configure.ins().updateUploadingInfo(singRecordData);
                EventBus.getDefault().post(new ClientEvent(1063, generateKey()));//上传失败
            }
            // Every field is reset, including mMvFileAuth and the cached parameters, so the next
            // start of an MV sends its file again.
            mIsMvMode = false;
            singRecordData = null;
            mMvFileAuth = "";
            uploadThread = null;
            bUploaded = false;
            bCancel = false;
            mUploadID = -1;
            progress = 0;
            mCurUrlParam = null;
            uploadDesc = null;
            isUploading = false;
        } else if (action.equals(ACTION_CHECK_UPLOADING)) {
            // Reports a "key,status" string, for example "<key>,1" while uploading.
            if (singRecordData != null) {
                EventNotify.onCheckUploading(generateKey() + "," + singRecordData.uploadStatus);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds one URLParam from the record and the description, then picks the transfer path. The
     * cmd value depends on two flags. For example, isCreateChorus false with recordModel 1 (bit 0
     * set) gives "song.uploadMv", and recordModel 2 gives "song.uploadSong" with isChorus 1.
     */
    private void upload(UploadDesc uploadDesc) {
        isUploading = true;
        bUploaded = false;
        String file = singRecordData.finalMp3Path;
        mIsMvMode = (singRecordData.recordModel & 1) > 0;

        URLParam param = new URLParam();
        boolean isChorus = singRecordData.isCreateChorus;
        if (isChorus) {
            param.addParam("cmd", mIsMvMode ? "song.createMvChorus" : "song.createChorus");
        } else {
            param.addParam("cmd", mIsMvMode ? "song.uploadMv" : "song.uploadSong");
        }

        param.addParam("melodyId", String.valueOf(singRecordData.musicID));
        param.addParam("title", uploadDesc.title);
        param.addParam("coin", singRecordData.coin);
        param.addParam("isShort", isFragment() ? 1 : 0);
        try {
            // The description is URL-encoded before it is added. If the encoding is unsupported,
            // the exception is caught and desc is left out of the request.
            String s = URLEncoder.encode(uploadDesc.desc, "utf-8");
            param.addParam("desc", s);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        param.addParam("singWithMic", singRecordData.headsetOn);
        param.addParam("singScore", singRecordData.recordScore);
        // Volumes are scaled by half. For example, recordVolume 80 is sent as 40.0.
        param.addParam("micVol", 50f * singRecordData.recordVolume / 100);
        param.addParam("eqIndex", singRecordData.reverbType);
        param.addParam("musicVol", 50f * singRecordData.musicVolume / 100);
        param.addParam("musicPitch", singRecordData.musicPitch);
        param.addParam("length", singRecordData.recordDuration);

        param.addParam("shareToRC", uploadDesc.shareToRc ? "1" : "0");
        param.addParam("shareToFamily", uploadDesc.shareToFamily ? "1" : "0");

        param.addParam("showType", singRecordData.limitCode);
        param.addParam("startTime", singRecordData.startTime);
        param.addParam("endTime", singRecordData.endTime);
        param.addParam("isIdentifyChorusUser", uploadDesc.isIdentifyChorusUser?"1":"0");
        if (uploadDesc.getIdentifyChorusUserIds() != null) {
            param.addParam("identifyChorusUserIds", uploadDesc.getIdentifyChorusUserIds());
        }
        // A new chorus sends chorusInfo instead of the isChorus flag.
        if (isChorus) {
            String lyricCutInfo = LyricUtils.getCompleteLyricCutInfo(singRecordData.musicID);
            // Creating a chorus needs the lyric cut info. Without it the upload is never
            // started, and it is reported as failed.
            if (lyricCutInfo == null) {
                onUploadMvFileError();
                TipHelper.showShort(R.string.upload_faild);
                return;
            }
            param.addParam("chorusInfo", lyricCutInfo);
        } else {
            param.addParam("isChorus", isChorus() ? 1 : 0);
        }
        // The place is sent unless it is empty or equals the localized "don't show location" text.
        String noShowLocation = getResources().getString(R.string.not_show_location);
        if (TextUtil.isNotEmpty(uploadDesc.place) && !uploadDesc.place.equals(noShowLocation)) {
            param.addParam("place", uploadDesc.place);
        }

        // Builds the device label from the manufacturer and the model after its first '_' or '-'.
        // With manufacturer "Acme" and model "Acme_X1", the model becomes "X1" and the label "Acme
        // X1". With model "Acme Z", which has no separator and already contains "Acme", the label
        // is just "Acme Z".
        StringBuilder device = new StringBuilder(Build.MANUFACTURER);
        String model = Build.MODEL;
        if (model != null) {
            int index = model.indexOf("_");
            if (index < 0) {
                index = model.indexOf("-");
            }
            if (index >= 0 && model.length() > index + 1) {
                model = model.substring(index + 1);
            }
            if (model.contains(device.toString())) {
                device = new StringBuilder(model);
            } else {
                device.append(' ');
                device.append(model);
            }
        }
        param.addParam("device", device.toString());

        // A song sends file and parameters in one request. An MV that already has a fileAuth goes
        // straight to the data step. Otherwise the MV file is sent first.
        if (!mIsMvMode) {
            doUploadSong(param, file);
        } else {
            if (TextUtil.isNotEmpty(mMvFileAuth)) {
                doUploadSongMvData();
            } else {
                doUploadSongMvFile(param, file);
            }
        }
    }

    /**
     * Sends the MV file through FileUploadManager and keeps the returned id in mUploadID, so that
     * ACTION_STOP and onUploadCompletion can cancel the task.
     */
    private void doUploadSongMvFile(URLParam param, String file) {
        LogUtils.e("doUploadSongMvFile");
        mCurUrlParam = param;

        mUploadID = FileUploadManager.inst().upload(this, file, new OnUploadStateListener() {
            @Override
            public void onProgress(long cur, long total) {
                UploadService.this.onProgress(cur, total);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("OnUploadStateListener => onSuccess " + result);
                HttpJsonResponse res = new HttpJsonResponse(result);
                // Success needs both a success response and a "data" entry. fileAuth is added to
                // the kept parameters only when it is non-empty, and the data step follows.
                if (res.isSuccess() && res.has("data")) {
                    JSONObject data = res.optJSONObject("data");
                    mMvFileAuth = data.optString("fileAuth");
                    if (mCurUrlParam != null && !TextUtil.isEmpty(mMvFileAuth)) {
                        mCurUrlParam.addParam("fileAuth", mMvFileAuth);
                    }
                    doUploadSongMvData();
                } else {
                    onUploadMvFileError();
                    TipHelper.showShort(result);
                }
            }

            @Override
            public void onFail(int index, String result) {
                LogUtils.i("OnUploadStateListener => onFail index " + index + " result " + result);
                onUploadMvFileError();
                TipHelper.showLong(result);
            }

            @Override
            public void onExists(List<UploadStateData> list) {
                LogUtils.i("OnUploadStateListener => onExists");
            }

            @Override
            public void onCancel() {
                LogUtils.i("OnUploadStateListener => onCancel");
            }

            @Override
            public void onException(int errCode, Exception e) {
                LogUtils.e("Chat", "OnError ------->" + e.getMessage() + "   " + errCode);
                onUploadMvFileError();
            }
        });
    }

    /**
     * The shared failure path for both MV steps and for any failed completion. It marks the record
     * 2, saves it and notifies with its key, then clears mUploadID and isUploading so a new
     * ACTION_START is accepted. It leaves mMvFileAuth in place.
     */
    private void onUploadMvFileError() {
        if (singRecordData != null) {
            singRecordData.uploadStatus = 2;
            Configure.ins().updateUploadingInfo(singRecordData);
            EventNotify.onUploadFaiture(generateKey());
        }
        mUploadID = -1;
        isUploading = false;
    }

    /**
     * Posts mCurUrlParam, the parameters kept from the file step with fileAuth added, and not the
     * set just built in upload. The empty uri makes UploadThread choose NoFileUploader, which
     * posts to HURL.$.API and ignores the base URL given here. If no parameters were kept, an
     * empty string is sent.
     */
    private void doUploadSongMvData() {
        LogUtils.e("doUploadSongMvData");
        String params = "";
        if (mCurUrlParam != null) {
            params = mCurUrlParam.outputBase64Encode(true, true);
        }
        uploadThread = new UploadThread();
        uploadThread.init(HURL.$.BASE, "", params);
        uploadThread.setOnThreadCompletionListener(new OnCompletionListener<Long>() {
            @Override
            public void onCompletion(Long state) {
                onUploadCompletion();
            }
        });
        uploadThread.setOnProgressListener(this);
        uploadThread.start();
    }

    /**
     * One request carries the file and the Base64-encoded parameters. The non-empty uri makes
     * UploadThread choose HttpConnectionUploader with the field name "song".
     */
    private void doUploadSong(URLParam param, String file) {
        String params = param.outputBase64Encode(true, true);
        uploadThread = new UploadThread();
        uploadThread.init(HURL.$.BASE, file, params);
        uploadThread.setOnThreadCompletionListener(new OnCompletionListener<Long>() {
            @Override
            public void onCompletion(Long state) {
                onUploadCompletion();
            }
        });
        uploadThread.setOnProgressListener(this);
        uploadThread.start();
    }

    /**
     * Reads the thread's result, clears the thread and the file-upload task, then branches on the
     * response code.
     */
    private void onUploadCompletion() {
        LogUtils.e("onUploadCompletion");
        // Completion is handled once. bUploaded stays true until ACTION_STOP or the next upload
        // resets it.
        if (bUploaded) {
            return;
        }

        String result = "";
        if (uploadThread != null) {
            result = uploadThread.result;
            uploadThread = null;
        }
        FileUploadManager.inst().cancel(mUploadID);//上传完成清除缓存
        mUploadID = -1;
        if (bCancel) {
            return;
        }
        bUploaded = true;
        LogUtils.e("Chat", "Result " + "上传" + "---------->" + result + "  ");

        HttpJsonResponse res = new HttpJsonResponse(result);
        // On success, the local row is marked published with the server songId (0 if the response
        // has none). Chat invites go out, the share dialog may open, and the record leaves the
        // uploading list. The service then stops and posts event 1061.
        if (res.isSuccess()) {
            ContentValues values = new ContentValues();
            int songId = res.optInt("songId", 0);
            values.put("publish", 1);
            values.put("song_id", songId);
            if (uploadDesc.invitePeople != null && uploadDesc.invitePeople.size() > 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    SongInfo songInfo = DbHelper.get().querySongInfo(singRecordData.musicID);
                    jsonObject.put("songID", String.valueOf(songId));
                    jsonObject.put("desc", uploadDesc.desc);
                    jsonObject.put("oriArtist", songInfo.artist);
                    jsonObject.put("imageUrl", songInfo.icon);
                    jsonObject.put("songName", singRecordData.musicName);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error returns here, before the table update, the list removal and
                    // stopSelf.
                    return;
                }
                String msgInfo = jsonObject.toString();
                // Each invited uid gets a type 11 chat message carrying the same JSON text. The
                // name is empty when that user is not in the cache.
                for (Integer invite : uploadDesc.invitePeople) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.type = 11;
                    UserInfo userInfo = UserInfoManager.getInstance().getCacheUserInfo(invite);
                    chatInfo.uid = invite;
                    chatInfo.name = userInfo != null ? userInfo.getNick() : "";
                    chatInfo.content = msgInfo;
                    chatInfo.msgId = IMMsgIdGenerator.generateMsgId();
                    ChatMsgHelper.getInstance().sendMsg(chatInfo);
                }
            }

            LocalSongTable.update(values, singRecordData.musicID, singRecordData.finalMp3Path);
            if (uploadDesc.shareToFb) {
                String shareUrl = "http://app.example/song/" + songId;
                LogUtils.e("ShareToFB", "url:%s ", shareUrl);
                ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareUrl)).build();
                // The share dialog needs a foreground activity and is skipped when there is none.
                Activity currentActivity = AppApplication.get().getCurrentActivity();
                if (currentActivity != null)
                    ShareDialog.show(currentActivity, content);
            }
            if (singRecordData != null) {
                List<SingRecordData> uploadingList = Configure.ins().getUploadingList();
                if (uploadingList != null && uploadingList.size() > 0) {
                    int findIndex = -1;
                    for (int i = 0, sz = uploadingList.size(); i < sz; i++) {
                        SingRecordData record = uploadingList.get(i);
                        // A record matches only when both musicID and finalMp3Path are equal, so
                        // two takes of the same song stay apart.
                        if (record.musicID == singRecordData.musicID
                                && record.finalMp3Path.equals(singRecordData.finalMp3Path)) {
                            findIndex = i;
                            break;
                        }
                    }
                    if (findIndex >= 0) {
                        uploadingList.remove(findIndex);
                        Configure.ins().saveUploadingSongList(uploadingList);
                    }
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("publish", 1);
                LocalSongTable.updateBySongId(contentValues, singRecordData.musicID);
            }

            stopSelf();
            String key = null;
            if (singRecordData != null) {
                // "key,100" reports full progress, since onProgress never passes 99. The key is
                // null when no record is held.
                key = generateKey() + ",100";
            }
            EventBus.getDefault().post(new ClientEvent(1061, key));
        } else if (res.result == 215002) {
            String msg = getString(R.string.upload_faild) + "(" + getString(R.string.upload_faiture_with_lack_coin) + ")";
            onUploadMvFileError();
            stopSelf();
            new AlertDialog3.Builder().setMessage(msg)
                    .setPositiveButton(R.string.submit)
                    .setHideNegativeButton()
                    .show(AppApplication.get().getCurrentActivity());

        } else {
            onUploadMvFileError();
            String tips = getString(R.string.upload_faild) + "(";
            // A negative result is shown as a network error. Any other code is put into the
            // server-error text, for example "(…500…)" for 500. Only the retry button stops the
            // service, and it also posts event 1060.
            if (res.result < 0) {
                tips += getString(R.string.net_error);
            } else {
                tips += getString(R.string.server_error, res.result);
            }
            tips += ")";
            new AlertDialog3.Builder()
                    .setMessage(tips)
                    .setPositiveButton(R.string.retry_now, view -> {
                        stopSelf();
                        EventBus.getDefault().post(new ClientEvent(1060, null));
                    }).show(AppApplication.get().getCurrentActivity());
        }
    }

    /**
     * Runs the upload as a FutureTask on a BaseThread. init must be called before start because it
     * sets the runnable and the default result, which stays in place if the upload throws.
     */
    class UploadThread extends BaseThread {
        private String uploadUrl;
        private String uri;
        private String params;
        private long fileSize = 0;
        public String result = "";

        public void init(String baseUrl, String uri, String params) {
            uploadUrl = baseUrl;
            this.uri = uri;
            this.params = params;
            result = "{\"code\":-1}";
            setRunnable(future);
        }

        HttpUploader uploader = null;
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                // An empty uri means a parameters-only request. Otherwise the file size is read
                // once so progress can be reported against it.
                if (TextUtil.isEmpty(uri)) {
                    uploader = new NoFileUploader();
                } else {
                    File f = new File(uri);
                    fileSize = f.length();
                    uploader = new HttpConnectionUploader();
                }

                uploader.init(uploadUrl, uri, "song", params, new OnProgressListener<Long, Long>() {
                    @Override
                    public void onProgress(Long current, Long total) {
                        tiggerProgress(current.intValue(), (int) fileSize);
                    }
                });

                // The result is replaced only when upload returns, and the uploader field is
                // cleared so over no longer cancels it.
                result = uploader.upload();
                uploader = null;
                return result;
            }
        };
        FutureTask<String> future = new FutureTask<String>(callable);

        @Override
        public void over() {
            if (future != null) {
                future.cancel(true);
            }

            if (uploader != null) {
                uploader.cancel();
            }
            super.over();
        }
    }

    @Override
    public void onProgress(Long cur, Long total) {
        // Reaching or passing the total is pinned to 99 of 100, so 100 comes only from the success
        // event. This also keeps a zero total from dividing by zero. For example, 512 of 1024
        // gives 50, and 0 of 0 gives 99.
        if (cur >= total) {
            cur = 99L;
            total = 100L;
        }
        int progress = (int) (cur * 100 / total);
        this.progress = progress;
        if (null != singRecordData) {
            EventNotify.onUploadingProgressCallBack(generateKey() + "," + String.valueOf(progress));
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LogUtils.d("onDestroy");
        super.onDestroy();
    }

    /**
     * Posts only the parameter string to HURL.$.API. It ignores the given URL, uri and progress
     * listener. If the post throws, the result stays empty. cancel does nothing, so over can stop
     * this request only by interrupting the future.
     */
    class NoFileUploader implements HttpUploader {

        private String uploadUrl;
        private String paramStr;
        public String result = "";

        @Override
        public boolean init(String url, String uri, String filed, String params, OnProgressListener<Long, Long> onProgress) {
            this.paramStr = params;
            return true;
        }

        @Override
        public String upload() {
            try {
                result = HttpUtil.readContentFromPost(HURL.$.API, paramStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void cancel() {

        }

        @Override
        public boolean isCancel() {
            return false;
        }
    }

    //判断是否为片段
    boolean isFragment() {
        // Combined with the bit 0 test in upload, recordModel 5 is an MV fragment.
        return singRecordData.recordModel == 4 || singRecordData.recordModel == 5;
    }

    //判断是否为合唱
    boolean isChorus() {
        // By the same test, recordModel 3 is an MV chorus.
        return singRecordData.recordModel == 2 || singRecordData.recordModel == 3;
    }

    /**
     * Needs a non-null singRecordData. It builds the key from musicID and finalMp3Path, and the
     * same key serves the preferences cache and every event.
     */
    private String generateKey() {
        return IdGenerateHelper.generate(singRecordData.musicID, singRecordData.finalMp3Path);
    }
}
