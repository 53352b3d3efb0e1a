/* Stand-in for the Zego Express SDK (not served by any registry): a room barrage message. */
package im.zego.zegoexpress.entity;

public class ZegoBarrageMessageInfo {
    public String message;
    public ZegoUser fromUser;
}
