/*
 * Finds ".dmp" files in the app dump folder and uploads each one on a background UploadThread. All
 * uploads share one encoded parameter string that holds app, device and native audio library
 * version details. A file is deleted only when the server reply contains "code":0 after its first
 * character, so failed uploads stay for the next check. The completion listener clears the file
 * list and thread reference. The singleton is created lazily by inst().
 */
package com.ixvavex.manager;

import android.os.Build;

import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.audio.AudioToolbox;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.http.HttpConnectionUploader;
import com.http.HttpUploader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DumpManager {

    private static DumpManager mInstance = null;

    public static DumpManager inst() {
        if (mInstance == null) {
            mInstance = new DumpManager();
        }
        return mInstance;
    }

    private DumpManager() {

    }

    private UploadThread mThread = null;
    private ArrayList<File> dumpFiles = null;

    /**
     * Does nothing when the dump folder has no matching files.
     */
    public void checkDumpFileList() {
        dumpFiles = FileUtils.getFileListByLike(AppCacheDir.getAppDump(null), ".dmp");
        if (dumpFiles != null && dumpFiles.size() > 0) {
            long now = System.currentTimeMillis();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strDate = formatter.format(new Date(now));

            // The native call fills the buffer and returns the length used, and only those bytes
            // become the version string.
            byte[] data = new byte[256];
            int verLen = AudioToolbox.getVersion(data);
            String strver = "libauraj.so ver=>" + new String(data, 0, verLen);

            URLParam param = new URLParam("exception._uploadException");
            param.addParam("uid", Configure.ins().getLastUid());
            param.addParam("versionName", AppApplication.get().getVersionName());
            param.addParam("versionCode", AppApplication.get().getVersionCode().toString());
            param.addParam("vendor", Build.MANUFACTURER);
            param.addParam("model", Build.MODEL);
            param.addParam("cpu", Build.CPU_ABI);
            param.addParam("logTime", strDate);
            param.addParam("logContent", strver);
            param.addParam("logType", "dump");

            // Encoded once and reused as the params for every file in the batch.
            String url = param.outputBase64Encode(true, true);

            mThread = new UploadThread();
            mThread.init(HURL.$.API, dumpFiles, url);
            // Clearing both references lets a later check start a new batch; the Long argument is
            // ignored.
            mThread.setOnThreadCompletionListener(new OnCompletionListener<Long>() {
                @Override
                public void onCompletion(Long pos) {
                    dumpFiles = null;
                    mThread = null;
                }
            });
            mThread.start();
        }
    }


    class UploadThread extends BaseThread {
        public String result = "";

        HttpUploader uploader = null;
        private ArrayList<File> files = null;
        private String uploadUrl = null;
        private String params = null;

        public void init(String uploadUrl, ArrayList<File> files, String params) {
            this.uploadUrl = uploadUrl;
            this.files = files;
            this.params = params;
            // Starts from a failure reply, so result still holds code -1 if no file is uploaded.
            this.result = "{\"code\":-1}";
        }

        /**
         * Cancels the upload in progress before the base thread stops.
         */
        @Override
        public void over() {
            if (uploader != null) {
                uploader.cancel();
            }
            super.over();
        }

        @Override
        public void run2() {
            if (files == null || files.size() == 0) {
                return;
            }
            final int size = files.size();
            // Files go up one at a time, each with its own uploader, which over() can reach
            // through the field.
            for (int i = 0; i < size; i++) {
                File fileer = files.get(i);
                String path = fileer.getPath();
                uploader = new HttpConnectionUploader();
                uploader.init(uploadUrl, path, "file", params, null);
                result = uploader.upload();
                LogUtils.d("DumpManager","updated=>"+path);
                // indexOf must be above 0, so a match at index 0 does not count. A reply of
                // {"code":0} matches at index 1 and the file is deleted.
                if (result.indexOf("\"code\":0") > 0) {
                    FileUtils.deleteFile(path);
                }
            }
            uploader = null;
        }
    }
}
