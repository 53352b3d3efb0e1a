/* Stand-in for the Zego Express SDK (not served by any registry): what a local capture recording keeps. */
package im.zego.zegoexpress.constants;

public enum ZegoDataRecordType {
    DEFAULT,
    ONLY_AUDIO,
    ONLY_VIDEO,
    AUDIO_AND_VIDEO
}
