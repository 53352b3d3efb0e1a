/*
 * Opens the app's screens from anywhere by using ActivityManager's current foreground activity as
 * the Intent context, packing the extras each target screen reads, and launching it. Most
 * launchers go through ActivityManager.startActivity; the web-view and main-screen helpers call
 * startActivity on the current activity directly, and the wallet and diamond screens use their own
 * static starters. Shorter overloads fill in defaults and delegate to one full form, so the
 * song-info, sing-song, lyric-market and work launchers each build their intent in one place. Some
 * launchers check first: chat refuses the user's own uid, and the user-info screen asks
 * ActivityManager to finish an existing instance before opening. The class also builds a system
 * crop intent and reports whether another package's activity is on top.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.torvinor.bauhinia.PeerMessageActivity;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.activity.EvaluateSongActivity;
import com.ixvavex.activity.EventMelodyActivity;
import com.ixvavex.activity.GiftRankActivity;
import com.ixvavex.activity.LocalRecordActivity;
import com.ixvavex.activity.LoginActivity;
import com.ixvavex.activity.LyricMarketActivity;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.PhotoActivity;
import com.ixvavex.activity.SingSongActivity;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.activity.activity_v.DiamondPayActivity;
import com.ixvavex.activity.activity_v.MyWalletActivity;
import com.ixvavex.activity.activity_v.SettingActivity;
import com.ixvavex.im.ChatActivity;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;

import java.util.List;

/**
 * Holds only static helpers; the empty public constructor keeps no state, so instances are never
 * needed.
 */
public class IntentHelper {

    public IntentHelper() {

    }

