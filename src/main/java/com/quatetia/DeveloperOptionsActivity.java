/*
 * Builds a developer menu screen as a two-column grid of numbered items and routes each click, by
 * item id, to a dialog, a stored setting, a login or host change, or another screen. createList
 * rebuilds the whole item list from the current preferences. Handlers that change what the list
 * shows call createList again after saving, so labels and toggle rows stay current. Most choice
 * dialogs keep the pending selection in a small local holder and only store it when the positive
 * button is pressed. A static listener registry in Event tells subscribers when developer mode is
 * opened or closed, from onCreate and from the double-click close handler.
 */
package com.quatetia;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.AppConfig;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.AccountManagerActivity;
import com.ixvavex.activity.GuidePageActivity;
import com.ixvavex.activity.GuideSongActivity;
import com.ixvavex.activity.LoginActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.dialog.AreaListDialog;
import com.ixvavex.dialog.DiscountGiftPackDialog;
import com.ixvavex.dialog.InputDialog;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.dialog.MusicLabelSetupDialog;
import com.ixvavex.dialog.NewGiftPackDialog;
import com.ixvavex.dialog.NewcomerFollowListDialog;
import com.ixvavex.dialog.NewcomerTaskDialog;
import com.ixvavex.dialog.NewcomerVipDiscountDialog;
import com.ixvavex.fragments.dialog_mgr.GuideEventDialogMgrFrag;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.Model1;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.DiscountGiftPack;
import com.ixvavex.model.NewcomerGiftPackInfo;
import com.ixvavex.okhttp.StatPref;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.shared_prefs.OriginalPrefs;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.DateUtil;
import com.ixvavex.utils.DeviceUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import im.zego.zegoexpress.ZegoExpressEngine;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Hosts the developer menu; the id given to each item in createList must match a case in
 * onListItemClick, or clicking that item does nothing.
 */
public class DeveloperOptionsActivity extends BaseActivity {

    /**
     * Grid column count; items marked full take all MENU_SPAN_COUNT spans, every other item takes
     * one, so two normal items share a row.
     */
    private static final int MENU_SPAN_COUNT = 2;

    /**
     * Created in code rather than inflated, and used as the whole content view.
     */
    private RecyclerView mRecyclerView;
    /**
     * Wall-clock time in milliseconds of the last close click that started a new double-click
     * window; read together with mCloseCount.
     */
    private long mClickedCloseTime;
    /**
     * 0 means the next close click only warns, 1 means a close click within the window actually
     * closes developer mode.
     */
    private int mCloseCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when setOpen reports true are the registered listeners told that developer mode is
        // now on.
        if (DeveloperPrefs.instance.setOpen()) {
            Event.stateCallback(true);
        }
        setTitle("开发者选项");
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRecyclerView.setBackgroundColor(Color.parseColor("#EDEDED"));
        // Converts 8dp to pixels for the current screen density; at density 3.0 this gives 24px,
        // used as padding on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mRecyclerView.setPadding(padding, padding, padding, padding);
        GridLayoutManager manager = new GridLayoutManager(this, MENU_SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is looked up on every call, so before createList sets it, or with
                // any other adapter type, each position falls back to a single span.
                RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                // Example: the version row at the end is marked full, so it gets 2 spans and fills
                // its own row, while "切换接口" gets 1 and shares a row.
                return adapter instanceof DeveloperOptionsAdapter && ((DeveloperOptionsAdapter) adapter).get(position).full ? MENU_SPAN_COUNT : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        setContentView(mRecyclerView);
        // Runs after the layout manager is set, so the span lookup is in place when the first data
        // arrives.
        createList();
    }

