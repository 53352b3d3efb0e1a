/* Stand-in for the Zego Express SDK (not served by any registry): content type of a mixer input. */
package im.zego.zegoexpress.constants;

public enum ZegoMixerInputContentType {
    AUDIO,
    VIDEO
}
