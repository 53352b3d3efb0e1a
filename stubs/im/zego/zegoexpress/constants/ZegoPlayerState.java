/* Stand-in for the Zego Express SDK (not served by any registry): state of a played stream. */
package im.zego.zegoexpress.constants;

public enum ZegoPlayerState {
    NO_PLAY,
    PLAY_REQUESTING,
    PLAYING
}
