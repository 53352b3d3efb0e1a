/* Stand-in for the Zego Express SDK (not served by any registry): options for logging into a room. */
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public String token;
}
