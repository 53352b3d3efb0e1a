/*
 * Handles uncaught exceptions through one shared instance. It writes the stack trace and every
 * public Build field to a timestamped .trace file under show/log on external storage, and shows a
 * short tip. It also gathers app and device details on a second thread that the crashing thread
 * waits for. getInstance keeps the Context from its first call. The constructor captures the
 * default handler that exists at that moment; uncaughtException passes the exception on to it, or
 * kills the process if there was none.
 */
package com.ixvavex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.ixvavex.AppApplication;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.model.AppErrorInfo;
import com.ixvavex.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created once inside the synchronized getInstance, so concurrent first calls still yield a
     * single instance.
     */
    private static MyExceptionHandler mHandler;
    /** 错误保存路径 */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/show/log/";
    /** 错误保存文件 */
    private static final String FILE_NAME = "crash";
    /** 保存的文件的类型 */
    private static final String FILE_NAME_SUFFIX = ".trace";
    /**
     * Set only on the first getInstance call; later calls with another context leave it unchanged.
     * dumpPhoneInfo and restartApp read it.
     */
    private static Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private MyExceptionHandler() {
        // Captured once here, so this is whatever default handler was installed before the first
        // getInstance call.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static synchronized MyExceptionHandler getInstance(Context context) {
        if (mHandler == null) {
            mHandler = new MyExceptionHandler();
            mContext = context;
        }
        return mHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter stringWriter = null;
        // Computed before the try so the upload thread can capture it as a final local.
        final String errorMsg=Utils.getError(e);
        try {
            stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            LogUtils.println("错误信息"+stringWriter.toString());
            // Hyphens replace colons in the time part of the file name; two crashes in the same
            // second share one name, and the second overwrites the first.
            String dates = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date(System.currentTimeMillis()));
            String filename = PATH+FILE_NAME+dates+FILE_NAME_SUFFIX;
            File file = new File(filename);
            // Creates the show/log folders when missing; if opening the file still fails, control
            // jumps to the catch below.
            file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(("time:"+System.currentTimeMillis()+"\n").getBytes());
            fos.flush();
            fos.write(stringWriter.toString().getBytes());
            fos.flush();
            // Writes each public Build field as name=value; get(null) reads the static value.
            Field[] fields = Build.class.getFields();
            for(Field field : fields){
                field.setAccessible(true);
                fos.write((field.getName()+"="+field.get(null).toString()+"\n").getBytes());
                fos.flush();
            }
             // Runs TipHelper.showShort on a helper thread that prepares its own Looper, then
             // loops to keep that thread alive.
             new Thread(){
                @Override
                public void run() {
                    Looper.prepare();
                    TipHelper.showShort("啾咪运行遇到了麻烦！");
                    Looper.loop();
                }
            }.start();
             Thread upload = new Thread(){
                @Override
                public void run() {
                    try {
                        // Waits two seconds before gathering details; because of the join below,
                        // the crashing thread is held at least this long.
                        Thread.sleep(2000);
                        AppErrorInfo appErrorInfo=new AppErrorInfo();
                        dumpPhoneInfo(appErrorInfo);
                        long current = System.currentTimeMillis();
                        String dateStr=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(current));
                        appErrorInfo.setLogTime(dateStr);
                        appErrorInfo.setLogContent(errorMsg);
                        uploadExceptionToServer(appErrorInfo);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            upload.start();
            fos.close();
            // The file is closed first, then the crashing thread blocks until the gathering thread
            // finishes, and only then is the exception passed on.
            upload.join();
            LogUtils.println("程序发生了异常,但是被哥捕获了");
        } catch (Exception e1) {
            // A failure while logging is printed and swallowed, so the exception still reaches the
            // default handler or the process kill below.
            e1.printStackTrace();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Deprecated
    public void uploadExceptionToServer(AppErrorInfo errorLog){
        return;
    }

    /**
     * Fills version name and code from the package manager, then the OS as release and SDK level
     * joined by an underscore (release 13 with SDK 33 gives 13_33), then maker, model and CPU ABI.
     * A lookup failure leaves the version fields unset.
     */
    private void dumpPhoneInfo(AppErrorInfo errorLog) {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            errorLog.setVersionName(packageInfo.versionName);
            errorLog.setVersionCode(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        errorLog.setOs(Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT );
        errorLog.setVendor(Build.MANUFACTURER);
        errorLog.setModel(Build.MODEL);
        errorLog.setCpu(Build.CPU_ABI);
    }

    /**
     * Shows a non-cancelable AlertDialog3 from a helper thread with its own Looper, using the
     * application object as the context.
     */
    private void showExceptionDialog(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                LogUtils.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<<<<<<<<");
                new AlertDialog3.Builder()
                        .setTitle("警告")
                        .setMessage("啾咪出现错误，请重新开启")
                        .setCancelable(false)
                        .show(AppApplication.get());
                Looper.loop();
            }
        }).start();
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity context;
     * the process is killed right after MainActivity is started.
     */
    private void restartApp(){
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
