/*
 * Turns Zego engine callbacks into calls on the shared Zego instance, dropping null or empty
 * payloads before forwarding. Publisher state changes are forwarded only when they carry a nonzero
 * error code. Room state, stream list changes and player errors stop here as log lines. No state
 * is kept in this class; the single handler object lives on a singleton, so every engine callback
 * reaches the same Zego instance.
 */
package com.ixvavex.agora;

import com.ixvavex.util.LogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;
import im.zego.zegoexpress.entity.ZegoStream;

/**
 * The event handlers given to the Zego engine. {@link #roomEventHandler} forwards the engine's
 * room, stream, sound level and message events to {@link Zego#inst}; events Zego has no use for
 * are only logged. Joining a room is reported through the login callback, not from here.
 */
public final class ZegoHandlers {

    private static final String TAG = "ZegoHandlers";

    /**
     * Single instance; the private constructor keeps any other from being made, so the engine
     * always gets this one handler.
     */
    public static final ZegoHandlers inst = new ZegoHandlers();

    /** Handler passed to {@code ZegoExpressEngine.createEngine}. */
    public final IZegoEventHandler roomEventHandler = new IZegoEventHandler() {

        @Override
        public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode,
                                      JSONObject extendedData) {
            // Room state is only logged; nothing here reacts to a disconnect or reconnect.
            LogUtils.d(TAG, "onRoomStateUpdate room=" + roomID + " state=" + state
                    + " error=" + errorCode);
        }

        @Override
        public void onRoomOnlineUserCountUpdate(String roomID, int count) {
            Zego.inst.onUpdateOnlineCount(roomID, count);
        }

        @Override
        public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType,
                                       ArrayList<ZegoStream> streamList, JSONObject extendedData) {
            // Stream additions and removals are not forwarded; a null list is logged as a count of
            // 0.
            LogUtils.d(TAG, "onRoomStreamUpdate room=" + roomID + " type=" + updateType
                    + " count=" + (streamList == null ? 0 : streamList.size()));
        }

        @Override
        public void onRoomTokenWillExpire(String roomID, int remainTimeInSecond) {
            // Only the fact of expiry is forwarded; the room ID and the remaining seconds are
            // dropped.
            Zego.inst.onRoomTokenWillExpire();
        }

        @Override
        public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode,
                                           JSONObject extendedData) {
            // Error code 0 covers the normal state changes, which are ignored; only failures reach
            // Zego, without the stream ID or the state.
            if (errorCode != 0) {
                LogUtils.e(TAG, "publish error stream=" + streamID + " code=" + errorCode);
                Zego.inst.onPublishStreamError(errorCode);
            }
        }

        @Override
        public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode,
                                        JSONObject extendedData) {
            // Playback failures are logged only and never forwarded.
            if (errorCode != 0) {
                LogUtils.e(TAG, "play error stream=" + streamID + " code=" + errorCode);
            }
        }

        @Override
        public void onPublisherQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
            Zego.inst.onPublishQualityUpdate(streamID, quality);
        }

        @Override
        public void onPlayerQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
            Zego.inst.onPlayQualityUpdate(streamID, quality);
        }

        @Override
        public void onCapturedSoundLevelInfoUpdate(ZegoSoundLevelInfo soundLevelInfo) {
            // A null sound level info is skipped, so Zego never receives null here.
            if (soundLevelInfo != null) {
                Zego.inst.onCaptureSoundLevelUpdate(soundLevelInfo);
            }
        }

        @Override
        public void onRemoteSoundLevelInfoUpdate(HashMap<String, ZegoSoundLevelInfo> soundLevelInfos) {
            // An empty map is skipped as well as null, so Zego is called only when there is at
            // least one remote stream level.
            if (soundLevelInfos != null && !soundLevelInfos.isEmpty()) {
                Zego.inst.onSoundLevelUpdate(soundLevelInfos);
            }
        }

        @Override
        public void onIMRecvBroadcastMessage(String roomID,
                                             ArrayList<ZegoBroadcastMessageInfo> messageList) {
            // Broadcast messages and barrage messages go to two different Zego methods; null lists
            // are dropped in both cases.
            if (messageList != null) {
                Zego.inst.onRecvRoomMessage(roomID, messageList);
            }
        }

        @Override
        public void onIMRecvBarrageMessage(String roomID,
                                           ArrayList<ZegoBarrageMessageInfo> messageList) {
            if (messageList != null) {
                Zego.inst.onRecvBigRoomMessage(roomID, messageList);
            }
        }
    };

    private ZegoHandlers() {
    }
}
