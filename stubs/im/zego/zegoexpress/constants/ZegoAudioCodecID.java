/* Stand-in for the Zego Express SDK (not served by any registry): audio codec of a published or mixed stream. */
package im.zego.zegoexpress.constants;

public enum ZegoAudioCodecID {
    DEFAULT,
    NORMAL,
    NORMAL2,
    LOW,
    LOW2,
    LOW3
}
