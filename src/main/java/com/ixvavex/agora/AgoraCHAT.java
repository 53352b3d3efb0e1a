/*
 * Runs the seat layer of a chat-mode room. It wires nine seat views, with seat 0 for the room
 * owner and seats 1–8 for others, and forwards join, leave, switch, lock and room-message requests
 * to a MicChatLinker. It redraws the seats when the linker calls back. setRoomView binds the
 * fragment's views and onRtcJoinedChannel connects the linker for the room; joining a seat needs
 * both a linker login and an RTC connection. Server callbacks update the MicUsers list and the
 * locked-seat list, start or stop audio streams, refresh avatars, names and volume ripples, and
 * post EventBus events for other screens.
 */
package com.ixvavex.agora;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.Permissions;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.ktv.views.SingerInfoView;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.NickUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.SpreadRoundView;

import de.greenrobot.event.EventBus;

import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
聊天
 */

public class AgoraCHAT extends AgoraMode {
    /**
     * Shared AgoraMode reference. initInst points it at this instance on every call, replacing
     * whatever mode was stored before.
     */
    public static AgoraMode mode;
    public static AgoraCHAT inst;

    /**
     * Creates the instance lazily and reuses it afterwards. No reset runs here, so a second call
     * keeps the existing users, locks and linker.
     */
    public static AgoraCHAT initInst() {
        if(inst == null) {
            inst = new AgoraCHAT();
        }
        mode = inst;
        return inst;
    }

    /**
     * Music may be played only while this client holds a seat, as last reported by a join or leave
     * reply or cleared by leaveMicQueue.
     */
    public boolean isCanPlayMusic() {
        return _isJoinedMic;
    }

    @Override
    public void init() {
        // Clears per-room state instead of building new objects, so the same singleton can serve
        // room after room.
        reset();
    }

    /**
     * Set true only by a join reply with code 200. It is cleared by leave, disconnect or reset. It
     * chooses between join and leave in checkJoinOrLeaveMicQueue and picks the join button text.
     */
    private boolean _isJoinedMic = false;
    /**
     * Drops all view references and clears the seated users, locks, name views and ripple maps,
     * then disconnects the linker. The linker object itself is kept so it can connect again later.
     */
    public void reset() {
        _roomView = null;
        _isJoinedMic = false;
        isRtcConnected = false;
        _micUsers.clear();
        _micLinker.disconnect();
        _to_join_mic_view = null;//加入上麦按钮
        _singerInfoView = null;
        _lockMics.clear();
        textViews.clear();
        spreads.clear();
    }

    /**
     * Users currently seated. Outside code gets copies through getMicUserList.
     */
    public MicUsers _micUsers = new MicUsers();
    private MicChatLinker _micLinker = new MicChatLinker();

    @Override
    public ArrayList<MicUserInfo> getMicUserList() {
        // Returns a copy, so callers can iterate or modify it without touching _micUsers._list.
        return new ArrayList<MicUserInfo>(_micUsers._list);
    }

    @Override
    public ArrayList<MicUserInfo> getSendGiftUsers() {
        // Gift targets are exactly the seated users.
        return new ArrayList<MicUserInfo>(_micUsers._list);
    }

    @Override
    public void setRoomView(KtvLiveFragment roomFragment) {
        // Called with null when leaving the channel, which only resets. With a fragment it resets
        // first, then shows the seat area and hooks up the join button and the seat taps. The
        // application context is kept for later MiniUserMgr lookups.
        _context = AppApplication.getContext();
        reset();
        _roomFragment = roomFragment;
        if (_roomFragment != null) {
            _roomView = _roomFragment.getView();
            View chatMicSiteLayout = _roomView.findViewById(R.id.chat_mic_site_layout);
            chatMicSiteLayout.setVisibility(View.VISIBLE);

            _to_join_mic_view = _roomView.findViewById(R.id.ktv_want_to_sing_tv);//加入上麦按钮
            _to_join_mic_view.setOnClickListener(v -> {
                // A seat publishes audio, so the toggle runs only from the RECORD_AUDIO permission
                // callback.
                Permissions rqs = Permissions.obtain(Manifest.permission.RECORD_AUDIO);
                _roomFragment.requestPermissions(rqs, this::checkJoinOrLeaveMicQueue);
            });

            // Seats 0 to 8. Each seat layout carries its number as a tag, so one listener serves
            // all nine.
            for (int number = 0; number <= 8; ++number) {
                View mic = findMicNumberView(number);
                if (mic != null) {
                    mic.setTag(number);
                    mic.setOnClickListener(v -> chooseMicNumber((int)v.getTag()));
                    // Returning false lets the touch go on to the click listener.
                    mic.setOnTouchListener((v,event) -> {
                        return false;
                    });
                }
                // Avatar clicks are turned off so taps fall through to the seat layout and are
                // handled by chooseMicNumber.
                DynamicAvatarView2 avatarView = (DynamicAvatarView2)findMicNumberAvatar(number);
                if (avatarView != null) {
                    avatarView.setAvatarClickable(false);
                    avatarView.setOnClickListener(null);
                    avatarView.setEnabled(false);
                    avatarView.setClickable(false);
                }
            }
            // The singer panel starts out showing the room owner. It reads Agora.inst._roomInfo,
            // which must already be set when a fragment is passed in.
            _singerInfoView = _roomView.findViewById(R.id.singerInfoView);
            MicUserInfo info = new MicUserInfo();
            info.uid = (int)Agora.inst._roomInfo.roomOwnerId;
            info.nickname = Agora.inst._roomInfo.roomOwnerName;
            _singerInfoView.setSingerInfo(info);
        }
    }