    /**
     * Opens the login screen with no extras.
     */
    public static void startLoginActivity() {
        Activity currentActivity = ActivityManager.getInstance().currentActivity();

        Intent intent = new Intent(currentActivity, LoginActivity.class);
        ActivityManager.startActivity(intent);
    }
    /**
     * Compares against UserInfoManager's own uid so a user cannot open a chat with themselves; in
     * that case a short toast is shown and nothing launches.
     */
    public static void startChatActivity(int uid, String name) {
        if (uid == UserInfoManager.getInstance().getMyUid()) {
            TipHelper.showShort(R.string.forbid_chat_yourself);
            return;
        }
        Activity currentActivity = ActivityManager.getInstance().currentActivity();

        Intent intent = new Intent(currentActivity, ChatActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        ActivityManager.startActivity(intent);
    }

    /**
     * Unlike the uid overload, this hands the user to GoBelieveIM.inst instead of starting
     * ChatActivity; a null user is only logged, and the same self-chat toast applies.
     */
    public static void startChatActivity(UserInfo userInfo) {
        if (userInfo==null){
            LogUtils.e("IntenHelper","userInfo is "+userInfo);
            return;
        }
        if (userInfo.getUid() == UserInfoManager.getInstance().getMyUid()) {
            TipHelper.showShort(R.string.forbid_chat_yourself);
            return;
        }
        GoBelieveIM.inst.startImChat(userInfo);
    }

    /**
     * Opens a fixed level page in the web view under the localized charm title; getString needs
     * the current activity to be non-null.
     */
    public static void startCharmActivity() {
        Context currentActivity = ActivityManager.getInstance().currentActivity();
        Intent intent = new Intent(currentActivity, WebViewActivity.class);
        intent.putExtra("ACTION_WEBVIEW_URL", "http://app-host.example/app/level/ml.html");
        intent.putExtra("ACTION_WEBVIEW_TITLE", currentActivity.getString(R.string.charm_desc));
        currentActivity.startActivity(intent);
    }

    /**
     * Same as the charm launcher but with the other level page and the rich title.
     */
    public static void startLevelActivity() {
        Context currentActivity = ActivityManager.getInstance().currentActivity();
        Intent intent = new Intent(currentActivity, WebViewActivity.class);
        intent.putExtra("ACTION_WEBVIEW_URL", "http://app-host.example/app/level/cf.html");
        intent.putExtra("ACTION_WEBVIEW_TITLE", currentActivity.getString(R.string.rich_desc));
        currentActivity.startActivity(intent);
    }

    /**
     * Reopens MainActivity with the int extra "position" set to 2.
     */
    public static void startToSing() {
        Context currentActivity = ActivityManager.getInstance().currentActivity();
        Intent intent = new Intent(currentActivity, MainActivity.class);
        intent.putExtra("position", 2);
        currentActivity.startActivity(intent);
    }

    /**
     * Generic web-view launch; title and url are passed through unchanged under the same two keys
     * the charm and level launchers use.
     */
    public static void startWebActivity(String title, String url) {
        Context currentActivity = ActivityManager.getInstance().currentActivity();
        Intent intent = new Intent(currentActivity, WebViewActivity.class);
        intent.putExtra("ACTION_WEBVIEW_TITLE", title);
        intent.putExtra("ACTION_WEBVIEW_URL", url);
        currentActivity.startActivity(intent);
    }

    /**
     * Returns without doing anything when no activity is in the foreground. Any tracked
     * UserInfoActivity is popped and finished before the new one starts, so moving from one
     * profile to another leaves only one on the stack.
     */
    public static void startUserInfoActivity(int uid, String name) {
        Activity activity = ActivityManager.getInstance().currentActivity();
        if (activity == null) {
            return;
        }
        ActivityManager.getInstance().popActivityAndFinishIfExist(UserInfoActivity.class);
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        ActivityManager.startActivity(intent);
    }

    /**
     * Delegates with fromEvent fixed to false and issue 1; this method's second argument becomes
     * the isChorus extra. For example, (5, true) opens song 5 with fromEvent false, issue 1,
     * isChorus true.
     */
    public static void startSongInfoActivity(int SingerId,boolean fromEvent) {
        startSongInfoActivity(SingerId,false,1, fromEvent);
    }

    /**
     * Sets only "songId" and "isFromKtv"; no fromEvent, issue or isChorus extras are added, so the
     * receiving screen falls back to its own defaults for them.
     */
    public static void startSongInfoActivityFromKtv(int songId) {
        Activity currentActivity = ActivityManager.getInstance().currentActivity();

        Intent intent = new Intent(currentActivity, SongInfoActivity.class);
        intent.putExtra("songId", songId);
        intent.putExtra("isFromKtv", true);
        ActivityManager.startActivity(intent);
    }

    /**
     * Full form used by the other song-info overloads; the SingerId argument is sent under the
     * "songId" key.
     */
    public static void startSongInfoActivity(int SingerId,boolean fromEvent, int issue, boolean isChorus) {
        Activity currentActivity = ActivityManager.getInstance().currentActivity();

        Intent intent = new Intent(currentActivity, SongInfoActivity.class);
        intent.putExtra("songId", SingerId);
        intent.putExtra("fromEvent", fromEvent);
        intent.putExtra("issue", issue);
        intent.putExtra("isChorus", isChorus);
        ActivityManager.startActivity(intent);
    }

    public static void startEventMelodyActivity(long eventId){
        Activity currentActivity = ActivityManager.getInstance().currentActivity();

        Intent intent = new Intent(currentActivity, EventMelodyActivity.class);
        intent.putExtra("eventId", eventId);
        ActivityManager.startActivity(intent);
    }

    /**
     * Guarantees the live room always receives an "info" extra: the caller's object, else the room
     * KtvDataManager finds for roomId, else a fresh KtvRoomInfo carrying only that id. For
     * example, roomId 42 with no cached room sends a KtvRoomInfo whose id is 42.
     */
    public static void startKtvLiveRoomActivity(int roomId, KtvRoomInfo info){
        Activity currentActivity = ActivityManager.getInstance().currentActivity();

        Intent intent = new Intent(currentActivity, KtvLiveActivity.class);
        intent.putExtra("RoomId", roomId);
        if( info == null ){
            info = KtvDataManager.getInstance().findRoomById(roomId);
            if( info == null ){
                info = new KtvRoomInfo();
                info.setId(roomId);
            }
        }
        intent.putExtra("info", info);
        ActivityManager.startActivity(intent);

    }

    /**
     * Three-argument form that only adds isChorus false.
     */
    public static void startSongInfoActivity(int SingerId,boolean fromEvent, int issue) {
        startSongInfoActivity(SingerId,fromEvent,issue,false);
    }

    public static void startEvaluateActivity(int type, int mode) {
        Activity currentActivity = ActivityManager.getInstance().currentActivity();

        Intent intent = new Intent(currentActivity, EvaluateSongActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("mode", mode);
        ActivityManager.startActivity(intent);
    }
    /**
     * Builds the intent without starting it; the caller must launch it for a result. Aspect is
     * fixed at 1:1, and the output size is set only when size is positive, so 300 asks for 300x300
     * while 0 leaves sizing to the crop app. With "return-data" false, the cropped JPEG is written
     * to destinationUri rather than returned in the result.
     */
    public static Intent getCropImageIntent(Uri uri, Uri destinationUri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("crop", "true");
        if( size > 0 ){
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
        }

        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("output", destinationUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    /**
     * Defaults: no chorus creation, no lyric cut path, start and end time 0.
     */
    public static void startSingSongActivity(SongInfo info, int recordModel) {
        startSingSongActivity(info, recordModel, false, null);
    }

    public static void startSingSongActivity(SongInfo info, int recordModel, boolean isCreateChorus, String cutPath) {
        Activity activity = ActivityManager.getInstance().currentActivity();

        Intent intent = new Intent(activity, SingSongActivity.class);
        startSingSongActivityInner(intent, info, recordModel, isCreateChorus, cutPath,0,0);
    }

    /**
     * Resolves local file paths for the song's music, lyric and original tracks through
     * DownloadMgr. It wraps them with the song id, name, mode and time window in a SingRecordData,
     * then sends that object under "SingRecordData" and the mode under "mode". info must be
     * non-null.
     */
    private static void startSingSongActivityInner(Intent intent, SongInfo info, int recordModel, boolean isCreateChorus, String cutPath, int startTime, int endTime) {
        String musicFilePath = DownloadMgr.getInstance().getChosenSongPathExist(info.music);
        String lycFilePath = DownloadMgr.getInstance().getChosenSongPathExist(info.lyric);
        String originalFilePath = DownloadMgr.getInstance().getChosenSongPathExist(info.original);

        SingRecordData singRecordData = new SingRecordData();
        singRecordData.musicID = info.id;
        singRecordData.musicName = info.name;
        singRecordData.musicFilePath = musicFilePath;
        singRecordData.originaPath = originalFilePath;
        singRecordData.musicLyricPath = lycFilePath;
        singRecordData.recordModel = recordModel;
        singRecordData.isCreateChorus = isCreateChorus;
        singRecordData.startTime = startTime;
        singRecordData.endTime = endTime;
        intent.putExtra("SingRecordData", singRecordData);
        intent.putExtra("mode", recordModel);


        LogUtils.e("Chat","  "+singRecordData.startTime);
        // Only modes 2 and above carry a lyric cut: an explicit cutPath wins, otherwise the song's
        // own lyricCutInfo is used. For example, mode 2 with a null cutPath copies
        // info.lyricCutInfo, while mode 1 sets neither.
        if (recordModel >= 2) {
            if (cutPath != null) {
                singRecordData.lyricCutPath = cutPath;
            } else {
                singRecordData.lyricCutInfo = info.lyricCutInfo;
            }
        }
        // The song's concert count in SongDataMgr is bumped on every launch through this path,
        // before the activity starts.
        SongDataMgr.getInstance().addConcertCount(info.id);
        ActivityManager.startActivity(intent);
    }

    /**
     * Time-window form: no chorus creation and no cut path, with startTime and endTime passed
     * through to SingRecordData.
     */
    public static void startSingSongActivity(SongInfo info, int recordModel, int startTime, int endTime) {
        Activity activity = ActivityManager.getInstance().currentActivity();

        Intent intent = new Intent(activity, SingSongActivity.class);
        startSingSongActivityInner(intent, info, recordModel, false, null,startTime,endTime);
    }

    /**
     * Sends the whole SongInfo under "info" with the two flags; the shorter overloads default isMv
     * to false and isCut to true.
     */
    public static void startLyricMarketActivity(SongInfo info, boolean isCut, boolean isMv) {
        Activity currentActivity = ActivityManager.getInstance().currentActivity();

        Intent intent = new Intent(currentActivity, LyricMarketActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("isCut", isCut);
        intent.putExtra("isMv", isMv);

        ActivityManager.startActivity(intent);
    }

    public static void startLyricMarketActivity(SongInfo info, boolean isCut) {
        startLyricMarketActivity(info, isCut, false);
    }

    public static void startLyricMarketActivity(SongInfo info) {
        startLyricMarketActivity(info, true);
    }

    // 判讀戶是否在后台
    public static boolean isApplicationInBackground(Context context){
        // Inspects only the single top running task. It returns true when that task's top activity
        // belongs to another package, and false when the list is empty or one of this app's
        // activities is on top.
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        return !taskList.isEmpty()
                && !taskList.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }

    /**
     * Same as the two-argument form with an empty "from" string.
     */
    public static void startWorkActivity(long songId) {
        startWorkActivity(songId, "");
    }

    /**
     * Tags the intent with from-type 6 through SongFromTypeUtils, then adds the long songId and
     * the caller's "from" label.
     */
    public static void startWorkActivity(long songId,String from){
        Activity currentActivity = ActivityManager.getInstance().currentActivity();
        Intent intent = new Intent(currentActivity, WorkActivity.class);
        SongFromTypeUtils.putFromType(intent, 6);
        intent.putExtra("songId", songId);
        intent.putExtra("from",from);
        ActivityManager.startActivity(intent);
    }

    public static final String KTY_FROM_TYPE = "key_from_type";
    /**
     * Starts peer chat in a new task with both uids as longs; toUid must be a decimal number
     * string, or Long.valueOf throws NumberFormatException before anything launches.
     */
    public static void startPeerMessageActivity(String toUid) {

        final Activity activity = ActivityManager.getInstance().currentActivity();
        Intent intent = new Intent(activity, PeerMessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("current_uid", Long.valueOf(Configure.ins().getLastUid()));
        intent.putExtra("peer_uid", Long.valueOf(toUid));
        ActivityManager.startActivity(intent);
    }

    /**
     * Same peer-chat launch with extra data: the peer's name, type "singIn", the text under
     * "sendContent" and the int "autosend" flag, all for PeerMessageActivity to read.
     */
    public static void toSingIn(String uid, String peerName,String sendContent,int autosend){
        Activity activity = ActivityManager.getInstance().currentActivity();
        Intent intent = new Intent(activity, PeerMessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("current_uid", Long.valueOf(Configure.ins().getLastUid()));
        intent.putExtra("peer_uid", Long.valueOf(uid));
        intent.putExtra("peer_name",peerName);
        intent.putExtra("type","singIn");
        intent.putExtra("sendContent",sendContent);
        intent.putExtra("autosend",autosend);
        ActivityManager.startActivity(intent);

    }

    public static void startGiftRankActivity(){
        Activity activity = ActivityManager.getInstance().currentActivity();
        Intent intent = new Intent(activity, GiftRankActivity.class);
        ActivityManager.startActivity(intent);
    }

    /**
     * Delegates to the wallet screen's own static starter with the foreground activity;
     * startDiamondPayActivity below works the same way.
     */
    public static void startMyWalletActivity(){
        Activity activity = ActivityManager.getInstance().currentActivity();
        MyWalletActivity.startActivity(activity);
    }

    public static void startDiamondPayActivity(){
        Activity activity = ActivityManager.getInstance().currentActivity();
        DiamondPayActivity.startActivity(activity);
    }

    /**
     * This launcher and the settings and local-record launchers below start their screens with no
     * extras.
     */
    public static void startPhotoActivity() {
        Activity activity = ActivityManager.getInstance().currentActivity();
        ActivityManager.startActivity(new Intent(activity, PhotoActivity.class));
    }

    public static void startSettingActivity() {
        Activity activity = ActivityManager.getInstance().currentActivity();
        ActivityManager.startActivity(new Intent(activity, SettingActivity.class));
    }

    public static void startLocalRecordActivity() {
        Activity activity = ActivityManager.getInstance().currentActivity();
        ActivityManager.startActivity(new Intent(activity, LocalRecordActivity.class));
    }
}
