/* Stand-in for the Zego Express SDK (not served by any registry): where custom audio input comes from. */
package im.zego.zegoexpress.constants;

public enum ZegoAudioSourceType {
    DEFAULT,
    CUSTOM,
    MEDIA_PLAYER
}