    @Override
    public void onRtcConnected() {
        // One of the two conditions checked by canJoinMic.
        isRtcConnected = true;
    }

    @Override
    public void onRtcDisconnected() {
        // The handler is detached before disconnecting so the linker cannot call back into this
        // object during teardown.
        isRtcConnected = false;
        if (_micLinker.isConnected()) {
            _micLinker.handler = null;
            _micLinker.disconnect();
        }
    }

    @Override
    public void onRtcJoinedChannel() {
        // Recreates the linker if the field was cleared, attaches this object as its callback
        // target and connects for the current room id. initMicStatus then sets the join button for
        // the current seated state.
        if (_micLinker == null) {
            _micLinker = new MicChatLinker();
        }
        _micLinker.handler = this;
        _micLinker.connect(Agora.inst._roomID);
        initMicStatus();

    }

    @Override
    public void onRtcLeavedChannel() {
        // Leaving the channel clears all state through setRoomView(null), which runs reset.
        setRoomView(null);
    }

    @Override
    public void onSwitchMusic(MicMusicData music) {

    }

    @Override
    public void onChooseMusic(MicMusicData music) {
        // Plays a song only if this client holds a seat, the song id is positive and a local file
        // path is found. If the path stays empty, nothing happens and the linker is not told.
        Log.e("ZegoMediaPlayer", "onChooseMusic");
        if(!isCanPlayMusic()) {
            return;
        }

        if(music.id <= 0) {
            return;
        }

        String path = "";
        if(TextUtil.isNotEmpty(music.path)) {
            // path stays empty unless music.path is set and the download manager returns a
            // non-empty local path for it.
            path = DownloadMgr.getInstance().getChosenSongPathExist(music.path);
        }

        if(TextUtil.isNotEmpty(path)) {
            // The current mix is stopped before the new one starts, and the choice is reported
            // through the linker only after playback begins.
            Agora.inst.stopMixingMusic();
            Agora.inst.startPlayMixingMusic(path, music.channels);
            _micLinker.chooseMusic(music);
        }
    }

    @Override
    public boolean isRoomOwnerInMic() {
        // The owner id in the room info is cast to int for the MicUsers lookup.
        return null != _micUsers.find((int)Agora.inst._roomInfo.roomOwnerId);
    }

    @Override
    public boolean isUserInMic(int uid) {
        return null != _micUsers.find(uid);
    }

    @Override
    public void leaveRoom() {
        // The leave request is sent before reset, so the linker is still connected when leave()
        // runs.
        leaveMicQueue();
        reset();
    }

    @Override
    public void allowJoinMicQueue(boolean allow) {
        // Inverts the flag: allow=true clears the manager's no-joining setting.
        _micLinker.managerNoJoining(!allow);
    }

    @Override
    public boolean IsAllowJoinMicQueue() {
        return !_micLinker._noJoiningByManager;
    }

    @Override
    public boolean sendRoomMessage(String text) {
        // Room messages travel over the seat linker, so they depend on that connection.
        return _micLinker.sendRoomMessage(text);
    }

    @Override
    public boolean sendRoomMessage2(String text, boolean returnMsg) {
        return _micLinker.sendRoomMessage2(text, returnMsg);
    }

    @Override
    public boolean IsMicQueueConnected() {
        // Reports the linker's login state, not its isConnected state.
        return  _micLinker.isLogined();
    }

    public void clean() {
        // Clears only the seated users; the locks and view maps are kept.
        _micUsers.clear();
    }


    /**
     * Toggle used by the join button. The owner asks for seat 0, while everyone else passes -1
     * instead of a seat number in 0–8.
     */
    public void checkJoinOrLeaveMicQueue() {
        if (_isJoinedMic) {
            leaveMicQueue();
        } else {
            joinMicQueue(Agora.inst.isRoomOwner() ? 0 : -1);
        }
    }

    /**
     * Both the linker login and the RTC connection are required. Callers show the connecting tip
     * when this is false.
     */
    private boolean canJoinMic() {
        return _micLinker.isLogined() && isRtcConnected;
    }

    /**
     * Remembers the tapped seat so the menu callback in showMicNumberMenu can act on it after the
     * dialog closes.
     */
    int _lastChooseNumber = -1;

