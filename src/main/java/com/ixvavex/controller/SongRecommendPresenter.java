/*
 * Runs the song recommendation screen. It loads a list of JudgeSongInfo, first from a per-user
 * string cache and otherwise from SongDataMgr2. It turns that list into a Playlist on the shared
 * PlayerEngine and mirrors engine callbacks into view state. A Handler loop refreshes the progress
 * bar once a second. Collect and focus results are written back into the loaded items so the
 * buttons reflect them. Song switches are only announced as EventBus ShowEvents, so the presenter
 * must be built before start(), and recycle() must run when the screen goes away to detach its
 * listeners.
 */
package com.ixvavex.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.enrique.stackblur.StackBlurManager;
import com.google.android.exoplayer.util.PlayerControl;
import com.google.gson.reflect.TypeToken;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.dialog.JudgeSongListDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.media.PlayerEngine;
import com.ixvavex.media.PlayerEngineListener;
import com.ixvavex.model.MediaStore;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.PlaylistEntry;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.JudgeSongInfo;
import com.ixvavex.player.AdvancedPlayer;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.MediaControllerHelper;
import com.ixvavex.util.NetWorkUtil;
import com.ixvavex.util.PlayerHelper;
import com.ixvavex.util.SongFromTypeUtils;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.TimeUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.GsonTools;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;
import com.task.Task;
import com.task.TaskManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts both as the view's presenter and as a SongDataMgr2 listener; mDatas together with
 * mPlayingIndex defines the current song that the display, collect and focus methods all read.
 */
public class SongRecommendPresenter implements SongRecommendContact.Presenter, SongDataMgr2.OnLoadDataListener{
    private final String TAG = SongRecommendPresenter.class.getName();

    /**
     * Message codes handled by mHandler: the blurred bitmap arrives from a task, progress ticks
     * repost themselves, and the delayed reset rewinds a repeated track.
     */
    private static final int CODE_CONVERT_BITMAP = 0;//转换毛玻璃背景
    private static final int CODE_UPDATE_PROGRESS = 1;//更新进度条
    private static final int CODE_DELAYED_RESET_SEEK_BAR = 3;//延迟重置SeekBar

    /**
     * Passed as the time unit type and amount to StrCacheManager.saveCache when the list is
     * cached; their meaning is defined by that manager.
     */
    private int TIME_TYPE = 2;
    private int clearCacheTime = 10;

    private SongRecommendContact.View view;
    /**
     * The presenter's own play flag, set from engine callbacks and from start(); isPlaying()
     * returns it without asking the player.
     */
    private boolean mIsPlaying;
    /**
     * Index into mDatas; getCurrentItem reads it without a bounds check, so it must stay inside
     * the loaded list.
     */
    private int mPlayingIndex;
    private PlayerEngine engine;
    private List<JudgeSongInfo> mDatas;
    private SongDataMgr dataManager;
    private SongDataMgr2 manager;
    /**
     * True only while a user-requested refresh is in flight; handleJudgeSongList uses it to choose
     * between reopening the playlist at song 0 and calling startMedia, and both result handlers
     * reset it.
     */
    private boolean mRefresh;
    /**
     * Last position and duration saved by autoCallBackProgress; seek-bar previews pass save=false
     * and never overwrite them, so onTrackStart's repeat check sees only values reported by the
     * player.
     */
    private long currentPosition;
    private long totalPosition;
    /**
     * Prefix of the cache key; buildCacheDataKey appends the last uid so each account keeps its
     * own cached list.
     */
    private static final String KEY_CACHE_DATA = "DataCache";

    /**
     * Last value received by onTrackPause; onTrackStart uses it to tell a repeat restart apart
     * from a resume after pause.
     */
    private boolean pauseFlag;

