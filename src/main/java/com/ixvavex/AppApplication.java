/*
 * The application singleton that starts the app's subsystems and hands shared helpers to the rest
 * of the code. attachBaseContext stores the instance and points the HTTP host config at the
 * developer-chosen host. onCreate then registers a gyroscope listener, sets up logging, routing,
 * language and activity tracking, and calls initApp, which creates the managers, image loaders,
 * downloader and service binding and fills the common request parameters. Those parameters live in
 * one map that the sensor callback and getPublicApiParam keep updating. Activity lookup and
 * finishing go through one AppActivityLifecycle, and logout, restart and the 60-second user-action
 * upload loop all run on the main-thread handler.
 */
package com.ixvavex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talmetec.AFAnalytics;
import com.aspsine.multithreaddownload.DownloadConfiguration;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.util.FileUtils;
import com.torvinor.im.IMService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.database.table.SensitiveWordTable;
import com.quatetia.DeveloperPrefs;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.activity.LoginActivity;
import com.ixvavex.activity.SetupByLangActivity;
import com.ixvavex.activity.SplashActivity;
import com.ixvavex.agora.Agora;
import com.ixvavex.base.AppActivityLifecycle;
import com.ixvavex.base.BaseResources;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.googleGCM.GoogleBean;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.ChatRecordHelper;
import com.ixvavex.im.utils.IMDBHelper;
import com.ixvavex.im.utils.IMMsgManager;
import com.ixvavex.im.utils.PhotoUtils;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.handler.NewcomerFreeGiftCountDownTimer;
import com.ixvavex.language.LanguageDatabaseUtil;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.manager.CacheManager;
import com.ixvavex.manager.Downloader;
import com.ixvavex.manager.HttpProxyCacheManager;
import com.ixvavex.manager.PluginManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.media.PlayerEngine;
import com.ixvavex.model.MediaStore;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.gson.ConfigInfo;
import com.ixvavex.model.mode_v.SensitiveWordBean;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.postbody.UserActionList;
import com.ixvavex.service.AppService;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.task.LoadFaceInfoTask;
import com.ixvavex.task.SaveAreaInfoTask;
import com.ixvavex.url.HURL;
import com.ixvavex.util.AppImageDownloader;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.HappyDialogBuilderImpl;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.NotificationHelper;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.VolleyHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.DeviceUtil;
import com.ixvavex.utils.SensitiveWordDFA;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.Utils;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.widget.HappyClassicsFooter;
import com.ixvavex.wigets.HappyDialogBuilder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.opensource.svgaplayer.SVGAParser;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.task.TaskManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public final class AppApplication extends BaseApp {
    private static final String TAG = "[HappyLog]";

    /**
     * Cache for getAndroidIdCrypto; while it is empty the encrypted id is computed again on the
     * next call.
     */
    static String g_devCrypto = "";

    public static boolean isWorkGiftPlered = false;
    public static long oldWorkSongId = 0;
    /**
     * Key string passed to Utils.authCrypto when the device id is encrypted in getAndroidIdCrypto.
     */
    static final String CRYPTO_KEY = "android-device";

    /**
     * Assigned in attachBaseContext, so get() and getContext() return null before the framework
     * has attached this application.
     */
    private static AppApplication sApplication = null;

    public static GoogleBean googleBean;
    public static String channel;
    /**
     * Latest gyroscope reading as comma-joined floats, written from the sensor callback.
     */
    public String sensorStr;
    /**
     * Common parameters for API requests. initApp fills it, the gyroscope callback rewrites
     * "gyro", and getPublicApiParam refreshes the proxy and VPN flags before returning this same
     * map.
     */
    private final StringMap mPublicParams = new StringMap();
    private final AppActivityLifecycle mAppActivityLifecycle = new AppActivityLifecycle();
    /**
     * Created lazily by getResources so the wrapper can be built on the platform resources from
     * super.getResources().
     */
    private BaseResources mBaseResources;
    protected boolean mServiceStart = false;
    /**
     * Built in initApp; both stay null until onCreate has run it.
     */
    private DisplayImageOptions mOptions, mAvatarOptions;
    /**
     * Two separate stores; initApp enables music playback only on mediaStoreMusic.
     */
    private MediaStore mediaStore, mediaStoreMusic;
    private String mVersionDesc;
    /**
     * Created by the first addUserAction call, which also starts the periodic upload loop in
     * uploadUserAction.
     */
    private UserActionList mParamUserAction;
    /**
     * Cached result of getBuildTime; null until a read succeeds, so a failed read is tried again
     * on the next call.
     */
    private Long mBuildTime;
    /**
     * Room entry labels (public, password, admins only), indexed like Constants.PERMIT_*. Set in
     * onCreate, once string resources can be read.
     */
    public String[] limits;


    /**
     * Runs before onCreate, so the static instance and the API host are in place before any
     * initialization code builds requests.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sApplication = this;
        HURL.Config.init(DeveloperPrefs.instance.getHost());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册陀螺仪Sensor监听
        SensorManager systemService = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor gyroscopeSensor = systemService.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        SensorEventListener sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                //每次转动的角速度
                try {
                    //填充参数
                    float[] values = event.values;
                    // The 3 is only the builder's starting capacity; it grows as needed. Values
                    // {0.1, -0.2, 0.05} become "0.1,-0.2,0.05", with no comma after the last
                    // value.
                    StringBuilder builder = new StringBuilder(3);
                    for (int i = 0; i < values.length; i++) {
                        builder.append(values[i]);
                        if (i < values.length - 1)
                            builder.append(",");
                    }
                    sensorStr = builder.toString();
                    // Overwrites the previous "gyro" entry, so each request built from the shared
                    // map carries the most recent reading.
                    mPublicParams.put("gyro", sensorStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        //注册传感器监听
        systemService.registerListener(sensorEventListener, gyroscopeSensor, 5000);

        //初始化动画库
        SVGAParser.Companion.shareParser().init(this);
        // isDebugBuild returns false in this class, so the release branch with the ERROR level is
        // the one taken.
        if (isDebugBuild()) {
            LogUtils.initConfig(this);
        } else {
            LogUtils.initConfig(this, Log.ERROR, 5);
        }
        channel = "google";
        ARouter.init(this);
        SetupByLangActivity.initLanguageInfo();
        IMDBHelper.getInstance().wrap();
        StatusCodeUtils.initConfig(this);
        // Registered before any activity starts, so the lifecycle tracker sees every activity that
        // the queries and finish methods later rely on.
        mAppActivityLifecycle.register(this);
        LifeCycle.Track(TAG, this);
        // Must come before initApp, because the image loader and the media proxy cache there take
        // their directories from AppCacheDir.
        AppCacheDir.initAppHome(this);
        openLog();
        initApp();
        PhotoUtils.getInstance().initConfig(this);
        // Gives Glide its own view tag id, so Glide's request tag does not overwrite tags that app
        // code sets with View.setTag.
        ViewTarget.setTagId(R.id.glide_tag);
        limits = com.ixvavex.util.Constants.ROOM_LIMITS;
    }

    @Override
    public boolean isDebugHttp() {
        return HURL.$.isDebugHttp();
    }

    @Override
    public String getBaseApi() {
        return HURL.$.BASE;
    }

    public void checkHost() {
        // Retries recursively with the next host while a check fails with a code other than
        // 210003. The loop stops on success, on that code, or once setNextHost returns false
        // because no further host is left.
        SongDataMgr3.with(this).checkHost().setBaseApi(HURL.$.BASE).call(res -> {
            if (!res.isSuccessful() && res.getCode() != 210003 && HURL.Config.setNextHost()) {
                checkHost();
            }
        });
    }

    /**
     * Hashes each signing certificate with SHA and Base64-encodes the digest; the value from the
     * last signature is returned. Returns "" when the lookup fails or no signature is present.
     */
    public String checkSignature() {
        String str = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.ixvavex", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                str = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Creates the singletons and helpers in order. It then binds AppService and builds the display
     * options. It optionally reloads language strings on a worker thread and finally fills the
     * fixed entries of the public request parameters.
     */
    public void initApp() {
        GoogleAnalyticsManager.getInstance().init(this);

        // Uses AppCacheDir, which onCreate prepared earlier, and the defaults from
        // defaultDisplayOption built on mHandler.
        initImageLoader(this.getApplicationContext());

        VolleyHelper.init(this.getApplicationContext());
        TaskManager.getInstance().init(0);
        TaskManager.getInstance().addTask(new LoadFaceInfoTask());

        SongDataMgr2.createInstance();

        ChatRecordHelper.createInstance();
        NotificationHelper.createInstance(this);
        ChatMsgHelper.createInstance();
        IMMsgManager.createInstance();
        CacheManager.createInstance(this);
        KtvDataManager.createInstance();
        checkSignature();
        initDownloader();

        // The area and country table is built by a background task only when Configure reports it
        // is not yet initialized.
        if (!Configure.ins().isAreaInfoInit()) {
            TaskManager.getInstance().addTask(new SaveAreaInfoTask());//执行位置和国家对应信息的初始化
        }

        // BIND_AUTO_CREATE creates AppService if it is not running and keeps it alive while this
        // binding exists.
        bindService(getContext());
        mediaStore = new MediaStore(AppApplication.this);
        mediaStoreMusic = new MediaStore(this);
        mediaStoreMusic.setPlayMusicEnabled(true);
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .showImageOnLoading(R.drawable.default_image)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();

        mAvatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .showImageOnLoading(R.drawable.default_avatar)
                .cacheInMemory(true).cacheOnDisk(true).build();


        HttpProxyCacheManager.init(this, AppCacheDir.getMediaCacheDir());
        Agora.inst.init(getContext());


        // Must be set before any string lookup that depends on the chosen language.
        LanguageUtil.LOCALE = SetupByLangActivity.getCurrentLanguageName();

        SharedPreferences sharedPreferences = getSharedPreferences("language_sharepref",
                Context.MODE_PRIVATE);
        // Only when this flag is true are the entries from the asset XML written into the language
        // database, on a separate thread so startup does not wait for parsing.
        boolean isCreared = sharedPreferences.getBoolean("database_created", false);

        if (isCreared) {
            new Thread(() -> {
                try {
                    InputStream inputStream = getAssets().open("string_en_test.xml");
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(inputStream, "UTF-8");
                    int eventType = parser.next();
                    String name;
                    String value;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            // For each "string" element, the name attribute is the key and the
                            // text of the very next parser event is the value passed to
                            // LanguageDatabaseUtil.replace.
                            if (parser.getName().equals("string")) {
                                name = parser.getAttributeValue("", "name");
                                parser.next();
                                value = parser.getText();
                                LanguageDatabaseUtil.replace(name, value);
                            }
                        }
                        eventType = parser.next();
                    }
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }

        // These entries are set once here. Only uuid and uuid2 are refreshed later, by
        // resetPublicApiParamByUUID.
        mPublicParams.put("os", "android");
        mPublicParams.put("system_version", "android_" + Build.VERSION.RELEASE);
        mPublicParams.put("versionCode", getVersionCode());
        mPublicParams.put("uuid", getDeviceUUID());
        mPublicParams.put("uuid2", getDeviceUUID2());
        mPublicParams.put("versionName", getVersionName());
        // Joins brand and model with an underscore, in the form "BRAND_MODEL".
        mPublicParams.put("device", String.format("%s_%s", Build.BRAND, Build.MODEL));
        mPublicParams.put("is_emulator", DeviceUtil.isEmulator() ? "1" : "0");
        mPublicParams.put("vendor", "google");
        mPublicParams.put("lang", "tw");
    }

    @Override
    public StringMap getPublicApiParam() {
        // Re-evaluated on every call, as 1 or 0, so each request reports the current proxy and VPN
        // state. The same shared map object is returned each time.
        mPublicParams.put("is_p", DeviceUtil.isWifiProxy() ? 1 : 0);
        mPublicParams.put("is_v", DeviceUtil.checkVPN() ? 1 : 0);
        return mPublicParams;
    }

    /**
     * Call after the device ids change, so later requests carry the new values.
     */
    public void resetPublicApiParamByUUID() {
        mPublicParams.put("uuid", getDeviceUUID());
        mPublicParams.put("uuid2", getDeviceUUID2());
    }


    @Override
    protected void onForeground() {
        super.onForeground();
        String activityName = "";
        if (getCurrentActivity() != null) {
            activityName = getCurrentActivity().getClass().getSimpleName();
        }
        new UserAction("app_start_open", "open_app")
                .setExtra("page_count", getStartActivityCount(), "current_page", activityName)
                .post();
        AFAnalytics.obtain("af_app_start_open")
                .addParam("page_count", String.valueOf(getStartActivityCount()))
                .addParam("current_page", activityName).post();
        // On ChromeOS the same open event is also sent under a separate name.
        if (DeviceUtil.isChromeOS()) {
            new UserAction("app_start_open_from_chrome", "open_app")
                    .setExtra("page_count", getStartActivityCount(), "current_page", activityName)
                    .post();
            AFAnalytics.obtain("af_app_start_open_from_chrome")
                    .addParam("page_count", String.valueOf(getStartActivityCount()))
                    .addParam("current_page", activityName)
                    .post();
        }

        AppMusicMediaPlayer.get().clearNotification();
        // Tells the IM service the app is visible; onBackground sends the matching
        // enterBackground.
        IMService.get().enterForeground();
    }

    @Override
    protected void onBackground() {
        super.onBackground();
        IMService.get().enterBackground();
    }

    /**
     * Returns the last-modified time of the installed package file in milliseconds. Returns 0 when
     * the package info cannot be found or the file does not exist.
     */
    public long getAppInstallTime() {
        PackageManager packageManager = getPackageManager();

        ApplicationInfo appInfo = null;
        try {
            appInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }

        File file = new File(appInfo.sourceDir);
        if (file.exists()) {
            return file.lastModified();
        }

        return 0;
    }

    private void initDownloader() {
        Downloader.createInstance();
        DownloadConfiguration configuration = new DownloadConfiguration();
        configuration.setDownloadDir(FileUtils.getDefaultDownloadDir(this.getApplicationContext()));
        // Lets the download manager run up to 10 threads, saving into the library's default
        // download directory.
        configuration.setMaxThreadNum(10);
        DownloadManager.getInstance().init(this.getApplicationContext(), configuration);
    }

    /**
     * Clears the image loader disk cache, the Glide disk cache, the avatar directory, the string
     * cache and each directory from AppCacheDir.getUnUseDirs. Glide's clearDiskCache must be
     * called from a background thread.
     */
    public void clearCaheData() {
        ImageLoader.getInstance().getDiskCache().clear();
        Glide.get(this).clearDiskCache();
        com.ixvavex.util.FileUtils.deleteFile(AppCacheDir.getAvatarCacheDir());
        String[] dirs = AppCacheDir.getUnUseDirs();
        StrCacheManager.getInstance(AppApplication.this.getApplicationContext()).removeAllCache();
        for (String dir : dirs) {
            com.ixvavex.util.FileUtils.deleteFile(dir);
        }


    }

    /**
     * Releases music, clears stored config and in-memory session data, ends any valid Facebook
     * session and the IM session, and drops the fast-switch account and newcomer gift timers.
     * After delay ms it brings up the login screen and finishes every other activity; action runs
     * 100 ms later.
     */
    @Override
    public void logout(final long delay, final Action0 action) {
        AppMusicMediaPlayer.get().release();
        Configure.ins().clear();

        clearCache();//移除数据

        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if(accessToken != null && !accessToken.isExpired()){
            //有效token
            LoginManager.getInstance().logOut();
        }

        GoBelieveIM.inst.logout();
        //清楚当前切换账号
        NormalPrefs.edit().remove("current_account_fast").apply();
        //清空新人免费礼物计时器
        NewcomerFreeGiftCountDownTimer.destroyAll();

        // A blocking progress dialog is shown only for delays above 350 ms. For example, logout()
        // passes 0 and shows none.
        if (delay > 350) {
            new LoadingDialog.Builder().setTitle(R.string.logout_ing).setCancelable(false).show(this);
        }
        // Looked up before the delay so its config can be reset at once. The delayed task checks
        // it again to decide whether a new login screen is needed.
        final LoginActivity loginActivity = findActivityByClass(LoginActivity.class);

        if (loginActivity != null) {
            loginActivity.resetConfig();
        }

        // Starts LoginActivity only when none exists or the existing one is finishing. It starts
        // from the current activity with no transition animation, or from the application context,
        // which requires FLAG_ACTIVITY_NEW_TASK. Then every activity except LoginActivity is
        // finished.
        getDefaultHandler().postDelayed(() -> {
            if (loginActivity == null || loginActivity.isFinishing()) {
                Activity last = getCurrentActivity();
                if (last != null) {
                    last.startActivity(new Intent(last, LoginActivity.class));
                    last.overridePendingTransition(0, 0);
                } else {

                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            finishAllActivity(LoginActivity.class);

        }, delay);

        if (action != null) {
            // Scheduled 100 ms after the screen switch, so the callback runs once the login screen
            // has been started.
            getDefaultHandler().postDelayed(action::onAction, delay + 100);
        }
    }

    @Override
    public void logout() {
        // Immediate logout: no delay, no dialog and no callback.
        logout(0, null);
    }

    /**
     * Leaves the current session for another saved account: the chosen name is kept as the last
     * account, so the login form can start from it, and the current user is logged out.
     */
    public void changeAccount(String account) {
        Configure.ins().saveLastAccount(account, "", "", 0);
        logout();
    }

    @Override
    public void showToast(String msg) {
        TipHelper.showShort(msg);
    }

    @Override
    public void showToast(int resId) {
        TipHelper.showShort(resId);
    }

    /**
     * Clears per-user in-memory state and stops the music service; logout calls it after Configure
     * has been cleared.
     */
    private void clearCache() {
        IMMsgManager.getInstance().clear();
        PluginManager.getInstance().clear();
        UserInfoManager.getInstance().cleanMyInfo();
        EventNotify.stopMusicService();
    }

    /**
     * Finishes every tracked activity, then launches the package's launcher intent with CLEAR_TOP
     * and NEW_TASK and a "restart" extra. If the package has no launcher intent, SplashActivity is
     * launched with the same flags.
     */
    public void restartApp() {
        finishAllActivity();

        Intent intent;
        Intent startIntent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        if (startIntent != null) {
            intent = startIntent;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("restart", true);
            startActivity(intent);
        } else {
            intent = new Intent(getBaseContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("restart", true);
            startActivity(intent);
        }


    }

    public MediaStore getMediaStore() {
        return mediaStore;
    }

    public MediaStore getMediaStoreMusic() {
        return mediaStoreMusic;
    }

    /**
     * Gives the playlist just opened on engine the default playback mode: the list plays through
     * once, without repeat or shuffle.
     */
    public void setDefaultInfo(PlayerEngine engine) {
        if (engine != null && engine.getPlaylist() != null) {
            engine.setPlaybackMode(Playlist.PlaylistPlaybackMode.NORMAL);
        }
    }

    /**
     * Pauses the music player when it is playing.
     *
     * @return true when music was playing and has been paused
     */
    public boolean pauseMusicIfPlaying() {
        AppMusicMediaPlayer player = AppMusicMediaPlayer.get();
        if (player.isPlaying()) {
            player.pause();
            return true;
        }
        return false;
    }


    public DisplayImageOptions getImageOptions() {
        return mOptions;
    }

    public DisplayImageOptions getAvatarOptions() {
        return mAvatarOptions;
    }

    void openLog() {
        //不开日志
    }

    void closeLog() {
        LogUtils.deatchLogFile();
    }

    /**
     * Null until attachBaseContext has run.
     */
    public static AppApplication get() {
        return sApplication;
    }

    public static AppApplication getContext() {
        return get();
    }

    public boolean isLogin() {
        // The non-short-circuit & evaluates both checks, and both must hold. For example, uid 0
        // with any token gives false, and uid 5 with an empty token gives false.
        return Configure.ins().getLastUid() > 0 & TextUtil.isNotEmpty(Configure.ins().getLastToken());
    }

    public boolean isServiceStart() {
        return mServiceStart;
    }

    /**
     * Binds with mServiceConnection, whose callbacks do nothing; the binding only keeps AppService
     * created while it lasts.
     */
    public void bindService(Context context) {
        Intent service = new Intent(context, AppService.class);
        context.bindService(service, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Must only be called after bindService with the same context. Android throws
     * IllegalArgumentException when unbinding a connection that is not registered.
     */
    public void unbindService(Context ctx) {

        Intent service = new Intent(ctx, AppService.class);

        ctx.unbindService(mServiceConnection);

    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    };

    public void initImageLoader(Context context) {
        final File cacheDir = new File(AppCacheDir.getImageCacheDir(context));
        // Uses 3 loader threads at priority NORM_PRIORITY - 2 (which is 3), keeps one in-memory
        // size per image, limits in-memory decoding to 200x200, and names disk files by MD5 in the
        // image cache directory. LIFO ordering loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3).imageDownloader(new AppImageDownloader(context)).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().memoryCacheExtraOptions(200, 200).memoryCache(new UsingFreqLimitedMemoryCache(1048576)).memoryCacheSize(2097152).diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(new UnlimitedDiskCache(cacheDir)).defaultDisplayImageOptions(defaultDisplayOption()).build();
        ImageLoader.getInstance().init(config);
    }

    public Handler getDefaultHandler() {
        return mHandler;
    }

    /**
     * A field initializer, so it runs in the constructor and is already set when onCreate reaches
     * initImageLoader and defaultDisplayOption.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private DisplayImageOptions defaultDisplayOption() {
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, and IN_SAMPLE_POWER_OF_2
        // downsamples by powers of two. A 1000x1000 image therefore takes about 2 MB instead of 4
        // MB before any scaling.
        return new DisplayImageOptions.Builder().cacheInMemory(true).showImageForEmptyUri(R.drawable.default_image).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).handler(mHandler).build();
    }


    public String getDeviceUUID() {

        return DeviceUtil.getOldDeviceID();


    }

    public String getDeviceUUID2() {
        return DeviceUtil.getDeviceID();

    }


    /**
     * Writes the UUID from Configure into a hidden file on external storage; nothing is written
     * when the UUID is empty.
     */
    public void writeToDeviceFile() {
        String devFilePath = AppCacheDir.getHideDirOnSDCard(".ixvavex_uuid");
        File devFile = new File(devFilePath);
        String uuid = Configure.ins().getUUID();
        if (TextUtil.isNotEmpty(uuid)) {
            com.ixvavex.util.FileUtils.write(devFile, uuid);
        }
    }

    /**
     * Encrypts the old-style device id with CRYPTO_KEY, URL-encodes it as UTF-8 and caches it in
     * g_devCrypto. Every Java platform supports UTF-8, so the catch branch that yields null is not
     * reached in practice.
     */
    public String getAndroidIdCrypto() {

        if (TextUtil.isNotEmpty(g_devCrypto)) {
            return g_devCrypto;
        }

        String strData = getDeviceUUID();

        String data = Utils.authCrypto(strData, true, CRYPTO_KEY, 0);

        try {
            data = URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = null;
        }

        g_devCrypto = data;
        return data;
    }

    public boolean containsActivity(Class<? extends Activity> activityClass) {
        return mAppActivityLifecycle.contains(activityClass);
    }

    @Override
    public boolean finishActivity(Class<? extends Activity> cls) {
        return mAppActivityLifecycle.finish(cls);
    }

    @Override
    public void finishAllActivity(Class<?>... excepts) {
        mAppActivityLifecycle.finishAll(excepts);
    }

    /**
     * Null when no activity is currently tracked, for example while the app starts from a service
     * or after all activities have finished.
     */
    @Override
    @Nullable
    public Activity getCurrentActivity() {
        return mAppActivityLifecycle.current();
    }

    @Nullable
    public <T extends Activity> T findActivityByClass(Class<T> cls) {
        return mAppActivityLifecycle.find(cls);
    }

    @Override
    public int getStartActivityCount() {
        return mAppActivityLifecycle.count();
    }

    @Nullable
    @Override
    public Activity[] getStartedActivities() {
        return mAppActivityLifecycle.getAll();
    }

    public void addActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        mAppActivityLifecycle.addActivityLifecycleCallbacks(callback);
    }

    public void removeActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        mAppActivityLifecycle.removeActivityLifecycleCallbacks(callback);
    }

    public void addOnActivityCreatedListener(AppActivityLifecycle.OnActivityCreatedListener listener) {
        mAppActivityLifecycle.addOnActivityCreatedListener(listener);
    }

    public void removeOnActivityCreatedListener(AppActivityLifecycle.OnActivityCreatedListener listener) {
        mAppActivityLifecycle.removeOnActivityCreatedListener(listener);
    }

    public <T extends Activity> void setOnActivityCreatedListener(Class<T> cls, AppActivityLifecycle.OnActivityCreatedListener2<T> listener) {
        mAppActivityLifecycle.setOnActivityCreatedListener(cls, listener);
    }

    static {
        // Runs when the class loads, before any SmartRefreshLayout is inflated. These creators and
        // the initializer become the defaults for every refresh layout in the app.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, refreshLayout) -> {
            refreshLayout.setPrimaryColorsId(R.color.defined_red, android.R.color.white);
            return new MaterialHeader(context).setColorSchemeColors(Color.parseColor("#f32255"));
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, refreshLayout) -> new HappyClassicsFooter(context).setDrawableSize(20));

        // Each layout starts with load-more off and a header that can be dragged to twice its
        // height. Header and footer move the content, and the footer follows the content once
        // there is no more data.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, refreshLayout) -> {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setHeaderMaxDragRate(2);
            refreshLayout.setEnableHeaderTranslationContent(true);
            refreshLayout.setEnableFooterTranslationContent(true);
            refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        });
    }

    /**
     * Refreshes the word filter at most once per calendar day. t is today's local midnight, and a
     * fetch runs only when t is later than the stored time. For example, a stored value of
     * yesterday's midnight triggers a fetch; after it succeeds today's midnight is stored and
     * further calls today skip.
     */
    public void initSensitiveWords() {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        final long t = today.getTimeInMillis();
        if (t > NormalPrefs.getLong("init_sensitive_words_time", 0)) {
            // Error code -1 is retried up to 5 times, 350 apart, on top of 5 retries on timeout.
            ErrorRetry retry = new ErrorRetry.Builder()
                    .setRetryErrCode(-1)
                    .setRetryCount(5)
                    .setRetryDuration(350)
                    .build();
            SongDataMgr3.with(this).sensitiveWordList().setTimeoutRetryCount(5)
                    .setErrorRetry(retry)
                    .subscribe(new SongDataMgr3.Observable<SensitiveWordBean>() {

                        @Override
                        public SensitiveWordBean subscribeIO(HttpRes res) {
                            // Parsed on the IO side; a failed response yields null so observable
                            // can fall back to the stored copy.
                            return res.isSuccessful() ? JSON.parse(res.getResponseBody(), SensitiveWordBean.class) : null;
                        }

                        @Override
                        public boolean observableOnMain() {
                            // Returning false keeps observable off the main thread, so the
                            // database and filter work below does not block the UI.
                            return false;
                        }

                        @Override
                        public void observable(HttpRes res, SensitiveWordBean swb) {
                            // A fresh list is stored and applied. On failure the first cached row
                            // is used. If no cached row exists, nothing is applied and the
                            // timestamp is not written, so the next call fetches again.
                            if (swb != null) {
                                SensitiveWordTable.saveOrUpdate(swb);
                                initSensitiveWords(swb);
                            } else {
                                swb = CollectionUtil.getFirst(SensitiveWordTable.query());
                                if (swb != null) {
                                    initSensitiveWords(swb);
                                }
                            }
                        }

                        void initSensitiveWords(SensitiveWordBean swb) {
                            List<SensitiveWordBean.WordBean> words = JSON.arrayParse(swb.getLexicon(), SensitiveWordBean.WordBean.class);
                            // An empty list leaves the filter's current words in place, but
                            // today's timestamp is still stored. Null entries are skipped, and the
                            // set removes duplicate words.
                            if (!words.isEmpty()) {
                                Set<String> data = new HashSet<>();
                                for (SensitiveWordBean.WordBean word : words) {
                                    if (word != null) {
                                        data.add(word.getWord());
                                    }
                                }
                                SensitiveWordDFA.getInstance().setSensitiveWords(data);
                            }
                            // Written on both the fresh and the cached path, so a day served from
                            // the cache also counts as done.
                            NormalPrefs.edit().putLong("init_sensitive_words_time", t).apply();
                        }
                    });
        }
    }

    @Override
    public Resources getResources() {
        // Built on first use; later calls return the same wrapper around the platform resources.
        if (mBaseResources == null) {
            mBaseResources = new BaseResources(super.getResources());
        }
        return mBaseResources;
    }

    /**
     * The first call creates the list and starts the 60-second upload loop, even when action is
     * empty. Empty actions are never queued.
     */
    public void addUserAction(String action, String keyVal, String key, String val) {
        if (mParamUserAction == null) {
            mParamUserAction = new UserActionList();
            uploadUserAction();
        }
        if (TextUtil.isNotEmpty(action)) {
            mParamUserAction.addAction(action, keyVal, key, val);
        }
    }

    public void addUserAction(String action, String keyVal, String key) {
        addUserAction(action, keyVal, key, "");
    }

    public void addUserAction(String action, String keyVal) {
        addUserAction(action, keyVal, "", "");
    }

    public void addUserAction(String action) {
        addUserAction(action, "", "", "");
    }

    private void uploadUserAction() {
        getDefaultHandler().postDelayed(() -> {
            // Every 60 s, pending actions are sent and the list is cleared. The next cycle is
            // scheduled only when the report's response arrives. With nothing pending, the check
            // is simply scheduled again.
            if (mParamUserAction.actionSize() > 0) {
                SongDataMgr3.with(AppApplication.this).middleReport(mParamUserAction)
                        .call(res -> uploadUserAction());
                mParamUserAction.clearAction();
            } else {
                uploadUserAction();
            }
        }, 60000);
    }

    public ConfigInfo getConfig() {
        return AppConfig.instance.get();
    }

    public ConfigInfo.NobleConfig.ImagePath getNobleImages(int level_id) {
        // Fails with a NullPointerException if the config or its noble section is missing; returns
        // the image paths for the given level.
        return getConfig().getNobleConfig().getImagePath(level_id);
    }

    /**
     * Compares the Base64 SHA digest of the first signing certificate with a fixed value, ignoring
     * case. The digest is trimmed because Base64.DEFAULT appends a newline, and the value is
     * accepted with or without one trailing "=". Returns false on any error or when there is no
     * signature.
     */
    public boolean isGoogleApp() {
        boolean ret = false;
        try {
            final String tempSign = "JAFB6KFPLJYVFSWL9VNSNEDXJBW";
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures.length > 0) {
                Signature sign = info.signatures[0];
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(sign.toByteArray());
                String tem = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT).trim();
                ret = tempSign.equalsIgnoreCase(tem) || (tempSign + "=").equalsIgnoreCase(tem);
            }
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public Integer getVersionCode() {
        return 587;
    }

    @Override
    public String getVersionDesc() {
        // Returns the cached text after the first successful read. A failed read returns the
        // fallback message without caching it, so the asset is read again next time.
        if (mVersionDesc != null) return mVersionDesc;
        try {
            InputStream inputStream = getAssets().open("bin/abcxxxoooxxz.bin");
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String temp;
            while ((temp = in.readLine()) != null) {
                // Blank lines are skipped, and the marker line becomes an empty line. Other lines
                // lose the 12-character "IxvaVex---" prefix if present, then are Base64-decoded
                // and given one line each.
                if (temp.isEmpty()) continue;
                if (temp.equals("11129151111915111091509")) {
                    builder.append("\n");
                } else {
                    if (temp.startsWith("IxvaVex---")) temp = temp.substring(12);
                    byte[] bytes = Base64.decode(temp, Base64.DEFAULT);
                    builder.append(new String(bytes));
                    builder.append("\n");
                }
            }
            mVersionDesc = builder.toString();
            in.close();
            return mVersionDesc;
        } catch (Exception e) {
            return "Update version is empty!";
        }
    }

    @Override
    public long getBuildTime() {
        // Non-empty lines are concatenated and parsed as one long. A successful result is cached;
        // any failure returns 0 and is tried again on the next call.
        if (mBuildTime != null) return mBuildTime;
        try {
            InputStream inputStream = getAssets().open("bin/abcbuildtime.bin");
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String temp;
            while ((temp = in.readLine()) != null) {
                if (temp.isEmpty()) continue;
                builder.append(temp);
            }
            in.close();
            mBuildTime = CastUtil.parseLong(builder.toString());
            return mBuildTime;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public HappyDialogBuilder getHappyDialogBuilder() {
        return HappyDialogBuilderImpl.get(this);
    }

    @Override
    public String getVersionName() {
        return "5.8.7";
    }

    @Override
    public boolean isDebugBuild() {
        // Always false, so onCreate configures logging with the release settings.
        return false;
    }
}//end class