    /**
     * Checks run in this order: connection, then an occupied seat (opens that user's card), then
     * owner or role of at least 45 on seats 1–8 (opens the manager menu), then a non-owner on seat
     * 0 (tip), then join. It returns true only when joinMicQueue sent a fresh join.
     */
    public boolean chooseMicNumber(int number) {
        _lastChooseNumber = number;

        if (!canJoinMic()) {
            TipHelper.showShort(R.string.micqueue_connecting);
            return false;
        }

        MicUserInfo u = _micUsers.userByUserNumber(number);
        if (u != null ) {
            if(KtvLiveFragment.inst != null && KtvLiveFragment.inst.isAdded()) {
                KtvLiveFragment.inst.showUserCardDialog(u.uid);
            }
            return false;
        }

        // Example: the owner taps empty seat 3 and gets the menu instead of a direct join. Tapping
        // seat 0 skips this branch and falls through to joinMicQueue.
        if (number > 0 && Agora.inst._roomInfo != null && (Agora.inst.isRoomOwner() || Agora.inst._roomInfo.role >= 45)) {
            showMicNumberMenu();
            return false;
        }

        if (number == 0 && !Agora.inst.isRoomOwner() ) {//普通用户不能点击主播位置加入
            TipHelper.showShort(R.string.cannot_join_you_are_not_creator);
            return false;
        }

        return joinMicQueue(number);
    }

    private void showMicNumberMenu() {
        // isLocked is captured when the menu is built. Item 0 joins the tapped seat and item 1
        // toggles its lock. Item 2 sends a lock for each of seats 1–8, but only when the tapped
        // seat was unlocked.
        boolean isLocked = isMicNumberLocked(_lastChooseNumber);
        int titlesId = isLocked ? R.array.chat_mic_menu_unlock : R.array.chat_mic_menu_lock;
        BottomMenuDialog.newInstance(_roomFragment.getResources().getStringArray(titlesId))
                .setLightStatus(false)
                .setPerformDismiss((which, text) -> {
                    if (which == 0) {
                        joinMicQueue(_lastChooseNumber);
                    } else if(which == 1) {
                        if (isLocked) {
                            _micLinker.managerUnlock(_lastChooseNumber);
                        } else {
                            _micLinker.managerLock(_lastChooseNumber);
                        }
                    } else if (which == 2) {
                        for(int number = 1; number<=8; ++number) {
                            if(!isLocked) {
                                _micLinker.managerLock(number);
                            }
                        }
                    }
                }).show(_roomFragment);
    }


    /**
     * If already seated, sends switchTo and returns false; otherwise sends join and returns true.
     * No request is sent when KtvLiveFragment.inst is null or its micControl() returns true. A
     * true result means a request went out, not that the seat was granted: _isJoinedMic changes
     * only in onMicJoinRep.
     */
    public boolean joinMicQueue(int number) {
        if (!canJoinMic()) {
            TipHelper.showShort(R.string.micqueue_connecting);
            return false;
        }

        if(KtvLiveFragment.inst == null || KtvLiveFragment.inst.micControl()) {
            return false;
        }

        // Only the owner may take a locked seat.
        if(isMicNumberLocked(number) && !Agora.inst.isRoomOwner()) {
            TipHelper.showShort(R.string.cannot_join_locked_mic);
            return false;
        }

        if (_isJoinedMic) {
            if (_micLinker != null) {
               if(!isMicNumberLocked(number) || Agora.inst.isRoomOwner()) {
                   _micLinker.switchTo(number);
               }
            }
            return false;
        } else {
            if (_micLinker != null) {
                _micLinker.join(number);
            }
            return true;
        }
    }

    @Override
    public void leaveMicQueue() {
        // The local flag, music and audio push are all stopped at once, without waiting for
        // onMicLeaveRep.
        _isJoinedMic = false;
        if (_micLinker != null) {
            _micLinker.leave();
        }

        Agora.inst.stopMixingMusic();
        Zego.inst.startPushAudio(false);
    }

    /**
     * Seat 0 maps to the anchor avatar, and seat n in 1–8 maps to av_mic(n-1)_avatar; for example,
     * 3 gives av_mic2_avatar. Any other number, or a fragment that is not added, yields null.
     */
    public View findMicNumberAvatar(int number) {
        int avatar = 0;
        switch (number) {
            case 0: avatar = R.id.av_anchor_avatar;break;
            case 1: avatar = R.id.av_mic0_avatar;break;
            case 2: avatar = R.id.av_mic1_avatar;break;
            case 3: avatar = R.id.av_mic2_avatar;break;
            case 4: avatar = R.id.av_mic3_avatar;break;
            case 5: avatar = R.id.av_mic4_avatar;break;
            case 6: avatar = R.id.av_mic5_avatar;break;
            case 7: avatar = R.id.av_mic6_avatar;break;
            case 8: avatar = R.id.av_mic7_avatar;break;
        }
        // The lookup goes through KtvLiveFragment.inst rather than _roomView, so it works only
        // while that fragment is added.
        if(KtvLiveFragment.inst == null || !KtvLiveFragment.inst.isAdded()) {
            return null;
        }

        if (avatar != 0) {
            return KtvLiveFragment.inst.findViewById(avatar);
        }
        return null;
    }



