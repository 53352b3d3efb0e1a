/*
 * Drives an FM-style live room through one shared instance: the room owner starts and stops a live
 * broadcast, and listeners can ask to link mic with the owner. Button clicks in the room view go
 * through onJoinMicButtonClicked to the MicFmLinker signaling object. The on... handlers update
 * four pieces of shared state (live anchor, pending requester, linked user, joined flag) together
 * with the views and the Agora and Zego audio roles and streams. The linker connects once the RTC
 * channel is joined, and after a linker drop a reconnect is posted on the room view five seconds
 * later. setRoomView must run with a fragment before the handlers, since most of them use view
 * fields without null checks; reset cancels the pending reconnect and drops every view reference.
 */
package com.ixvavex.agora;

import android.Manifest;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.Permissions;
import com.ixvavex.component.AvatarView;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.ktv.views.SingerInfoView;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.SpreadRoundView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AgoraFM extends AgoraMode {
    /**
     * Single shared instance, created lazily by initInst.
     */
    public static AgoraFM inst = null;

    /**
     * Set to inst by every initInst call, so it names the active AgoraMode even when the instance
     * already existed.
     */
    public static AgoraMode mode = null;
    /**
     * Only the first call constructs the instance; each call returns it and re-points mode at it.
     */
    public static AgoraFM initInst() {
        if (inst == null) {
            inst = new AgoraFM();
        }
        mode = inst;
        return inst;
    }

    /**
     * Music can be chosen only while the joined flag is set, as it is in onAnchorLiveStart,
     * onUserRequestJoin and onAcceptUserJoin.
     */
    public boolean isCanPlayMusic() { return _isJoinedMic; }
    /**
     * True once this user's own entry is in the mic list, which happens when onUserRequestJoin
     * records the request.
     */
    public boolean isCalling() {
        return _micUsers.find(Agora.inst.my_uid()) != null;
    }

    private Context _context = null;
    private KtvLiveFragment _roomFragment = null;
    private View _roomView = null;
    /**
     * Retry posted by onMicDisconnected, kept so reset can remove it from the view's queue.
     */
    private Runnable _reconnectTask = null;

    /**
     * Requesters and linked users; an entry with number 1 is linked, and any other number marks a
     * pending request.
     */
    public MicUsers _micUsers = new MicUsers();
    public MicFmLinker _micLinker = new MicFmLinker();
    
    /**
     * uid currently broadcasting as anchor, 0 when nobody is live.
     */
    int _currentLiveAnchor = 0;
    /**
     * Requester shown in the call-in panel and used by its accept and reject buttons; 0 when none.
     */
    int _currentRequestUID = 0;
    /**
     * Listener currently linked with the anchor, 0 when none; if onMicUserList sees several linked
     * entries, the last one wins.
     */
    int _currentLinkingUID = 0;
    /**
     * True while this user is live, linked, or still waiting on its own link request, which is
     * what flips the join button between joining and hanging up.
     */
    boolean _isJoinedMic = false;
    private TextView _to_join_mic_view = null;
    private SingerInfoView _singerInfoView = null;

    @Override
    public void init() {
        super.init();

        // Clears IDs, the mic list and view references after the base initialization.
        reset();
    }

    public void reset() {
        isRtcConnected = false;
        _currentLiveAnchor = 0;
        _currentRequestUID = 0;
        _currentLinkingUID = 0;

        // The reconnect task must be removed before _roomView is nulled below; afterwards nothing
        // could cancel it, and reconnectLinker would still fire five seconds later.
        if (_roomView != null && _reconnectTask != null)
            _roomView.removeCallbacks(_reconnectTask);
        _reconnectTask = null;
        _roomView = null;

        _micUsers.clear();
        // The delegate is detached before disconnecting, so the linker no longer points at this
        // instance.
        if (_micLinker != null) {
            _micLinker._delegate = null;
            _micLinker.disconnect();
        }

        _singerInfoView = null;
        _to_join_mic_view = null;
        layout_fm = null;
        fmVsView = null;
        layout_joiner = null;
        fmCallInView = null;
        btn_reject = null;
        btn_accept = null;
        fmCallOutView = null;
        callInTips = null;
        callInTipsNum = null;
        avatar_callout_owner = null;
        avatar_callout_joiner = null;
        avatar_callin_joiner = null;
        avatar_vs_owner = null;
        avatar_vs_joiner = null;
    }

    void clearSingerInfo() {
    }

    @Override
    public void setRoomView(KtvLiveFragment fragment) {
        // The application context is stored rather than the fragment's, so it does not tie the
        // field to the fragment's lifetime.
        _context = AppApplication.getContext();

        _roomFragment = fragment;
        // With a null fragment only the context and fragment fields change; every view field keeps
        // its previous value.
        if (_roomFragment != null) {
            _roomView = _roomFragment.getView();

            _roomView.findViewById(R.id.layout_fm).setVisibility(View.VISIBLE);

            _to_join_mic_view = _roomView.findViewById(R.id.ktv_want_to_sing_tv);
            // RECORD_AUDIO is requested first and onJoinMicButtonClicked is passed as the
            // callback, since going live or linking uses the microphone.
            _to_join_mic_view.setOnClickListener((v) -> {
                Permissions permission = Permissions.obtain(Manifest.permission.RECORD_AUDIO);
                _roomFragment.requestPermissions(permission, this::onJoinMicButtonClicked);
            });
            // The owner sees join_mic (go live) and listeners see link_mic; later handlers
            // overwrite this text as state changes.
            _roomFragment.setJoinButtonText(Agora.inst.isRoomOwner() ? R.string.join_mic : R.string.link_mic, true);

            _singerInfoView = _roomView.findViewById(R.id.singerInfoView);
            // The singer panel starts with the room owner, taken from the room info.
            MicUserInfo userInfo = new MicUserInfo();
            userInfo.uid = (int)Agora.inst._roomInfo.roomOwnerId;
            userInfo.nickname = Agora.inst._roomInfo.roomOwnerName;
            _singerInfoView.setSingerInfo(userInfo);

            layout_fm = _roomView.findViewById(R.id.layout_fm);
            fmVsView = _roomView.findViewById(R.id.fmVsView);
            layout_joiner = _roomView.findViewById(R.id.layout_joiner);
            // The joiner half stays hidden until onAcceptUserJoin links someone.
            layout_joiner.setVisibility(View.GONE);
            fmCallInView = _roomView.findViewById(R.id.fmCallInView);
            _roomView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fmCallInView.setVisibility(View.GONE);
                }
            });
            btn_reject = _roomView.findViewById(R.id.btn_reject);
            btn_accept = _roomView.findViewById(R.id.btn_accept);
            fmCallOutView = _roomView.findViewById(R.id.fmCallOutView);

            callInTips = _roomView.findViewById(R.id.callInTips);
            callInTipsNum = _roomView.findViewById(R.id.callInTipsNum);
            sv_spread_owner = _roomView.findViewById(R.id.sv_spread_owner);
            sv_spread_joiner = _roomView.findViewById(R.id.sv_spread_joiner);
            avatar_callout_owner = _roomView.findViewById(R.id.avatar_callout_owner);
            avatar_callout_joiner = _roomView.findViewById(R.id.avatar_callout_joiner);
            avatar_callin_joiner = _roomView.findViewById(R.id.avatar_callin_joiner);
            avatar_vs_owner = _roomView.findViewById(R.id.avatar_vs_owner);
            avatar_vs_joiner = _roomView.findViewById(R.id.avatar_vs_joiner);

            layout_fm.setVisibility(View.VISIBLE);

            // Both buttons act on _currentRequestUID, which the call-in tip click below fills in;
            // the panel is hidden before the linker is told.
            btn_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fmCallInView.setVisibility(View.GONE);
                    _micLinker.rejectJoin(_currentRequestUID);
                }
            });
            btn_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fmCallInView.setVisibility(View.GONE);
                    _micLinker.acceptJoin(_currentRequestUID);
                }
            });
            // Picks the first pending entry (number other than 1) in list order as the requester
            // to show; with entries numbered 1, 0, 0 the second entry is chosen. With no pending
            // entry the field stays 0 and the panel does not open.
            callInTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _currentRequestUID = 0;
                    for (MicUserInfo user : _micUsers._list) {
                        if (user.number != 1) {
                            _currentRequestUID = user.uid;
                            break;
                        }
                    }
                    if (_currentRequestUID > 0) {
                        fmCallInView.setVisibility(View.VISIBLE);
                        avatar_callin_joiner.loadAvatar(_currentRequestUID);
                    }
                }
            });
        }
    }

    @Override
    public void leaveRoom() {
        reset();
    }

    @Override
    public void allowJoinMicQueue(boolean allow) {
        // 允许加入排麦列表
        _micLinker.managerNoJoining(!allow);
    }

    @Override
    public boolean IsAllowJoinMicQueue() {
        // The linker keeps the inverse flag, so a manager block reads as not allowed.
        return !_micLinker._noJoiningByManager;
    }

    @Override
    public boolean sendRoomMessage(String message) {
        return _micLinker.sendRoomMessage(message);
    }

    @Override
    public boolean sendRoomMessage2(String message, boolean isDeliver) { return _micLinker.sendRoomMessage2(message, isDeliver); }

    @Override
    public boolean IsMicQueueConnected() { return _micLinker.isLogined(); }

    public void onBtnMusicClicked() {
        KtvLiveFragment.inst.showChooseMusicView();
    }

    @Override
    public void onChooseMusic(MicMusicData md) {
        Log.e("ZegoMediaPlayer", "onChooseMusic");
        // Three guards: the user must hold the mic, must be the anchor or the linked listener, and
        // must pick a song with a positive id; otherwise nothing happens.
        if (isCanPlayMusic() == false
            || !isUserInMic(Agora.inst.my_uid())
            || md.id <= 0)
            return;

        String path = "";
        // md.path is resolved through DownloadMgr; only a non-empty result is played, otherwise
        // the current mix keeps running and the linker is not told.
        if (TextUtil.isNotEmpty(md.path)) {
            String path0 = md.path;
            path = DownloadMgr.getInstance().getChosenSongPathExist(path0);
        }
        if (TextUtil.isNotEmpty(path)) {
            // The old mix is stopped before the new one starts, and only then is the choice sent
            // through the linker.
            Agora.inst.stopMixingMusic();
            Agora.inst.startPlayMixingMusic(path, md.channels);
            _micLinker.chooseMusic(md);
        }
    }

    @Override
    public boolean isRoomOwnerInMic() {
        return _currentLiveAnchor == Agora.inst._roomInfo.roomOwnerId;
    }

    @Override
    public boolean isUserInMic(int uid) {
        // Being in the mic means being the live anchor or the one linked listener; pending
        // requesters do not count.
        return _currentLiveAnchor == uid || _currentLinkingUID == uid;
    }

    public boolean canJoinMic() {
        // Needs both the signaling login and the RTC flag set in onRtcConnected; if either is
        // missing, the click only shows the connecting tip.
        return _micLinker.isLogined() && isRtcConnected;
    }

    public void onJoinMicButtonClicked() {
        if (!canJoinMic()) {
            TipHelper.showShort(R.string.micqueque_connecting);
            return;
        }

        // Four cases: an owner not yet live starts live; a live owner with no link stops live and
        // stops the player widgets; a live owner with a linked listener hangs that listener up; a
        // listener either requests a link (only while an anchor is live) or hangs up.
        if (Agora.inst.isRoomOwner()) {
            // 主播本人
            if (!_isJoinedMic) {
                // 开始直播
                _micLinker.startLive();
            } else {
                if (_currentLinkingUID == 0) {
                    // 停止直播
                    _micLinker.stopLive();
                    EventBus.getDefault().post(new ShowEvent(ShowEvent.PLAY_WIDGET_STOP, null));
                    EventBus.getDefault().post(new ShowEvent(ShowEvent.PLAYER_ACTION_STOP, null));

                } else {
                    // 断开连麦
                    _micLinker.hangup(_currentLinkingUID);
                }
            }
        } else {
            // 观众操作
            if (!_isJoinedMic) {
                // 呼叫直播或者通话
                if (_currentLiveAnchor > 0) {
                    join();

                } else {
                    // 主播不在直播
                    TipHelper.showShort(R.string.link_mic_failed_bcoz_anchor_not_living);
                }
            } else {
                // 挂断电话接麦
                hangup();
            }
        }
    }

    // 呼叫直播或者通话
    public void join() {
        // Once the user's request is in the mic list, no second request is sent; the call-out
        // panel pairs the owner and requester avatars.
        if (isCalling())
            return;

        _micLinker.requestJoin();
        fmCallOutView.setVisibility(View.VISIBLE);
        avatar_callout_owner.loadAvatar((int)Agora.inst._roomInfo.roomOwnerId);
        avatar_callout_joiner.loadAvatar(Agora.inst.my_uid());
    }

    // 下麦
    public void hangup() {
        // 主播要指定踢那个人下麦
        int uid = Agora.inst.isRoomOwner() ? _currentLinkingUID : Agora.inst.my_uid();
        _micLinker.hangup(uid);
        // Only listeners hide the call-out panel here; the owner path leaves it as it is.
        if (!Agora.inst.isRoomOwner())
            fmCallOutView.setVisibility(View.GONE);
    }

    // 接受麦位请求
    public void acceptUserJoinRequest(Integer uid) {
        // The owner's call-in panel is hidden before the linker call; for listeners the request
        // goes straight to the linker.
        if (Agora.inst.isRoomOwner())
            fmCallInView.setVisibility(View.GONE);
        _micLinker.acceptJoin(uid);
    }

    // 忽略麦位请求
    public void rejectUserJoinRequest(Integer uid) {
        if (Agora.inst.isRoomOwner())
            fmCallInView.setVisibility(View.GONE);
        _micLinker.rejectJoin(uid);
    }

    @Override
    public ArrayList<MicUserInfo> getMicUserList() {
        // Returns a single entry, the room owner, whatever the live or link state.
        MicUserInfo owner = new MicUserInfo();
        owner.uid  = (int)Agora.inst._roomInfo.roomOwnerId;
        owner.nickname = Agora.inst.nicknameOfUID(owner.uid);
        ArrayList<MicUserInfo> users = new ArrayList<>();
        users.add(owner);
        return users;
    }

    // 可送礼用户
    @Override
    public ArrayList<MicUserInfo> getSendGiftUsers() {
        ArrayList<MicUserInfo> lst = new ArrayList<>();
        // The anchor is listed only when it is the room owner and live, then every linked entry
        // (number 1) follows; an owner live with one linked listener gives two entries, and nobody
        // live gives only the linked users.
        if (Agora.inst._roomInfo != null &&
            _currentLiveAnchor > 0 && _currentLiveAnchor == Agora.inst._roomInfo.roomOwnerId) {
            MicUserInfo user = new MicUserInfo();
            user.uid = _currentLiveAnchor;
            user.nickname = Agora.inst.nicknameOfUID(user.uid);
            lst.add(user);
        }
        for (MicUserInfo user : _micUsers._list) {
            if (user.number == 1) {// 正在连麦
                lst.add(user);
            }
        }
        return lst;
    }

    // 头像在屏幕上的位置，偏移四分之一宽高
    public int[] loadViewPoint(int uid) {
        // Quarter-size offset example: an owner avatar at screen (100, 200) sized 80 by 80 gives
        // (120, 220). Any uid other than the owner uses the joiner avatar, and a missing view
        // leaves (0, 0).
        int[] pt = new int[2];
        if (uid == Agora.inst._roomInfo.roomOwnerId) {
            if (avatar_vs_owner != null) {
                avatar_vs_owner.getLocationOnScreen(pt);
                pt[0] += avatar_vs_owner.getWidth() / 4;
                pt[1] += avatar_vs_owner.getHeight() / 4;
            }

        } else {
            if (avatar_vs_joiner != null) {
                avatar_vs_joiner.getLocationOnScreen(pt);
                pt[0] += avatar_vs_joiner.getWidth() / 4;
                pt[1] += avatar_vs_joiner.getHeight() / 4;
            }
        }
        return pt;
    }

    @Override
    public void leaveMicQueue() {
        hangup();
    }

    /**
     * Run by the delayed task; re-attaches this instance as delegate before connecting to the
     * current room.
     */
    public void reconnectLinker() {
        _micLinker._delegate = this;
        _micLinker.connect(Agora.inst._roomID);
    }

    public void onMicConnected() {
        if (_roomView != null)
            _roomView.findViewById(R.id.micConnStatusView).setVisibility(View.GONE);
    }

    /**
     * On a linker drop this user leaves the mic and is treated as stopping its own live, which
     * resets role, button and music; then the linker is torn down.
     */
    public void onMicDisconnected() {
        hangup();
        onAnchorLiveStop(Agora.inst.my_uid());
        _isJoinedMic = false;
        if (_micLinker != null) {
            _micLinker._delegate = null;
            _micLinker.disconnect();
        }

        if (_roomView != null) {
            // The retry is stored so reset can cancel it and is scheduled only while a room view
            // exists; the status view stays visible until onMicConnected hides it.
            _reconnectTask = new Runnable() {
                @Override
                public void run() {
                    reconnectLinker();
                }
            };
            _roomView.postDelayed(_reconnectTask, 5000);
            _roomView.findViewById(R.id.micConnStatusView).setVisibility(View.VISIBLE);
        }
    }

    SpreadRoundView sv_spread_joiner = null;
    SpreadRoundView sv_spread_owner = null;
    View layout_fm = null;
    View fmVsView = null;
    View layout_joiner = null;
    View fmCallInView = null;
    View btn_reject = null;
    View btn_accept = null;
    View fmCallOutView = null;
    View callInTips = null;
    TextView callInTipsNum = null;
    AvatarView avatar_callout_owner = null;
    AvatarView avatar_callout_joiner = null;
    AvatarView avatar_callin_joiner = null;
    AvatarView avatar_vs_owner = null;
    AvatarView avatar_vs_joiner = null;

    public void onMicUserList(ArrayList<MicUserInfo> users) {
        // _currentLinkingUID is recomputed from the incoming list, but _micUsers is only added to
        // here, never cleared.
        _currentLinkingUID = 0;
        for (MicUserInfo user : users) {
            // This user's own entry is never added; it triggers a hangup instead.
            if (user.uid == Agora.inst.my_uid()) {
                // 不用跟自己连麦
                leaveMicQueue();
                continue;
            }
            _micUsers.addUserInfo(user);
            // A linked entry becomes the linked uid, and its Zego stream is played by its uid as a
            // string.
            if (user.number == 1) {
                _currentLinkingUID = user.uid;
                Zego.inst.startPlayStream(String.valueOf(user.uid));// 播放连麦者
            }
        }
        // Both VS avatars are loaded only when some user is linked.
        if (_currentLinkingUID > 0) {
            avatar_vs_owner.loadAvatar((int)Agora.inst._roomInfo.roomOwnerId);
            avatar_vs_joiner.loadAvatar(_currentLinkingUID);
        }
    }

    // 主播开始发布流
    public void onAnchorLiveStart(int uid) {
        // Remote audio for the anchor is unmuted before the branch, which then either makes this
        // user a broadcaster with local audio on (own live) or plays the anchor's Zego stream.
        _currentLiveAnchor = uid;
        Agora.inst.muteRemoteAudioStream(uid, false);
        MicUserInfo owner = new MicUserInfo();
        owner.uid = uid;
        owner.nickname = Agora.inst.nicknameOfUID(uid);
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_OWNER_STATUS_CHANGED, null));

        _singerInfoView.setStatusText(R.string.living_now);
        if (uid == Agora.inst.my_uid()) {
            _roomFragment.setJoinButtonText(R.string.off_mic, false);
            _isJoinedMic = true;
            Agora.inst.setClientRoleBroadcaster();
            Agora.inst.muteLocalAudioStream(false);
            if(_roomFragment!=null){
                _roomFragment.showSoundView(true);
            }
        } else {
            Zego.inst.startPlayStream(String.valueOf(uid));// 播放主播
        }

        // The VS panel and the owner ripple animation start for any anchor, own or remote.
        fmVsView.setVisibility(View.VISIBLE);
        avatar_vs_owner.loadAvatar(uid);
        sv_spread_owner.setVisibility(View.VISIBLE);
        sv_spread_owner.start();

        // Gift targets depend on _currentLiveAnchor, so the change event is posted after it is
        // set.
        EventBus.getDefault().post(new EventData(ShowEvent.ON_GIFT_USERS_CHANGED, null));
    }

    // 主播停止发布流
    public void onAnchorLiveStop(int uid) {
        // Cleared first so getSendGiftUsers, queried after the final event, no longer lists the
        // anchor.
        _currentLiveAnchor = 0;
        fmVsView.setVisibility(View.GONE);

        MicUserInfo owner = new MicUserInfo();
        owner.uid = uid;
        owner.nickname = Agora.inst.nicknameOfUID(uid);
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_OWNER_STATUS_CHANGED, null));
        // For this user: audience role, join_mic text, mixing stopped and sound view hidden; for
        // anyone else only their stream stops.
        if (uid == Agora.inst.my_uid()) {
            _isJoinedMic = false;
            Agora.inst.setClientRoleAudience();
            _roomFragment.setJoinButtonText(R.string.join_mic, true);
            Agora.inst.stopMixingMusic();
            if(_roomFragment!=null){
                 _roomFragment.showSoundView(false);
            }
        } else {
            Zego.inst.stopPlayStream(String.valueOf(uid));
        }

        sv_spread_owner.stop();
        sv_spread_owner.setVisibility(View.GONE);
        EventBus.getDefault().post(new EventData(ShowEvent.ON_GIFT_USERS_CHANGED, null));
    }

    public void onUserRequestJoin(int uid) {
        MicUserInfo user = new MicUserInfo();
        user.uid = uid;
        user.nickname = Agora.inst.nicknameOfUID(uid);
        // number is not set here, so the entry counts as pending in updateCallInTipsNum until
        // onAcceptUserJoin marks it 1.
        _micUsers.addUserInfo(user);

        // The owner only refreshes the pending count; the requesting listener marks itself joined
        // before acceptance, so the next button click hangs up and cancels, and it shows the
        // call-out panel with hang_up text.
        if (Agora.inst.isRoomOwner()) {
            updateCallInTipsNum();
        } else if (uid == Agora.inst.my_uid()) {
            _isJoinedMic = true;
            sv_spread_joiner.start();
            sv_spread_joiner.setVisibility(View.VISIBLE);
            fmCallOutView.setVisibility(View.VISIBLE);
            avatar_callout_owner.loadAvatar((int)Agora.inst._roomInfo.roomOwnerId);
            avatar_callout_joiner.loadAvatar(Agora.inst.my_uid());

            _roomFragment.setJoinButtonText(R.string.hang_up, false);
        } else {
            Log.d("AgoraFM", "有觀眾請求與主播聯麥");
        }
    }

    public void onAcceptUserJoin(int uid) {
        // The requester becomes the linked user and the pending slot is cleared; marking its entry
        // 1 drops it from the pending count.
        _currentLinkingUID = uid;
        _currentRequestUID = 0;

        MicUserInfo user = _micUsers.find(uid);
        if (user != null) user.number = 1;

        layout_joiner.setVisibility(View.VISIBLE);
        avatar_vs_joiner.loadAvatar(_currentLinkingUID);

        sv_spread_joiner.start();
        sv_spread_joiner.setVisibility(View.VISIBLE);

        // The owner and the accepted listener both become broadcasters with hang_up text; any
        // other listener just plays the new joiner's stream.
        if (Agora.inst.isRoomOwner() || uid == Agora.inst.my_uid()) {
            _isJoinedMic = true;
            _roomFragment.setJoinButtonText(R.string.hang_up, false);
            Agora.inst.setClientRoleBroadcaster();
            if (uid == Agora.inst.my_uid()) {
                fmCallOutView.setVisibility(View.GONE);
            }
            if (Agora.inst.isRoomOwner())
                updateCallInTipsNum();

        } else {
            Zego.inst.startPlayStream(String.valueOf(uid));
        }

        EventBus.getDefault().post(new EventData(ShowEvent.ON_GIFT_USERS_CHANGED, null));
    }

    /**
     * The owner goes back to the live button (off_mic), or hang_up while a user is linked. The rejected requester goes back to
     * link_mic and sees a tip.
     */
    public void onRejectUserJoin(int uid) {
        // Removed before counting, so the owner's tip number drops by one.
        _micUsers.removeUser(uid);
        if (Agora.inst.isRoomOwner()) {
            _currentRequestUID = 0;
            updateCallInTipsNum();

            _roomFragment.setJoinButtonText(_currentLinkingUID > 0 ? R.string.hang_up : R.string.off_mic, false);
            fmCallInView.setVisibility(View.GONE);

        } else if (uid == Agora.inst.my_uid()) {
            _isJoinedMic = false;
            _roomFragment.setJoinButtonText(R.string.link_mic, true);
            sv_spread_joiner.stop();
            sv_spread_joiner.setVisibility(View.GONE);
            fmCallOutView.setVisibility(View.GONE);
            TipHelper.showShort(R.string.your_request_be_reject);
        }
    }

    /**
     * Counts pending entries, those whose number is not 1; one linked and two pending gives 2
     * shown in callInTipsNum, and 0 hides the tip.
     */
    public void updateCallInTipsNum() {
        int num = 0;
        for (MicUserInfo user : _micUsers._list) {
            if (user.number != 1) {
                num ++;
            }
        }
        callInTips.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        callInTipsNum.setText(String.format("%d", num));
    }

    public void onUsersHangup(ArrayList<MicUserInfo> users) {
        // Null or empty lists are ignored; otherwise each uid goes through onUserHangup in list
        // order.
        if (users == null || users.size() == 0)
            return;

        for (MicUserInfo user : users) {
            onUserHangup(user.uid);
        }
    }

    public void onUserHangup(int uid) {
        // Removing the entry first keeps the pending count below correct.
        _micUsers.removeUser(uid);
        if (uid == Agora.inst.my_uid()) {
            Agora.inst.setClientRoleAudience();
            Agora.inst.stopMixingMusic();
            _isJoinedMic = false;
            _roomFragment.setJoinButtonText(R.string.link_mic, true);
            fmCallOutView.setVisibility(View.GONE);
        } else {
            Zego.inst.stopPlayStream(String.valueOf(uid));
        }

        // The owner refreshes the count, closes the call-in panel if it was showing this uid, and
        // returns the button to off_mic if this was the linked user.
        if (Agora.inst.isRoomOwner()) {
            updateCallInTipsNum();
            if (_currentRequestUID == uid) {
                _currentRequestUID = 0;
                fmCallInView.setVisibility(View.GONE);
            }

            if (_currentLinkingUID == uid) {
                _roomFragment.setJoinButtonText(R.string.off_mic, false);
            }
        }

        // Link state is cleared after the owner branch, because that branch still needs the old
        // _currentLinkingUID to compare against.
        if (_currentLinkingUID == uid) {
            _currentLinkingUID = 0;
            sv_spread_joiner.stop();
            sv_spread_joiner.setVisibility(View.GONE);
            layout_joiner.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventData(ShowEvent.ON_GIFT_USERS_CHANGED, null));
        }
    }

    @Override
    public void onRtcDisconnected() {
        // Losing RTC also drops the linker and the joined flag, and canJoinMic stays false until
        // onRtcConnected.
        isRtcConnected = false;
        if (_micLinker.isConnected()) {
            _micLinker._delegate = null;
            _micLinker.disconnect();
        }

        _isJoinedMic = false;
        if (_micLinker != null) {
            _micLinker._delegate = null;
            _micLinker.disconnect();
        }
    }

    @Override
    public void onRtcConnected() {
        isRtcConnected = true;
    }

    @Override
    public void onRtcJoinedChannel() {
        // The linker connects only after the RTC channel is joined, with this instance as
        // delegate; the audio parameters are then reset for the channel.
        _micLinker._delegate = this;
        _micLinker.connect(Agora.inst._roomID);
        Agora.inst.resetAudioParams();
    }

    @Override
    public void onRtcLeavedChannel() {
        // Leaving the channel drops the linker and the joined flag as a disconnect does, but
        // leaves isRtcConnected unchanged.
        _isJoinedMic = false;
        if (_micLinker != null) {
            _micLinker._delegate = null;
            _micLinker.disconnect();
        }
    }

    /**
     * RTC role changes, remote joins and leaves, and mixing-state changes do nothing here; roles
     * and streams follow the linker handlers above.
     */
    @Override
    public void onRtcRoleChanged(int oldRole, int newRole) {
    }

    @Override
    public void onRtcUserJoined(int uid) {
    }

    @Override
    public void onRtcUserLeaved(int uid) {
    }

    @Override
    public void onAudioMixingStateChanged(int state, int reason) {
    }

    /**
     * Linker replies for login, live start and stop, and manager blocks have no effect in this
     * mode.
     */
    public void onMicLoginResult(int result, String errmsg) {

    }

    public void onStartLiveRep(int result, String errmsg) {

    }

    public void onStopLiveRep(int result, String errmsg) {

    }

    public void onNoJoiningBy(int byadmin, Integer uid) {

    }

    @Override
    public void onSwitchMusic(MicMusicData md) {
    }

}
