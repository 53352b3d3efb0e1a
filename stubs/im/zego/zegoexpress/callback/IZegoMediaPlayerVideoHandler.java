/* Stand-in for the Zego Express SDK (not served by any registry): receiver of a media player's video
 * frames (the app only passes it through). */
package im.zego.zegoexpress.callback;

public interface IZegoMediaPlayerVideoHandler {
}