    /**
     * Same numbering for the seat layouts: 0 gives ll_anchor and 5 gives ll_mic4.
     */
    public View findMicNumberView(int number) {
        int avatar = 0;
        switch (number) {
            case 0: avatar = R.id.ll_anchor;break;
            case 1: avatar = R.id.ll_mic0;break;
            case 2: avatar = R.id.ll_mic1;break;
            case 3: avatar = R.id.ll_mic2;break;
            case 4: avatar = R.id.ll_mic3;break;
            case 5: avatar = R.id.ll_mic4;break;
            case 6: avatar = R.id.ll_mic5;break;
            case 7: avatar = R.id.ll_mic6;break;
            case 8: avatar = R.id.ll_mic7;break;
        }
        if(KtvLiveFragment.inst == null || !KtvLiveFragment.inst.isAdded()) {
            return null;
        }
        if (avatar != 0) {
            return KtvLiveFragment.inst.findViewById(avatar);
        }
        return null;
    }

    /**
     * Shows the locked or add icon according to _lockMics. It does nothing when the seat view
     * cannot be found. The state image ids follow the same n-1 offset as the layouts.
     */
    public void updateMicNumberLockStatus(int number) {
        View v = findMicNumberView(number);
        if (v == null) {
            return;
        }

        ImageView imageView = null;
        if(number == 0) {
            imageView = ViewFindUtils.find(v, R.id.av_anchor_state);
        } else if(number == 1) {
            imageView = ViewFindUtils.find(v, R.id.av_mic0_state);
        } else if(number == 2) {
            imageView = ViewFindUtils.find(v, R.id.av_mic1_state);
        } else if(number == 3) {
            imageView = ViewFindUtils.find(v, R.id.av_mic2_state);
        } else if(number == 4) {
            imageView = ViewFindUtils.find(v, R.id.av_mic3_state);
        } else if(number == 5) {
            imageView = ViewFindUtils.find(v, R.id.av_mic4_state);
        } else if(number == 6) {
            imageView = ViewFindUtils.find(v, R.id.av_mic5_state);
        } else if(number == 7) {
            imageView = ViewFindUtils.find(v, R.id.av_mic6_state);
        } else if(number == 8) {
            imageView = ViewFindUtils.find(v, R.id.av_mic7_state);
        }

        if (imageView != null) {
            boolean isLocked = isMicNumberLocked(number);
            imageView.setImageResource(isLocked ? R.mipmap.avatar_locked : R.mipmap.avatar_add);
        }
    }

    private SingerInfoView _singerInfoView = null;

    private TextView _to_join_mic_view;
    /**
     * Writes the name once an asynchronous user lookup returns, ignoring results for any other
     * uid. For a leave, nick is null, which clears the name while VIP info is still passed. Being
     * static, it holds no reference to the outer instance.
     */
    static class GetUserCallback implements MiniUserMgr.OnUserCallback{
        private final TextView textView;
        private final int uid;
        private final boolean isJoin;
        public GetUserCallback(TextView textView, int uid, boolean isJoin) {
            this.textView = textView;
            this.uid = uid;
            this.isJoin  = isJoin;
        }
        @Override
        public void onUserCallback(UserInfo userInfo) {
            if(uid == userInfo.getUid()) {
                if(textView != null) {
                    String nick = isJoin ? userInfo.getNick() : null;
                    NickUtil.setVipNick(textView, nick,  userInfo.getVipInfoEntry(), -1, true);
                }
            }
        }
    };

    private Context _context;
    private View _roomView;
    private KtvLiveFragment _roomFragment;

