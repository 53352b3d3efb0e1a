/* Stand-in for the Zego Express SDK's engine (not served by any registry). No audio is captured,
 * sent or received: every call succeeds, the engine keeps the room, user, streams and settings it is
 * given, and results and events go back on the main thread carrying what the caller passed in
 * (room id, stream ids, mixer task) with error code 0. The network time is the device clock. */
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBarrageMessageCallback;
import im.zego.zegoexpress.callback.IZegoMixerStartCallback;
import im.zego.zegoexpress.callback.IZegoMixerStopCallback;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.constants.ZegoAECMode;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoReverbPreset;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoVoiceChangerPreset;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoCustomAudioConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoNetworkTimeInfo;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoReverbAdvancedParam;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;

public class ZegoExpressEngine {

    private static ZegoEngineConfig engineConfig = new ZegoEngineConfig();
    private static ZegoExpressEngine engine;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ZegoEngineProfile profile;
    private final IZegoEventHandler eventHandler;
    private final List<ZegoMediaPlayer> mediaPlayers = new ArrayList<>();
    private final List<ZegoAudioEffectPlayer> effectPlayers = new ArrayList<>();
    private final LinkedHashSet<String> publishing = new LinkedHashSet<>();
    private final LinkedHashSet<String> playing = new LinkedHashSet<>();

