/* Stand-in for the Zego Express SDK's audio effect player (not served by any registry). It plays
 * nothing; it keeps which effect ids are started and the volume it is given. */
package im.zego.zegoexpress;

import java.util.HashMap;

import im.zego.zegoexpress.entity.ZegoAudioEffectPlayConfig;

public class ZegoAudioEffectPlayer {

    private final HashMap<Integer, String> playing = new HashMap<>();
    private int volume = 100;

    ZegoAudioEffectPlayer() {
    }

    public void start(int audioEffectID, String path, ZegoAudioEffectPlayConfig config) {
        playing.put(audioEffectID, path);
    }

    public void stop(int audioEffectID) {
        playing.remove(audioEffectID);
    }

    public void setVolumeAll(int volume) {
        this.volume = volume;
    }

    void release() {
        playing.clear();
    }
}
