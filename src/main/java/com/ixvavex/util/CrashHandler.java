/*
 * Installs itself as the process-wide default handler for uncaught exceptions, records each
 * failure into an AppErrorInfo, then passes the exception on to whichever handler was installed
 * before it. init must run before any crash, because it captures the application context used for
 * package lookups and the previous handler. On a crash, uncaughtException calls handleException,
 * which creates a fresh AppErrorInfo that dumpExceptionToSDCard and dumpPhoneInfo fill with the
 * time, stack text and device data. uploadExceptionToServer separately posts such a record on a
 * background thread as encoded form parameters.
 */
package com.ixvavex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;

import com.ixvavex.model.AppErrorInfo;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.utils.Utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.sql.Date;
import java.text.SimpleDateFormat;

/** 
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误信息. 
 */  
public class CrashHandler implements UncaughtExceptionHandler {  
  
    private static final String TAG = "CrashHandler";  
  
    //系统默认的UncaughtException处理类  
    private UncaughtExceptionHandler mDefaultCrashHandler;  
  
    private Context mContext;  
  
	/**
	 * Eager singleton created when the class loads; the private constructor means getInstance
	 * always hands out this same object.
	 */
	private static CrashHandler sInstance = new CrashHandler();
	/**
	 * Gates the extra marker line printed at the start of uncaughtException.
	 */
	private static final boolean DEBUG = true;  
	
	private static final String PATH = Environment.getExternalStorageDirectory().getPath()+ "/show/log/";  
	private static final String FILE_NAME = "crash";  
	private static final String FILE_NAME_SUFFIX = ".trace";  

	
	/**
	 * Null until the first handled crash and replaced by a new object on each one, so the dump
	 * methods depend on handleException having set it first.
	 */
	private AppErrorInfo mCrashInfo;

	/** 保证只有一个CrashHandler实例 */  
    private CrashHandler() {  
    	
    }  
  
    /** 获取CrashHandler实例 ,单例模式 */  
    public static synchronized CrashHandler getInstance() {  
    	
        return sInstance;  
    }  
  
    /** 
     * 初始化  
     */  
    public void init(Context context) {  

		// Crash reporting through LogUtils is initialised before this handler takes over.
		LogUtils.initFateCrashlytics();  
    	
        // The application context is kept so the long-lived singleton does not hold on to the
        // component that called init.
        mContext = context.getApplicationContext();
        // Read before the replacement below; reading it afterwards would return this handler, and
        // delegating to it would recurse forever.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();  
        Thread.setDefaultUncaughtExceptionHandler(this);  
    }  
  

    @Override  
    public void uncaughtException(Thread thread, Throwable ex) {  
        
    	LogUtils.println("CrashHandler uncaughtException");  if(DEBUG)LogUtils.println(">>>>>>>>>>>>>>>>>>>>>>>>1111111111111111111111//////////////<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");

        try {  
        	
            // An IOException here is caught so that delegation to the previous handler below still
            // happens.
            handleException(ex);  
        } 
        catch (IOException e) 
        {  
            e.printStackTrace();  
        }

        // Passing the exception on keeps the previous handler's behaviour; with none installed,
        // only a message is logged.
        if (mDefaultCrashHandler != null) {  
            mDefaultCrashHandler.uncaughtException(thread, ex);  
        } 
        else {

        	LogUtils.println("应该自己来处理了");  

        }  
    }  
  
    /** 
     * 自定义错误处理,收集异常信息 
     *  
     * @param ex 
     * @return true:如果处理了异常;否则返回false. 
     * @throws IOException 
     */  
    private boolean handleException(Throwable ex) throws IOException {  
        
    	LogUtils.println("CrashHandler handleException");  
        
        // A null throwable yields false and no new record.
        if (ex == null) {  
            return false;  
        }  

		// A fresh record per crash keeps fields from an earlier crash from carrying over.
		mCrashInfo = new AppErrorInfo();
        
        dumpExceptionToSDCard(ex);  
  
        return true;  
    }  
  
    
    /** 
     * 记录异常的时间、内容和设备信息 
     */  
    private void dumpExceptionToSDCard(Throwable ex) {  
        
    	// When external storage is not mounted, the method returns here, leaving the record from
    	// handleException with no fields set.
    	if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
    	{  
            //如果SD卡不存在或无法使用,则无法把异常信息写入SD卡  
			{  
                LogUtils.w(TAG, "sdcard unmounted,skip dump exception");  
                return;  
            }  
        }  

		String exError = Utils.getError(ex);
		LogUtils.e(exError);
		
		long now = System.currentTimeMillis();  
        // The pattern gives year-month-day hours:minutes:seconds in the device's default time
        // zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now));  

		mCrashInfo.setLogTime(time);

        try
		{  
			// Runs before the log content is set, so if the package lookup throws, the record
			// keeps its time but has no stack text.
			dumpPhoneInfo();

			mCrashInfo.setLogContent(exError);
        } 
        catch (Exception e) 
        {  
            LogUtils.e(TAG, "dump crash mCrashInfo failed");  
        }
    }  
  
    
	/**
	 * Writes the app version, OS, vendor, model and CPU ABI as text lines to pw and also stores
	 * them in mCrashInfo.
	 */
	private void dumpPhoneInfo(PrintWriter pw) throws NameNotFoundException
    {  
        PackageManager pm = mContext.getPackageManager();  

        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);  

