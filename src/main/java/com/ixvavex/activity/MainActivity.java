/*
 * Hosts the app's main screen: a five-tab bottom navigation whose tabs are fragments shown and
 * hidden in one container, plus a mini music player and several non-UI helper fragments. onCreate
 * opens the IM store, logs in to the IM and voice services when a uid is stored, and registers
 * NotificationCenter, EventBus and IMService observers; onFinish removes those same observers and
 * cancels pending handler messages and the storage timer. Tab badges are refreshed from IM unread
 * state and event callbacks. A server theme is fetched, its zip pack is unpacked into app storage,
 * its paths and colours are saved to ThemePrefs, and setAppTheme applies them. Upgrade,
 * time-limited recharge, discount gift pack and calendar permission dialogs are each gated by
 * flags so they are not shown twice at once or on the wrong tab.
 */
package com.ixvavex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.db.message.NobleLevelChange;
import com.torvinor.bauhinia.tools.Notification;
import com.torvinor.bauhinia.tools.NotificationCenter;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;
import com.torvinor.im.NewcomerRoomRecommendMsg;
import com.torvinor.im.NewcomerRoomRecommendMsgObserver;
import com.torvinor.im.NewcomerSongRecommendMsg;
import com.torvinor.im.NewcomerSongRecommendMsgObserver;
import com.database.table.IMToastStateTable;
import com.quatetia.DeveloperPrefs;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.GoBelieve.MessageListFragment;
import com.ixvavex.GoBelieve.model.ConversationDB;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.SetupActivity;
import com.ixvavex.adapter.MainNavAdapter;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.Zego;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.Permissions;
import com.ixvavex.dialog.DiamondPurchaseDialog;
import com.ixvavex.dialog.DiscountGiftPackDialog;
import com.ixvavex.dialog.OpenCalendarPermissionHintDialog;
import com.ixvavex.dialog.UserUpgradeDialog;
import com.ixvavex.downloader.FileDownloader;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.ContactFragment;
import com.ixvavex.fragments.DownloadFragment;
import com.ixvavex.fragments.HomeContainerFragment;
import com.ixvavex.fragments.HomeMiniPlayerFragment;
import com.ixvavex.fragments.PersonFragment;
import com.ixvavex.fragments.RoomsContainerFragment;
import com.ixvavex.fragments.SongFragment;
import com.ixvavex.googleGCM.GcmManager;
import com.ixvavex.im.IMProtoControler;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.ChatRecordHelper;
import com.ixvavex.manager.DumpManager;
import com.ixvavex.manager.NoticeDataMgr;
import com.ixvavex.manager.PluginManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.DiscountGiftPack;
import com.ixvavex.model.ThemeMy;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.ConfigInfo;
import com.ixvavex.model.mode_v.DiamondPurchaseEntry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.service.HomeDialogManagerFragment;
import com.ixvavex.shared_prefs.DiscountGiftPackPrefs;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.shared_prefs.ThemePrefs;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.PermissionUtils;
import com.ixvavex.util.ThemeActionBar;
import com.ixvavex.util.TimeUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.DiscountGiftPacketMiniBannerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.task.HttpJsonTask;
import com.task.Task;
import com.task.TaskManager;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * Receives sent peer messages because onCreate sets it as the IMService watcher, and receives
 * NotificationCenter posts for "user_upgrade", "time_limit_recharge" and "clear_peer_messages"
 * through onNotification.
 */
public class MainActivity extends BaseActivity implements IMService.ISentPeerMessageWatcher, NotificationCenter.NotificationCenterObserver {
    /**
     * Fixed tags let addEmptyUIFragment find and replace an instance restored by the
     * FragmentManager, so each helper fragment exists once.
     */
    private static final String TAG_DOWNLOAD_MGR = "download_mgr";
    private static final String TAG_DIALOG_MGR = "dialog_mgr";
    final public List<IMMessage> imMsgs = new ArrayList<>();
    private MainNavAdapter mNavAdapter;
    /**
     * Created in onCreate before any delayed login is posted; onFinish removes all of its pending
     * messages.
     */
    private DelayedHandler mDelayedHandler;
    /**
     * Order must match the nav adapter positions and NAV_ACTIONS: 0 home, 1 rooms, 2 songs, 3
     * messages (unread badge), 4 personal page.
     */
    private Fragment[] mNavFragments;
    /**
     * Index of the tab fragment currently shown; starts at 0, so the first tab switch hides
     * mNavFragments[0] only if it was already added.
     */
    private int mCurrentFragmentIndex;
    /**
     * Static, so the "one upgrade dialog at a time" guard holds across every MainActivity
     * instance; cleared by the dialog's dismiss listener.
     */
    static boolean userUpgradeDalogShow = false;
    /**
     * Method references are kept in fields because a fresh method reference is not guaranteed to
     * be the same object, and removal in onFinish must pass the registered instance.
     */
    private NewcomerSongRecommendMsgObserver mOnNewcomerSongRecommendMsg;
    private NewcomerRoomRecommendMsgObserver mOnNewcomerRoomRecommendMsg;
    private NotificationCenter.NotificationCenterObserver mNotificationCenterObserver;
    /**
     * Held so onFinish can cancel the polling timer if it has not stopped itself yet.
     */
    private Timer mStoragePermissionTimer;

    /**
     * Main-looper handler holding the activity weakly, so delayed messages do not keep a finished
     * activity reachable. Codes: 2 message badge check, 3 Zego login, 4 dump file check, 5 Agora
     * login.
     */
    static class DelayedHandler extends Handler {
        private final WeakReference<MainActivity> mWeakReference;