    private void createList() {
        DeveloperOptionsAdapter adapter;
        // Reuses the adapter already attached, so repeated calls after a setting changes only swap
        // the data and the click listener is attached once.
        RecyclerView.Adapter rvAdapter = mRecyclerView.getAdapter();
        if (rvAdapter instanceof DeveloperOptionsAdapter) {
            adapter = (DeveloperOptionsAdapter) rvAdapter;
        } else {
            adapter = new DeveloperOptionsAdapter();
            adapter.setOnItemClickListener(this::onListItemClick);
            mRecyclerView.setAdapter(adapter);
        }
        // Order matters: one-span items fill the grid left to right in pairs, so adding or
        // removing a single item shifts every later item into a different column.
        List<Item> items = new ArrayList<>();
        items.add(Item.obtainTitle("常用工具(按住按钮可设置颜色)"));
        // The label is computed when the list is built, so it only changes after createList runs
        // again.
        items.add(Item.obtain(1, "切换接口", "(当前: " + (HURL.$.isDebugHttp() ? "测试" : "生产") + "环境)"));
        items.add(Item.obtain(20, "退出登录", "(退出当前账号)"));
        items.add(Item.obtain(30, "自定义设备ID", "(一键登录的uuid,注意唯一性)"));
        items.add(Item.obtain(6006,"切换账号"));
        items.add(Item.obtain(31, "更新说明"));
        // Shows the stored fast-login setting; fastLoginPrefs calls createList after saving so
        // this label follows the new value.
        items.add(Item.obtain(34, "一键登录按钮配置", "(当前: " + (DeveloperPrefs.instance.isFastLoginConfig() ? "开启)" : "关闭)")));
        items.add(Item.obtainTitle("设备/应用信息"));
        items.add(Item.obtain(32, "获取密钥散列"));
        items.add(Item.obtain(4, "获取用户id"));
        items.add(Item.obtain(3, "获取用户token"));
        items.add(Item.obtain(2, "获取uuid"));
        items.add(Item.obtain(102102, "获取uuid2"));
        items.add(Item.obtain(6, "设备信息"));
        items.add(Item.obtain(1237, "获取Zego版本号"));
        items.add(Item.obtain(7, "svga测试"));
        items.add(Item.obtainTitle("工具/设置/页面跳转"));
        // When stats are on, the detail and disable items fill a row; when off, the empty item
        // takes the second cell so the rows after it line up the same way in both states.
        if (StatPref.isOpenStat()) {
            items.add(Item.obtain(12, "请求接口统计详情"));
            items.add(Item.obtain(11, "关闭请求接口统计"));
        } else {
            items.add(Item.obtain(10, "开启请求接口统计"));
            items.add(Item.obtainEmpty());
        }
        items.add(Item.obtain(13, "歌曲\"原唱\"类型显示"));
        items.add(Item.obtain(14, "歌曲原唱下载设置"));
        items.add(Item.obtain(91273, "首页默认选中项"));
        items.add(Item.obtain(91275, "个人资料头像点击跳转"));
        items.add(Item.obtain(87128, "选图工具设置"));
        // Exactly one of ids 62139 and 62140 is listed, chosen by the stored flag;
        // autoShowDialogSetup rebuilds the list so the row flips after each change.
        if (DeveloperPrefs.instance.isHideAutoDialog()) {
            items.add(Item.obtain(62139, "开启自动弹出的弹窗"));
        } else {
            // full(true) lets this longer item, with its extra note, span both columns.
            items.add(Item.obtain(62140, "关闭自动弹出的弹窗", "(关闭后签到等弹窗将不会自动弹出)").full(true));
        }
        // Adds a spacer of 10dp converted to pixels through the resource helper, separating the
        // settings group from the page and dialog shortcuts.
        items.add(Item.obtainSpace(ResUtil.dimenDpInt(10)));
        items.add(Item.obtain(17, "进入试唱页"));
        items.add(Item.obtain(16, "进入试唱页", "(跳过引导)"));
        items.add(Item.obtain(87123, "引导页弹窗", "(现在用的)"));
        items.add(Item.obtain(62133, "还原房间引导页", "(重置房间引导页)"));
        items.add(Item.obtain(62135, "修改注册时间", "(本地缓存的注册时间)"));
        items.add(Item.obtain(62119, "音乐标签设置弹窗"));
        // A 1-pixel spacer between the guide items and the newcomer dialog group.
        items.add(Item.obtainSpace(1));
        items.add(Item.obtain(33, "新人礼包弹窗"));
        items.add(Item.obtain(9002, "折扣礼包弹窗"));
        items.add(Item.obtain(9001, "新人VIP折扣弹窗"));
        items.add(Item.obtain(9005, "新人关注列表弹窗"));
        items.add(Item.obtain(9006, "新人任务弹窗"));
        items.add(Item.obtain(9007, "地区列表弹窗"));
        items.add(Item.obtain(9008, "作品页跳转"));
        items.add(Item.obtainTitle("未启动功能"));
        items.add(Item.obtain(87124, "后面叫加的引导页"));
        items.add(Item.obtain(87125, "还原引导页", "(未启用)"));
        items.add(Item.obtainTitle("系统功能"));
        items.add(Item.obtain(5, "进入系统开发者选项"));
        items.add(Item.obtain(0, "关闭开发者选项"));
        // Read-only version and build-time row with no click case.
        items.add(Item.obtain(123, "\n" + AppApplication.get().getVersionName() + "(" + AppApplication.get().getVersionCode() + ")", "(" + (AppApplication.get().isGoogleApp() ? "Google" : "Android") + ")\n" + DateUtil.format("編譯時間: yyyy-MM-dd HH:mm:ss", AppApplication.get().getBuildTime()), false).full(true).backgroundColor(Color.TRANSPARENT));
        // Replaces the adapter's data with the freshly built list each time.
        adapter.setData(items);
    }