    /**
     * Finds the seat's name, avatar and ripple views from the layout id. On join it records the
     * ripple and name view, then loads the avatar and pendant. On leave it drops the ripple
     * entries, stops and hides the ripple, and clears the avatar. The name is set twice: at once
     * from the cache or the uid, and later by GetUserCallback.
     */
    public void showUserAvatarAtMicNumber(MicUserInfo user, boolean join) {
        if(user == null) {
            return;
        }
        int viewId = 0;
        // The layout id, not user.number, picks the child views. A number outside 0–8 leaves
        // viewId at 0 and ends at the final else.
        View v = findMicNumberView(user.number);
        if(v != null) {
            viewId = v.getId();
        }

        TextView textView = null;
        DynamicAvatarView2 avatarView = null;
        SpreadRoundView spreadRoundView = null;
        if(viewId == R.id.ll_anchor) {
            textView = ViewFindUtils.find(v, R.id.tv_anchor_name);
            avatarView = ViewFindUtils.find(v, R.id.av_anchor_avatar);
            spreadRoundView = ViewFindUtils.find(v, R.id.sv_spread);
        } else if(viewId == R.id.ll_mic0) {
            textView = ViewFindUtils.find(v, R.id.tv_mic0_name);
            avatarView = ViewFindUtils.find(v, R.id.av_mic0_avatar);
            spreadRoundView = ViewFindUtils.find(v, R.id.sv_spread_0);
        } else if(viewId == R.id.ll_mic1) {
            textView = ViewFindUtils.find(v, R.id.tv_mic1_name);
            avatarView = ViewFindUtils.find(v, R.id.av_mic1_avatar);
            spreadRoundView = ViewFindUtils.find(v,R.id.sv_spread_1);
        } else if(viewId == R.id.ll_mic2) {
            textView = ViewFindUtils.find(v, R.id.tv_mic2_name);
            avatarView = ViewFindUtils.find(v, R.id.av_mic2_avatar);
            spreadRoundView = ViewFindUtils.find(v, R.id.sv_spread_2);
        } else if(viewId == R.id.ll_mic3) {
            textView = ViewFindUtils.find(v, R.id.tv_mic3_name);
            avatarView = ViewFindUtils.find(v, R.id.av_mic3_avatar);
            spreadRoundView = ViewFindUtils.find(v, R.id.sv_spread_3);
        } else if(viewId == R.id.ll_mic4) {
            textView = ViewFindUtils.find(v, R.id.tv_mic4_name);
            avatarView = ViewFindUtils.find(v, R.id.av_mic4_avatar);
            spreadRoundView = ViewFindUtils.find(v, R.id.sv_spread_4);
        } else if(viewId == R.id.ll_mic5) {
            textView = ViewFindUtils.find(v, R.id.tv_mic5_name);
            avatarView = ViewFindUtils.find(v, R.id.av_mic5_avatar);
            spreadRoundView = ViewFindUtils.find(v,R.id.sv_spread_5);
        } else if(viewId == R.id.ll_mic6) {
            textView = ViewFindUtils.find(v, R.id.tv_mic6_name);
            avatarView = ViewFindUtils.find(v, R.id.av_mic6_avatar);
            spreadRoundView = ViewFindUtils.find(v,R.id.sv_spread_6);
        } else if(viewId == R.id.ll_mic7) {
            textView = ViewFindUtils.find(v, R.id.tv_mic7_name);
            avatarView = ViewFindUtils.find(v, R.id.av_mic7_avatar);
            spreadRoundView = ViewFindUtils.find(v, R.id.sv_spread_7);
        } else {
            return;
        }

        if (join) {
            // Each join adds a new single-entry map to spreads; the map field only points at the
            // latest one. textViews is keyed by uid, so a user's new name view replaces the old
            // one.
            map = new HashMap<>();
            map.put(user.uid, spreadRoundView);
            spreadRoundView.setVisibility(View.VISIBLE);
            textViews.put(user.uid,textView);
            spreads.add(map);
        } else {
            // Every entry for the uid is removed, so a uid that was added several times is fully
            // cleared.
            for (Iterator<Map<Integer, View>> it = spreads.iterator(); it.hasNext(); ) {
                Map<Integer, View> m = it.next();
                if (m != null && m.containsKey(user.uid)) {
                    it.remove();
                }
            }
            spreadRoundView.stop();
            spreadRoundView.setVisibility(View.GONE);
        }

        MiniUserMgr.with(_context).requireUser(user.uid, new GetUserCallback(textView,user.uid, join));
        UserInfo info = MiniUserMgr.get().getUser(user.uid);
        if (info != null) {
            // The name from nicknameOfUID wins over the cached profile nick. A leave passes null
            // to blank the label.
            String nick = TextUtil.isEmpty(Agora.inst.nicknameOfUID(user.uid)) ? info.getNick() : Agora.inst.nicknameOfUID(user.uid) ;//如果没有设置备注则用昵称
            if(!join) {
                nick = null;
            }
            NickUtil.setVipNick(textView, nick,  info.getVipInfoEntry(), -1, true);
        } else {
            // Without a cached profile the uid itself is shown, for example uid 1024 gives "1024",
            // with zero VIP arguments.
            String nick = TextUtil.isEmpty(Agora.inst.nicknameOfUID(user.uid)) ? String.valueOf(user.uid) : Agora.inst.nicknameOfUID(user.uid) ;//如果没有设置备注则显示id
            if(!join) {
                nick = null;
            }
            com.ixvavex.util.NickUtil.setVipNick(textView, nick,  0, 0, true);
        }

        if (join) {
            avatarView.clearHeadRaw();
            avatarView.clearAvatar();
            avatarView.setUid(user.uid);
            avatarView.loadAvatar();

            LoadPendantsManager.getInstance().loadPendant(avatarView, user.uid);

        } else {
            avatarView.clearAvatar();
            avatarView.clearHeadRaw();
        }
        // Redraws the seat's lock icon after its occupancy changes.
        updateMicNumberLockStatus(user.number);
        // Applied again after loadAvatar so taps keep reaching the seat layout.
        avatarView.setAvatarClickable(false);
    }
    /**
     * Ripple views keyed by uid, read by onAudioVolumeIndication; textViews holds the name views
     * used by refreshOnMicUser.
     */
    private List<Map<Integer, View>> spreads = new ArrayList<>();
    private  Map<Integer, TextView> textViews = new HashMap<>();
    private Map<Integer, View> map;
    /**
     * Main-thread handler, so refreshOnMicUser can be called from any thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reapplies the nicknameOfUID names to the labels of seated users on the main thread. Users
     * without a recorded label are skipped.
     */
    public void refreshOnMicUser(){
        LogUtils.d("tag", "refreshOnMicUser()");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(_micUsers != null) {
                    List<MicUserInfo> list = _micUsers.get_list();
                    if (list != null && !list.isEmpty()){
                        for (MicUserInfo user : list){
                            if(textViews.get(user.uid) != null) {
                                TextView textView = textViews.get(user.uid);
                                if (textView != null) {
                                    textView.setText(Agora.inst.nicknameOfUID(user.uid));
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onAudioVolumeIndication(final HashMap<String, ZegoSoundLevelInfo> speakers) {
        SpreadRoundView spreadRoundView = null;
        Iterator<String> iterator = speakers.keySet().iterator();
        while (iterator.hasNext()){
            String id = iterator.next();
            ZegoSoundLevelInfo info = speakers.get(id);
            if(info.soundLevel > 0.02f) {//这里做过滤处理.
                LogUtils.e("speaker [" + id + "]'s volume => [" + info.soundLevel + "]");
                for(Map<Integer, View> map : spreads) {
                    if (map != null) {
                        if(TextUtil.isEmpty(id)){
                            return;
                        }
                        spreadRoundView = (SpreadRoundView)map.get(Integer.valueOf(id));
                        if(spreadRoundView != null){
                            // Louder sound gives a slightly shorter delay. Example: level 0.5
                            // gives 100 - 30.5 = 69.5, cast to 69.
                            spreadRoundView.setDelayMilliSecond((int)((100 - (30 + info.soundLevel))));
                            if (!spreadRoundView.isStarting()){
                                spreadRoundView.start();
                            }
                        }
                    }
                }

            } else if (!TextUtil.isEmpty(id)) {
                for (Map<Integer, View> m : spreads) {
                    spreadRoundView = m == null ? null : (SpreadRoundView) m.get(Integer.valueOf(id));
                    if (spreadRoundView != null) {
                        spreadRoundView.stop();
                    }
                }
            }
        }
    }

    /**
     * Reattaches the handler and connects again. It is used by the delayed retry in
     * onMicDisconnected.
     */
    public void reconnectLinker() {
        _micLinker.handler = this;
        _micLinker.connect(Agora.inst._roomID);
    }

    /**
     * Hides the lost-connection banner once the linker connects.
     */
    public void onMicConnected() {
        if(_roomView != null) {
            View lostRoom = _roomView.findViewById(R.id.micConnStatusView);
            lostRoom.setVisibility(View.GONE);
        }
    }

    /**
     * Treats this client as leaving its seat, which clears its own avatar and stops music and
     * audio push. It then detaches and disconnects the linker. If a room view exists, it shows the
     * banner and schedules reconnectLinker after 5000 ms. Without a room view, no retry is
     * scheduled.
     */
    public void onMicDisconnected() {
        onMicUserLeaved(Agora.inst.my_uid(), 0);
        _isJoinedMic = false;
        if (_micLinker != null) {
            _micLinker.handler = null;
            _micLinker.disconnect();
        }

        if(_roomView != null) {
            // Each disconnect schedules one more attempt, so retries repeat every 5 s while the
            // view exists.
            _roomView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reconnectLinker();
                }
            }, 5000);
            View lostRoom = _roomView.findViewById(R.id.micConnStatusView);
            lostRoom.setVisibility(View.VISIBLE);
        }
    }

    public void onMicLoginRep(final Integer code, final String name) {

    }

    public void onMicLoginResult(int code, String message) {

    }

    @Override
    public void onAudioMixingStateChanged(int state, int reason) {

    }

    public void onMicJoinRep(final Integer code, final String msg) {
        // Code 200 is taken as the seat being granted: audio push starts and the button is
        // refreshed. 4007 shows the no-free-seat tip; other codes are ignored.
        if (code == 200) {
            _isJoinedMic = true;
            Agora.inst.theAgoraKit().startPushAudio(true);
            initMicStatus();
        } else {
            if (code == 4007) {
                TipHelper.showShort(R.string.no_free_mic);
            }
        }
    }

    public void onMicLeaveRep(final Integer code, final String msg) {
        // Only a success reply clears the flag and push here; leaveMicQueue has already cleared
        // them locally.
        if (code == 200) {
            _isJoinedMic = false;
            Agora.inst.theAgoraKit().startPushAudio(false);
            initMicStatus();
        }
    }


    /**
     * Sets the join button: owner not seated gets join_mic, others not seated get action_rob, and
     * seated users get action_down with false as the second argument. This needs _roomFragment
     * whenever the room info and own user info are present. The owner also gets the add icon on
     * seat 0.
     */
    private void initMicStatus() {
        KtvRoomInfo ktvRoomInfo = null;
        if(KtvLiveFragment.inst != null) {
            ktvRoomInfo= KtvLiveFragment.inst.getRoomInfo();
        }
        UserInfo userInfo = UserInfoManager.getInstance().getMyInfo();

        if(ktvRoomInfo != null && userInfo != null) {
            if (!_isJoinedMic && ktvRoomInfo.roomOwnerId == userInfo.getUid()) {
                _roomFragment.setJoinButtonText(R.string.join_mic, true);
            } else if (!_isJoinedMic && ktvRoomInfo.roomOwnerId != userInfo.getUid()) {
                _roomFragment.setJoinButtonText(R.string.action_rob, true);
            } else {
                _roomFragment.setJoinButtonText(R.string.action_down, false);
            }

            if (ktvRoomInfo.roomOwnerId == userInfo.getUid()) {
                if (_roomView != null) {
                    ImageView a_anchor_state = _roomView.findViewById(R.id.av_anchor_state);
                    a_anchor_state.setImageResource(R.mipmap.avatar_add);
                }
            }
        }
    }

    /**
     * Handles the initial seat list. Other users are added, drawn and their streams played. If
     * this client's own uid appears, it leaves the seat instead of restoring it.
     */
    public void onMicUserList(final ArrayList<MicUserInfo> users) {
        for (MicUserInfo u : users) {
            if (u.uid == Agora.inst.my_uid()) {
                leaveMicQueue();
            } else {

                _micUsers.addUserInfo(u);

                showUserAvatarAtMicNumber(u,true);

                Zego.inst.startPlayStream(String.valueOf(u.uid));
            }
        }
    }

    /**
     * Locked seat numbers. onMicLockList replaces the list whole; the manager lock and unlock
     * callbacks change one entry at a time.
     */
    private final ArrayList<Integer> _lockMics = new ArrayList<>();

    public void onMicLockList(final ArrayList<Integer> numbers) {
        Log.d("AgoraCHAT", "有几个麦位被锁定哟");
        // Replaces the whole list, then redraws seats 1–8 only. The seat 0 icon is handled by
        // initMicStatus and the avatar redraws.
        _lockMics.clear();
        if(numbers.size() > 0) {
            _lockMics.addAll(numbers);
        }
        for(int number=1; number<=8; ++number) {
            updateMicNumberLockStatus(number);
        }

        EventBus.getDefault().post(new EventData(ShowEvent.ON_MIC_LOCK_CHANGED,null));
    }

    public boolean isMicNumberLocked(int number) {
        for(Integer n : _lockMics) {
            // n is an Integer compared with an int, so it is unboxed and compared by value.
            if(n == number) {
                return true;
            }
        }
        return false;
    }

    /**
     * The nickname starts as the uid text (77 gives "77") and the timestamp is the local time of
     * the event. The client's own stream is not played back. The join is posted twice, once as
     * ShowEvent and once as EventData, for the two kinds of subscriber.
     */
    public void onMicUserJoined(final Integer uid, final Integer number) {
        MicUserInfo info = new MicUserInfo();
        info.uid = uid;
        info.nickname = String.format("%d", uid);
        info.number = number;
        info.timestamp = System.currentTimeMillis();

        _micUsers.addUserInfo(info);
        // When the owner takes a seat, event ON_OWNER_STATUS_CHANGED is posted and the sound view is shown.
        if(uid == Agora.inst._roomInfo.roomOwnerId) {
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_OWNER_STATUS_CHANGED, null));
            if(_roomFragment != null) {
                _roomFragment.showSoundView(true);
            }
        }
        if (uid != Agora.inst.my_uid()) {
            Zego.inst.startPlayStream(String.valueOf(uid));
        }

        showUserAvatarAtMicNumber(info,true);

        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_ROOM_USER_JOIN_MIC, info));

