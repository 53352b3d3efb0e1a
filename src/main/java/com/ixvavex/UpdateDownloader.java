/*
 * Downloads app update packages through the system DownloadManager, installs them, and shows an
 * update dialog. A single shared instance holds the update details in mUpdateInfo, the id of the
 * last enqueued download and the target file path. downloadApk either reuses a file already in the
 * public Downloads folder or enqueues a download, and ApkCompleteReceiver, once registered, either
 * installs the finished file or shows the dialog. On Wi‑Fi, showNewVersionNotify first starts a
 * silent download and shows the dialog when it completes; otherwise the dialog appears at once.
 * With no update details, isNewVersion reports true but download and dialog do nothing.
 */
package com.ixvavex;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixvavex.dialog.AlertUpdateDialog;
import com.ixvavex.manager.UserActionTracker;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.NetWorkUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.UriUtil;
import com.ixvavex.utils.BroadcastReceiverManager;
import com.ixvavex.utils.TextUtil;

import java.io.File;

public class UpdateDownloader {

    public final static String TAG = "UpdateDownloader";
    /**
     * Message code handled by mHandler; the dialog is shown only when arg1 is 1.
     */
    public static final int MSG_HAVE_NEW_VERSION = 1000;
    /**
     * 下载完成广播的 action
     */
    private static final String ACTION = DownloadManager.ACTION_DOWNLOAD_COMPLETE;
    /**
     * Created eagerly; inst fills in the application context on first use.
     */
    private static UpdateDownloader g_inst = new UpdateDownloader();
    private String _apkPath;
    private DownloadManager _downloadManager;
    private Context _context;
    /**
     * Id returned by the latest enqueue; completions for other ids take the fallback path in
     * onDownloadComplete.
     */
    private long _downloadID;
    private boolean _working = false;
    /**
     * Broadcasts without a download id (-1) are ignored. After a silent Wi‑Fi download the dialog
     * is shown instead of installing; its confirm button calls downloadApk again, which finds the
     * file and installs it.
     */
    class ApkCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (ACTION.equals(action)) {
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (downloadId != -1){
                        if (mIsAutoFromWifi){
                            showNewVersionNotify(true);
                        } else {
                            UpdateDownloader.inst().onDownloadComplete(downloadId);
                        }
                    }
                }
            }
        }
    }

    ;
    private ApkCompleteReceiver apkCompleteReceiver;
    private BroadcastReceiverManager mBroadcastReceiverManager;

    private UpdateDownloader() {
    }

    public static UpdateDownloader inst() {
        // If the application context is still null here, later calls try again.
        if (g_inst._context == null) {
            g_inst._context = AppApplication.getContext();
        }
        return g_inst;
    }

    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };

    /**
     * Only MSG_HAVE_NEW_VERSION with arg1 equal to 1 does anything; other messages are ignored.
     */
    protected void onHandleMessage(Message msg) {
        if (msg.what == MSG_HAVE_NEW_VERSION) {
            if (msg.arg1 == 1) {
                showNewVersionNotify();
            }
        }
    }

    /**
     * String fields start empty rather than null, so version comparisons do not hit null by
     * default.
     */
    public class UpdateInfo {
        public String apkUrl = "";
        public String title = "";
        public String desc = "";
        public String version = "";
        public String changeLog = "";
        public boolean isForce;
        public int versionCode = 0;
        public int minVersion = 0;
    }

    ;
    private UpdateInfo mUpdateInfo;
    private String mApkDescPath = "";
    private boolean mIsAutoFromWifi;

    /**
     * A plain case-insensitive inequality of version names: a server "2.3.0" against a local
     * "2.3.1" counts as new, as would any other difference. With no update info it returns true.
     */
    public boolean isNewVersion() {
        if (mUpdateInfo != null) {
            String strLocal = getCurApkVersion();
            return !mUpdateInfo.version.equalsIgnoreCase(strLocal);
        }

        return true;
    }


    public void tryDownlaodNewVersion() {
        if (mUpdateInfo != null && isNewVersion()) {
            downloadApk(mUpdateInfo.apkUrl, mUpdateInfo.title, mUpdateInfo.desc);
        }
    }

    /**
     * The receiver is created once, but each call wraps it in a new BroadcastReceiverManager and
     * registers it; unregister acts only on the latest manager.
     */
    public void registerApkCompleteReceiver() {

        //设置过滤器，只接受广播Action为ACTION的广播
        if (apkCompleteReceiver == null) {
            apkCompleteReceiver = new ApkCompleteReceiver();
        }
        if (_context != null && apkCompleteReceiver!=null){
            mBroadcastReceiverManager = new BroadcastReceiverManager(_context,apkCompleteReceiver);
            mBroadcastReceiverManager.register(new IntentFilter(ACTION));
        }
    }

    public void unregisterApkCompleteReceiver() {
        if (mBroadcastReceiverManager != null){
            mBroadcastReceiverManager.unregister();
        }
    }

    /**
     * The file name is the last URL path segment, so ".../app-release.apk" maps to
     * Downloads/app-release.apk. If that file already exists, nothing is downloaded: a silent run
     * shows the dialog, otherwise the file is installed directly.
     */
    public void downloadApk(String url, String title, String desc,boolean autolyFromWifi) {
        mIsAutoFromWifi = autolyFromWifi;
        Uri uri = Uri.parse(url);
        // 在手机SD卡上创建一个download文件夹
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        boolean exist = path.isDirectory() && path.exists();
        if (!exist) {
            try {
                path.mkdirs();
            } catch (Exception e) {
                return;
            }
        }

        // Without a slash, lastIndexOf gives -1 and the whole URL becomes the file name.
        String fileName = url.substring(url.lastIndexOf('/') + 1);

        String pathFile = path.getPath();
        // A separator is appended only when the path does not already end with one.
        if (pathFile.charAt(pathFile.length() - 1) != File.separatorChar) {
            pathFile += File.separatorChar;
        }
        _apkPath = pathFile + fileName;

        LogUtils.d(TAG, "startDownload,%s,save to:%s,uri:%s", url, _apkPath, uri.toString());

        if (new File(_apkPath).exists()) {
            if (mIsAutoFromWifi){
                showNewVersionNotify(true);
            } else {
                installApk(_apkPath);
            }
            return;
        }

        // 利用系统服务下载新版本apk文件
        _downloadManager = (DownloadManager) _context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (_downloadManager == null) {
            return;
        }
        // The download destination uses this name, while the reuse check and install path use the
        // substring above; both must match for the finished file to be found.
        String filename = FileUtils.getFileNameByUrl(url);
// 创建请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

//设置下载的路径
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

        //下载列表、通知列表可见该任务
        request.setTitle(_context.getString(R.string.app_name));
        request.setDescription(TextUtil.firstNotEmpty(desc));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //设置运行下载的网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setMimeType("application/vnd.android.package-archive");
        // Without storage permission enqueue throws SecurityException; a tip is shown and
        // _downloadID keeps its previous value.
        try {
            //加入下载队列
            _downloadID = _downloadManager.enqueue(request);
        } catch (SecurityException e) {
            TipHelper.showLong(R.string.sure_has_write_sdcrd_permission);
        }
    }

    /**
     * Interactive download: when it finishes, the file is installed rather than announced.
     */
    public void downloadApk(String url, String title, String desc) {
        downloadApk(url, title, desc, false);
    }

    /**
     * A matching id installs _apkPath. Any other id rebuilds the path from the update info's URL
     * and installs only if that file exists.
     */
    public void onDownloadComplete(long downloadId) {
        if (downloadId == _downloadID) {
            installApk(_apkPath);
        } else {
            if (mUpdateInfo != null) {
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                boolean exist = path.isDirectory() && path.exists();
                if (!exist) {
                    path.mkdirs();
                }

                String fileName = mUpdateInfo.apkUrl.substring(mUpdateInfo.apkUrl.lastIndexOf('/') + 1);

                String pathFile = path.getPath();
                if (pathFile.charAt(pathFile.length() - 1) != File.separatorChar) {
                    pathFile += File.separatorChar;
                }
                _apkPath = pathFile + fileName;

                if (new File(_apkPath).exists()) {
                    installApk(_apkPath);
                }
            }
        }
    }

    /**
     * NEW_TASK is required because the install screen is started from a non-activity context.
     */
    protected void installApk(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File fileApk = new File(apkPath);
        Uri uriApk = UriUtil.fromFile(AppApplication.getContext(), fileApk);
        intent.setDataAndType(uriApk, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(intent);
    }

    /**
     * 获取当前版本号
     */
    public int getCurApkVersionCode() {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo info = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {

        }

        return versionCode;
    }

    /**
     * 获取当前版本号
     */
    public String getCurApkVersion() {
        // Stays empty if the package lookup fails; the result is trimmed so the comparison in
        // isNewVersion ignores stray spaces.
        String version = "";
        try {
            PackageInfo info = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {

        }

        return version.trim();
    }

    /**
     * 获取服务器版本号
     */
    public String getOnlineApkVersion() {
        if (mUpdateInfo != null) {
            return mUpdateInfo.version;
        }

        return "unknow";
    }


    public void showNewVersionNotify() {
        showNewVersionNotify(false);
    }
    /**
     * On Wi‑Fi, a non-auto call starts a silent download and returns; when that download
     * completes, the receiver calls back with isAuto true, which skips this branch and shows the
     * dialog. Off Wi‑Fi the dialog is shown at once.
     */
    public void showNewVersionNotify(boolean isAuto) {
        if (mUpdateInfo != null && NetWorkUtil.isWifi(AppApplication.getContext()) && !isAuto){
            mIsAutoFromWifi = true;
            UpdateDownloader.inst().downloadApk(mUpdateInfo.apkUrl,mUpdateInfo.title,mUpdateInfo.desc,true);
            return;
        }
        // The check and creation share one lock, so concurrent callers cannot both create a dialog
        // while _updateDialog is set.
        synchronized (this) {
            if (mUpdateInfo == null) {
                return;
            }
            if (_updateDialog != null){
                return;
            }

            _updateDialog = new AlertUpdateDialog();

        }
        _updateDialog.setVersion(mUpdateInfo.version, mUpdateInfo.changeLog);

        _updateDialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Optional updates close the dialog on confirm; forced ones keep it open with
                // confirm disabled and an updating label while the download runs.
                if (!mUpdateInfo.isForce) {
                    if (_updateDialog != null) {
                        _updateDialog.dismissAllowingStateLoss();
                        _updateDialog = null;
                    }
                } else {
                    _updateDialog.setConfirmButtonEnabled(false);
                    _updateDialog.setConfirmButtonText(R.string.updating);
                }

                UpdateDownloader.inst().downloadApk(mUpdateInfo.apkUrl, mUpdateInfo.title, mUpdateInfo.desc);
            }
        });

        // Cancel closes the dialog and records the cancel action.
        _updateDialog.setNegativeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_updateDialog != null) {
                    _updateDialog.dismissAllowingStateLoss();
                    _updateDialog = null;
                }

                UserActionTracker.sendAction(AppApplication.getContext().getString(R.string.cancel_update), UpdateDownloader.TAG);
            }
        });
        try {
            Activity activity = AppApplication.get().getCurrentActivity();
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                // The dialog is removed and added again under one tag in a single transaction,
                // committed so it still runs after state is saved. If the current activity is not
                // a FragmentActivity, nothing is shown but _updateDialog stays set, so later calls
                // return early.
                fragmentActivity.getSupportFragmentManager().beginTransaction().remove(_updateDialog).add(_updateDialog, "updateDialog").commitAllowingStateLoss();
            }
            // Forced updates cannot be cancelled.
            _updateDialog.setCancelButtonEnabled(!mUpdateInfo.isForce);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean showBySplash = false;
    /**
     * Volatile so the null checks in showNewVersionNotify see writes made on other threads.
     */
    protected volatile AlertUpdateDialog _updateDialog;

}
