/*
 * Shows the user's gold and diamond balances and hosts a payment fragment, a banner and, if the
 * server enables it, a web wallet page. It can also hold a discount gift pack that is offered as a
 * dialog when the user tries to leave. onCreate wires the buttons and starts three requests: the
 * web charge config, the banner and the gift pack. The balance views are written only by
 * refreshWalletMoney, which runs once in onCreate and again whenever a ShowEvent of type 2110
 * arrives. onResume and onActivityResult refetch the balances through getUserCoin, which hands
 * them to EventNotify. Leaving first steps back through web history, then shows any pending gift
 * pack once, and only then closes.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.WalletRecordActivity;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.SimpleImageBanner;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.DiscountGiftPackDialog;
import com.ixvavex.dialog.MyWalletBalanceDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.DiamondPayFragment;
import com.ixvavex.fragments.WebViewFragment;
import com.ixvavex.fragments.fragments_v.NiceSplayPayFragment;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.model.DiscountGiftPack;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.DiscountGiftPackPrefs;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.ActionBarView;
import com.task.TaskManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyWalletActivity extends BaseActivity {
    /**
     * Filled from "web_can_back" in the server config, defaulting to true there; it stays false
     * until that response arrives, so an early back press skips web history.
     */
    private boolean mWebCanBack;
    /**
     * Always created, even on the "9splay" channel where a different fragment is added; the find
     * button checks isAdded, so on that channel it does nothing.
     */
    private DiamondPayFragment mDiamondPayFragment;

    /**
     * Cleared in onFinish; nothing in this class sets it.
     */
    public static boolean isRestoreWallet;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_my_wallet);

        // Paired with the unregister in onFinish; onEventMainThread gets no events without it.
        EventBus.getDefault().register(this);
        mDiamondPayFragment = DiamondPayFragment.newInstance();

        ActionBarView actionBarView = findViewById(R.id.action_bar_view);
        // A pending gift pack turns the first navigation click into the dialog and clears the
        // field, so the next click finishes the activity.
        actionBarView.setNavigationClickListener(v -> {
            if (showDiscountGiftPackDialog()) {
                mDiscountGiftPack = null;
            } else {
                finish();
            }
        });

        Button btnGoldPay = findViewById(R.id.btn_gold_pay);
        btnGoldPay.setOnClickListener(v -> {
            ActivityUtil.startWebActivity(R.string.wallet_txt_1, "http://app.example/app/getcoin");
            GoogleAnalyticsManager.getInstance().gaSendEvent("界面跳轉", "打開金幣兌換界面");
        });
        // Each extend button forwards to its main button, so the analytics event is sent from a
        // single place.
        findViewById(R.id.btn_gold_pay_extend).setOnClickListener(v -> btnGoldPay.performClick());

        Button btnDiamondPay = findViewById(R.id.btn_diamond_pay);
        btnDiamondPay.setOnClickListener(v -> {
            startActivity(new Intent(this, WalletRecordActivity.class));
            GoogleAnalyticsManager.getInstance().gaSendEvent("界面跳轉", "打開歷史消費界面");
        });
        findViewById(R.id.btn_diamond_pay_extend).setOnClickListener(v -> btnDiamondPay.performClick());

        ViewUtil.setOnDiscontinuousClick(findViewById(R.id.ib_find), v -> {
            if (mDiamondPayFragment != null && mDiamondPayFragment.isAdded()) {
                mDiamondPayFragment.findOrder(true);
            }
        });

        findViewById(R.id.iv_helper).setOnClickListener(v -> {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.alert_tip_title)
                    .setMessage(R.string.wallet_restore_helper_tip)
                    .setHideNegativeButton()
                    .show(this);
        });

        TextView tvDiamondNum = findViewById(R.id.tv_diamond_num);
        TextView tvGoldNum = findViewById(R.id.tv_gold_num);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvDiamondNum, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // Auto-size range runs from 75% of the layout text size, capped at ResUtil.dimenDpInt(18),
        // up to the layout size in 1px steps; for a 40px text, d1 is 30.0 and the minimum is
        // min(30, dimenDpInt(18)).
        double d1 = tvDiamondNum.getTextSize() * 0.75;
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvDiamondNum,
                Math.min(CastUtil.parseInt(d1), ResUtil.dimenDpInt(18)),
                CastUtil.parseInt(tvDiamondNum.getTextSize()),
                1,
                TypedValue.COMPLEX_UNIT_PX);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvGoldNum, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        double d2 = tvGoldNum.getTextSize() * 0.75;
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvGoldNum,
                Math.min(CastUtil.parseInt(d2), ResUtil.dimenDpInt(18)),
                CastUtil.parseInt(tvGoldNum.getTextSize()),
                1,
                TypedValue.COMPLEX_UNIT_PX);
        Fragment fragment;
        // The channel decides which payment fragment goes into fragment_container;
        // mDiamondPayFragment is used for every channel except "9splay".
        if ("9splay".equals(AppApplication.channel)) {
            fragment = NiceSplayPayFragment.newInstance();
        } else {
            fragment = mDiamondPayFragment;
        }
        // commitAllowingStateLoss lets the add go through even if state has already been saved, at
        // the cost of the transaction being lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();

        // Without cached user info the views show 0 until getUserCoin in onResume brings real
        // values.
        UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
        if (myInfo != null) {
            refreshWalletMoney(myInfo.coin, myInfo.diamond);
        } else {
            refreshWalletMoney(0, 0);
        }

        loadBanner(findViewById(R.id.banner_wallet));
        SongDataMgr3.with(this)
                .getOfficialWebChargeConfig()
                .call((res) -> {
                    if (res.isSuccessful()) {
                        JSONObjectParser parser = res.getJSONParser();
                        mWebCanBack = parser.getBoolean("web_can_back", true);
                        String webUrl = parser.getString("web_url");
                        // The web wallet appears only when the URL is non-empty and the flag
                        // equals exactly 1.
                        boolean isShowWeb = parser.getInt("is_show_web_wallet") == 1;
                        if (TextUtil.isNotEmpty(webUrl) && isShowWeb) {
                            FrameLayout layout = findViewById(R.id.web_view_container, true);
                            // The page is opened with the uid and token as parameters; once it
                            // finishes loading, the native payment fragment is removed so the web
                            // page takes its place.
                            new WebViewFragment.Builder(webUrl)
                                    .setParams("uid", String.valueOf(getLastUserId()), "token", Configure.ins().getLastToken())
                                    .setOnLoadErrGone(true)
                                    .setLoading(false)
                                    .setPageFinished(() -> getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss())
                                    .build(getSupportFragmentManager(), layout.getId());
                        }
                    }
                });

        getAndCheckDiscountGiftPackInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetched on every resume, so purchases made in other screens show up on return.
        getUserCoin();

        GoogleAnalyticsManager.getInstance().gaSendViewHit("錢包界面");
    }

    /**
     * Each click listener captures the amount from this call, so the balance dialog shows the
     * value of the last refresh; the null checks cover layouts that lack these views.
     */
    public void refreshWalletMoney(long coin, long diamond) {
        TextView tvGoldNum = findViewById(R.id.tv_gold_num);
        if (tvGoldNum != null) {
            tvGoldNum.setText(String.valueOf(coin));
            tvGoldNum.setOnClickListener(v -> MyWalletBalanceDialog.newInstance(false, coin).show(this));
        }

        TextView tvDiamondNum = findViewById(R.id.tv_diamond_num);
        if (tvDiamondNum != null) {
            tvDiamondNum.setText(String.valueOf(diamond));
            tvDiamondNum.setOnClickListener(v -> MyWalletBalanceDialog.newInstance(true, diamond).show(this));
        }
    }

    public void onEventMainThread(ShowEvent event) {
        if (event.type == 2110) {
            // event.data must have at least two comma-separated parts; for example, "120,35" gives
            // coin 120 and diamond 35.
            String[] split = event.data.toString().split(",");
            refreshWalletMoney(CastUtil.parseLong(split[0]), CastUtil.parseLong(split[1]));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010) {
            // Results for request code 1010 trigger a refetch of the balances.
            getUserCoin();
        }
    }

    private void getUserCoin() {
        SongDataMgr3.builder(this).getMyUserCoin((coin, diamond) -> {
            EventNotify.notifyRefreshWalletInfo(coin, diamond, 0);
        });
    }

    /**
     * 加载Banner页面
     */
    private void loadBanner(SimpleImageBanner mBanner) {
        // An errCode of 0 hides the banner and any other value shows it; a single item turns off
        // auto-scroll and the indicator, since there is nothing to page through.
        SongDataMgr3.with(this).getActivityBanner(6).into(BannerInfo.class, (res, data, errCode) -> {
            if (errCode == 0) {
                mBanner.setVisibility(View.GONE);
            } else {
                mBanner.setVisibility(View.VISIBLE);
                if (data.size() == 1) {
                    mBanner.setAutoScrollEnable(false);
                    mBanner.setIndicatorShow(false);
                } else {
                    mBanner.setAutoScrollEnable(true);
                    mBanner.setIndicatorShow(true);
                }
                mBanner.setSource(data).startScroll();
                // The click position indexes the same list that was passed to setSource.
                mBanner.setOnItemClickL(position -> ActivityUtil.startBannerWebActivity(data.get(position)));
            }
        });
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        EventBus.getDefault().unregister(this);
        // Deletes every task held by TaskManager when the activity finishes.
        TaskManager.getInstance().delAllTask();
        isRestoreWallet = false;
    }

    @Override
    public void onBackPressed() {
        // Back handling runs in order: web history when allowed, then a pending gift pack (once,
        // since the field is cleared), then the default close.
        if (mWebCanBack) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof WebViewFragment) {
                    WebViewFragment webViewFragment = (WebViewFragment) fragment;
                    if (webViewFragment.canGoBack()) {
                        webViewFragment.goBack();
                        return;
                    }
                }
            }
        }
        if (showDiscountGiftPackDialog()) {
            mDiscountGiftPack = null;
            return;
        }
        super.onBackPressed();
    }

    /**
     * Loaded asynchronously in getAndCheckDiscountGiftPackInfo; null means nothing to offer, and
     * it is also set to null after being shown.
     */
    private DiscountGiftPack mDiscountGiftPack;

    /**
     * 获取折扣礼包信息，没有数据时标记为已完成
     */
    private void getAndCheckDiscountGiftPackInfo() {
        // Prefs are kept per user id, so the daily showing and completion state do not carry over
        // between accounts.
        DiscountGiftPackPrefs prefs = new DiscountGiftPackPrefs(Configure.ins().getLastUid());
        if (!prefs.isTodayWalletShowing()) {
            return;
        }

        // The second argument is 86400000 (one day in milliseconds) once prefs are marked
        // complete, and 0 otherwise.
        DiscountGiftPack.request(this, prefs.isComplete() ? 86400000 : 0, (res, data, code) -> {
            if (res.isUnsuccessful()) return;

            if (prefs.isShowedFirst()) {
                prefs.setShowedFirst();
            }

            // The last pack in the list is kept; when CollectionUtil.getLast yields null, prefs
            // are marked complete.
            mDiscountGiftPack = CollectionUtil.getLast(data);
            if (mDiscountGiftPack == null) {
                prefs.setComplete();
            }
        });
    }

    private boolean showDiscountGiftPackDialog() {
        if (mDiscountGiftPack != null) {
            DiscountGiftPackPrefs prefs = new DiscountGiftPackPrefs(Configure.ins().getLastUid());
            DiscountGiftPackDialog.newInstance(mDiscountGiftPack).show(this);
            // Records when the dialog was shown; the caller clears mDiscountGiftPack so the dialog
            // appears at most once per load.
            prefs.setWalletShowTime(System.currentTimeMillis());
            return true;
        }
        return false;
    }
}
