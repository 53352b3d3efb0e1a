/*
 * Runs the launch screen: onCreate sends launch analytics, creates a desktop shortcut once when
 * Configure allows it, and runs app-wide setup (host check, config load, GoBelieve setup). It then
 * schedules a runnable on mHandler that, after DELAY_TIME, opens MainActivity or LoginActivity and
 * finishes the splash. A pending language restart instead opens MainActivity at once. isLogged
 * reads the last uid and token from Configure and, when both are valid, also seeds
 * UserInfoManager, so it is called just before a screen is chosen. onDestroy cancels whichever
 * runnable mStartActivityRun holds.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import com.talmetec.AFAnalytics;
import com.ixvavex.AppApplication;
import com.ixvavex.AppConfig;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.NoticeConfig;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.shared_prefs.NoticeConfigPrefs;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.TextUtil;

public class SplashActivity extends AppHappyActivity {

    /**
     * Milliseconds the splash stays up before the next screen opens; 2000 ms is two seconds.
     */
    private static final long DELAY_TIME = 2000;

    private Handler mHandler;

    /**
     * Holds the delayed start task so onDestroy can cancel exactly the runnable that was posted;
     * onCreate may replace it before posting.
     */
    private Runnable mStartActivityRun;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Turns off the enter animation for the splash itself.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreateTheme(ActivityTheme activityTheme) {
        super.onCreateTheme(activityTheme);
        activityTheme.setBackground(null);
        activityTheme.setStatusBarColor(Color.TRANSPARENT);
        activityTheme.setOrientationPortrait(true);
        activityTheme.setTranslucentStatus(true);
        // Swipe-back is off, so the splash leaves only through its own delayed start.
        activityTheme.setSlideBackFinish(false);
        activityTheme.setNavigationBarColor(Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserAction.renewUserAction(this.getApplicationContext());
        new UserAction("app_launch_open").post();
        AFAnalytics.obtain("af_app_launch_open").post();
        setContentView(R.layout.activity_splash);
        mHandler = new Handler();
        mStartActivityRun = this::startActivityRun;

        WebUtil.isNotit = false;

        DeviceDisplay.instance.initialization(this);
        // The flag is cleared right after the broadcast, so the shortcut request goes out only
        // once until something sets the flag again.
        if (Configure.ins().isEnableCreateShortCut()) {
            addShortcut();
            Configure.ins().setEnableCreateShortCut(false);
        }
        AppApplication.get().initSensitiveWords();


        //检查域名
        AppApplication.get().checkHost();
        //检查配置
        AppConfig.instance.loadConfig();
        //配置gobelieve
        GoBelieveIM.inst.setup(AppApplication.get().getConfig().getGobelieve());

        //校验过语言后需重新启动一下
        if(Configure.ins().isRestartForLanguage()){
            // Goes straight to MainActivity without the delay; nothing is posted on mHandler and
            // the notice config refresh below is skipped.
            ActivityUtil.startActivity(this, MainActivity.class);
            finish();
            return;
        }

        Intent intent = getIntent();
        // This path starts MainActivity through its own runnable, kept in mStartActivityRun so
        // onDestroy cancels it, and the splash is finished after the start.
        if (isLogged() && intent.getBooleanExtra("backToAccount", false)) {
            mStartActivityRun = () -> {
                ActivityUtil.startActivity(SplashActivity.this, MainActivity.class);
                finish();
            };
            mHandler.postDelayed(mStartActivityRun, DELAY_TIME);
            return;
        }
        // Default path: after two seconds startActivityRun checks login again and picks
        // MainActivity or LoginActivity.
        mHandler.postDelayed(mStartActivityRun, DELAY_TIME);

        long lastModified = NoticeConfigPrefs.lastModified();
        // refresh the notice config every 2 hours
        if (System.currentTimeMillis() - lastModified > 2 * 60 * 60 * 1000) {
            // This check runs only on the default path; for example a config stored three hours
            // ago gives 10,800,000 ms, above the 7,200,000 ms limit, so a new one is fetched and
            // saved through NoticeConfigPrefs.put.
            SongDataMgr3.with(getApplication()).getNoticeConfig()
                    .into(NoticeConfig.class, (res, config) -> NoticeConfigPrefs.put(config));
        }
    }

    /**
     * Counts the user as logged in only when the last uid is positive and the last token is
     * non-empty; on success it also writes the uid and account into UserInfoManager before any
     * screen opens.
     */
    private boolean isLogged() {
        int uid = Configure.ins().getLastUid();
        String token = Configure.ins().getLastToken();
        boolean isLogged = uid > 0 & TextUtil.isNotEmpty(token);
        if (isLogged) {
            UserInfoManager.getInstance().setMyUid(uid);
            UserInfoManager.getInstance().setMyAccount(Configure.ins().getLastAccount());
        }
        return isLogged;
    }

    /**
     * Asks the launcher by broadcast to add a shortcut named after the app that relaunches this
     * activity with ACTION_MAIN; the new-task flag is needed because the launcher starts it from
     * outside this app's tasks.
     */
    private void addShortcut() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        //快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                getString(R.string.app_name));

        shortcut.putExtra("duplicate", false); //不允许重复创建
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);

        shortcutIntent.setClassName(this, this.getClass().getName());
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // 快捷方式的图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
                this, R.mipmap.ic_app_logo);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        sendBroadcast(shortcut);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the splash is closed before the two seconds pass, the pending start is dropped so no
        // screen opens after it is gone.
        mHandler.removeCallbacks(mStartActivityRun);
    }

    /**
     * Login is checked when the delay ends, not at creation, so the choice uses Configure as it
     * stands at that moment.
     */
    private void startActivityRun() {
        if (isLogged()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
