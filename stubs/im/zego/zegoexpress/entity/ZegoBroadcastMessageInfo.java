/* Stand-in for the Zego Express SDK (not served by any registry): a room broadcast message. */
package im.zego.zegoexpress.entity;

public class ZegoBroadcastMessageInfo {
    public String message;
    public ZegoUser fromUser;
}