    /**
     * Created without an explicit Looper, so it runs on the Looper of the thread that constructs
     * the presenter; the blur result and progress ticks reach the view on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_CONVERT_BITMAP:
                    Bitmap bitmap = (Bitmap)msg.obj;
                    SongRecommendPresenter.this.view.displayBlurBackground(bitmap);
                    break;
                case CODE_UPDATE_PROGRESS:
                    // Refreshes the bar and then reposts itself, forming a one-second loop that
                    // runs until pause, stop, buffering, a seek drag or recycle removes
                    // CODE_UPDATE_PROGRESS.
                    autoCallBackProgress();
                    sendEmptyMessageDelayed(CODE_UPDATE_PROGRESS, 1000);
                    break;
                case CODE_DELAYED_RESET_SEEK_BAR:
                    PlayerControl control = getPlayControl();
                    if (control != null){
                        // Rewinds to 0 and pushes the new position at once, so the bar shows the
                        // start instead of the old end position.
                        control.seekTo(0);
                        autoCallBackProgress();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order of setup: other music is paused, the data listener is registered, then the presenter
     * takes over the shared media store's engine listener and subscribes to EventBus; recycle()
     * undoes the data listener and the EventBus subscription.
     */
    public SongRecommendPresenter(SongRecommendContact.View view){
        //暂停其他音乐播放
        MediaControllerHelper.pauseOtherMusic(false);
        this.view = view;
        //数据请求管理(获取随便听列表、关注、收藏)
        manager = SongDataMgr2.getInstance();
        // Only responses whose action is in this filter reach onLoadDataFinish and onError; focus
        // results arrive separately as ClientEvents.
        DataFilter filter = new DataFilter("judge._getJudgeSongList");
        filter.addAction("collect.add");
        filter.addAction("collect.status");
        filter.addAction("collect.del");
        manager.addOnLoadDataListener(this, filter);

        dataManager = SongDataMgr.getInstance();
        //媒体控制
        engine = this.getMediaStore().getPlayerEngineInterface();
        // Replaces whatever engine listener the media store held, so this presenter receives the
        // track callbacks of the shared player.
        this.getMediaStore().setPlayerEngineListener(new DefaultEngineListener());
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        // Three paths: no usable cache sends a network request answered in handleJudgeSongList; a
        // cache with no open playlist calls startMedia; a cache with an open playlist re-syncs the
        // view with what the engine already plays, without restarting it.
        view.showSongLoadingProgress(true);
        //从缓存中加载歌曲，如果没有缓存就网络加载
        String cacheData = getStrCacheManager().getCache(buildCacheDataKey());
        if (TextUtils.isEmpty(cacheData)) {
            manager.judgeRandomListen();
            return;
        }

        // A cache entry that does not parse into a list gives null and falls back to the network.
        mDatas = (List<JudgeSongInfo>) GsonTools.fromJson(cacheData, new TypeToken<List<JudgeSongInfo>>() {}.getType());
        if (mDatas == null) {
            manager.judgeRandomListen();
            return;
        }

        if(engine == null || engine.getPlaylist() == null) {
            startMedia();
            return;
        }

        // Adopts the engine's selected index rather than 0 so the screen matches the song already
        // playing; that index must fit the cached list.
        mPlayingIndex = engine.getPlaylist().getSelectedIndex();
        autoCallBackProgress();
        refreshDisplayInfo(getCurrentItem());
        mIsPlaying = !engine.isPause();

        AdvancedPlayer player = getPlayer();
        if (player == null) {
            view.showSongLoadingProgress(false);
            mIsPlaying = false;
            return;
        }

        // States 2 and 3 are treated as still loading, and state 4 as loaded, split on
        // playWhenReady; any other state leaves the loading indicator from the top of start()
        // showing.
        switch (player.getPlaybackState()) {
            case 2:
            case 3:
                mHandler.removeMessages(CODE_UPDATE_PROGRESS);
                view.showSongLoadingProgress(true);
                view.enabledRotateSongAlbum(false);
                view.refreshSwitchButton();
                view.enabledSwitchButton(false);
                break;
            case 4:
                if (player.getPlayWhenReady()){
                    mHandler.sendEmptyMessage(CODE_UPDATE_PROGRESS);
                    view.showSongLoadingProgress(false);
                    view.enabledRotateSongAlbum(true);
                    view.refreshSwitchButton();
                    view.enabledSwitchButton(true);
                } else {
                    mHandler.removeMessages(CODE_UPDATE_PROGRESS);
                    view.showSongLoadingProgress(false);
                    view.enabledRotateSongAlbum(false);
                    view.refreshSwitchButton();
                    view.enabledSwitchButton(true);
                }
                break;
        }
    }

    @Override
    public void play() {
        logMsg("Play : " + mIsPlaying);
        AdvancedPlayer player = getPlayer();
        // Resumes through the current player's control when one exists; only without a player does
        // it ask the engine to play the playlist.
        if (player != null) {
            player.getPlayerControl().start();
        } else {
            engine.play();
        }
    }

    @Override
    public void pause() {
        // Pausing is delegated to EventNotify instead of the player control that play() uses;
        // mIsPlaying and the switch button change when the engine reports back through
        // DefaultEngineListener.
        EventNotify.enabledCurrentPlayer(true, false);
    }

