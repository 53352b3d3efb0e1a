/*
 * Static entry points that open the app's screens, each building extras for one target activity.
 * Most of them go through ActivityIntentCompat, which launches from the current foreground
 * activity taken from AppApplication, or else from the application context in a new task. The
 * generic startActivity overloads apply the same fallback inline. A launched Activity that is
 * finishing is skipped in favour of the current one. The KTV room launcher keeps shared static
 * state: a per-room timestamp map that drops repeat launches for the same room within 500 ms.
 * Web-page helpers pass a title, a URL and, optionally, window attributes serialized with Gson to
 * WebViewActivity.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.torvinor.bauhinia.PeerMessageActivity;
import com.google.gson.Gson;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.activity.EventMelodyActivity;
import com.ixvavex.activity.GiftRankActivity;
import com.ixvavex.activity.LocalRecordActivity;
import com.ixvavex.activity.LoginAccountActivity;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.MyPhotoActivity;
import com.ixvavex.activity.SearchMelodyActivity;
import com.ixvavex.activity.SingSongActivity;
import com.ixvavex.activity.TargetPhotoActivity;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.activity.activity_v.MyWalletActivity;
import com.ixvavex.activity.activity_v.SetupActivity;
import com.ixvavex.activity.activity_v.SongRecordActivity;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.WebViewWindowAttr;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.util.List;

public class ActivityUtil {

    public static final String KTY_FROM_TYPE = "key_from_type";

    public static void startActivity(Intent intent) {
        // The current activity is used when present so that no new task is needed; otherwise the
        // caller's intent itself gets FLAG_ACTIVITY_NEW_TASK.
        Activity curActivity = AppApplication.get().getCurrentActivity();
        if (curActivity != null) {
            curActivity.startActivity(intent);
        } else {
            Context appContext = AppApplication.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    public static void startActivity(Class<? extends Activity> cls) {
        Activity curActivity = AppApplication.get().getCurrentActivity();
        if (curActivity != null) {
            Intent intent = new Intent(curActivity, cls);
            curActivity.startActivity(intent);
        } else {
            Context appContext = AppApplication.getContext();
            Intent intent = new Intent(appContext, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    public static void startActivity(@Nullable Context context, Class<? extends Activity> cls) {
        // A finishing activity is skipped, because a launch from it would be tied to a screen that
        // is closing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.startActivity(new Intent(activity, cls));
                return;
            }
        }
        Activity curActivity = AppApplication.get().getCurrentActivity();
        if (curActivity == null) {
            curActivity = AppApplication.get().getCurrentActivity();
        }
        if (curActivity != null) {
            curActivity.startActivity(new Intent(curActivity, cls));
        } else {
            Context appContext = AppApplication.getContext();
            Intent intent = new Intent(appContext, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    public static void startActivity(@Nullable Context context, Intent intent) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.startActivity(intent);
                return;
            }
        }
        Activity curActivity = AppApplication.get().getCurrentActivity();
        if (curActivity != null) {
            // A copy of the intent is started here, so the caller's intent object keeps its own
            // flags.
            curActivity.startActivity(new Intent(intent));
        } else {
            Context appContext = AppApplication.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    /**
     * With no current activity, the intent is started without a request code, so no result reaches
     * any caller.
     */
    public static void startActivityForResult(Intent intent, int requestCode) {
        Activity activity = AppApplication.get().getCurrentActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            Context appContext = AppApplication.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Walks every started activity and finishes each one whose class name matches the given
     * activity's, leaving only the given instance open.
     */
    public static void finishUnique(Activity activity) {
        // 结束重复的Activity
        Activity[] activityList = AppApplication.get().getStartedActivities();
        for (Activity activity1 : activityList) {
            String className1 = activity1.getClass().getCanonicalName();
            String className2 = activity.getClass().getCanonicalName();
            if (ObjUtil.equals(className1, className2)) {
                if (ObjUtil.unequals(activity1, activity)) {
                    activity1.finish();
                }
            }
        }
    }

    public static void startLoginActivity(Activity activity) {
        ActivityUtil.startActivity(activity, LoginAccountActivity.class);
    }

    /**
     * Does nothing for a null user, and shows a toast instead of opening a chat when the uid is
     * the signed-in user's own.
     */
    public static void startChatActivity(UserInfo fansInfo) {
        if (fansInfo == null) {
            return;
        }
        if (fansInfo.getUid() == UserInfoManager.getInstance().getMyUid()) {
            TipHelper.showShort(R.string.forbid_chat_yourself);
            return;
        }
        GoBelieveIM.inst.startImChat(fansInfo);
    }

    public static void startCharmActivity() {
        // HURL.$.isDebugHttp selects the test page or the live page for the same level path.
        startWebActivity(R.string.charm_desc, HURL.$.isDebugHttp() ? "http://app-host.example/app/level/ml/test/index.php" : "http://app-host.example/app/level/ml/index.php");
    }

    public static void startLevelActivity() {
        startWebActivity(R.string.rich_desc, HURL.$.isDebugHttp() ? "http://app-host.example/app/level/cf/test/index.php" : "http://app-host.example/app/level/cf/index.php");
    }

    public static void startUserLevelActivity() {
        startWebActivity(R.string.user_level_desc, "http://app-host.example/app/userlevel/index.php");
    }

    public static void startSingerLevelActivity() {
        startWebActivity(R.string.singer_level_desc, HURL.$.SONG_LEVEL);
    }

    public static void startToSing() {
        // Opens MainActivity with position 2 through ActivityIntentCompat.
        new ActivityIntentCompat(MainActivity.class)
                .putIntExtra("position", 2)
                .startActivity();
    }

    public static void startWebActivity(String url) {
        new ActivityIntentCompat(WebViewActivity.class)
                .putStringExtra("ACTION_WEBVIEW_TITLE", "")
                .putStringExtra("ACTION_WEBVIEW_URL", url)
                .startActivity();
    }

    public static void startWebActivity(String title, String url) {
        new ActivityIntentCompat(WebViewActivity.class)
                .putStringExtra("ACTION_WEBVIEW_TITLE", title)
                .putStringExtra("ACTION_WEBVIEW_URL", url)
                .startActivity();
    }

    public static void startWebActivity(int titleRes, String url) {
        new ActivityIntentCompat(WebViewActivity.class)
                .putStringExtra("ACTION_WEBVIEW_TITLE", TextUtil.getString(titleRes))
                .putStringExtra("ACTION_WEBVIEW_URL", url)
                .startActivity();
    }

    /**
     * A null windowAttr stores a null string extra; otherwise Gson turns the attributes into JSON,
     * which WebViewActivity reads under action_webview_window_attr.
     */
    public static void startWebActivity(String title, String url, WebViewWindowAttr windowAttr) {
        new ActivityIntentCompat(WebViewActivity.class)
                .putStringExtra("ACTION_WEBVIEW_TITLE", title)
                .putStringExtra("ACTION_WEBVIEW_URL", url)
                .putStringExtra("action_webview_window_attr", windowAttr != null ? new Gson().toJson(windowAttr) : null)
                .startActivity();
    }

    public static void startWebActivity(int titleRes, String url, WebViewWindowAttr windowAttr) {
        new ActivityIntentCompat(WebViewActivity.class)
                .putStringExtra("ACTION_WEBVIEW_TITLE", TextUtil.getString(titleRes))
                .putStringExtra("ACTION_WEBVIEW_URL", url)
                .putStringExtra("action_webview_window_attr", windowAttr != null ? new Gson().toJson(windowAttr) : null)
                .startActivity();
    }

    public static void startUserInfoActivity(int userId, String from) {
        // An already open UserInfoActivity is closed through the application before the new one is
        // started for this uid.
        AppApplication.get().finishActivity(UserInfoActivity.class);

        new ActivityIntentCompat(UserInfoActivity.class)
                .putIntExtra("uid", userId)
                .putStringExtra("name", from)
                .startActivity();
    }

    public static void startEventMelodyActivity(long eventId) {
        new ActivityIntentCompat(EventMelodyActivity.class)
                .putLongExtra("eventId", eventId)
                .startActivity();
    }

    public static void startMelodySearchActivity() {
        new ActivityIntentCompat(SearchMelodyActivity.class)
                .startActivity();
    }

    /**
     * When no room info is given, it is looked up in KtvDataManager by id. If that also fails, an
     * empty KtvRoomInfo carrying only the id is sent. A null context makes the launcher use the
     * current activity.
     */
    public static void startKtvLiveRoomActivity(int roomId, KtvRoomInfo info) {

        if (info == null) {
            info = KtvDataManager.getInstance().findRoomById(roomId);
            if (info == null) {
                info = new KtvRoomInfo();
                info.setId(roomId);
            }
        }
        startKtvLiveActivityFromLaunchSingle(null, roomId, info);

    }

    public static void startKtvLiveActivity(@Nullable Context context, int roomId) {
        startKtvLiveActivityFromLaunchSingle(context, roomId, null);
    }

    /**
     * 记录各房间最近一次启动KtvLiveActivity的时间，用于防止重复启动
     */
    private static final ArrayMap<Integer, Long> sStartKtvLiveActivityTags = new ArrayMap<>();

    /**
     * Static synchronized, so concurrent callers check and update the map one at a time. Example
     * for room 7: a launch at 1000 ms records 1000, a call at 1300 returns because 300 < 500, and
     * a call at 1600 launches because 600 >= 500. The map is written only after a launch, so a
     * dropped call does not extend the window.
     */
    private synchronized static void startKtvLiveActivityFromLaunchSingle(@Nullable Context context, int roomId, @Nullable KtvRoomInfo info) {
        long curMs = System.currentTimeMillis();
        final ArrayMap<Integer, Long> cache = sStartKtvLiveActivityTags;
        Long lastMs = cache.get(roomId);
        if (lastMs != null && (curMs - lastMs < 500)) {
            return;
        }

        //关闭之前的KtvLiveActivity
        AppApplication.get().finishActivity(KtvLiveActivity.class);

        ActivityIntentCompat intentCompat;
        if (context != null) {
            intentCompat = new ActivityIntentCompat(context, KtvLiveActivity.class);
        } else {
            intentCompat = new ActivityIntentCompat(KtvLiveActivity.class);
        }
        intentCompat.putIntExtra("RoomId", roomId);
        // The info extra is added only when present; the RoomId extra is always set.
        if (info != null) {
            intentCompat.putParcelableExtra("info", info);
        }
        intentCompat.startActivity();

        cache.put(roomId, curMs);
    }

    /**
     * songInfo must be non-null because its fields are read at once. Local paths for the music,
     * lyric and original files are resolved through DownloadMgr. The original-track path goes into
     * originaPath.
     */
    public static void startSongRecordActivity(SongInfo songInfo, int mode) {
        String songPath = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.music);
        // 获取歌词地址
        String songLyricPath = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.lyric);
        String songAccompanyPath = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.original);
        SingRecordData info = new SingRecordData();
        info.musicID = songInfo.id;
        info.musicName = songInfo.name;
        info.musicFilePath = songPath;
        info.originaPath = songAccompanyPath;
        info.musicLyricPath = songLyricPath;
        info.recordModel = mode;
        info.isCreateChorus = false;
        info.startTime = 0;
        info.endTime = 0;
        info.chorusType = songInfo.chorusType;
        info.multiChorusSongTempCount = songInfo.getMultiChorusSongCount();

        // Lyric cut info is copied only for modes 2 and above.
        if (mode >= 2) {
            info.lyricCutInfo = songInfo.lyricCutInfo;
        }
        new ActivityIntentCompat(SongRecordActivity.class)
                .putParcelableExtra("SingRecordData", info)
                .putIntExtra("mode", mode)
                .putBooleanExtra("scroll", mode != 2)
                .startActivity();

        //歌曲点唱排行数+1
        SongDataMgr3.with(AppApplication.getContext()).addMelodySingCount(songInfo.id).call();
    }

    public static void startSingSongActivityByAlone(SingRecordData data, int mode) {
        startSingSongActivity(data, mode, false, null, 0, 0);
    }

    public static void startSingSongActivityByChip(SingRecordData data, int mode, int startTime, int endTime) {
        startSingSongActivity(data, mode, false, null, startTime, endTime);
    }

    public static void startSingSongActivityByChorus(SingRecordData data, int mode, boolean isCreateChorus, String lyricCutPath) {
        startSingSongActivity(data, mode, isCreateChorus, lyricCutPath, 0, 0);
    }

    /**
     * Changes the caller's SingRecordData in place before it is parceled, so the caller sees the
     * new mode, chorus flag and time range. For modes 2 and above, a null lyricCutPath keeps the
     * value already in data.
     */
    private static void startSingSongActivity(SingRecordData data, int mode, boolean isCreateChorus, String lyricCutPath, int startTime, int endTime) {
        data.recordModel = mode;
        data.isCreateChorus = isCreateChorus;
        data.startTime = startTime;
        data.endTime = endTime;

        if (mode >= 2) {
            if (lyricCutPath != null) {
                data.lyricCutPath = lyricCutPath;
            }
        }
        new ActivityIntentCompat(SingSongActivity.class)
                .putParcelableExtra("SingRecordData", data)
                .putIntExtra("mode", mode)
                .startActivity();
    }

    public static void startWorkActivity(long songId) {

        new ActivityIntentCompat(WorkActivity.class)
                .putIntExtra("FromType", 6)
                .putLongExtra("songId", songId)
                .putStringExtra("from", "")
                .startActivity();
    }

    public static void startWorkActivity(long songId, String from) {
        new ActivityIntentCompat(WorkActivity.class)
                .putIntExtra("FromType", 6)
                .putLongExtra("songId", songId)
                .putStringExtra("from", from)
                .startActivity();
    }

    public static void startPeerMessageActivity(String peerUid) {
        // Both uids are sent as longs parsed by CastUtil from the stored last uid and the given
        // peer uid string.
        new ActivityIntentCompat(PeerMessageActivity.class)
                .putLongExtra("current_uid", CastUtil.parseLong(Configure.ins().getLastUid()))
                .putLongExtra("peer_uid", CastUtil.parseLong(peerUid))
                .startActivity();
    }

    public static void toSingIn(@Nullable Context context, String peerUid, String peerName, String sendContent, int autoSend) {
        // Unlike startPeerMessageActivity, this launches from the given context when possible and
        // adds the peer name, a singIn type, the message text and an autosend value.
        new ActivityIntentCompat(context, PeerMessageActivity.class)
                .putLongExtra("current_uid", CastUtil.parseLong(Configure.ins().getLastUid()))
                .putLongExtra("peer_uid", CastUtil.parseLong(peerUid))
                .putStringExtra("peer_name", peerName)
                .putStringExtra("type", "singIn")
                .putStringExtra("sendContent", sendContent)
                .putIntExtra("autosend", autoSend)
                .startActivity();
    }

    public static void startGiftRankActivity() {
        new ActivityIntentCompat(GiftRankActivity.class)
                .startActivity();
    }

    public static void startMyWalletActivity() {
        new ActivityIntentCompat(MyWalletActivity.class)
                .startActivity();
    }

    public static void startPhotoActivity(int from) {
        // A from value of 0, or the signed-in user's own id, opens the user's own photo page; any
        // other id opens the target user's page with that id.
        if (0 == from || from == ConfigureUtil.getUserId()) {
            new ActivityIntentCompat(MyPhotoActivity.class)
                    .putStringExtra("type", "myphoto")
                    .startActivity();
        } else {
            new ActivityIntentCompat(TargetPhotoActivity.class)
                    .putIntExtra("user_id",from)
                    .startActivity();
        }
    }

    public static void startSetupActivity() {
        new ActivityIntentCompat(SetupActivity.class)
                .startActivity();
    }

    public static void startLocalRecordActivity() {
        new ActivityIntentCompat(LocalRecordActivity.class)
                .startActivity();
    }

    public static void startVipCenterWeb() {
        startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
    }

    public static boolean startBannerWebActivity(BannerInfo bannerInfo) {
        if (bannerInfo == null) {
            return false;
        }
        String url = bannerInfo.url;
        if (TextUtil.isEmpty(url)) {
            return false;
        }

        Activity curActivity = AppApplication.get().getCurrentActivity();
        Context activity = curActivity;

        // Links using the app's own scheme are routed by WebUtil and need a live activity to
        // resolve against.
        if (url.startsWith("ixvavex://")) {//应用内跳转协议
            if (activity != null) {
                WebUtil.processUriFromWeb(Uri.parse(url), curActivity);
                return true;
            }
            return false;
        }

        Intent i;
        if (activity != null) {
            i = new Intent(activity, WebViewActivity.class);
        } else {
            activity = AppApplication.getContext();
            i = new Intent(activity, WebViewActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("ACTION_WEBVIEW_URL", url);
        i.putExtra("ACTION_WEBVIEW_TITLE", bannerInfo.title);
        // The whole banner object is passed along with its URL and title.
        i.putExtra("action_webview_banner", bannerInfo);
        activity.startActivity(i);
        return true;
    }

}
