/* Stand-in for the Zego Express SDK (not served by any registry): result of stopping a mixer task. */
package im.zego.zegoexpress.callback;

public interface IZegoMixerStopCallback {
    /** errorCode 0 means the task is stopped. */
    void onMixerStopResult(int errorCode);
}
