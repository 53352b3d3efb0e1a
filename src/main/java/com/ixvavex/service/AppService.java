/*
 * Runs app-wide background work. On creation it cancels any leftover download-progress
 * notification and registers a phone call-state listener that posts numeric EventData codes on the
 * default EventBus. onDestroy unregisters the listener only if registration succeeded. Binding
 * returns the ApiCoreWrap made in onCreate, and onBind, onUnbind and onStartCommand first call
 * threadChecker. The inner FileDownloadHandler downloads a file on a new thread and shows progress
 * in an ongoing notification under its TAG with id 0. On HTTP 200 it opens the file as an Android
 * package for installing.
 */
package com.ixvavex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.ixvavex.R;
import com.ixvavex.event.EventData;
import com.ixvavex.task.HttpFileDownloadTask;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ThreadID;
import com.ixvavex.util.UriUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

/********************************************************
 ClassName:AppService.java
 Description:主程序服务
 ********************************************************/

public class AppService extends Service {
    public static final String TAG = "RCShowService";
    private ThreadID threadChecker;
    private ApiCoreWrap apiCoreWrap;

    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate");
        threadChecker = new ThreadID(TAG);
        apiCoreWrap = new ApiCoreWrap();

        // 清除下载进度通知
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(FileDownloadHandler.TAG, 0);

        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                LogUtils.e(TAG, "onCallStateChanged");
                // State 0 is TelephonyManager.CALL_STATE_IDLE; ringing and off-hook both take the
                // else branch. Code 2040 is posted first in either case, followed by 2098 when
                // idle or 2097 otherwise.
                if (state == 0) { // 空闲
                    EventBus.getDefault().post(new EventData(2040));
                    EventBus.getDefault().post(new EventData(2098));
                } else { // 响铃或通话中
                    EventBus.getDefault().post(new EventData(2040));
                    EventBus.getDefault().post(new EventData(2097));
                }
            }
        };
        try{
            // If registering throws, the flag stays false so onDestroy skips unregistering.
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            mTelephonyManagerListenTag = true;
        }catch(Exception e){
            mTelephonyManagerListenTag = false;
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "onDestroy");

        if(mTelephonyManagerListenTag && (null != mPhoneStateListener)) {
            // LISTEN_NONE removes the listener, and clearing the flag makes a second onDestroy do
            // nothing.
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mTelephonyManagerListenTag = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        threadChecker.checkIsOwnerThread("onBind");
        LogUtils.i(TAG, "onBind");
        return apiCoreWrap;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.i(TAG, "onUnbind");
        threadChecker.checkIsOwnerThread("onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        threadChecker.checkIsOwnerThread("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
    // ***************************** 内部成员属性 ****************************** //
    private TelephonyManager mTelephonyManager;
    private PhoneStateListener mPhoneStateListener;
    private boolean mTelephonyManagerListenTag;

    // ***************************** 内部成员方法 ****************************** //
    protected boolean isNetworkConnected(Context context) {
        // ret starts true and turns false only when neither Wi-Fi nor mobile reports CONNECTED.
        // Wi-Fi is checked first, so when both are up the Wi-Fi message is logged.
        boolean ret = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (NetworkInfo.State.CONNECTED == cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()) {
                LogUtils.d(TAG, "您的网络已连接，正在使用WIFI网络");
            } else if (NetworkInfo.State.CONNECTED == cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()) {
                LogUtils.d(TAG, "您的网络已连接，正在使用GPRS网络");
            } else {
                ret = false;
            }
        } catch (Exception e) {
            // Any exception, such as a null result from getNetworkInfo for a network type the
            // device lacks, counts as no connection and skips the disconnection log.
            return false;
        }

        if (false == ret) {
            // 没有网络；
            LogUtils.d(TAG, "您的网络连接已中断");
        }

        return ret;
    }

    // ***************************** 公开常量 ****************************** //
    // 要下载的文件地址
    public static final String DOWNLOAD_URL = "DOWNLOAD_URL";

    // 版本描述
    public static final String DOWNLOAD_DESC = "DOWNLOAD_DESC";

    // 文件保存位置
    public static final String DOWNLOAD_SAVE_PATH = "DOWNLOAD_SAVE_PATH";

    // 标题
    public static final String DOWNLOAD_TITLE = "DOWNLOAD_TITLE";

    public static final String DOWNLOAD_FLAG = "DOWNLOAD_FLAG";

    /**
     * Non-static inner class: it uses the enclosing service for system services, the package name,
     * text resources and starting the installer.
     */
    class FileDownloadHandler implements com.ixvavex.task.HttpFileDownloadTask.HttpDownloadHandler {
        /**
         * Used with id 0 as the notification tag; onCreate cancels the same tag and id to clear a
         * notification left by a previous service instance.
         */
        public static final String TAG = "FileDownloadHandler";

        // HTTP文件下载任务
        private HttpFileDownloadTask mHttpFileDownloadTask;

        // 下载进度显示组件
        private NotificationManager mNotificationManager;
        private Notification mNotification;
        /**
         * The last percentage shown, used to skip notification updates that would not change the
         * bar.
         */
        private int lastPercent = 0;

        public FileDownloadHandler() {
        }

        public void startDownload(String title, String desc, String fileURL, String savePath) {
            LogUtils.i(TAG, "startDownload:" + fileURL);
            mHttpFileDownloadTask = new HttpFileDownloadTask(fileURL, savePath, true, 0);
            mHttpFileDownloadTask.addHandler(this);
            // The notification is created before the download thread starts, so progress callbacks
            // find mNotification set.
            initNotificationBar(title, desc);

            new Thread(mHttpFileDownloadTask).start();
        }

        /**
         * Builds the notification through deprecated public fields, with a 0-100 progress bar
         * starting at 1. ONGOING_EVENT plus NO_CLEAR keep the user from dismissing it during the
         * download.
         */
        @SuppressWarnings("deprecation")
		private void initNotificationBar(String title, String desc) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotification = new Notification();
            mNotification.icon = R.mipmap.ixvavex_logo;    // prompt of notification;
            mNotification.tickerText = desc;
            mNotification.contentView = new RemoteViews(getPackageName(), R.layout.file_download_view);
            mNotification.contentView.setTextViewText(R.id.file_download_title, title);
            mNotification.contentView.setTextViewText(R.id.file_download_desc, desc);
            mNotification.contentView.setProgressBar(R.id.file_download_progress, 100, 1, false);
            mNotification.flags |= Notification.FLAG_ONGOING_EVENT; // 将此通知放到通知栏的"Ongoing"即"正在运行"组中
            mNotification.flags |= Notification.FLAG_NO_CLEAR;    // 表明在点击了通知栏中的"清除通知"后，此通知不清除.经常与FLAG_ONGOING_EVENT一起使用
            mNotificationManager.notify(TAG, 0, mNotification);
        }

        public boolean isDownloading() {
            // False once onFileDownloadFinish has cleared the task, whatever the outcome.
            return (null != mHttpFileDownloadTask) && (mHttpFileDownloadTask.isRunning());
        }

        @Override
        public void onFileDownloadFinish(
                int taskId, int httpStatusCode, String url, String fileSavePath) {
            LogUtils.i(TAG, "onFileDownloadFinish:" + url);

            // Only status 200 counts as success. The file is opened with the APK MIME type, and
            // FLAG_ACTIVITY_NEW_TASK is required when a service starts an activity. The progress
            // notification is then removed.
            if(httpStatusCode == 200) {
                // 安装新版本
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(UriUtil.fromFile(AppService.this, new File(fileSavePath)),
                                      "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                // 清除进度条
                mNotificationManager.cancel(TAG, 0);
           }else{
                //错误提示
                mNotification.contentView.setTextViewText(R.id.file_download_desc, getText(R.string.update_download_error));
                mNotification.contentView.setViewVisibility(R.id.file_download_progress, View.INVISIBLE);

                // Replacing all flags with AUTO_CANCEL drops ONGOING and NO_CLEAR, so the error
                // notice can be dismissed.
                mNotification.flags = Notification.FLAG_AUTO_CANCEL;

                mNotificationManager.notify(TAG, 0, mNotification);
            }

            // Clearing the task makes isDownloading return false.
            mHttpFileDownloadTask = null;
        }

        @Override
        public void onFileDownLoading(int taskId, long totalDataSize, long rcvDataSize, String url) {
            if (null != mNotification) {
                // A total of 0 or less, e.g. an unknown length, skips the progress update and
                // avoids dividing by zero.
                if (totalDataSize > 0) {
                    // E.g. 512000 of 2048000 bytes gives 51200000 / 2048000 = 25; the
                    // multiplication is done in long.
                    int percent = (int) (rcvDataSize * 100 / totalDataSize);
                    // Only whole-percent changes re-post the notification, so a download makes at
                    // most about 100 updates.
                    if (lastPercent != percent) {
                        // 更新进度显示
                        lastPercent = percent;
                        mNotification.contentView.setProgressBar(R.id.file_download_progress, 100, lastPercent, false);
                        mNotificationManager.notify(TAG, 0, mNotification);
                    }
                }
            }
        }

        @Override
        public void onFileStateChanged(int taskId, int newState, String url) {
        }
    }
}
