/* Stand-in for the Zego Express SDK (not served by any registry): result of a room login. */
package im.zego.zegoexpress.callback;

import org.json.JSONObject;

public interface IZegoRoomLoginCallback {
    /** errorCode 0 means the login succeeded. */
    void onRoomLoginResult(int errorCode, JSONObject extendedData);
}
