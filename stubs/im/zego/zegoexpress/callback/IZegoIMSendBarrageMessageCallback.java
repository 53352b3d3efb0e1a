/* Stand-in for the Zego Express SDK (not served by any registry): result of sending a barrage message. */
package im.zego.zegoexpress.callback;

public interface IZegoIMSendBarrageMessageCallback {
    /** errorCode 0 means the message was sent. */
    void onIMSendBarrageMessageResult(int errorCode, String messageID);
}
