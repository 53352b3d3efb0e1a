/* Stand-in for the Zego Express SDK (not served by any registry): audio channel count of a stream or mix. */
package im.zego.zegoexpress.constants;

public enum ZegoAudioChannel {
    UNKNOWN(0),
    MONO(1),
    STEREO(2);

    private final int value;

    ZegoAudioChannel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
