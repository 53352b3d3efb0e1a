/*
 * Presents the sign-in screen and sends every successful sign-in to one exit, startMainActivity,
 * which decides whether the account counts as new, sets the newcomer-task preferences and replaces
 * this screen with MainActivity. Phone and ID sign-in run in LoginAccountActivity through
 * mLoginAccountLauncher. Google, Facebook and LINE sign-in go through an AuthorizedLoginGeneralize
 * helper whose lifecycle follows onCreate, onStart and onFinish. Fast sign-in first obtains a
 * FastAccountInfo, then activates its token and stores the account locally. Server replies also
 * decide whether the fast and Facebook buttons show and fill a horizontal list of registration
 * rewards; resetConfig repeats those requests.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.AFAnalytics;
import com.torvinor.im.IMService;
import com.torvinor.im.IMSyncKey;
import com.quatetia.DeveloperPrefs;
import com.quatetia.IntoDeveloperOptionsClick;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.adapter.RegisterRewardAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.controller.AuthorizedLoginGeneralize;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.FastAccountInfo;
import com.ixvavex.model.LoginUserMgr;
import com.ixvavex.model.RegisterReward;
import com.ixvavex.model.gson.ConfigInfo;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.shared_prefs.NewcomerTaskPrefs;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.shared_prefs.UserAccountMgrPrefs;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.LoginType;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.DeviceUtil;
import com.ixvavex.utils.TextUtil;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity {

    /**
     * Opens LoginAccountActivity for a given LoginType. The result callback registered in onCreate
     * passes that screen's outcome straight to startMainActivity.
     */
    private ActivityResultLauncher<LoginType> mLoginAccountLauncher;
    /**
     * Runs the Google, Facebook and LINE flows. It is created in onCreate, forwarded onStart, and
     * destroyed in onFinish, so it lives exactly as long as this screen.
     */
    private AuthorizedLoginGeneralize mAuthorizedLoginGeneralize;
    /**
     * Built on the first showLoginLoading call and reused by every later sign-in attempt. It stays
     * null if no attempt was ever started, which is why dismissLoginLoading checks it first.
     */
    private LoadingDialog mLoadingDialog;


    /**
     * Feeds the horizontal reward list. Its data comes from the getRegisterRewardInfo reply in
     * onCreate and again in resetConfig.
     */
    private RegisterRewardAdapter mRegisterRewardAdapter;
    /**
     * Container of the reward list. On short screens it starts hidden and is opened only through
     * the preview button.
     */
    private ViewGroup mLayoutReceiveRewards;
    /**
     * Toggles the reward layout on short screens. Its tag records whether the layout is currently
     * open, and a null tag counts as closed.
     */
    private Button mBtnPreviewRewards;
    /**
     * Always given the same visibility as the preview button, so the icon and the button appear
     * and disappear together.
     */
    private ImageView mIvSee;

    /**
     * Account used for fast sign-in. It is null until a getAccountInfo reply succeeds, either from
     * the prefetch in initFastLogin or from the fetch inside onFastLoginClick. Once set,
     * onFastLoginClick skips the fetch and goes straight to activation.
     */
    private FastAccountInfo mFastAccountInfo;

    /**
     * Kept as a field because initFastLogin sets its visibility from an asynchronous config reply
     * after onCreate has returned.
     */
    private Button mBtnFast;

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        // Turns off slide-back finishing, so this screen can only be left through a completed
        // sign-in or the normal back handling.
        theme.setSlideBackFinish(false);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);

        // The opening events are posted before the layout is inflated. Chrome OS devices post one
        // extra event on top of the common two.
        new UserAction("app_login_open").post();
        AFAnalytics.obtain("af_app_login_open").post();
        if (DeviceUtil.isChromeOS()) {
            AFAnalytics.obtain("af_app_login_open_from_chrome").post();
        }


        setContentView(R.layout.activity_login);

        // Phone and ID sign-in both finish here. The result carries the login type, the
        // new-register flag and the creation time that startMainActivity needs.
        mLoginAccountLauncher = LoginAccountActivity.obtainLauncher(this, res -> {
            startMainActivity(res.getLoginType(), res.isNewRegister(), res.getCreateTime());
        });

        mAuthorizedLoginGeneralize = new AuthorizedLoginGeneralize(this);
        // create() has to run before onStart, because onStart forwards to this helper on every
        // start of the activity.
        mAuthorizedLoginGeneralize.create();

        IntoDeveloperOptionsClick.attachToView(this, findViewById(R.id.btn_developer_options), false);

        // Logs where each touch lands on the root view; see onRootViewTouch for the format and the
        // return value.
        findViewById(R.id.root_view).setOnTouchListener(this::onRootViewTouch);

        mBtnFast = findViewById(R.id.btn_fast);
        mBtnFast.setOnClickListener(this::onFastLoginClick);

        findViewById(R.id.btn_google).setOnClickListener(this::onGoogleClick);

        Button btnFacebook = findViewById(R.id.btn_facebook);
        // The initial visibility comes from the application's cached config. resetConfig later
        // re-evaluates it from a fresh config reply.
        btnFacebook.setVisibility(getAppApplication().getConfig().isHiddenFbLogin() ? View.GONE : View.VISIBLE);
        btnFacebook.setOnClickListener(this::onFacebookClick);

        findViewById(R.id.btn_login_line).setOnClickListener(this::onLINEClick);

        // Phone sign-in posts its events and opens LoginAccountActivity in PHONE mode. No loading
        // dialog is shown here, because that screen handles the sign-in and reports back through
        // the launcher.
        findViewById(R.id.btn_login_mobile).setOnClickListener((view) -> {
            new UserAction("app_login_phone_click").post();
            AFAnalytics.obtain("af_app_login_button_click")
                    .addParam("button", "mobile_login")
                    .post();
            AFAnalytics.obtain("af_app_login_phone_click").post();
            AFAnalytics.obtain("af_app_login_screen_click")
                    .addParam("button_click", "login_phone")
                    .post();
            mLoginAccountLauncher.launch(LoginType.PHONE);
        });

        // ID sign-in follows the same path as phone sign-in, but opens LoginAccountActivity in ID
        // mode.
        findViewById(R.id.btn_login_id).setOnClickListener((view) -> {
            new UserAction("app_login_id_click").post();
            AFAnalytics.obtain("af_app_login_button_click")
                    .addParam("button", "id_login")
                    .post();
            AFAnalytics.obtain("af_app_login_id_click").post();
            AFAnalytics.obtain("af_app_login_screen_click")
                    .addParam("button_click", "login_id")
                    .post();
            mLoginAccountLauncher.launch(LoginType.ID);
        });

        findViewById(R.id.btn_agreement_1).setOnClickListener((view) -> {

            AFAnalytics.obtain("af_app_login_button_click")
                    .addParam("button", "agreement_1")
                    .post();
            AFAnalytics.obtain("af_app_login_screen_click")
                    .addParam("button_click", "agreement_1")
                    .post();

            // WebViewActivity reads the page address and the title from these two extras.
            Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
            intent.putExtra("ACTION_WEBVIEW_URL", "http://site.example/agreement.html");
            intent.putExtra("ACTION_WEBVIEW_TITLE", getString(R.string.agreement));
            startActivity(intent);
        });

        findViewById(R.id.btn_agreement_2).setOnClickListener((view) -> {

            AFAnalytics.obtain("af_app_login_button_click")
                    .addParam("button", "agreement_2")
                    .post();
            AFAnalytics.obtain("af_app_login_screen_click")
                    .addParam("button_click", "agreement_2")
                    .post();

            // Same as the agreement button, but for the privacy page, with its own title string.
            Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
            intent.putExtra("ACTION_WEBVIEW_URL", "http://site.example/privacy.html");
            intent.putExtra("ACTION_WEBVIEW_TITLE", getString(R.string.privacy));
            startActivity(intent);

        });

        mLayoutReceiveRewards = findViewById(R.id.layout_receive_rewards);
        mBtnPreviewRewards = findViewById(R.id.btn_preview_rewards);
        mIvSee = findViewById(R.id.iv_see);
        // Trace from a null tag: show is false, so the layout becomes VISIBLE, the text becomes
        // close_reward and the tag becomes true. The next tap reads true, hides the layout,
        // restores the preview text and stores false.
        mBtnPreviewRewards.setOnClickListener((view) -> {
            boolean show = false;
            Object tag = view.getTag();
            if (tag instanceof Boolean) {
                show = (boolean) tag;
            }
            // The event names the current state: show_receive is posted when the tap is closing
            // the layout, and hide_receive when it is opening it.
            AFAnalytics.obtain("af_app_login_button_click")
                    .addParam("button", show ? "show_receive" : "hide_receive")
                    .post();
            AFAnalytics.obtain("af_app_login_screen_click")
                    .addParam("button_click", show ? "show_receive" : "hide_receive")
                    .post();
            // INVISIBLE rather than GONE keeps the layout's space reserved, so the views around it
            // do not shift when the rewards are toggled.
            mLayoutReceiveRewards.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            mBtnPreviewRewards.setText(show ? R.string.new_login_reward_preview : R.string.close_reward);
            view.setTag(!show);
        });

        mRegisterRewardAdapter = new RegisterRewardAdapter();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);


        // Once laid out, give each reward item a quarter of the list's inner width
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a 1080-pixel-wide list with 40 pixels of padding on each side has 1000
                // usable pixels, so each item gets 250 pixels.
                int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
                int itemWidth = width / 4;
                // The listener removes itself on its first call, so the layout manager, the
                // decoration and the adapter are attached only once, whatever later layouts
                // happen.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                // Sets each child's width to itemWidth whenever its offsets are computed. As a
                // result, four items fill the visible width and any further items scroll
                // horizontally.
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.width = itemWidth;
                        view.setLayoutParams(layoutParams);
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                });
                // The adapter is attached only after the width is known. Items are therefore never
                // laid out before they can be resized.
                recyclerView.setAdapter(mRegisterRewardAdapter);
            }
        });


        TextView tvDescr = findViewById(R.id.tv_descr);
        // Uses the span-styled description, in which the number is drawn larger; see
        // getSpanLoginDescr.
        tvDescr.setText(getSpanLoginDescr());


        // Prefetches the fast-sign-in account, so a later tap on the fast button can usually skip
        // the fetch.
        initFastLogin();


        // Fills the adapter from reward_list. On short screens the layout stays hidden behind the
        // preview button, whose tag is reset to closed. Other screens show the layout only when
        // there is at least one reward.
        SongDataMgr3.with(this).getRegisterRewardInfo().onlyOk((res) -> {
            mRegisterRewardAdapter.setData(res.getJSONParser().getList("reward_list", RegisterReward.class));
            if (DeviceDisplay.instance.isShortScreen()) {
                mLayoutReceiveRewards.setVisibility(View.INVISIBLE);
                // With zero rewards the button is GONE, so the close_reward text it falls back to
                // is never seen.
                mBtnPreviewRewards.setVisibility(mRegisterRewardAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                mBtnPreviewRewards.setText(mRegisterRewardAdapter.getItemCount() > 0 ? R.string.new_login_reward_preview : R.string.close_reward);
                mBtnPreviewRewards.setTag(null);
                mIvSee.setVisibility(mBtnPreviewRewards.getVisibility());
            } else {
                mLayoutReceiveRewards.setVisibility(mRegisterRewardAdapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards the start event to the sign-in helper, which was created in onCreate.
        mAuthorizedLoginGeneralize.onStart();
    }


    /**
     * Creates the dialog once, titled with the loginning string and not cancellable by an outside
     * touch. Every later call shows that same instance again.
     */
    private void showLoginLoading() {
        if (mLoadingDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(true);
            builder.setTitle(R.string.loginning);
            builder.setCanceledOnTouchOutside(false);
            mLoadingDialog = builder.create();
        }
        mLoadingDialog.show(this);
    }

    /**
     * Null-safe because startMainActivity calls this on the phone and ID paths, where no dialog
     * may ever have been created.
     */
    private void dismissLoginLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Runs in two passes. If no account is cached yet, it fetches one and, on success, calls
     * itself again. With the account cached, it activates the token, stores the account and opens
     * the main screen.
     */
    private void onFastLoginClick(View view) {

        new UserAction("app_login_quick_click").post();
        AFAnalytics.obtain("af_app_login_button_click")
                .addParam("button", "fast")
                .post();
        AFAnalytics.obtain("af_app_login_quick_click").post();
        AFAnalytics.obtain("af_app_login_start")
                .addParam("login", "fast")
                .post();
        AFAnalytics.obtain("af_app_login_screen_click")
                .addParam("button_click", "fast")
                .post();

        // Shown before either branch. The re-entry after a fetch shows the same reused dialog
        // again, so it stays up until success or an error dismisses it.
        showLoginLoading();

        if (mFastAccountInfo == null) {
            // The fetch uses up to 5 timeout retries and an error retry of 5 attempts with 350L as
            // its interval value. Only a successful reply caches the account and re-enters; a
            // failure closes the dialog and shows the reply's toast text.
            SongDataMgr3.with(this)
                    .getAccountInfo(getAppApplication().getAppInstallTime())
                    .setTimeoutRetryCount(5)
                    .setErrorRetry(ErrorRetry.obtain(5, 350L))
                    .into(FastAccountInfo.class, (res, accountInfo) -> {
                        if (res.isSuccessful()) {
                            mFastAccountInfo = accountInfo;
                            onFastLoginClick(view);
                        } else {
                            dismissLoginLoading();
                            TipHelper.showShort(res.getToast());
                        }
                    });

            return;
        }

        // Activation sends the cached token. Every local change below happens only after the
        // server accepts it.
        SongDataMgr3.with(this)
                .activeAccount(mFastAccountInfo.getToken())
                .setDelayed(1000)
                .call((res) -> {
                    if (res.isSuccessful()) {

                        // Records that the current account came from fast sign-in.
                        NormalPrefs.edit().putBoolean("current_account_fast", true).apply();

                        // Saves the account under QUICK_FAST with its user id, token, IM token,
                        // nickname, an empty string and the current time in milliseconds.
                        new UserAccountMgrPrefs().put(new LoginUserMgr(LoginType.QUICK_FAST.type, mFastAccountInfo.getUserId(), mFastAccountInfo.getToken(), mFastAccountInfo.getIMToken(), mFastAccountInfo.getNick(), "", System.currentTimeMillis()));
                        // All account state is written before startMainActivity, which builds
                        // NewcomerTaskPrefs from getLastUserId().
                        Configure.ins().saveLastAccount("", "", mFastAccountInfo.getToken(), mFastAccountInfo.getUserId());
                        Configure.ins().setImAcceseToken(mFastAccountInfo.getIMToken());
                        Configure.ins().setAccountCreateTime(mFastAccountInfo.getCreateTime());

                        // The IM sync key and the IM access token come from the same account, so
                        // the messaging layer is bound to the new user before the main screen
                        // opens.
                        IMService.get().setSyncKey(new IMSyncKey(mFastAccountInfo.getUserId()));
                        GoBelieveIM.inst.setAccessToken(mFastAccountInfo.getIMToken());

                        new UserAction("app_login_quick_success", mFastAccountInfo.getUserId()).post();

                        AFAnalytics.obtain("af_app_login_success")
                                .addParam("login", "fast")
                                .post();

                        // The tab index is stored as a string, and the show-function setting is
                        // copied from the account as it is.
                        getAppApplication().getConfig().getUserConfigure().setTabIndex(String.valueOf(mFastAccountInfo.getTabIndex()));
                        getAppApplication().getConfig().getUserConfigure().setShowFunction(mFastAccountInfo.getShowFunction());
                        UserInfoManager instance = UserInfoManager.getInstance();
                        // The user id arrives as a string and is parsed with CastUtil before it is
                        // set on UserInfoManager.
                        instance.setMyUid(CastUtil.parseInt(mFastAccountInfo.getUserId()));

                        instance.updateMyInfo();

                        startMainActivity(LoginType.QUICK_FAST, mFastAccountInfo.isRegister(), mFastAccountInfo.getCreateTime());
                    } else {
                        // On failure only the dialog is closed. The cached account is kept, so the
                        // next tap goes straight to activation again. The alert shows the message
                        // with the code in parentheses, for example "(1001)", and only one button.
                        dismissLoginLoading();
                        new AlertDialog3.Builder(true)
                                .setMessage(res.getMsg())
                                .setSubMessage("(" + res.getCode() + ")")
                                .setMessageGravity(Gravity.CENTER)
                                .setHideNegativeButton()
                                .show(this);
                        AFAnalytics.obtain("af_app_login_error")
                                .addParam("login", "fast")
                                .addParam("msg", res.getToast())
                                .post();
                    }
                });
    }

    /**
     * Shows the loading dialog before anything else, so the callback can call
     * mLoadingDialog.dismiss() directly, knowing the dialog exists.
     */
    private void onFacebookClick(View view) {
        showLoginLoading();

        new UserAction("app_login_facebook_click").post();
        AFAnalytics.obtain("af_app_login_button_click")
                .addParam("button", "facebook")
                .post();
        AFAnalytics.obtain("af_app_login_facebook_click").post();
        AFAnalytics.obtain("af_app_login_start")
                .addParam("login", "facebook")
                .post();
        AFAnalytics.obtain("af_app_login_screen_click")
                .addParam("button_click", "facebook")
                .post();
        mAuthorizedLoginGeneralize.facebookLogin((res) -> {
            mLoadingDialog.dismiss();
            // The dialog is closed for every result code before the code is handled.
            switch (res.getCode()) {
                case 0:

                    new UserAction("app_login_facebook_success").post();

                    AFAnalytics.obtain("af_app_login_facebook_success").post();
                    AFAnalytics.obtain("af_app_login_success")
                            .addParam("login", "facebook")
                            .post();
                    startMainActivity(res.getLoginType(), res.isNewRegister(), res.getCreateTime());

                    break;
                // Code -2129 is treated as a user cancel. It shows a short tip and reports the
                // cancel with a fixed code of -5 and the text user_cancel, not with the code that
                // was received.
                case -2129:
                    TipHelper.showShort(R.string.your_cancel);

                    new UserAction("app_login_facebook_cancel")
                            .setExtra("code", -5, "msg", "user_cancel")
                            .post();

                    AFAnalytics.obtain("af_app_login_facebook_cancel").post();
                    AFAnalytics.obtain("af_app_login_cancel")
                            .addParam("login", "facebook")
                            .post();
                    break;
                // These two codes, and 1121981 below, end with no tip, alert or event: only the
                // dialog is closed.
                case -131981:
                case -121981:
                    break;
                // For this code only a short tip is shown, not an alert. It is reported as an
                // error tagged get_fb_history_err.
                case 131981:
                    TipHelper.showShort(res.getMsg());
                    new UserAction("app_login_facebook_cancel")
                            .setExtra("code", res.getCode(), "msg", res.getMsg(), "message", "get_fb_history_err")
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
                case 1121981:
                    break;
                // Any other code is reported with its code, msg and message, then shown in a
                // one-button alert with the code in parentheses.
                default:

                    new UserAction("app_login_facebook_cancel")
                            .setExtra("code", res.getCode(), "msg", res.getMsg(), "message", res.getMessage())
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
                    new AlertDialog3.Builder(true)
                            .setMessage(res.getMsg())
                            .setSubMessage("(" + res.getCode() + ")")
                            .setMessageGravity(Gravity.CENTER)
                            .setHideNegativeButton()
                            .show(this);
                    break;
            }
        });
    }

    /**
     * Follows the same shape as onFacebookClick, but has only three outcomes: success, a -2129
     * cancel, or the default error alert. Unlike Facebook, it posts its events before showing the
     * loading dialog.
     */
    private void onLINEClick(View view) {
        new UserAction("app_login_line_click").post();
        AFAnalytics.obtain("af_app_login_button_click")
                .addParam("button", "line")
                .post();
        AFAnalytics.obtain("af_app_login_google_line_click")
                .addParam("button", "line")
                .post();
        AFAnalytics.obtain("af_app_login_line_click").post();
        AFAnalytics.obtain("af_app_login_start")
                .addParam("login", "line")
                .post();
        AFAnalytics.obtain("af_app_login_screen_click")
                .addParam("button_click", "line")
                .post();
        showLoginLoading();
        mAuthorizedLoginGeneralize.LINELogin((res) -> {
            mLoadingDialog.dismiss();
            // Unlike the Facebook flow, no code is ignored here. Anything other than 0 or -2129
            // ends in the error alert.
            switch (res.getCode()) {
                case 0:
                    new UserAction("app_login_line_success").post();
                    AFAnalytics.obtain("af_app_login_line_success").post();
                    AFAnalytics.obtain("af_app_login_success")
                            .addParam("login", "line")
                            .post();
                    startMainActivity(res.getLoginType(), res.isNewRegister(), res.getCreateTime());
                    break;
                case -2129:
                    TipHelper.showShort(R.string.your_cancel);

                    new UserAction("app_login_line_cancel")
                            .setExtra("code", -5, "msg", "user_cancel")
                            .post();

                    AFAnalytics.obtain("af_app_login_line_cancel").post();
                    AFAnalytics.obtain("af_app_login_cancel")
                            .addParam("login", "line")
                            .post();
                    break;
                default:
                    new UserAction("app_login_line_cancel")
                            .setExtra("code", res.getCode(), "msg", res.getMsg(), "message", res.getMessage())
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
                    new AlertDialog3.Builder(true)
                            .setMessage(res.getMsg())
                            .setSubMessage("(" + res.getCode() + ")")
                            .setMessageGravity(Gravity.CENTER)
                            .setHideNegativeButton()
                            .show(this);
                    break;
            }
        });
    }

    /**
     * startTime is taken before the sign-in starts, so that error reports can include how long the
     * attempt took.
     */
    private void onGoogleClick(View view) {
        showLoginLoading();
        long startTime = System.currentTimeMillis();
        new UserAction("app_login_google_click").post();
        AFAnalytics.obtain("af_app_login_button_click")
                .addParam("button", "google")
                .post();
        AFAnalytics.obtain("af_app_login_google_line_click")
                .addParam("button", "google")
                .post();
        AFAnalytics.obtain("af_app_login_google_click").post();
        AFAnalytics.obtain("af_app_login_start")
                .addParam("login", "google")
                .post();
        AFAnalytics.obtain("af_app_login_screen_click")
                .addParam("button_click", "google")
                .post();
        mAuthorizedLoginGeneralize.googleLogin((res) -> {
            mLoadingDialog.dismiss();
            switch (res.getCode()) {
                case 0:
                    new UserAction("app_login_google_success").post();
                    AFAnalytics.obtain("af_app_login_google_success").post();
                    AFAnalytics.obtain("af_app_login_success")
                            .addParam("login", "google")
                            .post();
                    startMainActivity(res.getLoginType(), res.isNewRegister(), res.getCreateTime());
                    break;
                case -2129:
                    TipHelper.showShort(R.string.your_cancel);

                    new UserAction("app_login_google_cancel")
                            .setExtra("code", -5, "msg", "user_cancel")
                            .post();

                    AFAnalytics.obtain("af_app_login_google_cancel").post();
                    AFAnalytics.obtain("af_app_login_cancel")
                            .addParam("login", "google")
                            .post();
                    break;
                default:
                    // Example: a start at 1000 ms and a failure at 4200 ms reports
                    // request_duration 3200, along with both timestamps.
                    new UserAction("app_login_google_cancel")
                            .setExtra("code", res.getCode(), "msg", res.getMsg(), "message", res.getMessage(), "start_time", startTime, "error_end_time", currentTimeMillis(), "request_duration", currentTimeMillis() - startTime)
                            .post();
                    AFAnalytics.obtain("af_app_login_google_error")
                            .addParam("code", res.getCode())
                            .addParam("msg", res.getMsg())
                            .addParam("message", res.getMessage())
                            .addParam("start_time", startTime)
                            .addParam("error_end_time", currentTimeMillis())
                            .addParam("request_duration", currentTimeMillis() - startTime)
                            .post();
                    AFAnalytics.obtain("af_app_login_error")
                            .addParam("login", "google")
                            .addParam("code", res.getCode())
                            .addParam("msg", res.getMsg())
                            .addParam("message", res.getMessage())
                            .addParam("start_time", startTime)
                            .addParam("error_end_time", currentTimeMillis())
                            .addParam("request_duration", currentTimeMillis() - startTime)
                            .post();
                    new AlertDialog3.Builder(true)
                            .setMessage(res.getMsg())
                            .setSubMessage("(" + res.getCode() + ")")
                            .setMessageGravity(Gravity.CENTER)
                            .setHideNegativeButton()
                            .show(this);
                    break;
            }
        });
    }

    /**
     * Only ACTION_DOWN is logged, so each gesture produces at most one event.
     */
    private boolean onRootViewTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int width = DeviceDisplay.instance.getWidth();
            int height = DeviceDisplay.instance.getHeight();
            // For a tap at (120.6, 560.2) on a 1080×2340 display, the text reads
            // "x-120,y-560(1080,2340)", assuming CastUtil drops the fraction as a plain int cast
            // would.
            String xy = TextUtil.format("x-%d,y-%d(%d,%d)", CastUtil.parseInt(motionEvent.getX()), CastUtil.parseInt(motionEvent.getY()), width, height);
            new UserAction("app_login_screen_click").setExtra(xy).post();
            AFAnalytics.obtain("af_app_login_screen_click")
                    .addParam("xy", xy)
                    .post();
        }
        // Returning false leaves the touch unconsumed, so the root view's normal handling still
        // runs.
        return false;
    }

    /**
     * Fetches the fast-sign-in account in the background and sets the fast button's visibility. It
     * is called from onCreate and again from resetConfig.
     */
    public void initFastLogin() {

        SongDataMgr3.with(this)
                .getAccountInfo(getAppApplication().getAppInstallTime())
                .setTimeoutRetryCount(5)
                .setErrorRetry(ErrorRetry.obtain(5))
                .into(FastAccountInfo.class, (res, accountInfo) -> {
                    if (res.isSuccessful()) {
                        mFastAccountInfo = accountInfo;
                    } else {
                        new UserAction("get_quick_login_info_err")
                                .setExtra("code", res.getCode(), "msg", res.getMsg())
                                .post();
                    }
                });

        // The server check runs only when the developer setting asks for it. Otherwise the button
        // is simply shown.
        if (DeveloperPrefs.instance.isFastLoginConfig()) {
            SongDataMgr3.with(this).getUUIDAccountConfig().setErrorRetry(ErrorRetry.obtain(5)).call((res) -> {

                // The default is false, so a failed reply leaves the fast button visible.
                boolean hidden = false;
                if (res.isSuccessful()) {
                    hidden = res.getJSONParser().getBoolean("is_hidden_uuid_login");
                }
                mBtnFast.setVisibility(hidden ? View.GONE : View.VISIBLE);
            });
        } else {
            mBtnFast.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeats the config-driven setup: the fast account and button, the Facebook button after a
     * 350 ms delay, and the reward list.
     */
    public void resetConfig() {
        initFastLogin();

        postDelayed(() -> {
            SongDataMgr3.with(LoginActivity.this)
                    .getAppConfig()
                    .waitRepeat()
                    .setCacheDuration(1000)
                    .into(ConfigInfo.class, (res, configInfo) -> {
                        // A failed config reply defaults to showing the Facebook button.
                        boolean hidden = false;

                        if (res.isSuccessful()) {
                            hidden = configInfo.isHiddenFbLogin();
                        }

                        Button btnFacebook = findViewById(R.id.btn_facebook);
                        btnFacebook.setVisibility(hidden ? View.GONE : View.VISIBLE);
                        // Re-attaches the same click handler when the button is looked up again.
                        btnFacebook.setOnClickListener(this::onFacebookClick);
                    });
        }, 350L);

        // Same reward handling as in onCreate. On short screens it also resets the preview toggle
        // to closed and hides the layout.
        SongDataMgr3.with(this).getRegisterRewardInfo().onlyOk((res) -> {
            mRegisterRewardAdapter.setData(res.getJSONParser().getList("reward_list", RegisterReward.class));
            if (DeviceDisplay.instance.isShortScreen()) {
                mLayoutReceiveRewards.setVisibility(View.INVISIBLE);
                mBtnPreviewRewards.setVisibility(mRegisterRewardAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                mBtnPreviewRewards.setText(mRegisterRewardAdapter.getItemCount() > 0 ? R.string.new_login_reward_preview : R.string.close_reward);
                mBtnPreviewRewards.setTag(null);
                mIvSee.setVisibility(mBtnPreviewRewards.getVisibility());
            } else {
                mLayoutReceiveRewards.setVisibility(mRegisterRewardAdapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

        });

    }

    /**
     * Puts the number into the login_descr string and enlarges it to 1.2 times the surrounding
     * text size.
     */
    private SpannableString getSpanLoginDescr() {

        String text = TextUtil.getString(R.string.login_descr, "1,000,000");
        SpannableString spannableString = new SpannableString(text);
        int i = text.indexOf("1,000,000");
        // If the formatted string does not contain the number, the text is returned without a
        // span.
        if (i >= 0) {
            // The span covers the 9 characters of "1,000,000". For example, if the number starts
            // at index 12, the span covers indices 12 to 21.
            spannableString.setSpan(new RelativeSizeSpan(1.2f), i, i + 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Releases the helper that was created in onCreate.
        mAuthorizedLoginGeneralize.destroy();
    }

    /**
     * The single exit for every successful sign-in. It closes the loading dialog, decides whether
     * the account counts as new, sets the newcomer preferences, opens MainActivity and finishes
     * this screen.
     */
    private void startMainActivity(LoginType loginType, boolean register, long createTime) {
        dismissLoginLoading();

        // Accounts created within the last three days still count as new
        boolean isNew = register;
        if (!isNew) {
            // createTime is compared with currentTimeSecond(), so it is expected in seconds. An
            // account created 2 days ago gives 172800, which is less than 259200 (3 days), so it
            // counts as new.
            long sub = currentTimeSecond() - createTime;
            isNew = sub < TimeUnit.DAYS.toSeconds(3);
        }

        // A fresh registration, or any account up to three days old, posts af_app_regist_success
        // with the type name and number, for example "QUICK_FAST(n)".
        if (isNew) {
            AFAnalytics.obtain("af_app_regist_success")
                    .addParam("login_type", loginType.name() + "(" + loginType.type + ")")
                    .post();
        }

        // All three newcomer flags take the same isNew value, stored under the last user id.
        NewcomerTaskPrefs newcomerTaskPrefs = new NewcomerTaskPrefs(getLastUserId());
        newcomerTaskPrefs.setFollowListShowed(isNew);
        newcomerTaskPrefs.setNewcomerTaskShowed(isNew);
        newcomerTaskPrefs.setShowNewcomerTaskRoomTabIcon(isNew);

        AppApplication.get().addUserAction("enter_main_home_page");
        startActivity(MainActivity.class);
        // Finishing after starting MainActivity removes this screen from the back stack, so Back
        // from the main screen does not return here.
        finish();
    }
}
