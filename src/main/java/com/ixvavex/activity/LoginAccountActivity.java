/*
 * Shows an account-and-password sign-in screen that also offers Facebook and LINE sign-in, and
 * hands a successful LoginRes back to the caller. A caller gets a launcher from obtainLauncher and
 * launches it with a LoginType, which picks the field hint and the title. The caller gets a result
 * only when sign-in succeeds. All three sign-in paths run through the AuthorizedLoginGeneralize
 * controller, which is created in onCreate, forwarded onStart and destroyed in onFinish. Each path
 * shows the shared loading dialog and posts analytics events, then either stores the result and
 * finishes or reports the failure. The screen also listens on EventBus for a RegisterEvent, which
 * fills both fields and submits them.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmetec.AFAnalytics;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.RegistActivity2;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.controller.AuthorizedLoginGeneralize;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.RegisterEvent;
import com.ixvavex.model.LoginRes;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.LoginType;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;

import de.greenrobot.event.EventBus;

public class LoginAccountActivity extends BaseActivity {

    /**
     * Registers the result contract on the given activity and returns its launcher. As with any
     * registerForActivityResult call, this has to run before that activity reaches the started
     * state. The launch input travels as the login_type extra that onCreate reads back.
     */
    @SuppressWarnings("SameParameterValue")
    public static ActivityResultLauncher<LoginType> obtainLauncher(
            BaseActivity activity, ActivityResultCallback<LoginRes> callback) {
        return activity.registerForActivityResult(
                new ActivityResultContract<LoginType, LoginRes>() {
                    @NonNull
                    @Override
                    public Intent createIntent(@NonNull Context context, LoginType type) {
                        Intent intent = new Intent(context, LoginAccountActivity.class);
                        intent.putExtra("login_type", type);
                        return intent;
                    }

                    @Override
                    public LoginRes parseResult(int resultCode, Intent intent) {
                        // Only the private RESULT_CODE written by setResult(LoginRes) counts as
                        // success. A plain finish, such as the cancel button, leaves the default
                        // result code, so null comes back.
                        if (resultCode == RESULT_CODE && intent != null) {
                            return (LoginRes) intent.getSerializableExtra("login_res");
                        }
                        return null;
                    }
                }, res -> {
                    // Null results are dropped here, so the caller's callback runs only after a
                    // successful sign-in and never has to check for null.
                    if (res != null) {
                        callback.onActivityResult(res);
                    }
                }
        );
    }

    /**
     * Controller behind all three sign-in paths. It is created in onCreate, gets onStart forwarded
     * to it, and is destroyed in onFinish.
     */
    private AuthorizedLoginGeneralize mAuthorizedLoginGeneralize;

    /**
     * Preferences key for the account used at the last successful account login; onCreate reads it
     * to prefill the account field.
     */
    private static final String PREFS_LAST_INPUT_ACCOUNT = "last_login_input_account";

    private LoginType mLoginType;
    /**
     * These fields mirror the two text fields through their watchers, and onLoginClick sends these
     * values rather than reading the views.
     */
    private String mLoginAccount = "";
    private String mLoginPwd = "";
    private LoadingDialog mLoadingDialog;

    /**
     * Shared by setResult(LoginRes) and the contract's parseResult, which must agree on it for a
     * result to reach the caller.
     */
    private static final int RESULT_CODE = 0x503;

    @Override
    protected void onCreate(AppApplication application, @Nullable Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);

        // Paired with the unregister in onFinish; without this registration onEventMainThread
        // never receives RegisterEvent posts.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_login_account);

        // Can be null if the screen was started without the extra; the hint chain below then falls
        // through to the generic hint.
        mLoginType = (LoginType) getIntent().getSerializableExtra("login_type");

        mLoadingDialog = new LoadingDialog.Builder(true)
                .setTitle(R.string.loginning)
                .setCanceledOnTouchOutside(false)
                .create();

        findViewById(R.id.ib_cancel).setOnClickListener(v -> finish());

        ActionBarView mActionBarView = findViewById(R.id.actionbar_view);

        EditText et_account = findViewById(R.id.et_account);
        EditText et_password = findViewById(R.id.et_password);
        ImageButton ib_clear_account = findViewById(R.id.ib_clear_account);
        Button btn_login = findViewById(R.id.btn_login);
        ImageButton ib_pwd_clear = findViewById(R.id.ib_pwd_clear);
        ImageButton ib_see_pwd = findViewById(R.id.ib_see_pwd);

        btn_login.setOnClickListener(this::onLoginClick);
        findViewById(R.id.btn_forgot_password).setOnClickListener(this::onButtonClick);
        findViewById(R.id.btn_register).setOnClickListener(this::onButtonClick);

        // The view tag records whether the password is currently shown, and a missing tag counts
        // as hidden, so the first tap reveals it. Each branch swaps the transformation and moves
        // the cursor back to the end of the text. It also swaps the icon, and then the tag is
        // flipped.
        ib_see_pwd.setOnClickListener(v -> {
            Object tag = v.getTag();
            boolean state = tag instanceof  Boolean ?(Boolean)tag:false;
            if(state)
            {
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_password.setSelection(et_password.length());
                ib_see_pwd.setImageResource(R.drawable.ic_pwd_see_off);
            }else {
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_password.setSelection(et_password.length());
                ib_see_pwd.setImageResource(R.drawable.ic_pwd_see_on);
            }
            v.setTag(!state);
        });

        // ID keeps the layout's own action bar title; only EMAIL and PHONE set one here.
        if (mLoginType == LoginType.ID) {
            et_account.setHint(R.string.account_input_id_email_hint);
        } else if (mLoginType == LoginType.EMAIL) {
            et_account.setHint(R.string.account_input_email_hint);
            mActionBarView.setTitle(R.string.login_title_email);
        } else if (mLoginType == LoginType.PHONE) {
            et_account.setHint(R.string.account_input_phone_hint);
            mActionBarView.setTitle(R.string.login_title_mobile);
        } else {
            et_account.setHint(R.string.account_input_hint);
        }

        // Falls back to the configured last account when no successful account login has saved one
        // yet.
        mLoginAccount = NormalPrefs.getString(PREFS_LAST_INPUT_ACCOUNT, Configure.ins().getLastAccount());


        // Any edit to the account clears the password, so a password typed for one account is not
        // sent with another. For that reason, code that fills both fields must set the account
        // first, as onEventMainThread does.
        et_account.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(s -> {
            mLoginAccount = s.toString();
            ib_clear_account.setVisibility(mLoginAccount.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            btn_login.setEnabled(et_account.length() > 0 && et_password.length() > 0);

            et_password.setText(null);
            et_account.requestFocus();
        }));

        // Set after the watcher is attached so that the watcher runs once for the prefilled
        // account and sets the clear button and the login button state.
        et_account.setText(mLoginAccount);
        et_account.setSelection(et_account.length());
        ib_clear_account.setOnClickListener(v -> et_account.setText(null));

        et_password.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(s -> {
            mLoginPwd = s.toString();
            btn_login.setEnabled(et_account.length() > 0 && et_password.length() > 0);
            ib_see_pwd.setVisibility(mLoginPwd.isEmpty() ? View.INVISIBLE : View.VISIBLE);

            ib_pwd_clear.setVisibility(mLoginPwd.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }));

        ib_pwd_clear.setOnClickListener(v -> et_password.setText(null));

        // Consumes the action only for Done while the login button is enabled and its click
        // listener ran; in every other case the keyboard handles the action itself.
        et_password.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_DONE && btn_login.isEnabled() && btn_login.performClick());

        mAuthorizedLoginGeneralize = new AuthorizedLoginGeneralize(this);
        // Must run before onStart, which forwards to this controller.
        mAuthorizedLoginGeneralize.create();

        Button btn_fb = findViewById(R.id.btn_fb);
        // Configuration can hide the Facebook button, but its click listener is attached either
        // way.
        btn_fb.setVisibility(application.getConfig().isHiddenFbLogin() ? View.GONE : View.VISIBLE);
        btn_fb.setOnClickListener(this::onFacebookClick);

        findViewById(R.id.btn_line).setOnClickListener(this::onLINEClick);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAuthorizedLoginGeneralize.onStart();
    }

    private void onFacebookClick(View v) {

        mLoadingDialog.show(this);
        new UserAction("app_login_facebook_click").post();
        AFAnalytics.obtain("af_app_login_facebook_click").post();
        AFAnalytics.obtain("af_app_login_start").addParam("login", "facebook").post();
        mAuthorizedLoginGeneralize.facebookLogin(res -> {

            // Dismissed before the switch so that every outcome, the silent codes included, leaves
            // no loading dialog on screen.
            mLoadingDialog.dismiss();

            switch (res.getCode()) {

                case 0:
                    new UserAction("app_login_facebook_success").post();
                    AFAnalytics.obtain("af_app_login_facebook_success").post();
                    AFAnalytics.obtain("af_app_login_success").addParam("login", "facebook").post();
                    // The result is stored before finishing so that the launcher's parseResult
                    // sees RESULT_CODE and the LoginRes extra.
                    setResult(res);
                    finishNotAnim();
                    break;

                // Handled as a user cancel: a short tip and cancel events, but no dialog. The
                // cancel event logs the fixed code -5 and "user_cancel" instead of the received
                // values.
                case -2129:
                    TipHelper.showShort(R.string.your_cancel);
                    new UserAction("app_login_facebook_cancel").setExtra("code", -5, "msg", "user_cancel").post();
                    AFAnalytics.obtain("af_app_login_facebook_cancel").post();
                    AFAnalytics.obtain("af_app_login_cancel").addParam("login", "facebook").post();
                    break;

                // these codes are ignored without a prompt
                case 1121981:
                case -121981:
                case -131981:
                    break;

                // Shows the result message as a tip, not a dialog, and tags the events with
                // get_fb_history_err in place of the result's own message.
                case 131981:
                    TipHelper.showShort(res.getMsg());
                    new UserAction("app_login_facebook_cancel").setExtra("code", res.getCode(), "msg", res.getMsg(), "message", "get_fb_history_err").post();
                    AFAnalytics.obtain("af_app_login_facebook_error").addParam("code", res.getCode()).addParam("msg", res.getMsg()).addParam("message", "get_fb_history_err").post();
                    AFAnalytics.obtain("af_app_login_error").addParam("login", "facebook").addParam("code", res.getCode()).addParam("msg", res.getMsg()).addParam("message", "get_fb_history_err").post();
                    break;

                // Any other code is logged and shown in a single-button dialog, with the code in
                // parentheses under the message; for example, a code of 500 shows "(500)".
                default:
                    new UserAction("app_login_facebook_cancel").setExtra("code", res.getCode(), "msg", res.getMsg(), "message", res.getMessage()).post();
                    AFAnalytics.obtain("af_app_login_facebook_error").addParam("code", res.getCode()).addParam("msg", res.getMsg()).addParam("message", res.getMessage()).post();
                    AFAnalytics.obtain("af_app_login_error").addParam("login", "facebook").addParam("code", res.getCode()).addParam("msg", res.getMsg()).addParam("message", res.getMessage()).post();
                    new AlertDialog3.Builder(true)
                            .setMessage(res.getMsg())
                            .setSubMessage("(" + res.getCode() + ")")
                            .setMessageGravity(Gravity.CENTER)
                            .setHideNegativeButton()
                            .show(this);
            }

        });
    }

    /**
     * Follows the same flow as onFacebookClick, but it has no silent codes and no tip-only case,
     * and it posts its click events before showing the loading dialog.
     */
    private void onLINEClick(View v) {

        new UserAction("app_login_line_click").post();
        AFAnalytics.obtain("af_app_login_google_line_click").addParam("button", "line").post();
        AFAnalytics.obtain("af_app_login_line_click").post();
        AFAnalytics.obtain("af_app_login_start").addParam("login", "line").post();

        mLoadingDialog.show(this);

        mAuthorizedLoginGeneralize.LINELogin(res -> {

            mLoadingDialog.dismiss();

            switch (res.getCode()) {

                case 0:
                    new UserAction("app_login_line_success").post();
                    AFAnalytics.obtain("af_app_login_line_success").post();
                    AFAnalytics.obtain("af_app_login_success").addParam("login", "line").post();
                    setResult(res);
                    finishNotAnim();
                    break;

                case -2129:
                    TipHelper.showShort(R.string.your_cancel);
                    new UserAction("app_login_line_cancel").setExtra("code", -5, "msg", "user_cancel").post();
                    AFAnalytics.obtain("af_app_login_cancel").addParam("login", "line").post();
                    AFAnalytics.obtain("af_app_login_line_cancel").post();
                    break;

                default:
                    new UserAction("app_login_line_cancel").setExtra("code", res.getCode(), "msg", res.getMsg(), "message", res.getMessage()).post();
                    AFAnalytics.obtain("af_app_login_line_error").addParam("code", res.getCode()).addParam("msg", res.getMsg()).addParam("message", res.getMessage()).post();
                    AFAnalytics.obtain("af_app_login_error").addParam("login", "line").addParam("code", res.getCode()).addParam("msg", res.getMsg()).addParam("message", res.getMessage()).post();
                    new AlertDialog3.Builder(true)
                            .setMessage(res.getMsg())
                            .setSubMessage("(" + res.getCode() + ")")
                            .setMessageGravity(Gravity.CENTER)
                            .setHideNegativeButton()
                            .show(this);
            }

        });

    }

    /**
     * Sends the mirrored account and password together with mLoginType. The soft keyboard is
     * hidden and the loading dialog shown before the asynchronous call, and the callback dismisses
     * the dialog first.
     */
    private void onLoginClick(View v) {
        AFAnalytics.obtain("af_app_login_start").addParam("login", "account").post();
        hideSoftInputFromWindow(getCurrentFocus());
        mLoadingDialog.show(this);
        mAuthorizedLoginGeneralize.accountLogin(mLoginAccount, mLoginPwd, mLoginType, res -> {
            mLoadingDialog.dismiss();
            if (res.getCode() == 0) {

                // Classifies the account for analytics. It counts as an id when it equals the
                // returned user id as text, a phone when CastUtil parses it to a positive number,
                // and an email when it contains "@"; anything else posts no typed event. For
                // example, "12345" with user id 12345 is an id, while "12345" with a different
                // user id is a phone.
                if (mLoginAccount.equals(String.valueOf(res.getUserId()))) {
                    AFAnalytics.obtain("af_app_login_success").addParam("login", "id").post();
                } else {
                    long value = CastUtil.parseLong(mLoginAccount);
                    if (value > 0) {
                        AFAnalytics.obtain("af_app_login_success").addParam("login", "phone").post();
                    } else {
                        if (mLoginAccount.contains("@")) {
                            AFAnalytics.obtain("af_app_login_success").addParam("login", "email").post();
                        }
                    }
                }

                // Saved only on success, so the next time this screen opens it prefills the last
                // account that signed in.
                NormalPrefs.edit().putString(PREFS_LAST_INPUT_ACCOUNT, mLoginAccount).apply();

                // Repeats the same three-way classification for the per-type success events.
                if (mLoginAccount.equals(String.valueOf(res.getUserId()))) {
                    new UserAction("app_login_id_success").post();
                    AFAnalytics.obtain("af_app_login_id_success").post();
                } else {
                    long value = CastUtil.parseLong(mLoginAccount);
                    if (value > 0) {
                        new UserAction("app_login_phone_success").post();
                        AFAnalytics.obtain("af_app_login_phone_success").post();
                    } else {
                        if (mLoginAccount.contains("@")) {
                            new UserAction("app_login_email_success").post();
                            AFAnalytics.obtain("af_app_login_email_success").post();
                        }
                    }
                }
                // Uses setResult(LoginRes), so the caller receives the LoginRes extra under
                // RESULT_CODE.
                setResult(res);
                finishNotAnim();
            } else {
                // On failure the dialog is shown for every account type; the classification below
                // only picks which error events are posted.
                new AlertDialog3.Builder(true)
                        .setMessage(res.getMsg())
                        .setSubMessage("(" + res.getCode() + ")")
                        .setMessageGravity(Gravity.CENTER)
                        .setHideNegativeButton()
                        .show(this);

                if (mLoginAccount.equals(String.valueOf(res.getUserId()))) {
                    AFAnalytics.obtain("af_app_login_id_error").addParam("msg",res.getMessage()).post();
                    AFAnalytics.obtain("af_app_login_error").addParam("login", "id").post();
                } else {
                    long value = CastUtil.parseLong(mLoginAccount);
                    if (value > 0) {
                        AFAnalytics.obtain("af_app_login_phone_error").addParam("msg",res.getMessage()).post();
                        AFAnalytics.obtain("af_app_login_error").addParam("login", "phone").post();
                    } else {
                        if (mLoginAccount.contains("@")) {
                            AFAnalytics.obtain("af_app_login_email_error").addParam("msg",res.getMessage()).post();
                            AFAnalytics.obtain("af_app_login_error").addParam("login", "email").post();
                        }
                    }
                }
            }
        });
    }

    /**
     * Routes taps on the register and forgot-password buttons. For ID login, the forgot-password
     * target depends on TextUtil.isEmail: an email-like account opens FindPassWordActivity, and
     * any other account opens the web reset page. Every other login type goes straight to
     * FindPassWordActivity.
     */
    private void onButtonClick(View v) {
        if (v.getId() == R.id.btn_register) {
            AppApplication.get().addUserAction("click_regist");

            startActivity(RegistActivity2.class);
        } else if (v.getId() == R.id.btn_forgot_password) {
            AppApplication.get().addUserAction("click_forget_password");
            if (mLoginType.equals(LoginType.ID)) {
                if (TextUtil.isEmail(mLoginAccount)) {
                    ActivityUtil.startActivity(FindPassWordActivity.class);
                } else {
                    ActivityUtil.startWebActivity(R.string.forgot_passwrod, "https://app.example/app/resetPassword/");
                }
            } else {
                ActivityUtil.startActivity(FindPassWordActivity.class);
            }
        }
    }

    /**
     * Stores res under login_res with RESULT_CODE. A null res leaves the activity result
     * unchanged, so the caller's parseResult returns null.
     */
    private void setResult(LoginRes res) {
        if (res != null) {
            Intent intent = new Intent();
            intent.putExtra("login_res", res);
            setResult(RESULT_CODE, intent);
        }
    }


    /**
     * Runs on the main thread for each posted RegisterEvent. It sets the account before the
     * password because the account watcher clears the password field. It then clicks login, which
     * sends the values the watchers have mirrored.
     */
    public void onEventMainThread(RegisterEvent event) {
        EditText et_account = findViewById(R.id.et_account);
        et_account.setText(event.getAccount());
        et_account.setSelection(et_account.length());
        EditText et_password = findViewById(R.id.et_password);
        et_password.setText(event.getPwd());
        et_password.setSelection(et_password.length());

        findViewById(R.id.btn_login).performClick();
    }

    /**
     * Calling overridePendingTransition(0, 0) right after finish suppresses the closing transition
     * animation.
     */
    private void finishNotAnim() {
        finish();
        overridePendingTransition(0, 0);
    }


    /**
     * Releases the controller and the EventBus registration that were set up in onCreate.
     */
    @Override
    protected void onFinish() {
        super.onFinish();
        mAuthorizedLoginGeneralize.destroy();
        EventBus.getDefault().unregister(this);
    }
}