    /**
     * Maps a clicked item id to its action; clicks that arrive while the activity is finishing or
     * destroyed are dropped, so no dialog is attached to a dead window.
     */
    private void onListItemClick(int id) {
        if (isFinishing() || isDestroyed()) return;
        // Ids with no case here, such as 123 for the version row, fall through and do nothing.
        switch (id) {
            case 0:
                closeDeveloperMode();
                break;
            case 1:
                showSwitchServiceDialog();
                break;
            case 2:
                showUUidDialog();
                break;
            case 3:
                showTokenDialog();
                break;
            case 4:
                getUidDialog();
                break;
            case 5:
                startSystemDevelopment();
                break;
            case 6:
                showDeviceInfo();
                break;
            case 7:
                startActivity(SvgaTestActivity.class);
                break;
            case 10:
                httpStatSetup(true);
                break;
            case 11:
                httpStatSetup(false);
                break;
            case 12:
                startActivity(DeveloperOptionsHttpStatActivity.class);
                break;
            case 13:
                songOriginalSetup();
                break;
            case 14:
                songDownloadSetup();
                break;
            case 16:
                GuideSongActivity.start(this, true);
                break;
            case 17:
                GuideSongActivity.start(this, false);
                break;
            case 20 :
                logout();
                break;
            case 30:
                setCustomDeviceID();
                break;
            case 31:
                startActivity(DeveloperOptionsUpdateDescActivity.class);
                break;
            case 32:
                showSignKeyDialog();
                break;
            case 33:
                checkNewComerGiftPack();
                break;
            case 34:
                fastLoginPrefs();
                break;
            case 62119:
                new MusicLabelSetupDialog().show(this);
                break;
            case 62133:
                resetRoomGuide();
                break;
            case 62135:
                resetRegisterTime();
                break;
            case 62139:
                autoShowDialogSetup(false);
                break;
            case 62140:
                autoShowDialogSetup(true);
                break;
            case 87123:
                new GuideEventDialogMgrFrag().show(getSupportFragmentManager());
                break;
            case 87124:
                startActivity(GuidePageActivity.class);
                break;
            case 87125:
                resetGuidePage();
                break;
            case 87128:
                showSelectPhotoSetupDialog();
                break;
            case 6006:
                startActivity(AccountManagerActivity.class);
                break;
            case 91273:
                showSelectHomeIndexDialog();
                break;
            case 91275:
                showUserInfoAvatarClickSelectDialog();
                break;
            case 102102:
                showUUid2Dialog();
                break;
            case 1237:
                showZegoVersionDialog();
                break;
            case 9001:
                new NewcomerVipDiscountDialog().show(this);
                break;
            case 9002:
                checkDiscountGiftPack();
                break;
            case 9005:
                new NewcomerFollowListDialog().show(this);
                break;
            case 9006:
                new NewcomerTaskDialog().show(this);
                break;
            case 9007:
                new AreaListDialog().show(this);
                break;
            case 9008:
                showInputSongIdStartDialog();
                break;
        }
    }

    // A second click within 2 seconds closes developer mode
    private void closeDeveloperMode() {
        // Example: first click at t=0 shows the warning and sets the count to 1; a click at t=1500
        // is within 2000ms and closes. A click at t=2500 instead resets the count and warns again,
        // starting a new window.
        long now = System.currentTimeMillis();
        // A gap of more than 2000ms since the last warning discards it, so only two clicks close
        // together close the mode.
        if ((now - mClickedCloseTime) > 2000) {
            mCloseCount = 0;
        }
        if (mCloseCount == 0) {
            showToast("再点一次关闭开发者模式");
            mCloseCount++;
            mClickedCloseTime = now;
        } else {
            mCloseCount = 0;
            // The closed state is stored first, then listeners get false, and only then does the
            // screen finish, so subscribers see the new state before this activity goes away.
            DeveloperPrefs.instance.setClose();
            Event.stateCallback(false);
            finish();
        }
    }

