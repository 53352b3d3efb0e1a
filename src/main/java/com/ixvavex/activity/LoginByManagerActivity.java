/*
 * Login screen offering five sign-in routes: account and password, Google, Facebook, LINE, and a
 * fast device-based login. Text watchers copy the two input fields into mLoginAccount and
 * mLoginPwd, which onLoginClick reads together with mLoginType. Each route shows one shared
 * loading dialog, posts UserAction and AFAnalytics events, and then calls either
 * AuthorizedLoginGeneralize or SongDataMgr3. Every successful route ends in onLoginSuccessful,
 * which brings up a fresh MainActivity. The AuthorizedLoginGeneralize helper is created in
 * onCreate, is told about onStart, and is destroyed in onFinish, so it must not be used before
 * onCreate or after onFinish.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.talmetec.AFAnalytics;
import com.torvinor.im.IMService;
import com.torvinor.im.IMSyncKey;
import com.quatetia.DeveloperPrefs;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.controller.AuthorizedLoginGeneralize;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.im.utils.IMMsgManager;
import com.ixvavex.ktv.handler.NewcomerFreeGiftCountDownTimer;
import com.ixvavex.manager.PluginManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.FastAccountInfo;
import com.ixvavex.model.LoginRes;
import com.ixvavex.model.LoginUserMgr;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.shared_prefs.UserAccountMgrPrefs;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.LoginType;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;

import de.greenrobot.event.EventBus;

public class LoginByManagerActivity extends BaseActivity {

    /**
     * Helper for the account, Google, Facebook and LINE logins; fast login bypasses it and talks
     * to SongDataMgr3 directly. Its lifecycle is driven by onCreate, onStart and onFinish.
     */
    private AuthorizedLoginGeneralize mAuthorizedLoginGeneralize;
    /**
     * Built the first time showLoginLoading runs and reused after that, so every login route shows
     * and hides the same dialog instance.
     */
    private LoadingDialog mLoginLoadingDialog;
    /**
     * Decides how accountLogin reads the typed account; it starts as PHONE and the switch button
     * toggles it between PHONE and ID.
     */
    private LoginType mLoginType = LoginType.PHONE;
    /**
     * Kept in sync with the account field by its text watcher, so onLoginClick sends exactly what
     * is typed; it starts empty.
     */
    private String mLoginAccount = "";
    /**
     * Kept in sync with the password field by its text watcher and passed unchanged to
     * accountLogin.
     */
    private String mLoginPwd = "";

    @Override
    protected void onCreate(AppApplication context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        setContentView(R.layout.activity_login_manager);

        EditText account = findViewById(R.id.et_account);
        EditText pwd = findViewById(R.id.et_password);
        ImageButton accountClear = findViewById(R.id.ib_clear_account);
        Button switchLoginType = findViewById(R.id.btn_switch_type);
        Button login = findViewById(R.id.btn_login);
        ImageButton pwdClear = findViewById(R.id.ib_pwd_clear);
        ImageButton seePassword = findViewById(R.id.ib_see_pwd);

        login.setOnClickListener(this::onLoginClick);
        // The view tag holds the current visibility state, and a missing tag counts as hidden. On
        // the first tap the tag is null, so visible is false, the password is shown in plain text
        // and the tag becomes true; the second tap masks it again.
        seePassword.setOnClickListener((v) -> {
            Object tag = v.getTag();
            boolean visible = tag instanceof Boolean ? (Boolean) tag : false;
            if (visible) {
                pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                pwd.setSelection(pwd.length());
                seePassword.setImageResource(R.drawable.ic_pwd_see_off);
            } else {
                pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwd.setSelection(pwd.length());
                seePassword.setImageResource(R.drawable.ic_pwd_see_on);
            }
            v.setTag(!visible);
        });
        // On every account edit, updates the clear icon, recomputes whether the login button is
        // enabled and empties the password field.
        account.addTextChangedListener(new SimpleTextWatcher.OnTextChanged((str) -> {
            mLoginAccount = str.toString();
            accountClear.setVisibility((mLoginAccount.isEmpty() ? View.INVISIBLE : View.VISIBLE));

            // The login button is enabled only when both fields have text.
            login.setEnabled(account.length() > 0 && pwd.length() > 0);

            // Clearing the password runs the password watcher as well, which empties mLoginPwd,
            // disables the login button and hides both password icons. As a result, any change to
            // the account forces the password to be typed again.
            pwd.setText(null);
            // Keeps focus on the account field, because the password reset above could otherwise
            // leave the user in the wrong field.
            account.requestFocus();
        }));
        // Seeds the field from the field value (empty on a fresh screen) after the watcher is
        // attached, so the clear icon and button state start out consistent.
        account.setText(this.mLoginAccount);
        account.setSelection(account.length());
        accountClear.setOnClickListener((v) -> account.setText(null));

        // Keeps mLoginPwd current and shows the eye and clear icons only while the password is
        // non-empty.
        pwd.addTextChangedListener(new SimpleTextWatcher.OnTextChanged((str) -> {
            mLoginPwd = str.toString();
            login.setEnabled(account.length() > 0 && pwd.length() > 0);

            seePassword.setVisibility(mLoginPwd.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            pwdClear.setVisibility(mLoginPwd.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }));

        pwdClear.setOnClickListener((v) -> pwd.setText(null));

        // The keyboard's Done action submits the form only when the login button is enabled.
        // Otherwise it returns false, so the editor's default handling still runs.
        pwd.setOnEditorActionListener((view, id, event) -> {
            return (id == EditorInfo.IME_ACTION_DONE && login.isEnabled() ? login.performClick() : false);
        });

        // Toggles PHONE to ID and back. The button text then names the other mode, and the hint
        // describes the input the current mode expects.
        switchLoginType.setOnClickListener((v) -> {
            mLoginType = ObjUtil.equals(LoginType.PHONE, mLoginType) ?
                    LoginType.ID : LoginType.PHONE;
            switchLoginType.setText(ObjUtil.equals(LoginType.ID, mLoginType) ?
                    R.string.switch_phone_email_login : R.string.switch_id_email_login);
            account.setHint(ObjUtil.equals(LoginType.ID, mLoginType) ?
                    R.string.account_input_hint2 : R.string.account_input_hint);
        });

        mAuthorizedLoginGeneralize = new AuthorizedLoginGeneralize(this);
        mAuthorizedLoginGeneralize.create();
        // Adds onLoginRequestSuccessful to the helper's callbacks, so the previous session is torn
        // down whenever the helper fires them.
        mAuthorizedLoginGeneralize.addOnLoginRequestSuccessfulCallbacks(this::onLoginRequestSuccessful);

        ImageButton ibGoogle = findViewById(R.id.ib_google);
        ImageButton ibFacebook = findViewById(R.id.ib_fb);
        ImageButton ibLine = findViewById(R.id.ib_line);
        ImageButton ibFast = findViewById(R.id.ib_fast);
        ibGoogle.setOnClickListener(this::onGoogleClick);
        // The Facebook button is removed from the layout when the app config asks for it to be
        // hidden.
        ibFacebook.setVisibility(context.getConfig().isHiddenFbLogin() ? View.GONE : View.VISIBLE);
        ibFacebook.setOnClickListener(this::onFacebookClick);
        ibLine.setOnClickListener(this::onLINEClick);
        // When the developer fast-login config is on, the fast button is hidden only if the UUID
        // account config request succeeds and its is_hidden_uuid_login flag is true. A failed
        // request leaves the button visible; the request is retried with ErrorRetry.obtain(5).
        // When the config is off, the button is always shown.
        if (DeveloperPrefs.instance.isFastLoginConfig()) {
            SongDataMgr3.with(this).getUUIDAccountConfig().setErrorRetry(ErrorRetry.obtain(5))
                    .call((res) ->
                            ibFast.setVisibility(res.isSuccessful() &&
                                    res.getJSONParser().getBoolean("is_hidden_uuid_login") ? View.GONE : View.VISIBLE));
        } else {
            ibFast.setVisibility(View.VISIBLE);
        }
        ibFast.setOnClickListener(this::onFastClick);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards onStart so the helper can act on the activity's start.
        mAuthorizedLoginGeneralize.onStart();
    }

    /**
     * Clears the state of the previously signed-in user: the media player, cached IM messages,
     * plugins, own user info, the music service, the GoBelieve IM session and the newcomer gift
     * timers. This lets the new account start clean.
     */
    private void onLoginRequestSuccessful(HttpRes res) {
        AppMusicMediaPlayer.get().release();
        IMMsgManager.getInstance().clear();
        PluginManager.getInstance().clear();
        UserInfoManager.getInstance().cleanMyInfo();
        EventNotify.stopMusicService();
        //facebook日志登出;
        AccessToken token = AccessToken.getCurrentAccessToken();
        // A Facebook logout is attempted only when a current token exists and has not expired.
        if (token != null && !token.isExpired()) {
            LoginManager.getInstance().logOut();
        }
        GoBelieveIM.inst.logout();
        NewcomerFreeGiftCountDownTimer.destroyAll();
    }

    /**
     * The loginRes argument is not read; every caller goes to the same place.
     */
    private void onLoginSuccessful(LoginRes loginRes) {
        AppApplication context = getAppApplication();
        // Looks up the existing MainActivity before finishAllActivity and startActivity run, so
        // that old instance can still be finished after the new one has been started.
        MainActivity activity = context.findActivityByClass(MainActivity.class);
        context.finishAllActivity(MainActivity.class);
        startActivity(MainActivity.class);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Starts Google sign-in after posting the click and start events. startTime is kept so a
     * failure report can include how long the attempt took.
     */
    private void onGoogleClick(View v) {
        showLoginLoading();
        long startTime = System.currentTimeMillis();
        new com.ixvavex.postbody.UserAction("app_login_google_click").post();
        AFAnalytics.obtain("af_app_login_button_click")
                .addParam("button", "google")
                .post();
        AFAnalytics.obtain("af_app_login_google_line_click")
                .addParam("button", "google")
                .post();
        AFAnalytics.obtain("af_app_login_google_click")
                .post();
        AFAnalytics.obtain("af_app_login_start")
                .addParam("login", "google")
                .post();
        AFAnalytics.obtain("af_app_login_screen_click")
                .addParam("button_click", "google")
                .post();
        mAuthorizedLoginGeneralize.googleLogin((res) -> {
            // Every result hides the loading dialog first, whatever its code.
            hideLoginLoading();
            switch (res.getCode()) {
                case 0:
                    new com.ixvavex.postbody.UserAction("app_login_google_success").post();
                    AFAnalytics.obtain("af_app_login_google_success")
                            .post();
                    AFAnalytics.obtain("af_app_login_success")
                            .addParam("login", "google")
                            .post();
                    onLoginSuccessful(res);
                    break;
                case -2129:
                    // user cancelled
                    TipHelper.showShort(R.string.your_cancel);
                    // Cancellation is reported with the fixed values -5 and user_cancel instead of
                    // the response's own code and message.
                    new com.ixvavex.postbody.UserAction("app_login_google_cancel")
                            .setExtra("code", -5, "msg", "user_cancel")
                            .post();
                    AFAnalytics.obtain("af_app_login_google_cancel")
                            .post();
                    AFAnalytics.obtain("af_app_login_cancel")
                            .addParam("login", "google")
                            .post();
                    break;
                default:
                    // Any other code counts as an error. The end time and the duration each call
                    // currentTimeMillis separately, so between fields and events they can differ
                    // by a few milliseconds.
                    new com.ixvavex.postbody.UserAction("app_login_google_cancel")
                            .setExtra("code", res.getCode(),
                                    "msg", res.getMsg(),
                                    "message", res.getMessage(),
                                    "start_time", startTime,
                                    "error_end_time", System.currentTimeMillis(),
                                    "request_duration", System.currentTimeMillis() - startTime)
                            .post();
                    AFAnalytics.obtain("af_app_login_google_error")
                            .addParam("code", res.getCode())
                            .addParam("msg", res.getMsg())
                            .addParam("message", res.getMessage())
                            .addParam("start_time", startTime)
                            .addParam("error_end_time", System.currentTimeMillis())
                            .addParam("request_duration", System.currentTimeMillis() - startTime)
                            .post();
                    AFAnalytics.obtain("af_app_login_error")
                            .addParam("login", "google")
                            .addParam("code", res.getCode())
                            .addParam("msg", res.getMsg())
                            .addParam("message", res.getMessage())
                            .addParam("start_time", startTime)
                            .addParam("error_end_time", System.currentTimeMillis())
                            .addParam("request_duration", System.currentTimeMillis() - startTime)
                            .post();
                    // Shows the server message, with the numeric code in brackets underneath, in a
                    // dialog that has only a positive button.
                    new AlertDialog3.Builder(true).setMessage(res.getMsg())
                            .setSubMessage("(" + res.getCode() + ")")
                            .setMessageGravity(Gravity.CENTER)
                            .setHideNegativeButton()
                            .show(this);
                    break;
            }
        });
    }

    /**
     * Starts Facebook sign-in; the loading dialog is shown before any event is posted.
     */
    private void onFacebookClick(View v) {
        showLoginLoading();
        new com.ixvavex.postbody.UserAction("app_login_facebook_click").post();
        AFAnalytics.obtain("af_app_login_facebook_click")
                .post();
        AFAnalytics.obtain("af_app_login_start")
                .addParam("login", "facebook")
                .post();
        mAuthorizedLoginGeneralize.facebookLogin((res) -> {
            hideLoginLoading();
            switch (res.getCode()) {
                // These three codes only hide the loading dialog and then return silently: no
                // toast, no event and no dialog.
                case -131981:
                case -121981:
                case 1121981:
                    break;
                case 0:
                    new com.ixvavex.postbody.UserAction("app_login_facebook_success").post();
                    AFAnalytics.obtain("af_app_login_facebook_success")
                            .post();
                    AFAnalytics.obtain("af_app_login_success")
                            .addParam("login", "facebook")
                            .post();
                    onLoginSuccessful(res);
                    break;
                case -2129:
                    // user cancelled
                    TipHelper.showShort(R.string.your_cancel);
                    new com.ixvavex.postbody.UserAction("app_login_facebook_cancel")
                            .setExtra("code", -5, "msg", "user_cancel")
                            .post();
                    AFAnalytics.obtain("af_app_login_facebook_cancel")
                            .post();
                    AFAnalytics.obtain("af_app_login_cancel")
                            .addParam("login", "facebook")
                            .post();
                    break;
                // This code shows a short toast instead of a dialog, and its events carry the
                // fixed message get_fb_history_err rather than res.getMessage().
                case 131981:
                    TipHelper.showShort(res.getMsg());
                    new com.ixvavex.postbody.UserAction("app_login_facebook_cancel")
                            .setExtra("code", res.getCode(),
                                    "msg", res.getMsg(),
                                    "message", "get_fb_history_err")
                            .post();
                    AFAnalytics.obtain("af_app_login_facebook_error")
                            .addParam("code", res.getCode())
                            .addParam("msg", res.getMsg())
                            .addParam("message", "get_fb_history_err")
                            .post();
                    AFAnalytics.obtain("af_app_login_error")
                            .addParam("login", "facebook")
                            .addParam("code", res.getCode())
                            .addParam("msg", res.getMsg())
                            .addParam("message", "get_fb_history_err")
                            .post();
                    break;
                // Any remaining code is logged with the response's own message and shown in the
                // same error dialog that the Google route uses.
                default:
                    new com.ixvavex.postbody.UserAction("app_login_facebook_cancel")
                            .setExtra("code", res.getCode(),
                                    "msg", res.getMsg(),
                                    "message", res.getMessage())
                            .post();
                    AFAnalytics.obtain("af_app_login_facebook_error")
                            .addParam("code", res.getCode())
                            .addParam("msg", res.getMsg())
                            .addParam("message", res.getMessage())
                            .post();
                    AFAnalytics.obtain("af_app_login_error")
                            .addParam("login", "facebook")
                            .addParam("code", res.getCode())
                            .addParam("msg", res.getMsg())
                            .addParam("message", res.getMessage())
                            .post();
                    new AlertDialog3.Builder(true).setMessage(res.getMsg())
                            .setSubMessage("(" + res.getCode() + ")")
                            .setMessageGravity(Gravity.CENTER)
                            .setHideNegativeButton()
                            .show(this);
                    break;
            }
        });
    }

    /**
     * Same flow as the Google route, except that the events are posted before the loading dialog
     * appears and failure reports carry no timing data.
     */
    private void onLINEClick(View v) {
        new com.ixvavex.postbody.UserAction("app_login_line_click").post();
        AFAnalytics.obtain("af_app_login_google_line_click")
                .addParam("button", "line")
                .post();
        AFAnalytics.obtain("af_app_login_line_click")
                .post();
        AFAnalytics.obtain("af_app_login_start")
                .addParam("login", "line")
                .post();
        showLoginLoading();
        mAuthorizedLoginGeneralize.LINELogin((res) -> {
            hideLoginLoading();
            switch (res.getCode()) {
                case 0:
                    new com.ixvavex.postbody.UserAction("app_login_line_success").post();
                    AFAnalytics.obtain("af_app_login_line_success")
                            .post();
                    AFAnalytics.obtain("af_app_login_success")
                            .addParam("login", "line")
                            .post();
                    onLoginSuccessful(res);
                    break;
                case -2129:
                    // user cancelled
                    TipHelper.showShort(R.string.your_cancel);
                    new com.ixvavex.postbody.UserAction("app_login_line_cancel")
                            .setExtra("code", -5, "msg", "user_cancel")
                            .post();
                    AFAnalytics.obtain("af_app_login_cancel")
                            .addParam("login", "line")
                            .post();
                    AFAnalytics.obtain("af_app_login_line_cancel")
                            .post();
                    break;
                default:
                    new com.ixvavex.postbody.UserAction("app_login_line_cancel")
                            .setExtra("code", res.getCode(),
                                    "msg", res.getMsg(),
                                    "message", res.getMessage())
                            .post();
                    AFAnalytics.obtain("af_app_login_line_error")
                            .addParam("code", res.getCode())
                            .addParam("msg", res.getMsg())
                            .addParam("message", res.getMessage())
                            .post();
                    AFAnalytics.obtain("af_app_login_error")
                            .addParam("login", "line")
                            .addParam("code", res.getCode())
                            .addParam("msg", res.getMsg())
                            .addParam("message", res.getMessage())
                            .post();
                    new AlertDialog3.Builder(true).setMessage(res.getMsg())
                            .setSubMessage("(" + res.getCode() + ")")
                            .setMessageGravity(Gravity.CENTER)
                            .setHideNegativeButton()
                            .show(this);
                    break;
            }
        });
    }

    /**
     * Fast login makes two chained requests. The first fetches a generated account keyed by the
     * app install time; the second activates that account's token. The loading dialog stays up
     * across both requests and is hidden only by whichever step ends the flow.
     */
    private void onFastClick(View v) {
        new com.ixvavex.postbody.UserAction("app_login_quick_click").post();
        AFAnalytics.obtain("af_app_login_button_click")
                .addParam("button", "fast")
                .post();
        AFAnalytics.obtain("af_app_login_quick_click")
                .post();
        AFAnalytics.obtain("af_app_login_start")
                .addParam("login", "fast")
                .post();
        AFAnalytics.obtain("af_app_login_screen_click")
                .addParam("button_click", "fast")
                .post();
        showLoginLoading();
        // The account lookup is retried on timeout up to 5 times, with ErrorRetry.obtain(5, 350L)
        // handling other errors.
        SongDataMgr3.with(this)
                .getAccountInfo(getAppApplication().getAppInstallTime())
                .setTimeoutRetryCount(5)
                .setErrorRetry(ErrorRetry.obtain(5, 350L))
                .into(FastAccountInfo.class, (res, info) -> {
                    // If the lookup fails, the chain stops here with a toast and no activation
                    // request.
                    if (res.isUnsuccessful()) {
                        hideLoginLoading();
                        TipHelper.showShort(res.getToast());
                        return;
                    }
                    // Activation is sent with setDelayed(1000), using the token from the lookup.
                    SongDataMgr3.with(this).activeAccount(info.getToken())
                            .setDelayed(1000)
                            .call(res2 -> {
                                hideLoginLoading();
                                if (res2.isSuccessful()) {
                                    // Marks the current account as a fast account, then records it
                                    // in the saved-accounts list with type QUICK_FAST and an empty
                                    // string in the slot after the nickname.
                                    NormalPrefs.edit().putBoolean("current_account_fast", true).apply();
                                    new UserAccountMgrPrefs().put(new LoginUserMgr(LoginType.QUICK_FAST.type, info.getUserId(),
                                            info.getToken(), info.getIMToken(), info.getNick(), "", System.currentTimeMillis()));
                                    // Stores the token and user id as the last account; the two
                                    // leading arguments are empty strings.
                                    Configure.ins().saveLastAccount("", "", info.getToken(), info.getUserId());
                                    Configure.ins().setImAcceseToken(info.getIMToken());
                                    Configure.ins().setAccountCreateTime(info.getCreateTime());
                                    // IM sync is keyed to the new user id and the GoBelieve client
                                    // gets the IM token before any screen that uses them is
                                    // opened.
                                    IMService.get().setSyncKey(new IMSyncKey(info.getUserId()));
                                    GoBelieveIM.inst.setAccessToken(info.getIMToken());

                                    new com.ixvavex.postbody.UserAction("app_login_quick_success", info.getUserId()).post();
                                    AFAnalytics.obtain("af_app_login_success")
                                            .addParam("login", "fast")
                                            .post();
                                    getAppApplication().getConfig().getUserConfigure().setTabIndex(String.valueOf(info.getTabIndex()));
                                    getAppApplication().getConfig().getUserConfigure().setShowFunction(info.getShowFunction());
                                    UserInfoManager userInfoManager = UserInfoManager.getInstance();
                                    // The user id is stored as a string but parsed to an int for
                                    // UserInfoManager, which then refreshes the user's own
                                    // profile.
                                    userInfoManager.setMyUid(CastUtil.parseInt(info.getUserId()));
                                    userInfoManager.updateMyInfo();
                                    // Builds a LoginRes from the fast account fields so this route
                                    // ends the same way as the others; the user id is passed both
                                    // as-is and as a string.
                                    onLoginSuccessful(LoginRes.obtain(info.getUserId(), info.getToken(),
                                            String.valueOf(info.getUserId()), info.getNick(), info.getIMToken()));
                                } else {
                                    // A failed activation shows the server message and code, and
                                    // the analytics event carries the toast text instead of a
                                    // code.
                                    new AlertDialog3.Builder(true).setMessage(res2.getMsg())
                                            .setSubMessage("(" + res2.getCode() + ")")
                                            .setMessageGravity(Gravity.CENTER)
                                            .setHideNegativeButton()
                                            .show(this);
                                    AFAnalytics.obtain("af_app_login_error")
                                            .addParam("login", "fast")
                                            .addParam("msg", res2.getToast())
                                            .post();
                                }
                            });
                });
    }

    /**
     * Submits the typed account and password with the current mLoginType. The keyboard is hidden
     * first so the loading dialog and any error dialog are not covered.
     */
    private void onLoginClick(View v) {
        AFAnalytics.obtain("af_app_login_start")
                .addParam("login", "account")
                .post();
        hideSoftInputFromWindow(getCurrentFocus());
        showLoginLoading();
        mAuthorizedLoginGeneralize.accountLogin(mLoginAccount, mLoginPwd, mLoginType, (res) -> {
            hideLoginLoading();
            if (res.getCode() == 0) {
                // Classifies the account for analytics, and the first matching test wins. If the
                // text equals the returned user id, it is an id: typing 12345 for user 12345 gives
                // "id". Otherwise, if CastUtil.parseLong yields a positive number, it is a phone.
                // Otherwise, if the text contains @, it is an email. An account that matches none
                // of these posts no typed success event.
                if (this.mLoginAccount.equals(String.valueOf(res.getUserId()))) {
                    AFAnalytics.obtain("af_app_login_success")
                            .addParam("login", "id")
                            .post();
                } else if (CastUtil.parseLong(this.mLoginAccount) > 0) {
                    AFAnalytics.obtain("af_app_login_success")
                            .addParam("login", "phone")
                            .post();
                } else if (this.mLoginAccount.contains("@")) {
                    AFAnalytics.obtain("af_app_login_success")
                            .addParam("login", "email")
                            .post();
                }
                // Repeats the same three tests for the per-type UserAction and success events.
                // Both chains must keep identical conditions, or the two reports will disagree.
                if (this.mLoginAccount.equals(String.valueOf(res.getUserId()))) {
                    new com.ixvavex.postbody.UserAction("app_login_id_success").post();
                    AFAnalytics.obtain("af_app_login_id_success")
                            .post();
                } else if (CastUtil.parseLong(this.mLoginAccount) > 0) {
                    new com.ixvavex.postbody.UserAction("app_login_phone_success").post();
                    AFAnalytics.obtain("af_app_login_phone_success")
                            .post();
                } else if (this.mLoginAccount.contains("@")) {
                    new com.ixvavex.postbody.UserAction("app_login_email_success").post();
                    AFAnalytics.obtain("af_app_login_email_success")
                            .post();
                }
                onLoginSuccessful(res);
            } else {
                // On failure the dialog is shown first. The same three-way classification then
                // picks the error events, comparing against the user id found in the failed
                // response.
                new AlertDialog3.Builder(true).setMessage(res.getMsg())
                        .setSubMessage("(" + res.getCode() + ")")
                        .setMessageGravity(Gravity.CENTER)
                        .setHideNegativeButton()
                        .show(this);
                if (this.mLoginAccount.equals(String.valueOf(res.getUserId()))) {
                    AFAnalytics.obtain("af_app_login_id_error")
                            .addParam("msg", res.getMessage())
                            .post();
                    AFAnalytics.obtain("af_app_login_error")
                            .addParam("login", "id")
                            .post();
                } else if (CastUtil.parseLong(this.mLoginAccount) > 0) {
                    AFAnalytics.obtain("af_app_login_phone_error")
                            .addParam("msg", res.getMessage())
                            .post();
                    AFAnalytics.obtain("af_app_login_error")
                            .addParam("login", "phone")
                            .post();
                } else if (this.mLoginAccount.contains("@")) {
                    AFAnalytics.obtain("af_app_login_email_error")
                            .addParam("msg", res.getMessage())
                            .post();
                    AFAnalytics.obtain("af_app_login_error")
                            .addParam("login", "email")
                            .post();
                }
            }

        });
    }

    /**
     * Builds the dialog once, so that touching outside it does not dismiss it while a request is
     * running, and later calls just show it again.
     */
    private void showLoginLoading() {
        if (this.mLoginLoadingDialog == null) {
            mLoginLoadingDialog = new LoadingDialog.Builder(true)
                    .setTitle(R.string.loginning).setCanceledOnTouchOutside(false).show(this);
        } else {
            mLoginLoadingDialog.show(this);
        }
    }

    /**
     * Does nothing if the dialog has never been built.
     */
    private void hideLoginLoading() {
        if (this.mLoginLoadingDialog != null)
            mLoginLoadingDialog.dismiss();
    }

    /**
     * Finishes the activity, and the zero transition arguments suppress the exit animation.
     */
    private void finishNotAnim() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Releases the login helper, then unregisters the activity from the default EventBus.
        mAuthorizedLoginGeneralize.destroy();
        EventBus.getDefault().unregister(this);
    }
}
