/*
 * Routes intents aimed at the app, from web links and internal requests, and then closes itself.
 * onPostCreate checks, in order, a close request, a karaoke room request, the original-track
 * download setting, app-scheme links and http(s) links, and each handled case returns. App links
 * either start Facebook web login or go to startUriAndFinish. When MainActivity is not running,
 * work is handed to WebCallbackWaitService after startForeground brings the app up. Any exception
 * while reading the link is ignored and ends in postFinish.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.torvinor.im.IMService;
import com.torvinor.im.IMSyncKey;
import com.ixvavex.AppApplication;
import com.ixvavex.AppConfig;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.LoginRes;
import com.ixvavex.model.LoginUserMgr;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.service.WebCallbackWaitService;
import com.ixvavex.shared_prefs.OriginalPrefs;
import com.ixvavex.shared_prefs.UserAccountMgrPrefs;
import com.ixvavex.util.LoginType;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;

/**
 * 网页调取应用操作
 */
public class WebCallbackActivity extends BaseActivity {

    /**
     * Sets up a transparent screen with no status bar colour and no slide-to-close, so the screen
     * stays invisible while it routes.
     */
    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setBackgroundColor(Color.TRANSPARENT);
        Activity activity = getAppApplication().getCurrentActivity();
        // The status bar icon style follows the current activity when it is an AppHappyActivity
        // and is dark otherwise.
        boolean isLightStatus = activity instanceof AppHappyActivity && ((AppHappyActivity) activity).isLightStatusBar();
        theme.setLightStatusBar(isLightStatus);
        theme.setStatusBarColor(Color.TRANSPARENT);
        theme.setSlideBackFinish(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Turns off the enter animation; finish turns off the exit one.
        overridePendingTransition(0, 0);
        // A bundle under "close" is what startForeground puts on its relaunch of this class, which
        // only needs to bring the task forward and then finish.
        if (getIntent().getBundleExtra("close") != null) {
            postFinish();
            return;
        }
        Bundle bundle = getIntent().getBundleExtra("start_kroom_arg");
        if (bundle != null) {
            int roomId = bundle.getInt("room_id");
            String roomName = bundle.getString("room_name");
            if (getAppApplication().containsActivity(KtvLiveActivity.class)) {
                Activity findActivity = getAppApplication().findActivityByClass(KtvLiveActivity.class);
                // A missing KtvLiveActivity instance reads as room 0.
                int lastRoomId = findActivity != null ? findActivity.getIntent().getIntExtra("RoomId", 0) : 0;
                // Same room: the toast names it by room name, or by id when the name is empty.
                // Different room: a generic in-room hint, and no second room is opened.
                if (lastRoomId == roomId) {
                    TipHelper.showShort("您已在房间 [" + TextUtil.firstNotEmpty(roomName, String.valueOf(lastRoomId)) + "]");
                } else {
                    TipHelper.showShort(R.string.in_room_hint);
                }
            } else {
                Intent intent = new Intent(this, KtvLiveActivity.class);
                intent.putExtra("RoomId", roomId);
                startActivity(intent);
            }
            postFinish();
            return;
        }
        Bundle originalBundle = getIntent().getBundleExtra("original_download_setting");
        if (originalBundle != null) {
            String[] titleRes = new String[]{
                    "自動下載",
                    "手動下載"
            };

            // Index 0 is automatic and index 1 manual, so the preselected item matches the stored
            // preference.
            int defaultRes = !OriginalPrefs.get().isAutoDownloadOriginal() ? 1 : 0;

            // The dialog is built on the current foreground activity, not on this transparent
            // screen.
            AlertDialog dlg = new AlertDialog.Builder(new ContextThemeWrapper(AppApplication.get().getCurrentActivity(), R.style.Theme_Dialog_Light_Alert))
                    .setTitle("原唱下載設置")
                    .setSingleChoiceItems(titleRes, defaultRes, (dialog, which) -> {
                        OriginalPrefs.get().setAutoDownloadOriginal(which == 0);
                        dialog.dismiss();
                    }).create();
            // This branch finishes only when the dialog closes, not through the shared postFinish
            // below.
            dlg.setOnDismissListener(dialog -> postFinish());
            dlg.show();
            return;
        }
        try {
            Uri uri = getIntent().getData();
            String uriString = (uri != null ? uri.toString() : "");
            if (uriString.startsWith("ixvavex://ixvavex.app2")
                    || uriString.startsWith("ixvavex://ixvavex.app")
                    || uriString.startsWith("ixvavex://ixvavex.webcallback")) {
                String lastPathSegment = uri.getLastPathSegment();
                // A link with no path segment only brings the app forward.
                if (TextUtil.isEmpty(lastPathSegment)) {
                    startForeground();
                    postFinish();
                    return;
                }
                // Facebook web login returns without finishing; onFBLoginHttpCallback closes the
                // screen when the reply arrives.
                if (lastPathSegment.equalsIgnoreCase("facebookWebLogin")) {
                    startForeground();
                    AppApplication.get().addUserAction(("app_login_facebook_web_call"));
                    String token = uri.getQueryParameter("token");
                    StringMap map = new StringMap();
                    map.put("type", "1");
                    map.put("access_token", token);
                    // Logs in with type "1" and the token from the link, retrying up to 3 times on
                    // timeout.
                    SongDataMgr3.with(this)
                            .login(map)
                            .showLoadingNow(R.string.loginning)
                            .setTimeoutRetryCount(3)
                            .call(res -> onFBLoginHttpCallback(token, res));
                    return;
                } else {
                    startUriAndFinish(uri);
                    return;
                }
            }

            // Plain web links open in the in-app browser through startWebAndFinish.
            if (uriString.startsWith("http://") || uriString.startsWith("https://")) {
                startWebAndFinish(uriString);
                return;
            }

        } catch (Exception ignore) {
        }
        // Reached for unknown links, a missing URI or a caught exception.
        postFinish();
    }

