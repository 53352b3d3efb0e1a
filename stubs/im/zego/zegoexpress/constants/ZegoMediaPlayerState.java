/* Stand-in for the Zego Express SDK (not served by any registry): playback state of a media player. */
package im.zego.zegoexpress.constants;

public enum ZegoMediaPlayerState {
    NO_PLAY,
    PLAYING,
    PAUSING,
    PLAY_ENDED
}