        public DelayedHandler(MainActivity activity) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(activity);
        }

        void checkMessageHint() {
            // Each call posts a new message; repeated calls within 100 ms are not merged and each
            // triggers its own check.
            sendEmptyMessageDelayed(2, 100);
        }

        void ZegoLogin() {
            sendEmptyMessageDelayed(3, 100);
        }

        void dumpManagerCheckDumpFileList() {
            // Waits 10 seconds after creation before scanning the dump file list.
            sendEmptyMessageDelayed(4, 10*1000 );
        }

        void AgoraLogin() {
            sendEmptyMessageDelayed(5, 100 );
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = mWeakReference.get();
            // Drops the message when the activity was collected, is finishing or is destroyed, so
            // no login or badge work runs for a dead screen.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            if (msg.what == 2) activity.checkMessageHint();
            if (msg.what == 3) Zego.inst.login();
            if (msg.what == 4) DumpManager.inst().checkDumpFileList();
            if (msg.what == 5) Agora.inst.login();
        }

    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        // The main screen must not be closed by the slide-back gesture.
        theme.setSlideBackFinish(false);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        LogUtils.d("imservice", "========NotificationCenter register=========");
        // The IM store is opened for the last stored uid before anything else reads conversations.
        // Every observer registered below is removed in onFinish with the same name and object.
        GoBelieveIM.inst.openDB(Configure.ins().getLastUid());
        NotificationCenter.defaultCenter().addObserver(this, "user_upgrade");
        NotificationCenter.defaultCenter().addObserver(this, "time_limit_recharge");
        mNotificationCenterObserver = this::onNotificationCenter;
        NotificationCenter.defaultCenter().addObserver(mNotificationCenterObserver, "publishSong");
        NotificationCenter.defaultCenter().addObserver(mNotificationCenterObserver, "shutdown");
        NotificationCenter.defaultCenter().addObserver(this, "clear_peer_messages");
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_main);

        // From here on, each peer message sent through IMService is reported to onSentPeerMessage.
        IMService.get().watcher = this;

        mOnNewcomerSongRecommendMsg = this::onNewcomerSongRecommendMsg;
        IMService.get().addNewcomerSongRecommendMsgObserver(mOnNewcomerSongRecommendMsg);
        mOnNewcomerRoomRecommendMsg = this::onNewcomerRoomRecommendMsg;
        IMService.get().addNewcomerRoomRecommendMsgObserver(mOnNewcomerRoomRecommendMsg);

        MiniUserMgr.get().updateData(getLastUserId());

        // Chat records are loaded in the background only on a fresh start, not when recreating
        // from saved state.
        if (savedInstanceState == null) {
            TaskManager.getInstance().addTask(new LoadRecordListTask());
        }
        //set storage permission
        requestPermissions(Permissions.obtain(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).showDialog(false));
        // Enables onEventMainThread and onEventBackgroundThread; unregistered in onFinish.
        EventBus.getDefault().register(this);
        IMProtoControler.getInstance().init();
        PluginManager.getInstance().init();
        NoticeDataMgr.updata();
        // After a language restart, the setup screen opens once and the flag is cleared so later
        // launches skip it.
        if (Configure.ins().isRestartForLanguage()) {
            startActivity(new Intent(getContext(), SetupActivity.class));
            Configure.ins().setRestartForLanguage(false);
        }

        // The handler must exist here because the login calls below post through it.
        mDelayedHandler = new DelayedHandler(this);
        mDelayedHandler.dumpManagerCheckDumpFileList(); // 延迟检测文件记录列表

        GoBelieveIM.inst.setup(AppApplication.get().getConfig().getGobelieve());
        long lastUid = Configure.ins().getLastUid();
        // The voice, crash-reporting and IM logins only run when a uid above 0 is stored;
        // otherwise they wait for ON_LOGIN_RESULT in onEventMainThread.
        if (lastUid > 0) {
            mDelayedHandler.AgoraLogin();
            // A failure in the crash reporter is caught so it cannot abort onCreate.
            try {
                FirebaseCrashlytics.getInstance().setUserId(TextUtil.format("%d", Configure.ins().getLastUid()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            GoBelieveIM.inst.login(Configure.ins().getLastUid());

            mDelayedHandler.ZegoLogin();
        }
        startCheckSoragePermission();

        AutoClearCache();
        // A value of 0 clears the window animation resource for this window.
        getWindow().getAttributes().windowAnimations = 0;
        //add empty ui fragment
        addEmptyUIFragment(new HomeDialogManagerFragment(), TAG_DIALOG_MGR);
        addEmptyUIFragment(new DownloadFragment(), TAG_DOWNLOAD_MGR);

        mNavFragments = new Fragment[]{
                new HomeContainerFragment(),
                new RoomsContainerFragment(),
                SongFragment.newInstance(0),
                ContactFragment.newInstance(false, null),
                new PersonFragment()
        };
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mNavAdapter = new MainNavAdapter();
        mNavAdapter.setItemSupportsChangeAnimations(false);
        // Span count equals the item count, so all nav items share a single row.
        mNavAdapter.setGridLayoutManager(mNavAdapter.getItemCount(), GridLayoutManager.VERTICAL);
        mNavAdapter.attachToRecyclerView(recyclerView);
        mDiscountGiftPacketMiniBannerView = findViewById(R.id.discount_gift_packet_mini_banner_view);
        mIvNavBackground = findViewById(R.id.iv_nav_background);
        mViewNormalThemeBottomNavLine = findViewById(R.id.view_normal_theme_bottom_nav_line);

        mNavAdapter.setOnCheckedChangeListener(this::onNavItemCheckedChanged);
        mNavAdapter.setOnItemClickListener(this::onNavItemClick);
        final ConfigInfo config = AppApplication.get().getConfig();
        // The start tab comes from saved state first, then the developer setting, then the server
        // config. Example: no saved state, developer value -1, config tab index "2" gives 2
        // (songs); an unparsable config value gives 0.
        int fragmentIndex = -1;
        if (savedInstanceState != null) fragmentIndex = savedInstanceState.getInt("fragment_index", -1);
        if (fragmentIndex == -1) {
            fragmentIndex = DeveloperPrefs.instance.getHomeTabIndex();
            if (fragmentIndex < 0) {
                fragmentIndex = CastUtil.parseInt(config.getUserConfigure().getTabIndex(), 0);
            }
        }
        // The checked-change listener is attached above, before this first setCurrent call.
        mNavAdapter.setCurrent(fragmentIndex);
        // Restores the home-tab dot that onNotificationCenter persisted on the last "publishSong"
        // post.
        boolean hasMomentsNewUpdate = NormalPrefs.getBoolean("home_moments_hint", false);
        mNavAdapter.setSimpleTip(0, hasMomentsNewUpdate);
        //If music is playing,show mini player
        if (AppMusicMediaPlayer.get().isPlaying())
            showMiniPlayer();
        // The cached theme is applied at once; checkAppTheme then asks the server and may download
        // and apply a newer pack.
        setAppTheme();
        checkAppTheme();
        // Recursive callbacks also cover child fragments. When the newcomer reward preview
        // dialog's view is destroyed, the calendar permission check is armed, but only from null,
        // so once checkCalendarPermission sets it to false it stays false.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                super.onFragmentViewDestroyed(fm, f);
                if (ObjUtil.equals(f.getClass().getSimpleName(), "NewcomerSignRewardPreviewDialog")) {
                    if (mCheckCalendarPermission == null) mCheckCalendarPermission = true;
                }
            }
        }, true);
    }

    private void checkAppTheme() {
        // The result may come from a cache within the given duration; only successful responses
        // reach this callback.
        SongDataMgr3.with(this).getMyThemeInfo().setCacheDuration(3000).onlyOk(res -> {
            final ThemePrefs themePrefs = ThemePrefs.get();
            final ThemeMy themeMy = res.getJSONParser().get("info", ThemeMy.class);
            // Expiration is in seconds and is compared in milliseconds. Example: expirationTime
            // 100 becomes 100000 ms, already past, so the stored theme is cleared.
            if (themeMy == null
                    || themeMy.getId() <= 0
                    || themeMy.getExpirationTime() * 1000L - System.currentTimeMillis() <= 0) {
                // Prefs are cleared and the theme reapplied only if a theme was active, so a user
                // without a theme sees no reset.
                if (themePrefs.getCurrentThemeId() > 0) {
                    themePrefs.clear();
                    setAppTheme();
                }
                return;
            }
            // If the stored theme id already equals the server's, the pack is not downloaded
            // again.
            if (themePrefs.getCurrentThemeId() == themeMy.getId()) return;
            // One directory per pack link, named by the MD5 of the link, so a new link unpacks to
            // a new directory and the same link reuses its directory.
            final File file = new File(getFilesDir(), "happy_theme/" + MD5Tools.md5Decode32(themeMy.getResPackLink()));
            final String fileName = "res" + FileUtil.getSuffix(themeMy.getResPackLink());
            new FileDownloader(themeMy.getResPackLink(), new File(file, fileName)).setOnDownloadCall(new FileDownloader.OnDownloadCall() {
                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public void onResponse(File response) {
                    // One 1 KB buffer is reused for every entry in the archive.
                    byte[] bytes = new byte[1024];
                    // Maps each file's base name (without extension) to its absolute path; the
                    // ThemePrefs setters below look up entries by these names.
                    ArrayMap<String, String> resMap = new ArrayMap<>();
                    try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(response))) {
                        ZipEntry zipEntry;
                        File temp;
                        int len;
                        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                            // The target directory is created lazily on the first entry; if it
                            // cannot be created, extraction stops and the partial result is still
                            // stored below.
                            if (!file.exists() && !file.mkdirs()) break;
                            if (zipEntry.getName().startsWith("theme/")//过滤掉不是theme的资源
                                    && zipEntry.getName().contains(".")) {//过滤掉文件夹
                                // Every "theme/" in the name is removed. Example:
                                // "theme/img_tabbar_bg.png" becomes img_tabbar_bg.png directly
                                // inside the pack directory.
                                temp = new File(file, zipEntry.getName().replace("theme/", ""));
                                // Skips an entry whose canonical path would resolve outside the
                                // pack directory.
                                if (!temp.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) continue;
                                try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(temp, false))) {
                                    // read returns -1 at the end of the current entry, so only
                                    // this entry's bytes are written.
                                    while ((len = zipInputStream.read(bytes)) > 0) {
                                        outputStream.write(bytes, 0, len);
                                    }
                                    String absolutePath = temp.getAbsolutePath();
                                    // Example: ".../img_nav_bg.png" gives key "img_nav_bg". If two
                                    // entries share a base name, the later one replaces the
                                    // earlier one.
                                    resMap.put(absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.lastIndexOf(".")), absolutePath);
                                } catch (Exception e) {
                                    // A failed entry is logged and skipped; the loop goes on with
                                    // the next entry.
                                    UploadLogUtil.get().writeNormalLog("主题写入异常--" + e.getClass().getSimpleName() + ": " + e.getMessage());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in reading the archive returns before the theme id is
                        // stored, so the pack is retried on a later check.
                        UploadLogUtil.get().writeNormalLog("主题下载异常--" + e.getClass().getSimpleName() + ": " + e.getMessage());
                        return;
                    }
                    // This runs only when extraction did not throw. The theme id is stored then, so
                    // the id check in checkAppTheme returns early for this theme from then on.
                    final ThemePrefs themePrefs = ThemePrefs.get();
                    themePrefs.setCurrentThemeId(themeMy.getId());
                    // Names missing from the pack give null paths, and these nulls are stored as
                    // they are.
                    themePrefs.setNavHomeButton(resMap.get("img_tabbar_home_normal"), resMap.get("img_tabbar_home_selected"));
                    themePrefs.setNavRoomButton(resMap.get("img_tabbar_room_normal"), resMap.get("img_tabbar_room_select"));
                    themePrefs.setNavMusicButton(resMap.get("img_tabbar_selectSong_normal"), resMap.get("img_tabbar_selectSong_select"));
                    themePrefs.setNavMsgButton(resMap.get("img_tabbar_message_normal"), resMap.get("img_tabbar_message_selected"));
                    themePrefs.setNavMeButton(resMap.get("img_tabbar_me_normal"), resMap.get("img_tabbar_me_selected"));
                    themePrefs.setNavBackground(resMap.get("img_tabbar_bg"));
                    themePrefs.setActionBarBackground(resMap.get("img_nav_bg"));
                    String themeData = resMap.get("themeData");
                    if (TextUtil.isNotEmpty(themeData)) {
                        final String themeJsonStr = FileUtil.readString(new File(themeData));
                        if (themeJsonStr != null) {
                            // Removes a trailing comma before a closing brace, for example
                            // {"a":"b",} becomes {"a":"b"}; a comma followed by a space is left
                            // unchanged.
                            final JSONObjectParser parser = JSON.parse(themeJsonStr.replace(",}", "}"));
                            themePrefs.setNavTitleColor(parser.getString("tabbar_title_color"));
                            themePrefs.setNavTitleSelectColor(parser.getString("tabbar_title_select_color"));
                            themePrefs.setNavExceedHeight(parser.getInt("tabbar_exceed_height"));
                            themePrefs.setHomeActionbarTitleColor(parser.getString("home_nav_title_color"));
                            themePrefs.setHomeActionbarTitleSelectColor(parser.getString("home_nav_title_select_color"));
                            themePrefs.setHomeActionbarExceedHeight(parser.getInt("home_nav_exceed_height"));
                            // The theme is reapplied only when a readable themeData file exists;
                            // otherwise the newly stored paths take effect on the next setAppTheme
                            // call.
                            postDelayed(() -> setAppTheme(), 10);
                        }
                    }
                }
            }).enqueue();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume, the mini player is hidden when the play list id is below -2 or the
        // player is destroyed, and shown otherwise.
        if (AppMusicMediaPlayer.get().getPlaySongListId() < -2 || AppMusicMediaPlayer.get().isDestroyed())
            hideMiniPlayer();
        else
            showMiniPlayer();
        // The messages-tab badge is refreshed from the conversation store on every resume.
        loadUnReadCount();
    }

    /**
     * Runs only for a logged-in uid; GcmManager.inst() is reached only when Play services are
     * enabled, and any exception is printed and swallowed.
     */
    private void initFCM() {
        if (Configure.ins().getLastUid() > 0) {
            try {
                if (GcmManager.inst().checkGooglePlayServicesEnabled(this)) {
                    GcmManager.inst();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A background Timer runs the check at once and then every 1000 ms until it returns true. The
     * task cancels through the local `timer`, so it stops the timer it belongs to.
     */
    private void startCheckSoragePermission() {
        Timer timer = mStoragePermissionTimer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean check = PermissionUtils.checkExternalStorageManager(MainActivity.this);
                LogUtils.d("startCheckSoragePermission", "startCheckSoragePermission: " + check);
                if (check) {
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onSentPeerMessage(IMMessage im) {
        // Only messages to the two fixed receiver ids with non-empty text are forwarded to the
        // server as "question.pushMessage" with uid and text; the response handler ignores the
        // result.
        if (im != null && (im.receiver == 10400L || im.receiver == 10888L) && TextUtil.isNotEmpty(im.content)) {
            URLParam raw = new URLParam();
            raw.addParam("cmd", "question.pushMessage");
            raw.addParam("uid", im.receiver);
            raw.addParam("text", im.content);
            String params = raw.outputBase64Encode(true, true);
            HttpJsonTask httpTask = new HttpJsonTask(10400, params);
            httpTask.setHandler((HttpJsonTask.HttpResponseHandler) (httpStatus, code, result) -> {
            });
            TaskManager.getInstance().addTask(httpTask);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initFCM();
        // Must be set before the deferred gift pack is shown, because showDiscountGiftPackDialog
        // defers again when isStart() is false.
        mIsStart = true;
        // A pack deferred while stopped or on another tab is shown now if tab 0 or 1 is current.
        if (mWaitDiscountGiftPack != null && getCurrentFragmentIndex() < 2) {
            showDiscountGiftPackDialog(mWaitDiscountGiftPack);
            mWaitDiscountGiftPack = null;
        }
        if (getCurrentFragmentIndex() == 0) {
            checkCalendarPermission();
        }
        TipHelper.checkShowNewcomerRecommendMsgToast();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStart = false;
    }

    /**
     * True between onStart and onStop; it gates the discount gift pack dialog.
     */
    private boolean mIsStart;

    public boolean isStart() {
        return mIsStart;
    }

    private void loadUnReadCount() {
        if (mNavAdapter != null) {
            final int totalCount = ConversationDB.getInstance().getUnreadCount();
            // Badge position 3 is the messages tab.
            mNavAdapter.setNumTip(3, totalCount);
        }
    }

    public void onEventMainThread(EventData eventData) {
        switch (eventData.type) {
            case ShowEvent.ON_IM_CHAT_MESSAGE:
            case ShowEvent.ON_IM_CHAT_CHNAGE:
                // The badge check is delayed 100 ms through handler code 2.
                mDelayedHandler.checkMessageHint();
                LogUtils.d("[HappyLog]", "ON_IM_CHAT_MESSAGE");
                break;
            case ShowEvent.ON_LOGIN_RESULT: {
                // The event data must be an Integer here; a value of 1 triggers the IM login, then
                // the Zego login and FCM setup when the uid is positive.
                int reslut = (int) eventData.data;
                if (reslut == 1) { // 登陆成功
                    int lastUid = Configure.ins().getLastUid();
                    GoBelieveIM.inst.login(lastUid);
                    if (Configure.ins().getLastUid() > 0) {
                        mDelayedHandler.ZegoLogin();
                        initFCM();
                    }
                }
                break;
            }
            case ShowEvent.MESSAGE_UN_READ:
                loadUnReadCount();
                break;
            case ShowEvent.MAIN_ACTIVITY_SWITCH_SONG:
            case ShowEvent.TAB_SWITCH_SONG:
                // Both song events switch to tab 2; the checked-change listener does the fragment
                // swap.
                if (mNavAdapter != null) mNavAdapter.setCurrent(2);
                break;
            case ShowEvent.TAB_SWITCH_ROOMS:
                if (mNavAdapter != null) mNavAdapter.setCurrent(1);
                break;
            case ShowEvent.B_FEED_STATUS_CHANGED://贴吧小红点
                checkRoomsHint();
                LogUtils.d("[HappyLog]", "B_NEW_FEED");
                break;
            case ShowEvent.THEME_CHANGE:
                setAppTheme();
                break;
            case ShowEvent.ON_CONNECT_CHANGED:
                // Relogin runs only when the connection-changed data is true.
                if ((Boolean) eventData.data) IMProtoControler.getInstance().relogin();
                break;
        }
    }

    /**
     * Called on an EventBus background thread; writes the new noble level into the cached user for
     * the last uid.
     */
    public void onEventBackgroundThread(NobleLevelChange levelChange) {
        int level = levelChange.getLevel();
        UserInfo user = MiniUserMgr.get().getNonNullUser(getLastUserId());
        user.setNobleLevel(level);
        MiniUserMgr.get().updateData(user);
    }


    public void checkRoomsHint() {
        int feedUid = Configure.ins().getFeedUnreadUid();
        // The rooms tab shows a dot while a feed unread uid above 0 is stored.
        if (mNavAdapter != null)
            mNavAdapter.setSimpleTip(1, feedUid > 0);
    }

    /**
     * Three cases: no chat unread gives count 0; unread with user messages gives their count, for
     * example 5; unread with no user messages gives a plain dot.
     */
    public void checkMessageHint() {
        if (mNavAdapter == null) return;
        int unread = 0;
        if (ChatMsgHelper.getInstance().isChatUnread()) {
            if (ChatMsgHelper.getInstance().hasUserUnreadMsg()) {
                int userUnreadMsgCount = ChatMsgHelper.getInstance().getUserUnreadMsgCount();
                mNavAdapter.setNumTip(3, userUnreadMsgCount);
            } else
                mNavAdapter.setSimpleTip(3, true);
        } else {
            mNavAdapter.setNumTip(3, unread);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any exception (for example an adapter not yet created) saves tab 0 instead.
        int currentFragmentIndex = 0;
        try {
            currentFragmentIndex = mNavAdapter.getCurrent();
        } catch (Exception e) {
            currentFragmentIndex = 0;
        }
        outState.putInt("fragment_index", currentFragmentIndex);
        super.onSaveInstanceState(outState);
    }

    //add一个空ui的fragment
    private void addEmptyUIFragment(Fragment fm, String tag) {
        // Removal and add are separate transactions; state loss is allowed so this also works
        // after state is saved.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(fm, tag).commitAllowingStateLoss();
    }

    /**
     * Indexed by the checked tab id, so it needs one entry per tab in mNavFragments order; an id
     * of 5 or more would throw.
     */
    private static final String[] NAV_ACTIONS = new String[]{
            "click_home_page_tab",
            "click_room_tab",
            "click_accompaniment_tab",
            "click_message_tab",
            "click_personal_tab",
    };

    /**
     * Time of the last messages-tab tap, or 0 after a double tap or after tapping while another
     * tab is current.
     */
    private long mMsgNavItemDoubleClickTag;

    private void onNavItemClick(MainNavAdapter adapter, int position, boolean isCurrent) {
        // Uses the currently shown fragment, not the tapped position, so only repeated taps while
        // on the messages tab count.
        Fragment fragment = mNavFragments[mCurrentFragmentIndex];
        if (fragment instanceof ContactFragment) {
            ContactFragment msgFragment = (ContactFragment) fragment;
            if (msgFragment.isAdded()) {
                long now = currentTimeMillis();
                // Example: taps at 5000 ms and 6500 ms differ by 1500 ms (less than 2000), so the
                // list scrolls to the first unread message and the stamp resets; a third tap then
                // starts a new pair.
                if (now - mMsgNavItemDoubleClickTag < 2000) {
                    fragment = msgFragment.getCurrentFragment();
                    if (fragment instanceof MessageListFragment) {
                        MessageListFragment messageListFragment = (MessageListFragment) fragment;
                        if (messageListFragment.isAdded()) {
                            messageListFragment.smoothScrollToFirstUnreadMsg();
                        }
                    }
                    mMsgNavItemDoubleClickTag = 0;
                } else mMsgNavItemDoubleClickTag = now;
            } else {
                mMsgNavItemDoubleClickTag = 0;
            }
        } else {
            mMsgNavItemDoubleClickTag = 0;
        }
    }

    /**
     * Logs the tab action, hides the old fragment, then shows the new one, or adds it to the
     * container on first use, before updating mCurrentFragmentIndex.
     */
    private void onNavItemCheckedChanged(MainNavAdapter adapter, int checkedId) {
        new UserAction(NAV_ACTIONS[checkedId]).post();
        Fragment fragment = mNavFragments[mCurrentFragmentIndex];
        if (fragment != null && fragment.isAdded())
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        fragment = mNavFragments[checkedId];
        if (fragment.isAdded())
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        else
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        mCurrentFragmentIndex = checkedId;
        // The gift pack mini banner appears only on tabs 0 and 1.
        mDiscountGiftPacketMiniBannerView.setVisibility(mCurrentFragmentIndex < 2 ? View.VISIBLE : View.GONE);
        // The view event uses the home name for tab 0 and the room-tab name otherwise.
        if (mDiscountGiftPacketMiniBannerView.isShowing())
            new UserAction(mCurrentFragmentIndex == 0 ? "banner_sellpage_home_view" : "banner_sellpage_roomtab_view")
                    .setExtra("user_id", getLastUserId())
                    .post();
        // A deferred gift pack is shown when the user reaches tab 0 or 1.
        if (mWaitDiscountGiftPack != null && checkedId < 2) {
            showDiscountGiftPackDialog(mWaitDiscountGiftPack);
            mWaitDiscountGiftPack = null;
        }
        // Only the home tab can trigger the calendar permission hint.
        if (checkedId == 0) checkCalendarPermission();
    }

    private void onNotificationCenter(Notification notification) {
        if (notification.name.equals("publishSong")) {
            // A non-null payload means there is new moments content; null clears the dot.
            boolean hasMomentsNewUpdate = notification.obj != null;
            if (mNavAdapter != null) {
                mNavAdapter.setSimpleTip(0, hasMomentsNewUpdate);
            }
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeContainerFragment) {
                    // The home fragment update is posted to the UI thread; only the first
                    // HomeContainerFragment found is updated.
                    runOnUiThread(() -> ((HomeContainerFragment) fragment).showMomentsNewHint(hasMomentsNewUpdate));
                    break;
                }
            }
            // Persisted so onCreate can restore the dot on the next launch.
            NormalPrefs.edit().putBoolean("home_moments_hint", hasMomentsNewUpdate).apply();
        }
        if (notification.name.equals("shutdown")) {
            // "shutdown" finishes every activity the application tracks.
            AppApplication.get().finishAllActivity();
        }

    }

    // 数据中携带用户升级信息时弹出升级提示
    private void showUserUpgradeWindow(JSONObject dataJson) {
        // Missing upgrade fields default to empty strings.
        if (dataJson != null && dataJson.has("user_upgrade")) {
            JSONObject user_upgrade = dataJson.optJSONObject("user_upgrade");
            if (user_upgrade != null) {
                try {
                    String upgrade_level = "";
                    if (user_upgrade.has("upgrade_level"))
                        upgrade_level = user_upgrade.optString("upgrade_level");

                    String upgrade_speed = "";
                    if (user_upgrade.has("upgrade_speed"))
                        upgrade_speed = user_upgrade.optString("upgrade_speed");

                    String upgrade_reward = "";
                    if (user_upgrade.has("upgrade_reward"))
                        upgrade_reward = user_upgrade.optString("upgrade_reward");

                    // 弹出升级弹框
                    Activity ctx = AppApplication.get().getCurrentActivity();
                    // Shown on the current foreground activity, which may not be this one; the
                    // static flag blocks a second dialog while one is open.
                    if (ctx == null || userUpgradeDalogShow) return;

                    userUpgradeDalogShow = true;
                    UserUpgradeDialog upgradeDialog = UserUpgradeDialog.newInstance(upgrade_level, upgrade_speed, upgrade_reward);
                    upgradeDialog.setCancelable(false);
                    upgradeDialog.setOnDismissListener(dialog -> userUpgradeDalogShow = false);
                    // A foreground activity that is not a FragmentActivity throws here, and the
                    // catch below swallows the error.
                    upgradeDialog.show(((FragmentActivity) ctx).getSupportFragmentManager(), "UserUpgradeDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Pending delayed logins and checks are dropped first, so none run after finish.
        mDelayedHandler.removeCallbacksAndMessages(null);
        IMProtoControler.getInstance().setHasMainPulseStart(false);
        EventBus.getDefault().unregister(this);
        NotificationCenter.defaultCenter().removeObserver(mNotificationCenterObserver, "publishSong");
        NotificationCenter.defaultCenter().removeObserver(mNotificationCenterObserver, "shutdown");
        NotificationCenter.defaultCenter().removeObserver(this, "user_upgrade");
        NotificationCenter.defaultCenter().removeObserver(this, "time_limit_recharge");
        NotificationCenter.defaultCenter().removeObserver(this, "clear_peer_messages");
        // Stops the storage poll if it has not stopped itself.
        if (mStoragePermissionTimer != null) mStoragePermissionTimer.cancel();
        IMService.get().unRegisterConnectivityChangeReceiver();
        if (imMsgs != null) {
            imMsgs.clear();
        }
        IMToastStateTable.clearOverdue();
        IMService.get().removeNewcomerSongRecommendMsgObserver(mOnNewcomerSongRecommendMsg);
        IMService.get().removeNewcomerRoomRecommendMsgObserver(mOnNewcomerRoomRecommendMsg);
    }

    /**
     * Instance flag, unlike the static upgrade flag; reset by the dialog's dismiss listener.
     */
    boolean isDiamondPurchaseDialogShow = false;

    // 处理弹窗通知
    @Override
    public void onNotification(Notification notification) {
        switch (notification.name) {
            case "user_upgrade"://开启了升级弹窗
                if (notification.obj instanceof JSONObject)
                    showUserUpgradeWindow((JSONObject) notification.obj);
                break;
            case "time_limit_recharge":
                if (notification.obj instanceof JSONObject) {
                    JSONObject json = (JSONObject) notification.obj;
                    String time_limit_recharge = json.optString("time_limit_recharge");
                    // The recharge data arrives as a JSON string nested under
                    // "time_limit_recharge" and is parsed into an entry for the dialog.
                    DiamondPurchaseEntry info = JSON.parse(time_limit_recharge, DiamondPurchaseEntry.class);

                    // 弹出限时充值弹框
                    Activity ctx = AppApplication.get().getCurrentActivity();
                    // Like the upgrade dialog, this is shown on the current foreground activity
                    // and only one is shown at a time.
                    if (ctx == null || isDiamondPurchaseDialogShow) return;
                    isDiamondPurchaseDialogShow = true;

                    DiamondPurchaseDialog dialog = DiamondPurchaseDialog.newInstance(info);
                    dialog.setOnDismissListener(dialog1 -> isDiamondPurchaseDialogShow = false);
                    dialog.show(((FragmentActivity) ctx).getSupportFragmentManager(), "DiamondPurchaseDialog");
                }
                break;
        }
    }

    // 自动清理缓存，间隔7天
    private void AutoClearCache() {
        // The first run only stores a timestamp. Later runs clear the cache when the distance from
        // that timestamp is 7 or more, and restart the count first, so the clear runs at most once
        // per interval.
        long savedTime = Configure.ins().getFirstClearCache();
        if (savedTime == 0L) {
            Configure.ins().saveFirstClearCache(TimeUtil.now());
        } else {
            if (TimeUtil.getTimeDistance(savedTime, TimeUtil.now()) >= 7) {
                Configure.ins().saveFirstClearCache(TimeUtil.now());
                Task clearTask = new Task() {
                    @Override
                    protected void doTask() {
                        super.doTask();
                        AppApplication.get().clearCaheData();
                    }
                };
                TaskManager.getInstance().addTask(clearTask);
            }
        }
    }

    /**
     * Only changes the adapter selection; the listener swaps fragments.
     */
    public void setCurrentFragmentIndex(int index) {
        if (mNavAdapter != null) mNavAdapter.setCurrent(index);
    }

    /**
     * Returns 0 when the adapter is missing or throws.
     */
    public int getCurrentFragmentIndex() {
        int index = 0;
        try {
            index = mNavAdapter.getCurrent();
        } catch (Exception e) {
            index = 0;
        }
        return index;
    }

    static class LoadRecordListTask extends Task {
        public LoadRecordListTask() {
            // Task id 4088 is passed to the Task base class; doTask loads the chat record list off
            // the creation path.
            super(4088);
        }

        @Override
        protected void doTask() {
            ChatRecordHelper.getInstance().loadRecordList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing the main screen,
            // and returns true to consume the key.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showMiniPlayer() {
        // A fixed tag ties showMiniPlayer and hideMiniPlayer to the same fragment; it is created
        // on the first show and only shown or hidden after that.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("fm_mini_player_abc");
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_player, new HomeMiniPlayerFragment(), "fm_mini_player_abc").commitAllowingStateLoss();
        } else if (fragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    public void hideMiniPlayer() {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("fm_mini_player_abc");
        if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    //跳转到首页Tab
    public void selectHomeWork() {
        // Switches to tab 0 and, if the home fragment is added, to its first sub-page.
        if (mNavAdapter != null) mNavAdapter.setCurrent(0);
        Fragment fragment = mNavFragments[0];
        if (fragment instanceof HomeContainerFragment && fragment.isAdded()) {
            ((HomeContainerFragment) fragment).setViewPagerCurrentItem(0);
        }
    }

    //跳转到派对Tab
    public void selectRoomFamily() {
        // Switches to tab 1 and then to the rooms container's second sub-page.
        if (mNavAdapter != null) mNavAdapter.setCurrent(1);
        Fragment fragment = mNavFragments[1];
        if (fragment instanceof RoomsContainerFragment) {
            ((RoomsContainerFragment) fragment).setViewPagerCurrentItem(1);
        }
    }

    public void selectMessage() {
        if (mNavAdapter != null) mNavAdapter.setCurrent(3);
    }

    private DiscountGiftPacketMiniBannerView mDiscountGiftPacketMiniBannerView;
    private SVGAImageView mIvNavBackground;
    private View mViewNormalThemeBottomNavLine;

    public void setAppTheme() {
        // Reads everything from ThemePrefs, so it applies either the cleared default or the last
        // unpacked pack. It needs mNavFragments set; onCreate calls it only after building the
        // array.
        if (mNavAdapter != null) mNavAdapter.reset();
        final ThemePrefs themePrefs = ThemePrefs.get();
        if (mIvNavBackground != null) {
            final String navBackground = themePrefs.getNavBackground();
            ImageUtil.setThemeBackground(mIvNavBackground, navBackground);
        }
        if (mViewNormalThemeBottomNavLine != null) {
            final int navExceedHeight = themePrefs.getNavExceedHeight();
            // The plain bottom divider is hidden when the theme's nav bar extends above its normal
            // height.
            mViewNormalThemeBottomNavLine.setVisibility(navExceedHeight > 0 ? View.GONE : View.VISIBLE);
        }
        for (Fragment fragment : mNavFragments) {
            if (fragment instanceof ThemeActionBar) {
                ((ThemeActionBar) fragment).setActionBarBackground(themePrefs.getActionBarBackground());
            }
        }
        // No action bar background gives a light status bar. Otherwise the status bar is light
        // only if the selected title colour, black by default, is not light; a white title makes
        // it false.
        if (TextUtil.isEmpty(themePrefs.getActionBarBackground())) mThemeLightStatusBar = true;
        else mThemeLightStatusBar = !ObjUtil.isLightColor(themePrefs.getHomeActionbarTitleSelectColor(Color.parseColor("#000000")));
        setLightStatusBar(mThemeLightStatusBar);
    }

    private boolean mThemeLightStatusBar = true;

    /**
     * Lets other code read the status bar choice made by setAppTheme.
     */
    public boolean getThemeLightStatusBar() {
        return mThemeLightStatusBar;
    }

    /**
     * discount gift packet
     */
    private DiscountGiftPack mWaitDiscountGiftPack;

    public void showDiscountMiniImage(DiscountGiftPack pack, long latestDiscountGiftPackHintTime) {
        if (mDiscountGiftPacketMiniBannerView != null)
            mDiscountGiftPacketMiniBannerView.setDiscountGiftPack(pack, latestDiscountGiftPackHintTime);
    }

    public DiscountGiftPacketMiniBannerView.DiscountGiftPackInfo getMiniBannerDiscountGiftPackInfo() {
        if (mDiscountGiftPacketMiniBannerView != null)
            return mDiscountGiftPacketMiniBannerView.getDiscountGiftPackInfo();
        return null;
    }

    /**
     * The dialog is shown only while started and on tab 0 or 1, and the show time is recorded per
     * user; otherwise the pack waits for onStart or a tab change.
     */
    public void showDiscountGiftPackDialog(DiscountGiftPack discountGiftPack) {
        if (isStart() && getCurrentFragmentIndex() < 2) {
            DiscountGiftPackDialog.newInstance(discountGiftPack).show(this);
            new DiscountGiftPackPrefs(getLastUserId()).setShowTime(System.currentTimeMillis());
        } else mWaitDiscountGiftPack = discountGiftPack;
    }

    /**
     * Calendar Permission
     */
    private Boolean mCheckCalendarPermission;

    /**
     * Disarms before the permission check, so the hint is tried once per arming even when the
     * permissions are already granted. The stored flag then limits the dialog to one showing
     * overall.
     */
    private void checkCalendarPermission() {
        if (mCheckCalendarPermission == null || !mCheckCalendarPermission) return;
        final boolean preCheck = NormalPrefs.getBoolean("show_calender_permission_dialog", true);
        if (!preCheck) return;
        mCheckCalendarPermission = false;
        final Permissions p = Permissions.obtain(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        if (!checkPermissions(p)) {
            final OpenCalendarPermissionHintDialog dialog = new OpenCalendarPermissionHintDialog();
            // The dialog button requests both calendar permissions and passes dialog::dismiss to
            // the request.
            dialog.setOnOpenNoticeClickListener(v -> requestPermissions(p, dialog::dismiss));
            dialog.show(this);
            NormalPrefs.edit().putBoolean("show_calender_permission_dialog", false).apply();
        }
    }

    // 新人应援
    private void onNewcomerSongRecommendMsg(NewcomerSongRecommendMsg msg) {
        // Registered with IMService in onCreate and removed in onFinish; the message is shown as a
        // toast.
        TipHelper.showNewcomerSongRecommendMsgToast(msg);
    }

    // 新人推荐房间
    private void onNewcomerRoomRecommendMsg(NewcomerRoomRecommendMsg msg) {
        // Registered and removed together with the song observer; the room recommendation is shown
        // as a toast.
        TipHelper.showNewcomerRoomRecommendMsgToast(msg);
    }

}
