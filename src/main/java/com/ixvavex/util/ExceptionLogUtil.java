/*
 * Collects diagnostic text and user reports and posts them to the app's API endpoint as tasks
 * queued on the shared TaskManager. Each upload method builds a URLParam with a command name, app
 * version and device fields plus a locally formatted timestamp. It encodes the parameters with
 * outputBase64Encode, wraps them in an HttpJsonTask and leaves the response to the caller's
 * handler. The static buffer mContent is shared state: log appends to it and uploadLogToServer
 * sends whatever has built up, so log calls must come before the upload. No method here waits for
 * the request to finish.
 */
package com.ixvavex.util;

import android.os.Build;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.task.FeedBackForImgUploadTask;
import com.ixvavex.task.TaskConst;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExceptionLogUtil {
    public static final String TAG = "ExceptionLogUtil";


    /**
     * RUNTIME goes out as logType in uploadLogToServer and FEEDBACK as log_type in the text
     * feedback upload, while KTV_ROOM_REPORT, KTV_USER_REPORT, SONG_REPORT and COMMENT_REPORT
     * decide which key carries the id in uploadException.
     */
    public static final String RUNTIME = "log";
    public static final String CRASH = "crash";
    public static final String DUMP = "dump";
    public static final String FEEDBACK = "feedback";
    public static final String REPORT = "songFeedback";
    public static final String SINGHELP  = "recordFeedback";
    public static final String KTV_ROOM_REPORT  = "ktvRoomFeedback";
    public static final String KTV_USER_REPORT  = "ktvFeedback";
    public static final String FAMILY_REPORT  = "familyReport";
    public static final String COMMENT_REPORT = "commentReport";
    public static final String SONG_REPORT = "songReport";

    /**
     * reportContent forwards its type argument unchanged and never compares it with these values.
     */
    public static final String REPORT_IMAGE = "image";
    public static final String REPORT_SONG = "song";
    public static final String REPORT_USER = "user";
    public static final String REPORT_ROOM = "room";
    public static final String REPORT_FAMILY = "family";
    public static final String REPORT_COMMENT = "comment";

    /**
     * Accumulated runtime log text, shared by all callers; it stays null until the first log call,
     * and uploadLogToServer does not reset it.
     */
    private static String mContent;

    public static void log(String content) {
        // Appends with no separator, so log("a") then log("b") leaves "ab"; once the buffer is
        // non-null, a null argument appends the text "null" through string concatenation.
        mContent = mContent == null ? content : mContent + content;
    }

    public static void logException(Throwable ex) {
    }

    /**
     * Sends the buffered text under exception._uploadException with logType RUNTIME; if log was
     * never called, logContent is passed as null.
     */
    public static void uploadLogToServer(HttpJsonTask.HttpResponseHandler h) {
        LogUtils.d(TAG, "uploadLogToServer:%s" + mContent);
        String url = HURL.$.API;
        long now = System.currentTimeMillis();
        // A new formatter per call, using the default locale and time zone, keeps this
        // non-thread-safe SimpleDateFormat from being shared between callers.
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String dateTime = df.format(new Date(now));

        URLParam param = new URLParam();
        param.addParam("cmd", "exception._uploadException");
        param.addParam("uid", Configure.ins().getLastUid());
        param.addParam("versionName", AppApplication.get().getVersionName());
        // intValue unboxes the version code, so a null from getVersionCode throws
        // NullPointerException here, before any task is queued.
        param.addParam("versionCode", AppApplication.get().getVersionCode().intValue());
        param.addParam("vendor", Build.MANUFACTURER);
        param.addParam("model", Build.MODEL);
        param.addParam("cpu", Build.CPU_ABI);
        param.addParam("logTime", dateTime);
        param.addParam("logContent", mContent);
        param.addParam("logType", RUNTIME);
        String body = param.outputBase64Encode(true, true);


        HttpJsonTask task = new HttpJsonTask(TaskConst.UPLOAD_RUNTIME_RESULT, url, "POST", body);
        task.setHandler(h);
        TaskManager.getInstance().addTask(task);
    }

    public static void sendToServer(String dumpPath, String logPath) {
        LogUtils.i(TAG, "sendToServer:" + dumpPath);
    }

    /**
     * Sends free-text feedback under upload.uploadFeedback, using snake_case keys, the uid as
     * account and an extra os field, and returns the queued task so the caller can keep hold of
     * it.
     */
    public static HttpJsonTask sendFeedbackToServer(String content, HttpJsonTask.HttpResponseHandler h) {
        String url = HURL.$.API;
        long now = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String dateTime = df.format(new Date(now));

        URLParam param = new URLParam();
        param.addParam("cmd", "upload.uploadFeedback");
        param.addParam("account",Configure.ins().getLastUid());

        param.addParam("version_name", AppApplication.get().getVersionName());
        param.addParam("version_code", AppApplication.get().getVersionCode().intValue());
        // Joins the release name and API level, e.g. release "10" with SDK_INT 29 gives "10_29".
        param.addParam("os", Build.VERSION.RELEASE + "_"
                + Build.VERSION.SDK_INT);
        param.addParam("vendor", android.os.Build.MANUFACTURER);
        param.addParam("model", android.os.Build.MODEL);
        param.addParam("cpu", android.os.Build.CPU_ABI);
        param.addParam("log_time", dateTime);
        param.addParam("log_content", content);
        param.addParam("log_type", FEEDBACK);
        String body = param.outputBase64Encode(true, true);


        HttpJsonTask task = new HttpJsonTask(TaskConst.UPLOAD_FEEDBACK_RESULT,url,"POST",body);
        task.setHandler(h);
        TaskManager.getInstance().addTask(task);
        return task;
    }

    /**
     * This attachment overload only constructs a FeedBackForImgUploadTask with the
     * UPLOAD_FEEDBACK_RESULT tag and queues nothing, so the caller must start the returned task
     * itself.
     */
    public static FeedBackForImgUploadTask sendFeedbackToServer(List<String> zipPathList, String content) {
        return new FeedBackForImgUploadTask(TaskConst.UPLOAD_FEEDBACK_RESULT, content, zipPathList);
    }

    /**
     * Sends a report under the caller's cmd; type only chooses which key carries id, and any other
     * type, null included, drops id while still sending content.
     */
    public static void uploadException(String type, String cmd, String id, String des, HttpJsonTask.HttpResponseHandler h) {
        String url = HURL.$.API;
        long now = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String dateTime = df.format(new Date(now));

        URLParam param = new URLParam();
        param.addParam("cmd", cmd);
        param.addParam("versionName", AppApplication.get().getVersionName());
        param.addParam("versionCode", AppApplication.get().getVersionCode().intValue());
        param.addParam("vendor", android.os.Build.MANUFACTURER);
        param.addParam("model", android.os.Build.MODEL);
        param.addParam("cpu", android.os.Build.CPU_ABI);
        param.addParam("logTime", dateTime);
        param.addParam("content", des);
        // Calling equals on the constant keeps a null type from throwing.
        if (KTV_ROOM_REPORT.equals(type)){
            param.addParam("id", id);
        }else if (KTV_USER_REPORT.equals(type)){
            param.addParam("to_user_id", id);
        }else if (SONG_REPORT.equals(type)){
            param.addParam("to_song_id", id);
        }else if (COMMENT_REPORT.equals(type)){
            param.addParam("to_comment_id", id);
        }

        String body = param.outputBase64Encode(true, true);


        HttpJsonTask task = new HttpJsonTask(4008,url,"POST",body);
        // The handler is attached only when non-null; passing null still queues the request, just
        // without a response callback.
        if (h != null){
            task.setHandler(h);
        }
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Files a complaint under complaint.recordComplaint; unlike uploadException, id always goes
     * into complaint_id whatever the type.
     */
    public static void reportContent(String type, String id, String des, HttpJsonTask.HttpResponseHandler h) {
        String url = HURL.$.API;
        long now = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String dateTime = df.format(new Date(now));

        URLParam param = new URLParam();
        param.addParam("cmd", "complaint.recordComplaint");
        param.addParam("versionName", AppApplication.get().getVersionName());
        param.addParam("versionCode", AppApplication.get().getVersionCode().intValue());
        param.addParam("vendor", Build.MANUFACTURER);
        param.addParam("model", Build.MODEL);
        param.addParam("cpu", Build.CPU_ABI);
        param.addParam("logTime", dateTime);
        param.addParam("content", des);
        param.addParam("complaint_id", id);
        param.addParam("type", type);

        String body = param.outputBase64Encode(true, true);


        HttpJsonTask task = new HttpJsonTask(4008,url,"POST",body);
        if (h != null){
            task.setHandler(h);
        }
        TaskManager.getInstance().addTask(task);
    }
}
