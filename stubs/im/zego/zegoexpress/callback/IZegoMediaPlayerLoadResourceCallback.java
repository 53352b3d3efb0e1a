/* Stand-in for the Zego Express SDK (not served by any registry): result of loading a media resource. */
package im.zego.zegoexpress.callback;

public interface IZegoMediaPlayerLoadResourceCallback {
    /** errorCode 0 means the resource is loaded. */
    void onLoadResourceCallback(int errorCode);
}
