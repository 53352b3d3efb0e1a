package com.ixvavex.controller;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.torvinor.im.IMService;
import com.torvinor.im.IMSyncKey;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.ixvavex.AppApplication;
import com.ixvavex.AppConfig;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.activity.WebCallbackActivity;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.FacebookAccountsDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.FBUser;
import com.ixvavex.model.LoginRes;
import com.ixvavex.model.LoginUserMgr;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.FacebookHistoryAccountPrefs;
import com.ixvavex.shared_prefs.UserAccountMgrPrefs;
import com.ixvavex.url.HURL;
import com.ixvavex.util.LoginType;
import com.ixvavex.utils.AES256CBCUtil;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AuthorizedLoginGeneralize {

    private final BaseActivity mActivity;

    private final CopyOnWriteArrayList<OnLoginRequestSuccessfulCallback>
            mOnLoginRequestSuccessfulCallbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnLoginResCallback>
            mOnLINELoginResCallbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnLoginResCallback> mOnFacebookLoginResCallbacks =
            new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnLoginResCallback> mOnGoogleLoginResCallbacks =
            new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnLoginResCallback> mOnAccountLoginResCallbacks =
            new CopyOnWriteArrayList<>();
    private static final String LINE_CHANNEL_ID = "LINE_CHANNEL_ID_PLACEHOLDER";
    private ActivityResultLauncher<String> mLINELoginLauncher;
    private CallbackManager mFacebookCallbackManager;
    private ActivityResultLauncher<String[]> mFacebookLoginLauncher;
    private GoogleSignInClient mGoogleSignInClient;
    private ActivityResultLauncher<Void> mGoogleLoginLauncher;
    private boolean mOnFacebookWebLogging;
    private boolean mFacebookAccountsDialogShowing;


    public AuthorizedLoginGeneralize(BaseActivity activity) {
        this.mActivity = activity;
    }

    public void create() {
        mLINELoginLauncher = mActivity.registerForActivityResult(new ActivityResultContract<String,
                LineLoginResult>() {
            @Override
            public Intent createIntent(Context context, String channelId) {
                return LineLoginApi.getLoginIntent(context, channelId, new LineAuthenticationParams.Builder()
                        .scopes(List.of(Scope.PROFILE))
                        .build());
            }

            @Override
            public LineLoginResult parseResult(int resultCode, Intent intent) {
                return LineLoginApi.getLoginResultFromIntent(intent);
            }
        }, lineLoginResult -> {
            switch (lineLoginResult.getResponseCode()) {
                case SUCCESS:
                    LineCredential lineCredential = lineLoginResult.getLineCredential();
                    String accessToken = null;
                    if (lineCredential != null) {
                        accessToken = lineCredential.getAccessToken().getTokenString();
                    }
                    if (TextUtil.isEmpty(accessToken)) {
                        for (OnLoginResCallback callback : mOnLINELoginResCallbacks) {
                            callback.onLoginRes(LoginRes.obtain(-21981, "LINE AccessToken is null"));
                        }
                        mOnLINELoginResCallbacks.clear();
                        break;
                    }
                    StringMap map = new StringMap();
                    map.put("access_token", accessToken);
                    map.put("type", LoginType.LINE.type);
                    SongDataMgr3.with(mActivity)
                            .login(map)
                            .call(this::onHttpLoginCallback);
                    break;
                case CANCEL:
                    for (OnLoginResCallback callback : mOnLINELoginResCallbacks) {
                        callback.onLoginRes(LoginRes.obtain(-2129, "Cancel"));
                    }
                    mOnLINELoginResCallbacks.clear();
                    break;
                case SERVER_ERROR:
                case NETWORK_ERROR:
                case INTERNAL_ERROR:
                case AUTHENTICATION_AGENT_ERROR:
                default:
                    for (OnLoginResCallback callback : mOnLINELoginResCallbacks) {
                        int code = lineLoginResult.getErrorData().getHttpResponseCode();
                        if (code == -1) {
                            callback.onLoginRes(LoginRes.obtain(-2129, "Cancel"));
                        } else {
                            callback.onLoginRes(LoginRes.obtain(code,
                                    lineLoginResult.getErrorData().getMessage()));
                        }
                    }
                    mOnLINELoginResCallbacks.clear();
                    break;
            }
        });

        mFacebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFacebookCallbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        if (loginResult == null) {
                            for (OnLoginResCallback callback : mOnFacebookLoginResCallbacks) {
                                callback.onLoginRes(LoginRes.obtain(-21981, "FB AccessToken is null"));
                            }
                            if (!mFacebookAccountsDialogShowing) {
                                mOnFacebookLoginResCallbacks.clear();
                            }
                            return;
                        }
                        String fbAccessToken = loginResult.getAccessToken().getToken();
                        StringMap map = new StringMap();
                        map.put("access_token", fbAccessToken);
                        map.put("type", LoginType.FACEBOOK.type);
                        SongDataMgr3.with(mActivity)
                                .login(map)
                                .call(res -> onHttpLoginCallback(res));
                    }

                    @Override
                    public void onCancel() {
                        for (OnLoginResCallback callback : mOnFacebookLoginResCallbacks) {
                            callback.onLoginRes(LoginRes.obtain(-2129, "Cancel"));
                        }
                        if (!mFacebookAccountsDialogShowing) {
                            mOnFacebookLoginResCallbacks.clear();
                        }
                    }

                    @Override
                    public void onError(FacebookException e) {
                        for (OnLoginResCallback callback : mOnFacebookLoginResCallbacks) {
                            callback.onLoginRes(LoginRes.obtain(-21981, e.getMessage()));
                        }
                        if (!mFacebookAccountsDialogShowing) {
                            mOnFacebookLoginResCallbacks.clear();
                        }
                    }
                });

        final LoginManager.FacebookLoginActivityResultContract
                facebookLoginActivityResultContract =
                LoginManager.getInstance().createLogInActivityResultContract();
        mFacebookLoginLauncher = mActivity.registerForActivityResult(new ActivityResultContract<String[],
                CallbackManager.ActivityResultParameters>() {
            @Override
            public Intent createIntent(Context context, String[] input) {
                return facebookLoginActivityResultContract.createIntent(context,
                        Arrays.asList(input));
            }

            @Override
            public CallbackManager.ActivityResultParameters parseResult(
                    int resultCode,
                    Intent intent) {
                return facebookLoginActivityResultContract.parseResult(resultCode, intent);
            }
        }, activityResultParameters -> {
            if (activityResultParameters != null) {
                mFacebookCallbackManager.onActivityResult(
                        activityResultParameters.getRequestCode(),
                        activityResultParameters.getResultCode(),
                        activityResultParameters.getData());
            }
        });

        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder()
                .requestId()
                .requestProfile()
                .requestIdToken(TextUtil.getString(R.string.default_web_client_id))
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);
        mGoogleLoginLauncher = mActivity.registerForActivityResult(new ActivityResultContract<Void,
                GoogleSignInResult>() {

            @Override
            public Intent createIntent(Context context, Void input) {
                return mGoogleSignInClient.getSignInIntent();
            }

            @Override
            public GoogleSignInResult parseResult(int resultCode, Intent intent) {
                if (intent != null) {
                    try {
                        return Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
                    } catch (Exception e) {
                        return new GoogleSignInResult(null,
                                new Status(-21981, "Google login exception:" + e.getMessage()));
                    }
                }
                return new GoogleSignInResult(null,
                        new Status(-21981, "Google login error"));
            }
        }, googleSignInResult -> {
            Status status = googleSignInResult.getStatus();
            if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                String idToken = null;
                if (googleSignInResult.getSignInAccount() != null) {
                    idToken = googleSignInResult.getSignInAccount().getIdToken();
                }
                if (TextUtil.isNotEmpty(idToken)) {
                    SongDataMgr3.with(mActivity)
                            .loginByGoogle(idToken)
                            .call(this::onHttpLoginCallback);
                } else {
                    for (OnLoginResCallback callback : mOnGoogleLoginResCallbacks) {
                        callback.onLoginRes(LoginRes.obtain(-21981, "Google IdToken error"));
                    }
                    mOnGoogleLoginResCallbacks.clear();
                }
            } else {
                for (OnLoginResCallback callback : mOnGoogleLoginResCallbacks) {
                    // 12501: sign-in cancelled by the user
                    if (status.getStatusCode() == 12501) {
                        callback.onLoginRes(LoginRes.obtain(-2129, "User cancel"));
                    } else {
                        String msg = status.getStatusMessage();
                        if (TextUtil.isEmpty(msg)) {
                            msg = "*Gmsg*** "
                                    + CommonStatusCodes.getStatusCodeString(status.getStatusCode())
                                    .toLowerCase().replace("_", " ");
                        }
                        callback.onLoginRes(LoginRes.obtain(status.getStatusCode(), msg));
                    }
                }
                mOnGoogleLoginResCallbacks.clear();
            }
        });
    }

    public void onStart() {
        if (mOnFacebookWebLogging) {
            ClipboardManager clipboardManager = (ClipboardManager)
                    mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData cd = clipboardManager.getPrimaryClip();
            int index = -1;
            if (cd != null && cd.getItemCount() > 0) {
                index = 0;
            }
            String clipboardText = "";
            if (index == 0) {
                clipboardText = cd.getItemAt(index).coerceToText(mActivity).toString();
            }
            if (TextUtil.startsWith(clipboardText, "ixvavex://ixvavex")) {

                final String fClipboardText = clipboardText;
                mActivity.postDelayed(() -> {
                    for (OnLoginResCallback callback : mOnFacebookLoginResCallbacks) {
                        callback.onLoginRes(LoginRes.obtain(1121981, ""));
                    }
                    mOnFacebookLoginResCallbacks.clear();
                    if (!AppApplication.get().containsActivity(WebCallbackActivity.class)) {
                        Intent intent = new Intent(mActivity, WebCallbackActivity.class);
                        intent.setData(Uri.parse(fClipboardText));
                        mActivity.startActivity(intent);
                    }
                    clipboardManager.setPrimaryClip(android.content.ClipData.newPlainText("copy", " "));
                }, 650);

                mOnFacebookWebLogging = false;
            } else {
                mActivity.postDelayed(() -> {
                    for (OnLoginResCallback callback : mOnFacebookLoginResCallbacks) {
                        callback.onLoginRes(LoginRes.obtain(-121981, "Switch to app"));
                    }
                    mOnFacebookLoginResCallbacks.clear();
                }, 200);

            }
        }
    }

    public void addOnLoginRequestSuccessfulCallbacks(OnLoginRequestSuccessfulCallback callback) {
        mOnLoginRequestSuccessfulCallbacks.add(callback);
    }

    public void removeOnLoginRequestSuccessfulCallbacks(OnLoginRequestSuccessfulCallback callback) {
        mOnLoginRequestSuccessfulCallbacks.remove(callback);
    }

    public void LINELogin(OnLoginResCallback callback) {
        if (callback != null) {
            mOnLINELoginResCallbacks.add(callback);
        }
        mLINELoginLauncher.launch(LINE_CHANNEL_ID);
    }

    public void facebookLogin(OnLoginResCallback callback) {
        if (callback != null) {
            mOnFacebookLoginResCallbacks.add(callback);
        }

        final ArrayList<FBUser> historyAccounts = FacebookHistoryAccountPrefs.getFacebookAccount();
        StringMap map = new StringMap();
        map.put("uuid", AppApplication.get().getDeviceUUID());
        map.put("t", System.currentTimeMillis());
        String requestData = AES256CBCUtil.encrypt(map.toJson(),
                AES256CBCUtil.FacebookConst.KEY,
                AES256CBCUtil.FacebookConst.IV);
        SongDataMgr3.with(mActivity)
                .getFacebookHistoryAccounts(requestData)
                .subscribe( new SongDataMgr3.Observable<ArrayList<FBUser>>() {

                    @Override
                    public ArrayList<FBUser> subscribeIO(HttpRes res) {
                        if (res.isSuccessful()) {
                            String listJson = AES256CBCUtil.decrypt(res.getJSONParser()
                                    .getString("list_data"),
                                    AES256CBCUtil.FacebookConst.KEY,
                                    AES256CBCUtil.FacebookConst.IV);
                            ArrayList<FBUser> fbUsers = new ArrayList<>(JSON.arrayParse(listJson,
                                    FBUser.class));
                            historyAccounts.removeAll(fbUsers);
                            // Merge local history accounts into the server list.
                            fbUsers.addAll(historyAccounts);
                            // -> find the user closest to now
                            int lastLoginIndex = -1;
                            long lastLoginTime = 0;
                            for (int i = 0; i < fbUsers.size(); i++) {
                                FBUser fbUser = fbUsers.get(i);
                                long fbLastLoginTime = fbUser.getTime();
                                if (fbLastLoginTime > lastLoginTime) {
                                    lastLoginIndex = i;
                                    lastLoginTime = fbLastLoginTime;
                                }
                            }
                            // Move the most recent account to the middle of the list
                            if (lastLoginIndex >= 0) {
                                FBUser fbUser = fbUsers.remove(lastLoginIndex);
                                fbUser.setLastLogin(true);
                                fbUsers.add(fbUsers.size() / 2, fbUser);
                            }
                            return fbUsers;
                        }
                        return historyAccounts;
                    }

                    @Override
                    public void observable(HttpRes res, ArrayList<FBUser> data) {
                        if (data.isEmpty() && !res.isSuccessful()) {
                            if (callback != null) {
                                callback.onLoginRes(LoginRes.obtain(131981, res.getToast()));
                            }
                            return;
                        }
                        if (data.isEmpty()) {
                            launchFacebookLoginClient();
                            return;
                        }
                        if (callback != null) {
                            callback.onLoginRes(LoginRes.obtain(-131981, ""));
                        }
                        FacebookAccountsDialog accountsDialog = FacebookAccountsDialog.newInstance(data)
                                .setOnHistoryFacebookAccountCallback(token -> {
                                    StringMap map = new StringMap();
                                    map.put("token", token);
                                    map.put("type", LoginType.FACEBOOK_HISTORY.type);
                                    SongDataMgr3.with(mActivity)
                                            .login(map)
                                            .showLoadingNow()
                                            .call(httpRes -> onHttpLoginCallback(httpRes));
                                }).setOnNewFacebookAccountCallback(this::launchFacebookLoginClient);

                        accountsDialog.setOnDismissListener(di -> {
                            mOnFacebookLoginResCallbacks.clear();
                            mFacebookAccountsDialogShowing = false;
                        });
                        accountsDialog.setOnShowListener(di -> mFacebookAccountsDialogShowing = true);

                        accountsDialog.show(mActivity);
                    }

                    private void launchFacebookLoginClient() {
                        AppApplication app = AppApplication.get();
                        if (app.getConfig().facebookLoginByWeb()) {
                            String link = "https://login.example/app/loginFB/h5/index.html?uuid="
                                    + app.getDeviceUUID()
                                    + "&uuid2=" + app.getDeviceUUID2();
                            mActivity.startBrowserByGoogle(link);
                            mOnFacebookWebLogging = true;
                        } else {
                            LoginManager.getInstance().logOut();
                            String[] requestPermissions = new String[] {
                                    "email",
                                    "user_likes",
                                    "user_status",
                                    "user_photos",
                                    "user_birthday",
                                    "public_profile",
                                    "user_friends"
                            };
                            mFacebookLoginLauncher.launch(requestPermissions);
                        }
                    }
                });
    }

    public void googleLogin(OnLoginResCallback callback) {
        if (callback != null) {
            mOnGoogleLoginResCallbacks.add(callback);
        }
        mGoogleSignInClient.signOut();
        mGoogleLoginLauncher.launch(null);
    }

    public void accountLogin(String account,
                             String pwd,
                             LoginType type,
                             OnLoginResCallback callback) {
        if (callback != null) {
            mOnAccountLoginResCallbacks.add(callback);
        }
        StringMap map = new StringMap();
        map.put("account", account);
        map.put("pwd", MD5Coder.getMD5Code(pwd));
        map.put("type", TextUtil.isEmail(account) ? LoginType.EMAIL.type : type.type);
        SongDataMgr3.with(mActivity)
                .login(map)
                .call(this::onHttpLoginCallback);
    }

    private void onHttpLoginCallback(HttpRes res) {
        final int loginType = res.getIntParam("type");
        if (res.isSuccessful()) {
            for (OnLoginRequestSuccessfulCallback callback : mOnLoginRequestSuccessfulCallbacks) {
                callback.onLoginSuccessfulBefore(res);
            }
            LoginRes loginRes = res.getJSONParser().getNonNull("user", LoginRes.class);
            loginRes.setLoginType(loginType);

            LoginUserMgr loginUserMgr = new LoginUserMgr(
                    loginType,
                    loginRes.getUserId(),
                    loginRes.getToken(),
                    loginRes.getIMToken(),
                    loginRes.getNick(),
                    loginRes.getAccount(),
                    System.currentTimeMillis());
            new UserAccountMgrPrefs().put(loginUserMgr);

            // 紀錄最新Tab index;
            AppApplication.get().getConfig().getUserConfigure().setTabIndex(
                    String.valueOf(loginRes.getTabIndex())
            );

            AppApplication.get().getConfig().getUserConfigure().setShowFunction(
                    String.valueOf(loginRes.getShowFunction())
            );

            Configure.ins().setAccountCreateTime(loginRes.getCreateTime());

            String account = res.getParam("account");
            String password = res.getParam("pwd");

            Configure.ins().setImAcceseToken(loginRes.getIMToken());
            IMService imService = IMService.get();
            IMSyncKey syncKey = new IMSyncKey(loginRes.getUserId());
            imService.setSyncKey(syncKey);
            // Pass the IM token to GoBelieve
            GoBelieveIM.inst.setAccessToken(loginRes.getIMToken());
            Configure.ins().saveLastAccount(account, password, loginRes.getToken(), loginRes.getUserId());
            UserInfoManager userInfoManager = UserInfoManager.getInstance();
            userInfoManager.setMyUid(loginRes.getUserId());
            userInfoManager.updateMyInfo();
            userInfoManager.setMyAccount(loginRes.getAccount());

            AppConfig.instance.reloadConfig(mActivity, config -> {
                if (loginType == LoginType.LINE.type) {
                    for (OnLoginResCallback callback : mOnLINELoginResCallbacks) {
                        callback.onLoginRes(loginRes);
                    }
                    mOnLINELoginResCallbacks.clear();
                } else if (loginType == LoginType.FACEBOOK.type
                        || loginType == LoginType.FACEBOOK_HISTORY.type) {

                    FacebookHistoryAccountPrefs.saveFacebookAccount(new FBUser(
                            loginRes.getUserId(),
                            loginRes.getNick(),
                            TextUtil.format(HURL.$.IMAGE_PATH, loginRes.getUserId()),
                            loginRes.getToken(),
                            System.currentTimeMillis() / 1000));
                    for (OnLoginResCallback callback : mOnFacebookLoginResCallbacks) {
                        callback.onLoginRes(loginRes);
                    }
                    if (loginType == LoginType.FACEBOOK.type) {
                        mOnFacebookLoginResCallbacks.clear();
                    }
                } else if (loginType == LoginType.GOOGLE.type) {
                    for (OnLoginResCallback callback : mOnGoogleLoginResCallbacks) {
                        callback.onLoginRes(loginRes);
                    }
                    mOnGoogleLoginResCallbacks.clear();
                } else {
                    for (OnLoginResCallback callback : mOnAccountLoginResCallbacks) {
                        callback.onLoginRes(loginRes);
                    }
                    mOnAccountLoginResCallbacks.clear();
                }
            });
        } else {
            if (res.getCode() == 205020) {
                LoginManager.getInstance().logInWithReadPermissions(mActivity,
                        Collections.singletonList("public_profile"));
                return;
            }
            if (loginType == LoginType.LINE.type) {
                for (OnLoginResCallback callback : mOnLINELoginResCallbacks) {
                    callback.onLoginRes(LoginRes.obtain(res.getCode(), res.getMsg()));
                }
                mOnLINELoginResCallbacks.clear();
            } else if (loginType == LoginType.FACEBOOK.type) {
                for (OnLoginResCallback callback : mOnFacebookLoginResCallbacks) {
                    callback.onLoginRes(LoginRes.obtain(res.getCode(), res.getMsg()));
                }
                mOnFacebookLoginResCallbacks.clear();
            } else if (loginType == LoginType.FACEBOOK_HISTORY.type) {
                for (OnLoginResCallback callback : mOnFacebookLoginResCallbacks) {
                    callback.onLoginRes(LoginRes.obtain(res.getCode(), res.getMsg()));
                }
            } else if (loginType == LoginType.GOOGLE.type) {
                for (OnLoginResCallback callback : mOnGoogleLoginResCallbacks) {
                    callback.onLoginRes(LoginRes.obtain(res.getCode(), res.getMsg()));
                }
                mOnGoogleLoginResCallbacks.clear();
            } else {
                for (OnLoginResCallback callback : mOnAccountLoginResCallbacks) {
                    callback.onLoginRes(LoginRes.obtain(res.getCode(), res.getMsg()));
                }
                mOnAccountLoginResCallbacks.clear();
            }
        }
        EventBus.getDefault().post(new EventData(ShowEvent.ON_LOGIN_RESULT,
                res.isSuccessful() ? 1 : 0));
    }

    public void destroy() {
        LoginManager.getInstance().unregisterCallback(mFacebookCallbackManager);
    }

    public interface OnLoginResCallback {
        void onLoginRes(LoginRes res);
    }

    public interface OnLoginRequestSuccessfulCallback {
        void onLoginSuccessfulBefore(HttpRes res);
    }
}
