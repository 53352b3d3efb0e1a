/* Stand-in for the Zego Express SDK (not served by any registry): result of starting a mixer task. */
package im.zego.zegoexpress.callback;

import org.json.JSONObject;

public interface IZegoMixerStartCallback {
    /** errorCode 0 means the task is running. */
    void onMixerStartResult(int errorCode, JSONObject extendedData);
}