        EventBus.getDefault().post(new EventData(ShowEvent.ON_ROOM_USER_JOIN_MIC, info));

        EventBus.getDefault().post(new EventData(ShowEvent.ON_GIFT_USERS_CHANGED, null));
    }

    public void onMicUserLeaved(final Integer uid, final Integer number) {
        // The user is looked up before removal so the redraw knows the seat. For an unseated uid,
        // info is null and showUserAvatarAtMicNumber returns at once.
        MicUserInfo info = _micUsers.userByUserID(uid);
        _micUsers.removeUser(uid);
        // When this client leaves, music, playback and audio push stop. For anyone else, only
        // their stream stops.
        if (Agora.inst.my_uid() == uid) {
            Agora.inst.stopMixingMusic();
            Zego.inst.onPlayStop(0);

            Zego.inst.startPushAudio(false);
        } else {
            Zego.inst.stopPlayStream(String.valueOf(uid));
        }
        if(uid == Agora.inst._roomInfo.roomOwnerId) {
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_OWNER_STATUS_CHANGED, null));
            if(_roomFragment != null) {
                _roomFragment.showSoundView(false);
            }
        }

        showUserAvatarAtMicNumber(info,false);

        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_ROOM_USER_LEAVE_MIC, info));

        EventBus.getDefault().post(new EventData(ShowEvent.ON_ROOM_USER_LEAVE_MIC, info));

        EventBus.getDefault().post(new EventData(ShowEvent.ON_GIFT_USERS_CHANGED, null));
    }

    public void onMicUserSwitch(final Integer uid, final Integer fromNumber, final Integer toNumber) {
        // Unknown uids only trigger the gift-users event. The stored info keeps toNumber after the
        // switch.
        MicUserInfo info = _micUsers.userByUserID(uid);
        if(info != null) {
            info.number = fromNumber; // 先切换到原麦位 将原麦位头像设置默认图片
            showUserAvatarAtMicNumber(info,false);

            info.number = toNumber; // 再切换到现麦位 显示现麦位头像
            showUserAvatarAtMicNumber(info,true);

            EventBus.getDefault().post(new EventData(ShowEvent.ON_ROOM_USER_SWITCH_MIC, info));
        }

        EventBus.getDefault().post(new EventData(ShowEvent.ON_GIFT_USERS_CHANGED, null));
    }

    public void onMicKickoutRep(final Integer code, final String msg) {

    }

    public void onMicMoveRep(final Integer code, final String msg) {

    }

    public void onMicSwitchRep(final Integer code, final String msg) {

    }

    // 管理员锁定麦位
    public void onMicLockByManager(final Integer operator, final Integer number) {
        // An existing entry is removed first, so the number is listed once after the add. The
        // break is needed because removing inside a for-each and then continuing would throw
        // ConcurrentModificationException.
        for(Integer n : _lockMics) {
            if (n.equals(number)) {
                _lockMics.remove(n);
                break;
            }
        }

        _lockMics.add(number);
        updateMicNumberLockStatus(number);
        EventBus.getDefault().post(new EventData(ShowEvent.ON_MIC_LOCK_CHANGED,null));
    }

    public void onMicUnlockRep (final Integer code, String msg) {

    }

    // 管理员解锁麦位
    public void onMicUnlockByManager(final Integer operator, final Integer number) {
        // With no locked seats, the seat redraw and the ON_MIC_LOCK_CHANGED event are skipped as well.
        if(_lockMics.size() <= 0) {
            return;
        }

        // The break matters here for the same reason: the loop must stop right after removing from
        // the list it iterates.
        for(Integer n : _lockMics) {
            if (n.equals(number)) {
                _lockMics.remove(n);
                break;
            }
        }
        updateMicNumberLockStatus(number);
        EventBus.getDefault().post(new EventData(ShowEvent.ON_MIC_LOCK_CHANGED, null));

    }

    public void onMicLockRep(final Integer code, final String msg) {

    }

    // 管理员移动麦位
    public void onMicMoveByManager(final Integer operator, final Integer uid, final Integer number) {
        // Only notifies gift-user listeners; no seat views are redrawn here.
        EventBus.getDefault().post(new EventData(ShowEvent.ON_GIFT_USERS_CHANGED, null));
    }

    // 管理员切换麦位
    public void onMicSwitchByManager(final Integer operator, final Integer uid, final Integer fromNumber, final Integer toNumber, final Integer sex) {
        // Only notifies gift-user listeners; the from and to seats and sex are not used here.
        EventBus.getDefault().post(new EventData(ShowEvent.ON_GIFT_USERS_CHANGED, null));
    }

    // 管理员踢下麦
    public void onMicKickoutByManager(final Integer operator, final Integer uid, final Integer number) {
        // Only notifies gift-user listeners; the seat list is not changed here.
        EventBus.getDefault().post(new EventData(ShowEvent.ON_GIFT_USERS_CHANGED, null));
    }



    void clearSingerInfo() {
    }

    public void onNobleGiftsReturnCoinMsg(int chatMsgType, String msgData) {
        // Forwarded only while a fragment is bound.
        if(_roomFragment != null) {
            _roomFragment.onNobleGiftsReturnCoinMsg(msgData);
        }
    }

    public void onRoomBulletScreenMsg(int chatMsgType, String msgData, long displayTime) {
        // Passes the type and data to the fragment's danmaku; displayTime is not used here.
        _roomFragment.addDanmaku(chatMsgType, msgData);

    }





    @Override
    public void onRtcUserJoined(int uid) {

    }

    @Override
    public void onRtcUserLeaved(int uid) {

    }
    @Override
    public void onRtcRoleChanged(int oldRole, int newRole) {

    }
}
