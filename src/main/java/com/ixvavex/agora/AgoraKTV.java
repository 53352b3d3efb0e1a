/*
 * Runs the karaoke room mode. It keeps a local copy of the singing queue and handles the queue
 * server's events: turn start and end, join, leave, kick, freeze, chorus and presenter seat. These
 * become stream play and publish calls on Zego.inst, music mixing calls on Agora.inst, and updates
 * to the bound KtvLiveFragment's views. initInst returns a single shared instance. setRoomView
 * binds the widgets, and reset releases them; init and leaveRoom both run reset. Joining the RTC
 * channel connects a MicKtvLinker with this object as its delegate, and the on* methods in the
 * linker sections handle what it reports. Three HappyTimers drive a once-a-second countdown
 * broadcast and a 50 ms lyric refresh. A chorus partner syncs to the lead through network-time
 * stamps carried in room messages.
 */
package com.ixvavex.agora;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.database.table.MelodyTable;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.SwitchMusic;
import com.ixvavex.activity.KTVPresenterApplyMgrActivity;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.Permissions;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.KTVSingingCountdownDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.KtvChorusChangeEvent;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.MicAchievementFragment;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.im.utils.DownloadQueueTask;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.adapter.QueueUserAvatarAdapter;
import com.ixvavex.ktv.dialog.PresenterMicHintDialog;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.ktv.views.CountDownView;
import com.ixvavex.ktv.views.PresentMicView;
import com.ixvavex.ktv.views.SingerInfoView;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.KTVPresenterAgreedUser;
import com.ixvavex.model.KTVPresenterApplyUser;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.KTVPresenterApplyHintPrefs;
import com.ixvavex.util.EasyDownloader;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.HappyTimer;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.AesEncryUtils;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.BottomTip;
import com.ixvavex.widget.CountdownButton;
import com.ixranix.HeadsetPlugReceiver;

import de.greenrobot.event.EventBus;

import im.zego.zegoexpress.constants.ZegoMediaPlayerAudioChannel;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Extends AgoraMode; isRtcConnected is not declared here, so it comes from that base and is read
 * by canJoinMic.
 */
public class AgoraKTV extends AgoraMode{
    public static final String TAG = "AgoraKTV";
    public static final int MICQUEUE_LIMIT = 21;
    /**
     * Shared instance; static helpers such as isPresenterByCurrentRoom and checkCurrentPresenter
     * return false while it is still null.
     */
    public static AgoraKTV inst = null;
    public static AgoraMode mode;

    /**
     * Creates the instance only on the first call but reassigns mode on every call, so after any
     * call mode points at this KTV instance.
     */
    public static AgoraKTV initInst() {
        if(inst == null) {
            inst = new AgoraKTV();
        }

        mode = inst;
        return inst;
    }

    /**
     * Set from the countdown dialog when this user is the chosen chorus partner: any option other
     * than 0 means accept. onChorusJoined refuses to start while it is false, and the leave, kick
     * and turn-off paths for the partner clear it.
     */
    private boolean _turnStartChorusSelf; //自己是否参与合唱

    /**
     * Copied from the chorusMode flag of each onTurnStart; it decides whether countdown broadcasts
     * carry sync fields and which streams onTurnOff stops.
     */
    private boolean _turnChorus;//是否合唱
    /**
     * Partner of the current lead singer, or 0 when there is none. onTurnStart and onJoinChorus
     * set it; leave, kick and turn-off paths zero it.
     */
    private int _currentChorusUserId;//当前合唱用户id
    /**
     * Raised by onJoinChorusOriginalChange when the lead reports the original vocal track. The
     * partner branch of startSing applies that choice to its newly started player and then lowers
     * the flag.
     */
    private boolean _joinChorusOriginalTag;//合唱时的原唱伴唱标记
    /**
     * True when the partner picked option 2 in the countdown dialog; onChorusJoined passes it to
     * startSing as the request to record.
     */
    private boolean _chorusChorusTurnOnRecord;
    /**
     * The lead's mixing position and the lead's network time when it was read, taken from its
     * start and countdown messages. A partner seeks to this progress plus the network time elapsed
     * since.
     */
    private long _micChorusMusicProgress;
    private long _micChorusLeadNetworkTime;

    /**
     * Own uid, taken from the last login stored in Configure; the chorus-start and presenter
     * checks compare against it.
     */
    private int getCurrentUserId(){
        return Configure.ins().getLastUid();
    }
    /**
     * Music may be played only while this user holds the current singing turn.
     */
    public boolean isCanPlayMusic(){
        return _isTurnStartSelf;
    }

    public Handler getDefHandler() {
        return _handler;
    }

    /**
     * Song this user queued with; set by joinMicQueue and onSwitchMusic and cleared by
     * onTurnOverSelf. onTurnStart needs it to be non-null to start the local turn; otherwise it
     * gives the turn back.
     */
    public MicMusicData _myMusicData;
    //当前歌曲详细信息
    public MicUserInfo _currentSingerInfo;
    /**
     * Network time at which the lead planned to start, read from the start message. onJoinChorus
     * uses it to align a partner who joins right after the lead begins.
     */
    private long _kMicChorusStartTime;

    /**
     * Presenter seat state. _current_presenter_uid is 0 while the seat is empty. The uid set holds
     * approved presenters: setRoomView's request replaces it, and onPassPresenterApply and
     * onRemovePresenter edit it.
     */
    private PresentMicView _present_mic_view;
    private int _current_presenter_uid;
    /**
     * Copy-on-write, so the static lookups can read it while the host role request clears and
     * refills it.
     */
    private final CopyOnWriteArraySet<Integer> _present_mic_uids = new CopyOnWriteArraySet<>();
    private PresenterMicHintDialog _presenter_mic_hint_dialog;


    /**
     * Bound by setRoomView and dropped by reset. Server events can arrive while no fragment is
     * bound, so most callbacks check these before touching views.
     */
    private KtvLiveFragment _roomFragment;
    private View _roomView;

    /**
     * Main-looper handler, used for delayed UI work and to move linker callbacks onto the UI
     * thread.
     */
    private final Handler _handler = new Handler(Looper.getMainLooper());

    //倒计时计时器
    private final HappyTimer _countdownTimer = new HappyTimer(1000, (when, delay, period) -> onCountdownTimer());
    //歌词
    private final HappyTimer _playTimer = new HappyTimer(50, (when, delay, period) -> onMusicPlayTime(Zego.inst.getAudioMixingCurrentPosition()));
    /**
     * Every 50 ms, passes the current mixing position to the lyric view, but only while the
     * fragment is active. A chorus partner runs this timer instead of the solo lyric timer above
     * it. The 1000 ms timer above drives onCountdownTimer.
     */
    private final HappyTimer _playChorusTimer = new HappyTimer(50, (when, delay, period) -> {
        if(assertKtvFragmentActive()) {
            _roomFragment.uploadLyric(Zego.inst.getAudioMixingCurrentPosition());
        }
    });
    /**
     * Client of the queue server. onRtcJoinedChannel recreates it if it is missing and connects it
     * with this object as its delegate.
     */
    MicKtvLinker _micLinker = new MicKtvLinker();

    /**
     * Local copy of the waiting list, filled from onMicUserList and the join and leave events.
     * When someone is singing, resetMicQueueView adds one to its count.
     */
    public MicUsers _micQueue = new MicUsers();//麦上点歌列表
    /**
     * True from onUserJoined for this user until this user leaves, is kicked, disconnects, or
     * starts its own turn.
     */
    private boolean _isJoinedQueue = false;//自己是否在麦上
    /**
     * Uid of whoever is singing now; 0 when nobody is.
     */
    public int _currentSingerUID = 0;
    boolean _startAudioMixing;

    //******************
    //* 下面是UI元素 *
    ///******************
    SingerInfoView _singerInfoView = null;
    TextView _to_join_mic_view = null;//排麦Button
    TextView _ktv_wait_entry_tv = null;//排麦人数
    ImageView _iv_count_mic = null;//禁排麦图标
    RecyclerView _ktv_live_wait_sing_peo_rv;//排麦用户

    QueueUserAvatarAdapter _queueAdpter = null;

    /**
     * Finds a context by falling back from the fragment to the room view, then to the current
     * activity, then to the application context, so callers still get one after the fragment is
     * gone.
     */
    private Context getContext() {
        KtvLiveFragment roomFragment = _roomFragment;
        Context context = roomFragment == null ? null : roomFragment.getContext();
        if(context == null && _roomView != null) {
            context = _roomView.getContext();
        }

        if(context == null) {
            context = AppApplication.get().getCurrentActivity();
        }

        if(context == null) {
            context = AppApplication.getContext();
        }

        return context;
    }

    /**
     * Reads the field once into a local, so the null check and isActive see the same fragment.
     */
    public boolean assertKtvFragmentActive(){
        KtvLiveFragment f = _roomFragment;
        return f != null && f.isActive();
    }

    /**
     * Drops all view references and queue state for the room. _turnChorus, _turnStartChorusSelf,
     * _chorusJoined, _joinChorusOriginalTag and the presenter uid set keep their values. The
     * singer start time is set to the current wall-clock time rather than -1, so onChorusJoined's
     * start-time guard passes after a reset.
     */
    public void reset() {
        _roomView = null;
        _roomFragment = null;
        isRtcConnected = false;

        _micQueue.clear();
        _isJoinedQueue = false;
        _currentSingerUID = 0;
        _currentSingerInfo = null;

        _myMusicData = null;
        _startAudioMixing = false;
        _isTurnStartSelf = false;
        _countdown = 0;
        _endSingMode = END_SING_WHEN_BOTH;

        _singerInfoView = null;
        _to_join_mic_view = null;
        _ktv_wait_entry_tv = null;
        _iv_count_mic = null;
        _ktv_live_wait_sing_peo_rv = null;
        _queueAdpter = null;

        _present_mic_view = null;
        _current_presenter_uid = 0;
        _apply_presenter_user_ids.clear();

        _currentChorusUserId = 0;
        _micChorusMusicProgress = 0;
        _micChorusLeadNetworkTime = 0;
        _kMicChorusStartTime = 0;
        _addedChorusSingerUserIds.clear();
        _playChorusTimer.stop();
        _currentSingerStartSingingTime = System.currentTimeMillis();
    }

    @Override
    public void init() {
        // Each init starts from the cleared state.
        this.reset();
    }

    @Override
    public ArrayList<MicUserInfo> getMicUserList() {
        // Returns a copy, so callers cannot change the queue through it.
        return new ArrayList<>(_micQueue._list);
    }


    @Override
    public void setRoomView(KtvLiveFragment fragment) {
        // The fragment is stored even if it has no view yet. When getView returns null, no widgets
        // are bound and the view fields stay as reset left them.
        _roomFragment = fragment;
        if (fragment == null) {
            return;
        }
        _roomView = fragment.getView();
        if (_roomView == null) {
            return;
        }
        //歌曲名称 歌曲作者 歌曲演唱者
        _singerInfoView = _roomView.findViewById(R.id.singerInfoView);
        _singerInfoView.setSingerInfo(null);
        //排麦
        _roomView.findViewById(R.id.layout_online_mic).setVisibility(View.VISIBLE);
        _roomView.findViewById(R.id.view_count_space).setVisibility(View.VISIBLE);
        _to_join_mic_view = _roomView.findViewById(R.id.ktv_want_to_sing_tv);
        _roomFragment.setJoinButtonText(R.string.action_up, true);

        // Posts the idle queue state 1. onUserJoined posts state 3 when this user is queued, and
        // onTurnStartSelf and onChorusJoined post state 2 when singing begins.
        EventBus.getDefault().post(new ShowEvent(ShowEvent.KTV_MIC_STATE_1, null));

        // Record-audio permission is requested before any join or leave. The fragment is read at
        // click time; if it is gone, the current activity is used, but only when it is a
        // BaseActivity.
        _to_join_mic_view.setOnClickListener(v -> {
            GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("點擊排麥操作"));
            Permissions p = Permissions.obtain(Manifest.permission.RECORD_AUDIO);
            if (_roomFragment != null) {
                _roomFragment.requestPermissions(p, this::checkJoinOrLeaveMicQueue);
            } else {
                Activity a = AppApplication.get().getCurrentActivity();
                if (a instanceof BaseActivity) {
                    ((BaseActivity)a).requestPermissions(p, this::checkJoinOrLeaveMicQueue);
                }
            }
        });

        //主持人排麦View
        _present_mic_view = _roomView.findViewById(R.id.present_mic_view);
        // Fetches the approved presenter list. The IO step replaces the uid set only on success,
        // so a failed request keeps the previous set. The UI step shows the presenter widget only
        // if the request succeeded and the room enables the host mic; users with role 40 or higher
        // then load pending presenter applications.
        SongDataMgr3.with(_roomFragment).getRoomHostRoleList(_roomFragment.getRoomId())
                .setErrorRetry(ErrorRetry.obtain())
                .subscribe(new SongDataMgr3.Observable<Void>() {
                    @Override
                    public Void subscribeIO(HttpRes res) {
                        if (res.isSuccessful()) {
                            List<KTVPresenterAgreedUser> roomUserList = res.getJSONArrayParser()
                                    .fromJson(KTVPresenterAgreedUser.class);
                            List<Integer> uids = new ArrayList<>();
                            for (KTVPresenterAgreedUser roomUser : roomUserList) {
                                uids.add(roomUser.getUserId());
                            }

                            //设置列表
                            _present_mic_uids.clear();
                            _present_mic_uids.addAll(uids);
                        }
                        return null;
                    }

                    @Override
                    public void observable(HttpRes res, Void aVoid) {
                        boolean hostMicEnabled = res.isSuccessful() && Agora.inst._roomInfo != null && Agora.inst._roomInfo.isEnableHostMic();
                        if (_present_mic_view != null) {
                            _present_mic_view.setVisibility(hostMicEnabled ? View.VISIBLE : View.GONE);
                        }
                        if (hostMicEnabled && Agora.inst._roomInfo.role >= 40) {
                            getPresenterApplyList();
                        }
                    }
                });