        pw.print("App Version: ");  
        pw.print(pi.versionName);  
        pw.print('_');  
        pw.println(pi.versionCode);  
        
  
        pw.print("OS Version: ");  
        pw.print(Build.VERSION.RELEASE);  
        pw.print("_");  
        pw.println(Build.VERSION.SDK_INT);
        
        pw.print("Vendor: ");  
        pw.println(Build.MANUFACTURER);  
  
        pw.print("Model: ");  
        pw.println(Build.MODEL);
        
        pw.print("CPU ABI: ");  
        pw.println(Build.CPU_ABI);

		mCrashInfo.setVersionName(pi.versionName);
		mCrashInfo.setVersionCode(pi.versionCode);

		mCrashInfo.setOs(Build.VERSION.RELEASE+"_"+Build.VERSION.SDK_INT);
		mCrashInfo.setVendor(Build.MANUFACTURER);
		mCrashInfo.setModel(Build.MODEL);
		mCrashInfo.setCpu(Build.CPU_ABI);
    }  

	
	/**
	 * OS is stored as release plus "_" plus API level, for example release 13 on API level 33
	 * gives "13_33".
	 */
	private void dumpPhoneInfo() throws NameNotFoundException
    {  
        PackageManager pm = mContext.getPackageManager();  
        
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);  
        
		 
		mCrashInfo.setVersionName(pi.versionName);
		mCrashInfo.setVersionCode(pi.versionCode);

		mCrashInfo.setOs(Build.VERSION.RELEASE+"_"+Build.VERSION.SDK_INT);
		mCrashInfo.setVendor(Build.MANUFACTURER);
		mCrashInfo.setModel(Build.MODEL);
		mCrashInfo.setCpu(Build.CPU_ABI);

    }  
	
    /** 
     *  
     * 发送错误报告到服务器 
     *  
     */  
    public void uploadExceptionToServer(final AppErrorInfo info) 
	{  
		// Records without OS or log content are dropped, which covers crashes where storage was
		// unmounted or dumpPhoneInfo failed.
		if (info == null || info.getOs() == null || info.getLogContent() == null) 
		{
			return;
		}

		// The network call runs off the caller's thread, since Android forbids networking on the
		// main thread; the method returns at once and the result is only logged.
		new Thread(new Runnable(){

			@Override
			public void run() {
				String JsonServer = HURL.$.API;
				URLParam param = new URLParam();  
				param.addParam("cmd", "exception._uploadException");
				param.addParam("versionName", info.getVersionName());
				param.addParam("versionCode", ""+info.getVersionCode());
				param.addParam("vendor", info.getVendor());
				param.addParam("model", info.getModel());
				param.addParam("cpu", info.getCpu());
				param.addParam("logTime", info.getLogTime());
				param.addParam("logContent", info.getLogContent());
				param.addParam("logType", "crash");
				
				 String paramData = param.outputBase64Encode(true, true);
                 // The payload is posted once below through HttpUtil, and its response is logged.

				 try {
					 String ret = HttpUtil.readContentFromPost(JsonServer, paramData);
					 // Only the first 1000 characters of the response are logged.
					 LogUtils.e(TAG, ret.length() > 1000 ? ret.substring(0, 1000) : ret);
				 } 
				 catch (IOException e) {
					 // A failed post is only printed; it is not retried.
					 e.printStackTrace();
				 }
			}
		}).start();
		
	}
}