    /**
     * Tries three ways of opening the system developer settings in turn, moving to the next only
     * when the previous startActivity throws; if all three throw, nothing is shown.
     */
    private void startSystemDevelopment() {
        try {
            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        } catch (Exception ex1) {
            try {
                ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.setAction("android.intent.action.View");
                startActivity(intent);
            } catch (Exception ex2) {
                try {
                    startActivity(new Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Pending host choice for the switch dialog; seeded with the current host each time the dialog
     * opens and only applied on the positive button.
     */
    private String mBaseHostName;

    private void showSwitchServiceDialog() {
        mBaseHostName = HURL.$.BASE_HOST;
        String[] names = {"测试环境", "生产环境"};
        // indexOf gives -1 when the current host is neither entry, so no row is preselected;
        // pressing OK without choosing then keeps the current host.
        List<String> hostList = Arrays.asList("staging.example", "production.example");
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("接口切换")
                .setSingleChoiceItems(names, hostList.indexOf(mBaseHostName), (dialog, which) -> {
                    // Tapping a row only records the choice; nothing is stored until OK.
                    mBaseHostName = hostList.get(which);
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    // Choosing the host already in use changes nothing and just reports success.
                    if (ObjUtil.equals(mBaseHostName, HURL.$.BASE_HOST)) {
                        showLongToast("已切换");
                        return;
                    }
                    // In-memory user caches are cleared before the new host is stored and HURL is
                    // reinitialised, so user data cached from the old host is not shown
                    // afterwards.
                    MiniUserMgr.get().clearMemoryCache();
                    UserInfoManager.getInstance().clearMemoryCache();
                    DeveloperPrefs.instance.setHost(mBaseHostName);
                    HURL.Config.init(mBaseHostName);
                    // A logged-in user is logged out with a 1000ms delay and the app is restarted
                    // in the callback; otherwise the config is reloaded for the new host and
                    // logout is still called.
                    if (AppApplication.get().isLogin()) {
                        AppApplication.get().logout(1000L, () -> {
                            AppApplication.get().restartApp();
                            showToast("已切换,请重新登入");
                        });
                    } else {
                        AppConfig.instance.reloadConfig();
                        showLongToast("已切换");
                        AppApplication.get().logout();
                    }
                })
                .setNegativeButton("取消", null)
                .show().setCanceledOnTouchOutside(false);
    }

    private void showUUidDialog() {
        // When no UUID is available the placeholder text is shown instead, and the copy button
        // then copies that placeholder.
        String uuid = ObjUtil.firstNotNull(AppApplication.get().getDeviceUUID(), "未获取到token(检查是否登录)");
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("uuid")
                .setMessage(uuid)
                .setPositiveButton("复制", (dialog1, which) -> {
                    copyToClipboard("uuid", uuid);
                })
                .setNegativeButton("取消", null).show();
        // Only the buttons close this dialog; a touch outside it is ignored.
        dialog.setCanceledOnTouchOutside(false);
    }

    private void showUUid2Dialog() {
        // Same pattern as the first UUID dialog, using the second device identifier and its own
        // clipboard label.
        String uuid2 = ObjUtil.firstNotNull(AppApplication.get().getDeviceUUID2(), "未获取到token(检查是否登录)");
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("uuid2")
                .setMessage(uuid2)
                .setPositiveButton("复制", (dialog1, which) -> {
                    copyToClipboard("uuid2", uuid2);
                })
                .setNegativeButton("取消", null).show();
        dialog.setCanceledOnTouchOutside(false);
    }

    private void showTokenDialog() {
        // A missing token falls back to the placeholder text, which is also what gets copied.
        String token = ObjUtil.firstNotNull(Configure.ins().getLastToken(), "未获取到token(检查是否登录)");
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("token")
                .setMessage(token)
                .setPositiveButton("复制", (dialog1, which) -> {
                    copyToClipboard("token", token);
                })
                .setNegativeButton("取消", null).show();
        dialog.setCanceledOnTouchOutside(false);
    }

    private void getUidDialog() {
        // The uid is turned into text with String.valueOf, so a missing uid shows as whatever
        // value getLastUid returns rather than a placeholder.
        String uid = String.valueOf(Configure.ins().getLastUid());
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("用户id")
                .setMessage(uid)
                .setPositiveButton("复制", (dialog1, which) -> {
                    copyToClipboard("uId", uid);
                })
                .setNegativeButton("取消", null).show();
        dialog.setCanceledOnTouchOutside(false);
    }

    private void showDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full physical display, including areas covered by system
        // bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        sb.append("分辨率: ");
        sb.append(dm.widthPixels).append(" × ").append(dm.heightPixels);
        // Estimates the sw qualifier as widthPixels * 160 / densityDpi with integer division; e.g.
        // 1080 * 160 / 420 = 411.43, shown as sw411dp.
        sb.append("  适配SW: sw").append(dm.widthPixels * DisplayMetrics.DENSITY_DEFAULT / dm.densityDpi).append("dp");
        sb.append("\n内核版本: API.");
        String name = "";
        // SDK levels without a case leave name empty, so only the API number is shown for them.
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.KITKAT:
                name = "(android4.0)";
                break;
            case Build.VERSION_CODES.KITKAT_WATCH:
                name = "(android4.4)";
                break;
            case Build.VERSION_CODES.LOLLIPOP:
                name = "(android5.0)";
                break;
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                name = "(android5.1)";
                break;
            case Build.VERSION_CODES.M:
                name = "(android6.0)";
                break;
            case Build.VERSION_CODES.N:
                name = "(android7.0)";
                break;
            case Build.VERSION_CODES.N_MR1:
                name = "(android7.1)";
                break;
            case Build.VERSION_CODES.O:
                name = "(android8.0)";
                break;
            case Build.VERSION_CODES.O_MR1:
                name = "(android8.1)";
                break;
            case Build.VERSION_CODES.P:
                name = "(android9.0)";
                break;
            case Build.VERSION_CODES.Q:
                name = "(android10.0)";
                break;
            case Build.VERSION_CODES.R:
                name = "(android11.0)";
                break;
            case Build.VERSION_CODES.S:
                name = "(android12.0)";
                break;
            case Build.VERSION_CODES.S_V2:
                name = "(android12.1)";
                break;
            case Build.VERSION_CODES.TIRAMISU:
                name = "(android13.0)";
                break;
            case Build.VERSION_CODES.UPSIDE_DOWN_CAKE:
                name = "(android14.0)";
                break;
            case Build.VERSION_CODES.VANILLA_ICE_CREAM:
                name = "(android15.0)";
                break;
        }
        sb.append(Build.VERSION.SDK_INT).append(name).append("\n");
        sb.append("dpi: ").append(dm.densityDpi).append("\n");
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("设备信息")
                .setMessage(sb)
                .setPositiveButton("确定",null)
                .show();
    }

    /**
     * Shows the linked Zego engine version; the copy button reads the version again at click time
     * rather than reusing the shown text.
     */
    private void showZegoVersionDialog() {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("Zego版本号")
                .setMessage(ZegoExpressEngine.getVersion())
                .setPositiveButton("复制", (dialogInterface, i) ->
                        copyToClipboard("zego_version", ZegoExpressEngine.getVersion()))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The start flag picks the enable or disable wording and value; after saving, createList swaps
     * the stat rows (10 and empty, or 12 and 11).
     */
    private void httpStatSetup(boolean start) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert));
        if (start) {
            builder.setTitle("开启接口统计");
            builder.setMessage("确定要开启接口统计\n(统计数据在Android/data/包名/cache/http_stat文件夹下)");
            builder.setPositiveButton("确定", (dialog, which) -> {
                StatPref.setOpenStat(true);
                showToast("已开启");
                createList();
            });
            builder.setNegativeButton("取消", null);
        } else {
            builder.setTitle("关闭接口统计");
            builder.setMessage("确定要关闭接口统计\n(统计数据在Android/data/包名/cache/http_stat文件夹下)");
            builder.setPositiveButton("确定", (dialog, which) -> {
                StatPref.setOpenStat(false);
                showToast("已关闭");
                createList();
            });
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    private void showSignKeyDialog() {
        try {
            // One dialog is shown per signature, so a package signed with several keys stacks
            // several dialogs.
            for (Signature sig : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures) {
                // SHA here is SHA-1, giving 20 bytes; a new digest is made for each signature so
                // no state carries over between them.
                MessageDigest digest = MessageDigest.getInstance("SHA");
                digest.update(sig.toByteArray());
                // 20 bytes encode to 28 Base64 characters; trim drops the line break that
                // Base64.DEFAULT appends, so the title shows 28 characters.
                String key = Base64.encodeToString(digest.digest(), Base64.DEFAULT).trim();
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                        .setTitle("密钥散列(" + key.length() + "位)")
                        .setMessage(key)
                        .setPositiveButton("复制", (dialog, which) -> copyToClipboard("key", key))
                        .setNegativeButton("取消", null)
                        .show();
            }
        } catch (Exception e) {
            // Any failure in the package lookup or the digest ends here, and only a toast is
            // shown.
            showToast("获取失败");
        }
    }

    private void songOriginalSetup() {
        String[] items = {"全部", "类型为1的", "不为1并且有原唱地址"};
        // The stored type is used directly as the checked row, so stored values 0, 1 and 2 map to
        // the three labels in order.
        int showType = OriginalPrefs.get().getShowType();
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setSingleChoiceItems(items, showType, (dialog1, which) -> {
                    // Saves as soon as a row is tapped and closes the dialog; there is no confirm
                    // step.
                    OriginalPrefs.get().setShowType(which);
                    dialog1.dismiss();
                }).create();
        // Must be called before show, which is why the dialog is created first and shown
        // afterwards.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private void songDownloadSetup() {
        String[] items = {"自动下载", "手动下载"};
        // Row 0 means auto download, so a true setting preselects row 0 and a false one row 1.
        int selectedIndex = OriginalPrefs.get().isAutoDownloadOriginal() ? 0 : 1;
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setSingleChoiceItems(items, selectedIndex, (dialog1, which) -> {
                    OriginalPrefs.get().setAutoDownloadOriginal(which == 0);
                    dialog1.dismiss();
                }).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private void showSelectHomeIndexDialog() {
        String[] items = {"首页", "语音房", "唱歌", "消息", "个人", "--默认--"};
        // Maps each dialog row to the stored tab value; -1 stands for the default row.
        int[] TAB_INDEX_LIST = {0, 1, 2, 3, 4, -1};
        // A mutable holder is needed because the click lambda cannot reassign a local variable.
        Model1<Integer> holder = new Model1<>(DeveloperPrefs.instance.getHomeTabIndex());
        // Starts at the default row so a stored value missing from TAB_INDEX_LIST still shows a
        // checked row.
        int selectedIndex = 5;
        for (int i = 0; i < TAB_INDEX_LIST.length; i++) {
            if (TAB_INDEX_LIST[i] == holder.get()) {
                selectedIndex = i;
                break;
            }
        }
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("首页默认选中项")
                .setSingleChoiceItems(items, selectedIndex, (dialog1, which) -> {
                    // Only the holder changes here; the value is saved when OK is pressed.
                    holder.set(TAB_INDEX_LIST[which]);
                })
                .setPositiveButton("确定", (dialog1, which) -> {
                    DeveloperPrefs.instance.setHomeTabIndex(holder.get());
                    showToast("已设置");
                    dialog1.dismiss();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showUserInfoAvatarClickSelectDialog() {
        String[] items = {"关闭", "开启"};
        Model1<Boolean> holder = new Model1<>(DeveloperPrefs.instance.isClickingUserInfoAvatar());
        // Row 1 means clickable, matching which == 1 in the row handler.
        int selectedIndex = holder.get() ? 1 : 0;
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("个人资料头像是否可以点击")
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> holder.set(which == 1))
                .setPositiveButton("确定", (dialog, which) -> {
                    DeveloperPrefs.instance.setClickingUserInfoAvatar(holder.get());
                    showToast("已设置");
                    dialog.dismiss();
                }).setNegativeButton("取消", null).show();
    }

    private void resetGuidePage() {
        // Sets the flag before the dialog appears, so the guide page is re-enabled even if the
        // dialog is dismissed without pressing OK.
        NormalPrefs.edit().putBoolean("open_guide_page", true).apply();
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("提示")
                .setMessage("下次打开应用会显示引导页")
                .setPositiveButton("确定", (dialog, which) -> {
                    // Leaves the developer screen after the user confirms.
                    finish();
                }).show();
    }

    private void logout() {
        // When nobody is logged in it only reports the logged-out state and shows no dialog.
        if (!AppApplication.get().isLogin()) {
            showToast("已退出");
            return;
        }
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("提示")
                .setMessage("确定退出当前账号?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Logs out with a 250ms delay and shows the logged-out toast in the callback.
                    AppApplication.get().logout(250, () -> showToast(R.string.exited));
                })
                .show();
    }

    private void setCustomDeviceID() {
        // Read before the dialog opens, so the re-login prompt below uses the account type at the
        // time the dialog was shown.
        boolean isFastAccount = NormalPrefs.getBoolean("current_account_fast", false);
        String deviceId = DeviceUtil.getCustomDeviceID();
        new InputDialog.Builder(this)
                .setTitle("自定义设备ID")
                .setMessage("注意唯一性")
                .setRawInputType(InputType.TYPE_CLASS_NUMBER)
                .setContent(deviceId)
                .setCloseMenu(true)
                .setTextWatcherListener((dialog, s) -> {
                    // The negative button says clear while there is text and cancel when empty,
                    // matching the negative handler, which clears text or dismisses.
                    dialog.setButtonTxt(DialogInterface.BUTTON_NEGATIVE, s.length() > 0 ? "清空" : "取消");
                })
                .setPositive("确定", (dialog, which) -> {
                    String content = dialog.getInputContent();
                    // Submitting the unchanged ID only closes the dialog; nothing is reset or
                    // reloaded.
                    if (ObjUtil.equals(deviceId,content)) {
                        showToast("设备ID未改动");
                        dialog.dismiss();
                        return;
                    }
                    // Empty input removes the custom ID by passing null; any other text becomes
                    // the new ID, and in both cases the public request parameters are rebuilt from
                    // the UUID.
                    if (content.isEmpty()) {
                        DeviceUtil.setCustomDeviceID(null);
                        AppApplication.get().resetPublicApiParamByUUID();
                    } else {
                        DeviceUtil.setCustomDeviceID(content);
                        AppApplication.get().resetPublicApiParamByUUID();
                    }
                    // Reloads the app config and refreshes an open login screen so both pick up
                    // the changed device ID.
                    AppConfig.instance.reloadConfig();
                    LoginActivity loginActivity = AppApplication.get().findActivityByClass(LoginActivity.class);
                    if (loginActivity != null) {
                        loginActivity.resetConfig();
                    }
                    dialog.dismiss();
                    // A fast-login account is tied to the device ID, so the user is asked whether
                    // to log out now, with a 961ms logout delay.
                    if (isFastAccount) {
                        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                                .setTitle("提示")
                                .setMessage((content.isEmpty() ? "已清空自定义设备id" : "设置成功") + ",当前是一键登录账号需要重新登录,是否立即重登?")
                                .setCancelable(false)
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", (dialogInterface, i) ->
                                        AppApplication.get().logout(961, () -> showToast("已退出")))
                                .show();
                    } else {
                        // For other accounts the result is only reported, and the ID and request
                        // parameters are applied once more.
                        showLongToast(content.isEmpty() ? "已清空自定义设备id" : "设置成功 !");
                        DeviceUtil.setCustomDeviceID(content);
                        AppApplication.get().resetPublicApiParamByUUID();
                    }
                })
                .setNegative("取消", (dialog, which) -> {
                    // Empty input closes the dialog; otherwise the first press only clears the
                    // text.
                    if (TextUtil.isEmpty(dialog.getInputContent())) {
                        dialog.dismiss();
                    } else {
                        dialog.clear();
                    }
                })
                .setNeutral("随机生成", (dialog, which) -> dialog.setContent(ObjUtil.randomLetter(6) + DateUtil.format("yyyyMMddHHmmss", System.currentTimeMillis())))
                .setCanceledOnTouchOutside(false)
                .show();
    }

    private void checkNewComerGiftPack() {
        // The loading dialog stays up until the request calls back and is dismissed before either
        // outcome.
        LoadingDialog loadingDialog = new LoadingDialog.Builder().show(this);
        NewcomerGiftPackInfo.request(this, (res, info) -> {
            loadingDialog.dismiss();
            if (res.isSuccessful()) {
                // A successful response with an empty product id means no pack applies, so a toast
                // is shown instead of the pack dialog.
                if (TextUtil.isNotEmpty(info.getProductId())) {
                    NewGiftPackDialog.newInstance(0, info.getImage(), info.getProductId()).show(this);
                } else {
                    showToast("您不是新人或者未配置礼包");
                }
            } else {
                showToast(res.getToast());
            }
        });
    }

    private void checkDiscountGiftPack() {
        LoadingDialog loadingDialog = new LoadingDialog.Builder().show(this);
        // Failed requests and an empty result both end at the same no-pack toast below.
        DiscountGiftPack.request(this, 0,(res, tasks, end) -> {
            loadingDialog.dismiss();
            if (res.isSuccessful()) {
                // Only the last pack in the returned list is shown.
                DiscountGiftPack giftPack = CollectionUtil.getLast(tasks);
                if (giftPack != null) {
                    DiscountGiftPackDialog.newInstance(giftPack).show(this);
                    return;
                }
            }
            showToast("该账号没有折扣礼包了");
        });
    }

    private void fastLoginPrefs() {
        String[] items = {"开启", "关闭"};
        // Row 0 means enabled; the flag starts with the stored value and tracks row taps.
        int selectedIndex = DeveloperPrefs.instance.isFastLoginConfig() ? 0 : 1;
        BooleanFlag flag = new BooleanFlag(selectedIndex == 0);
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("一键登录显示配置")
                .setSingleChoiceItems(items, selectedIndex, (dialog1, which) -> flag.setBoolean(which == 0))
                .setPositiveButton("确定", (dialog1, which) -> {
                    // Saves the choice, rebuilds the list to refresh the item label, then re-runs
                    // fast-login setup on an open login screen.
                    DeveloperPrefs.instance.setFastLoginConfig(flag.isTrue());
                    createList();
                    LoginActivity loginActivity = AppApplication.get().findActivityByClass(LoginActivity.class);
                    if (loginActivity != null) {
                        loginActivity.initFastLogin();
                    }
                }).setNegativeButton("取消", null).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private void resetRoomGuide() {
        // Writes false to the guide flag, so the room guide can appear again for users still
        // counted as new.
        NormalPrefs.edit().putBoolean("is_show_guide_room", false).apply();
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("重置成功")
                .setMessage("该功能针对新用户, 如果不是新用户需要重置注册时间")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show();
    }

    private void resetRegisterTime() {
        // Stores the current time in seconds, e.g. 1700000000000ms becomes 1700000000, making the
        // account count as newly created locally.
        Configure.ins().setAccountCreateTime(System.currentTimeMillis() / 1000);
        showToast("重置成功, 重新登录后失效");
    }

    /**
     * hide=true asks for confirmation before storing; hide=false stores right away. Both rebuild
     * the list so the toggle row switches between ids 62139 and 62140.
     */
    private void autoShowDialogSetup(boolean hide) {
        if (hide) {
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                    .setTitle("提示")
                    .setMessage("设置后App自动弹出的弹窗不会自动弹出")
                    .setPositiveButton("确定", (dialog, which) -> {
                        DeveloperPrefs.instance.setHideAutoDialog(true);
                        showToast("设置成功");
                        createList();
                    }).setNegativeButton("取消", null).show();
        } else {
            DeveloperPrefs.instance.setHideAutoDialog(false);
            showToast("设置成功");
            createList();
        }
    }

    private void showInputSongIdStartDialog() {
        new InputDialog.Builder(this)
                .setTitle("作品页跳转")
                .setMessage("请输入作品ID")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setPositive("确定", (dialog, which) -> {
                    // The input is parsed through CastUtil and passed straight to the works page.
                    long songId = CastUtil.parseLong(dialog.getInputContent());
                    WorkActivity.start(this, songId);
                })
                .show();
    }

    private void showSelectPhotoSetupDialog() {
        // true means always use the system picker, shown as row 1; the int overload of setBoolean
        // maps row 1 to true.
        BooleanFlag flag = new BooleanFlag(DeveloperPrefs.instance.isDefSystemPhotoPicker());
        String[] items = {"<android13的设备使用SDK图库",
                "始终使用系统图库"};
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("选图工具设置")
                .setSingleChoiceItems(items, flag.isTrue() ? 1 : 0, (dialog, which) -> flag.setBoolean(which))
                .setPositiveButton("确定", (dialog, which) -> DeveloperPrefs.instance.setDefSystemPhotoPicker(flag.isTrue()))
                .setNegativeButton("取消", null).show().setCanceledOnTouchOutside(false);
    }

    /**
     * Static registry of callbacks told when developer mode opens or closes; callers keep the
     * returned Event to unregister.
     */
    public static final class Event {

        /**
         * Registry key for this registration: the subscriber's class name.
         */
        private final String mSubscriber;

        /**
         * Keyed by class name, so a second registration from any instance of the same class
         * replaces the first one's callback.
         */
        public static Event registerStateListener(Object subscriber, Action1<Boolean> action) {
            String unique = subscriber.getClass().getName();
            // The map is static, so a callback stays registered until unregisterStateListener is
            // called.
            sRegisterStates.put(unique, action);
            return new Event(unique);
        }

        /**
         * Shared by all registrations in the process, keyed by subscriber class name.
         */
        private static final ArrayMap<String, Action1<Boolean>> sRegisterStates = new ArrayMap<>();

        private Event(String subscriber) {
            super();
            mSubscriber = subscriber;
        }

        public void unregisterStateListener() {
            // Removes whatever callback is stored under this class name, including one registered
            // later by another instance of the same class.
            sRegisterStates.remove(mSubscriber);
        }

        /**
         * Called only from this activity: with true from onCreate and with false from
         * closeDeveloperMode. Entries whose callback is null are skipped.
         */
        private static void stateCallback(boolean open) {
            Set<String> keys = sRegisterStates.keySet();
            for (String key : keys) {
                Action1<Boolean> action = sRegisterStates.get(key);
                if (action == null) {
                    continue;
                }
                action.onAction(open);
            }
        }
    }

    /**
     * Mutable boolean holder so dialog click lambdas can update a pending choice held in a local
     * variable.
     */
    private static class BooleanFlag {
        private boolean value;

        public BooleanFlag(boolean value) {
            this.value = value;
        }

        public void setBoolean(boolean value) {
            this.value = value;
        }

        /**
         * Dialog-row overload: row 1 gives true and any other row gives false.
         */
        public void setBoolean(int which) {
            this.value = which == 1;
        }

        public boolean isTrue() {
            return value;
        }
    }
}
