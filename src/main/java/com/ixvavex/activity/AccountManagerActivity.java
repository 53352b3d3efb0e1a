/*
 * Lists the locally saved accounts and switches the signed-in account to one of them. On create,
 * it makes sure the current user is stored in the account prefs and trims the stored list to the
 * configured maximum. It then loads user info for those ids and hands it to the adapter on the
 * main thread. Tapping an avatar looks up the stored credentials and runs login. Login checks the
 * token, tears down the current session, installs the new account's tokens and IM identity, and
 * restarts MainActivity. The manage button toggles a remove mode that a back press also leaves.
 */
package com.ixvavex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.im.IMService;
import com.torvinor.im.IMSyncKey;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.ixvavex.AppApplication;
import com.ixvavex.AppConfig;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.adapter.AccountManagerAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.im.utils.IMMsgManager;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.ktv.handler.NewcomerFreeGiftCountDownTimer;
import com.ixvavex.manager.PluginManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.LoginUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.ConfigInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.shared_prefs.UserAccountMgrPrefs;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.LoginType;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 账号切换
 */
public class AccountManagerActivity extends BaseActivity {
    /**
     * Its tag holds the current manage-mode Boolean so onBackPressed can read it; the tag stays
     * null until the first click.
     */
    private Button mBtnManage;

    @Override
    protected void onCreate(@Nullable AppApplication mApplication, @Nullable Bundle savedInstanceState) {
        super.onCreate(mApplication, savedInstanceState);
        setContentView(R.layout.activity_account_manager);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        TextView txtAccountMgrDesc = findViewById(R.id.tv_account_mgr_desc);
        TextView txtFootDesc = findViewById(R.id.tv_foot_desc);
        // The adapter gets the configured maximum account count, the same limit used below to trim
        // the stored entries.
        AccountManagerAdapter accountManagerAdapter = new AccountManagerAdapter(mApplication.getConfig().getLocalAccountMaxCount());
        accountManagerAdapter.setLinearLayoutManager();
        // The footer opens LoginByManagerActivity to add another account.
        accountManagerAdapter.setOnFooterClickListener(()->{
            startActivity(LoginByManagerActivity.class);
        });
        accountManagerAdapter.setOnItemRemoveClickListener(this::onItemClick);
        accountManagerAdapter.attachToRecyclerView(recyclerView);

        mBtnManage = findViewById(R.id.btn_manage);
        // Each click flips manage mode. While managing, the footer and its description are hidden
        // and the label reads done. The new state is stored as the button's tag.
        mBtnManage.setOnClickListener(v -> {
            accountManagerAdapter.setManager(!accountManagerAdapter.isManager());
            accountManagerAdapter.setHideFoot(accountManagerAdapter.isManager());
            // INVISIBLE rather than GONE keeps the description's layout space while it is hidden.
            txtFootDesc.setVisibility(accountManagerAdapter.isManager() ? View.INVISIBLE : View.VISIBLE);
            mBtnManage.setText(accountManagerAdapter.isManager() ? R.string.done : R.string.manage);
            mBtnManage.setTag(accountManagerAdapter.isManager());
        });

        txtAccountMgrDesc.setText(TextUtil.getString(R.string.account_mgr_1, mApplication.getConfig().getLocalAccountMaxCount()));

        // Prefs work and user loading run off the main thread; the adapter is only updated through
        // post.
        thread(() -> {
            UserAccountMgrPrefs prefs = new UserAccountMgrPrefs();
            // If the current user has no stored entry yet, one is built from Configure's last uid,
            // token, IM token and account. It gets type UNKNOWN, the user's nickname and the
            // current time.
            if (!prefs.contains(getLastUserId())) {
                UserInfo currentUser = MiniUserMgr.with(this).getNonNullUser(getLastUserId());
                Configure conf = Configure.ins();
                prefs.put(new LoginUserMgr(
                        LoginType.UNKNOWN.type,
                        conf.getLastUid(),
                        conf.getLastToken(),
                        conf.getImAcceseToken(),
                        currentUser.getNick(),
                        conf.getLastAccount(),
                        currentTimeMillis()
                ));
            }

            // Entries are dropped from the tail of a copy of getList until the count fits, and
            // each is also deleted from prefs. For example, with a maximum of 3 and 5 stored, the
            // last two are polled and removed.
            LinkedList<LoginUserMgr> mgrs = new LinkedList<>(prefs.getList());
            while (mgrs.size() > mApplication.getConfig().getLocalAccountMaxCount()) {
                LoginUserMgr mgr = mgrs.pollLast();
                if (mgr != null) {
                    prefs.remove(mgr.getUserId());
                }
            }
            // The LinkedHashSet puts the current user first and keeps each id once, so a current
            // user who is also in the stored list is requested only once.
            Set<Integer> toLoadingUserIds = new LinkedHashSet<>();
            toLoadingUserIds.add(getLastUserId());
            for (LoginUserMgr mgr : mgrs) {
                toLoadingUserIds.add(mgr.getUserId());
            }

            MiniUserMgr.with(this).requireUsers(toLoadingUserIds, users -> {
                // requireUsers may answer off the main thread, so the result is posted before it
                // touches the adapter.
                post(() -> accountManagerAdapter.setData(users));
            });
        });
    }

