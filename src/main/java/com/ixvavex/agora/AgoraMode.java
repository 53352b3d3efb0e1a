/*
 * Abstract base for a room mode driven by real-time audio engine callbacks. The public on*
 * callbacks update the shared flags isRtcConnected and isRtcChannelJoined, log, and forward to
 * abstract onRtc* hooks that each subclass implements. A role change first reapplies the stored
 * music, voice, ear-back and reverb settings from Configure onto Agora.inst. It also mutes or
 * unmutes local audio by the new role, and only then runs the hook. Mic queue, music choice,
 * messaging and leaving are left to subclasses, and musicState just records the last value given
 * to onMusicState.
 */
package com.ixvavex.agora;

import com.ixvavex.Configure;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.model.UserInfo;

import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.wysaid.myUtils.Log;

public abstract class AgoraMode {

    /**
     * Set only by onConnectionStateChanged, and true only while the last reported state is 3.
     */
    public boolean isRtcConnected = false;
    /**
     * True after a first join or a rejoin, false after onLeaveChannel.
     */
    public boolean isRtcChannelJoined = false;
    /**
     * Starts at 1 and is overwritten as-is by onMusicState; read back through getMusicState.
     */
    public int musicState = 1;

    abstract public void setRoomView(KtvLiveFragment view);

    abstract public void allowJoinMicQueue(boolean allow);
    abstract public boolean IsAllowJoinMicQueue();
    abstract public boolean IsMicQueueConnected();
    abstract public void onChooseMusic(MicMusicData mmd);
    abstract public void onSwitchMusic(MicMusicData mmd);
    abstract public boolean isUserInMic(int uid);
    abstract public boolean isRoomOwnerInMic();
    abstract public ArrayList<MicUserInfo> getMicUserList();
    abstract public ArrayList<MicUserInfo> getSendGiftUsers();
    abstract public boolean sendRoomMessage(String msg);
    abstract public boolean sendRoomMessage2(String msg, boolean is);


    public void init () {
    }
    abstract public void leaveRoom();

    abstract public void leaveMicQueue();
    abstract public void onRtcConnected();
    abstract public void onRtcDisconnected();
    abstract public void onRtcJoinedChannel();
    abstract public void onRtcLeavedChannel();
    abstract public void onRtcUserJoined(int uid);
    abstract public void onRtcUserLeaved(int uid);
    abstract public void onRtcRoleChanged(int oldRole, int newRole);

    /**
     * Default no-op callbacks; subclasses override only the ones they need.
     */
    public void onLocalUserRegistered(int localUid, String userAccount) {
    }

    public void onUserInfoUpdated(int uid, UserInfo userInfo) {
    }
    
    public void onAudioVolumeIndication(HashMap<String, ZegoSoundLevelInfo> soundLevelInfos) {
    }

    public void onAudioMixingStateChanged(int state, int errorCode) {
    }

    // state: 1 = disconnected, 2 = connecting, 3 = connected
    public void onConnectionStateChanged(int state, int reason) {
        // Computed before branching, so state 2 and any value other than 1 or 3 leave the flag
        // false; state 2 only logs and fires no hook.
        isRtcConnected = (3 == state);
        if (3 == state) {
            Log.d("Agora","RtcConnected");
            onRtcConnected();
        } else if (1 == state) {
            Log.d("Agora","RtcDisonnected");
            onRtcDisconnected();
        } else if (2 == state) {
            Log.d("Agora","RtcConnecting...");
        }
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.d("Agora","onJoinChannelSuccess");
        isRtcChannelJoined = true;
        onRtcJoinedChannel();
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        // Sets the flag without logging or calling onRtcJoinedChannel, so subclasses are told only
        // about the first join.
        isRtcChannelJoined = true;
    }

    public void onLeaveChannel(int stats) {
        Log.d("Agora","onLeaveChannel");
        isRtcChannelJoined = false;
        onRtcLeavedChannel();
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
        Log.d("Agora","onRtcRoleChanged");
        // Each role change pushes the stored accompaniment and voice volumes again.
        Agora.inst.setMusicVolume(Configure.ins().getKtvMusicVolume());//设置伴奏音量
        Agora.inst.setVoiceVolume(Configure.ins().getKtvVoiceVolume());//设置人声音量

        // Ear-back is set again to its current on/off value; the stored ear-back volume is applied
        // only when it is on.
        if (Agora.inst.getEnableEarBack()){
            Agora.inst.setEnableEarBack(true);
            Agora.inst.setEarBackVolume(Configure.ins().getEarBackVolume());
        }else {
            Agora.inst.setEnableEarBack(false);
        }
        int voiceReverve = Configure.ins().getReverbPreset();
        Agora.inst._agoraRtc.setVoiceReverb(voiceReverve);
        // A newRole above 0 unmutes the local stream; 0 or below mutes it.
        Agora.inst.muteLocalAudioStream(newRole > 0 ? false : true);

        // The subclass hook runs last, after all the audio settings above are in place.
        onRtcRoleChanged(oldRole, newRole);
    }

    public void onUserJoined(int uid, int elapse) {
        Log.d("Agora","onRtcUserJoined");
        onRtcUserJoined(uid);
    }

    public void onUserOffline(int uid, int reason) {
        Log.d("Agora","onRtcUserLeaved");
        onRtcUserLeaved(uid);
    }

    public void onMusicState(int state) {
        musicState = state;
    }

    public int getMusicState() {
        return musicState;
    }
}