    private String roomID;
    private ZegoUser user;
    private String token;
    private ZegoAudioConfig audioConfig = new ZegoAudioConfig();
    private boolean microphoneMuted;
    private boolean playStreamsMuted;
    private int messageSeq;

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        this.profile = profile;
        this.eventHandler = eventHandler;
    }

    /** Creates the engine, or returns the one already created. */
    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (engine == null) {
            engine = new ZegoExpressEngine(profile, eventHandler);
        }
        return engine;
    }

    public static void setEngineConfig(ZegoEngineConfig config) {
        engineConfig = config;
    }

    /** Names this stand-in, since there is no SDK build behind it. */
    public static String getVersion() {
        return "stand-in";
    }

    public void enableCamera(boolean enable) {
    }

    // ---- players

    public ZegoMediaPlayer createMediaPlayer() {
        // There is no limit on the number of players here, where the SDK caps how many media
        // players can exist and returns null past that cap.
        ZegoMediaPlayer player = new PlainMediaPlayer(mediaPlayers.size());
        mediaPlayers.add(player);
        return player;
    }

    public void destroyMediaPlayer(ZegoMediaPlayer mediaPlayer) {
        if (mediaPlayers.remove(mediaPlayer) && mediaPlayer instanceof PlainMediaPlayer) {
            ((PlainMediaPlayer) mediaPlayer).release();
        }
    }

    public ZegoAudioEffectPlayer createAudioEffectPlayer() {
        ZegoAudioEffectPlayer player = new ZegoAudioEffectPlayer();
        effectPlayers.add(player);
        return player;
    }

    public void destroyAudioEffectPlayer(ZegoAudioEffectPlayer audioEffectPlayer) {
        if (effectPlayers.remove(audioEffectPlayer)) {
            audioEffectPlayer.release();
        }
    }

    // ---- room

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config, IZegoRoomLoginCallback callback) {
        this.roomID = roomID;
        this.user = user;
        this.token = config != null ? config.token : null;
        mainHandler.post(() -> {
            if (eventHandler != null) {
                eventHandler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject());
            }
            if (callback != null) {
                callback.onRoomLoginResult(0, new JSONObject());
            }
        });
    }

    /** Leaves the room, stopping what this engine published and played there. */
    public void logoutRoom() {
        final String leftRoom = roomID;
        stopPublishingStream();
        for (String streamID : new ArrayList<>(playing)) {
            stopPlayingStream(streamID);
        }
        roomID = null;
        user = null;
        token = null;
        if (leftRoom != null && eventHandler != null) {
            mainHandler.post(() -> eventHandler.onRoomStateUpdate(leftRoom, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
        }
    }

    public void renewToken(String roomID, String token) {
        if (roomID != null && roomID.equals(this.roomID)) {
            this.token = token;
        }
    }

    public void sendBarrageMessage(String roomID, String message, IZegoIMSendBarrageMessageCallback callback) {
        final String messageID = String.valueOf(++messageSeq);
        if (callback != null) {
            mainHandler.post(() -> callback.onIMSendBarrageMessageResult(0, messageID));
        }
    }

    // ---- publishing and playing

    public void startPublishingStream(String streamID) {
        startPublishingStream(streamID, null, ZegoPublishChannel.MAIN);
    }

    public void startPublishingStream(String streamID, ZegoPublisherConfig config, ZegoPublishChannel channel) {
        // Nothing checks that a room is logged in, while the SDK needs loginRoom before a stream
        // can be published.
        if (publishing.add(streamID) && eventHandler != null) {
            mainHandler.post(() -> eventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
        }
    }

    /** Stops every stream this engine publishes. */
    public void stopPublishingStream() {
        // The SDK's no-argument form stops only the main-channel stream, but this stops every
        // stream in the set.
        for (String streamID : new ArrayList<>(publishing)) {
            publishing.remove(streamID);
            if (eventHandler != null) {
                mainHandler.post(() -> eventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
            }
        }
    }

    public void startPlayingStream(String streamID) {
        startPlayingStream(streamID, null);
    }

    public void startPlayingStream(String streamID, ZegoPlayerConfig config) {
        if (playing.add(streamID) && eventHandler != null) {
            mainHandler.post(() -> eventHandler.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject()));
        }
    }

    public void stopPlayingStream(String streamID) {
        if (playing.remove(streamID) && eventHandler != null) {
            mainHandler.post(() -> eventHandler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
        }
    }

    public void startMixerTask(ZegoMixerTask task, IZegoMixerStartCallback callback) {
        // No mix is started and the task is not checked, so the result is always success.
        if (callback != null) {
            mainHandler.post(() -> callback.onMixerStartResult(0, new JSONObject()));
        }
    }

    public void stopMixerTask(ZegoMixerTask task, IZegoMixerStopCallback callback) {
        if (callback != null) {
            mainHandler.post(() -> callback.onMixerStopResult(0));
        }
    }

    public void setStreamAlignmentProperty(int alignment, ZegoPublishChannel channel) {
    }

    public void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config) {
        enableCustomAudioIO(enable, config, ZegoPublishChannel.MAIN);
    }

    public void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config, ZegoPublishChannel channel) {
    }

    // ---- audio settings

    public void setAudioConfig(ZegoAudioConfig config) {
        audioConfig = config;
    }

    /**
     * These audio processing calls have empty bodies here, whereas the SDK applies each one to
     * captured audio.
     */
    public void enableAGC(boolean enable) {
    }

    public void enableAEC(boolean enable) {
    }

    public void setAECMode(ZegoAECMode mode) {
    }

    public void enableANS(boolean enable) {
    }

    public void setANSMode(ZegoANSMode mode) {
    }

    public void setAllPlayStreamVolume(int volume) {
    }

    public void muteAllPlayStreamAudio(boolean mute) {
        playStreamsMuted = mute;
    }

    public void muteMicrophone(boolean mute) {
        microphoneMuted = mute;
    }

    public void setCaptureVolume(int volume) {
    }

    public void enableHeadphoneMonitor(boolean enable) {
    }

    public void setHeadphoneMonitorVolume(int volume) {
    }

    public void setVoiceChangerPreset(ZegoVoiceChangerPreset preset) {
    }

    public void setReverbPreset(ZegoReverbPreset preset) {
    }

    public void setReverbAdvancedParam(ZegoReverbAdvancedParam param) {
    }

    public void setAudioEqualizerGain(int bandIndex, float bandGain) {
    }

    /**
     * No sound level events are sent; the SDK calls onCapturedSoundLevelUpdate and
     * onRemoteSoundLevelUpdate at this interval.
     */
    public void startSoundLevelMonitor(int millisecond) {
    }

    public void stopSoundLevelMonitor() {
    }

    /** Nothing is captured, so no recording file is written. */
    public void startRecordingCapturedData(ZegoDataRecordConfig config, ZegoPublishChannel channel) {
    }

    public void stopRecordingCapturedData(ZegoPublishChannel channel) {
    }

    public ZegoNetworkTimeInfo getNetworkTimeInfo() {
        ZegoNetworkTimeInfo info = new ZegoNetworkTimeInfo();
        // The SDK gives a time synchronized with its servers along with a maxDeviation, but this
        // sets no maxDeviation.
        info.timestamp = System.currentTimeMillis();
        return info;
    }
}