        _ktv_wait_entry_tv = _roomView.findViewById(R.id.ktv_wait_entry_tv);
        _iv_count_mic = _roomView.findViewById(R.id.iv_count_mic);
        _ktv_live_wait_sing_peo_rv = _roomView.findViewById(R.id.ktv_live_wait_sing_peo_rv);

        // Tapping a queued avatar opens that user's card, but only while the fragment singleton is
        // added.
        _queueAdpter = new QueueUserAvatarAdapter();
        _queueAdpter.setOnItemClickListener(uid -> {
            if (KtvLiveFragment.inst != null && KtvLiveFragment.inst.isAdded()) {
                KtvLiveFragment.inst.showUserCardDialog(uid);
            }
            GoogleAnalyticsManager.getInstance().gaSendEvent("房间", "點擊線上排麥用戶頭像，打開用戶卡片操作");
        });
        // Queue avatars are laid out horizontally.
        _ktv_live_wait_sing_peo_rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        _ktv_live_wait_sing_peo_rv.setAdapter(_queueAdpter);
    }

    /**
     * Clears the current singer and passes null to the singer view so the card empties.
     */
    void clearSingerInfo() {
        _currentSingerInfo = null;
        _currentSingerUID = 0;
        if(_roomView != null) {
            _singerInfoView.setSingerInfo(_currentSingerInfo);
        }
    }


    /**
     * Loads the queue into the adapter and hides the avatar strip when it is empty. The count
     * shown includes the singer: three queued users plus a singer show "4". The queue-changed
     * event is posted even when no views are bound.
     */
    public void resetMicQueueView() {
        if(_queueAdpter != null && _micQueue != null) {
            _queueAdpter.setData(_micQueue._list);
        }

        if(_ktv_live_wait_sing_peo_rv != null) {
            _ktv_live_wait_sing_peo_rv.setVisibility(_queueAdpter != null && _queueAdpter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

        }
        int count = _micQueue.count();
        if(_currentSingerInfo != null) ++count;
        if(_ktv_wait_entry_tv != null) {
            _ktv_wait_entry_tv.setText(count + "");
        }

        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_QUEUE_CHANGED, null));
    }

    /**
     * Steps run in this order: finish and save any recording, ask the server to drop this user if
     * it is queued or singing, detach and disconnect the linker, stop the timers, then wipe state
     * with reset.
     */
    @Override
    public void leaveRoom() {
        stopRecordAudio();

        if(_isJoinedQueue || _isTurnStartSelf) {
            _micLinker.leaveQueue();
        }

        if(_micLinker.isConnected()) {
            // The delegate is detached before disconnecting, so the linker has no target for later
            // events.
            _micLinker._delegate = null;
            _micLinker.disconnect();
        }

        _playTimer.stop();
        // The countdown runs only during this user's own turn, so it is stopped only then; the
        // lyric timer is stopped in every case.
        if(_isTurnStartSelf) {
            _countdownTimer.stop();
        }

        this.reset();
    }

    /**
     * Handles the join button. A user holding the presenter seat cannot queue. A queued or singing
     * user confirms leaving, with different text while singing. A chorus partner confirms leaving
     * the chorus. Anyone else needs a logged-in linker, a live RTC connection and manager
     * permission before the song picker opens.
     */
    public void checkJoinOrLeaveMicQueue() {
        if (_current_presenter_uid == getCurrentUserId()) {
            TipHelper.showShort(R.string.queue_mic_in_presenter_mic_err);
            return;
        }
        boolean queuedOrSinging = _isJoinedQueue || _isTurnStartSelf;
        if(queuedOrSinging) {
            int modalOk = _isTurnStartSelf ? R.string.are_you_sure_to_jump_queue : R.string.are_you_sure_to_leave_queue;
            int buttonOk = _isTurnStartSelf ? R.string.off_mic : R.string.comfirm;
            new AlertDialog3.Builder(false)
                    .setTitle(R.string.title_tip)
                    .setMessage(modalOk)
                    .setPositiveButton(buttonOk, v->{
                        leaveMicQueue();
                    })
                    .setNegativeButton(R.string.cancel)
                    .show(_roomFragment);
        } else if (_turnStartChorusSelf) {
            new AlertDialog3.Builder(false)
                    .setTitle(R.string.action_chorus_down)
                    .setMessage(R.string.action_chorus_down_msg)
                    .setSubMessage(R.string.action_chorus_down_sub_msg)
                    .setPositiveButton(R.string.off_mic, v -> {
                        leaveMicChorus(null);
                    }).setPositiveButtonTextColor(Color.parseColor("#FF5555"))
                    .setNegativeButton(R.string.cancel)
                    .show(_roomFragment);
        } else {
            if(!canJoinMic()) {
                TipHelper.showShort(R.string.micqueque_connecting);
                return;
            }

            if(!this.IsAllowJoinMicQueue()) {
                TipHelper.showShort(R.string.manager_forbid_join_mic);
                return;
            }

            KtvLiveFragment fragment = KtvLiveFragment.inst;
            if (fragment != null && fragment.isAdded()) {
                fragment.showChooseMusicView();
            }
        }
    }

    public boolean canJoinMic() {
        return _micLinker.isLogined() && isRtcConnected;
    }

    /**
     * When not yet queued, a missing choice becomes a placeholder song with id 0 and a 300-second
     * duration (the countdown counts whole seconds). In chorus mode the user then picks between
     * waiting for a partner (menu position 0, chorus flag true) and singing alone. When already
     * queued, only the room owner may change songs here, and only to a file that is already
     * downloaded.
     */
    @Override
    public void onChooseMusic(MicMusicData musicData) {
        if (!_isJoinedQueue) {
            if (musicData == null) {
                musicData = new MicMusicData();
                musicData.id = 0;
                musicData.duration = 300;
                musicData.name = TextUtil.getString(R.string.sing_opera_arias);
            }
            if (isChorusMode()) {
                // musicData is reassigned above, so it is not effectively final; this local lets
                // the menu lambda capture the chosen song.
                MicMusicData chosenMusic = musicData;
                BottomMenuDialog.newInstance(new int[]{R.string.wait_chorus, R.string.self_sing})
                        .setBackgroundRadius(ResUtil.dimenDpInt(15))
                        .setTitle(R.string.current_chorus_song, musicData.name)
                        .setMenuColor(Color.parseColor("#2A82E4"))
                        .setOnMenuClickListener((dialog, position, menu) -> {
                            dialog.dismiss();
                            joinMicQueue(chosenMusic, position == 0);
                            EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_MUSIC_CHOOSED, TabSongListAdapter.getKroomLastChooseSongInfo()));
                        }).show(_roomFragment);
            } else {
                joinMicQueue(musicData);
            }
            // The room log is written only when there is a bound fragment with a positive room id.
            if (_roomFragment != null && _roomFragment.getRoomId() > 0) {
                UploadLogUtil.get().writeRoomLog(_roomFragment.getRoomId(), "上麦,歌曲id:" + musicData.id + ",歌曲名:" + musicData.name);
            }
            return;
        }
        if (musicData != null && musicData.id > 0) {
            if (Agora.inst.isRoomOwner()) {
                // Empty unless the song has a path and the file exists locally; with no file,
                // nothing is played or sent.
                String mixingFile = TextUtil.isNotEmpty(musicData.path) ? DownloadMgr.getInstance().getChosenSongPathExist(musicData.path) : "";
                if (TextUtil.isNotEmpty(mixingFile)) {
                    Agora.inst.stopMixingMusic();
                    if (isChorusMode()) {
                        // The chorus overload starts the file from position 0 with its flag off.
                        Agora.inst.startPlayMixingMusic(mixingFile, musicData.channels, false, 0L);
                    } else {
                        Agora.inst.startPlayMixingMusic(mixingFile, musicData.channels);
                    }
                    _micLinker.chooseMusic(musicData);
                }
            } else {
                TipHelper.showShort(R.string.do_not_support_in_kroom);
            }
        }
    }

    /**
     * Stores the new song as this user's own before telling the server, so a later startSing or
     * recording uses it.
     */
    @Override
    public void onSwitchMusic(MicMusicData musicData) {
        _myMusicData = musicData;
        _micLinker.switchMusic(musicData);
        if (_roomFragment != null) {
            UploadLogUtil.get().writeRoomLog(_roomFragment.getRoomId(), "切换歌曲,歌曲id:" + musicData.id + ",歌曲名:" + musicData.name);
        }
    }

    /**
     * Needs room info to be loaded. The owner counts only while actually singing, not while
     * queued.
     */
    @Override
    public boolean isRoomOwnerInMic() {
        return _currentSingerUID == Agora.inst._roomInfo.roomOwnerId;
    }

    /**
     * The server request goes out only if this user is queued or singing, but local music stops
     * and the freeze icon clears either way. The queue flags are not changed here; callbacks such
     * as onUserLeaved and onTurnOff change them.
     */
    @Override
    public void leaveMicQueue() {
        if(_isJoinedQueue || _isTurnStartSelf) {
            _micLinker.leaveQueue();
        }

        Agora.inst.stopMixingMusic();

        controlLiveTxtMicStatus(false);
        if (_roomFragment != null) {
            UploadLogUtil.get().writeRoomLog(_roomFragment.getRoomId(), "下麦");
        }
    }

    /**
     * Null or -1 targets the current singer's chorus, and only while someone is singing. A
     * positive uid targets that lead. 0 and other negative values send nothing.
     */
    public void leaveMicChorus(Integer chorusUid) {
        if (chorusUid == null || chorusUid == -1) {
            if (_currentSingerUID > 0) {
                _micLinker.leaveChorus(_currentSingerUID);
            }
        } else if (chorusUid > 0) {
            _micLinker.leaveChorus(chorusUid);
        }
    }

    /**
     * The linker stores a "forbidden" flag, so the argument is inverted; IsAllowJoinMicQueue reads
     * the same flag back.
     */
    @Override
    public void allowJoinMicQueue(boolean allow) {
        _micLinker.managerNoJoining(!allow);
    }

    @Override
    public boolean IsAllowJoinMicQueue() {
        return !this._micLinker._noJoiningByManager;
    }

    /***
     * 发送房间消息
     * @param msg 消息
     * @return 返回是否成功
     */
    @Override
    public boolean sendRoomMessage(String msg) {
        return _micLinker.sendRoomMessage(msg);
    }

    @Override
    public boolean sendRoomMessage2(String msg, boolean isMovePriority) {
        return _micLinker.sendRoomMessage2(msg, isMovePriority);
    }

    @Override
    public boolean IsMicQueueConnected() {
        return _micLinker.isLogined();
    }

    /**
     * Looks up the user at the source index first; an empty slot or a non-positive uid sends
     * nothing.
     */
    public void moveMicUserPosFrom(int from, int to) {
        MicUserInfo item = _micQueue.userOfIndex(from);
        if(item != null && item.uid>0) {
            _micLinker.managerMove(item.uid, from, to);
        }

    }

    public void freezeMic() {
        _micLinker.managerFreeze();

    }

    public void meltMic() {
        _micLinker.managerMelt();
    }

    /**
     * Also clears the frozen icon locally.
     */
    public void kickoutMic(Integer uid) {
        _micLinker.managerKickout(uid);
        controlLiveTxtMicStatus(false);
    }

    public void setNotSwitchMusic(boolean isNot) {
        _micLinker.setNotSwitchMusic(isNot);

    }

    /**
     * Solo join sends the song as a JSON string, then starts audio push with the flag false.
     */
    private void joinMicQueue(MicMusicData musicData) {
        if(!IsAllowJoinMicQueue()) {
            TipHelper.showShort(R.string.manager_forbid_join_mic);
            return;
        }

        this._myMusicData = musicData;
        _micLinker.joinQueue(this._myMusicData.toJsonString());
        Agora.inst.theAgoraKit().startPushAudio(false);
    }

    /**
     * Chorus-room join passes the song object and whether to wait for a partner; the push call
     * gets the same chorus flag.
     */
    private void joinMicQueue(MicMusicData musicData, boolean chorus) {
        if(!IsAllowJoinMicQueue()) {
            TipHelper.showShort(R.string.manager_forbid_join_mic);
            return;
        }

        this._myMusicData = musicData;
        _micLinker.joinQueue(this._myMusicData, chorus);
        Agora.inst.theAgoraKit().startPushAudio(false, chorus);
    }

    /**
     * Removes the partner on the server and resets push with the chorus flag set.
     */
    public void kickOutMicChorus(int chorusUserId) {
        _micLinker.kickOutChorus(chorusUserId);
        Agora.inst.theAgoraKit().startPushAudio(false, true);
    }

    //***********************
    //* Agora 入房间   @override
    //***********************
    @Override
    public void onRtcConnected() {
        isRtcConnected = true;
    }

    @Override
    public void onRtcDisconnected()  {
        // Losing RTC also drops the queue link, since canJoinMic needs both.
        isRtcConnected = false;
        if(_micLinker.isConnected()) {
            _micLinker._delegate = null;
            _micLinker.disconnect();
        }
    }

    /**
     * Joining the RTC channel opens the queue connection for the current room. The linker is
     * recreated if missing, given this object as delegate, and the audio parameters are reset.
     */
    @Override
    public void onRtcJoinedChannel() {
        isRtcConnected = true;
        if(this._micLinker == null) {
            _micLinker = new MicKtvLinker();
        }
        _micLinker._delegate = this;
        _micLinker.connect(Agora.inst._roomID);
        Agora.inst.resetAudioParams();
    }

    /**
     * The delegate is detached even when the linker is already disconnected.
     */
    @Override
    public void onRtcLeavedChannel() {
        isRtcConnected = false;
        _micLinker._delegate = null;
        if(_micLinker.isConnected()) {
            _micLinker.disconnect();
        }
    }

    @Override
    public void onRtcUserJoined(int uid) {
    }

    @Override
    public void onRtcRoleChanged(int oldRole, int newRole) {
    }

    @Override
    public void onRtcUserLeaved(int uid) {
    }

    //  加入连接Mic
    public void reconnectLinker() {
        // Called by the delayed retry in onMicDisconnected; it connects to whatever room id
        // Agora.inst holds at that moment.
        _micLinker._delegate = this;
        _micLinker.connect(Agora.inst._roomID);
    }

    //***********************
    //* MicQueueLinker  @override
    //***********************
    public void onMicConnected() {//连接到服务器
        // Posted to the main handler so the status view changes on the UI thread. It is hidden
        // only while the fragment is active and the view is visible.
        this.getDefHandler().post(()-> {
            if(assertKtvFragmentActive()) {
                View connView = _roomView.findViewById(R.id.micConnStatusView);
                if(connView != null && connView.getVisibility() == View.VISIBLE) {
                    connView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A lost queue connection is handled as this user ending its turn and leaving the queue, which
     * stops local singing. The linker is then disconnected. If a room view exists, a retry runs
     * after 2000 ms and the connection status view appears; onMicConnected hides it again.
     */
    public void onMicDisconnected() {//连接中断
        //主播在麦上的话，需要直接下麦
        onTurnOff(Agora.inst.my_uid());
        onUserLeaved(Agora.inst.my_uid());
        _isJoinedQueue = false;
        if (_micLinker != null) {
            _micLinker._delegate = null;
            _micLinker.disconnect();
        }

        if(_roomView != null) {
            _roomView.postDelayed(()-> {
                reconnectLinker();
            }, 2000);

            View connView = _roomView.findViewById(R.id.micConnStatusView);
            connView.setVisibility(View.VISIBLE);
        }
    }

    public void onMicLoginSuccess() {
    }

    //******************
    //* MicLinker  @override
    //******************
    public void onMicUserList(ArrayList<MicUserInfo> userlist) {
        // The server's full list replaces the local queue, in the order given.
        _micQueue.clear();
        for(MicUserInfo info: userlist) {
            this._micQueue.addUserInfo(info);
        }
        this.resetMicQueueView();
    }

    public void onMicCountdown(Integer countdown, Integer uid) {

    }

    public boolean isTurnChorus() {
        return _turnChorus;
    }

    /**
     * Called when the server gives the turn to uid. It records the singer and partner, then
     * refreshes the singer card, queue count and song title. Next it splits by role: the singer
     * starts its own turn or gives it back if it holds no song, the chosen chorus partner is asked
     * whether to join, and everyone else plays the singer's stream, or the room's aux stream
     * during a chorus. Lyrics load when the song has a lyric URL.
     */
    public void onTurnStart(int uid, MicMusicData musicData, boolean chorusMode, int chorus_user_id) {
        this._turnChorus = chorusMode;
        if (chorusMode) {
            _currentChorusUserId = chorus_user_id;
        } else {
            _currentChorusUserId = 0;
        }
        _currentSingerInfo = new MicUserInfo();
        _currentSingerInfo.uid = uid;
        _currentSingerInfo.nickname = Agora.inst.nicknameOfUID(uid);
        _currentSingerInfo.musicData = musicData;
        _currentSingerUID = uid;
        // The singer view is not bound if setRoomView ran before the fragment had a view, so it is
        // looked up again here.
        if(_singerInfoView == null && _roomFragment != null && _roomFragment.getView() != null) {
            _singerInfoView = _roomFragment.getView().findViewById(R.id.singerInfoView);
        }
        if(_singerInfoView != null && _roomFragment != null && _roomFragment.isActive()) {
            _singerInfoView.setSingerInfo(_currentSingerInfo);
        }

        //更新排麦人数
        resetMicQueueView();

        if (_roomFragment != null) {
            _roomFragment.showLyric();
            //显示歌曲名字
            String sinfo = null;
            if (musicData != null) {
                if (TextUtil.isEmpty(musicData.artist)) {
                    sinfo = musicData.name;
                } else {
                    if (musicData.artist.startsWith("http://")) {
                        sinfo = musicData.name;
                    } else {
                        sinfo = String.format("%s-%s", musicData.name, musicData.artist);
                    }
                }
            }
            if (_roomFragment.getOwnerLyricView() != null) {
                TextView music_name_tv = _roomFragment.getOwnerLyricView().findViewById(R.id.tv_music_name);
                music_name_tv.setText(sinfo);
                music_name_tv.setVisibility(View.VISIBLE);
            }
            if (_roomFragment.getLyricView() != null) {
                TextView music_name_tv = _roomFragment.getLyricView().findViewById(R.id.tv_music_name);
                music_name_tv.setText(sinfo);
                music_name_tv.setVisibility(View.VISIBLE);
            }
        }
        if(this.isChorusMode()) {
            if (uid == Agora.inst.my_uid()) {
                if (_myMusicData != null) {
                    onTurnStartSelf(chorusMode);
                } else {//无歌曲，用户不再线上
                    // With no stored song this client cannot sing, so it leaves the queue and
                    // skips the rest of the method.
                    _micLinker.leaveQueue();
                    return;
                }
            } else {
                if (chorusMode) {
                    // This user is the chosen partner. The start time is set to -1, so
                    // onChorusJoined cannot proceed until onSingStart records the lead's start.
                    // Joining needs both that start time and an accepting answer, so whichever
                    // arrives second performs the join. singerUid is captured so that an answer
                    // given after the turn has moved on does nothing.
                    if (chorus_user_id == Agora.inst.my_uid()) {
                        int singerUid = _currentSingerUID;
                        _currentSingerStartSingingTime = -1;
                        new KTVSingingCountdownDialog()
                                .setOnSelectedListener((option)->{
                                    _turnStartChorusSelf = option != 0;
                                    if (option == 0) {
                                        cancelToChorusSing();
                                    } else {
                                        _chorusChorusTurnOnRecord = option == 2;
                                        if (singerUid == _currentSingerUID) {
                                            onChorusJoined(true, 0, "onTurnStart");
                                        }
                                    }

                                }).show(_roomFragment);
                    } else {
                        // Other listeners during a chorus turn hear the room's aux stream, keyed
                        // by room id, instead of the singer's stream.
                        Zego.inst.startPlayingAuxStream(Agora.inst._roomInfo.id);
                    }
                } else {
                    Zego.inst.startPlayStream(String.valueOf(uid));
                }
            }
        } else {
            if (uid == Agora.inst.my_uid()) {
                if (_myMusicData != null) {
                    onTurnStartSelf(false);
                } else {//无歌曲，用户不再线上
                    _micLinker.leaveQueue();
                    return;
                }
            } else {
                Zego.inst.startPlayStream(String.valueOf(uid));
            }
        }
        // The sound view is shown only in the room with id 10, and only to the owner or to users
        // with role 40 or higher.
        if((Agora.inst._roomInfo.role >= 40 || Agora.inst.isRoomOwner())&& Agora.inst._roomInfo.id == 10 && _roomView != null) {
            _roomFragment.showSoundView(true);
        }
        if(musicData != null) {
            if(TextUtil.isNotEmpty(musicData.lyric)) {
                this.showLyric(uid, musicData);
            }

        }

        // Queue listeners get the new singer; the gift-users event carries no data.
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_QUEUE_CHANGED, _currentSingerInfo));
        EventBus.getDefault().post(new EventData(ShowEvent.ON_GIFT_USERS_CHANGED, null));
        GoogleAnalyticsManager.getInstance().gaSendEvent("房间", "排麥");
    }

    /**
     * True from onTurnStartSelf until onTurnOverSelf or a kick; both of those methods check it so
     * they run only once per turn.
     */
    boolean _isTurnStartSelf;

    /**
     * Ends uid's turn. For this user it finishes the local turn and, in a chorus, stops the stream
     * mixer. For this user as partner, it leaves the chorus with reset, restores the button and
     * push, and forgets the lead in the joined set. For everyone else it stops the singer's
     * stream, plus the aux stream in a chorus. All paths then share the singer, lyric, timer and
     * sync cleanup below.
     */
    public void onTurnOff(Integer uid) {//这个是交权
        if(uid == Agora.inst.my_uid()) {
            onTurnOverSelf();
            if (_turnChorus) {
                Zego.inst.stopMixerTask();
            }
        } else {
            if (_turnChorus) {
                if (_currentChorusUserId == Agora.inst.my_uid()) {
                    onLeaveChorus(uid, _currentChorusUserId, true);

                    _roomFragment.setJoinButtonText(R.string.action_up, true);
                    Zego.inst.startPushAudio(false, true);
                    _currentChorusUserId = 0;
                    _turnStartChorusSelf = false;
                    _joinChorusOriginalTag = false;

                    // _currentSingerUID still holds the old singer here; it is cleared only after
                    // this branch, so this order matters.
                    _addedChorusSingerUserIds.remove(_currentSingerUID);
                    Zego.inst.stopPlayStream(String.valueOf(uid));
                } else {
                    Zego.inst.stopPlayStream(String.valueOf(uid));
                    Zego.inst.stopPlayingAux(Agora.inst._roomInfo.id);
                }
            } else {
                Zego.inst.stopPlayStream(String.valueOf(uid));
            }
        }

        _currentSingerInfo = null;
        _currentSingerUID = 0;
        //清理..../更新UI/更新麦位
        if(_singerInfoView != null) {
            _singerInfoView.setSingerInfo(null);
        }

        this.resetMicQueueView();

        if(_roomFragment != null) {
            _roomFragment.clearLyric();
        }

        if(_roomFragment != null && _roomView != null) {
            _roomFragment.showSoundView(false);
            _roomFragment.stopLyric();
        }
        _playChorusTimer.stop();

        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_QUEUE_CHANGED, _currentSingerInfo));
        EventBus.getDefault().post(new EventData(ShowEvent.ON_GIFT_USERS_CHANGED, null));

        GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====下麥====" ));

        // Sync values are zeroed so that a partner in the next turn does not seek using this
        // turn's progress.
        _micChorusMusicProgress = 0;
        _micChorusLeadNetworkTime = 0;
        _kMicChorusStartTime = 0;
    }

    /**
     * Codes 200 and 0 count as success and show nothing. Any other code shows the server message
     * with the code appended, e.g. "busy" with 500 shows "busy(500)".
     */
    public void onJoinRep(int code, String msg) {
        if (code == 200 || code == 0) {

        } else {
            TipHelper.showShort(msg + "(" + code + ")");
        }
    }

    /**
     * Appends the joined user; a new entry starts with no partner. When it is this user, the
     * queued flag is set, the button switches to cancel, and state 3 is posted.
     */
    public void onUserJoined(Integer uid, MicMusicData musicData, boolean chorus) {
        MicUserInfo item = new MicUserInfo();
        item.uid = uid;
        item.nickname = Agora.inst.nicknameOfUID(uid);
        item.musicData = musicData;
        item.isChorus = chorus;
        item.chorusUserId = 0;
        this._micQueue.addUserInfo(item);
        this.resetMicQueueView();

        if(uid == Agora.inst.my_uid()) {
            this._isJoinedQueue = true;

            _roomFragment.setJoinButtonText(R.string.cancel, false);

            EventBus.getDefault().post(new ShowEvent(ShowEvent.KTV_MIC_STATE_3, null));
        }
    }

    /**
     * Only a successful leave during a chorus turn shows the chorus-left tip.
     */
    public void onLeaveRep(int code) {
        if (code == 200 && isTurnChorus()) {
            TipHelper.showShort(R.string.chorus_leaved);
        }
    }

    /**
     * Removes uid from the queue and from the set of leads this user joined as partner, so
     * joinMicChorus accepts that lead again.
     */
    public void onUserLeaved(Integer uid) {
        this._micQueue.removeUser(uid);
        this.resetMicQueueView();

        if(uid == Agora.inst.my_uid()) {
            _isJoinedQueue = false;

            if (_roomFragment != null) {
                _roomFragment.setJoinButtonText(R.string.action_up, true);
            }

            EventBus.getDefault().post(new ShowEvent(ShowEvent.KTV_MIC_STATE_1, null));
        }

        _addedChorusSingerUserIds.remove(uid);
    }

    public void onUserMove(Integer uid, Integer newPos, Integer oldPos) {

    }

    /**
     * Clears own turn and queue flags only when this user is the one kicked.
     */
    public void onUserKickout(Integer uid, Integer operator) {
        this._micQueue.removeUser(uid);
        this.resetMicQueueView();

        if(uid == Agora.inst.my_uid()) {
            this._isTurnStartSelf = false;
            this._isJoinedQueue = false;
            _roomFragment.setJoinButtonText(R.string.action_up, true);

            EventBus.getDefault().post(new ShowEvent(ShowEvent.KTV_MIC_STATE_1, null));
        }
    }

    /**
     * Freezing sets lockTime on the current singer, which stops onCountdownTimer from counting
     * down and switches _endSingMode to END_SING_WHEN_COUNTDOWN_FINISH. Melting clears lockTime
     * and leaves the end mode as it is.
     */
    public void onMicFreezeBy(Integer operator) {
        if(this.inst._currentSingerInfo != null) {
            this.inst._currentSingerInfo.lockTime = true;
        }
        controlLiveTxtMicStatus(true);
        TipHelper.showShort(operator == Agora.inst.my_uid() ? R.string.you_freeze_mic : R.string.manager_freeze_mic);
    }

    /**
     * The selected state marks the queue icon as frozen or forbidden.
     */
    private void controlLiveTxtMicStatus(boolean isMuted) {
        if (_iv_count_mic != null) {
            _iv_count_mic.setSelected(isMuted);
        }
    }

    public void onMicMeltBy(Integer operator) {
        if(this.inst._currentSingerInfo != null) {
            this.inst._currentSingerInfo.lockTime = false;
        }
        controlLiveTxtMicStatus(false);
        TipHelper.showShort(operator == Agora.inst.my_uid() ? R.string.you_melt_mic : R.string.manager_melt_mic);
    }

    //送礼物返回币
    public void onNobleGiftsReturnCoinMsg(int sOperator, String ms) {
        if (_roomFragment != null) {
            _roomFragment.onNobleGiftsReturnCoinMsg(ms);
        }
    }

    public void onRoomBulletScreenMsg(int sOperator, String msg, long serverTime) {
        if (_roomFragment != null) {
            _roomFragment.addDanmaku(sOperator,   msg);
        }
    }

    /**
     * The icon is selected while joining is forbidden. An operator of 0 or less only updates the
     * icon; otherwise a tip says whether this user or a manager made the change.
     */
    public void onAllowJoinMic(int operator, boolean allow) {
        if(_roomView != null) {
            ImageView ic = _roomView.findViewById(R.id.iv_count_mic);
            ic.setSelected(!allow);
        }

        if(operator <= 0) {
            return;
        }

        if(operator == Agora.inst.my_uid()) {
            TipHelper.showShort(allow ? R.string.you_allow_join_mic : R.string.you_forbid_join_mic);
        } else {
            TipHelper.showShort(allow ?  R.string.manager_allow_join_mic: R.string.manager_forbid_join_mic);
        }
    }

    /**
     * The event reaches listeners only while a fragment is bound; operator 0 shows no tip.
     */
    public void onNoSwitchMusic(int sOperator, boolean isNo) {
        if (_roomFragment != null) {
            EventBus.getDefault().post(new ShowEvent(ShowEvent.KTV_NO_SWITCH_MUSIC, isNo));
        }

        if(sOperator == 0) return;

        TipHelper.showShort(sOperator == Agora.inst.my_uid() ? (isNo ? R.string.you_set_not_switch_song : R.string.you_set_switch_song) :
                (isNo ? R.string.manager_set_not_switch_song : R.string.manager_set_switch_song));
    }

    /**
     * In chorus mode, if this user is the partner of uid and that lead switches to a song missing
     * from the local melody table, the partner leaves the chorus and a hint appears after 1800 ms.
     */
    public void onMusicSwitch(int uid, MicMusicData md) {
        if (_roomFragment != null) {
            EventBus.getDefault().post(new ShowEvent(ShowEvent.KTV_MUSIC_SWITCH, new SwitchMusic(uid, md)));
        }
        if(this.isChorusMode()) {
            if(_addedChorusSingerUserIds.contains(uid)) {
                if(md != null && null == MelodyTable.findSongsById(md.id)) {
                    AgoraKTV.inst.leaveMicChorus(uid);
                    this.getDefHandler().postDelayed(()-> {
                        TipHelper.showShort(R.string.target_switch_song_hint);
                    }, 1800);
                }
            }
        }

    }

    public void onSwitchMusicRep(int code, String msg) {
        if(code == 200) {
            TipHelper.showShort(R.string.switch_song_success);
        } else {
            TipHelper.showShort(msg + "(" + code + ")");
        }
    }

    //******************************
    //* 这个是每个主播自己控制的  @override
    //******************************
    private long _currentSingerStartSingingTime = -1;
    /**
     * Starts this user's turn only once; later calls return at the guard. The join button becomes
     * "down", state 2 is posted, and _currentSingerStartSingingTime is reset to -1, meaning no
     * start is known yet. Dialog answer 1 sings and 2 sings and records, both through
     * confirmToSing; any other answer cancels. In a chorus turn with no partner yet, a lyric wait
     * countdown runs first, and its positive end opens the dialog.
     */
    public void onTurnStartSelf(boolean isChorus) {

        if(this._isTurnStartSelf) {
            return;
        }

        //需要同步开唱时间
        this._isTurnStartSelf = true;
        _isJoinedQueue = false;
        _roomFragment.setJoinButtonText(R.string.action_down, false);

        _currentSingerStartSingingTime = -1;
        //更新顶部UI
        EventBus.getDefault().post(new ShowEvent(ShowEvent.KTV_MIC_STATE_2, null));

        //显示录音提示 押韵，按钮选择
        KTVSingingCountdownDialog ktvSingingCountdownDialog = new KTVSingingCountdownDialog().setOnSelectedListener((option)->{
            if(option == 1) {
                this.confirmToSing(false, isChorus);
            } else if(option == 2) {
                this.confirmToSing(true, isChorus);
            } else {
                this.cancelToSing();
            }
        });
        if (isChorus && _currentChorusUserId == 0) {
            _roomFragment.startLyricWait(new CountdownButton.OnCountdownCallback() {
                @Override
                public void onCancel() {
                    cancelToSing();
                }
                @Override
                public void onPositive() {
                    ktvSingingCountdownDialog.show(_roomFragment);
                }
            });
        } else {
            ktvSingingCountdownDialog.show(_roomFragment);
        }

    }

    /**
     * Does nothing without a room view. Otherwise it stops the visible countdown and leaves the
     * queue, which also stops the music.
     */
    public void cancelToSing() {
        if(_roomView != null) {
            CountDownView countDownView = _roomView.findViewById(R.id.countDownView);
            countDownView.stop();

            this.leaveMicQueue();
            TipHelper.showShort(R.string.you_are_cancel_to_sing);

            GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====放棄排麥====" ));
        }
    }

    /**
     * Before counting down, a chorus lead sends room message 1101 to the partner. It carries the
     * partner and lead ids, a planned start one second after the current network time, that
     * network time, and the mixing position; the partner's onSingStart reads these fields. When
     * the countdown view finishes, startSing runs; chorus rooms use the three-argument form with
     * no delay.
     */
    public void confirmToSing(boolean turnOnRecord, boolean isChorus) {
        if(_roomView != null) {
            if (isChorus && isTurnChorus() && _currentSingerUID == Agora.inst.my_uid()) {
                long networkTime = getNetworkTime();
                long progress = Zego.inst.getAudioMixingCurrentPosition();
                String content = TextUtil.format("{\"kMicChorusChorusUid\":%d,\"kMicChorusChorusLeadUid\":%d,\"kMicChorusStartTime\":%d,\"kMicChorusLeadNetworkTime\":%d,\"kMicChorusMusicProgress\":%d}",
                        _currentChorusUserId,
                        _currentSingerUID,
                        networkTime + 1000,
                        networkTime,
                        progress);
                Agora.inst.sendRoomMessage(content, 1101, 0);
            }
            CountDownView countDownView = _roomView.findViewById(R.id.countDownView);
            countDownView.start(() -> {
                if (isChorusMode()) {
                    startSing(turnOnRecord, isChorus, 0);
                } else {
                    startSing(turnOnRecord);
                }
            });

        }
    }

    /**
     * The visible countdown is stopped only while the fragment is active, but the server is asked
     * to leave the chorus either way.
     */
    public void cancelToChorusSing(){
        if(assertKtvFragmentActive()) {
            CountDownView countDownView = _roomView.findViewById(R.id.countDownView);
            countDownView.stop();
            TipHelper.showShort(R.string.you_are_cancel_to_sing);
        }

        leaveMicChorus(null);
    }

    /**
     * 开始唱歌
     */
    public void startSing(boolean turnOnRecord) {
        // Solo path: become a broadcaster, optionally record, play the song, then start the
        // countdown and the lyric timer.
        Agora.inst.setClientRoleBroadcaster();

        this._recordTime = 0;
        if(turnOnRecord) {
            this.startRecordAudio();
        }

        // loop defaults to 2 and otherwise takes the song's channels value. A downloaded copy of
        // path overrides local. With neither file no music starts, but the timers still run.
        int loop = 2;
        String mixingFile = null;
        if(_myMusicData != null) {
            loop = _myMusicData.channels;
            if (TextUtil.isNotEmpty(_myMusicData.local)) {
                mixingFile = _myMusicData.local;
            }
            if (TextUtil.isNotEmpty(_myMusicData.path)) {
                String downloaded = com.ixvavex.manager.DownloadMgr.getInstance().getChosenSongPathExist(_myMusicData.path);
                if (TextUtil.isNotEmpty(downloaded)) {
                    mixingFile = downloaded;
                }
            }
        }
        if(TextUtil.isNotEmpty(mixingFile)) {
            Agora.inst.startPlayMixingMusic(mixingFile, loop);
        }

        if ( _currentSingerInfo!=null && _currentSingerInfo.musicData != null ) {
            this.startCountdownTimer(_currentSingerInfo.musicData.duration);
        }

        _playTimer.restart(true);
    }

    /**
     * Acts only during this user's turn. It returns the client to audience, clears the flags and
     * stored song, and restores the button and state 1. It then hides the pitch and countdown
     * views, stops both timers and the music, finishes and saves the recording, and opens the
     * achievement view.
     */
    public void onTurnOverSelf() {

        if(!this._isTurnStartSelf) {
            return;
        }

        Zego.inst.clearSingRecordAudio();

        Agora.inst.setClientRoleAudience();
        LogUtils.e("AgoraKTV", "onTurnOverSelf");
        this._isTurnStartSelf = false;
        _isJoinedQueue = false;
        _myMusicData = null;
        _roomFragment.setJoinButtonText(R.string.action_up, true);

        EventBus.getDefault().post(new ShowEvent(ShowEvent.KTV_MIC_STATE_1, null));
        _roomFragment.showPitchView(false);
        CountDownView countDownView = _roomView.findViewById(R.id.countDownView);
        countDownView.showCountDownView(false);
        this.stopCountdownTimer();
        this.stopMusicPlayTimer();
        Agora.inst.stopMixingMusic();
        this.stopRecordAudio();

        if(_roomFragment != null) {
            MicAchievementFragment.show(_roomFragment);
        }

        //清理数据
        Zego.inst.valueReset();
    }

    //***********************SING RECORD START //***********************
    private String _filename = "";
    /**
     * Wall-clock start of the current recording; 0 means no recording is running, and
     * stopRecordAudio then returns early.
     */
    private long _recordTime = 0;
    /**
     * Maps a recording file name to its .txt metadata file in the record cache folder. When there
     * is a dot after the first character, the extension is swapped, e.g. "12-345.aac" becomes
     * "12-345.txt". Otherwise ".aac" is replaced, and if that file does not exist, ".m4a" is
     * replaced instead.
     */
    public File recordFile(String filePath) {
        String folder = AppCacheDir.getRecordCacheDir();
        String newname = null;
        int idx = filePath.lastIndexOf(".");
        if(idx > 0) {
            newname = filePath.substring(0, idx) + ".txt";
            return new File(folder, newname);
        }

        newname = filePath.replace(".aac", ".txt");

        File dstFile = new File(folder, newname);
        if(dstFile.exists()) {
            return dstFile;
        }

        return new File(folder, filePath.replace(".m4a", ".txt"));
    }

    /**
     * Same mapping, but inside the newer record cache folder; saveMicMusicData writes there.
     */
    public File newRecordFile(String filePath) {
        String folder = AppCacheDir.getNewRecordCacheDir();
        String newname = null;
        int idx = filePath.lastIndexOf(".");
        if(idx > 0) {
            newname = filePath.substring(0, idx) + ".txt";
            return new File(folder, newname);
        }

        newname = filePath.replace(".aac", ".txt");

        File dstFile = new File(folder, newname);
        if(dstFile.exists()) {
            return dstFile;
        }

        return new File(folder, filePath.replace(".m4a", ".txt"));
    }

    /**
     * Decrypts a saved metadata string with AesEncryUtils; any exception is printed and the result
     * is an empty string.
     */
    public String getRecordDatas(String file){
        try {
            String datas = AesEncryUtils.decrypt("RECORD_KEY_PLACEHOLDER", file);
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Names the file "<song id>-<millis>.aac" and stores the song JSON in Configure under that
     * name so stopRecordAudio can rebuild it. Engine recording then starts in the new record cache
     * folder. Without a stored song nothing records and _recordTime stays 0.
     */
    public void startRecordAudio() {
        if(_myMusicData != null) {
            _filename = _myMusicData.id + "-" + System.currentTimeMillis() + ".aac";
            Configure.ins().set(_filename, _myMusicData.toJsonString());
            String cacheDir = AppCacheDir.getNewRecordCacheDir();
            String filePath = TextUtil.isNotEmpty(_filename) ? (cacheDir + _filename) : "";
            Zego.inst.startAudioRecording(filePath);
            _recordTime = System.currentTimeMillis();
        }
    }

    /**
     * Writes the encrypted metadata to the .txt file that matches _filename, and also stores the
     * plain JSON in Configure under the same key. If encryption or the write fails, the error is
     * printed and the Configure copy is still stored.
     */
    public void saveMicMusicData(String msg){
        if(TextUtil.isNotEmpty(msg)) {
            try {
                String encrypt = AesEncryUtils.encrypt("RECORD_KEY_PLACEHOLDER", msg);

                File recordFile = newRecordFile(_filename);
                if (FileUtils.write(recordFile, encrypt)) {
                    LogUtils.d(TAG, "record file is save success!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Configure.ins().set(_filename, msg);
        }
    }

    /**
     * Duration is whole seconds since recording began, e.g. 185,400 ms gives 185. The song JSON
     * saved at start is rebuilt, extended with headset state, reverb preset and the engine's
     * recorded audio, then saved. _recordTime is reset, so a second call does nothing.
     */
    public void stopRecordAudio() {
        if(_recordTime == 0) {
            return;
        }
        Zego.inst.stopAudioRecording();
        int duration = (int)((System.currentTimeMillis() - _recordTime)/1000);

        String msg = Configure.ins().get(_filename);
        MicMusicData audioData = new MicMusicData(msg);
        audioData.duration = duration;
        audioData.headsetOn = HeadsetPlugReceiver.isWiredHeadsetOn(getContext()) ? 1 : 0;
        audioData.reverbType = Configure.ins().getReverbPreset();
        audioData.singRecordAudio = Zego.inst.getSingRecordAudio();
        saveMicMusicData(audioData.toSaveJson());
        TipHelper.showShort(R.string.sing_over_and_save);
        _recordTime = 0;
    }

    //***********************SING RECORD END //***********************
    private int index = 0;
    /**
     * Looks for the lyric file first at the chosen-song download path, then at the play-URL path,
     * and downloads it when neither holds a non-empty file. The last picked song is passed on only
     * when its id or melody id equals this song's id. The lyric view runs in singer mode only when
     * uid is this user.
     */
    public void showLyric(int uid, MicMusicData musicData) {
        if(musicData == null) return;
        if (!assertKtvFragmentActive()) {
            return;
        }

        //仅当最近选择的歌曲与当前歌曲一致时才使用它
        SongInfo lastChooseSongInfo = TabSongListAdapter.getKroomLastChooseSongInfo();

        if(lastChooseSongInfo != null && (lastChooseSongInfo.id == musicData.id || lastChooseSongInfo.melodyId == musicData.id)) {

        } else {
            lastChooseSongInfo = null;
        }

        _roomFragment.setLyricTips("");
        //有歌词文件的话 直接显示
        String dstPath = DownloadMgr.getInstance().getChosenSongPathExist(musicData.lyric);
        if(TextUtil.isNotEmpty(dstPath)) {
            File dstFile = new File(dstPath);
            if(dstFile.exists() && dstFile.length() > 0) {
                _roomFragment.showOrHiddenLyricView(true);
                boolean mode = uid == Agora.inst.my_uid();
                _roomFragment.startLyric(dstFile, mode, lastChooseSongInfo);
                _roomFragment.uploadLyric(0);
                return;
            }
        }

        //外面的歌词目录
        String externFile = DownloadMgr.getInstance().getPlayMusicUrl2Path(musicData.lyric);
        if(TextUtil.isNotEmpty(externFile)) {
            File dstFile = new File(externFile);
            if(dstFile.exists() && dstFile.length() > 0) {
                _roomFragment.showOrHiddenLyricView(true);
                boolean mode = uid == Agora.inst.my_uid();
                _roomFragment.startLyric(dstFile, mode, lastChooseSongInfo);
                _roomFragment.uploadLyric(0);
                return;
            }
        }

        //下载这个歌词文件
        downloadLyric(musicData);
    }


    /**
     * Downloads the lyric to the play-URL path and gives up when the lyric URL is empty or no path
     * can be resolved.
     */
    public void downloadLyric(MicMusicData musicData) {
        musicData.artist = "";
        GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====下載歌詞===="));
        if(musicData == null) return;
        if(TextUtil.isEmpty(musicData.lyric)) return;

        //如果可以下载
        String srcPath = DownloadMgr.getInstance().getPlayMusicUrl2Path(musicData.lyric);
        if(TextUtil.isEmpty(srcPath)) return;

        try{
            // The loading tip stays until a matching success clears it or the failure tip replaces
            // it.
            _roomFragment.setLyricTips(_roomFragment.getResources().getString(R.string.ktv_loading_lyric));
            File dstFile = new File(srcPath);
            DownloadQueueTask task = new DownloadQueueTask();
            task.addTask(musicData.lyric, dstFile, new EasyDownloader.OnEasyDownloadListener() {
                @Override
                public void onSuccessful(String dkey) {
                    // The lyric is redisplayed only if the downloaded key still equals the current
                    // singer's lyric URL, so a late download for an earlier song changes nothing.
                    if(_roomFragment != null && _currentSingerInfo != null && _currentSingerInfo.musicData != null && dkey.equals(_currentSingerInfo.musicData.lyric)) {
                        showLyric(AgoraKTV.this._currentSingerUID, _currentSingerInfo.musicData);
                        _roomFragment.setLyricTips("");
                    }

                    LogUtils.e(TAG, "歌词下载成功");
                    GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====下載歌詞成功===="));
                }

                @Override
                public void onFaiture(int code, String dkey, Exception e) {
                    LogUtils.e(TAG, "歌词下载失败");
                    // Retries while index is at most max_index. With index starting at 0 and
                    // max_index 3, four retries run and the fifth failure shows the failed tip.
                    if(index > max_index) {
                        if(_roomFragment != null) {
                            _roomFragment.setLyricTips(_roomFragment.getResources().getString(R.string.ktv_load_lyric_failed));
                        }
                    } else {
                        downloadLyric(musicData);
                        index++;
                        GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====下載歌詞失败===="));
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //***********************Timer START //***********************
    public static final int END_SING_WHEN_BOTH = 0;
    public static final int END_SING_WHEN_MUSIC_FINISH = 1;
    public static final int END_SING_WHEN_COUNTDOWN_FINISH = 2;
    private final int max_index = 3;
    /**
     * _countdown holds the remaining seconds. _endSingMode decides whether running out ends the
     * turn; a freeze switches it to the countdown mode.
     */
    int _countdown = 0;
    int _endSingMode = END_SING_WHEN_BOTH;
    /**
     * For the local singer, the current song's duration replaces the argument; the timer restarts
     * at once.
     */
    public void startCountdownTimer(Integer time) {
        _countdown = time;
        if ((_currentSingerInfo.uid == Agora.inst.my_uid()) && _currentSingerInfo != null && _currentSingerInfo.musicData != null) {
            _countdown = _currentSingerInfo.musicData.duration;
        }
        _countdownTimer.restart(true);
    }

    public void stopCountdownTimer() {
        _countdown = 0;
        _countdownTimer.stop();
    }


    //计时器用于统计UI显示
    public void onCountdownTimer() {
        // Each 1000 ms tick subtracts one unless the singer is frozen. While the count is 0 or
        // more, it is sent as room message 1001 and shown on the singer card, with an event at 5.
        // Once it drops below 0, the singer's own client leaves and ends its turn, and the timer
        // stops. From 3, for example, it sends 2, 1 and 0, then -1 ends the turn. Counts below -2
        // return at once.
        if (_currentSingerInfo != null && !_currentSingerInfo.lockTime) {
            _countdown -= 1;
        }
        if (_countdown < -2) return;
        if(_currentSingerInfo !=null && _currentSingerInfo.lockTime) {
            _endSingMode = END_SING_WHEN_COUNTDOWN_FINISH;
        }
        // Positions above 1000 are reduced by 1000 before being sent as music_pos.
        int music_pos = (int)Zego.inst.currentDuration;
        if(music_pos > 1000) {
            music_pos-=1000;
        }
        // During a chorus, the lead adds its network time and mixing position so a partner can
        // work out where to seek.
        String content = isTurnChorus() ?
                TextUtil.format("{\"uid\":%d,\"count\":%d,\"music_pos\":%d,\"kMicChorusLeadNetworkTime\":%d,\"kMicChorusMusicProgress\":%d}",
                        Agora.inst.my_uid(),
                        _countdown,
                        music_pos,
                        getNetworkTime(),
                        Zego.inst.getAudioMixingCurrentPosition())
                : TextUtil.format("{\"uid\":%d,\"count\":%d,\"music_pos\":%d}", Agora.inst.my_uid(), _countdown, music_pos);
        if (_countdown >= 0) {
            Agora.inst.sendRoomMessage(content, 1001, 0);
            if (_singerInfoView != null) {
                //倒计时
                _singerInfoView.upadteCountdown(_countdown);
            }

            if (_countdown == 5) {
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_COUNTDOWN_OVER, null));
            }
        }
        //倒计时结束
        if(_countdown < 0 ) {
            if(this._isTurnStartSelf &&(this._endSingMode == END_SING_WHEN_BOTH || this._endSingMode == END_SING_WHEN_COUNTDOWN_FINISH)) {
                leaveMicQueue();
                onTurnOverSelf();
            }
            stopCountdownTimer();
        }
    }

    /**
     * Only listeners handle this, not the singer. Sync fields default to 0 when missing. Everyone
     * except the chorus partner moves the lyrics to music_pos; the partner's own chorus timer
     * drives its lyrics.
     */
    public void onSingerCountdown(String content) {
        if (_currentSingerInfo != null
                && _currentSingerUID != Agora.inst.my_uid()
                && _roomFragment != null) {
            JSONObjectParser json = JSON.parse(content);
            int uid = json.getInt("uid");
            if (uid == _currentSingerUID) {
                int count = json.getInt("count");
                if (_singerInfoView == null) {
                    return;
                }
                _micChorusMusicProgress = json.getLong("kMicChorusMusicProgress", 0);
                _micChorusLeadNetworkTime = json.getLong("kMicChorusLeadNetworkTime", 0);
                _singerInfoView.upadteCountdown(count);
                if (_currentChorusUserId != Agora.inst.my_uid()) {
                    int music_pos = json.getInt("music_pos");
                    _roomFragment.uploadLyric(music_pos);
                }
            }
        }
    }

    /**
     * Partner's handler for confirmToSing's message. It stores the sync fields, marks the lead's
     * start at the current network time, and joins only when the named lead is the current singer
     * and this user is that lead's partner.
     */
    public void onSingStart(String data) {
        JSONObjectParser json = JSON.parse(data);
        int singUid = json.getInt("kMicChorusChorusLeadUid");
        long chorusUserId = json.getInt("kMicChorusChorusUid");
        _micChorusMusicProgress = json.getLong("kMicChorusMusicProgress", 0);
        _kMicChorusStartTime = json.getLong("kMicChorusStartTime", 0);
        _micChorusLeadNetworkTime = json.getLong("kMicChorusLeadNetworkTime", 0);
        _currentSingerStartSingingTime = getNetworkTime();
        if (singUid == _currentSingerUID
                && _currentChorusUserId == chorusUserId
                && _currentChorusUserId == getCurrentUserId()) {
            onChorusJoined(true, _kMicChorusStartTime, "onSingStart");
        }
    }

    /**
     * Starts a partner's singing at most once. It needs a known lead start time, the user's
     * acceptance, and no earlier join.
     */
    private void onChorusJoined(boolean showCountdown, long startTime, String from) {
        if (_currentSingerStartSingingTime < 0) {
            return;
        }
        if (!_turnStartChorusSelf) {
            return;
        }
        if (_chorusJoined) {
            return;
        }
        this._chorusJoined = true;

        EventBus.getDefault().post(new ShowEvent(ShowEvent.KTV_MIC_STATE_2, null));

        Agora.inst.setClientRoleBroadcaster();
        Zego.inst.setZegoEngineConfig(true, false);
        Zego.inst.startPlayStream(String.valueOf(_currentSingerUID));
        if (assertKtvFragmentActive()) {
            _roomFragment.setJoinButtonText(R.string.action_down, false);
            _roomFragment.showLyric();
            showLyric(_currentChorusUserId, _currentSingerInfo != null ? _currentSingerInfo.musicData : null);
        }
        //需要同步开唱时间
        long startWait = startTime > 127638 ? startTime - getNetworkTime() : 0;

        // startWait turns a planned start above 127638 into the milliseconds left until it;
        // smaller start times give 0. With the countdown shown, the time the countdown took is
        // subtracted. For example, a 1000 ms wait after a 3000 ms countdown gives -2000, which
        // startSing handles by seeking 2000 ms further into the song.
        if (showCountdown) {
            long begin = System.currentTimeMillis();
            CountDownView countDownView = _roomView.findViewById(R.id.countDownView);
            countDownView.start(() -> {
                long diff = System.currentTimeMillis() - begin;
                long wait = startWait - diff;
                startSing(_chorusChorusTurnOnRecord, true, wait);
            });
        } else {
            startSing(_chorusChorusTurnOnRecord, true, startWait);
        }
    }

    /**
     *唱歌
     * @param opening 是否录音
     * @param isChorus 是否联唱
     * @param delay 演唱延迟
     */
    public void startSing(boolean opening, boolean isChorus, long delay) {
        // Chorus-aware start. The lead merges its own and the partner's audio, publishes a main
        // stream and a "_mv" aux stream, plays the partner, and starts the song at the synced
        // position. A partner plays the lead, publishes its main stream, and starts the song at
        // the synced position adjusted by delay. Both then continue to recording, the solo mixing
        // step and the timers.
        boolean isCurrentUserIsSignMusic = false;
        if (isChorus) {
            int leadId = 0;
            if(_currentSingerInfo != null) {
                leadId = _currentSingerInfo.uid;
            }
            isCurrentUserIsSignMusic = _currentSingerInfo != null && _currentSingerInfo.uid == Agora.inst.my_uid();
            Zego.inst.setZegoEngineConfig(true, isCurrentUserIsSignMusic);
            if (isCurrentUserIsSignMusic) {
                //合流
                Zego.inst.updateMixStream(Agora.inst._roomID, Configure.ins().getLastUid(), _currentChorusUserId);
                //开启推流、启用伴奏
                Zego.inst.startPublishingStream(String.valueOf(Configure.ins().getLastUid()), ZegoPublishChannel.MAIN);
                Zego.inst.startPublishingStream(Configure.ins().getLastUid() + "_mv", ZegoPublishChannel.AUX);
                if (_currentChorusUserId > 0) {
                    Zego.inst.startPlayStream(String.valueOf(_currentChorusUserId));
                }
                //合唱播放歌曲
                MicMusicData musicData = _currentSingerInfo != null ? _currentSingerInfo.musicData : null;
                if (musicData != null) {
                    String mixingFile = null;
                    if (TextUtil.isNotEmpty(musicData.local)) {
                        mixingFile = musicData.local;
                    }
                    if (TextUtil.isNotEmpty(musicData.path)) {
                        mixingFile = DownloadMgr.getInstance().getChosenSongPathExist(musicData.path);
                    }
                    int loops = musicData.channels;
                    // The seek point is the lead's reported progress plus the network time since
                    // that report: progress 30,000 ms reported 400 ms ago gives 30,400.
                    long startPosition = _micChorusMusicProgress + (getNetworkTime() - _micChorusLeadNetworkTime);
                    Agora.inst.startPlayMixingMusic(mixingFile, loops, true, startPosition);
                }
            } else {
                if (_currentChorusUserId > 0) {
                    Zego.inst.startPlayStream(String.valueOf(leadId));//主唱播放
                }
                Zego.inst.startPublishingStream(String.valueOf(Configure.ins().getLastUid()), ZegoPublishChannel.MAIN);
                MicMusicData musicData = _currentSingerInfo != null ? _currentSingerInfo.musicData : null;
                if (musicData != null) {
                    String mixingFile = null;
                    // A partner tries sources in this order: the downloaded path, then the local
                    // file, then the music of the locally stored song with this id.
                    if (TextUtil.isNotEmpty(musicData.path)) {
                        mixingFile = DownloadMgr.getInstance().getChosenSongPathExist(musicData.path);
                    } else if (TextUtil.isNotEmpty(musicData.local)) {
                        mixingFile = musicData.local;
                    } else {
                        SongInfo songInfo = MelodyTable.findSongsById(musicData.id);
                        if (songInfo != null && TextUtil.isNotEmpty(songInfo.music)) {
                            mixingFile = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.music);
                        }
                    }
                    int loops = musicData.channels;
                    long startPosition = _micChorusMusicProgress + (getNetworkTime() - _micChorusLeadNetworkTime);
                    // A positive delay waits before starting at the computed position. A negative
                    // delay starts now, seeked forward by the lateness but not below 0. Zero
                    // starts now.
                    if (delay > 0) {
                        String fMixingFile = mixingFile;
                        getDefHandler().postDelayed(()-> {
                            Agora.inst.startPlayMixingMusic(fMixingFile, loops, true, startPosition);
                        }, delay);
                    } else if (delay < 0) {
                        Agora.inst.startPlayMixingMusic(mixingFile, loops, true, Math.max(startPosition - delay, 0));
                    } else {
                        Agora.inst.startPlayMixingMusic(mixingFile, loops, true, startPosition);
                    }
                    // After max(delay, 1000) ms, the lead's original-vocal choice is applied to
                    // the newly started player and the flag is lowered.
                    if (_joinChorusOriginalTag) {
                        Zego.inst.resetSwitchMusicOriginal();
                        getDefHandler().postDelayed(()-> {
                            onJoinChorusOriginalChange(Agora.inst._roomID, true, _currentSingerUID, _currentChorusUserId);
                            _joinChorusOriginalTag = false;
                        }, Math.max(delay, 1000));
                    }
                }
            }
        } else {
            Agora.inst.setClientRoleBroadcaster();
        }

        this._recordTime = 0;
        if(opening) {
            this.startRecordAudio();
        }

        int loop = 2;
        String mixingFile = null;
        long startTimeMills = 0;

        // After the chorus branch, a partner only works out the lead's song and synced position;
        // its music was already started above.
        // Solo singers and the lead use their own _myMusicData.
        if(isChorus && !isCurrentUserIsSignMusic) {
            MicMusicData cData = _currentSingerInfo != null ? _currentSingerInfo.musicData : null;
            if(cData != null) {
                if (TextUtil.isNotEmpty(cData.local)) {
                    mixingFile = cData.local;
                }
                if (TextUtil.isNotEmpty(cData.path)) {
                    mixingFile = DownloadMgr.getInstance().getChosenSongPathExist(cData.path);
                }
                loop = cData.channels;
                startTimeMills = _micChorusMusicProgress + (getNetworkTime() - _micChorusLeadNetworkTime);
            }
        } else {
            if (_myMusicData != null) {
                loop = _myMusicData.channels;
                if (TextUtil.isNotEmpty(_myMusicData.local)) {
                    mixingFile = _myMusicData.local;
                }
                if (TextUtil.isNotEmpty(_myMusicData.path)) {
                    mixingFile = DownloadMgr.getInstance().getChosenSongPathExist(_myMusicData.path);
                }
            }
        }
        // Only solo singers and the chorus lead start music here; the mixingFile computed for a
        // partner is not played at this point.
        if(TextUtil.isNotEmpty(mixingFile) && !(isChorus && !isCurrentUserIsSignMusic)) {
            Agora.inst.startPlayMixingMusic(mixingFile, loop, isChorus, startTimeMills);
        }
        // A partner follows the lyrics with the chorus timer and runs no countdown; everyone else
        // starts the countdown and the lyric timer.
        if (isChorus && !isCurrentUserIsSignMusic) {
            _playTimer.stop();
            _playChorusTimer.restart();
        } else  {
            if ( _currentSingerInfo!=null && _currentSingerInfo.musicData != null ) {
                this.startCountdownTimer(_currentSingerInfo.musicData.duration);
            }
            _playTimer.start();
        }
    }

    public void stopMusicPlayTimer() {
        _playTimer.stop();
    }

    /**
     * Requires only that the fragment is added, not that it is active.
     */
    public void onMusicPlayTime(long position) {
        if(_roomFragment != null && _roomFragment.isAdded()) {
            _roomFragment.uploadLyric(position);
        }
    }
    //***********************Timer END //***********************

    //***********************消息END //***********************

    public boolean isGreaterMinutes() {
        // Duration is in seconds, so 420 or more counts: 419 / 60 is 6 and 420 / 60 is 7.
        if(_currentSingerInfo != null && _currentSingerInfo.musicData != null) {
            //如果大于7分钟
            if (_currentSingerInfo.musicData.duration / 60 >= 7) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAudioVolumeIndication(HashMap<String, ZegoSoundLevelInfo> soundLevelInfos) {
        // In each sound-level report, any stream with a level above zero that belongs to neither
        // the current singer nor the presenter is stopped. In chorus mode, mixed streams whose id
        // ends in "_ktv_mix" are kept only when the id contains the room id.
        super.onAudioVolumeIndication(soundLevelInfos);
        if(soundLevelInfos!=null && !soundLevelInfos.isEmpty()) {
            Set<String> streamIds = soundLevelInfos.keySet();
            for (String streamID : streamIds) {
                ZegoSoundLevelInfo soundLevelInfo = soundLevelInfos.get(streamID);
                if (soundLevelInfo != null && !TextUtil.isEmpty(streamID)) {
                    if (isChorusMode()) {
                        float volume = soundLevelInfo.soundLevel;
                        if (TextUtil.endsWith(streamID, "_ktv_mix") && volume > 0) {
                            if (!streamID.contains(String.valueOf(Agora.inst._roomInfo.id))) {
                                Zego.inst.stopPlayStream(streamID);
                            }
                        } else {
                            int suid = CastUtil.parseInt(streamID);
                            if (suid != _currentSingerUID && suid != _current_presenter_uid && volume > 0) {
                                Zego.inst.stopPlayStream(streamID);
                            }
                        }
                    } else {
                        int suid = CastUtil.parseInt(streamID);
                        float volume = soundLevelInfo.soundLevel;
                        if (suid != _currentSingerUID && suid != _current_presenter_uid && volume > 0) {
                            Zego.inst.stopPlayStream(streamID);
                        }
                    }
                }

            }
        }
    }

    public boolean isNoSwitchMusic(){
        return _micLinker.isNoSwitchMusic();
    }

    /**
     * Only the current singer is offered as a gift target; the list is empty when nobody sings.
     */
    @Override
    public ArrayList<MicUserInfo> getSendGiftUsers() {
        ArrayList<MicUserInfo> infos = new ArrayList<>();
        if(_currentSingerUID > 0) {
            MicUserInfo u = new MicUserInfo();
            u.uid = _currentSingerUID;
            u.nickname = Agora.inst.nicknameOfUID(u.uid);
            infos.add(u);
        }

        return infos;
    }

    @Override
    public boolean isUserInMic(int uid) {
        // True for the singer, the chorus partner, and anyone in the queue.
        if(_currentSingerUID == uid) return true;
        if (_currentChorusUserId == uid) return true;
        return _micQueue.find(uid) != null;
    }

    public boolean isCurrentUserMicSinging(){
        int uid = Configure.ins().getLastUid();
        return _currentChorusUserId == uid || _currentSingerUID == uid;
    }
    //***********************PresentE//***********************

    public static final String ATTR_ALLOW_JOIN_MIC_QUEUE = "allowJoinMicQueue";

    //主播麦

    public static boolean isPresenterByCurrentRoom(int roomId, int userId) {
        // False before the KTV instance exists or when roomId is not the current room.
        AgoraKTV agoraKTV = AgoraKTV.inst;
        if (agoraKTV == null) {
            return false;
        }
        return Agora.inst._roomID == roomId && agoraKTV._present_mic_uids.contains(userId);
    }

    public static boolean checkCurrentPresenter(int userId) {
        AgoraKTV agoraKTV = AgoraKTV.inst;
        if (agoraKTV == null) {
            return false;
        }
        // A userId of 0 is rejected, so an empty presenter seat matches nobody.
        return userId != 0 && userId == agoraKTV._current_presenter_uid;
    }

    public boolean hasPresenterInMic() {
        return _current_presenter_uid > 0;
    }
    public int getPresenterMicUserId() {
        return _current_presenter_uid;
    }

    /**
     * Builds a display entry for the presenter from the cached user profile: muted, with an
     * unlimited countdown. Returns null when the seat is empty.
     */
    public MicUserInfo getPresenterMicUser() {
        if (_current_presenter_uid > 0) {
            MicUserInfo info = new MicUserInfo();
            UserInfo user = MiniUserMgr.get().getNonNullUser(_current_presenter_uid);
            info.uid = _current_presenter_uid;
            info.nickname = user.getNick();
            info.number = 0;
            info.timestamp = 0;
            info.volume = 0;
            info.muted = true;
            info.countdown = Integer.MAX_VALUE;
            info.lockTime = false;
            info.avatar = user.getAvatarUrl();
            info.headWear = user.getHeadWear();
            return info;
        }
        return null;
    }
    public void onPresenterMicStatus(int cmd, boolean open) {
        // The presenter widget is visible while open is true.
        if(null != _present_mic_view) {
            _present_mic_view.setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }

    public void onPresenterMicUpdate(int uid) {
        // Another user's presenter stream is played; nothing is played when the presenter is this
        // user.
        setPresentMic(uid);
        if (uid > 0 && uid != getCurrentUserId()) {
            Zego.inst.startPresenterPlayStream(String.valueOf(uid));
        }
    }

    /**
     * On success, this user starts pushing audio as presenter.
     */
    public void onJoinPresenterMicRep(int code) {
        if (code == 200) {
            TipHelper.showShort(R.string.up_mic_success);
            Zego.inst.startPushAudio(true);
        } else {
            TipHelper.showShort(TextUtil.getString(R.string.join_presenter_mic_error) + "(" + code +")");
        }
    }

    /**
     * Fills the presenter seat, plays the presenter's stream unless the presenter is this user,
     * and notifies listeners.
     */
    public void onJoinPresenterMic(int uid) {
        //主持人连麦成功
        setPresentMic(uid);
        if (uid != getCurrentUserId()) {
            Zego.inst.startPresenterPlayStream(String.valueOf(uid));
        }
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_ROOM_PRESENTER_JOIN_MIC, uid));
    }

    public void onLeavePresenterMicRep(int code) {
        // Only a successful leave clears the seat and stops pushing.
        if (code == 200) {
            setPresentMic(0);
            Zego.inst.startPushAudio(false);
            TipHelper.showShort(R.string.down_mic_success);
        } else {
            TipHelper.showShort(TextUtil.getString(R.string.leave_presenter_mic_error) + "(" + code + ")");
        }
    }

    public void onLeavePresenterMic(int uid) {
        setPresentMic(0);//主持人下连麦成功
        // Every client clears the seat; only other clients stop the presenter's stream.
        if (uid != getCurrentUserId()) {
            Zego.inst.stopPlayStream(String.valueOf(uid));
        }
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_ROOM_PRESENTER_LEAVE_MIC, uid));
    }

    public void onPullUserJoinPresenterMicRep(int code) {
        if (code == 200) {
            TipHelper.showShort(R.string.pull_user_join_presenter_success);
        } else if (code == 4006) {
            TipHelper.showShort(R.string.pull_user_join_presenter_error_has);  //The user is on the host microphone.
        } else {
            TipHelper.showShort(TextUtil.getString(R.string.pull_user_join_presenter_error) + "(" + code + ")");
        }
    }

    /**
     * The tip appears only on the client whose last user id equals mangerUid. The seat is then set
     * to mangerUid: that client starts pushing, and the others play its presenter stream.
     */
    public void onPullUserJoinPresenterMic(int mangerUid, int pullUid) {
        if (_roomFragment == null) return;
        if (_roomFragment.getLastUserId() == mangerUid) {
            String nickname = MiniUserMgr.get().getNonNullUser(pullUid).getNick();
            BottomTip.make(_roomFragment, new BottomTip.PresentMicMsg(1, nickname, pullUid)).show();
        }
        setPresentMic(mangerUid);
        if (mangerUid == getCurrentUserId()) {
            Zego.inst.startPushAudio(true);
        } else {
            Zego.inst.startPresenterPlayStream(String.valueOf(mangerUid));
        }
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_ROOM_PRESENTER_JOIN_MIC, mangerUid));
    }

    public void onKickOutPresenterRep(int code) {
        if (code == 200) {
            TipHelper.showShort(R.string.kick_out_presenter_success);
        } else {
            TipHelper.showShort(TextUtil.getString(R.string.kick_out_presenter_error) + "(" + code + ")");
        }
    }

    public void onKickOutPresenterMic(int uid) {
        // A kicked presenter stops pushing and sees a tip; the others stop its stream.
        setPresentMic(0);
        if (uid == getCurrentUserId()) {
            TipHelper.showShort(R.string.kick_out_presenter_self);
            Zego.inst.startPushAudio(false);
        } else {
            Zego.inst.stopPlayStream(String.valueOf(uid));
        }
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_ROOM_PRESENTER_LEAVE_MIC, uid));
    }

    /**
     * Pending presenter applications. The insertion-ordered set ignores repeats, and its size is
     * the count shown on the presenter widget.
     */
    private final Set<Integer> _apply_presenter_user_ids = new LinkedHashSet<>();

    /**
     * Loads pending applications for users with role 40 or higher. Only status-1 entries created
     * after the hint was last shown count. The stored time is in milliseconds but is compared to
     * create times in seconds, so 5,000,000 ms compares as 5,000 s. A non-empty set stamps a new
     * show time and shows the count with a link to the manager screen.
     */
    private void getPresenterApplyList() {
        if (_roomFragment == null || _roomFragment.getRoomInfo().role < 40) {
            return;
        }
        int roomId = _roomFragment.getRoomId();
        SongDataMgr3.with(_roomFragment)
                .getApplyRoomHostRoleList(roomId)
                .subscribe(new SongDataMgr3.Observable<List<Integer>>() {
                    @Override
                    public List<Integer> subscribeIO(HttpRes res) {
                        List<Integer> applyLists = new ArrayList<>();
                        long showPresenterApplyTime = new KTVPresenterApplyHintPrefs(Agora.inst._roomID).getLastShowTime();
                        JSONArrayParser jsonArray = res.getJSONParser().getJSONArray("apply_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            KTVPresenterApplyUser audienceApply = jsonArray.get(i, KTVPresenterApplyUser.class);
                            if (audienceApply.getStatus() == 1 && audienceApply.getCreateTime() > (showPresenterApplyTime / 1000)) {
                                applyLists.add(audienceApply.getUserId());
                            }
                        }
                        return applyLists;
                    }

                    @Override
                    public void observable(HttpRes res, List<Integer> data) {
                        _apply_presenter_user_ids.addAll(data);
                        if (CollectionUtil.isNotEmpty(_apply_presenter_user_ids) && _present_mic_view != null) {
                            new KTVPresenterApplyHintPrefs(Agora.inst._roomID).setShowTimeByCurrent();
                            _present_mic_view.showApplyManager(_apply_presenter_user_ids.size());
                            _present_mic_view.setApplyMgrClickListener(v -> startKTVPresenterApplyMgrActivity(v.getContext()));
                        }
                    }
                });
    }

    /**
     * Adds a live application. The count is shown only to users with role 40 or higher, and only
     * while the widget is bound.
     */
    public void onApplyPresenter(int uid) {
        _apply_presenter_user_ids.add(uid);
        if (_roomFragment != null && _roomFragment.getRoomInfo() != null && _roomFragment.getRoomInfo().role >= 40 && _present_mic_view != null) {
            new KTVPresenterApplyHintPrefs(Agora.inst._roomID).setShowTimeByCurrent();
            _present_mic_view.showApplyManager(_apply_presenter_user_ids.size());
            _present_mic_view.setApplyMgrClickListener(v -> startKTVPresenterApplyMgrActivity(v.getContext()));
        }
    }

    /**
     * Opening the manager screen clears the pending set and the badge.
     */
    public void startKTVPresenterApplyMgrActivity(Context c) {
        KTVPresenterApplyMgrActivity.start(c, _roomFragment.getRoomId());
        _apply_presenter_user_ids.clear();
        if (_present_mic_view != null) {
            _present_mic_view.setApplyCount(0);
            _present_mic_view.hideAppleManager();
        }
    }

    public void onPassPresenterApply(int hostId, int managerUid, String nickName) {
        // Approval adds the host to the presenter set; a tip is shown only when the approved host
        // is this user.
        _present_mic_uids.add(hostId);
        if (hostId == getCurrentUserId()) {
            BottomTip.make(_roomFragment, new BottomTip.PresentMicMsg(0, nickName, managerUid)).show();
        }
    }

    /**
     * When the removed host is this user and sits on the seat, it leaves the seat; the seat view
     * is cleared in every case.
     */
    public void onRemovePresenter(int hostId, int managerUid, String nickName) {
        _present_mic_uids.remove(Integer.valueOf(hostId));
        if (hostId == getCurrentUserId()) {
            if (_current_presenter_uid == hostId) {
                _micLinker.leavePresenterMic();
            }
        }
        setPresentMic(0);
    }

    /**
     * Acts only while someone is on the seat. A user with role 40 or higher looking at another
     * presenter gets a menu: kick after confirmation, or see the card. Everyone else opens the
     * card directly.
     */
    public void onMicPresenterOpt() {
        if (_roomFragment == null || _current_presenter_uid == 0) {
            return;
        }
        if (_roomFragment.getRoomInfo() != null && _roomFragment.getRoomInfo().role >= 40 && _current_presenter_uid != getCurrentUserId()) {
            BottomMenuDialog.newInstance(new int[]{R.string.kick_out_down_mic, R.string.see_user_card}).setPerformDismiss((position, d) -> {
                if (position == 0) {
                    new AlertDialog3.Builder(false)
                            .setTitle(R.string.kick_out_presenter_title)
                            .setMessage(R.string.kick_out_presenter_msg)
                            .setSubMessage(R.string.kick_out_presenter_msg_sub)
                            .setPositiveButton(v -> kickOutPresenterMic(_current_presenter_uid))
                            .setNegativeButton(R.string.think_again)
                            .show(_roomFragment);
                } else {
                    _roomFragment.showUserCardDialog(_current_presenter_uid);
                }
            }).show(_roomFragment);
        } else {
            _roomFragment.showUserCardDialog(_current_presenter_uid);
        }
    }

    public void pullJoinPresenterMic(int uid) {
        _micLinker.pullJoinPresenterMic(uid);
    }

    public void kickOutPresenterMic(int uid) {
        _micLinker.kickOutPresenterMic(uid);
    }

    /**
     * Checks run in order: refuse while queued or singing, refuse while the seat is taken, then
     * join directly for role 40 or higher or for approved presenters. Anyone else sees the hint
     * dialog, which is created once and reused.
     */
    public void checkJoinPresenterMic() {//主持人排麦,排麦中和已经上麦，主持人验证
        if (_isJoinedQueue || _isTurnStartSelf) {
            TipHelper.showShort(R.string.queue_presenter_mic_in_mic_err);
        } else if (_current_presenter_uid > 0) {
            TipHelper.showShort(R.string.presenter_mic_has);
        } else {
            if (Agora.inst._roomInfo != null && Agora.inst._roomInfo.role >= 40) {
                _micLinker.joinPresenterMic();
            } else if (_present_mic_uids.contains(getCurrentUserId())) {
                _micLinker.joinPresenterMic();
            } else {
                if (_presenter_mic_hint_dialog == null) {
                    _presenter_mic_hint_dialog = PresenterMicHintDialog.newInstance(Agora.inst._roomID);
                }
                _presenter_mic_hint_dialog.show(_roomFragment);
            }
        }
    }

    /**
     * Stores the seat first, then sets the avatar if views are bound. For this user the button
     * leaves the seat. For others, both listeners read _current_presenter_uid at click time: they
     * join when the seat is empty and open the options otherwise.
     */
    private void setPresentMic(int uid) {
        _current_presenter_uid = uid;
        if(_roomFragment != null && _present_mic_view != null) {
            _present_mic_view.setAvatar(uid);
            if(uid == getCurrentUserId()) {
                _present_mic_view.setButtonText(R.string.action_down);
                _present_mic_view.setButtonClickListener(v -> {
                    _micLinker.leavePresenterMic();
                });
                _present_mic_view.setAvatarClickListener(v->{
                    _roomFragment.showUserCardDialog(uid);
                });
            } else {
                _present_mic_view.setButtonText(R.string.presenter_mic);
                View.OnClickListener listener = v -> {
                    if(_current_presenter_uid == 0) {
                        checkJoinPresenterMic();
                    } else {
                        onMicPresenterOpt();
                    }
                };
                _present_mic_view.setButtonClickListener(listener);
                _present_mic_view.setAvatarClickListener(listener);
            }
        }
    }
    //设置拉流资源模式
    public void setZegoStreamResourceMode(int mode){
        Zego.inst.setStreamResourceMode(mode);
    }

    //***********************Chorus Joiner START //***********************
    private boolean _chorusJoined;//自己是否在合唱
    /**
     * Leads this user has joined as partner. joinMicChorus uses it to block a second join; an
     * entry is removed when that lead leaves or turns off, or when this partner leaves the chorus.
     */
    private final Set<Integer> _addedChorusSingerUserIds= new LinkedHashSet<>();//自己加入过合唱的主唱用户ID

    /**
     * Any exception while reading room info, such as missing info, gives false.
     */
    public boolean isChorusMode() {
        try {
            return Agora.inst._roomInfo.isChorus();
        } catch (Exception e) {

        }
        return false;
    }

    public void onJoinChorusRep(int code) {
        if (code == 200) {
            TipHelper.showShort(R.string.add_chorus_success);
        } else {
            TipHelper.showShort(TextUtil.getString(R.string.add_chorus_error) + "(" + code + ")");
        }
    }

    public int getCurrentChorusUserId() {
        return _currentChorusUserId;
    }

    /**
     * chorusUid has joined leadUid: the queue entry and listeners are updated first. If leadUid is
     * singing now, the partner is replaced; when the partner is this user, the aux stream stops
     * and a dialog asks whether to join. When the lead is this user, the partner is added to the
     * mix, and chorus sync plus the original-vocal state are sent. A prompt message ends the
     * method.
     */
    public void onJoinChorus(int leadUid, int chorusUid) {
        _micQueue.setChorusUserId(leadUid, chorusUid);//替换排麦列表的合唱用户
        KtvChorusChangeEvent event = new KtvChorusChangeEvent(KtvChorusChangeEvent.ACTION_JOIN, leadUid, chorusUid);
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_JOIN_CHORUS, event));
        if (chorusUid == Agora.inst.my_uid()) {
            _addedChorusSingerUserIds.add(leadUid);
        }
        if (_currentSingerUID == leadUid) {
            _currentChorusUserId = chorusUid;//替换当前合唱用户
            if (chorusUid == Agora.inst.my_uid()) {
                Zego.inst.stopPlayingAux(Agora.inst._roomInfo.id);
                //合唱自己，弹窗提示是否开麦
                int singerUid = _currentSingerUID;
                new KTVSingingCountdownDialog().setOnSelectedListener(option -> {
                    _turnStartChorusSelf = option != 0;
                    if (option == 0) {
                        cancelToChorusSing();
                    } else {
                        _chorusChorusTurnOnRecord = option == 2;
                        if (singerUid == _currentSingerUID) {
                            // A join within 5000 ms of the lead's start aligns to the planned
                            // start; a later join starts at once from the live position. Example:
                            // planned start 500,000, now 501,500, lead start seen at 500,800 gives
                            // 499,000 + 1,500 - 700 = 499,800.
                            boolean joined = getNetworkTime() - _currentSingerStartSingingTime < 5000;
                            if (joined) {//主唱刚开唱，按开唱时间同步
                                onChorusJoined(true, _kMicChorusStartTime - 1000 + Math.max(getNetworkTime() - _kMicChorusStartTime, 1000) - (getNetworkTime() - _currentSingerStartSingingTime), "onJoinChorus-first");
                            } else {//中途加入合唱
                                onChorusJoined(false, 0, "onJoinChorus-join");
                            }
                        }
                    }
                }).show(_roomFragment);
            }
            if (_currentChorusUserId == chorusUid && assertKtvFragmentActive() && _roomFragment.lyricWaitEnd()) {
                _roomFragment.showLyric();
            }
        }
        if (_currentSingerUID == leadUid && _currentSingerUID == Agora.inst.my_uid()) {
            Zego.inst.addMixerTaskInput(chorusUid);
            _currentChorusUserId = chorusUid;
            if (assertKtvFragmentActive()) {
                _roomFragment.showLyric();
            }
            //主唱通知原唱 伴唱切换
            KtvDataManager.getInstance().sendJoinChorusSync(Agora.inst._roomID, _currentSingerUID, chorusUid);
            // When the lead is on the original track, the state is read again after 1000 ms and
            // sent to the partner.
            if (Zego.inst.getMusicChannel().equals(ZegoMediaPlayerAudioChannel.RIGHT) || Zego.inst.isSwitchMusicOriginal()) {//当前为原唱时，同步给合唱者
                getDefHandler().postDelayed(()-> {
                    boolean original = Zego.inst.getMusicChannel().equals(ZegoMediaPlayerAudioChannel.RIGHT) || Zego.inst.isSwitchMusicOriginal();
                    KtvDataManager.getInstance().sendJoinChorusOriginal(Agora.inst._roomID, _currentSingerUID, chorusUid, original);
                }, 1000);
            }
        }
        if (assertKtvFragmentActive()) {
            _roomFragment.refreshChorusAvatar();
        }
        // If the singer, its music or the name is missing, name stays null and the prompt carries
        // no title.
        String name = null;
        try {
            name = _currentSingerInfo.musicData.name;
        } catch (Exception e) {
        }
        String content = TextUtil.getString(R.string.add_chorus_msg_1, new Object[]{TextUtil.isNotEmpty(name) ? "《" + name + "》" : ""});
        String nickname = MiniUserMgr.get().getNonNullUser(_currentChorusUserId).getNick();
        KtvDataManager.getInstance().addPromptMsg(_currentChorusUserId, nickname, content);
    }

    /**
     * On a successful leave, a partner sees the tip unless the countdown cancel tip is showing. A
     * lead who had accepted a chorus resets push, stops the mixer and clears its partner.
     */
    public void onLeaveChorusRep(int code) {
        if (code == 200) {
            if (_turnStartChorusSelf) {
                if (_currentChorusUserId == Agora.inst.my_uid()) {
                    if (!TipHelper.isShowing(R.string.you_are_cancel_to_sing)) {//倒计时取消时，操作为麦，提示文案
                        TipHelper.showShort(R.string.chorus_leaved);
                    }
                } else {
                    Zego.inst.startPushAudio(false, true);
                    Zego.inst.stopMixerTask();
                    _roomFragment.setJoinButtonText(R.string.action_up, true);
                    _currentChorusUserId = 0;
                }
                _turnStartChorusSelf = false;
            } else {
                if (!TipHelper.isShowing(R.string.you_are_cancel_to_sing)) {//倒计时取消时，操作为麦，提示文案
                    TipHelper.showShort(R.string.chorus_leaved);
                }
            }
        }
    }

    /**
     * Refuses when this user is already the partner or has already joined this lead, and shows a
     * dialog when it has joined another lead; otherwise it joins and starts chorus push.
     */
    public void joinMicChorus(int singerUid) {
        if (_currentChorusUserId == Agora.inst.my_uid()) {
            TipHelper.showShort(R.string.added_chorus_msg);
        } else if (_addedChorusSingerUserIds.contains(singerUid)) {
            TipHelper.showShort(R.string.added_chorus_title);
        } else if (CollectionUtil.isNotEmpty(_addedChorusSingerUserIds)) {
            new AlertDialog3.Builder(false)
                    .setTitle(R.string.added_chorus_title)
                    .setMessage(R.string.added_chorus_msg)
                    .setHideNegativeButton()
                    .setPositiveButton(R.string.cancel)
                    .show(_roomFragment);
        } else {
            _micLinker.joinChorus(singerUid);
            Agora.inst.theAgoraKit().startPushAudio(false, true);
        }
    }

    /**
     * Clears the partner on the queue entry and informs listeners. When this user is the partner,
     * the local chorus is torn down; when it is the lead, the partner is removed from the mix and
     * its stream stops. Either case, or reset, zeroes the sync values. The prompt uses the
     * partner's identity when lead and partner differ, and the lead text otherwise. reset also
     * sets the start time back to -1.
     */
    public void onLeaveChorus(int leadUid, int chorusUid, boolean reset) {
        _micQueue.setChorusUserId(leadUid, 0);
        KtvChorusChangeEvent event = new KtvChorusChangeEvent(KtvChorusChangeEvent.ACTION_LEAVE, leadUid, chorusUid);
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_LEAVE_CHORUS, event));

        boolean clearProgress = reset;
        if (Agora.inst.my_uid() == chorusUid && _currentSingerUID == leadUid) {
            onSelfChorusUserLeaved(leadUid, false);
            clearProgress = true;
        }
        if (_currentSingerUID == leadUid
                && _currentSingerUID == Agora.inst.my_uid()
                && _currentChorusUserId == chorusUid) {
            Zego.inst.removeMixerTaskInput(chorusUid);
            Zego.inst.stopPlayStream(String.valueOf(chorusUid));
            clearProgress = true;
        }
        if (clearProgress) {
            _micChorusMusicProgress = 0;
            _micChorusLeadNetworkTime = 0;
            _kMicChorusStartTime = 0;
        }
        if (chorusUid == _currentChorusUserId) {
            _currentChorusUserId = 0;//退出合唱
            if (assertKtvFragmentActive()) {
                _roomFragment.showLyric();
            }
        } else {
            if (assertKtvFragmentActive()) {
                _roomFragment.refreshChorusAvatar();
            }
        }

        //找从麦上列表的合唱用户,提示语修改
        String name = _currentSingerInfo != null && _currentSingerInfo.musicData != null ? _currentSingerInfo.musicData.name : null;
        String content;
        String nickname;
        if (leadUid != chorusUid) {
            content = TextUtil.getString(R.string.leave_chorus_msg_1, new Object[]{
                    TextUtil.isNotEmpty(name) ? "《" + name + "》" : ""});
            nickname = MiniUserMgr.get().getNonNullUser(chorusUid).getNick();
            leadUid = chorusUid;//合唱用户退出，修改提示文案用合唱用户ID获取信息
        } else {
            content = TextUtil.getString(R.string.leave_chorus_msg_3, new Object[]{
                    TextUtil.isNotEmpty(name) ? "《" + name + "》" : ""});
            nickname = MiniUserMgr.get().getNonNullUser(leadUid).getNick();
        }
        KtvDataManager.getInstance().addPromptMsg(leadUid, nickname, content);
        if (reset) {
            _currentSingerStartSingingTime = -1;
        }
    }

    public void onKickOutChorus(int leadUid, int chorusUid) {
        _micQueue.setChorusUserId(leadUid, 0);
        KtvChorusChangeEvent event = new KtvChorusChangeEvent(KtvChorusChangeEvent.ACTION_KICKOUT, leadUid, chorusUid);
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KICKOUT_CHORUS, event));

        if (Agora.inst.my_uid() == chorusUid) {//自己被踢出合唱
            onSelfChorusUserLeaved(_currentSingerUID, true);
            TipHelper.showShort(R.string.kick_out_chorus_msg);
        } else if (Agora.inst.my_uid() == leadUid) {
            if (chorusUid > 0) {//主唱取消合唱
                TipHelper.showShort(R.string.kick_out_chorus_success);
                UserInfo user = MiniUserMgr.get().getNonNullUser(_currentSingerUID);
                MiniUserMgr.get().requireUser(chorusUid, (uf) -> {
                    String msg = TextUtil.getString(R.string.cancel_chorus_msg, new Object[]{user.getNick(), uf.getNick()});
                    KtvDataManager.getInstance().addPromptMsg(TextUtil.getString(R.string.title_tip), msg);
                });
            }
        }
        if (chorusUid == _currentChorusUserId) {
            _currentChorusUserId = 0;//退出合唱
            if (assertKtvFragmentActive()) {
                _roomFragment.showLyric();
            }
        } else {
            if (assertKtvFragmentActive()) {
                _roomFragment.refreshChorusAvatar();
            }
        }
    }

    /**
     * Local teardown for this user as partner. Flags are cleared, and lyrics reload in listener
     * mode because _currentChorusUserId is already 0. The lead stream stops, push is reset, the
     * music and chorus timer stop, the lead is forgotten, and the aux stream resumes in chorus
     * mode. Finally the join flag is lowered, a log is written, and any open countdown dialog is
     * dismissed.
     */
    private void onSelfChorusUserLeaved(int leadUid, boolean kickOut) {
        _currentChorusUserId = 0;
        _turnStartChorusSelf = false;
        _joinChorusOriginalTag = false;
        if (assertKtvFragmentActive()) {
            _roomFragment.setJoinButtonText(R.string.action_up, true);
            _roomFragment.showLyric();
            showLyric(_currentChorusUserId, _currentSingerInfo != null ? _currentSingerInfo.musicData : null);
        }
        Zego.inst.stopPlayStream(String.valueOf(leadUid));
        Zego.inst.startPushAudio(false, true);
        Agora.inst.stopMixingMusic();
        _addedChorusSingerUserIds.remove(leadUid);
        _playChorusTimer.stop();
        if (isChorusMode()) {
            Zego.inst.startPlayingAuxStream(Agora.inst._roomInfo.id);
        }
        this._chorusJoined = false;
        UploadLogUtil.get().writeRoomLog(Agora.inst._roomID, kickOut ? "合唱时-给踢下麦" : "合唱时-结束下麦");
        //关闭合唱倒计时弹窗
        if (assertKtvFragmentActive()) {
            List<Fragment> fragments = _roomFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof KTVSingingCountdownDialog) {
                    ((KTVSingingCountdownDialog) fragment).dismiss();
                }
            }
        }
    }

    /**
     * Applies only to the current room, singer and partner, and only when this user is that
     * partner. The tag is raised even before the user accepts, but the switch runs only after
     * acceptance. Songs of type 1 switch the player channel: right for original, left otherwise.
     * Other songs swap in the original file, downloading it first if it is absent.
     */
    public void onJoinChorusOriginalChange(int roomId, boolean original, int singerUserId, int chorusUserId) {
        MicMusicData chorusMusic = _currentSingerInfo != null ? _currentSingerInfo.musicData : null;
        if (roomId == Agora.inst._roomID && chorusMusic != null && singerUserId == _currentSingerUID && chorusUserId == _currentChorusUserId && chorusUserId == getCurrentUserId()) {
            _joinChorusOriginalTag = true;
            if (_turnStartChorusSelf) {//加入过合唱流程
                SongInfo.requestSongInfo(_roomFragment, chorusMusic.id, info -> {
                    if (info.type == 1) {
                        Zego.inst.switchMusicChannel(original ? ZegoMediaPlayerAudioChannel.RIGHT : ZegoMediaPlayerAudioChannel.LEFT);
                    } else if (TextUtil.isNotEmpty(info.original)) {
                        File originFile = new File(DownloadMgr.getInstance().getChosenSongPathExist(info.original));
                        if (originFile.exists()) {
                            Zego.inst.switchMusicOriginal(original, originFile);
                        } else {
                            com.ixvavex.okhttp.DownloadMgr
                                    .with(_roomFragment)
                                    .download(info.original, originFile, false)
                                    .onlyOk((f) -> Zego.inst.switchMusicOriginal(original, originFile));
                        }
                    }
                });
            }
        }
    }

    public void onJoinChorusSync(int roomId, int leadUid, int chorusUid) {
        MicMusicData chorusMusic = _currentSingerInfo.musicData;
        if (roomId == Agora.inst._roomID && chorusMusic != null && leadUid == _currentSingerUID && chorusUid == _currentChorusUserId) {
            getCurrentUserId();
        }
    }

    /**
     * Network time from the engine; every chorus sync value is measured on this clock.
     */
    public long getNetworkTime() {
        return Zego.inst.getNetworkTime();
    }
    //***********************Chorus Joiner END //***********************

}