    /**
     * With MainActivity running, the link is handled at once; otherwise the service gets it after
     * the app is brought forward. A not-logged-in user sees a login hint, but the link is still
     * passed on.
     */
    private void startUriAndFinish(Uri uri) {
        if (getAppApplication().containsActivity(MainActivity.class)) {
            WebUtil.processUriFromWeb(uri, this);
            postFinish();
        } else {
            if (!getAppApplication().isLogin()) {
                TipHelper.showShort(R.string.please_login);
            }
            startForeground();
            Intent intent = new Intent(this, WebCallbackWaitService.class);
            intent.putExtra("web_uri", true);
            intent.setData(uri);
            startService(intent);
            postFinish();
        }
    }

    /**
     * Same split as startUriAndFinish, with WebViewActivity or the service receiving the web
     * address.
     */
    private void startWebAndFinish(String uriText) {
        if (getAppApplication().containsActivity(MainActivity.class)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ACTION_WEBVIEW_URL", uriText);
            appStartActivity(intent);
            postFinish();
        } else {
            if (!getAppApplication().isLogin()) {
                TipHelper.showShort(R.string.please_login);
            }
            startForeground();
            Intent intent = new Intent(this, WebCallbackWaitService.class);
            intent.putExtra("web_url_into", true);
            intent.putExtra("web_url", uriText);
            startService(intent);
            postFinish();
        }
    }

    /**
     * On success, saves the account to prefs, sets the IM token and sync key, saves the last
     * account and refreshes user info, all before reloadConfig, whose callback is the only place
     * MainActivity is started. On failure it logs the cancel, shows the server message and
     * finishes at once.
     */
    private void onFBLoginHttpCallback(String accessToken, HttpRes res) {
        if (res.isSuccessful()) {
            // The "user" object of the reply becomes the login result, tagged as a Facebook login.
            LoginRes loginRes = res.getJSONParser().getNonNull("user", LoginRes.class);
            loginRes.setLoginType(LoginType.FACEBOOK);

            UserAccountMgrPrefs accountMgrPrefs = new UserAccountMgrPrefs();
            accountMgrPrefs.put(new LoginUserMgr(LoginType.FACEBOOK.type, loginRes.getUserId(), loginRes.getToken(),
                    loginRes.getIMToken(), loginRes.getNick(), "", System.currentTimeMillis()));

            Configure.ins().setImAcceseToken(loginRes.getIMToken());
            IMService.get().setSyncKey(new IMSyncKey(loginRes.getUserId()));
            GoBelieveIM.inst.setAccessToken(loginRes.getIMToken());
            Configure.ins().saveLastAccount("", "", loginRes.getToken(), loginRes.getUserId());
            UserInfoManager manager = UserInfoManager.getInstance();
            manager.setMyUid(loginRes.getUserId());
            manager.updateMyInfo();
            manager.setMyAccount("");
            new UserAction("app_login_facebook_success").post();
            AppApplication.get().addUserAction("enter_main_home_page");
            AppConfig.instance.reloadConfig(this, newConfigInfo -> {
                appStartActivity(MainActivity.class);
                // 600 ms after MainActivity starts, finishAllActivity is called with
                // MainActivity.class.
                postDelayed(() -> AppApplication.get().finishAllActivity(MainActivity.class), 600);
            });
        } else {
            new UserAction("app_login_facebook_cancel", res.getToast()).post();
            TipHelper.showShort(res.getToast());
            finish();
        }
    }

    public void appStartActivity(Class<?> activityClazz) {
        appStartActivity(new Intent(this, activityClazz));
    }

    /**
     * Starts from the application context, which Android only allows with FLAG_ACTIVITY_NEW_TASK,
     * so the launch works whichever context the caller holds.
     */
    public void appStartActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getAppApplication().getApplicationContext().startActivity(intent);
    }

    private void startForeground() {
        // When the app's only started activity is this router, SplashActivity is started to launch
        // the app normally.
        if (getAppApplication().getStartActivityCount() == 1 && getAppApplication().containsActivity(getClass())) {
            appStartActivity(SplashActivity.class);
        } else {
            // Otherwise this class is started again with the "close" bundle, which brings the task
            // forward and finishes at once in onPostCreate.
            Intent intent = new Intent(this, getClass());
            Bundle bundle = new Bundle();
            bundle.putBoolean("close", true);
            intent.putExtra("close", bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appStartActivity(intent);
        }
    }

    /**
     * Finish waits 600 ms; every branch of onPostCreate ends here except Facebook login and the
     * download dialog.
     */
    private void postFinish() {
        postDelayed(this::finish, 600);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