    /**
     * Dispatches on the id of the clicked child view: the remove button or the avatar image.
     */
    private void onItemClick(AccountManagerAdapter adapter, View view, int position) {
        UserAccountMgrPrefs prefs = new UserAccountMgrPrefs();
        if (view.getId() == R.id.btn_remove) {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.remove_alert)
                    .setMessage(R.string.remove_account_alert)
                    .setSubMessage(R.string.remove_account_alert_sub)
                    .setPositiveButton(R.string.remove, view1 -> {
                        // The entry is deleted from prefs by uid before the adapter drops the row,
                        // because getItem(position) is no longer valid after adapter.remove. The
                        // position is the one captured when the dialog was built.
                        prefs.remove(adapter.getItem(position).getUid());
                        adapter.remove(position);

                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // The success tip starts with an icon scaled to 13sp, followed by a space
                        // and the message.
                        builder.append(SpanUtil.getDrawable(R.mipmap.ic_blue_mark_2, CastUtil.parseInt(ResUtil.dimenSp(13)), SpanUtil.Span.UNIT_HEIGHT));
                        builder.append(" ");
                        builder.append(TextUtil.getString(R.string.remove_success));
                        new TipHelper.Builder()
                                .setBackgroundRadius(200)
                                .setMessage(builder)
                                .setDuration(1)
                                .show();
                    })
                    .show(this);
        } else if (view.getId() == R.id.image_button) {
            UserInfo userFromLocal = adapter.getItem(position);
            // Stored credentials are looked up by uid; if there are none, the tap does nothing.
            LoginUserMgr loginUserMgr = prefs.get(userFromLocal.getUid());
            if (loginUserMgr != null) {
                login(loginUserMgr, userFromLocal);
            }
        }
    }

    /**
     * Only called from onItemClick after a non-null lookup.
     */
    private void login(@Nullable LoginUserMgr loginUserMgr, UserInfo userInfo) {
        // The dialog cannot be cancelled and stays at least 1000 ms, so the switch cannot be
        // interrupted from the UI.
        LoadingDialog dialog = new LoadingDialog.Builder(true)
                .setTitle(R.string.switching)
                .setMinShowingDuration(1000)
                .setCancelable(false)
                .show(this);

        checkLocalAccountToken(loginUserMgr.getToken(), (code, toast, config) -> {
            // A code of 200 or 0 counts as success. Any other positive code is shown as an expired
            // token, and a zero-or-negative failure shows the server's toast.
            if (code == 200 || code == 0) {
                // core >>
                clearCurrentLoginInfo();

                // The config returned by the token check is installed only after the old session
                // is cleared.
                AppConfig.instance.set(config);

                // login new account

                NormalPrefs.edit().putBoolean("current_account_fast", loginUserMgr.getLoginType() == LoginType.QUICK_FAST.type).apply();

                // 保存最后登录用户信息
                Configure.ins().saveLastAccount(loginUserMgr.getAccount(), "", loginUserMgr.getToken(), loginUserMgr.getUserId());
                Configure.ins().setImAcceseToken(loginUserMgr.getImToken());
                // The IM sync key and access token are set for the new user before
                // GoBelieveIM.login runs.
                IMService.get().setSyncKey(new IMSyncKey(loginUserMgr.getUserId()));
                GoBelieveIM.inst.setAccessToken(loginUserMgr.getImToken());
                Configure.ins().saveLastAccount(loginUserMgr.getAccount(), "", loginUserMgr.getToken(), loginUserMgr.getUserId());
                // 登录 IM
                GoBelieveIM.inst.login(loginUserMgr.getUserId());
                UserInfoManager instance = UserInfoManager.getInstance();
                // The stored user id is parsed to an int for UserInfoManager, which then refreshes
                // its data for that uid.
                instance.setMyUid(CastUtil.parseInt(loginUserMgr.getUserId()));
                instance.updateMyInfo();
                // << core
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(SpanUtil.getDrawable(R.mipmap.ic_blue_mark_2, CastUtil.parseInt(ResUtil.dimenSp(13)), SpanUtil.Span.UNIT_HEIGHT));
                builder.append(" ");
                builder.append(TextUtil.getString(R.string.account_switch_to));
                builder.append(" ");
                builder.append(SpanUtil.obtainColorTxt(userInfo.getNick(), Color.parseColor("#59F5E0")));
                new TipHelper.Builder()
                        .setBackgroundRadius(200)
                        .setMessage(builder)
                        .setDuration(1)
                        .show();

                // The reload is given 600 (10 * 60). The loading dialog stays up until this
                // callback runs.
                AppConfig.instance.reloadConfig(this, 10 * 60, appConfig -> {
                    dialog.dismiss();

                    // The old MainActivity is looked up before the new one is started, so finish()
                    // closes the old instance and not the fresh one. Every other activity is
                    // finished in between.
                    MainActivity mainActivity = getAppApplication().findActivityByClass(MainActivity.class);
                    getAppApplication().finishAllActivity(MainActivity.class);
                    startActivity(MainActivity.class);
                    if (mainActivity != null) {
                        mainActivity.finish();
                    }
                });

            } else if (code > 0){
                // The dialog is dismissed on every failure path so the screen is not left blocked.
                dialog.dismiss();
                //token过期，重新登录
                new AlertDialog3.Builder(true)
                        .setHideTitle()
                        .setMessage(R.string.token_exp_error)
                        .setPositiveButton(R.string.i_know)
                        .setHideNegativeButton()
                        .show(this);
            } else {
                dialog.dismiss();
                TipHelper.showShort(toast);
            }
        });

    }

    /**
     * Runs two calls in sequence with the same token: the token check, then the app config
     * request. The callback gets the code and toast of whichever call ended the chain, and a
     * config only when both calls succeed.
     */
    private void checkLocalAccountToken(String token, Action3<Integer, String, ConfigInfo> callback) {
        SongDataMgr3
                .with(getApplication())
                .checkLocalAccountToken()
                .setCMDToken(token)
                .call(res -> {
                    if (res.isSuccessful()) {
                        SongDataMgr3.with(getApplication())
                                .getAppConfig()
                                .setCMDToken(token)
                                .into(ConfigInfo.class, (res2, data2) -> {
                                    if (res2.isSuccessful()) {
                                        callback.onAction(res2.getCode(), res2.getToast(), data2);
                                    } else {
                                        callback.onAction(res2.getCode(), res2.getToast(), null);
                                    }
                                });
                    } else {
                        callback.onAction(res.getCode(), res.getToast(), null);
                    }
                });
    }

    /**
     * Tears down the current user's state in turn: music player, IM messages, plugins, own user
     * info, music service, Facebook session, IM connection and the newcomer gift timers.
     */
    private void clearCurrentLoginInfo() {
        AppMusicMediaPlayer.get().release();
        IMMsgManager.getInstance().clear();
        PluginManager.getInstance().clear();
        UserInfoManager.getInstance().cleanMyInfo();
        EventNotify.stopMusicService();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Facebook logout runs only when a current, unexpired access token exists.
        boolean isLoggedInForFB = (accessToken != null && !accessToken.isExpired());
        if (isLoggedInForFB) {
            LoginManager.getInstance().logOut();
        }
        GoBelieveIM.inst.logout();

        // destroy newcomer free gift count down timer
        NewcomerFreeGiftCountDownTimer.destroyAll();
    }

    @Override
    public void onBackPressed() {
        // manage done, back press go to cancel manage status
        if (mBtnManage != null && mBtnManage.getTag() instanceof Boolean && (boolean) mBtnManage.getTag()) {
            mBtnManage.performClick();
        } else {
            super.onBackPressed();
        }
    }
}