    @Override
    public void focus() {
        // check user is guest, guest can't focus people.
        if (LoginController.getInstance().checkGuestLogin(true)) {
            return;
        }

        // Already-focused singers are not requested again; isFocus is true only for the cached
        // value 1.
        if (isFocus()) {
            return;
        }

        JudgeSongInfo info = getCurrentItem();
        // A singer whose uid equals the signed-in uid gets the server error tip, shown even when
        // the screen is hidden; the add request below still runs for any non-null item.
        if (info != null && info.singer.uid == Configure.ins().getLastUid()) {
            showShort(R.string.server_error_205012, false);
        }
        if (info != null) {
            dataManager.addFocus(info.singer.uid);
        }
    }

    @Override
    public void next() {
        logMsg("Next");
        // No direct engine call: the change is broadcast as a ShowEvent for whichever subscriber
        // moves the playlist.
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_SONG_CHANGE_NEXT, null));
    }

    @Override
    public void previous() {
        logMsg("previous");
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_SONG_CHANGE_PREVIOUS, null));
    }

    @Override
    public boolean isPlaying() {
        return mIsPlaying;
    }

    @Override
    public boolean isFocus() {
        JudgeSongInfo currentItem = getCurrentItem();
        if (currentItem == null) {
            return false;
        }
        // isFocus is a tri-state int, 0 for not yet checked, 1 for focused and 2 for not focused
        // (see handleCheckIsFocus); only 1 counts as focused.
        return currentItem.isFocus == 1;
    }

    @Override
    public void onSeekBarChange(int progress, int max) {
        // Only previews the dragged time: progress is mapped to a position and shown with
        // save=false, so neither the stored positions nor the player change. Example: progress 30
        // of max 100 on a 200000 ms track gives seekTo 60000 and a 30 percent bar.
        PlayerControl control = getPlayControl();
        if (control == null) {
            return;
        }
        // max of 0 is skipped to avoid dividing by zero.
        if (max > 0) {
            long duration = control.getDuration();
            float p = progress / (max * 1.0f);
            long seekTo = (long) (p * duration);
            // Buffered is passed as 0, so the buffered bar reads 0 while dragging.
            callBackProgress(false, seekTo, 0, duration);
        }
    }

    @Override
    public void onStopTrackingTouchSeekBar(int progress, int max) {
        // Performs the real seek when the finger lifts, in int milliseconds as PlayerControl takes
        // them. Example: 50 of 100 on a 240000 ms track seeks to 120000.
        PlayerControl control = getPlayControl();
        if (control == null) {
            return;
        }
        if (max > 0) {
            int duration = control.getDuration();
            float p  = progress / (max * 1.0f);
            int position = (int) (p * duration);
            control.seekTo(position);
        }
    }

    @Override
    public void onStartTrackingTouchSeekBar() {
        // Stops the one-second loop so automatic updates don't overwrite the position the user is
        // dragging.
        mHandler.removeMessages(CODE_UPDATE_PROGRESS);
    }

    //数据获取管理的回调，
    //获取judgelist，
    //获取用户收藏和关注状态
    @Override
    public void onLoadDataFinish(String action, Object data) {
        // The action string is mapped back to its request parameters: cmd picks the handler and,
        // for collect actions, id is the song id, which must be numeric or parseLong throws.
        // Actions that give no map or no cmd are dropped.
        Map<String, String> map = manager.getKeyAndValues(action);
        if (map == null) {
            return;
        }
        String cmd = map.get("cmd");
        if (TextUtils.isEmpty(cmd)) {
            return;
        }

        logMsg(" Cmd : " + cmd + " Response : " + data.toString());

        if (cmd.equals("judge._getJudgeSongList")) {
            handleJudgeSongList((JSONObject) data);
        } else if (cmd.equals("collect.status")) {
            long id = Long.parseLong(map.get("id"));
            handleCheckCollectedStatus(id, (JSONObject)data);
        } else if (cmd.equals("collect.add")) {
            long id = Long.parseLong(map.get("id"));
            handleAddCollect(id, (JSONObject)data);
        } else if (cmd.equals("collect.del")) {
            long id = Long.parseLong(map.get("id"));
            handleDelCollect(id, (JSONObject)data);
        }
    }

    @Override
    public void onError(String action, ResponseError error) {
        Map<String, String> map = manager.getKeyAndValues(action);
        if (map == null) {
            return;
        }
        String cmd = map.get("cmd");
        if (TextUtils.isEmpty(cmd)) {
            return;
        }

        logMsg("Cmd : " + cmd + "  Error : " + error.getMessage() + "  Code : " + error.getCode());

        // Only list failures are surfaced; failed collect requests are just logged here.
        if (cmd.equals("judge._getJudgeSongList")) {
            handleJudgeError(error);
            return;
        }
    }

    //事件处理
    //切换歌曲、刷新页面歌曲信息、刷新随便听列表、随便听列表播放顺序、
    // 刷新关注状态
    public void onEventMainThread(ShowEvent event) {
        // greenrobot EventBus calls onEventMainThread on the main thread for every posted
        // ShowEvent, including ones this presenter posts itself.
        switch (event.type) {
            case ShowEvent.ON_SONG_CHANGE_HANDLE:
                // Ignored while the screen is hidden, so a background instance doesn't redirect
                // playback.
                if (!view.activityIsVisible()) {
                    logMsg("Activity Not Visible ON_SONG_CHANGE_HANDLE Not Execute ");
                    return;
                }
                int index = (int) event.data;
                // Choosing the song already playing returns early and does not restart it.
                if (index == mPlayingIndex) {
                    return;
                }
                mPlayingIndex = index;
                skipToTargetSong();
                break;
            case ShowEvent.ON_REFRESH_JUDGE_SONG_LIST:
                // Marks the next list response as a refresh, so handleJudgeSongList reopens the
                // playlist at the first song instead of resuming.
                mRefresh = true;
                manager.judgeRandomListen();
                break;
            case ShowEvent.ON_SONG_PLAY_MODE_CHANGE:
                if (view.activityIsVisible()) {
                    Playlist.PlaylistPlaybackMode playbackMode = (Playlist.PlaylistPlaybackMode) event.data;
                    engine.getPlaylist().setPlaylistPlaybackMode(playbackMode);
                }
                break;
            case ShowEvent.ON_SONG_PALYING_INDEX_CHANGE:
                mPlayingIndex = (int) event.data;
                refreshDisplayInfo(getCurrentItem());
                // Re-broadcasts the new index as event type 2044.
                EventBus.getDefault().post(new ShowEvent(2044, mPlayingIndex));
                break;
            case ShowEvent.ON_USER_FOCUS_STATE_CHANGE:
                if (event.data == null) {
                    return;
                }
                // The payload is "uid,boolean": for example "1234,true" sets isFocus to 1 on every
                // song by singer 1234, and "1234,false" sets 2.
                String[] temp = event.data.toString().split(",");
                boolean focused = Boolean.parseBoolean(temp[1]);
                updateFocusState(Integer.parseInt(temp[0]), (focused ? 1: 2));
                view.refreshFocusButton();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(ClientEvent event){
        switch (event.type) {
            //关注、取消关注、判断是否关注
            case ClientEvent.B_ADD_FOCUS_OVER:
                handleAddFocus(event.data);
                break;
            case ClientEvent.B_CANCEL_FOCUS_OVER:
                handleDelFocus(event.data);
                break;
            case ClientEvent.B_CHECK_FOCUS_OVER:
                // For focus checks the result code rides in data and the queried uid in tag.
                int result = (int) event.data;
                int uid = (int) event.tag;
                handleCheckIsFocus(uid, result);
                break;
            default:
                break;
        }
    }

    private void logMsg(String msg) {
        LogUtils.d(TAG, msg);
    }

    /**
     * Detaches the data listener, the engine listener and EventBus, and stops the progress loop.
     */
    public void recycle(){
        manager.removeOnLoadDataListener(this);
        engine.setListener(null);
        mHandler.removeMessages(CODE_UPDATE_PROGRESS);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns engine callbacks into view state: loading phases stop the loop and disable the switch
     * button and album rotation; a started track restarts the loop; stop, pause and error stop it
     * after one last progress refresh.
     */
    private class DefaultEngineListener implements PlayerEngineListener{

        @Override
        public boolean onTrackStart() {
            logMsg("onTrackStart ");
            AdvancedPlayer player = getPlayer();
            // Counts as playing only when the player will actually play, so a prepared but paused
            // track keeps the paused look.
            if (player != null && player.getPlayWhenReady()) {
                mIsPlaying = true;
                mHandler.sendEmptyMessage(CODE_UPDATE_PROGRESS);
                view.showSongLoadingProgress(false);
                view.enabledRotateSongAlbum(true);
                view.refreshSwitchButton();
                view.enabledSwitchButton(true);
                // Detects a repeat restart: REPEAT mode, not paused, and the last saved position
                // equals the duration, with totalPosition > 0 excluding the initial 0 == 0.
                // Example: a 180000 ms track saved at 180000 restarts, and 1.5 s later the reset
                // message rewinds the bar to 0.
                if (getPlaybackMode() == Playlist.PlaylistPlaybackMode.REPEAT && !pauseFlag && currentPosition == totalPosition && totalPosition > 0){
                    LogUtils.e("SAM_TEST", "这里是自动切");
                    mHandler.sendEmptyMessageDelayed(CODE_DELAYED_RESET_SEEK_BAR, 1500);
                } else {
                    LogUtils.e("SAM_TEST", "这里不是自动切");
                }
            }
            return true;
        }

        @Override
        public void onTrackPrepare() {
            logMsg("onTrackPrepare");
            mHandler.removeMessages(CODE_UPDATE_PROGRESS);
            view.enabledSwitchButton(false);
            view.showSongLoadingProgress(true);
            view.enabledRotateSongAlbum(false);
        }

        @Override
        public void onTrackChanged(PlaylistEntry newEntry) {
            logMsg("onTrackChanged : " + mPlayingIndex);
            // Set to true before playback is confirmed, so the switch button shows the playing
            // look while the new track loads.
            mIsPlaying = true;
            view.refreshSwitchButton();
            view.enabledSwitchButton(false);
            view.showSongLoadingProgress(true);
            view.enabledTouchSeekBar(false);
            view.enabledRotateSongAlbum(false);
            view.onResetViewStateWithPlayMedia();
        }

        @Override
        public void onTrackBuffering() {
            logMsg("onTrackBuffering");
            mHandler.removeMessages(CODE_UPDATE_PROGRESS);
            view.enabledSwitchButton(false);
            view.showSongLoadingProgress(true);
            view.enabledRotateSongAlbum(false);
        }

        @Override
        public void onTrackStop() {
            mHandler.removeMessages(CODE_UPDATE_PROGRESS);
            SongRecommendPresenter.this.autoCallBackProgress();
            view.enabledSwitchButton(true);
            view.enabledRotateSongAlbum(false);
            view.showSongLoadingProgress(false);
            mIsPlaying = false;
            view.refreshSwitchButton();
        }

        @Override
        public void onTrackPause(boolean pause) {
            // Stored before the rest so a later onTrackStart sees whether the stop came from a
            // pause.
            pauseFlag = pause;
            mHandler.removeMessages(CODE_UPDATE_PROGRESS);
            SongRecommendPresenter.this.autoCallBackProgress();
            view.enabledSwitchButton(true);
            view.showSongLoadingProgress(false);
            view.enabledRotateSongAlbum(false);
            // Only a real pause clears mIsPlaying and redraws the switch button; pause=false
            // leaves both as they were.
            if (pause){
                mIsPlaying = false;
                view.refreshSwitchButton();
            }
            logMsg("onTrackPause : " + pause);
        }

        @Override
        public void onTrackStreamError() {
            mHandler.removeMessages(CODE_UPDATE_PROGRESS);
            SongRecommendPresenter.this.autoCallBackProgress();
            // Unlike stop and pause, a stream error leaves the switch button disabled.
            view.enabledSwitchButton(false);
            view.enabledRotateSongAlbum(false);
            view.showSongLoadingProgress(false);
            mIsPlaying = false;
            logMsg("onTrackStreamError");
        }

    }

    private void handleCheckCollectedStatus(long id,JSONObject data) {
        Response response = new Response(data);
        if (response.isSuccess()) {
            JSONObject temp = response.getJSONFromData();
            // status true maps to 1 and false or missing to 2, leaving 0 to mean the status was
            // never checked.
            updateCollectedState(id, temp.optBoolean("status", false) ? 1 : 2);
            view.refreshCollectButton();
        }
    }

    private void handleAddCollect(long id,JSONObject data) {
        Response response = new Response(data);
        if (response.isSuccess()) {
            updateCollectedState(id, 1);
            view.refreshCollectButton();
            showShort(R.string.add_favorite_success, true);
        } else {
            showShort(R.string.add_favorite_failed, true);
        }
    }

    private void handleDelCollect(long id, JSONObject data) {
        Response response = new Response(data);
        if (response.isSuccess()) {
            updateCollectedState(id, 2);
            view.refreshCollectButton();
            showShort(R.string.del_favorite_success, true);
        } else {
            showShort(R.string.del_favorite_failed, true);
        }
    }

    //获取随便听列表成功后，
    //如果是刷新就去播放第一首歌，
    //不是刷新则去播放第一次打开时得到的歌曲列表
    private void handleJudgeSongList(JSONObject data) {
        // The loading indicator is hidden before the outcome is known, on success and failure
        // alike.
        view.showSongLoadingProgress(false);
        Response response = new Response(data);
        logMsg("HandleJudge SongList : " + response.isSuccess());
        if (response.isSuccess()) {
            // Replaces mDatas with the items parsed from the "list" array of the response data.
            mDatas = response.getListFrom(JudgeSongInfo.class, "list");
            //将数据缓存，下次打开时如果缓存时间没有到就从缓存中加载数据
            getStrCacheManager().saveCache(buildCacheDataKey(), GsonTools.toJson(mDatas), TIME_TYPE, clearCacheTime);
            if(mRefresh) {
                //刷新成功后通知列表刷新数据
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_JUDGE_SONG_LIST_REFRESHED, mDatas));
                Playlist playlist = buildPlaylist(mDatas);
                // A refresh opens the new playlist at once and then asks for song 0 through a
                // target-change event instead of playing it here.
                engine.openPlaylist(playlist);
                //默认去播放第0首
                mPlayingIndex = 0;
                skipToTargetSong();
            } else {
                // On a first load, startMedia shows the current item and starts playback.
                startMedia();
            }
        } else {
            // A null payload tells list subscribers that the refresh failed.
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_JUDGE_SONG_LIST_REFRESHED, null));
            StatusCodeUtils.toastMessageByCode(response.code);
        }
        // Cleared on every path so a later response is not taken for a refresh.
        mRefresh = false;
    }

    //获取随便听列表失败通知页面
    private void handleJudgeError(ResponseError e) {
        logMsg("HandleJudge SongList Error : " + e.getCode());
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_JUDGE_SONG_LIST_REFRESHED, null));
        view.showSongLoadingProgress(false);
        mRefresh = false;
    }

    //根据随便听列表构建要播放的列表，
    //并设置列表播放顺序
    private Playlist buildPlaylist(List<JudgeSongInfo> list) {
        // A null or empty list gives a null playlist; startMedia checks for that before opening
        // it.
        int size = list == null ? 0 :list.size();
        if (size == 0) {
            return null;
        }
        Playlist playlist = new Playlist();
        for(int i = 0; i < size; i++) {
            playlist.addSongSummary(new SongSummary(list.get(i)));
        }
        // Carries over the engine's current mode, so a rebuilt list keeps the chosen playback
        // order.
        playlist.setPlaylistPlaybackMode(getPlaybackMode());
        return playlist;
    }

    private Playlist.PlaylistPlaybackMode getPlaybackMode() {
        // Falls back to NORMAL while no playlist is open.
        if(engine == null || engine.getPlaylist() == null) {
            return Playlist.PlaylistPlaybackMode.NORMAL;
        }
        return engine.getPlaybackMode();
    }

    //显示当前歌曲信息，
    //开始播放
    private void startMedia() {
        view.showSongLoadingProgress(true);
        refreshDisplayInfo(getCurrentItem());
        //清空当前播放的媒体
        getMediaStore().setMyCurrentMedia(null);

        Playlist playlist = buildPlaylist(mDatas);
        if (engine != null && playlist != null) {
            engine.openPlaylist(playlist);
            engine.play();
            // Set optimistically when play is requested; the engine callbacks correct it later.
            mIsPlaying = true;
            view.refreshSwitchButton();
        }
    }

    private JudgeSongInfo getCurrentItem() {
        // Null only when no list is loaded; otherwise mPlayingIndex must be a valid index.
        return mDatas == null ? null : mDatas.get(mPlayingIndex);
    }

    //刷新头像昵称状态，检查关注收藏状态
    private void refreshDisplayInfo(JudgeSongInfo info) {
        if (info == null || view == null) {
            return;
        }
        // A value of 0 means the state is not yet known and triggers a server check, whose answer
        // comes back through handleCheckCollectedStatus or a B_CHECK_FOCUS_OVER ClientEvent; known
        // states only refresh the buttons.
        if (info.isCollected == 0) {
            manager.checkCollectStatus(info.id);
        } else {
            view.refreshCollectButton();
        }

        if (info.isFocus == 0) {
            dataManager.checkFocus(info.singer.uid);
        } else {
            view.refreshFocusButton();
        }

        view.displaySongInfo(info.uid, info.singer.nick, info.name, info.photo);
    }

    //添加转换毛玻璃的任务到任务管理器执行
    @Override
    public void convertBlurBitmap(Bitmap bitmap) {
        // Blurring runs as a TaskManager task, and its result comes back through mHandler as
        // CODE_CONVERT_BITMAP.
        TaskManager.getInstance().addTask(new ConvertBlurTask(bitmap));
    }

    private class ConvertBlurTask extends Task {
        private Bitmap bitmap;
        public ConvertBlurTask (Bitmap bitmap) {
            super(4089);
            this.bitmap = bitmap;
        }

        @Override
        protected void doTask() {
            StackBlurManager stackBlurManager = new StackBlurManager(bitmap);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float ratio = 0.08f;
            // Radius is 8 percent of the shorter side, floored at 10: a 400x300 bitmap gives 24,
            // and a 100x100 one gives 8, which is raised to 10.
            int radius = (int) ((width < height ? width : height) * ratio);
            if (radius < 10) {
                radius = 10;
            }

            Bitmap b = stackBlurManager.process(radius);
            // Posting through mHandler hands the blurred bitmap to the handler's thread for
            // displayBlurBackground.
            Message message = mHandler.obtainMessage();
            message.what = CODE_CONVERT_BITMAP;
            message.obj = b;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void destroy() {
    }

    private MediaStore getMediaStore() {
        // The media store comes from the application, so the engine and player are shared with
        // other screens.
        return AppApplication.getContext().getMediaStoreMusic();
    }

    private AdvancedPlayer getPlayer() {
        return getMediaStore() != null ? getMediaStore().getCurrentPlayer() : null;
    }

    private PlayerControl getPlayControl() {
        AdvancedPlayer player = getPlayer();
        return player != null ? player.getPlayerControl() : null;
    }

    @Override
    public void openJudgeSongList(FragmentManager fm) {
        // The dialog gets the current list, the index and the playback mode.
        JudgeSongListDialog.newInstance(7, mDatas, mPlayingIndex, getPlaybackMode(), false, true).show(fm, null);
    }

    private void handleCheckIsFocus(int uid, int result) {
        // The check result 1 maps to 1 (focused) and 0 to 2 (not focused); any other result writes
        // 0, so the item is checked again the next time it is displayed.
        int type = 0;   //0表示还没判断
        if(result == 1)type = 1;
        else if(result == 0)type = 2;   //判断结果出来是未关注
        updateFocusState(uid, type);
        view.refreshFocusButton();
    }

    private void handleAddFocus(Object  data) {
        if (data == null) {
            return;
        }
        ContentValues result = (ContentValues) data;
        if (result != null) {
            // code, focus and uid are unboxed directly, so a successful result must carry all
            // three keys.
            int code = result.getAsInteger("code");
            if(StatusCodeUtils.isRequestSuccessFully(code)){
                boolean focus = result.getAsBoolean("focus");
                int uid = result.getAsInteger("uid");
                updateFocusState(uid, (focus? 1 : 2));
                // Also marks the cached UserInfo as a fan, so other screens that read it agree.
                UserInfo userInfo = UserInfoManager.getInstance().getCacheUserInfo(uid);
                if (userInfo != null && focus) {
                    userInfo.setIsFan(true);
                }
                // A successful code with focus=false still produces the failure tip.
                if (focus) {
                    showShort(R.string.focus_success, true);
                    view.refreshFocusButton();
                } else {
                    showShort(R.string.focus_failed, true);
                }

            } else {
                StatusCodeUtils.toastMessageByCode(code);
            }
        } else {
            showShort(R.string.focus_failed, true);
        }
    }

    private void handleDelFocus(Object data) {
        ContentValues result = (ContentValues) data;
        if (result != null) {
            // Results without uid are ignored; isCancel true writes 2 (not focused) and false
            // writes 1.
            if (!result.containsKey("uid")) {
                return;
            }
            boolean isCancel = result.getAsBoolean("isCancel");
            updateFocusState(result.getAsInteger("uid"), isCancel ? 2 : 1);
            if (isCancel) {
                view.refreshFocusButton();
            }
        }
    }
    //更新进度条
    private void callBackProgress(boolean save, long position, long bufferedPosition, long totalTime) {
        // Turns positions into the percentages the bars use. Example: position 45000, buffered
        // 90000 and total 180000 give pos 25 and buffered 50; a total of 0 leaves both at 0
        // instead of dividing by zero.
        String current = TimeUtil.stringForTimeMs((int) position);
        String total = TimeUtil.stringForTimeMs((int) totalTime);

        // Only autoCallBackProgress saves; seek previews leave the stored positions alone.
        if (save) {
            currentPosition = position;
            totalPosition = totalTime;
        }

        int pos = 0;
        int buffered = 0;
        if (totalTime > 0) {
            pos = (int) (position / (totalTime * 1.0f) * 100);
            buffered = (int) (bufferedPosition / (totalTime * 1.0f) * 100);
        }
        view.onProgressChange(pos, buffered, current, total);
        LogUtils.e("CCB_TEST", "CurrentPosition : " + position + "   TotalTime : "+ totalTime+ "   " + pos + "  " + buffered);
    }

    private void autoCallBackProgress() {
        PlayerControl control = getPlayControl();
        if(control != null) {
            // The buffered position is rebuilt from the percentage: 40 percent of 200000 ms gives
            // 80000 ms, and the cast to long before multiplying keeps the product out of int
            // overflow on long tracks.
            callBackProgress(true, control.getCurrentPosition(), control.getBufferPercentage() * (long) control.getDuration() / 100, control.getDuration());
        }
    }

    //通知切换到目标歌曲
    private void skipToTargetSong() {
        // The playlist owner performs the switch; this presenter only announces the target index.
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_SONG_CHANGE_TO_TARGET, mPlayingIndex));
    }

    @Override
    public boolean isCollected() {
        JudgeSongInfo info = getCurrentItem();
        if (info == null){
            return false;
        }
        return info.isCollected == 1;
    }

    @Override
    public void collection() {
        //check user is guest, guest can't add to song list.
        if (LoginController.getInstance().checkGuestLogin(true)) {
            return;
        }
        JudgeSongInfo info = getCurrentItem();
        if (info != null) {
            // Toggles: an uncollected song is added and a collected one removed; the result comes
            // back through onLoadDataFinish.
            if (!isCollected()) {
                manager.addCollect(info.id);
            } else {
                manager.delCollect(info.id);
            }
        }
    }

    /**
     * Reports the current song. As on the work page, no request is sent: the user gets the
     * report_success tip.
     */
    @Override
    public void report() {
        if (getCurrentItem() != null) {
            showShort(R.string.report_success, false);
        }
    }

    private StrCacheManager getStrCacheManager() {
        // The cache manager is obtained from the view's context on each call.
        return StrCacheManager.getInstance(view.getMyContext());
    }

    private String buildCacheDataKey() {
        return KEY_CACHE_DATA + "_" + Configure.ins().getLastUid();
    }

    //更新collect逻辑
    private void updateCollectedState(long id, int type) {
        // Collect state belongs to the song, so the loop stops at the first matching id.
        int size = mDatas == null ? 0 : mDatas.size();
        for (int i = 0; i < size; i ++) {
            JudgeSongInfo info = mDatas.get(i);
            if (info.id == id) {
                info.isCollected = type;
                return;
            }
        }
    }

    /**
     * Focus belongs to the singer, so every song by that uid is updated.
     */
    private void updateFocusState(int uid, int type) {
        int size = mDatas == null ? 0 : mDatas.size();
        for (int i = 0; i < size; i ++) {
            JudgeSongInfo info = mDatas.get(i);
            if (info.singer.uid == uid) {
                info.isFocus = type;
            }
        }
    }

    private void showShort(int strId, boolean isLazy) {
        // Lazy tips appear only while the screen is visible; non-lazy ones always show.
        if (isLazy) {
            if (view.activityIsVisible()) {
                TipHelper.showShort(strId);
            }
        } else {
            TipHelper.showShort(strId);
        }
    }

    @Override
    public void jumpToWorkActivity() {
        // Returns when NetWorkUtil reports that playback isn't allowed from the current activity.
        if(!NetWorkUtil.isCanPlay(ActivityManager.getInstance().currentActivity())){
            return;
        }
        JudgeSongInfo info = getCurrentItem();
        if (info == null) {
            return;
        }
        SongSummary summary = new SongSummary(info);

        Context context = view.getMyContext();

        Intent intent = new Intent(context, WorkActivity.class);
        intent.putExtra("HasMoreData", false);
        SongFromTypeUtils.putFromType(intent, 8);

        // If this song is already playing, the work screen opens without touching the engine.
        if (PlayerHelper.isSongPlaying(summary.songID, summary)){
            context.startActivity(intent);
            return;
        }
        // Otherwise the shared engine switches to a one-song playlist, replacing the
        // recommendation list.
        Playlist playlist = new Playlist();
        playlist.addSongSummary(summary);

        AppApplication app = AppApplication.getContext();
        PlayerEngine engine = app.getMediaStore().getPlayerEngineInterface();
        engine.openPlaylist(playlist);
        app.setDefaultInfo(engine);
        intent.putExtra("info", summary);

        // Audio starts at once; for video the engine is stopped and the intent carries play=true
        // instead.
        if(!summary.isVedio) {
            engine.play();
        }else{
            engine.stop();
            intent.putExtra("play", true);
        }

        context.startActivity(intent);
    }

}
