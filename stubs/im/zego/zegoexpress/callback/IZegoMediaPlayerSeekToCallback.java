/* Stand-in for the Zego Express SDK (not served by any registry): result of a media player seek. */
package im.zego.zegoexpress.callback;

public interface IZegoMediaPlayerSeekToCallback {
    /** errorCode 0 means the seek was done. */
    void onSeekToTimeCallback(int errorCode);
}
